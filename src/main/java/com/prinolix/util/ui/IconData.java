package com.prinolix.util.ui;

import javax.swing.Icon;

/**
 *  IconData is a held object which also has an icon (used by the
 *  <code>ColoredTableCellRenderer</code> for cell display); the twin of
 *  <code>ColorData</code>.
 */
public final class IconData {

	public final Icon icon;
	/**
	 * May be null: the renderer then shows the icon alone.
	 */
	public final Object data;

	public IconData (Icon icon) {
		this (icon, null);
	}

	/**
	 *  @param  icon   The icon to be shown for the object.
	 *  @param  object The held data, rendered with "toString()" (may be null).
	 */
	public IconData (Icon icon, Object object) {
		this.icon = icon;
		this.data = object;
	}

	public String toString() { return (data == null) ? "" : data.toString(); }

} // End of class IconData.
