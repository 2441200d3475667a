/*
 * Builds and runs the agent's main Swing window. The constructor registers the frame as the static
 * singleton and as the UIContext top component. initAgentUI then runs a fixed startup sequence
 * against the remote services: product type, startup wizard, account check with retries, waiting
 * for registration, account synchronization, the backup-enabled check and an optional first
 * backup. Only after that does it build the tabbed pane over a tiled background and show it.
 * Static helpers reach the frame through getAgentUI to switch and refresh tabs, so they need both
 * steps to have run first. Most remote failures are reported through displayError while startup
 * continues; some paths end the process.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.cmdline.AgentUICmd;
import com.prinolix.agent.rpc.axis.CNSConnectionInfo;
import com.prinolix.agent.rpc.axis.CNSPermissionSettings;
import com.prinolix.agent.rpc.axis.CNSRegisterInstallSettings;
import com.prinolix.agent.rpc.axis.CNSViewSettings;
import com.prinolix.agent.rpc.axis.CONNECTIONTYPE;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.about.WelcomeDialog;
import com.prinolix.agent.ui.backup.AutomaticBackupDialogThread;
import com.prinolix.agent.ui.backup.BackupTab;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.log.LogEntryContainer;
import com.prinolix.agent.ui.log.LogEntryFrame;
import com.prinolix.agent.ui.log.LogTab;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.agent.ui.profile.StartupProcessor;
import com.prinolix.agent.ui.registration.BackupDisablePopUp;
import com.prinolix.agent.ui.registration.RegistrationTransferService;
import com.prinolix.agent.ui.retrieve.RetrieveTab;
import com.prinolix.agent.ui.summary.SummaryTab;
import com.prinolix.agent.ui.tray.TrayHandler;
import com.prinolix.backgroundnotifier.BackgroundNotifier;
import com.prinolix.util.TraceLog;
import com.prinolix.util.XmlException;
import com.prinolix.util.ui.ModalDialog;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.cli.CommandLine;

public class AgentUI extends JFrame {
    /**
     * Tile image used as the window background when the product type reported by UIContext is 1.
     */
    private static final String BACKGROUND_SV = "backgrounds/greentile.png";

	/**
	 * Tile image used for every other product type.
	 */
	private static final String BACKGROUND_PC = "backgrounds/bluetile.png";

	/**
	 * The four dialog texts below are looked up through UIContext when the class is initialized,
	 * so UIContext must be able to resolve messages before AgentUI is first loaded.
	 */
	private static final String ACCOUNT_REGFAILED_MESSAGE_STRING =
        UIContext.getInstance().getMessage("account.regfailed.message");
	private static final String ACCOUNT_REGFAILED_TITLE_STRING =
        UIContext.getInstance().getMessage("account.regfailed.title");
	private static final String ACCOUNT_UNINITIALIZED_MESSAGE_STRING =
        UIContext.getInstance().getMessage("account.uninitialized.message");
	private static final String ACCOUNT_UNINITIALIZED_TITLE_STRING =
        UIContext.getInstance().getMessage("account.uninitialized.title");
	
	/**
	 * Label key whose pattern is filled with the product name by getApplicationTitle.
	 */
	private static final String APP_TITLE = "application.title";
	
	private final static Logger TRACELOG = TraceLog.getTraceLog();
	
	private CustomTabbedPane    m_tabPanel;
	private SummaryTab          m_summaryTab;
	/**
	 * Smallest frame size, enforced both by getMinimumSize and by the resize listener set up in
	 * initAgentUI.
	 */
	private Dimension           minimumSize             = new Dimension(745, 495);
	/**
	 * A single icon instance shared by every error dialog in this class. The account-invalid path
	 * clears its description before using it.
	 */
	static ImageIcon            errorIcon = (ImageIcon)UIManager.getIcon("OptionPane.errorIcon");
	private BackupTab           m_backupTab;
	private RetrieveTab         m_retrieveTab;

	protected int               m_minHeight;
	protected int               m_minWidth;

	/**
	 * Set from the command-line heal option in initAgentUI. It is only stored and read here.
	 */
	private boolean             healMode                = false;
	/**
	 * Becomes true whenever the frame is hidden, so the next time it is shown it can return to the
	 * Summary tab.
	 */
	private boolean             m_UIClosed              = false;

	/**
	 * Static flag raised by the details button of StandardNotficationDialogBox.
	 * showRegistrationErrorDialog reads it to choose its fallback message. No code shown here
	 * clears it.
	 */
	private static boolean m_bRegFailedExitApp = false;

	public static void setRegistrationFailed() {
	    m_bRegFailedExitApp = true;
	}
	public static boolean isRegistrationFailed() {
	    return m_bRegFailedExitApp;
	}

	/**
	 * Kept false, so getApplicationTitle ignores the version it is given.
	 */
	public final static boolean kAPP_TITLE_INCLUDES_VERSION = false;
	
    /**
     * Registers this frame as the UIContext top component and as the static singleton before any
     * dialog is built. Dialogs elsewhere in this class take their parent from getTopComponent, and
     * the static tab helpers use getAgentUI.
     */
    public AgentUI() {
        super();

        TRACELOG.info("in  AgentUI constructor");    	

        // add additional Swing resources for our localization
        SwingLocaleInitializer.addAdditionalSwingResources();

        // Must come first, because later dialogs cast getTopComponent to a Frame to use it as
        // their parent.
        UIContext.getInstance().setTopComponent(this);

        // Set title and app icon
        setTitle(Brand.getInstance().getProductName());

        setIconImage(UIContext.getInstance().getAppIconImage());
        
        AgentUI.setAgentUI(this);

        // Make sure EventQueue gets a WaitCursorEventQueue, so Wait cursor appears on long operations (e.g. tab switches)
        EventQueue waitQueue = new WaitCursorEventQueue(500);
        // Pushing the queue swaps the application's event dispatching to WaitCursorEventQueue from
        // here on, so every later AWT event passes through it.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);
    }

    /**
     * Runs the startup steps in a fixed order; each later step assumes the earlier ones are done.
     * The product type must be set before the background is chosen, and the account must be
     * checked before any backup starts. The tabs (m_tabPanel) exist only after setupTabs, so none
     * of the static tab helpers may run before that point.
     */
    void initAgentUI( CommandLine cmd ) {
        TRACELOG.info("in initAgentUI");
        

        boolean bFirstBackup = cmd.hasOption(AgentUICmd.OPT_FIRSTBACKUP_SHORT);
        boolean bShowUI      = !cmd.hasOption(AgentUICmd.OPT_NOSHOW_SHORT);
        setHealMode(cmd.hasOption(AgentUICmd.OPT_HEAL_SHORT));

        try {
            // If this remote call fails the product type stays unset, and the background choice
            // further down falls through to the non-type-1 image.
            UIContext.getInstance().setProductType(Services.getInstance().getUtilityService().getProductCode());
	        
        } catch ( RemoteException e ) {
        	TRACELOG.warning("in  catch of setProductType "+e.getMessage());
        	UIContext.getInstance().displayError(e);
        }
        
        // If the wizard is cancelled, showStartupWizard shuts the process down and this method
        // does not return.
        showStartupWizard();
        
        
        // Check if the account number is valid
        try {
        	boolean bValidAccount = false;
        	boolean bInitializedAccount = false;
        	// Polls the account number up to five times while it is valid but not yet initialized,
        	// sleeping 2, 4, 6, 8 and then 10 seconds, which is at most 30 seconds in total. An
        	// invalid account stops the loop after its first read.
        	int nRetryCount = 1;
            RegistrationService regService = Services.getInstance().getRegistrationService();
        	do {
        		TRACELOG.info("checking for account number validity");
	            final String account = regService.getAgentServiceAccountNumber();
	            TRACELOG.info("account number - "+account);
	            final AccountNumber accountNumber = new AccountNumber(account);
	            
	            bInitializedAccount = accountNumber.isInitialized();
	            bValidAccount = accountNumber.isValid(); 
	            if ((bValidAccount) && (!bInitializedAccount)) {
	        		TRACELOG.info("account number is uninitialized, retrieve account number again.");
                    try {
                    	// wait a little longer on each retry for the account number to get initialized
                    	Thread.sleep(nRetryCount*2000);
                    } catch (InterruptedException ignored) {
                    }
	            }
        		// The counter rises on every pass, so the loop condition ends it once the counter
        		// passes 5 even if the account never becomes initialized.
        		nRetryCount++;
	        	
        	} while ((!bInitializedAccount) && (nRetryCount <= 5) && (bValidAccount));
        	
        	// An account that is still uninitialized cancels both showing the window and the first
        	// backup. The two-argument dialog shows the "uninitialized" text with a details
        	// button, and closing it calls totalShutdown.
        	if (!bInitializedAccount) {
                // Do not perform the backup and show the Standard notification dialog box
                // as soon as possible.
        		bShowUI = false;
        		bFirstBackup = false;
        		StandardNotficationDialogBox dlg = new StandardNotficationDialogBox(
                        (Frame)UIContext.getInstance().getTopComponent(),
                        true);
                dlg.showDialogNoDelay(true);
        	}
        	// An invalid account gets a dialog with only a Close button, and that button ends the
        	// process with status 1. If the account was also uninitialized, the previous dialog is
        	// shown as well.
        	if (!bValidAccount) {
        		List<JButton> buttonList = new ArrayList<JButton>();
        		JButton closeButton = new JButton();
        		UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
        		buttonList.add(closeButton);
        		
        		// Modifies the shared static icon, so every later dialog that uses errorIcon sees
        		// this change too.
        		errorIcon.setDescription(null); 
        		StandardNotificationDialog dlg = new StandardNotificationDialog(
                        (Frame)UIContext.getInstance().getTopComponent(), 
                        errorIcon, 
                        buttonList, 
                        UIContext.getInstance().getMessage("account.invalid.title"),
                        UIContext.getInstance().getMessage("account.invalid.message"));
        		
        		closeButton.addActionListener (new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
                        System.exit(1);
        			}
        		});
        		dlg.showDialogNoDelay(true);
        	}
        } catch(RemoteException e) {
        	// A remote failure while reading the account is treated as fatal here, unlike the
        	// other startup steps.
        	UIContext.getInstance().displayError(e);
        	TRACELOG.warning("in  catch of getAgentServiceAccountNumber-"+e.getMessage());
        	TRACELOG.severe(TraceLog.formatException(e));
            System.exit(1);
        }

        // Blocks until the registration service no longer reports a registration in progress. A
        // remote failure ends the process.
        try {
        	// wait while a registration is still in progress
        	waitForRegistrationToGetCompleted(); 
        } catch(RemoteException e) {
        	UIContext.getInstance().displayError(e);
        	TRACELOG.warning("in  catch of initAgentUI - "+e.getMessage());
        	TRACELOG.severe(TraceLog.formatException(e));
            System.exit(1);
        }

        // Account recovery and synchronization are skipped in Media Mode
        if (!UIContext.getInstance().isMediaMode()) {
	        try {
	       		// Only an in-progress transfer of the account-recovery type is monitored. A
	       		// separate sync is then run if the registration service still asks for one.
	       		RegistrationTransferService srv = new RegistrationTransferService();
		        if (srv.isTransferring() && srv.getTransferType().equals(SOAPLOGINTYPE.eLoginAccountRecovery)) {
			        TRACELOG.info("calling account monitorInProgressSynch");
			        AccountSynchronization.monitorInProgressSynch(); // If synch in progress then monitor
		        }
		        if (Services.getInstance().getRegistrationService().isSyncRequired()) {
			        TRACELOG.info("calling synchronizeAccount");
		        	AccountSynchronization.synchronizeAccount();
		        }
	        } catch ( RemoteException e ) {
	        	TRACELOG.warning("in  catch of RegistrationTransferService"+e.getMessage());
	        	UIContext.getInstance().displayError(e);
	        }
        }
        
        boolean bRestartRequired = false; 
        try {
            // A remote failure leaves this flag false, so a first backup requested on the command
            // line may still start.
            bRestartRequired = !Services.getInstance().getRegistrationService().isBackupEnabled();
        } catch(RemoteException re) {
        	TRACELOG.warning("in  catch of RestartRequired"+re.getMessage());
        	UIContext.getInstance().displayError(re);
        }

        // When backups are disabled on the service side, the popup is shown and the first backup
        // is skipped.
        if(bRestartRequired){
            // Show dialog
            final BackupDisablePopUp warn = new BackupDisablePopUp(null);
           warn.showDialog(true);
        
        }
        // perform the first backup if requested
        if( !bRestartRequired && bFirstBackup) {
            try {
                BackupService backupService = Services.getInstance().getBackupService(); 
                if (!backupService.isBackingUp()) {
                    TRACELOG.info("backupservice starting backup");
                    backupService.backup();
                }
            } catch (RemoteException e) {
            	TRACELOG.warning("catch of perform first backup"+e.getMessage());
                UIContext.getInstance().displayError(e);
            }
        }

        setJMenuBar(new AgentMenuBar(this));
        // setupTabs must run before the content pane is filled, because it creates m_tabPanel.
        setupTabs();

        // OverlayLayout stacks the components in the order they are added, with the tab pane first
        // and the tiled background panel added after it.
        getContentPane().setLayout(new OverlayLayout(getContentPane()));
        getContentPane().add(m_tabPanel);
        ImageIcon bgImage;
		// Both branches clear the icon description, so the background carries no accessible text.
		if (UIContext.getInstance().getProductType() == 1) {
	        bgImage = UIContext.getInstance().getIcon(BACKGROUND_SV);
	        bgImage.setDescription("");
        } else {
	        bgImage = UIContext.getInstance().getIcon(BACKGROUND_PC);
	        bgImage.setDescription("");
        }
        TiledImagePanel bgPanel = new TiledImagePanel(bgImage.getImage());
        getContentPane().add(bgPanel);
        pack();
        // Example: a 1920x1080 screen with a 40-pixel taskbar at the bottom gives 1920x1040 usable
        // space, so the frame opens at 800x600. On a smaller screen, each side is capped at the
        // usable space.
        Dimension screenSize = getUsableScreenSize(); 
        setSize(Math.min(screenSize.width, 800), Math.min(screenSize.height, 600));

        // If the user shrinks the frame to 600x400, this resets it to 745x495. A side that is
        // already larger than the minimum is kept.
        addComponentListener(new ComponentAdapter() {
            @Override
			public void componentResized(ComponentEvent event) {
                // Keep the frame at least at its minimum size
                setSize(
                    Math.max(getWidth(), minimumSize.width),
                    Math.max(getHeight(), minimumSize.height)
                );
            }
        });

        // The close box goes through doWindowClose rather than straight to the frame's default
        // close action.
        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent we) {
                doWindowClose();
            }
            @Override
			public void windowOpened(WindowEvent we) {
                TRACELOG.info("windowOpened");
            }
        });

        // Show in center of main display
        setLocationRelativeTo(null);

        // Set title as necessary
        setDefaultTitle();
        
        // Set tray entry tooltip
        TrayHandler.getInstance().setToolTip(getDefaultTitle());
        // The agent window is suppressed only when the "postinstall" option is present and the
        // service's install settings say not to show the agent after installation. A remote
        // failure leaves the window unsuppressed.
        boolean postInstall = cmd.hasOption("postinstall");
        boolean suppressAgent = false;
        try {
        	CNSRegisterInstallSettings registerInstallSettings =
        		Services.getInstance().getUtilityService().getRegisterInstallSettings();
       		suppressAgent = postInstall && !registerInstallSettings.isPostInstallShowAgent();
        } catch (RemoteException e) {
        	TRACELOG.warning("in  catch of setProductType "+e.getMessage());
        	UIContext.getInstance().displayError(e);
        }
        
        // When the window is suppressed, the welcome check still runs, so the welcome dialog can
        // appear without the main window.
        if ( bShowUI ) {
            showWelcome();
            if (!suppressAgent) {
            setVisible(true);
        }
        }
        TRACELOG.info("end of initAgentUI");
    }
    
    /**
     * The main window's close handling, also used by quit from the Mac application menu and dock.
     */
    public void doWindowClose() {
        // The window is always hidden and the retrieve credentials always cleared. After that,
        // media mode ends the process with status 0, while other modes reset to the Summary tab
        // and say goodbye to the service but keep the process alive.
        TRACELOG.info("windowClosing");
        setVisible(false);
        clearRetrievePasswordFromMemory();
        if (UIContext.getInstance().isMediaMode()) {
            dispose();
            try {
                // A one-second pause after dispose and before exiting the process.
                Thread.sleep(1000);
            } catch (InterruptedException f) {
                // Could not do anything here
            }
            System.exit(0);
        } else {
            // Resetting to the Summary tab before disconnecting means the next showing starts
            // there. setVisible(false) has already set m_UIClosed for the same purpose.
            switchToSummaryTab();
            try {
            	disconnectFromService();
            } catch ( RemoteException e ) {
            	TRACELOG.warning("catch of disconnectFromService"+e.getMessage());
            	UIContext.getInstance().displayError(e);
            }
        }
    }

    /**
     * Ties the frame's iconified or normal state to its visibility and tracks m_UIClosed. Each
     * call that shows the window outside media mode starts a new AutomaticBackupDialogThread.
     */
    @Override
    public void setVisible(boolean visible) {
        // As soon as the GUI is set to visible, change the state
    	if (!visible) {
            // The state is changed before super.setVisible, so a hidden frame is iconified and a
            // shown frame comes back restored.
            super.setState(JFrame.ICONIFIED);
        }else{
        super.setState(JFrame.NORMAL);
        }
        super.setVisible(visible);
        TRACELOG.info("setVisible "+visible);
        // Start the automatic backup dialog thread
        if ( visible && !UIContext.getInstance().isMediaMode()){
            TRACELOG.info("starting autoBackupDlgThread");
            Thread autoBackupDlgThread = new AutomaticBackupDialogThread();
            autoBackupDlgThread.start();
        }
        if ( visible ) {
            toFront();

            // The reset to the Summary tab happens only after the window was hidden, and not while
            // the tab pane shows a modal panel, so a panel the user is working in is not replaced.
            if ( m_UIClosed && !m_tabPanel.isDisplayingModalPanel()) {
                // Reset state
                switchToSummaryTab();
                m_UIClosed = false;
            }
        }
        else {
            m_UIClosed = true;
        }
    }

    /**
     * Sends goodBye to the utility service. Any RemoteException goes back to the caller, which
     * both callers in this class report through displayError.
     */
    public static void disconnectFromService() throws RemoteException {
        TRACELOG.info("in disconnectFromService");	
        UtilityService srv = Services.getInstance().getUtilityService();
        srv.goodBye();
    }

	/**
	 * Returns the primary screen size minus the insets taken by taskbars or docks on the default
	 * screen device. Example: a 1440x900 screen with a 25-pixel top menu bar gives 1440x875.
	 */
	public Dimension getUsableScreenSize() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsConfiguration gc = ge.getDefaultScreenDevice().getDefaultConfiguration();
		Dimension screenSize = toolkit.getScreenSize();
		Insets screenInsets = toolkit.getScreenInsets(gc);
		screenSize.height -= screenInsets.top + screenInsets.bottom;
		screenSize.width -= screenInsets.left + screenInsets.right;
		return screenSize;
	}

	/**
	 * Set title of GUI when appropriate
	 */
	public void setDefaultTitle() {
		// Set default title
		// This is a separate thread to ensure that we don't freeze the GUI on launch
		TRACELOG.info("in setDefaultTitle");
		// Fetching the title makes a remote call, so it runs off the event thread. Only the final
		// setTitle is handed back to Swing through invokeLater.
		Thread fillTabThread = new Thread( new Runnable() {
			public void run() {
				String title;
				try {
					// getDefaultTitle returns null when its remote call fails, and that null is
					// still passed to setTitle.
					title = getDefaultTitle();

			        SwingUtilities.invokeLater (new Runnable() {
			            public void run() {
			            	setTitle(title);
				        }
				    });	

				} catch (Exception e) {
					TRACELOG.warning("catch of setDefaultTitle");
				}
		    }
		} );		
		fillTabThread.start();
	}
	/**
	 * Builds the branded window title from the product name and the service version. Any
	 * exception, not only a RemoteException, yields null. initAgentUI also calls it directly on
	 * its own thread for the tray tooltip.
	 */
	public String getDefaultTitle() {		
		TRACELOG.info("getDefaultTitle");		
		String title = null;
        try {
        	UtilityService utilityService = Services.getInstance().getUtilityService();
			String version = utilityService.getAgentServiceVersion();
			title = getApplicationTitle(Brand.getInstance().getProductName(),version);
		} catch (Exception e) {
			title = null;
		}
		return title;
	}


    /**
     * display the Welcome screen for first install
     */
    private void showWelcome() {
        TRACELOG.info("in showWelcome");
        try {
            UtilityService  utilityService = Services.getInstance().getUtilityService();
            boolean isWelcome = utilityService.isWelcomeNeeded();
            TRACELOG.info("ShowWelcome - "+isWelcome);
            // Outside media mode, a pending welcome also moves the frame to the Backup tab, unless
            // a backup is already running.
            if (isWelcome && !UIContext.getInstance().isMediaMode()) {
                BackupService backupService = Services.getInstance().getBackupService();
                if (!backupService.isBackingUp()) {
                    m_tabPanel.setSelectedComponent(m_backupTab);
                }

                final JFrame mainFrame = this;
                // The extra thread only queues the dialog with invokeLater, so the dialog is built
                // on the event thread after events already in the queue.
                Thread thread = new Thread(new Runnable() {
                    @Override
					public void run() {
                        SwingUtilities.invokeLater (new Runnable() {
                            public void run() {
                                WelcomeDialog hi = new WelcomeDialog(mainFrame);
                                hi.showDialog(true);
                            }
                        });
                    }
                });
                thread.start();
            }
        } catch (RemoteException e) {
            TRACELOG.warning("in catch showWelcome-"+e.getMessage());
            UIContext.getInstance().displayError(e);
        }
    }

	/**
	 * Example: for product name "X", MessageFormat puts "X" into the {0} slot of the
	 * application.title pattern. While kAPP_TITLE_INCLUDES_VERSION is false, the version string is
	 * never used.
	 */
	static String getApplicationTitle(String productName, String version) {
		String nameString;
		if (kAPP_TITLE_INCLUDES_VERSION) {
			nameString = productName+" v"+ version;
		} else {
			nameString = productName;
		}
		Object[] nameArgs = {nameString};
        return MessageFormat.format(UIContext.getInstance().getLabel(APP_TITLE), nameArgs);
	}	
	
    public void setHealMode(boolean healMode) {
        this.healMode = healMode;
    }

    public boolean isHealMode() {
        return healMode;
    }

    /**
     * Returns the shared field itself, not a copy, so a caller that changes it also changes the
     * limit the resize listener enforces.
     */
    @Override
	public Dimension getMinimumSize() {
        return minimumSize;
    }


    /**
     * Initialise the tabs
     */
    private void setupTabs() {
        // Tab order decides the indices used below. Normal mode has Summary 0, Backup 1, Retrieve
        // 2 and Log 3. Media mode has only Retrieve 0 and Log 1, and m_summaryTab and m_backupTab
        // stay null.
        m_tabPanel = new com.prinolix.agent.ui.CustomTabbedPane(JTabbedPane.BOTTOM);
        if (!UIContext.getInstance().isMediaMode()) {
            // Add Summary tab
            m_summaryTab = new SummaryTab(m_tabPanel);
            m_tabPanel.addTab(m_summaryTab);

            // Add backup tab
            m_backupTab = new BackupTab(m_tabPanel);
            m_tabPanel.addTab(m_backupTab);
        }

        // Add retrieve tab
        RetrieveTab retrieveTab = new RetrieveTab(m_tabPanel);
        m_tabPanel.addTab(retrieveTab);
        m_retrieveTab = retrieveTab;

        m_tabPanel.addTab(new LogTab(m_tabPanel));

        // Set mnemonics
        m_tabPanel.setMnemonicAt(0, KeyEvent.VK_1);
        m_tabPanel.setMnemonicAt(1, KeyEvent.VK_2);

        if (!UIContext.getInstance().isMediaMode()) {
            m_tabPanel.setMnemonicAt(2, KeyEvent.VK_3);
            m_tabPanel.setMnemonicAt(3, KeyEvent.VK_4);
        }
    }

    public void displayModalTab(JComponent panel) {
        m_tabPanel.displayModalPanel(panel);
    }

	/**
	 * Static reference to the frame, set in the constructor and read by every static helper below.
	 * Those helpers assume a frame exists and that initAgentUI has built its tab pane.
	 */
	static AgentUI agentUi = null;
	static void setAgentUI(AgentUI newAgentUi)
	{
		agentUi = newAgentUi;
	}
	public static AgentUI getAgentUI()
	{
  		return agentUi;
	}
    /**
     * Switch to the Summary tab, and ensure a backup gets started
     * The backup will start no matter who is backing up
     */
    public static void switchToSummaryTabAndKickBackupOff() {
        TRACELOG.info("in switchToSummaryTabAndKickBackupOff");
    	AgentUI agentUi = AgentUI.getAgentUI();
        int summaryTabIndex = agentUi.m_tabPanel.indexOfComponent(agentUi.m_summaryTab);
        if (summaryTabIndex != -1) {
            agentUi.m_tabPanel.setSelectedIndex(summaryTabIndex);
            agentUi.m_summaryTab.forceBackupNow();
        }
    }

    /**
     * Switch to the Summary tab. This does NOT kick off a backup
     */
    public static void switchToSummaryTab() {
        TRACELOG.info("in switchToSummaryTab");
    	AgentUI agentUi = AgentUI.getAgentUI();
        // Selecting a different index is left to the tab pane. When the Summary tab is already
        // selected, the else branch calls onSelected directly so the tab is refreshed anyway.
        int summaryTabIndex = agentUi.m_tabPanel.indexOfComponent(agentUi.m_summaryTab);
        int currentlySelectedIndex = agentUi.m_tabPanel.getSelectedIndex();
        if (summaryTabIndex != -1 && summaryTabIndex != currentlySelectedIndex) {
            agentUi.m_tabPanel.setSelectedIndex(summaryTabIndex);
        }
        else {
            // Whether or not it is selected this needs to be refreshed
            agentUi.m_summaryTab.onSelected();
        }
    }

    /**
     * Switch to Summary tab once a backup actually starts.
     * Doing this asynchronously.
     */
    public static void switchToSummaryTabAfterBackupStarts() {

        TRACELOG.info("in switchToSummaryTabAfterBackupStarts");
        
        // Polls the backup service in the background so the caller is not blocked.
        new Thread(new Runnable() {
            public void run() {
                BackupService backupService = Services.getInstance().getBackupService();
                try {
                    // Wait ~20 seconds to see if the backup gets started here
                    int nCounter = 0;
                    // Up to 40 checks with a 500 ms pause between them, or about 20 seconds. It
                    // switches on the first check that finds a backup or scan running. An
                    // interrupted sleep still counts as one check.
                    while (nCounter < 40) {
                        try {
                            if (backupService.isBackingUp() || backupService.isScanning()) {
                                // Switch to Summary screen, showing the backup count
                                AgentUI.switchToSummaryTab();
                                break;
                            }
                            else {
                                Thread.sleep(500);
                            }
                        }
                        catch (InterruptedException ie) {
                            // Don't do anything
                        }
                        nCounter++;
                    }
                } catch (RemoteException re) {UIContext.getInstance().displayError(re);}
            }
        }).start();
    }
    /**
     * Determine if the Backup, Summary or Retrieve tab is active
     * @return flag to indicate if a tab is active or not
     */
    public boolean isAnyTabActive(){
    	TRACELOG.info("in isAnyTabActive");
        boolean bActive = false;
    	AgentUI uiService = AgentUI.getAgentUI();
        int backupTabIndex = uiService.m_tabPanel.indexOfComponent(uiService.m_backupTab);
        int summaryTabIndex = uiService.m_tabPanel.indexOfComponent(uiService.m_summaryTab);
        int retrieveTabIndex = uiService.m_tabPanel.indexOfComponent(uiService.m_retrieveTab);
        int selectedTabIndex = uiService.m_tabPanel.getSelectedIndex();
        // True when the selected index matches the Summary, Backup or Retrieve tab, so only the
        // Log tab, or another panel, gives false.
        if((backupTabIndex == selectedTabIndex) || (summaryTabIndex == selectedTabIndex) ||(retrieveTabIndex == selectedTabIndex)){
            bActive = true;
        }
        return bActive;
    }

    /**
     * Refreshes the Summary tab if it is currently selected
     */
    public static void refreshSummaryTab() {
        TRACELOG.info("in refreshSummaryTab");
    	final AgentUI uiService = AgentUI.getAgentUI();
        // Compares by identity, so the refresh happens only while the Summary tab is the selected
        // component.
        if (uiService.m_tabPanel.getSelectedComponent() == uiService.m_summaryTab) {
            uiService.m_summaryTab.refresh();
            uiService.m_summaryTab.validate();
        }
    }

    /**
     * Determine if the Backup tab is active
     * @return BackupTab flag indicating if the Backup tab is active
     */
    public boolean isBackupTabActive(){
    	TRACELOG.info("in isBackupTabActive");
        return isTabActive(m_backupTab);
    }

    /**
     * Determine if the Retrieve tab is active
     * @return RetrieveTab flag indicating if the Retrieve tab is active
     */
    public boolean isRetrieveTabActive(){
    	TRACELOG.info("in isRetrieveTabActive");
        return isTabActive(m_retrieveTab);
    }

    /**
     * Determine if a specified tab in the collection is active
     * @param activeTab The specified tab to be examined
     * @return flag to indicate if the specified tab is active or not
     */
    private boolean isTabActive(Tab activeTab){
        boolean bActive = false;
    	AgentUI uiService = AgentUI.getAgentUI();
        // Compares the tab's index in the pane with the selected index. A tab that is not in the
        // pane has index -1.
        int TabIndex = uiService.m_tabPanel.indexOfComponent(activeTab);
        if(TabIndex == uiService.m_tabPanel.getSelectedIndex()){
            bActive = true;
        }
        return bActive;
    }

    /**
     * Mark the Backup tab as needing a scan, and rescan right away if it is active.
     */
    public void rescan() {
        // The scan flag is always set. An immediate rescan happens only while the Backup tab is
        // selected.
        m_backupTab.setNeedToScan();
        if (isBackupTabActive()) {
        	TRACELOG.info("calling rescan");
            m_backupTab.rescan();
        }
    }

    /**
     * Repopulate the Retrieve Tree.
     */
    public void refreshRetrieveView() {
        m_retrieveTab.populateRetrieveTree();
    }
	
    /**
     * wait for registration to be completed
     */
    private void waitForRegistrationToGetCompleted() throws java.rmi.RemoteException {
    	try {
		    RegistrationService ts = Services.getInstance().getRegistrationService();
		    // Waits in 2-second steps only while a registration transfer is in progress. Any other
		    // transfer type, or no transfer, returns at once.
		    while (ts.isRegistering() && ts.getTransferType().equals(SOAPLOGINTYPE.eLoginRegistration)) {
		        try {
		        	Thread.sleep(2000);
		        } catch (InterruptedException e) {
		            // Not interested
		        }
		    }
    	} catch(RemoteException e) {
    		TRACELOG.warning("in  catch of waitForRegistrationToGetCompleted "+e.getMessage());
    		// Rethrown after logging, so initAgentUI's handler reports the error and ends the
    		// process.
    		throw e;
    	}
    }
    /**
     * Called on every window close so entered retrieve credentials do not outlive the hidden
     * window.
     */
    public static void clearRetrievePasswordFromMemory() {
        AgentUI agent = AgentUI.getAgentUI();
        agent.m_retrieveTab.clearUserCredentials();
    }

	/**
	 * A backup the user started is allowed on any allowed connection. On a disallowed one,
	 * typically dial-up, it is allowed only if permissions permit manual backup over dial-up.
	 * Otherwise an error dialog is shown and false is returned. A remote failure is reported and
	 * also returns false.
	 */
	public static boolean allowManualBackup() {
        UtilityService srv = Services.getInstance().getUtilityService();
        try {
            CNSConnectionInfo conninfo = srv.isConnectionAllowed();
            if (conninfo.isBConnectionAllowed()) {
                return true;
            }

            CNSPermissionSettings permissions = srv.getPermissionSettings();
            if ( permissions.isAllowManualBackupOverDialup()) {
                return true;
            }
            // Place up a error dialogue
            dialupConnectionNotAllowed(conninfo.getEConnectionType());
            return false;
        } catch(RemoteException ex) {
        	UIContext.getInstance().displayError(ex);
            return false;
        }
    }
	/**
	 * Same decision as allowManualBackup but using the automatic-backup permission. A refusal or a
	 * remote failure returns false without showing any dialog.
	 */
	public static boolean allowAutomaticBackup() {
        UtilityService srv = Services.getInstance().getUtilityService();
        try {
            CNSConnectionInfo conninfo = srv.isConnectionAllowed();
            if (conninfo.isBConnectionAllowed()) {
                return true;
            }

            CNSPermissionSettings permissions = srv.getPermissionSettings();
            if ( permissions.isAllowAutomaticBackupOverDialup()) {
                return true;
            }
            return false;
        } catch(RemoteException ex) {
            return false;
        }
    }

    private static void dialupConnectionNotAllowed(final CONNECTIONTYPE eConnectionType) {
        final String BACKUP_NOW                       = "backup.backup";
        final String BACKUP_ERROR                     = "backup.overdialup.error.title";
        final String BACKUP_OVERDIALUP_MESSAGE        = "backup.overdialup.error.message";
        final String BACKUP_OVERDIALUP_VPN_MESSAGE    = "backup.overdialup.vpn.error.message";

        // A virtual connection gets the VPN wording. Every other connection type gets the general
        // dial-up message.
        final String ERROR_MSG_TYPE              = eConnectionType == CONNECTIONTYPE.eVirtualConnection ?
                                                    BACKUP_OVERDIALUP_VPN_MESSAGE                      :
                                                    BACKUP_OVERDIALUP_MESSAGE                          ;
                                                 
        JButton buttonClose  = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "close");

		ArrayList<JButton> buttons = new ArrayList<JButton>();
        buttons.add(buttonClose);

		// If this Class is used give the error Message 
		final class BackupNotAllowedOverDialup extends StandardNotificationDialog {
				
			public BackupNotAllowedOverDialup(Component component, Icon icon, ArrayList<JButton> buttons, String title,
					String message) {
				super((Frame)UIContext.getInstance().getTopComponent(), component, icon, buttons, title, message, 250);
			}
	
			@Override
			public void closeDialog() {
				setVisible(false);
			}
		}

		final BackupNotAllowedOverDialup backupNotAllowedDialog = new BackupNotAllowedOverDialup (
            null,
			errorIcon,
			buttons,
			UIContext.getInstance().getMessage(BACKUP_ERROR),
			UIContext.getInstance().getMessage(ERROR_MSG_TYPE));
									
		// The Close button hides the dialog through showDialog(false).
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					backupNotAllowedDialog.showDialog(false);
			}
		});
									
		backupNotAllowedDialog.showDialog(true);
    }

    /**
     * Function to display the registration failed dialog screen
     * the dialog can either display the modeless dialog box or the 
     * modal dialog box.
     */
    private static void showRegistrationErrorDialog(boolean modal, final Dialog parent) {

        String trueName = null;
        List<LogEntryInfo> logs = null;
        LogService m_logService = null;
        LogEntryInfo lastInfo = null;
        m_logService = Services.getInstance().getLogService();
        try {
            // Get all log entries
            logs = m_logService.getAllLogs((byte)0);
            if (0 == logs.size()) {
                // Display dialog stating account has been Naked
                StandardNotficationDialogBox dlg = new StandardNotficationDialogBox(
                        (Frame)UIContext.getInstance().getTopComponent(),
                        errorIcon,
                        ACCOUNT_REGFAILED_TITLE_STRING, 
                        ACCOUNT_REGFAILED_MESSAGE_STRING,
                        false,
                        !modal);
                dlg.setModal(modal);
                dlg.showDialogNoDelay(true);
            } else {
                    // Display the last failed registration log entry
                trueName = logs.get(logs.size() - 1).getTruename();
                LogEntry entry = m_logService.getLogEntry(trueName);
                if (modal) {
                    ModalDialog dlg = new ModalDialog( parent,
                        UIContext.getInstance().getLabel("logs.entry.title")) {
                        // The fixed id identifies this dialog to ModalDialogSequencer, which
                        // receives it before it is made visible.
                        @Override
                        public String getUniqueId() {
                            return "FailedRegistration";
                        }
                    };
                    dlg.setContentPane(new LogEntryContainer(entry, dlg, true, false));
                    dlg.pack();
                    dlg.setSize(640, 480);
                    ModalDialogSequencer.getInstance().registerDialog(dlg);
                    dlg.setVisible(true);
                } else {
                    LogEntryFrame dlg = new LogEntryFrame(entry,true);
                    dlg.setLocationRelativeTo(UIContext.getInstance().getTopComponent());
                    dlg.setVisible(true);
                }
            }
        } catch (LocalizationException le) {
            UIContext.getInstance().displayError("localization.error", le);
        } catch (XmlException xe) {
             LogEntry.displayParseError();       
        } catch (Exception e) {
            // The only caller is the details button, which raises the flag first. So any other
            // failure here falls back to the generic registration-failed message rather than the
            // log-read error.
            if (isRegistrationFailed()) {
                // Cannot find the registration log, display the message shown to the customer for
                // failed registration.
                StandardNotficationDialogBox dlg = new StandardNotficationDialogBox(
                            (Frame)UIContext.getInstance().getTopComponent(),
                         errorIcon, 
                         ACCOUNT_REGFAILED_TITLE_STRING,
                         ACCOUNT_REGFAILED_MESSAGE_STRING,
                         false,
                         !modal);
                dlg.setModal(modal);
                dlg.showDialogNoDelay(true);
            } else {
                UIContext.getInstance().displayError("logs.read.error", e);
            }
        }
    }

	/**
	 * Disconnects the agent and then the background notifier, each in its own try, so a failure in
	 * the first still lets the second run. It then always exits the process with status 1.
	 */
	public static void totalShutdown() {
		try {
			disconnectFromService();
		} catch ( RemoteException e ) {
			TRACELOG.warning("catch of disconnectFromService"+e.getMessage());
			UIContext.getInstance().displayError(e);
		}
		try {
			BackgroundNotifier.disconnectFromService();
		} catch ( RemoteException e ) {
			TRACELOG.warning("catch in Background notifier disconnectFromService "+e.getMessage());
			UIContext.getInstance().displayError(e);
		}
	    System.exit(1);
	}
	
	/**
	 * Error dialog with an optional details button. exitOnClose decides whether Close shuts the
	 * whole process down or only disposes this dialog's window.
	 */
	public static class StandardNotficationDialogBox extends StandardNotificationDialog {

		/**
		 * Uses the account-uninitialized texts with the details button shown.
		 */
		public StandardNotficationDialogBox(Frame parent, boolean exitOnClose) {
            this(parent, errorIcon, ACCOUNT_UNINITIALIZED_TITLE_STRING, 
                 ACCOUNT_UNINITIALIZED_MESSAGE_STRING, true, exitOnClose);
        }

        public StandardNotficationDialogBox(Frame parent, Icon icon, String title, 
                              String message, boolean showViewDetails, final boolean exitOnClose) {
            super(parent);
            setDialogIcon(icon);
            setDialogTitle(title);
            setMessage(message);

            List<JButton> buttonList = new ArrayList<JButton>();
            final JButton closeButton = new JButton();
            final JButton detailsButton = new JButton();

            UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
            UIContext.getInstance().setupButtonFromBundle(detailsButton, "dialog.error.details.show");
            
            // The details button is placed before Close only when requested. Close is always
            // present.
            if (showViewDetails) {
                buttonList.add(detailsButton);
            }
            buttonList.add(closeButton);
            setDialogButtons(buttonList);

            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (exitOnClose) {
                        AgentUI.totalShutdown();
                    } else {
                        SwingUtilities.getWindowAncestor(StandardNotficationDialogBox.this).dispose();
                    }
                }
            });
            
            detailsButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The flag is raised before the error dialog opens, so that dialog's fallback
                    // path shows the registration-failed message. The details view is modal
                    // exactly when this box does not exit on close.
                    AgentUI.setRegistrationFailed();
                    // Display the error window
                    showRegistrationErrorDialog(!exitOnClose, StandardNotficationDialogBox.this);
                    // make this dialog non-visible 
                    StandardNotficationDialogBox.this.setVisible(false);
                }
            });

            // clear the inactive/NAK flag if activation is allowed
            RegistrationService registrationService = Services.getInstance().getRegistrationService();
            try {
	            // Runs each time a box is constructed and makes a remote call.
	            if (registrationService.isActivationAllowed()) {
	                TRACELOG.info("Clear the inactive/NAK flag");
	                registrationService.setAgentActive(false, false);
	            }
            } catch(RemoteException e) {
                UIContext.getInstance().displayError(e);
            }

        }
    }

	/**
	 *  Show the startup wizard, shutting down if it is cancelled
	 */
	private void showStartupWizard() {
		
		// Runs the startup wizard before any account checks. Cancelling it resets the agent's
		// active flags and then ends the process through totalShutdown.
		StartupProcessor sp = new StartupProcessor();
		sp.doStartupProcess();
		
        if(sp.isStartupWizardCancelled()){
            // clear the inactive and NAK flag
            RegistrationService registrationService = Services.getInstance().getRegistrationService();
            try {
                registrationService.setAgentActive(false, false);
            } catch(RemoteException e) {
                UIContext.getInstance().displayError(e);
            }

		    TRACELOG.info("Startup wizard cancelled.");
	        totalShutdown();
	    }
    }
	
    /**
     * Reads the flag from the service's view settings. A remote failure is reported and gives
     * false.
     */
    public boolean isDoNotPromptForBackupEnabled()
    {
    	boolean doNotPrompt = false;
    	
    	try
    	{
    		UtilityService utilityService = Services.getInstance().getUtilityService();
    		doNotPrompt = utilityService.getViewSettings().isDoNotPromptForBackupEnabled();
    	}
    	catch(RemoteException re) {UIContext.getInstance().displayError(re);}
    	
    	return doNotPrompt;
    }
    
    /**
     * Read-modify-write: fetches the current view settings, changes only this flag and sends the
     * whole object back, so the other settings keep their service-side values.
     */
    public void setDoNotPromptForBackupEnabled(boolean doNotPrompt)
    {
    	try
    	{
    		UtilityService utilityService = Services.getInstance().getUtilityService();
    		CNSViewSettings vs = utilityService.getViewSettings();
    		vs.setDoNotPromptForBackupEnabled(doNotPrompt);
    		utilityService.setViewSettings(vs);
    	}
    	catch(RemoteException re){UIContext.getInstance().displayError(re);}
    }
}
