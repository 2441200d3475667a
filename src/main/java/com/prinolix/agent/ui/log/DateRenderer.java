/*
 * Renders table cells holding dates as a short date and time, with the full default format as
 * tooltip.
 */
package com.prinolix.agent.ui.log;

import java.text.DateFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer
{
	private static DateFormat cellFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	private static DateFormat tipFormatter = DateFormat.getDateTimeInstance();
	
	public DateRenderer()
	{
		super();
	}

	public void setValue(Object value)
	{
		// A null cell shows blank text and no tooltip.
		if (value != null)
		{
			setText(cellFormatter.format(value));
			setToolTipText(tipFormatter.format(value));
		}
		else
		{
			setText("");
			setToolTipText(null);
		}
	}
}
