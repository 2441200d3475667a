/*
 * Provides a dialog, owned by a frame or another dialog, that is disposed on window close or when
 * Escape is pressed. Its preferred size starts at 600 by 400 and is replaced by
 * setSize(Dimension), while its maximum stays fixed at 600 by 400.
 */
package com.prinolix.util.ui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

class JWizardDialog extends JDialog {

	private Dimension d;
	/**
	 * @throws java.awt.HeadlessException
	 */
	public JWizardDialog(Dialog owner) throws HeadlessException {
		super(owner);
		d = new Dimension(600, 400);
		initialize();
	}

	/**
	 * @throws java.awt.HeadlessException
	 */
	public JWizardDialog(Frame owner) throws HeadlessException {
		super(owner);
		d = new Dimension(600, 400);
		initialize();
	}
	
	/**
	 * @see java.awt.Component#getMinimumSize()
	 */
	public Dimension getMinimumSize() {
		return super.getMinimumSize();
	}
	
	/**
	 * @see java.awt.Container#getMaximumSize()
	 */
	public Dimension getMaximumSize() {
		return new Dimension(600, 400);
	}
	
	/**
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		return d;
	}
	
	/**
	 * @see java.awt.Component#setSize(java.awt.Dimension)
	 */
	public void setSize(Dimension d) {
		// Only stores the value returned by getPreferredSize and does not call the superclass, so
		// the window bounds do not change here.
		this.d = d;
	}
	
	// Disposes the dialog on close and when the escape key is pressed.
	private void initialize() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child
		// holds focus.
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
	}
	

}
