/*
 * Default icon bag, used off Mac and for other Mac tints, loading png images from the buttons
 * directory.
 */
package com.prinolix.agent.ui.filetree.findbutton.icons;

import java.io.File;

public class FindButtonIconsBagGeneric extends FindButtonIconsBag {

	public static final String DEFAULT_ICON_EXTENSION = "png";
	
	public static final String DEFAULT_ICONS_PATH = "buttons" + File.separator;

	public FindButtonIconsBagGeneric() {
		super();
	}

	@Override
	protected String getIconExtension() {
		return DEFAULT_ICON_EXTENSION;
	}
	
	@Override
	protected String getIconsPath() {
		return DEFAULT_ICONS_PATH;
	}
}
