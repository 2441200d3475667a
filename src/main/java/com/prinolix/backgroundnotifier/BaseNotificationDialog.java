package com.prinolix.backgroundnotifier;

import com.prinolix.agent.rpc.interfaces.BackGroundNotifierService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.BrowserLauncher;
import com.prinolix.util.ui.ModalParentStack;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Base dialog for all dialogs shown by backgroundnotifier
 * 
 *  
 */

public abstract class BaseNotificationDialog extends StandardNotificationDialog {
    private static final String AGENT_EXE = "Agent.exe";
    /**
     * Type codes carried in the Type element of a request; NotificationDialogManager picks the
     * dialog class from them. INVALID_T (0) selects no dialog.
     */
    public static final int INVALID_T = 0;
    public static final int ERROR_MSG_T = 1;
    public static final int PUSHED_MESSAGE_T = 2;
    public static final int BACKUP_RESULT_T = 3;
    public static final int BACKUP_LIMIT_T = 4;
    public static final int UPGRADE_WELCOME_T = 5;
    public static final int MISSED_BACKUP_T = 6;
    public static final int INFO_REQUEST_PASSWORD_T = 7;
    public static final int WRONG_COMPUTER_T = 8;
    public static final int MOVE_ACCOUNT_T = 9;
    public static final int HEAL_COMPLETE_T = 10;
    public static final int SCHEDULED_BACKUP_T = 11;
    public static final int BACKUP_STARTING_T = 12;
    public static final int LAUNCH_CFA_T = 13;
    /**
     * Must equal the highest type code, so it needs updating when a type is added.
     */
    public static final int LAST = LAUNCH_CFA_T;

    /**
     * The code reported to the agent when this dialog opens and when it closes.
     */
    abstract public int getType_2();

    /**
     * Indices into the icons array below; its entries must stay in this order.
     */
    protected static final int SUCCESS_ICON = 0;
    protected static final int INFORMATION_ICON = 1;
    protected static final int WARNING_ICON = 2;
    protected static final int ERROR_ICON = 3;
    protected static final int SHIELD_ICON = 4;

    private static final String GREEN_CHECKMARK = "logs/successful_big.png";

    // an array of icons used by this dialog
    public static Icon[] icons = 
    { 
        UIContext.getInstance().getIcon(GREEN_CHECKMARK),
        UIManager.getIcon("OptionPane.informationIcon"),
        UIManager.getIcon("OptionPane.warningIcon"),
        UIManager.getIcon("OptionPane.errorIcon"),
        UIContext.getInstance().getIcon("shield48x48.png") 
    };

    // buttons
    protected static final String BUTTON_CLOSE = "backgroundnotifier.button.close";
    protected static final String BUTTON_LOGONNOW = "backgroundnotifier.button.logonnow";
    protected static final String BUTTON_HELP = "backgroundnotifier.button.help";
    protected static final String BUTTON_STARTAGENT = "backgroundnotifier.button.startagent";
    protected static final String BUTTON_VIEWDETAILS = "backgroundnotifier.button.viewdetails";
    protected static final String BUTTON_MANAGEONLINE = "backgroundnotifier.button.manageonline";
    protected static final String BUTTON_CANCEL = "backgroundnotifier.button.cancel";
    protected static final String BUTTON_OK = "backgroundnotifier.button.ok";
    protected static final String BUTTON_BROWSE = "backgroundnotifier.button.browse";
    protected static final String BUTTON_YES = "backgroundnotifier.button.yes";
    protected static final String BUTTON_NO = "backgroundnotifier.button.no";
    
    /**
     * Runs the Agent.exe file to start up the user interface.
     */
    public static void launchAgentUI() {
        try {

            // Failures to start the process are ignored, and the caller gets no indication of
            // them.
            Runtime.getRuntime().exec(AGENT_EXE);
        }
        catch (Exception e) {

        }
    }

    /**
     * This will launch a browser at the specified url
     * 
     * @param urlLink
     *            the URL to open in a browser
     */
    public static void launchURL(String urlLink) {
        BrowserLauncher.openURL(urlLink);

    }

    /**
     * returns the SSWS site to be used
     * 
     * @return the self service URL
     * @throws RemoteException
     */
    protected String getSSWSUrl() throws RemoteException {
        UtilityService srv = Services.getInstance().getUtilityService();

        try {
            // Unlike showManageOnLine, a remote failure here is logged and then rethrown to the
            // caller.
            return srv.getSelfServiceURL();
        }
        catch (RemoteException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * returns whether or not the manage online button should be shown on the
     * dialog
     * 
     * @return true if the self service web site is enabled, false otherwise or
     *         on a remote error
     */
    protected boolean showManageOnLine() {
        UtilityService srv = Services.getInstance().getUtilityService();

        try {
            // On a remote error this returns false, so the button is simply left out.
            return srv.isShowSelfServiceWebSiteEnabled();
        }
        catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * You should call this, rather than the normal show() call so that the the
     * agent knows that there is a dialog active
     */
    public void showTheDialog() {
        // The agent is told before the dialog appears; if that call fails, the dialog is not shown
        // at all.
        BackGroundNotifierService srv = Services.getInstance().getBackGroundNotifierService();

        try {
            srv.BNDialogActive(true, getType_2());
            showDialog(true);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * You should call this, rather than the normal hide/close calls so that the
     * the agent knows that there is not a dialog active
     */
    protected void closeTheDialog() {
        // Hidden before the agent is told, so the dialog disappears even when the remote call
        // fails.
        showDialog(false);
        BackGroundNotifierService srv = Services.getInstance().getBackGroundNotifierService();

        try {
            srv.BNDialogActive(false, getType_2());
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

        // Runs after every close, whether or not the agent call succeeded.
        System.gc();
    }

    protected JPanel theBigPanel = null;

    protected JPanel createMainPanel(Icon icon) {
        
        theBigPanel = StandardNotificationDialog.createPanelWithIcon(icon);
        return theBigPanel;
    }
    
    /**
     * The owner comes from ModalParentStack; the dialog is modal unless that owner is the hidden
     * frame.
     */
    public BaseNotificationDialog() {
        super(ModalParentStack.getInstance().getParent());
        setModal(!ModalParentStack.getInstance().isHiddenFrame(getOwner()));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
    }
    

    public static JPanel getButtonsPanel(ArrayList<JButton> buttonArrayList) {
        return StandardNotificationDialog.createButtonsPanel(buttonArrayList);
    }
    
}
