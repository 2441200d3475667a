package com.prinolix.util;

import com.prinolix.agent.ui.UIContext;

import javax.swing.JOptionPane;

/**
 * Thin wrapper around {@link JOptionPane} that shows message boxes without a parent component,
 * by passing <code>null</code> as the first parameter to
 * {@link JOptionPane#showMessageDialog(java.awt.Component, Object, String, int)}. Doing that places the
 * box in the middle of the current display.
 * 
 */

public final class MessageBox {

	/**
	 * Displays an exception message box.
	 * @param t the {@link Throwable} to display on the message box.
	 */
	public static void displayExceptionMessageBox(Throwable t) {
		// A null parent centers the box on the current display. The title is looked up under the
		// "exception" label key.
		JOptionPane.showMessageDialog(
				null,
				ExceptionUtils.getExceptionString(t, true),
				UIContext.getInstance().getLabel("exception"),
				JOptionPane.ERROR_MESSAGE);
	}
}
