/*
 * Renders a file size table cell right-aligned, turning a non-negative BigInteger into
 * FileSizeFormat text and showing every other value, null or negative, as an empty cell.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.util.FileSizeFormat;

import java.math.BigInteger;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FileSizeRenderer extends DefaultTableCellRenderer {
	public FileSizeRenderer() {
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		if (value != null && value instanceof BigInteger) {
			BigInteger size = (BigInteger) value;
			// A negative size is shown as a blank cell rather than formatted.
			if (size.longValue() < 0) {
				value = "";
			}
			else {
				value = FileSizeFormat.format(size);
			}
		}
		else { value = ""; }
		
		super.setValue(value);
	}
}
