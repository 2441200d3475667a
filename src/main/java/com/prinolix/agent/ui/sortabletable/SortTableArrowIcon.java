package com.prinolix.agent.ui.sortabletable;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.JTableHeader;

/**
 * The Class SortTableArrowIcon.
 */
public class SortTableArrowIcon implements Icon, Serializable {

	/** The icon. */
	private ImageIcon icon = null;

	/** The is active. */
	private boolean isActive = true;

	/** The is ascending. */
	private boolean isAscending = true;

	/**
	 * Instantiates a new sort table arrow icon.
	 * 
	 * @param header
	 *            the header
	 */
	public SortTableArrowIcon(JTableHeader header) {
		// Picks an image from the defaults (ascending, active), so width and height can be read
		// before the first paint.
		setMacIcons();
	}

	/**
	 * Sets the icon type.
	 * 
	 * @param isAscending
	 *            the is ascending
	 * @param isActive
	 *            the is active
	 */
	public void setIconType(boolean isAscending, boolean isActive) {
		// Only stores the flags; the matching image is chosen at the next paint.
		this.isAscending = isAscending;
		this.isActive = isActive;
	}

	/**
	 * Sets the active.
	 * 
	 * @param active
	 *            the new active
	 */
	public void setActive(boolean active) {
		this.isActive = active;
	}

	/**
	 * Sets the mac icons.
	 */
	private void setMacIcons() {
		if (this.isActive) {
			icon = isAscending ? SortTableArrowIconsBag.SORT_UP_ACTIVE_ICON.getIconImage() : SortTableArrowIconsBag.SORT_DOWN_ACTIVE_ICON
					.getIconImage();
		} else {
			icon = isAscending ? SortTableArrowIconsBag.SORT_UP_INACTIVE_ICON.getIconImage() : SortTableArrowIconsBag.SORT_DOWN_INACTIVE_ICON
			.getIconImage();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Icon#getIconWidth()
	 */
	@Override
	public int getIconWidth() {
		return icon.getIconWidth();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Icon#getIconHeight()
	 */
	@Override
	public int getIconHeight() {
		return icon.getIconHeight();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics,
	 * int, int)
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The image is chosen again on every paint, so changes from setIconType or setActive show
		// at the next repaint with no other call.
		setMacIcons();
		icon.paintIcon(c, g, x, y);
	}

}
