/*
 * Mac icon bag for the blue tint, reading images from a blue subfolder of the Mac path.
 */
package com.prinolix.agent.ui.filetree.findbutton.icons.mac;

import java.io.File;

public class FindButtonIconsBagMacBlue extends FindButtonIconsBagMac {

	public FindButtonIconsBagMacBlue() {
		super();
	}

	@Override
	protected String getIconsPath() {
		return super.getIconsPath() + "blue" + File.separator;
	}
}
