package com.prinolix.util;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.jfree.ui.SortableTableModel;

/**
 * Basic table model that allows for insertion of
 * rows with unique IDs.  Row IDs are kept with their
 * rows across sorts as long as there is one ID per row.
 */
public abstract class BasicTableModel
    extends SortableTableModel
{
    
    /**
     * List of column names.
     */
    protected String[] m_columnNames;

    /**
     * This list runs parallel to m_data: entry i is the ID of row i, and it may be null. Every
     * add, insert and remove must touch both lists at the same index.
     */
    private List m_rowIds = new ArrayList();
    
    /**
     * List of row data.
     */
    private List m_data = new ArrayList();
  
    /**
     * Constructor initializes column names.
     */
    public BasicTableModel()
    {
        // This is called from the constructor before subclass fields are initialised, so
        // implementations must not rely on their own instance fields.
        m_columnNames = getColumnNames();        
    }

    /**
     * Sets the data on the table model and ensures that
     * the table is updated, etc.
     * @param dataList table data
     */
    protected final void setData(List dataList)
    {
        // The list is used as given, not copied, and a full data-changed event follows.
        m_data = dataList;
        m_rowIds = new ArrayList(Collections.nCopies(dataList.size(), null));
        fireTableDataChanged();
    }

    /**
     * Returns the table data.
     * @return table data.
     */
    protected final List getData()
    {
        return m_data;
    }
    
    /**
     * Subclasses must provide this method to supply the list
     * of columnnames.
     * @return list of column names.
     */
    protected abstract String[] getColumnNames();


    /**
     * Add a single row without a row ID.
     * @param rowData row data.
     */
    public void addRow(Object[] rowData)
    {
        addRow(null, rowData);        
    }
    
    
    /**
     * Add a single row with a row data and a unique row ID.
     * @param rowId A unique identifier for the row.
     * @param rowData The row data.
     */
    public void addRow(String rowId,
                       Object[] rowData)
    {
        // Both lists are appended together so the new row and its ID share the same index.
        m_rowIds.add(rowId);                // add row ID (could be null)        
        m_data.add(rowData);                // add row data

        int index = m_data.size() - 1;

        fireTableRowsInserted(index, index);
    }
    
    /**
     * Adds a row given a BasicTableDataRow.
     * @param tableDataRow The table data row.
     */
    public void addRow(BasicTableDataRow tableDataRow)
    {
        m_rowIds.add(tableDataRow.getRowId());
        m_data.add(tableDataRow.getRowData());
        
        int index = m_data.size() - 1;

        fireTableRowsInserted(index, index);
    }
    
    /**
     * Inserts a list of BasicTableDataRow objects into the
     * model at the given row offset.  The start offset must
     * be in the range of the current number of rows in the
     * table.
     * @param rowIndex The offset at which to start inserting
     * rows.
     * @param listTableDataRows A list of BasicTableDataRow
     * objects to insert.
     */
    public void insertRowsAt(int rowIndex, List listTableDataRows)
    {
        // Walking the batch backwards while inserting at one fixed index keeps the original order.
        // For example, inserting [A, B] at 2 puts B at 2, then A at 2, leaving A, B.
        for (int i=listTableDataRows.size()-1; i>=0; i--)
        {
            m_rowIds.add(rowIndex, ((BasicTableDataRow)listTableDataRows.get(i)).getRowId());

            m_data.add(rowIndex, ((BasicTableDataRow)listTableDataRows.get(i)).getRowData());
        }
        
        // One full-data event covers the whole batch rather than one event per row.
        fireTableDataChanged();        
    }

    /**
     * Inserts a row at the given offset with a row ID.
     * @param rowIndex the <CODE>0 <= rowIndex < getRowCount()</CODE>
     * @param id the new row ID
     * @param rowData the row data.
     */
    public void insertRowsAt(int rowIndex,
                             String id,
                             Object[] rowData)
    {
        // List.add accepts any index from 0 to the row count, so passing the row count appends.
        m_rowIds.add(rowIndex, id);
        m_data.add(rowIndex, rowData);

        fireTableDataChanged();
    }

    /**
     * Get the row ID for the given row.
     * @param rowIndex the row index.
     * @return The row ID or null
     */
    public String getRowId(int rowIndex)
    {
        return (String) m_rowIds.get(rowIndex);
    }

    /**
     * Removes all the rows from the table.
     *
     */
    public void clear()
    {
        // The last index is taken before the lists are cleared, because the size is gone
        // afterwards. An empty table gives 0.
        int endIndex = Math.max(0, m_data.size()-1);

        m_rowIds.clear();
        m_data.clear();

        fireTableRowsDeleted(0, endIndex);
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    
    /**
     * Get the column name.
     * @param column the column index.
     * 
     * @return the column name.
     */
    public String getColumnName(int column)
    {
        return m_columnNames[column];
    }

    /**
     * Get the number of columns.
     * @return the number of columns.
     */
    public int getColumnCount()
    {
        return m_columnNames.length;
    }
    
    /**
     * Get the number of rows.
     * @return the number of rows.
     */
    public int getRowCount()
    {
        return m_data.size();
    }

    /**
     * Get the value at the specified index.
     * @param rowIndex the row index.
     * @param columnIndex the column index.
     * 
     * @return the object at the given cell.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Every row must be an Object[]. The column index is not checked against getColumnCount.
        return ((Object[]) m_data.get(rowIndex))[columnIndex];
    }
    
    public Class getColumnClass(int columnIndex)
    {
        // The column class is taken from the first row's value in that column.
        Object o = getRowCount() > 0 ? getValueAt(0, columnIndex) : null;
        if (o == null)
        {
            System.out.println("column: " + columnIndex);
            return Object.class;
        }
        return o.getClass();
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    {
        ((Object[]) m_data.get(rowIndex))[columnIndex] = aValue;
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Removes the value at the given row offset.
     * @param rowIndex the rowIndex.
     */
    public void removeValueAt(int rowIndex)
    {
        // The ID is removed only when one exists at that index, so the two lists stay aligned.
        m_data.remove(rowIndex);

        // keep the row IDs aligned with the row data
        if (rowIndex < m_rowIds.size())
        {
            m_rowIds.remove(rowIndex);
        }
        
        fireTableRowsDeleted(rowIndex, rowIndex);
    }
    
    /**
     * Override the base implementation to return true.
     * 
     * @param column the column to determine sortability.
     * 
     * @return true.
     */
    public boolean isSortable(int column)
    {
        return true;
    }

    /**
     * Returns an instance of the Comparator interface to
     * use to do the column sort on.
     * @param column Column to sort on.
     * @param ascending True if sort ascending.
     */
    public Comparator getTableColumnSorter(int column,
                                           boolean ascending)
    {
        return new BasicTableColumnSorter(column, ascending);
    }

    /**
     * Sorts the table by the given column.
     * @param column column to sort on.
     * @param ascending sort in ascending order.
     */
    public void sortByColumn(int column, boolean ascending)
    {
        if (isSortable(column))
        {
            setAscending(ascending);
            
            super.sortByColumn(column, ascending);
            
            // When every row has an ID, each ID is appended as an extra last cell so it moves with
            // its row during the sort, and is stripped afterwards. For example, row {"a", 5} with
            // ID "x" sorts as {"a", 5, "x"}.
            if (m_rowIds.size() > 0 &&
                m_rowIds.size() == m_data.size())
            {
                // if we have rowids and they are the same number as
                // the number of data rows, we need to do this funny
                // merge of rowid with data:
                List rowData = new ArrayList();
                for (int i=0; i<m_data.size(); i++)
                {
                    Object[] raw = (Object[]) m_data.get(i);
                    Object[] cooked = new Object[raw.length+1];
                    System.arraycopy(raw, 0, cooked, 0, raw.length);
                    cooked[raw.length] = (i < m_rowIds.size() ? m_rowIds.get(i) : null);

                    rowData.add(cooked);
                }

                // The sorter reads only the chosen column, so the extra ID cell never affects the
                // order.
                Collections.sort(rowData, getTableColumnSorter(column, ascending));

                // now copy back:
                for (int i=0; i<rowData.size(); i++)
                {
                    Object[] cooked = (Object[]) rowData.get(i);
                    Object[] raw = new Object[cooked.length-1];
                    System.arraycopy(cooked, 0, raw, 0, raw.length);

                    m_data.set(i, raw);

                    if (i < m_rowIds.size())
                    {
                        m_rowIds.set(i, cooked[cooked.length-1]);
                    }
                }

            }
            else
            {
                // Without a full set of IDs, only the data is reordered and the ID list is left
                // unchanged.
                Collections.sort(m_data, getTableColumnSorter(column, ascending));
            }
        }
        
        // This event fires even when the column is not sortable.
        fireTableDataChanged();
    }

    /**
     * This support routine can be used to dump the table
     * data to System.out.
     */
    protected void dumpData()
    {
        dumpData(System.out, m_data);
    }

    /**
     * This support routine can be used to dump the table
     * data to the given print stream.
     * @param ps Print stream.
     */
    protected void dumpData(PrintStream ps)
    {
        dumpData(ps, m_data);
    }

    /**
     * This support routine can be used to dump the given
     * data to the given print stream.
     * @param ps Print stream.
     * @param data the data to dump.
     */
    protected static void dumpData(PrintStream ps, List data)
    {
        // Each row must be an Object[]. Its cells are printed on one line, separated by ", ".
        for (Iterator i = data.iterator(); i.hasNext(); )
        {
            Object[] o = (Object[]) i.next();
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < o.length; j++)
            {
                sb.append(o[j]);
                if (j+1 != o.length)
                {
                    sb.append(", ");
                }
            }

            ps.println(sb.toString());
        }
       
    }
}
