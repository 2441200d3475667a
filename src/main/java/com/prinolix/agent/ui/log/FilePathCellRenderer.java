package com.prinolix.agent.ui.log;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a file path cell with the path as its tooltip.
 * 
 */
public class FilePathCellRenderer extends DefaultTableCellRenderer
{

	public FilePathCellRenderer()
	{
		super();
	}

	/**
	 * The value is cast to String, and the path also becomes the tooltip.
	 */
	public void setValue(Object value)
	{
		String filePath = (String)value;

		setText(filePath);
		setToolTipText(filePath);
	}
}
