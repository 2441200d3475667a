/*
 * Mac icon bag reading png images from the platform subdirectory under buttons.
 */
package com.prinolix.agent.ui.filetree.findbutton.icons.mac;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.filetree.findbutton.icons.FindButtonIconsBag;

import java.io.File;

public class FindButtonIconsBagMac extends FindButtonIconsBag {
	
	public static final String DEFAULT_ICON_EXTENSION = "png";
	
	/**
	 * appendFileSeparator guarantees the trailing separator that the tint subclasses rely on when
	 * they append their folder.
	 */
	public static final String DEFAULT_ICONS_PATH = "buttons" + File.separator + appendFileSeparator(UIContext.PROPERTY_PLATFORM_DIRECTORY);
	
	public FindButtonIconsBagMac() {
		super();
	}

	@Override
	protected String getIconExtension() {
		return DEFAULT_ICON_EXTENSION;
	};

	@Override
	protected String getIconsPath() {
		return DEFAULT_ICONS_PATH;
	}
}
