package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.ButtonBarPanel;
import com.prinolix.agent.ui.HelpButton;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.filetree.BrowseToggleButton;
import com.prinolix.agent.ui.filetree.FindToggleButton;
import com.prinolix.agent.ui.filetree.TreeTable;
import com.prinolix.agent.ui.transfer.LoadStatusListener;
import com.prinolix.agent.ui.transfer.TransferModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;

public class RetrieveButtonBar extends ButtonBarPanel implements LoadStatusListener
    {
    /** The Retrieve label */
    public static final String RETRIEVE = "retrieve.retrieve";

    /** The message to display on popup when error occurs */
    public static final String RETRIEVE_ERROR = "retrieve.error";

    /** The label for the version filter combo box. */
    public static final String SHOW = "retrieve.show";
    /** Show only the most recent versions of files. */
    public static final String SHOW_RECENT = "retrieve.show.recent";
    /** Show all versions up to a given date. */
    public static final String SHOW_DATE = "retrieve.show.date";
    /** Show all versions. */
    public static final String SHOW_ALL = "retrieve.show.all";

    /** The main help ID. */
    public static final String HELP_ID = "retrieve.main";

    private TransferModel m_model;
    private TreeTable m_table;
    private BrowseToggleButton m_browseButton;
    private FindToggleButton m_findButton;
    private JComboBox m_versionFilter;
    private HelpButton m_helpButton;
    private int m_lastSelection = 0;

    /**
     * Creates a RetrieveButtonBar for a specified transfer model and filetree.
     * @param _model
     *            the TransferModel to retrieve
     * @param _table
     *            the table displaying the files that can be retrieved
     */
    public RetrieveButtonBar(TransferModel _model, TreeTable _table)
        {
        m_model = _model;
        m_table = _table;
        // Registering for load events keeps the find button and version filter disabled while the
        // model is loading.
        m_model.addLoadListener(this);

        // Add the other file tree buttons.
        m_browseButton = new BrowseToggleButton();
        m_browseButton.setSelected(true);
        m_browseButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                m_table.showFindOptions(false);
                }
            });

        m_findButton = new FindToggleButton();
        m_findButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                m_table.showFindOptions(true);
                }
            });

        // The group makes Browse and Find mutually exclusive. Browse starts selected, matching
        // find options being hidden.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_browseButton);
        buttonGroup.add(m_findButton);

        // Add the version filter controls.
        String[] menuItems = { UIContext.getInstance().getLabel(SHOW_RECENT),
            UIContext.getInstance().getLabel(SHOW_DATE),
            UIContext.getInstance().getLabel(SHOW_ALL) };
        // The item order matters. Index 0 is recent, 1 is up to a date and 2 is all, and both the
        // switch below and isDisplayAllRevs() rely on these indexes.
        m_versionFilter = new JComboBox(menuItems);
        m_versionFilter.setEditable(false);
        m_versionFilter.setMaximumSize(m_versionFilter.getPreferredSize());
        m_versionFilter.addActionListener(new ActionListener()
           {
            public void actionPerformed(ActionEvent e)
               {
                try
                    {
                    RetrieveService rs = Services.getInstance().getRetrieveService();
                    int selection = m_versionFilter.getSelectedIndex();

                    switch (selection)
                        {
                        case 0: // Recent versions only.
                            // A date two days ahead counts every existing version as before it, so
                            // only the latest ones show.
                            rs.setRestoreAsOfDate(getFutureDate());
                            break;
                        case 1: // Versions up to a given date.
                            // Fetches the backup dates from the service each time, so the dialog
                            // lists current versions.
                            List<CNSBackupDateStatus> dates = rs.getBackupDates();
                            AsOfDateDialog dd = new AsOfDateDialog(dates);

                            if (dd.showDialog())
                                {
                                Date date = dd.getAsOfDate();

                                // OK with no selected row gives null, and then the as-of date is
                                // left as it was.
                                if (date != null)
                                    {
                                    rs.setRestoreAsOfDate(date);
                                    }
                                }
                            else
                                {
                                // Cancelling puts the combo box back to the previous choice
                                // without changing the as-of date.
                                m_versionFilter.setSelectedIndex(m_lastSelection);
                                return;
                                }
                            break;
                        case 2: // All versions.
                            // The epoch is earlier than any backup, so every version qualifies.
                            rs.setRestoreAsOfDate(new Date(0));
                            break;
                        default:
                            break;
                        }

                    // The tree is reloaded and rule changes are flagged for every branch. A
                    // cancelled date choice is handled by the event of the restored selection.
                    m_lastSelection = selection;
                    m_table.getModel().reload();
                    m_model.setRuleChanges(true);
                    }
                catch (RemoteException re)
                    {
                    UIContext.getInstance().displayError(RETRIEVE_ERROR, re);
                    }
               }
            });

        add(m_browseButton);
        add(Box.createHorizontalStrut(5));
        add(m_findButton);
        add(Box.createHorizontalStrut(5));

        JSeparator sep = new JSeparator(JSeparator.VERTICAL);
        sep.setMaximumSize(new Dimension(2, 100));
        add(sep);

        // In media mode the filter is never added to the bar. It is still created, so
        // setButtonState() and isDisplayAllRevs() work on it.
        if (!UIContext.getInstance().isMediaMode())
            {
            add(Box.createHorizontalStrut(10));

            JLabel showVersion = new JLabel();
            UIContext.getInstance().setupJLabelFromBundle(showVersion,
                m_versionFilter, SHOW);
            add(showVersion);
            add(Box.createHorizontalStrut(5));
            add(m_versionFilter);
            }

        add(Box.createHorizontalGlue());
        m_helpButton = new HelpButton(HELP_ID);
        add(m_helpButton);
        setButtonState();
        }

    /**
     * Gets whether to display all revisions or only the latest.
     *
     * @return true, if all revisions should be displayed.
     */
    public boolean isDisplayAllRevs()
        {
        // True only for the "all versions" entry at index 2.
        return m_versionFilter.getSelectedIndex() == 2;
        }

    /**
     * @see com.prinolix.agent.ui.transfer.LoadStatusListener#onLoadStart()
     */
    public void onLoadStart()
        {
        setButtonState();
        }

    /**
     * @see com.prinolix.agent.ui.transfer.LoadStatusListener#onLoadDone()
     */
    public void onLoadDone()
        {
        setButtonState();
        }

    /**
     * Only Find and the version filter depend on loading. Browse and Help stay enabled.
     */
    private void setButtonState()
        {
        boolean loading = m_model.isLoading();

        m_findButton.setEnabled(!loading);
        m_versionFilter.setEnabled(!loading);
        }

    /**
     * Gets a date that is far enough in the future that all files will be
     * backed up prior to it.
     *
     * @return a future date
     */
    public static Date getFutureDate()
        {
        // Called on a given day, it returns the same time of day two days later.
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, 2);
        return calendar.getTime();
        }
    }
