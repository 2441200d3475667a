/*
 * Shows log entries in a sortable Swing table whose setLogs passes the list to its LogModel, which
 * rebuilds the rows and reapplies the current sort. Each row holds an outcome icon, description,
 * outcome text, start time and end time, keyed by the entry's truename. The table fixes the icon
 * column's width, draws Date cells with DateRenderer and allows several rows to be selected. The
 * model keeps the icon column out of sorting and starts sorted on end time, latest first.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.BasicTableModel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jfree.ui.SortableTable;

public class LogTable extends SortableTable {

    private LogModel m_model;

    /** Constructs the log table. */
    public LogTable() {
        super(new LogModel());
        setCellSelectionEnabled(false);
        setColumnSelectionAllowed(false);
        setDragEnabled(false);
        setRowSelectionAllowed(true);
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        JTableHeader tableHeader = getTableHeader();
        tableHeader.setReorderingAllowed(false);

        setDefaultRenderer(Date.class, new DateRenderer());

        // The model built in the super call is kept typed as LogModel so setLogs and
        // getIconColumnIndex can be reached.
        m_model = (LogModel) getModel();
        int columnIdx = m_model.getIconColumnIndex();
        TableColumn iconColumn = getColumnModel().getColumn(columnIdx);
        // Setting both minimum and maximum to 24 pins the icon column at 24 pixels, whatever the
        // table width.
        int columnWidth = 24;
        iconColumn.setMinWidth(columnWidth);
        iconColumn.setMaxWidth(columnWidth);
        iconColumn.setResizable(false);

        setRowHeight(18);
    }

    /**
     * Returns true if the enclosing viewport is taller than the table's preferred height.
     * @return the scrollableTracksViewportHeight flag
     */
    public boolean getScrollableTracksViewportHeight() {
        // Returning true when the viewport is taller than the rows makes the table stretch to fill
        // it, so the empty area below the last row belongs to the table; once rows outgrow the
        // viewport it returns false and the table scrolls.
        if (getParent() instanceof JViewport) {
            JViewport parent = (JViewport) getParent();
            return parent.getHeight() > getPreferredSize().height;
        }
        return false;
    }

    public void setLogs(final List<LogEntryInfo> logEntryInfos) {
        m_model.setLogs(logEntryInfos);
    }

    public static class LogModel extends BasicTableModel {
        /** Constructs the data model. */
        public LogModel() {
            // Column 4 is the end time, and false sorts it descending.
            sortByColumn(4, false);
        }

        public boolean isSortable(final int column) {
            return column != getIconColumnIndex();
        }

        /**
         * Sets the log entries to display in the table.
         * @param logEntryInfos the log entries to display in the table
         */
        public void setLogs(final List<LogEntryInfo> logEntryInfos) {
            clear();
            // Read once per call, so the diagnostics flag applies to the whole list.
            boolean isDisplayLogDiagnosticsOn = Services.getInstance().getLogService().isDisplayLogDiagnosticsOn();

            Iterator it = logEntryInfos.iterator();
            while (it.hasNext()) {
                LogEntryInfo curInfo = (LogEntryInfo) it.next();

                // If a getter throws LocalizationException, addRow is not reached: the error is
                // shown and that entry is left out, while later entries are still added.
                try {
                    // type 3 entries are only shown when log diagnostics are on
                    if (curInfo.getType() == 3) {
                        if (isDisplayLogDiagnosticsOn) {
                            addRow(curInfo.getTruename(), new Object[]{
                                    curInfo.getOutcomeIcon(),
                                    curInfo.getDescription(),
                                    curInfo.getOutcomeString(),
                                    curInfo.getStartTime(),
                                    curInfo.getEndTime()
                            });
                        }
                    } else {
                        addRow(curInfo.getTruename(), new Object[]{
                                curInfo.getOutcomeIcon(),
                                curInfo.getDescription(),
                                curInfo.getOutcomeString(),
                                curInfo.getStartTime(),
                                curInfo.getEndTime()
                        });
                    }
                } catch (LocalizationException le) {
                    UIContext.getInstance().displayError("localization.error", le);
                }
            }

            // The model's current sort column and direction are applied again to the newly added
            // rows.
            sortByColumn(getSortingColumn(), getAscending());
        }

        /**
         * Returns the index of the column displaying the icon.
         * @return the index of the column displaying the icon
         */
        public int getIconColumnIndex() {
            return 0;
        }

        /**
         * The first header is a blank so the narrow icon column shows no title; the other headers
         * are labels looked up by the keys also held in the constants below.
         */
        protected String[] getColumnNames() {
            return new String[]{
                    " ",
                    UIContext.getInstance().getLabel("logs.column.description"),
                    UIContext.getInstance().getLabel("logs.column.outcome"),
                    UIContext.getInstance().getLabel("logs.column.start"),
                    UIContext.getInstance().getLabel("logs.column.end")
            };
        }
    }

    public static final String DESCRIPTION = "logs.column.description";
    public static final String OUTCOME = "logs.column.outcome";
    public static final String START = "logs.column.start";
    public static final String END = "logs.column.end";
}
