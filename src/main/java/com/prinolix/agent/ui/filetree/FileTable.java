/*
 * Table of folder contents that always builds its own FileTableModel and allows only single-row
 * selection, with no column, cell or drag selection, no grid lines and fixed column order.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.ui.AlternatingColorTable;

import javax.swing.ListSelectionModel;

public class FileTable extends AlternatingColorTable {
	public FileTable(TreeTableModel Model) {
		super(new FileTableModel());
		
		this.setCellSelectionEnabled(false);
		this.setColumnSelectionAllowed(false);
		this.setDragEnabled(false);
		this.setRowSelectionAllowed(true);
		this.setShowHorizontalLines(false);
		this.setShowVerticalLines(false);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.getTableHeader().setReorderingAllowed(false);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JTable#isCellSelected(int, int)
	 */
	public boolean isCellSelected(int row, int column) {
		// Assumes the model is a FileTableModel, so only cells the model calls selectable, the
		// file name column, can render as selected.
		FileTableModel model = (FileTableModel)this.getModel();
		if (!model.isCellSelectable(row, column)) { return false; }
		return super.isCellSelected(row, column);
	}
}
