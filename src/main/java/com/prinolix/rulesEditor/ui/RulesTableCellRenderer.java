package com.prinolix.rulesEditor.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for the text columns of the rules list. Rules are selected by whole rows, so no
 * single cell is drawn with a focus border.
 */
public class RulesTableCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
}
