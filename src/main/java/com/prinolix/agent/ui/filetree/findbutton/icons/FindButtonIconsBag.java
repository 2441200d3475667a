/*
 * Base for icon sets that load one image per find-icon type when constructed, with subclasses
 * supplying the directory and extension. Each type's file name is its lowercase constant, so
 * NEXT_OVER in a png bag under buttons loads buttons/next_over.png. Names and images sit in arrays
 * indexed by ordinal and are read back the same way.
 */
package com.prinolix.agent.ui.filetree.findbutton.icons;

import com.prinolix.agent.ui.UIContext;

import java.io.File;

import javax.swing.ImageIcon;

public abstract class FindButtonIconsBag {

	private String iconsPath = null;
	private String iconExtension;
	
	private ImageIcon[] iconImages = null;
	private String[] iconNames = null;

	static public enum FIND_ICON_TYPE {
		PREV_DISABLED, NEXT_DISABLED, PREV_NORMAL, PREV_PRESSED, PREV_OVER, NEXT_NORMAL, NEXT_PRESSED, NEXT_OVER
	};

	public FindButtonIconsBag() {
		// These abstract getters run during super construction, so overrides must not rely on
		// subclass instance fields.
		this.iconsPath = getIconsPath();
		this.iconExtension = getIconExtension();
		int numOfIconTypes = FIND_ICON_TYPE.values().length;
		iconNames = new String[numOfIconTypes];
		iconImages = new ImageIcon[numOfIconTypes];
		String iconFullPath = null;
		// Adds a trailing separator only when missing, so paths with or without one both resolve.
		String iconsPath = appendFileSeparator(getIconsPath());
		int iconIndex = -1;
		for (FIND_ICON_TYPE iconType : FIND_ICON_TYPE.values()) {
			iconIndex = iconType.ordinal();
			iconNames[iconIndex] = iconType.toString().toLowerCase();
			iconFullPath = iconsPath + iconNames[iconIndex] + "." + getIconExtension();
			iconImages[iconIndex] = UIContext.getInstance().getIcon(iconFullPath);
		}
	}

	public String getIconName(FIND_ICON_TYPE iconType) {
		return iconNames[iconType.ordinal()];
	}

	public ImageIcon getIconImage(FIND_ICON_TYPE iconType) {
		return iconImages[iconType.ordinal()];
	}

	protected abstract String getIconsPath();

	protected abstract String getIconExtension();
	
	protected static String appendFileSeparator(String path) {
		return (path.endsWith(File.separator)? path : path + File.separator);
	}

}
