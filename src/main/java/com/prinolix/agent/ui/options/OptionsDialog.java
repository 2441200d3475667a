/*
 * Builds a modal options dialog that reads permission, backup, backup-prompt and EMO settings from
 * the services when it is constructed. It shows them in up to two tabs and writes edited backup
 * values back when OK is pressed. The constructor loads every settings field before building
 * panels, because the panel builders read those fields to preselect and enable controls. Tab
 * titles double as keys: stateChanged and isTabExist find a tab by comparing its title, ignoring
 * case, with a TAB_NAME title, and the help button's topic follows the selected tab. onButtonOk
 * saves only if the Backup tab exists and settingsChanged finds a difference.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.rpc.axis.BACKUPMODE;
import com.prinolix.agent.rpc.axis.CNSBackupPromptSettings;
import com.prinolix.agent.rpc.axis.CNSBackupSettings;
import com.prinolix.agent.rpc.axis.CNSEMOSettings;
import com.prinolix.agent.rpc.axis.CNSPermissionSettings;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.tray.Tray;
import com.prinolix.agent.ui.tray.TrayHandler;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * This Dialog allow the user to change Options setting.
 * 
 */
public class OptionsDialog extends JDialog implements ChangeListener
{
	private static final Logger			TRACELOG	= TraceLog.getTraceLog();

	private JCheckBox					automaticDialupConnection;

	private JCheckBox					manualDialupConnection;

	private ButtonGroup					buttonGroup;

	private JRadioButton				aggresiveMode;

	private JRadioButton				passiveMode;

	private JCheckBox					trayIcon;

	private JCheckBox					backupAlert;

	/**
	 * Tabs the dialog can show; each pairs a localized title, resolved once when the enum is first
	 * used, with the help topic mapped to the help button while that tab is selected.
	 */
	private enum TAB_NAME
	{
		Backup(UIContext.getInstance().getLabel("options.dialog.backup.tab.title"), "options.backup"), EmoPassword(
				UIContext.getInstance().getLabel("options.dialog.password.tab.title"), "options.passwords");

		private String	title;

		private String	helpTopic;

		private TAB_NAME(String title, String helpTopic)
		{
			this.title = title;
			this.helpTopic = helpTopic;
		}

		public String getTitle()
		{
			return title;
		}

		public String getHelpTopic()
		{
			return helpTopic;
		}

	}

	/**
	 * Plain resource keys, resolved when used; the *_BORDER_TITLE fields below instead hold labels
	 * already resolved when the class loads.
	 */
	private static String				TITLE							= "options.dialog.title";

	private static String				AUTOMATIC_DIAL_UP				= "options.dialog.button.allow.automatic.dial.up";

	private static String				MANUAL_DIAL_UP					= "options.dialog.button.allow.manual.dial.up";

	private static String				AGGRESSIVE_MODE					= "options.dialog.button.aggressive.mode";

	private static String				PASSIVE_MODE					= "options.dialog.button.passive.mode";

	private static String				DIAL_UP_BORDER_TITLE			= UIContext.getInstance().getLabel(
																				"options.dialog.backup.dialup.border");

	private static String				BACKUP_MODE__BORDER_TITLE		= UIContext.getInstance().getLabel(
																				"options.dialog.backup.backup.mode.border");

	private static String				OUTLOOK_BORDER_TITLE			= UIContext.getInstance().getLabel(
																				"options.dialog.password.outlook.border");

	private static String				NOTES_BORDER_TITLE				= UIContext.getInstance().getLabel(
																				"options.dialog.password.notes.border");

	private static String				TASKBAR_BORDER_TITLE			= UIContext.getInstance().getLabel(
																				"options.dialog.taskbar.border");

	private static String				TASKBAR_TEXT					= "options.dialog.taskbar";

	private static String				BACKUP_ALERT_BORDER_TITLE		= UIContext.getInstance().getLabel(
																				"options.dialog.backupalert.border");

	private static String				BACKUP_ALERT_TEXT				= "options.dialog.backupalert";

	private static String				OUTLOOK_BUTTON					= "options.dialog.password.button.outlook";

	private static String				NOTES_BUTTON					= "options.dialog.password.button.notes";

	private static String				OUTLOOK_BUTTON_TEXT				= "options.dialog.password.button.outlook.info";

	private static String				NOTES_BUTTON_TEXT				= "options.dialog.password.button.notes.info";

	private boolean						backupOptions					= false;	// to if check if options setting

	// is allow

	private boolean						showtrayOption					= true;

	/**
	 * Settings objects loaded in the constructor; settingsChanged compares the controls against
	 * them, and only afterwards does onButtonOk write into these same objects and send them back.
	 */
	private CNSPermissionSettings		permissionSettings				= null;

	private CNSBackupSettings			backupSettings					= null;

	private CNSEMOSettings				emoOptionSettings				= null;

	private CNSBackupPromptSettings		backupromptsettings				= null;

	private JTabbedPane					tabPane							= null;
	/**
	 * Shared by all tabs; only its help topic changes, through setHelpTopc.
	 */
	private final JButton				buttonHelp						= UiUtils.createJButton("help");
	
	private static Tray tray = TrayHandler.getInstance();

	public OptionsDialog() throws HeadlessException, RemoteException
	{
		// Modal and owned by the top component, which must be a JFrame or this cast fails.
		super((JFrame) UIContext.getInstance().getTopComponent(), true);
		Services services = Services.getInstance();
		// Each service call may throw RemoteException, which leaves the constructor, so no dialog
		// is created.
		permissionSettings = services.getUtilityService().getPermissionSettings();
		backupSettings = services.getBackupService().getBackupSettings();
		backupOptions = permissionSettings.isAllowEditBackupSchedule();
		emoOptionSettings = services.getUtilityService().getEMOSettings();
		showtrayOption = services.getUtilityService().isAllowTrayIcon();
		backupromptsettings = services.getBackupService().getBackupPromptSettings();
		// pack later sizes the dialog to this preferred size, and setResizable(false) keeps it
		// there.
		setPreferredSize(new Dimension(534, 360));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setResizable(false);
		setTitle(UIContext.getInstance().getLabel(TITLE));
		getContentPane().setLayout(new BorderLayout());
		tabPane = new JTabbedPane();
		backupOptions = true;
		if (backupOptions || showtrayOption)
		{
			tabPane.addTab(TAB_NAME.Backup.getTitle(), createBackupOptionsPanel());
			setHelpTopc(TAB_NAME.Backup);
		}
		// The EMO tab needs a license and at least one of Notes or Outlook.
		if (emoOptionSettings.isEmoLicensed())
		{
			if (emoOptionSettings.isEmoNotesAvailable() || emoOptionSettings.isEmoOutlookAvailable())
			{
				tabPane.addTab(TAB_NAME.EmoPassword.getTitle(), createEMOPasswordsOptionsPanel());
				if (!backupOptions)
					setHelpTopc(TAB_NAME.EmoPassword);
			}
		}

		// Added after the tabs, so the selection change caused by adding the first tab does not
		// reach stateChanged.
		tabPane.addChangeListener(this);
		getContentPane().add(tabPane, BorderLayout.CENTER);
		this.setLocationRelativeTo(UIContext.getInstance().getTopComponent());
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(Box.createHorizontalGlue());
		JButton buttonOk = UiUtils.createJButton("ok");
		JButton buttonCancel = UiUtils.createJButton("cancel");
		// Pressing Enter in the dialog triggers OK.
		this.getRootPane().setDefaultButton(buttonOk);
		buttonsPanel.add(buttonOk);
		buttonsPanel.add(buttonCancel);
		buttonsPanel.add(buttonHelp);
		buttonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					onButtonOk();
					// The dialog closes only when saving succeeds; on failure it stays open and
					// the error is shown.
					OptionsDialog.this.dispose();
				}
				catch (RemoteException e1)
				{
					e1.printStackTrace();
					TRACELOG.severe(TraceLog.formatException(e1));
					UIContext.getInstance().displayError(e1);
				}
			}
		});
		buttonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OptionsDialog.this.dispose();
			}
		});
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		this.pack();
		// Centered again after pack, because pack changes the size that centering depends on.
		this.setLocationRelativeTo(UIContext.getInstance().getTopComponent());

	}

	/**
	 * Maps the newly selected tab to its help topic by title; a title matching neither tab leaves
	 * the topic unchanged.
	 */
	public void stateChanged(ChangeEvent e)
	{
		JTabbedPane tabPane = (JTabbedPane) e.getSource();

		String title = tabPane.getTitleAt(tabPane.getSelectedIndex());

		if (title.compareToIgnoreCase(TAB_NAME.Backup.getTitle()) == 0)
		{
			setHelpTopc(TAB_NAME.Backup);
		}
		else if (title.compareToIgnoreCase(TAB_NAME.EmoPassword.getTitle()) == 0)
		{
			setHelpTopc(TAB_NAME.EmoPassword);
		}

	}

	/**
	 * Binds the help button to the tab's help topic through UIContext.
	 */
	private void setHelpTopc(TAB_NAME tabName)
	{
		UIContext.getInstance().mapToHelpId(buttonHelp, tabName.getHelpTopic());

	}

	/**
	 * Creates the backup tab's controls in the fields that settingsChanged and onButtonOk read,
	 * which onButtonOk does only when this tab exists. Each control is preselected from the loaded
	 * settings and disabled where the permissions forbid editing.
	 */
	private final JPanel createBackupOptionsPanel()
	{
		boolean backupOptionsTwo = false;
		automaticDialupConnection = new JCheckBox();
		manualDialupConnection = new JCheckBox();
		buttonGroup = new ButtonGroup();
		aggresiveMode = new JRadioButton();
		passiveMode = new JRadioButton();
		trayIcon = new JCheckBox();
		backupAlert = new JCheckBox();

		backupOptionsTwo = permissionSettings.isAllowEditBackupSchedule();

		// Grouping makes the two modes exclusive, so exactly one is selected after the
		// preselection below.
		buttonGroup.add(aggresiveMode);
		buttonGroup.add(passiveMode);

		UIContext.getInstance().setupButtonFromBundle(automaticDialupConnection, AUTOMATIC_DIAL_UP);
		UIContext.getInstance().setupButtonFromBundle(manualDialupConnection, MANUAL_DIAL_UP);
		UIContext.getInstance().setupButtonFromBundle(aggresiveMode, AGGRESSIVE_MODE);
		UIContext.getInstance().setupButtonFromBundle(passiveMode, PASSIVE_MODE);
		UIContext.getInstance().setupButtonFromBundle(trayIcon, TASKBAR_TEXT);
		UIContext.getInstance().setupButtonFromBundle(backupAlert, BACKUP_ALERT_TEXT);

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5)); // top, left, bottom, right

		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		setTitleBorder(topPanel, DIAL_UP_BORDER_TITLE);

		topPanel.add(automaticDialupConnection);
		topPanel.add(manualDialupConnection);

		JPanel backupAlertPanel = new JPanel();
		backupAlertPanel.setLayout(new BoxLayout(backupAlertPanel, BoxLayout.Y_AXIS));
		setTitleBorder(backupAlertPanel, BACKUP_ALERT_BORDER_TITLE);
		backupAlertPanel.add(backupAlert);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		setTitleBorder(centerPanel, BACKUP_MODE__BORDER_TITLE);

		centerPanel.add(aggresiveMode);
		centerPanel.add(passiveMode);

		// Any loaded mode other than eAggressive selects passive.
		if (backupSettings.getBackupMode() == BACKUPMODE.eAggressive)
			aggresiveMode.setSelected(true);
		else
			passiveMode.setSelected(true);

		// The disabled buttons still show the loaded mode.
		if (!backupOptionsTwo)
		{
			aggresiveMode.setEnabled(false);
			passiveMode.setEnabled(false);
		}

		if (!permissionSettings.isAllowEditDialupPermissions())
		{
			automaticDialupConnection.setEnabled(false);
			manualDialupConnection.setEnabled(false);
		}

		// Preselected from the permission flags even when the boxes are disabled.
		if (permissionSettings.isAllowAutomaticBackupOverDialup())
			automaticDialupConnection.setSelected(true);
		if (permissionSettings.isAllowManualBackupOverDialup())
			manualDialupConnection.setSelected(true);
		// Without an AgentUI instance the alert box stays unchecked.
		if (AgentUI.getAgentUI() != null)
		{
			backupAlert.setSelected(AgentUI.getAgentUI().isDoNotPromptForBackupEnabled());
		}

		JPanel downPanel = new JPanel();
		downPanel.setLayout(new BoxLayout(downPanel, BoxLayout.Y_AXIS));
		setTitleBorder(downPanel, TASKBAR_BORDER_TITLE);
		downPanel.add(trayIcon);

		panel.add(topPanel);
		panel.add(backupAlertPanel);
		panel.add(centerPanel);
		// The tray checkbox is created and preselected in every case but shown only when the tray
		// option is allowed.
		if (backupromptsettings.isShowTrayIcon())
			trayIcon.setSelected(true);
		if (showtrayOption)
		{
			panel.add(downPanel);
		}
		return panel;

	}

	/**
	 * Builds the EMO tab, placing Outlook at the top when Outlook is available and Notes
	 * otherwise; Notes goes below Outlook only when both are available. For example, Notes alone
	 * gives one Notes section in NORTH, while both give Outlook in NORTH and Notes in CENTER.
	 */
	private final JPanel createEMOPasswordsOptionsPanel()
	{
		JButton outlookPasswordsButton = new JButton();
		JButton notesUserIDButton = new JButton();

		UIContext.getInstance().setupButtonFromBundle(outlookPasswordsButton, OUTLOOK_BUTTON);

		outlookPasswordsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				outlookPasswordRequest();
			}
		});

		notesUserIDButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				notesPasswordRequest();
			}
		});

		UIContext.getInstance().setupButtonFromBundle(notesUserIDButton, NOTES_BUTTON);

		JPanel outLookPanel = new JPanel();
		outLookPanel.setLayout(new BoxLayout(outLookPanel, BoxLayout.Y_AXIS));
		// The html tags make the label render the message as HTML.
		final JLabel outlookPanelText = new JLabel("<html>" + UIContext.getInstance().getMessage(OUTLOOK_BUTTON_TEXT) + "</html>");
		// Focusable so focus traversal can reach the text; the listener shows a dashed border
		// while it has focus and an empty one after.
		outlookPanelText.setFocusable(true);
		outlookPanelText.addFocusListener(new FocusListener()
		{

			public void focusLost(FocusEvent e)
			{
				outlookPanelText.setBorder(BorderFactory.createEmptyBorder());
			}

			public void focusGained(FocusEvent e)
			{
				outlookPanelText.setBorder(new CustomDashedBorder());
			}

		});

		setTitleBorder(outLookPanel, OUTLOOK_BORDER_TITLE);
		outLookPanel.add(outlookPanelText);
		outLookPanel.add(Box.createVerticalStrut(8));
		outLookPanel.add(outlookPasswordsButton);

		JPanel notesPanel = new JPanel();
		notesPanel.setLayout(new BoxLayout(notesPanel, BoxLayout.Y_AXIS));
		// Same focusable, dashed-border handling as the Outlook text.
		final JLabel notesPanelText = new JLabel("<html>" + UIContext.getInstance().getMessage(NOTES_BUTTON_TEXT) + "</html>");
		notesPanelText.setFocusable(true);
		notesPanelText.addFocusListener(new FocusListener()
		{

			public void focusLost(FocusEvent e)
			{
				notesPanelText.setBorder(BorderFactory.createEmptyBorder());
			}

			public void focusGained(FocusEvent e)
			{
				notesPanelText.setBorder(new CustomDashedBorder());
			}

		});

		setTitleBorder(notesPanel, NOTES_BORDER_TITLE);
		notesPanel.add(notesPanelText);
		notesPanel.add(Box.createVerticalStrut(8));
		notesPanel.add(notesUserIDButton);

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));
		panel.setLayout(new BorderLayout());
		if (emoOptionSettings.isEmoOutlookAvailable())
		{
			panel.add(outLookPanel, BorderLayout.NORTH);
		}
		else
		{
			panel.add(notesPanel, BorderLayout.NORTH);
		}

		if (emoOptionSettings.isEmoNotesAvailable() && emoOptionSettings.isEmoOutlookAvailable())
		{
			panel.add(notesPanel, BorderLayout.CENTER);
		}

		return panel;

	}

	/**
	 * Opens the Lotus Notes request dialog owned by this dialog.
	 */
	private void notesPasswordRequest()
	{
		LotusNotesRequestDialog notesRequestDialog = new LotusNotesRequestDialog(this);
		notesRequestDialog.showDialog();

	}

	/**
	 * Opens the PST path dialog owned by this dialog with false as its second argument, packing it
	 * before it is shown.
	 */
	private void outlookPasswordRequest()
	{
		PstPathNameDialog dialog = new PstPathNameDialog(this, false);
		dialog.pack();
		dialog.showDialog();

	}

	/**
	 * Frames a section with a titled separator outside and 5 px of padding inside.
	 */
	private final void setTitleBorder(JPanel panel, String title)
	{
		Border space = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border line = new TitledSeparatorBorder(title);

		panel.setBorder(BorderFactory.createCompoundBorder(line, space));
	}

	/**
	 * Saves only when the Backup tab exists and settingsChanged reports a difference, otherwise OK
	 * just closes. Dial-up flags are copied back only when editing them is allowed, while mode and
	 * tray flag are always copied. All three settings objects then go to the services in this
	 * order: permissions, backup, prompt. A RemoteException stops the remaining calls and reaches
	 * the OK listener.
	 */
	private void onButtonOk() throws RemoteException
	{
		if (isTabExist(TAB_NAME.Backup))
		{
			if (settingsChanged())
			{
				if (permissionSettings.isAllowEditDialupPermissions())
				{
					permissionSettings.setAllowAutomaticBackupOverDialup(automaticDialupConnection.isSelected());
					permissionSettings.setAllowManualBackupOverDialup(manualDialupConnection.isSelected());
				}
				if (aggresiveMode.isSelected())
				{
					backupSettings.setBackupMode(BACKUPMODE.eAggressive);
				}
				else
				{
					backupSettings.setBackupMode(BACKUPMODE.ePassive);
				}
				if (trayIcon.isSelected())
				{
					backupromptsettings.setShowTrayIcon(true);
				}
				else
				{
					backupromptsettings.setShowTrayIcon(false);
				}

				Services services = Services.getInstance();
				services.getUtilityService().setPermissionSettings(permissionSettings);
				services.getBackupService().setBackupSettings(backupSettings);
				services.getBackupService().setBackupPromptSettings(backupromptsettings);
				// The do-not-prompt flag is kept in AgentUI, not the services, and is set only
				// after all three remote saves succeed.
				if (AgentUI.getAgentUI() != null)
				{
					AgentUI.getAgentUI().setDoNotPromptForBackupEnabled(backupAlert.isSelected());
				}
			}
		}
	}

	/**
	 * Returns at the first difference, so later checks are skipped. The tray check has a side
	 * effect, so it runs first and shows or hides the tray icon whenever the tray box differs
	 * from the loaded value.
	 */
	private boolean settingsChanged()
	{
		if (trayIcon.isSelected() != backupromptsettings.isShowTrayIcon())
		{
		    // Displays or removes the tray icon based on user's choice
		   tray.displayTrayIcon(trayIcon.isSelected());
		    return true;
		}
		if (automaticDialupConnection.isSelected() != permissionSettings.isAllowAutomaticBackupOverDialup())
			return true;

		if (manualDialupConnection.isSelected() != permissionSettings.isAllowManualBackupOverDialup())
			return true;
		// Checking each selected button against the loaded mode catches a switch either way; for
		// example, loaded eAggressive with passive selected skips the first check and returns true
		// at the second.
		BACKUPMODE mode = backupSettings.getBackupMode();
		if (aggresiveMode.isSelected() && !mode.equals(BACKUPMODE.eAggressive))
			return true;

		if (passiveMode.isSelected() && !mode.equals(BACKUPMODE.ePassive))
			return true;
		// Skipped when there is no AgentUI, since the alert box then has no loaded value.
		if (AgentUI.getAgentUI() != null && AgentUI.getAgentUI().isDoNotPromptForBackupEnabled() != backupAlert.isSelected())
			return true;

		return false;
	}

	/**
	 * Linear scan over the tab titles, compared ignoring case.
	 */
	private boolean isTabExist(TAB_NAME tabName)
	{
		boolean exist = false;
		for (int i = 0; i < tabPane.getTabCount(); i++)
		{
			if (tabPane.getTitleAt(i).compareToIgnoreCase(tabName.getTitle()) == 0)
			{
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Opens a file chooser at the root of the working directory's path, showing only files the
	 * filter accepts. Returns the chosen path, or null when the user cancels or the chooser
	 * reports an error.
	 */
	public static String getStringFromFileBrowser(String title, FileFilter filter, Component parent)
	{
		File homeDirectory = new File(System.getProperty("user.dir"));
		File rootDirectory = null;
		// Walks up parents until null; for example /home/u/app gives /home/u, then /home, then /,
		// which has no parent, so rootDirectory ends as /.
		while (homeDirectory != null)
		{
			rootDirectory = homeDirectory;
			homeDirectory = homeDirectory.getParentFile();
		}
		JFileChooser chooser = new JFileChooser(rootDirectory);
		chooser.setFileFilter(filter);
		// Hides the all-files choice so only the given filter applies.
		chooser.setAcceptAllFileFilterUsed(false);
		// The title argument is a label key, not display text.
		chooser.setDialogTitle(UIContext.getInstance().getLabel(title));
		int iReturnVal = chooser.showOpenDialog(parent);
		if (iReturnVal == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile = chooser.getSelectedFile();
			return selectedFile.toString();
		}
		else
		{
			return null;
		}
	}
}
