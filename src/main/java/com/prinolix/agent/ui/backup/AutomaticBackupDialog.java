/*
 * Asks the user what to do about an upcoming scheduled backup while a countdown runs: delay it by
 * a chosen number of minutes, back up now, or cancel it. The dialog is shown either directly by
 * showDialog, which blocks the caller, or through the notifier path in showTheDialog.
 * displayedFromNotifier records which path was used, so closeDialog closes the matching way. run
 * is the countdown on dialogTimer: it refreshes the "when" label each whole minute and, if time
 * runs out, sets isTimedOut and closes. The OK handler stops the countdown, closes the dialog,
 * sends the choice to BackupService and queues a summary-tab refresh.
 */
package com.prinolix.agent.ui.backup;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.SelectableJLabelTextArea;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.backgroundnotifier.NotificationDialogAlwaysOnTop;
import com.prinolix.util.AgentUtils;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class AutomaticBackupDialog extends NotificationDialogAlwaysOnTop implements Runnable {

    /**
     * Resource keys for the dialog's labels and messages, resolved through UIContext.
     */
    public final static String TITLE = "backup.automatic.title";
    public final static String MESSAGE = "backup.automatic.message";
    public final static String CHOOSE = "backup.automatic.choose";
    public final static String WHEN = "backup.automatic.when";
    public final static String BACKUP = "backup.backup";
    public final static String DELAY = "backup.delay";
    public final static String DELAY_ITEM0 = "backup.delay.item0";
    public final static String DELAY_ITEM1 = "backup.delay.item1";
    public final static String DELAY_ITEM2 = "backup.delay.item2";
    public final static String DELAY_ITEM3 = "backup.delay.item3";
    public final static String DELAY_ITEM4 = "backup.delay.item4";

    public final static String CANCEL = "backup.cancel";
    public final static String OK = "backup.ok";

	/**
	 * Durations are in milliseconds; SLEEP_INTERVAL is the length of one countdown tick.
	 */
	private static long ONE_MINUTE = 60000L;
    private static long SLEEP_INTERVAL = 1000L;
    /**
     * Minutes a scheduled backup is pushed back when showTheDialog cannot prompt because a modal
     * dialog is open or the agent is busy.
     */
    private static int DELAY_MINUTES = 10; // minutes
    
    /**
     * The pattern is read once, when the class loads; updateTimerMsg fills its first argument with
     * a minute count.
     */
    private static final String whenMsg = UIContext.getInstance().getMessage(WHEN);
    
    public final static String DONOT_PROMPT_AGAIN = "backup.donotprompt";
    
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JComboBox delayLength;
    private JRadioButton delayRadio;
    private JRadioButton nowRadio;
    private JRadioButton cancelRadio;
    private JLabel whenLabel;

    /**
     * Reference to this dialog for the anonymous listeners, where "this" names the listener.
     */
    private AutomaticBackupDialog thisDialog;

    /**
     * Countdown thread running this dialog's run(). A Thread can be started only once, so each
     * dialog object supports a single countdown.
     */
    private Thread dialogTimer;
    /**
     * Countdown length in milliseconds, passed to the constructor.
     */
    private long displayDuration;
    /**
     * Set by run() only when the countdown reaches zero; showDialog returns it.
     */
    private boolean isTimedOut = false;
	private BackupService backupService;
    private RetrieveService retrieveService;
	/**
	 * True only when the dialog is shown through showTheDialog; it selects how closeDialog closes.
	 */
	private boolean displayedFromNotifier = false;
	private JCheckBox doNotPrompt;

    public AutomaticBackupDialog(long duration)
    {
    	backupService = Services.getInstance().getBackupService();
    	retrieveService = Services.getInstance().getRetrieveService();
        thisDialog = this;
        
        dialogTimer =  new Thread(this);

	    displayDuration = duration;
	    
	    // The dialog is modal, so setVisible(true) in showDialog blocks the caller until the
	    // dialog is hidden.
	    setModal(true);
	    setResizable(false);
	    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	    setTitle(Brand.getInstance().getProductName());
	    getContentPane().setLayout(new java.awt.BorderLayout());
	    {
	    	final JLabel label = new JLabel();
	    	label.setBorder(new EmptyBorder(10, 10, 10, 10));
	    	label.setVerticalAlignment(JLabel.TOP);
	    	final ImageIcon medShieldIcon = UIContext.getInstance().getIcon("shield32x32.png");
	    	medShieldIcon.setDescription(null);
	    	label.setIcon(medShieldIcon);
		    getContentPane().add(label, "West");
	    }
	    final SelectableJLabelTextArea chooseLabel;
	    {
		    final JPanel centerPanel = new JPanel();
		    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
	    	centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		    getContentPane().add(centerPanel, BorderLayout.CENTER);
			{
			    JLabel messageLabel = new JLabel();
			    centerPanel.add(messageLabel);
			    messageLabel.setText(UIContext.getInstance().getMessage(MESSAGE));
			    messageLabel.setFont(messageLabel.getFont().deriveFont(java.awt.Font.BOLD));
			}
	    	centerPanel.add(Box.createVerticalStrut(15));
			{
				chooseLabel = new SelectableJLabelTextArea(UIContext.getInstance().getMessage(CHOOSE));
				chooseLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
				centerPanel.add(chooseLabel); 
			}
		    centerPanel.add(Box.createVerticalStrut(10));
	        {        	
	            delayRadio = new JRadioButton();
	            // Delay is the preselected choice; the three radio buttons share buttonGroup, so
	            // one selection replaces another.
	            delayRadio.setSelected(true);
		        buttonGroup.add(delayRadio);
		        delayRadio.setText(UIContext.getInstance().getLabel(DELAY));
			    centerPanel.add(delayRadio);
			}
		    {
		    	final JPanel comboPanel = new JPanel();
		    	FlowLayout comboLayout = new FlowLayout();
		    	comboLayout.setVgap(0);
		    	comboLayout.setHgap(20);

		    	comboLayout.setAlignment(FlowLayout.LEFT);
		    	comboPanel.setLayout(comboLayout);
		    	comboPanel.setMaximumSize(new Dimension(200, 20));
		    	comboPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		    	centerPanel.add(comboPanel);
		    	{
		    		delayLength = new javax.swing.JComboBox();
		    		String[] delayStrings = new String[] {
		    					UIContext.getInstance().getLabel(DELAY_ITEM0),
								UIContext.getInstance().getLabel(DELAY_ITEM1),
								UIContext.getInstance().getLabel(DELAY_ITEM2),
								UIContext.getInstance().getLabel(DELAY_ITEM3),
								UIContext.getInstance().getLabel(DELAY_ITEM4)
	    					};
	    			delayLength.setModel(new DefaultComboBoxModel(delayStrings));
	    	        // Index 1 preselects the second delay item, which getDelayLength maps to 10
	    	        // minutes.
	    	        delayLength.setSelectedIndex(1);
		    	}
		    	comboPanel.add(delayLength);
		    }
	        {
        		nowRadio = new JRadioButton();
        		buttonGroup.add(nowRadio);
        		nowRadio.setText(UIContext.getInstance().getLabel(BACKUP));
        		centerPanel.add(nowRadio);        		
	        }
	        {
        		cancelRadio = new JRadioButton();
        		buttonGroup.add(cancelRadio);
        		cancelRadio.setText(UIContext.getInstance().getLabel(CANCEL));
        		centerPanel.add(cancelRadio);        		
	        }
		    centerPanel.add(Box.createVerticalStrut(5));
	        {
	            whenLabel = new JLabel();
	            centerPanel.add(whenLabel);
	            // The first label rounds the duration up to whole minutes; e.g. 90000 ms gives
	            // ceil(1.5) = 2.
	            updateTimerMsg((long) Math.ceil((double)displayDuration / ONE_MINUTE));
			}
	        centerPanel.add(Box.createVerticalStrut(10));
            {
                doNotPrompt = UiUtils.createJCheckBoxButton(DONOT_PROMPT_AGAIN);
                centerPanel.add(doNotPrompt);
            }
		}
	    {
		    final JPanel southPanel = new JPanel();
		    southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
		    getContentPane().add(southPanel, BorderLayout.SOUTH);
		    {
		    	southPanel.add(new JSeparator());
		    }
		    {
		    	JPanel buttonPanel = new JPanel();
		    	FlowLayout buttonLayout = new FlowLayout();
		    	buttonLayout.setHgap(10);
		    	buttonLayout.setAlignment(FlowLayout.RIGHT);
		    	buttonPanel.setLayout(buttonLayout);
		    	southPanel.add(buttonPanel);
		    	{
		    		final JButton okButton = new JButton();
		    		buttonPanel.add(okButton);
		    		okButton.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT);
		    		okButton.setText(UIContext.getInstance().getLabel(OK));
		    		okButton.addActionListener(new ActionListener()
				        {
                            public void actionPerformed(ActionEvent e) {
                                // The do-not-prompt choice is saved only when the main AgentUI
                                // exists.
                                if(thisDialog.isDoNotPromptAgain() && (AgentUI.getAgentUI() != null))
                                {
                                    AgentUI.getAgentUI().setDoNotPromptForBackupEnabled(true);
                                }

                                // The countdown is stopped first, so it cannot time out and close
                                // the dialog again while the choice is being handled.
                                dialogTimer.interrupt();
                                
                                // The dialog is closed before the remote calls, so a slow or
                                // failing call does not hold it on screen.
                                closeDialog();
                                
				        		try
				        		{
				        			// Only the selected radio's branch runs. Back up now cancels
				        			// the schedule, then starts a backup from the summary tab.
				        			if (thisDialog.isDelayed()) {
				        				backupService.delayScheduledBackup(thisDialog.getDelayLength());
				        			}
				        			else if (thisDialog.isCancelled()) {
				        				backupService.cancelScheduledBackup();
				        			}
				        			else if (thisDialog.isBackupNow()) {
				        				backupService.cancelScheduledBackup();
				        				AgentUI.switchToSummaryTabAndKickBackupOff();
				        			}
				        		}
				        		catch (RemoteException re) {
				        			// A remote failure is reported as an error, and the summary
				        			// tab is refreshed either way.
				        			UIContext.getInstance().displayError(re);
				        		}
						        refreshSummaryTab();
				        }
				    });
		    		buttonPanel.add(okButton);
		    	}		    	
			}
	    }
		// The dialog is packed once for layout, then the selectable text is set to 35 columns. The
		// content is then revalidated and packed again, so the final size reflects that width.
		this.pack();
		chooseLabel.setColumns(35);
	    ((JComponent)getContentPane()).revalidate();
		pack();
    }
    
    private void refreshSummaryTab() {
        // The refresh is deferred to the Swing event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
				AgentUI.refreshSummaryTab();
            }
        });
    }


    public boolean showDialog()
    {
    	// Direct show: clearing the flag makes closeDialog hide the dialog with setVisible(false).
    	displayedFromNotifier = false;  // lose settings from background notifier

		// The dialog is centred over the main window when that window is visible, and on the
		// screen otherwise.
		if (AgentUI.getAgentUI() != null && AgentUI.getAgentUI().isVisible())
		{
			setLocationRelativeTo(UIContext.getInstance().getTopComponent());
		}
		else
		{
			setLocationRelativeTo(null);
		}
        // The timer must start before setVisible, because the modal call blocks until the dialog
        // closes. The return value tells the caller whether the countdown closed the dialog rather
        // than the user.
        dialogTimer.start();
		this.setVisible(true);    // blocks until timeout or user action
      	return isTimedOut;
    }
    
    public void showTheDialog()
    {
    	try {
    		// While a modal dialog is open or the agent is busy, the backup is pushed back
    		// DELAY_MINUTES (10) and no prompt is shown.
    		if (AgentUtils.isModalDialogDisplayed() || AgentUtils.isBusy()) {
    			backupService.delayScheduledBackup(DELAY_MINUTES);    			
    			AgentUI.refreshSummaryTab();
    			return;
    		}
    	
    		AgentUI agentUI = AgentUI.getAgentUI();
    		// With no main UI, or when the user has opted out, nothing is shown and the schedule
    		// is left unchanged.
    		if (agentUI == null || agentUI.isDoNotPromptForBackupEnabled()) {
    			return;
    		}

    		boolean showIt = backupService.getBackupPromptSettings().isShowScheduledBackupNotification();
    		// The prompt shows when the main window is visible and automatic backup is allowed, or
    		// when the service's prompt settings ask for the notification.
    		if ((agentUI != null && agentUI.isVisible() && AgentUI.allowAutomaticBackup()) || showIt) {
                displayedFromNotifier = true;
    			dialogTimer.start();
                super.showTheDialog();
    		}
		} catch (RemoteException re) {
			UIContext.getInstance().displayError(re);
		}
    }

    /**
     * Shows or hides the dialog centred on the screen without starting the countdown.
     */
    public void showDialog(boolean state) {
         setLocationRelativeTo(null);
    	 this.setVisible(state);
    }

    /**
     * Called by the OK handler and by run() on timeout. The interrupt stops a running countdown,
     * and the close path matches the way the dialog was shown.
     */
    public void closeDialog() {  
    	dialogTimer.interrupt();
    	if (displayedFromNotifier)
    		super.closeTheDialog();
    	else
    		this.setVisible(false);
    }

    public int getType_2() {
        return 11;
    }

    public void run() {
        // Any interrupt lands in the empty catch, which ends the countdown without setting
        // isTimedOut.
        try {
        	long timeLeft = displayDuration;
        	
	        while (timeLeft > 0) {
	            // The label updates only when the remaining time is a whole number of minutes.
	            // E.g. 120000 ms shows 2 at the start and 1 after 60 ticks. For 90000 ms, the
	            // rounded 2 from the constructor stays until 60000 ms remain. The loop ends at 0,
	            // so 0 is never shown.
	            if (timeLeft % ONE_MINUTE == 0)
	            	updateTimerMsg(timeLeft / ONE_MINUTE);
	            
	            Thread.sleep(SLEEP_INTERVAL);
	            timeLeft -= SLEEP_INTERVAL;
	        }
	        // Reached only when the countdown ran out without being interrupted.
	        isTimedOut = true;
	        closeDialog();
        }
        catch (InterruptedException e) {
        }
    }    

    private void updateTimerMsg(long minutes) {
        Object[] timeArg = {new Long(minutes)};
    	// MessageFormat inserts the Long into the "when" pattern in place of its first argument.
    	whenLabel.setText(MessageFormat.format(whenMsg, timeArg));
    }
    
    public boolean isDoNotPromptAgain() {
        return doNotPrompt.isSelected();
    }

    public boolean isDelayed() {
        return delayRadio.isSelected();
    }

    public boolean isCancelled() {
        return cancelRadio.isSelected();
    }

    public boolean isBackupNow() {
        return nowRadio.isSelected();
    }
    
    /**
     * Maps the combo index to 5, 10, 15, 30 or 60 minutes; any other index, such as -1 when
     * nothing is selected, gives 0.
     */
    public int getDelayLength() {
    	int minutes = 0;
    	
    	switch (delayLength.getSelectedIndex()) {
    		case 0: minutes = 5; break;
    		case 1: minutes = 10; break;
    		case 2: minutes = 15; break;
    		case 3: minutes = 30; break;
    		case 4: minutes = 60; break;    	    	    	
    	}
    	
    	return minutes;
    }

    /**
     * Manual test harness: it connects to localhost:16386, shows the dialog with a two-minute
     * countdown and prints whether it timed out.
     */
    public static void main(String[] args) {
    	try
    	{
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    		Services.init("http://localhost:16386", false);

			AutomaticBackupDialog dlg = new AutomaticBackupDialog(2 * ONE_MINUTE);
			boolean timedOut = dlg.showDialog();
			System.out.println("dialog timeout: " + timedOut);
			System.exit(0);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
