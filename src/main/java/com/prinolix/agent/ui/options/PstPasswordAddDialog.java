/*
 * Builds the add form of the PST password dialog: it hands the add title key to PstPasswordDialog,
 * then places a focusable info label above that class's center panel inside its main panel.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PstPasswordAddDialog extends PstPasswordDialog
{

	private static String	DIALOG_TITLE	= "options.dialog.password.outlookdialog.pstpassworddialog.addtitle";

	private static String	ADD_INFO_TEXT	= "options.dialog.password.outlookdialog.pstpassworddialog.addinfo";

	public PstPasswordAddDialog(JDialog parent)
	{

		// createMainPanel, createCenterPanel and createLabel below come from PstPasswordDialog.
		super(parent, DIALOG_TITLE);

		setResizable(false);

		JPanel mainPanel = createMainPanel();
		JPanel centerPanel = createCenterPanel();

		final JLabel labelText = createLabel("<html>" + UIContext.getInstance().getMessage(ADD_INFO_TEXT) + "</html>");
		labelText.setFocusable(true);
		// Focusable so focus traversal reaches the info text; both focus states use the same 15,
		// 15, 5, 15 insets, with the dashed border only while focused.
		labelText.addFocusListener(new FocusListener()
		{

			public void focusLost(FocusEvent e)
			{
				labelText.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
			}

			public void focusGained(FocusEvent e)
			{
				labelText.setBorder(new CustomDashedBorder(new Insets(15, 15, 5, 15)));
			}

		});
		mainPanel.add(labelText, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);

		getContentPane().add(mainPanel);
	}
}
