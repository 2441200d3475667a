package com.prinolix.agent.ui.sortabletable;

import com.prinolix.agent.ui.UIContext;

import javax.swing.ImageIcon;

/**
 * The Enum SortTableArrowIconsBag.
 */
public enum SortTableArrowIconsBag {

	SORT_DOWN_ACTIVE_ICON("sortabletable/", "sort_down_active.png"),

	SORT_DOWN_INACTIVE_ICON("sortabletable/", "sort_down_inactive.png"),

	SORT_UP_ACTIVE_ICON("sortabletable/", "sort_up_active.png"),

	SORT_UP_INACTIVE_ICON("sortabletable/", "sort_up_inactive.png");

	/* Icon related information */
	/** The icon image. */
	private ImageIcon iconImage = null; 

	/** The icon name. */
	private String iconName = null;     

	/** The icon path. */
	private String iconPath = null;     

	/**
	 * Instantiates a new sort table arrow icons bag.
	 * 
	 * @param path
	 *            the path
	 * @param name
	 *            the name
	 */
	private SortTableArrowIconsBag(String path, String name) {
		iconName = name;
		iconPath = path;
		// Each constant loads its image once, when the enum class is initialized, so UIContext
		// must be ready by then. Every getIconImage call returns that same shared ImageIcon. For
		// example, "sortabletable/" + "sort_up_active.png" gives
		// "sortabletable/sort_up_active.png".
		iconImage = UIContext.getInstance().getIcon( iconPath + iconName );
	}

	/**
	 * Gets the icon.
	 * 
	 * @return the icon
	 */
	public ImageIcon getIconImage() {
		return iconImage;
	}

	/**
	 * Gets the icon path.
	 * 
	 * @return the icon path
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * Gets the icon name.
	 * 
	 * @return the icon name
	 */
	public String getIconName() {
		return iconName;
	}
}
