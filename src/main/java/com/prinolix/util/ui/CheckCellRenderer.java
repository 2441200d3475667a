package com.prinolix.util.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean cell as a check box (ticked for Boolean.TRUE). Editing is left to a separate
 * cell editor.
 */
public class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setSelected(Boolean.TRUE.equals(value));
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
