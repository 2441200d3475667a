package com.prinolix.agent.ui.log;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a file type cell with the type as its tooltip.
 * 
 */
public class FileTypeCellRenderer extends DefaultTableCellRenderer
{

	public FileTypeCellRenderer()
	{
		super();
	}

	/**
	 * The value is cast to String, and the type also becomes the tooltip.
	 */
	public void setValue(Object value)
	{
		String fileType = (String)value;

		setText(fileType);
		setToolTipText(fileType);
	}
}
