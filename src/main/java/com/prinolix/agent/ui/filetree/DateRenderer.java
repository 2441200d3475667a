package com.prinolix.agent.ui.filetree;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A class for correctly rendering Dates in tables.
 */
public class DateRenderer extends DefaultTableCellRenderer {
    
	/**
	 * Default Constructor.
	 */
    public DateRenderer () {
        setHorizontalAlignment(LEFT);
    }

    /**
     * Set the value for the renderer.  If the value is a date, then an
     * appropriate text representation is chosen for it and displayed.
     * @param value a value to be displayed.
     */
    @Override
    public void setValue (Object value) {
        // Dates are shown in SHORT date and time form for the default locale. Other values,
        // including null, pass to super unchanged.
        if (value != null && value instanceof Date) {
            DateFormat formatter =
                DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                               DateFormat.SHORT);
             value = formatter.format(value);
        }
        super.setValue(value);
    }
}
