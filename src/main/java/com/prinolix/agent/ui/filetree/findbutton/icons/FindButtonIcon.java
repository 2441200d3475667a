/*
 * Swing icon for the find buttons that hands sizing and painting to an ImageIcon taken from icon
 * bags shared by all instances. The static initializer builds only the bags for the current
 * platform. Each instance resolves its image in the constructor and again before every paint, so
 * on Mac a changed control tint swaps the image before it is drawn.
 */
package com.prinolix.agent.ui.filetree.findbutton.icons;

import com.prinolix.agent.ui.UIStyle;
import com.prinolix.agent.ui.UIStyleMac;
import com.prinolix.agent.ui.filetree.findbutton.icons.mac.FindButtonIconsBagMacBlue;
import com.prinolix.agent.ui.filetree.findbutton.icons.mac.FindButtonIconsBagMacGraphite;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FindButtonIcon implements Icon, Serializable {
	private static FindButtonIconsBag genericIconsBag;
	private static FindButtonIconsBag macIconsBagBlue;
	private static FindButtonIconsBag macIconsBagGraphite;

	/**
	 * Starts at -1 so it differs from any tint read; together with the null icon this forces the
	 * first Mac lookup.
	 */
	private int macTint = -1;
	private FindButtonIconsBag.FIND_ICON_TYPE iconType;
	private ImageIcon icon = null;
	
	static {
		initIcons();
	}

	public FindButtonIcon(FindButtonIconsBag.FIND_ICON_TYPE iconType) {
		this.iconType = iconType;
		configureIcon();
	}

	private void configureIcon() {
		if (UIStyle.isMac()) {
			int tint = UIStyleMac.getMacControlTint();
			// Reloads only when the tint changed since the last lookup or nothing has been loaded
			// yet.
			if (macTint != tint || icon == null) {
				macTint = tint;
				setMacIcons();
			}
		} else {
			icon = genericIconsBag.getIconImage(iconType);
		}
	}
	
	// Picks the icon set matching the Mac control tint (1 = blue, 6 = graphite).
	private void setMacIcons() {
		switch (macTint) {
		case 1:
			icon = macIconsBagBlue.getIconImage(iconType);
			break;
		case 6:
			icon = macIconsBagGraphite.getIconImage(iconType);
			break;
		default:
			// On Mac, initIcons leaves the generic bag null, so it is built lazily here for any
			// other tint.
			if (genericIconsBag == null) {
				genericIconsBag = new FindButtonIconsBagGeneric();
			}
			icon = genericIconsBag.getIconImage(iconType);
		}
	}

	private static void initIcons() {
		if (UIStyle.isMac()) {
			genericIconsBag = null;
			macIconsBagBlue = new FindButtonIconsBagMacBlue();
			macIconsBagGraphite = new FindButtonIconsBagMacGraphite();
		} else {
			genericIconsBag = new FindButtonIconsBagGeneric();
			macIconsBagBlue = null;
			macIconsBagGraphite = null;
		}
	}

	public int getIconWidth() {
		// Depends on the constructor having set icon; the size reflects the image from the most
		// recent configure.
		return icon.getIconWidth();
	}

	public int getIconHeight() {
		return icon.getIconHeight();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		configureIcon();
		icon.paintIcon(c, g, x, y);
	}
}
