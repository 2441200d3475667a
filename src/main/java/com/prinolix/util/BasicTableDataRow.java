package com.prinolix.util;

/**
 * Represents a row of data with an optional row ID.  This
 * is intented to make it easier to do initial population of
 * rows for the BasicTableModel subclasses.  It is not recommended
 * that it be used in much more than that.
 */
public final class BasicTableDataRow
{
    /**
     * Null when the row was built without an ID.
     */
    private final String rowId;

    private final Object[] rowData;
    
    public BasicTableDataRow(Object[] rowData)
    {
        this.rowId = null;
        // The array is stored as given, so later changes to it show through getRowData.
        this.rowData = rowData;
    }
    
    public BasicTableDataRow(String rowId,
                             Object[] rowData)
    {
        this.rowId = rowId;
        this.rowData = rowData;
    }
    
    public String getRowId()
    {
        return this.rowId;
    }
    
    public Object[] getRowData()
    {
        return this.rowData;
    }
}
