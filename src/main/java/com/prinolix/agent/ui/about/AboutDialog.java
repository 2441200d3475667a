/*
 * Lazily creates one shared modal about dialog, owned by the UI's top component, filled with an
 * AboutPanel and centred over that component.
 */
package com.prinolix.agent.ui.about;

import com.prinolix.agent.ui.UIContext;

import java.awt.Frame;

import javax.swing.JDialog;

public class AboutDialog extends JDialog
{
	private static AboutDialog s_AboutDialogInstance = null;
	
	public AboutDialog() {
		super((Frame)UIContext.getInstance().getTopComponent(), true);
		setTitle(UIContext.getInstance().getLabel("about.title"));
		setSize(500, 500);
		setResizable(false);
		getContentPane().add(new AboutPanel(this));
		// pack() resizes the dialog to the panel's preferred size, replacing the 500x500 set
		// above.
		pack();
		setLocationRelativeTo(UIContext.getInstance().getTopComponent());
	}
	
	public static AboutDialog getInstance()
	{
		if (s_AboutDialogInstance == null)
		{
			s_AboutDialogInstance = new AboutDialog();
		}
		return s_AboutDialogInstance;
	}
}
