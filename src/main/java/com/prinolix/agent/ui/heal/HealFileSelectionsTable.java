package com.prinolix.agent.ui.heal;

import org.jfree.ui.SortableTable;

class HealFileSelectionsTable extends SortableTable {
	/**
	 * HealFileSelectionsTable constructor.
	 * 
	 * @param model the heal file selections model
	 */
	public HealFileSelectionsTable(HealFileSelectionsModel model) {
		super(model);
	}

	/**
	 * Reporting Boolean for column 0 makes the selection flag render and edit as a checkbox.
	 */
	public Class getColumnClass(int column) {
		if (column == 0) {
			return Boolean.class;
		}
		return super.getColumnClass(column);
	}
}
