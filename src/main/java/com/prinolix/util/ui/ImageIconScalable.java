package com.prinolix.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * An ImageIcon that draws its image scaled to the size given with setScaledSize (its natural size
 * until then).
 */
public class ImageIconScalable extends ImageIcon {

	private int m_width = -1;
	private int m_height = -1;

	public ImageIconScalable(Image image) {
		super(image);
	}

	public void setScaledSize(int width, int height) {
		m_width = width;
		m_height = height;
	}

	public int getIconWidth() {
		return (m_width < 0) ? super.getIconWidth() : m_width;
	}

	public int getIconHeight() {
		return (m_height < 0) ? super.getIconHeight() : m_height;
	}

	public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
		g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(),
				(getImageObserver() == null) ? c : getImageObserver());
	}
}
