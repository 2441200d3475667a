package com.prinolix.agent.ui.brand;

import com.prinolix.agent.ui.UIContext;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.ImageIcon;

/**
 * Holds special brandable images that needs brand replacement.
 * 
 */
public enum BrandImage {
	HEADERS_PRODUCT_LOGO("headers/", "Agent_IM_logo.png"), 
	HEADERS_POWEREDBY("headers/",
			"Agent_powered_by.png"), SPLASH_POWEREDBY("splash/", "splash_powered_by_IM.png"), SPLASH_LOGO(
			"splash/", "splash_IM_Logo.png");

	/**
	 * Brand Image icon.
	 */
	private ImageIcon imageIcon;

	/**
	 * Default icon name.
	 */
	private String iconName;
	/**
	 * Default icon path.
	 */
	private String iconPath;
	/**
	 * Branding status flag
	 */
	private boolean isBranded = false;

	/**
	 * Powered by required
	 */
	private boolean showPoweredBy = true;

	/**
	 * Called for each constant from Brand.initBrandInfo. Only the two logo constants swap icons,
	 * and only when branded; the powered-by constants just keep the flags for getIconImage.
	 */
	void setBrandInfo(boolean isBranded, boolean showPoweredBy) {

		this.isBranded = isBranded;
		this.showPoweredBy = showPoweredBy;
		if (this.ordinal() == HEADERS_PRODUCT_LOGO.ordinal() && isBranded) {
			// The first lookup checks that the default icon exists. The branded file is then
			// cached under the default path, so the second lookup returns it. If that lookup
			// yields null, the old icon stays.
			ImageIcon temp = UIContext.getInstance().getIcon(iconPath + iconName);
			if (temp != null) {
				UIContext.getInstance().addBrandedImageToCache(
						"brandedresources/product_logo.png",
						HEADERS_PRODUCT_LOGO.getIconPath() + HEADERS_PRODUCT_LOGO.getIconName());
				temp = UIContext.getInstance().getIcon(iconPath + iconName);
				if (temp != null)
					imageIcon = temp;
			}
		}

		if (this.ordinal() == SPLASH_LOGO.ordinal() && isBranded) {
			ImageIcon temp = UIContext.getInstance().getIcon(iconPath + iconName);
			if (temp != null) {
				UIContext.getInstance().addBrandedImageToCache(
						"brandedresources/splash_branding.png",
						SPLASH_LOGO.getIconPath() + SPLASH_LOGO.getIconName());
				temp = UIContext.getInstance().getIcon(iconPath + iconName);
				if (temp != null)
					imageIcon = temp;
			}
		}
	}

	/**
	 * Initializes the brand images with default structure and locations.
	 * @param iconPath
	 *            - Path of the icon
	 * @param iconName
	 *            - name of the icon
	 */
	BrandImage(String iconPath, String iconName) {
        this.iconName = iconName;
        this.iconPath = iconPath;
		// Each constant loads its default icon when the enum is first used, e.g.
		// headers/Agent_IM_logo.png.
		this.imageIcon = UIContext.getInstance().getIcon(iconPath + iconName);
	}

	/**
	 * Returns the image icon
	 * @return - icon image
	 */
	ImageIcon getIconImage() {
		ImageIcon temp = null;
		switch (this) {
		case HEADERS_PRODUCT_LOGO:
		case SPLASH_LOGO:
			temp = imageIcon;
			break;

		case HEADERS_POWEREDBY:
		case SPLASH_POWEREDBY:
			// Powered-by images appear only when branded and agent.poweredby is true; otherwise
			// this returns null.
			temp = isBranded && showPoweredBy ? imageIcon : null;
			break;
		}
		return temp;
	}

	/**
	 * This returns area based on the image size of logo.
	 * 
	 * @return component - area
	 */
	Component getRigidArea() {
		if (imageIcon == null) {
			getIconImage();
		}
		// Width 1 and the icon's height, so layout reserves the logo's vertical space.
		return Box.createRigidArea(new Dimension(1, 
				imageIcon.getIconHeight()));
	}

	/**
	 * This returns area based on the image size of logo. Differs from rigid area.
	 * 
	 * @return component - area
	 */
	Box.Filler getFiller() {
		Dimension temp = new Dimension(1, imageIcon.getIconHeight());
		if (imageIcon == null) {
			getIconImage();
		}
		return new Box.Filler(temp, temp, temp);
	}
	
	/**
	 * Returns the Icon path used to initialize ICON.
	 *
	 * @return - icon Path
	 */
	String getIconPath() {
		return iconPath;
	}

	/**
	 * Returns the Icon Name used to initialize icon. This method is used when the branding as to be
	 * done on an new images that is added to cache for replacing.
	 *
	 * @return - icon Name
	 */
	String getIconName() {
		return iconName;
	}
}
