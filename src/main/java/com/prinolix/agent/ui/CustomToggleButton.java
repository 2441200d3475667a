/*
 * A toggle button that paints its own rounded background, using Button.shadow when selected and
 * the parent's background otherwise, with no border; it needs a parent whenever it is painted.
 */
package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class CustomToggleButton extends JToggleButton {
	private Color m_selectedBackground = UIManager.getColor("Button.shadow");

	public CustomToggleButton() {
		super();
		setup();
	}

	public CustomToggleButton(Action a) {
		super(a);
		setup();
	}

	public CustomToggleButton(Icon icon) {
		super(icon);
		setup();
	}

	public CustomToggleButton(String text) {
		super(text);
		setup();
	}

	public CustomToggleButton(String text, Icon icon) {
		super(text, icon);
		setup();
	}

	private void setup() {
		updateUI();
	}

	public void updateUI() {
		super.updateUI();
		// Reinstalls the basic toggle UI on each look-and-feel update and clears opacity, so the
		// rounded fill in paintComponent is the only background drawn.
		setUI((BasicButtonUI)BasicToggleButtonUI.createUI(this));
		setOpaque(false);
	}

	protected void paintBorder(Graphics g) {
	}

	protected void paintComponent(Graphics g) {
		g.setColor(isSelected() ? m_selectedBackground : getParent().getBackground());
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 5, 5);
		super.paintComponent(g);
	}
}
