package com.prinolix.util.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's text on as many word-wrapped lines as the column width needs, and makes the row
 * tall enough for them (a row only grows, so the tallest cell of the row wins).
 */
public class TextAreaCellRenderer extends JTextArea implements TableCellRenderer {

	public TextAreaCellRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setText((value == null) ? "" : value.toString());
		setFont(table.getFont());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

		// The preferred height of a wrapping text area follows its width.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = getPreferredSize().height;
		if (table.getRowHeight(row) < height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
