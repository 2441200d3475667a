/*
 * Orders table rows by the value in one column. getColumn takes the cell from a row held as an
 * Object[], a List or a comma-separated String, trimming string cells and turning blank ones into
 * null. compareObjects then ranks the two cells. The fields are final, so each instance sorts by
 * one fixed column, direction and case rule.
 */
package com.prinolix.util;

import java.util.Comparator;
import java.util.List;

public class BasicTableColumnSorter
    implements Comparator
{

    
    /**
     * When false, the two operands are swapped in every comparison after the null checks, which
     * reverses the order of non-null cells only.
     */
    protected final boolean ascending;
    
    /**
     * When true, strings compare with compareToIgnoreCase, both for String cells and for the
     * toString fallback.
     */
    protected final boolean ignoreStringCase; 

    protected final int column;

    public BasicTableColumnSorter(int column,
                                  boolean ascending)
    {
        // Defaults to case-insensitive string comparison.
        this(column, ascending, true);
    }

    public BasicTableColumnSorter(int column,
                                  boolean ascending,
                                  boolean ignoreStringCase)
    {
        this.column = column;
        this.ascending = ascending;
        this.ignoreStringCase = ignoreStringCase;
    }

    protected Object getColumn(Object rowObject)
    {
        Object result = null;

        if (rowObject != null)
        {
            if (rowObject instanceof Object[])
            {
                Object[] row = (Object[]) rowObject;

                // A row too short for the column throws ArrayIndexOutOfBoundsException carrying
                // the column index; it does not yield null.
                if (column > row.length - 1)
                {
                    throw new ArrayIndexOutOfBoundsException(column);
                }

                result = row[column];
            }
            else if (rowObject instanceof List)
            {
                List row = (List) rowObject;

                if (column > row.size() - 1)
                {
                    throw new ArrayIndexOutOfBoundsException(column);
                }

                result = row.get(column);
            }
            else if (rowObject instanceof String)
            {
                String row = (String) rowObject;
                // String.split drops trailing empty strings, so "a,b," has only two columns and
                // column 2 throws, while in "a,,b" column 1 is "" and becomes null below.
                String[] columns = row.split(",");

                if (column > columns.length - 1)
                {
                    throw new ArrayIndexOutOfBoundsException(column);
                }

                result = columns[column];
            }
            else
            {
                // Any row that is not an Object[], List or String is rejected; a null row skips
                // all branches and yields a null cell.
                throw new IllegalArgumentException("invalid table row object: " +
                                                   rowObject.getClass().getName());
            }
        }

        // Trimming makes " b " compare as "b", and a blank or whitespace-only cell becomes null,
        // so it sorts with the empty cells.
        if (result instanceof String)
        {
            String tmp = (String) result;
            tmp = tmp.trim();

            if (tmp.length() == 0)
            {
                result = null;
            }
            else
            {
                result = tmp;
            }
        }

        return result;
    }

    public int compare(Object lhsObject, Object rhsObject)
    {
        Object lhs = getColumn(lhsObject);
        Object rhs = getColumn(rhsObject);

        return compareObjects(lhs, rhs);
    }

    /**
     * Null cells rank after non-null ones in both directions, because these checks run before any
     * ascending test: (null, "x") returns 1 whether ascending or not.
     */
    protected int compareObjects(Object lhs, Object rhs)
    {
        // first do null comparison
        if (lhs == null && rhs == null)
        {
            return 0;
        }

        if (lhs == null)
        {
           return 1;
        }

        if (rhs == null)
        {
           return -1;
        }

        // With case-sensitive comparison, String cells skip this branch and the Comparable branch
        // below, and reach the plain compareTo on their text.
        if (lhs instanceof String &&
            ignoreStringCase)
        {
            if (ascending == true)
            {
                return ((String) lhs).compareToIgnoreCase((String) rhs);
            }
            else
            {
                return ((String) rhs).compareToIgnoreCase((String) lhs);
            }
        }

        // Non-string Comparables such as Integer keep natural order, so 9 sorts before 10, where
        // text order would put "10" before "9".
        if (objectsAreComparableAndNotStrings(lhs, rhs))
        {
            if (ascending == true)
            {
                return ((Comparable) lhs).compareTo(rhs);
            }
            else
            {
                return ((Comparable) rhs).compareTo(lhs);
            }
        }

        // Mixed or non-comparable cell types are compared by their toString text.
        String lhsString = lhs.toString();
        String rhsString = rhs.toString();

        if (lhsString == null && rhsString == null)
        {
            return 0;
        }

        if (lhsString == null)
        {
            return 1;
        }

        if (rhsString == null)
        {
            return -1;
        }

        if (ignoreStringCase)
        {
            if (ascending == true)
            {
                return lhsString.compareToIgnoreCase(rhsString);
            }
            else
            {
                return rhsString.compareToIgnoreCase(lhsString);
            }
        }
        else
        {
            if (ascending == true)
            {
                return lhsString.compareTo(rhsString);
            }
            else
            {
                return rhsString.compareTo(lhsString);
            }
        }
    }

    private boolean objectsAreComparableAndNotStrings(Object lhs,
                                                      Object rhs)
    {
        if (lhs instanceof Comparable &&
            rhs instanceof Comparable)
        {
            if (lhs instanceof String ||
                rhs instanceof String)
            {
                return false;
            }

            return true;
        }

        return false;
    }
}
