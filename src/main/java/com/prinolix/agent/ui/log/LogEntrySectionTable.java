/*
 * A JTable base whose initDefaultTableProperties turns off selection, dragging, grid lines and
 * column reordering for display-only tables.
 */
package com.prinolix.agent.ui.log;

import javax.swing.JTable;

public class LogEntrySectionTable extends JTable
{
	protected void initDefaultTableProperties()
	{
		setCellSelectionEnabled(false);
		setColumnSelectionAllowed(false);
		setDragEnabled(false);
		setRowSelectionAllowed(false);
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		getTableHeader().setReorderingAllowed(false);
	}
}
