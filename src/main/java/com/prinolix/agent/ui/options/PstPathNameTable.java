package com.prinolix.agent.ui.options;

import org.jfree.ui.SortableTable;

/**
 * Sortable table of the Outlook data files (.pst) and their passwords.
 */
public class PstPathNameTable extends SortableTable
{
	public PstPathNameTable(PstPathNameTableModel model)
	{
		super(model);
	}
}
