package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.Category;
import com.prinolix.rulesEditor.RuleInfo;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an Icon value as the icon alone and a RuleInfo as its category's icon, both centred; any
 * other value (e.g. a drive) as its text.
 */
public class IconTableCellRenderer extends DefaultTableCellRenderer
{
	protected void setValue(Object value)
	{
		if (value instanceof Icon)
		{
			setIcon((Icon) value);
			setText("");
			setHorizontalAlignment(CENTER);
		}
		else if (value instanceof RuleInfo)
		{
			setIcon(Category.getDataTypeAsIcon(((RuleInfo) value).getFileType()));
			setText("");
			setHorizontalAlignment(CENTER);
		}
		else
		{
			setIcon(null);
			setHorizontalAlignment(LEADING);
			super.setValue(value);
		}
	}
}
