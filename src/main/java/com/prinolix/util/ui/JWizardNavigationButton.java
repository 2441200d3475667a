/*
 * Provides a button whose minimum size is always 75 by 25 pixels.
 */
package com.prinolix.util.ui;

import java.awt.Dimension;

import javax.swing.JButton;

class JWizardNavigationButton extends JButton {

	public JWizardNavigationButton() {
	}
	
	public Dimension getMinimumSize() {
		return new Dimension(75, 25);
	}
	
}
