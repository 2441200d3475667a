/*
 * Builds the Summary tab, which shows three group boxes: the backup schedule, the outcome of the
 * last backup, and the agent's messages. The contents of each box are rebuilt from the remote log,
 * backup, retrieve and utility services whenever refresh runs. The tab registers with the shared
 * TransferModel. When a transfer starts, it asks a BackupTransferService for the transfer type and
 * shows the matching modal progress panel. When the transfer ends, it removes that panel and runs
 * onSelected again. onSelected starts two background threads, an in-progress transfer monitor and
 * a BackupButtonUpdater that polls scan state, and then rebuilds the boxes.
 */
package com.prinolix.agent.ui.summary;

import com.prinolix.agent.rpc.axis.CNSMessage;
import com.prinolix.agent.rpc.axis.CNSPermissionSettings;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.CustomTabbedPane;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.GroupBoxPanel;
import com.prinolix.agent.ui.HeaderGraphicPanel;
import com.prinolix.agent.ui.LinkButton;
import com.prinolix.agent.ui.ScheduleDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.Tab;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.backup.BackupScheduleInfo;
import com.prinolix.agent.ui.backup.BackupTransferService;
import com.prinolix.agent.ui.heal.HealWizard;
import com.prinolix.agent.ui.log.LogEntryFrame;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.agent.ui.progress.BackupProgressPanel;
import com.prinolix.agent.ui.progress.RetrieveProgressPanel;
import com.prinolix.agent.ui.transfer.InProgressTransferMonitor;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.transfer.TransferThread;
import com.prinolix.util.XmlException;
import com.prinolix.util.ui.CustomDashedBorder;
import com.prinolix.util.ui.ModalDialogSequencer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Displays Summary Tab. Shows status, messages, et al.
 */
public class SummaryTab extends Tab implements TransferStatusListener
{
    public static final String SOAP_CONNECTION_MESSAGE = "soap.connection.message";
	/**
	 * The text is looked up once, when the class is initialized, so UIContext must already be
	 * usable at that point, and later message changes in UIContext do not reach this string.
	 */
	private static final String SOAP_CONNECTION_MESSAGE_STRING =
		UIContext.getInstance().getMessage(SOAP_CONNECTION_MESSAGE);
	
	/**
	 * These are resource keys for UIContext.getLabel; SUMMARY also serves as the prefix of the
	 * help ids below.
	 */
	public static final String SUMMARY = "summary";
    public static final String STATUS = "summary.status";
    public static final String SCHEDULE = "summary.schedule";
    public static final String SCHEDULE_ERROR = "summary.schedule.error";
    public static final String MESSAGE = "summary.message";
	public static final String DETAILS = "summary.details";
	public static final String ENDTIME = "summary.endtime";
    public static final String OUTCOME = "summary.outcome";
    public static final String NEXTBACK = "summary.nextback";
    public static final String ONSCHEDULE = "summary.onschedule";
    public static final String NOSCHEDULE = "summary.noschedule";
    public static final String SCHEDULE_EDIT_TOOLTIP = "summary.schedule.tooltip";
    public static final String NOBACKUP = "summary.nobackup";
    public static final String NONEWBACKUP = "summary.nonewbackup";
	public static final String MESSAGES = "summary.messages";
	public static final String NOMESSAGES = "summary.nomessages";

    public static final String MESSAGES_HELP_ID = MESSAGES;
    /**
     * The help ids come out as "summary.last_backup" and "summary.backup_schedule", while the
     * messages help id reuses the "summary.messages" label key as it is.
     */
    public static final String STATUS_HELP_ID = SUMMARY+"."+"last_backup";
    public static final String SCHEDULE_HELP_ID = SUMMARY+"."+"backup_schedule";


	/**
	 * The transfer model which keeps track of transfers.
	 */
	private TransferModel m_model;

    /**
     * Holds whatever getBackupStatus returned; refresh clears it and fills it again each time.
     */
    private GroupBoxPanel m_statusBox;

    /**
     * Holds the panel from getScheduleStatus, which refresh replaces.
     */
    private GroupBoxPanel m_scheduleBox;

    /**
     * Holds the scroll pane from getMessages, which refresh replaces.
     */
    private GroupBoxPanel m_messagesBox;

	/**
	 * These service proxies are fetched once from the Services singleton in the constructor, and
	 * every later remote call in the tab goes through them.
	 */
	private LogService m_logService;
	private BackupService m_backupService;
    private UtilityService m_utilityService;

	/**
	 * Creates a new summary tab, and the header.
	 * @param tabPane the parent.
	 */
	public SummaryTab(CustomTabbedPane tabPane)
	{
		super(tabPane);

		setFocusable(true);
		getAccessibleContext().setAccessibleName(UIContext.getInstance().getLabel(SUMMARY));

		m_model = TransferModel.getInstance();
		// Registering here is what makes the model call onTransferStart, onTransferDone and
		// onTransferStatus on this tab.
		m_model.addTransferListener(this);

		Services serviceInstance = Services.getInstance();
		m_logService = serviceInstance.getLogService();
		m_backupService = serviceInstance.getBackupService();
		m_utilityService = serviceInstance.getUtilityService();

		// The header reuses the same label as the tab name.
		add(new HeaderGraphicPanel(getLabel()), BorderLayout.NORTH);

		JPanel centerPanel = new JPanel();

        GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		centerPanel.setLayout(gb);
		centerPanel.setBackground(getBackground());
        //Set this so that the boxes will be in the correct order.
		centerPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		// First column
		c.fill = GridBagConstraints.BOTH;
		// The schedule box takes one column spanning two rows, so it sits beside both the status
		// box and the messages box. Its weightx of 1.0 against 3.0 for the other column gives it a
		// quarter of the spare width.
		c.weightx = 1.0;
		c.gridwidth = 1;
		c.gridheight = 2;
		c.weighty = 1.0;
		c.insets = new Insets(0, 0, 0, 5);
		m_scheduleBox = new GroupBoxPanel(UIContext.getInstance().getLabel(SCHEDULE), SCHEDULE_HELP_ID);
		gb.setConstraints(m_scheduleBox, c);
		centerPanel.add(m_scheduleBox);

		// Second column
		c.weightx = 3.0;
		// REMAINDER ends the grid row after the status box, so the next component starts a new row
		// under it. A gridheight of 1 keeps the status box to the top row only.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		// The bottom inset of 5 leaves a gap between the status box and the messages box below it.
		c.insets = new Insets (0, 0, 5, 0);
		m_statusBox = new GroupBoxPanel(UIContext.getInstance().getLabel(STATUS), STATUS_HELP_ID);
		// This weighty is lower than the 1.0 the messages box gets, so the status row takes the
		// smaller share of spare height.
		c.weighty = 0.4;
		gb.setConstraints(m_statusBox, c);
		centerPanel.add(m_statusBox);

		// Bottom
		c.insets = new Insets (0, 0, 0, 0);
		c.weighty = 1.0;
		m_messagesBox = new GroupBoxPanel(UIContext.getInstance().getLabel(MESSAGES), MESSAGES_HELP_ID);
		gb.setConstraints(m_messagesBox, c);
		centerPanel.add(m_messagesBox);

		add(centerPanel, BorderLayout.CENTER);
		// The options panel at the bottom is given the same shared model as the tab.
		add(new SummaryOptionsPanel(m_model), BorderLayout.SOUTH);
	}

	/**
	 * Returns the string for the tab name.
	 * @return tab name.
	 */
	@Override
	public String getLabel()
	{
		return UIContext.getInstance().getLabel(SUMMARY);
	}

	/**
	 * Retrieves the tab's icon.
	 * @return the icon.
	 */
	@Override
	public Icon getIcon() 
	{
		return UIContext.getInstance().getIcon("tabs/tab_summary.png");
	}

	/**
	 * When a transfer starts, displays the progress panel matching the
	 * transfer type.
	 */
	public void onTransferStart()
	{
		// The backup service knows which operation is in progress.

        try {
            // A new BackupTransferService asks the agent which kind of transfer is running.
            // Restore gets the retrieve panel and heal gets the heal progress panel. Every other
            // type falls through to the backup panel.
            BackupTransferService ts = new BackupTransferService();
            SOAPLOGINTYPE type = ts.getTransferType();

            if (type.equals(SOAPLOGINTYPE.eLoginRestore))
            {
                getTabPane().displayModalPanel(new RetrieveProgressPanel(m_model));
            } else if(type.equals(SOAPLOGINTYPE.eLoginHeal)) {
                getTabPane().displayModalPanel(HealWizard.getHealProgressPanel(m_model));
            }
            else // anything else is a backup
            {
                getTabPane().displayModalPanel(new BackupProgressPanel(m_model));
            }
        } catch (RemoteException re) {
            // When the type cannot be read, no progress panel is shown and only the error is
            // reported.
            UIContext.getInstance().displayError(re);
        }

	}

	/**
	 * When a transfer is done, removes the progress panel and refreshes the tab.
	 */
	public void onTransferDone()
	{
		// The modal progress panel has to be removed first. onSelected then restarts the monitor
		// threads and rebuilds the boxes, so the new last-backup result appears.
		getTabPane().removeModalPanel();
		onSelected();
	}

	/**
	 * Transfer status updates are ignored.
	 * @param transferStatus the transfer status for the current transfer.
	 */
	public void onTransferStatus(TransferStatus transferStatus) {}

	/**
	 * Gets time and status of last backup/restore.
	 * @return Panel containing info.
	 */
	private JComponent getBackupStatus()
	{

		LogEntryInfo lastBackupInfo = null;

        try {
            // The two zero arguments are passed to the log service as they stand. If the call
            // fails, lastBackupInfo stays null and the method falls through to the no-backup
            // branch below.
            lastBackupInfo = m_logService.getLatestLog((byte) 0, (byte) 0);
        } catch (Exception e) {
			// A failure while the agent service is stopped queues an ErrorDialog through
			// ModalDialogSequencer instead of showing a generic log error. Either way the method
			// goes on to build the panel from null info.
			boolean bAgentServiceRunning = UIContext.IsAgentServiceRunning();

			if(!bAgentServiceRunning)
			{
				// Post Modal dialog notifying user agent service is stopped
				ErrorDialog errorDialog = new ErrorDialog(SOAP_CONNECTION_MESSAGE_STRING);
				ModalDialogSequencer.getInstance().registerDialog(errorDialog);
			}
			else
			{
				UIContext.getInstance().displayError("logs.read.error", e);
			}
        }

		JPanel status = new JPanel(new BorderLayout());

		if (lastBackupInfo != null)
        {
			// The outcome icon sits on the west side with 10 pixels of padding, aligned to the top
			// so it lines up with the first text line.
			JLabel outcomeIcon = new JLabel(lastBackupInfo.getOutcomeIcon());
			outcomeIcon.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			outcomeIcon.setVerticalAlignment(SwingConstants.TOP);

			status.add(outcomeIcon, BorderLayout.WEST);

			// Panel holding the end time and outcome labels.
			JPanel centerPanel = new JPanel();
			centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.Y_AXIS));
			centerPanel.setOpaque(false);
			
            Color lineColor = UIManager.getColor( "controlShadow" );
            
			Border space = BorderFactory.createEmptyBorder(10,10,10,10);
            // A one-pixel left matte line in the look-and-feel shadow colour separates the icon
            // from the text. The compound border places it outside the 10-pixel padding.
            Border line = BorderFactory.createMatteBorder(0,1,0,0,lineColor);
			centerPanel.setBorder(BorderFactory.createCompoundBorder(line,space));

			// Format the date and time.
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

            // The label text is the localized "end time" label, a space, and the end time in short
            // date and short time format.
            final JLabel endTimelabel = new JLabel(UIContext.getInstance().getLabel(ENDTIME) + " " +
				df.format(lastBackupInfo.getEndTime()));
            
            final JLabel outcomeLabel = new JLabel(UIContext.getInstance().getLabel(OUTCOME) + " " + lastBackupInfo.getOutcomeString());

            // The labels are made focusable so keyboard users can tab to them. The dashed border
            // shows which label has focus and is cleared again when focus leaves.
            endTimelabel.setFocusable(true);
            endTimelabel.addFocusListener(new FocusListener()
                    {
                        public void	focusLost(FocusEvent	e)
                        {
                            endTimelabel.setBorder(BorderFactory.createEmptyBorder());
                        }

                        public void	focusGained(FocusEvent	e)
                        {			
                            endTimelabel.setBorder(new CustomDashedBorder());
                        }

                    });

            outcomeLabel.setFocusable(true);
            outcomeLabel.addFocusListener(new FocusListener()
                    {
                        public void	focusLost(FocusEvent	e)
                        {
                            outcomeLabel.setBorder(BorderFactory.createEmptyBorder());
                        }

                        public void	focusGained(FocusEvent	e)
                        {			
                            outcomeLabel.setBorder(new CustomDashedBorder());
                        }

                    });

            centerPanel.add(endTimelabel);
            centerPanel.add(outcomeLabel);


			LinkButton detailButton = new LinkButton(UIContext.getInstance().getLabel(DETAILS));
			// The true name is copied into a final local so the Details listener uses the entry
			// shown when the panel was built, even if a later refresh finds a newer one.
			final String lastBackupTruename = lastBackupInfo.getTruename();
			detailButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showDetailDialog(lastBackupTruename);
                }
            });

			centerPanel.add(detailButton);

			status.add(centerPanel,BorderLayout.CENTER);
        }

		else
        {
			// Use the number of revisions to see if any backups have completed successfully.
			try {
				// Get the number of revisions.
				RetrieveService rs = Services.getInstance().getRetrieveService();
				// A revision count above zero means some backup exists but there is no newer log
				// entry. For example, revs = 3 selects NONEWBACKUP and revs = 0 selects NOBACKUP.
				// The html wrapping makes the JLabel render the text as HTML.
				int revs = rs.getNumberOfRevisions();

                final JLabel noBackup =
					new JLabel("<html>" + UIContext.getInstance().getLabel(revs > 0 ? NONEWBACKUP : NOBACKUP)
							   + "</html>");

                noBackup.setFocusable(true);
				noBackup.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

                noBackup.addFocusListener(new FocusListener()
                        {
                            public void	focusLost(FocusEvent	e)
                            {
                                // On focus loss the label gets back the same 10-pixel empty border
                                // it started with. The dashed border uses the same insets, so the
                                // text does not shift when focus changes.
                                noBackup.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
                            }

                            public void	focusGained(FocusEvent	e)
                            {			
                                noBackup.setBorder(new CustomDashedBorder(new Insets(10, 10, 10, 10)));
                            }

                        });

				status.add(noBackup, BorderLayout.NORTH);

			} catch (RemoteException re)
            {
                // If the revision count cannot be read, the status panel is returned with nothing
                // in it.
                UIContext.getInstance().displayError(re);
            }
        }

		return status;
	}

	/**
	 * Gets time and status of next scheduled backup, if any.
	 * @return Panel containing time, or nontime.
	 */
	private JComponent getScheduleStatus()
	{
		Date nextBackupDate = null;
		BackupScheduleInfo scheduleInfo = null;
        CNSPermissionSettings settings = null;
		// All three calls share one try, so a failure skips the calls after it. If
		// getBackupSchedule throws, scheduleInfo and settings both stay null and only the empty
		// panel is returned. If only getPermissionSettings throws, the schedule is shown but it
		// cannot be edited.
		try {
			nextBackupDate = m_backupService.getNextScheduledBackup();
			scheduleInfo = m_backupService.getBackupSchedule();
            settings = this.m_utilityService.getPermissionSettings();
		} catch (RemoteException e) {
			UIContext.getInstance().displayError(SCHEDULE_ERROR, e);
		}

		JPanel status = new JPanel();
		status.setLayout(new BoxLayout(status,BoxLayout.Y_AXIS));


		status.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// With no next backup date or schedule info, only the empty bordered panel is returned.
		if (nextBackupDate != null && scheduleInfo != null)
        {
            final JLabel nextBackuplabel = new JLabel(UIContext.getInstance().getLabel(NEXTBACK));

            nextBackuplabel.setFocusable(true);
            nextBackuplabel.addFocusListener(new FocusListener()
                    {
                        public void	focusLost(FocusEvent	e)
                        {
                            nextBackuplabel.setBorder(BorderFactory.createEmptyBorder());
                        }

                        public void	focusGained(FocusEvent	e)
                        {			
                            nextBackuplabel.setBorder(new CustomDashedBorder());
                        }

                    });

            status.add(nextBackuplabel);

			String timeLabel = null;

 			// An automatic schedule shows the next date, a 20-pixel gap, the on-schedule label,
 			// and the schedule's own text. A manual schedule shows only the no-schedule text, even
 			// though a next date was returned.
 			if (!scheduleInfo.isManual())
			{
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
				final JLabel dateTimeLabel = new JLabel(df.format(nextBackupDate));

                dateTimeLabel.setFocusable(true);
                dateTimeLabel.addFocusListener(new FocusListener()
                        {
                            public void	focusLost(FocusEvent	e)
                            {
                                dateTimeLabel.setBorder(BorderFactory.createEmptyBorder());
                            }

                            public void	focusGained(FocusEvent	e)
                            {			
                                dateTimeLabel.setBorder(new CustomDashedBorder());
                            }
                        });

				status.add(dateTimeLabel);

				status.add(Box.createVerticalStrut(20));

                final JLabel onScheduleLabel = new JLabel(UIContext.getInstance().getLabel(ONSCHEDULE));

                onScheduleLabel.setFocusable(true);
                onScheduleLabel.addFocusListener(new FocusListener()
                        {
                            public void	focusLost(FocusEvent	e)
                            {
                                onScheduleLabel.setBorder(BorderFactory.createEmptyBorder());
                            }

                            public void	focusGained(FocusEvent	e)
                            {			
                                onScheduleLabel.setBorder(new CustomDashedBorder());
                            }
                        });

				status.add(onScheduleLabel);

				// Label for bottom line.
				timeLabel = scheduleInfo.toString();
			}
			else
            {
				timeLabel = UIContext.getInstance().getLabel(NOSCHEDULE);
			}
            
            // Editing is offered only when the permission settings were read and allow it; null
            // settings give the plain label.
            boolean scheduleAllowed = false;
            
            if (settings != null)
            {
                scheduleAllowed = settings.isAllowEditBackupSchedule();
            }

            if (scheduleAllowed)
            {
                // The link shows the same schedule text as the plain label; clicking it opens the
                // schedule dialog.
                LinkButton timeLink = new LinkButton(timeLabel);
                timeLink.setToolTipText(UIContext.getInstance().getLabel(SCHEDULE_EDIT_TOOLTIP)); // tooltip for Edit Schedule

                status.add(timeLink);

                timeLink.addActionListener	(new ActionListener()
                        {
                            public void	actionPerformed(ActionEvent	e){
                                showScheduleDialog();
                            }
                        }	);
            }
            else
            {
                status.add(new JLabel(timeLabel));
            }
		}
		return status;
	}

	/**
	 * Limits the component's maximum height to its preferred height.
	 */
	private void preventVerticalStretch(JComponent c)
	{
		// The maximum width is kept and the maximum height is capped at the preferred height, so a
		// Y-axis BoxLayout gives this component no extra height.
		Dimension d = c.getMaximumSize();
		d.height = c.getPreferredSize().height;
		c.setMaximumSize(d);
	}

	/**
	 * Builds the message list from the messages of the utility service.
	 */
	private JComponent getMessages()
	{
		CNSMessage[] msgList = null;

		try {
			// On failure msgList stays null. The error is reported, and the panel then shows the
			// "no messages" label.
			msgList = m_utilityService.getMessages();
		} catch (Exception e) {
			UIContext.getInstance().displayError("logs.read.error", e);
		}

		// Because the horizontal scrollbar is never shown, long message content has to fit the
		// viewport width.
		JScrollPane sp = new JScrollPane(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setBorder(BorderFactory.createEmptyBorder());
		sp.getViewport().setOpaque(false);

		JPanel msgPanel = new ScrollablePanel();
		msgPanel.setOpaque(false);

		if (msgList != null && msgList.length > 0)
        {
			msgPanel.setLayout(new BoxLayout(msgPanel, BoxLayout.Y_AXIS));

			MessagePanel messagePanel;
			int last = msgList.length -1;
			int count = 0;

			for (CNSMessage msg : msgList) {
				messagePanel = new MessagePanel(msg, sp.getViewport());
				msgPanel.add(messagePanel);
				// Every panel except the last is capped at its preferred height, so only the last
				// one can take spare height. With 3 messages, last is 2: counts 0 and 1 are
				// capped, and count 2 is left to stretch.
				if (count++ < last) {
					preventVerticalStretch(messagePanel);
				}
			}
		}
		else
        {
			// BorderLayout.NORTH keeps the label at the top at its preferred height instead of
			// stretching it over the pane.
			msgPanel.setLayout(new BorderLayout());

                        final JLabel noMessages = new JLabel(UIContext.getInstance().getLabel(NOMESSAGES));
                        
                        noMessages.setFocusable(true);

                        noMessages.addFocusListener(new FocusListener()
                        {
                            public void	focusLost(FocusEvent	e)
                            {
                                noMessages.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
                            }

                            public void	focusGained(FocusEvent	e)
                            {			
                                noMessages.setBorder(new CustomDashedBorder(new Insets(10, 10, 10, 10)));
                            }
                        });

			// The starting border matches the focus-lost border, so the label does not jump the
			// first time it loses focus.
			noMessages.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));


			msgPanel.add(noMessages,BorderLayout.NORTH);

		}

		sp.setViewportView(msgPanel);

		return (sp);
	}

	/**
	 * Shows the log entry details dialog for the specified log filename.
	 * @param trueName true name of the log file.
	 */
	private void showDetailDialog(String trueName)
    {
        try
        {
            // The entry is fetched again by its true name when the link is clicked, and the dialog
            // is centred on the UI's top component. The specific catch clauses must stay ahead of
            // the general Exception clause.
            LogEntry entry = m_logService.getLogEntry(trueName);
            LogEntryFrame dlg = new LogEntryFrame(entry, true);
            dlg.setLocationRelativeTo(UIContext.getInstance().getTopComponent());
            dlg.setVisible(true);
        }
		catch (LocalizationException le)
		{
			UIContext.getInstance().displayError("localization.error", le);
		}
		catch (XmlException xe)
		{
			LogEntry.displayParseError();
		}
		catch (Exception e)
		{
			// Other failures use the same check as getBackupStatus. A stopped agent service queues
			// the connection dialog, and anything else is reported as a log read error.
			boolean bAgentServiceRunning = UIContext.IsAgentServiceRunning();

			if(!bAgentServiceRunning)
			{
				// Post Modal dialog notifying user agent service is stopped
				ErrorDialog errorDialog = new ErrorDialog(SummaryTab.SOAP_CONNECTION_MESSAGE_STRING);
				ModalDialogSequencer.getInstance().registerDialog(errorDialog);
			}
			else
			{
				UIContext.getInstance().displayError("logs.read.error", e);
			}
		}
    }

	/**
	 * Shows the schedule editing dialog and refreshes the tab if the schedule
	 * was changed.
	 */
	private void showScheduleDialog()
	{
		try
		{
			// EditSchedule returns true only when the schedule changed. In that case the boxes are
			// rebuilt, the layout is validated again, and AgentUI is asked to refresh the summary
			// tab.
			if (ScheduleDialog.EditSchedule(m_backupService))
            {
				refresh();
				this.validate();
				AgentUI.refreshSummaryTab();
            }
		}
		catch (RemoteException e)
		{
			UIContext.getInstance().displayError(SCHEDULE_ERROR, e);
		}
	}

	/**
	 * Starts the transfer and scan monitors and refreshes the tab.
	 */
	@Override
    public boolean onSelected()
	{
		// Each call starts a fresh pair of threads. onTransferDone also calls this method, so
		// every finished transfer starts another monitor and another updater.
		Thread t = new Thread(new InProgressTransferMonitor(new BackupTransferService(), m_model));
		t.start();

		Thread updater = new Thread(new BackupButtonUpdater(m_model));
		updater.start();

		// refresh runs on the calling thread and makes its remote calls synchronously before the
		// method returns true.
		refresh();
		return true;
	}

	public void refresh()
	{
		// Each box is cleared before new content is added. Every getter still returns a panel
		// after a caught service error, so one failing service leaves its own box with fallback
		// content.
		m_statusBox.clear();
		m_statusBox.addContent(getBackupStatus());
		m_scheduleBox.clear();
		m_scheduleBox.addContent(getScheduleStatus());
		m_messagesBox.clear();
		m_messagesBox.addContent(getMessages());
	}

	/**
	 * Initiates backup in a new thread.
	 */
	public void forceBackupNow()
	{
		// The backup runs in a TransferThread on a new thread, so this method returns at once.
		Thread t = new Thread(new TransferThread(new BackupTransferService(), m_model));
		t.start();
	}
	
	/**
	 * Polls the backup and retrieve services and marks the model as scanning
	 * while the backup service is scanning or the local file cache is being
	 * populated.
	 */
	public class BackupButtonUpdater implements Runnable
	{
		/**
		 * How often to check the scan status.
		 */
		public static final int POLL_INTERVAL = 2000;
		/**
		 * This is the message key reported when the polling sleep is interrupted.
		 */
		public static final String INTERRUPTUS = "thread.interrupted.error";
		
		/**
		 * The model in which to set the scanning status.
		 */
		private TransferModel m_model;
		
		/**
		 * The service proxies are resolved once in the constructor and reused for every poll.
		 */
		BackupService backupService;
		
		RetrieveService retrieveService;
		
		/**
		 * A very simple monitor to watch the scan status and update the model. 
		 * @param model the model in which to set the scanning status.
		 */
		public BackupButtonUpdater(TransferModel model)
		{
			m_model = model;
			
			Services services = Services.getInstance();
			backupService = services.getBackupService();
			retrieveService = services.getRetrieveService();
		}
		
		/**
		 * While the services are busy, marks the model as scanning.
		 */
		public void	run()
		{
			try
			{
				// When nothing is busy at the first check, the thread returns without touching the
				// model's scanning flag.
				if (!isBusy())
				{
					return;
				}
				
				m_model.setScanning(true);
				// Each poll makes up to two remote calls and then sleeps POLL_INTERVAL, which is
				// 2000 ms. The flag stays set until both services report idle.
				while (isBusy())
				{
					Thread.sleep(POLL_INTERVAL);
				}
				// Reached only when the loop ends normally. An exception from isBusy or sleep
				// skips this line, and the catch blocks clear the scanning flag instead.
				m_model.setScanning(false);
			} 
			catch (RemoteException re)
			{
				// A remote failure during polling clears the flag, so the UI does not stay stuck
				// in the scanning state, and then reports the error.
				m_model.setScanning(false);
				UIContext.getInstance().displayError(re);
			}
			catch (InterruptedException ie)
			{
				m_model.setScanning(false);
				UIContext.getInstance().displayError(INTERRUPTUS, ie);
			}		
		}

		/**
		 * To check if we need to periodically update the button.
         *
         * @return true if the backup service is scanning or the UI is populating its local cache .
		 */
		private boolean isBusy() throws RemoteException
		{
			// Because of short-circuit evaluation, the retrieve service is queried only when the
			// backup service is not scanning.
			return (backupService.isScanning() || retrieveService.isUIFileCachePopulationInProgress());
		}
	}
}
