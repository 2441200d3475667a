/*
 * Mac icon bag for the graphite tint, reading images from a graphite subfolder of the Mac path.
 */
package com.prinolix.agent.ui.filetree.findbutton.icons.mac;

import java.io.File;

public class FindButtonIconsBagMacGraphite extends FindButtonIconsBagMac {

	public FindButtonIconsBagMacGraphite() {
		super();
	}

	@Override
	protected String getIconsPath() {
		return super.getIconsPath() + "graphite" + File.separator;
	}
}
