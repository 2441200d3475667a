/*
 * Shows a modal dialog with a spinning wheel, a wrapped message and a right-aligned Cancel button;
 * the title and message are looked up by id through UIContext. Pressing Cancel first runs the
 * caller's optional action and then disposes the dialog, and callers can disable or hide the
 * button to stop cancellation.
 */
package com.prinolix.util.ui;

import com.prinolix.agent.ui.SpinningWheelLabel;
import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jfree.ui.RefineryUtilities;

public class InProgressDialog extends JDialog {

	private JButton cancel;
	
	public InProgressDialog (JDialog parent, String titleId, String messageId, final ActionListener cancelAction) {
		// The true flag makes the dialog modal, so showing it blocks the caller until the dialog
		// is hidden or disposed.
		super (parent, true);
		setTitle (UIContext.getInstance().getMessage (titleId));
		setSize (330, 160);
		JPanel panel = new JPanel (new BorderLayout());
		panel.add (new SpinningWheelLabel(), BorderLayout.WEST);
		panel.add (new LineWrapLabel (UIContext.getInstance().getMessage (messageId)), BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel (new BorderLayout());
		JPanel cancelButtonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
		cancel = new JButton ("Cancel");
		cancel.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// A null cancelAction is allowed; Cancel then only closes the dialog.
				if (cancelAction != null) {
					cancelAction.actionPerformed (e);
				}

				// Disposal comes after the caller's action, so that action still runs while the
				// dialog exists.
				dispose();
			}
		});

		cancelButtonPanel.add (cancel);
		buttonPanel.add (cancelButtonPanel, BorderLayout.SOUTH);
		
		panel.add (buttonPanel, BorderLayout.SOUTH);
		getContentPane().add (panel);		
	}
	
    public void setVisible (boolean b) {
        // Centered first, as a modal setVisible(true) returns only once the dialog is hidden.
        if (b) RefineryUtilities.centerDialogInParent (this);
        super.setVisible (b);
    }

	public final void setCancelButtonEnabled (boolean enable) {
		cancel.setEnabled (enable);
	}

	public final void setCancelButtonVisible (boolean visible) {
		cancel.setVisible (visible);
	}		
}
