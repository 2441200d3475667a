/*
 * Renders file name cells; an empty name shows as a disabled folder label.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.UIContext;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a file name cell; an empty name is shown as a folder.
 * 
 */
public class FileNameCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Folder text and tooltip are fetched once, when the class is initialized, and shared by all
	 * instances.
	 */
	private static String folderType = UIContext.getInstance().getLogString("file.name.folder");
	private static String folderTip = UIContext.getInstance().getLogString("file.tooltip.folder");


	public FileNameCellRenderer()
	{
		super();
	}

	public void setValue(Object value)
	{
		String fileName = (String)value;

		// The value must be a String; any non-empty name is shown enabled, with itself as tooltip.
		if (fileName.length() == 0)
		{
			setText(folderType);
			setToolTipText(folderTip);
			setEnabled(false);
		}
		else
		{
			setText(fileName);
			setToolTipText(fileName);
			setEnabled(true);
		}
	}
}
