/*
 * Builds and shows a notification dialog over the given parent with the caller's title and
 * message, a stock icon picked by index, and one close button that hides the dialog.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;

public class Passwords {
	public static void validationError(JDialog parent, String  title, String message) {
		final StandardNotificationDialog errorDialog = new StandardNotificationDialog(parent);		
		errorDialog.setDialogIcon(BaseNotificationDialog.icons[5]);
		errorDialog.setDialogTitle(title);
		errorDialog.setMessage(message);					
		ArrayList<JButton> buttons = new ArrayList<JButton>();
		errorDialog.setDialogButtons(buttons);					
		final JButton closeButton = new JButton();
		// The button is set up from the UI context's bundle entry keyed "close".
		UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
		closeButton.addActionListener (
				 new ActionListener() {
					 public void actionPerformed(ActionEvent e) {
						 // Hides the dialog; nothing here disposes it.
						 errorDialog.setVisible(false);
					 }
				 }
			 ); 
		// This is added after the list was handed to setDialogButtons, and it is the list's only
		// entry when showDialog runs.
		buttons.add(closeButton);
		errorDialog.showDialog(true);
	}
}
