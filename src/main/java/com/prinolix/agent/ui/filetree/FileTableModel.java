package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.BasicTableColumnSorter;
import com.prinolix.util.BasicTableModel;

import java.util.Comparator;

public class FileTableModel extends BasicTableModel {
	// Message Strings used in bundles...
	public static final String NAME = "filetable.name";
	public static final String SIZE = "filetable.size";
	public static final String TYPE = "filetable.type";
	public static final String MOD_DATE = "filetable.mod_date";
	
	public FileTableModel() {
		super();
		m_columnNames = getColumnNames();
		// Rows start sorted ascending by file name.
		sortByColumn(getFileNameColumnIndex(), true);
	}
	
    /**
     * @return index of the check-box column
     */
    public int getCheckBoxColumnIndex() {
        // Column 0 holds the check box, and its header label is empty.
        return 0;
    }
    
    /**
     * @return index of the file name column
     */
    private int getFileNameColumnIndex() {
    	return 1;
    }
    
	/**
	 * Only cells of the file name column can be selected.
	 */
	public boolean isCellSelectable(int row, int col) {
		if (col == getFileNameColumnIndex()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @see com.prinolix.util.BasicTableModel#getColumnNames()
	 */
	protected String[] getColumnNames() {
		// The order must match the column indexes: 0 check box, 1 name, then size, type and
		// modification date.
		String[] columnNames = new String[] {
				"",
				UIContext.getInstance().getLabel(NAME),
				UIContext.getInstance().getLabel(SIZE),
				UIContext.getInstance().getLabel(TYPE),
				UIContext.getInstance().getLabel(MOD_DATE)
		};

		return columnNames;
	}

	/* (non-Javadoc)
	 * @see com.prinolix.util.BasicTableModel#isSortable(int)
	 */
	public boolean isSortable(int column) {
		// Only the check-box column (0) is not sortable.
		return (column >= getFileNameColumnIndex());
	}

	/* (non-Javadoc)
	 * @see com.prinolix.util.BasicTableModel#getTableColumnSorter(int, boolean)
	 */
	public Comparator getTableColumnSorter(int column, boolean ascending) {
		return new FileTableModelColumnSorter(column, ascending);
	}
	
	/**
	 * On the file name column, keeps folder nodes apart from file nodes:
	 * folders come first when ascending and last when descending.
	 */
	class FileTableModelColumnSorter extends BasicTableColumnSorter {
		public FileTableModelColumnSorter(int column, boolean ascending) {
			super(column, ascending, true);
		}
		
		/* (non-Javadoc)
		 * @see com.prinolix.util.BasicTableColumnSorter#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object lhsObject, Object rhsObject) {
			// Rows are Object arrays, and the name cell holds a Node.
			if (column == getFileNameColumnIndex()) {
				Object lhs = ((Object[])lhsObject)[getFileNameColumnIndex()];
				Object rhs = ((Object[])rhsObject)[getFileNameColumnIndex()];
				// Two nodes of the same class compare by name through the base sorter. A
				// FolderNode against any other class is ordered by type alone, whatever the names.
				if (lhs.getClass().equals(rhs.getClass())) {
					String lhsNode = ((Node)lhs).getName();
					String rhsNode = ((Node)rhs).getName();
					return super.compareObjects(lhsNode, rhsNode);
				}
				else if(lhs instanceof FolderNode) {
					if (getAscending()) { return -1; }
					return 1;
				}
				else {
					if (getAscending()) { return 1; }
					return -1;
				}
			}
		
			// Every other column uses the base sorter unchanged.
			return super.compare(lhsObject, rhsObject);
		}
	}
}
