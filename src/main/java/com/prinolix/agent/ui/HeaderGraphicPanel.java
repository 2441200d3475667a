package com.prinolix.agent.ui;

import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.brand.BrandImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Presents a nice graphic display at the top of a panel that
 * includes a "Tabbed screen look" for a title as well
 * as the product logo on the right.
 */
public class HeaderGraphicPanel extends JPanel {
	private static Color m_extenderColor = new Color(204, 204, 204);

	public HeaderGraphicPanel(String title) {
		setOpaque(false);

		// The title spans two rows on the left. The logo ends the first row at the top right, and
		// a 10 px strut fills the second row below it.
		GridBagLayout g = new GridBagLayout();
		setLayout(g);

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.gridwidth = 1;
		c.gridheight = 2;
		c.anchor = GridBagConstraints.SOUTHWEST;

		JLabel tab = new HeaderLabel(title);

		g.setConstraints(tab, c);
		add(tab);

		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHEAST;
		c.gridwidth = GridBagConstraints.REMAINDER;

		JLabel logo = new JLabel(Brand.getInstance().getBrandImage(BrandImage.HEADERS_PRODUCT_LOGO));

		g.setConstraints(logo, c);
		add(logo);

		c.anchor = GridBagConstraints.SOUTHEAST;

		Component filler = Box.createVerticalStrut(10);

		g.setConstraints(filler, c);
		add(filler);
	}

	protected void paintComponent(Graphics g) {
		// The panel is not opaque, so super paints no background. The 5 px strip along the bottom
		// is drawn before the children, which can cover it.
		super.paintComponent(g);

		Color oldColor = g.getColor();
		g.setColor(m_extenderColor);
		// The previous colour is restored afterwards so later painting with this Graphics is
		// unaffected.
		g.fillRect(0, getHeight() - 5, getWidth(), 5);
		g.setColor(oldColor);
	}
}
