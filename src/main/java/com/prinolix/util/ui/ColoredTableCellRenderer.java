package com.prinolix.util.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 *  One of the few hard-coded issues with JTable is that there is only one cell
 *  formatter shared by all columns.
 *
 *  To solve this problem, you must imbue your data with formatting (per-column,
 *  per-cell, or per-row) and then use a formatter with sufficient intelligence
 *  to realize what the data actually wants.  See <code>ColorData</code> and
 *  <code>IconData</code> for some examples.
 */
public final class ColoredTableCellRenderer extends DefaultTableCellRenderer {
	
	// ?????? METHODS INHERITED FROM DEFAULTTABLECELLRENDERER ??????????????????????????????????????

	/**
	 *  Handles rendering of a table cell, interpreting smarter data objects if
	 *  necessary (colored data, icon data, etc.).
	 *
	 *  @param value The value supplied for this cell.
	 */
	public void setValue (Object value) {
		setIcon (null);
		// Case for colored data.
		if (value instanceof ColorData) {
			ColorData cvalue = (ColorData)value;
			setForeground (cvalue.color);
			// No null check on data here, unlike the IconData case below.
			setText (cvalue.data.toString());
		}
		// Case for an icon and object.
		else if (value instanceof IconData) {
			IconData ivalue = (IconData)value;
			setIcon (ivalue.icon);

			// With null data only the icon is set and the text is cleared.
			if (ivalue.data != null) {
				setText (ivalue.data.toString());
			} else {
				setText ("");
			}
		}
		// Generic case (next chain in).
		else {
			// Any other value gets the default rendering, which shows its toString, or empty text
			// for null.
			super.setValue (value);
		}
	}

}
