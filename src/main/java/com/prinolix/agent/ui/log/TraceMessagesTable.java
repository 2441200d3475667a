/*
 * Shows trace messages as a table with a time column and a message column, one row per message in
 * the order the TraceMessages iterator gives them. The time column is capped at 100 pixels and
 * dates are drawn top-aligned; the message column uses a TextAreaCellRenderer. Unlike the status
 * section table, rows are added without a key.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.TraceMessages;
import com.prinolix.util.BasicTableModel;
import com.prinolix.util.ui.TextAreaCellRenderer;

import java.util.Date;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

public class TraceMessagesTable extends LogEntrySectionTable {
    public static final String TIME = "logs.entry.trace.column.time";
    public static final String FILE = "logs.entry.trace.column.file";
    public static final String LINE = "logs.entry.trace.column.line";
    public static final String MESSAGE = "logs.entry.trace.column.message";

    /**
     * Constructor.
     * @param messages the messages to show
     */
    public TraceMessagesTable(final TraceMessages messages) {
        // The model must be set first, because the column model read below gets its columns from
        // it.
        setModel(new TraceMessagesTableModel(messages));
        initDefaultTableProperties();

        DateRenderer dr = new DateRenderer();
        dr.setVerticalAlignment(SwingConstants.TOP);
        setDefaultRenderer(Date.class, dr);

        TableColumnModel cols = getColumnModel();
        cols.getColumn(0).setPreferredWidth(100);
        cols.getColumn(0).setMaxWidth(100);
        cols.getColumn(1).setCellRenderer(new TextAreaCellRenderer());
        // With AUTO_RESIZE_LAST_COLUMN only the message column takes up width changes, and
        // doLayout applies the mode at once to the columns sized above.
        autoResizeMode = JTable.AUTO_RESIZE_LAST_COLUMN;
        doLayout();
    }

    private static class TraceMessagesTableModel extends BasicTableModel {

        /**
         * Constructor that preloads the data for the table.
         * @param messages the messages to show
         */
        public TraceMessagesTableModel(final TraceMessages messages) {
            Iterator it = messages.iterator();
            while (it.hasNext()) {
                TraceMessages.TraceMessage curMsg = (TraceMessages.TraceMessage) it.next();
                // An empty message keeps the row when localization fails; the error is shown and
                // the row still gets the message time.
                String message = "";
                try {
                    message = curMsg.getMessage();
                } catch (LocalizationException le) {
                    UIContext.getInstance().displayError("localization.error", le);
                }

                Object[] rowObject = {
                        curMsg.getTime(),
                        message
                };
                addRow(rowObject);
            }
        }

        /**
         * Only time and message headers are built, matching the two values in each row.
         */
        protected String[] getColumnNames() {
            return new String[]{
                    UIContext.getInstance().getLabel("logs.entry.trace.column.time"),
                    UIContext.getInstance().getLabel("logs.entry.trace.column.message")
            };
        }
    }

}
