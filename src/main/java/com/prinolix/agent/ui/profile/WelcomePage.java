/*
 * Builds the welcome page for the startup wizard: two localized labels stacked in a content panel
 * at the top left of a two-row grid, with a blank row below it.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Creates a welcome panel
 */
class WelcomePage extends JPanel {

	private JLabel label1;
	private JLabel label2;

	/**
	 * constructor to create Welcome page
	 */
	public WelcomePage() {
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
		GridBagConstraints c = new GridBagConstraints();
		// These weights let both rows share extra space, and FIRST_LINE_START keeps the content
		// pinned to the top-left corner instead of centered.
		c.weightx = 0.8;
		c.weighty = 0.5;
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		add(getContentPanel(), c);

		c.gridx = 0;
		c.gridy = 1;
		// The blank row takes its share of the vertical weight, which pushes the content upward.
		JPanel blankPanel = new JPanel();
		JLabel blankLabel = new JLabel(" ");
		blankPanel.add(blankLabel);

		add(blankPanel, c);
	}

	/**
	 * @return The panel with message
	 */
	private JPanel getContentPanel() {
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// Both labels sit in column 0 of successive rows with the same anchor, so they stack
		// left-aligned.
		c.weightx = 1.0;
		c.weighty = 1.0;

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		label1 = new JLabel(UIContext.getInstance().getLabel("startupwiz.welcome.label1"));
		contentPanel.add(label1, c);

		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		label2 = new JLabel(UIContext.getInstance().getLabel("startupwiz.welcome.label2"));
		contentPanel.add(label2, c);

		return contentPanel;
	}
}
