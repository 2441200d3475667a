/*
 * Shows one status section as a two-column table of time and message, one row per status message
 * keyed by its message ID. The time column is capped at 100 pixels and its dates are drawn
 * top-aligned, while the detail column is drawn by a TextAreaCellRenderer.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.StatusSection;
import com.prinolix.util.BasicTableModel;
import com.prinolix.util.ui.TextAreaCellRenderer;

import java.util.Date;
import java.util.Iterator;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

public class StatusSectionTable extends LogEntrySectionTable {
    /**
     * Constructor.
     * @param statusSection the status section to show
     */
    public StatusSectionTable(final StatusSection statusSection) {
        // The model is set before initDefaultTableProperties and the column changes, since
        // getColumnModel only holds these two columns once the model is in place.
        setModel(new StatusModel(statusSection));
        initDefaultTableProperties();

        DateRenderer dr = new DateRenderer();
        dr.setVerticalAlignment(SwingConstants.TOP);
        setDefaultRenderer(Date.class, dr);

        TableColumnModel cols = getColumnModel();
        cols.getColumn(0).setPreferredWidth(100);
        cols.getColumn(0).setMaxWidth(100);
        cols.getColumn(1).setCellRenderer(new TextAreaCellRenderer());
    }

    private static class StatusModel extends BasicTableModel {

        /**
         * Constructor that preloads the data for the table.
         * @param statusSection the status section to show
         */
        public StatusModel(final StatusSection statusSection) {
            Iterator it = statusSection.iterator();
            while (it.hasNext()) {
                StatusSection.StatusMessage curMsg = (StatusSection.StatusMessage) it.next();
                // Starts empty so a message whose localization fails still gets a row, with its
                // time and an empty detail, after the error is shown.
                String message = "";
                try {
                    message = curMsg.getMessage();
                } catch (LocalizationException le) {
                    UIContext.getInstance().displayError("localization.error", le);
                }
                addRow(curMsg.getMessageId(), new Object[]{curMsg.getTime(), message});
            }
        }

        protected String[] getColumnNames() {
            return new String[]{
                    UIContext.getInstance().getLabel("logs.entry.status.column.time"),
                    UIContext.getInstance().getLabel("logs.entry.status.column.detail")
            };
        }
    }

    public static final String DETAIL = "logs.entry.status.column.detail";
    public static final String TIME = "logs.entry.status.column.time";
}
