package com.prinolix.backgroundnotifier;

import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.backup.AutomaticBackupDialog;
import com.prinolix.agent.ui.log.entry.LocalizableMessage;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.backgroundnotifier.ui.BackupLimit;
import com.prinolix.backgroundnotifier.ui.BackupResult;
import com.prinolix.backgroundnotifier.ui.BackupStarting;
import com.prinolix.backgroundnotifier.ui.ErrorMessage;
import com.prinolix.backgroundnotifier.ui.HealComplete;
import com.prinolix.backgroundnotifier.ui.LaunchCompoundFileAnalyzer;
import com.prinolix.backgroundnotifier.ui.MissedBackup;
import com.prinolix.backgroundnotifier.ui.MoveAccount;
import com.prinolix.backgroundnotifier.ui.PasswordInfoRequest;
import com.prinolix.backgroundnotifier.ui.PushedMessage;
import com.prinolix.backgroundnotifier.ui.UpgradeWelcome;
import com.prinolix.backgroundnotifier.ui.WrongComputer;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Will show the user notification dialog
 * 
 *  
 */
public class NotificationDialogManager {
    // the keywords in an XML notification request
    public static final String POPUPMESSAGE = "PopupMessage";

    /**
     * Child element names are matched ignoring case.
     */
    public static final String TYPE = "Type";

    public static final String SUBTYPE = "SubType";
    
    public static final String TIMEOUT = "TimeOut";

    public static final String NOTIFICATIONTEXT = "NotificationText";

    public int getPreviousMessageType() {
        return previousMessageType;
    }

    public void setPreviousMessageType(int previousMessageType) {
        this.previousMessageType = previousMessageType;
    }

    /**
     * Type of the last request that reached the end of createNotificationDialog; used to suppress
     * the backup result that follows a wrong computer notice.
     */
    protected int previousMessageType = BaseNotificationDialog.INVALID_T;

    /**
     * Changed only under this object's lock, in setCurrentDialog and handleDialogClosed.
     */
    private BaseNotificationDialog currentNotification;

    // set the reference to the current dialog
    public synchronized void setCurrentDialog(BaseNotificationDialog theDialog) {
        // if the old dialog is up, just close it and immediately show the new
        // one
        if ((null != this.currentNotification) && (this.currentNotification.isVisible())) {
            // Keeps one notification on screen: a visible previous dialog is closed before the new
            // one replaces it.
            this.currentNotification.closeTheDialog();
        }

        this.currentNotification = theDialog;
    }

    /**
     * Clears the reference only if it still points to this dialog, so a late close event from a
     * replaced dialog keeps the newer one.
     */
    private synchronized void handleDialogClosed(BaseNotificationDialog dialog) {
        // If the dialog that triggered the event is the current dialog
        // and it has not been replaced by a new dialog, then null out
        // current dialog
        if (dialog == currentNotification) {
            currentNotification = null;
        }
    }

    /**
     * Contains the information that is parsed from incoming messages that
     * request a notification dialog to be displayed.
     */
    public static class NotificationInfo {
        /**
         * Dialog type constant. Valid values are the *_T constants of
         * BaseNotificationDialog
         */
        public int type = BaseNotificationDialog.INVALID_T;

        /**
         * Dialog subtype constant. The value depends on the specific dialog.
         */
        public int subtype = 0;

        /**
         * The Timeout value used for the download page of the password info
         * message
         */
        public int timeout = 0;

        /**
         * The content of the notification is a localized message, suitable for
         * display on user interface screens
         */
        public String content;
    };

    /**
     * Extracts information from a XML request for showing a user notification
     * 
     * @param notificationText
     *            the message which is a request to show a dialog. It is an
     *            XML-formatted string
     * @return a NotificationInfo instance containing information extracted from
     *         an XML message request to show a dialog.
     * @throws XmlException
     * @throws LocalizationException
     */
    public NotificationInfo parseNotificationXml(String notificationText) throws XmlException, LocalizationException {
        // Elements that are absent keep these defaults: type INVALID_T, subtype 0, timeout 0,
        // content null.
        NotificationInfo notifInfo = new NotificationInfo();

        Element root = XmlUtils.getDocumentRoot(notificationText);
        // The root element must be PopupMessage.
        XmlUtils.ensureValidElement(root, POPUPMESSAGE);

        // Unknown elements and non-element nodes are skipped; if an element repeats, the last one
        // wins.
        for (Node curNode = root.getFirstChild(); curNode != null; curNode = curNode.getNextSibling()) {
            if (curNode.getNodeType() == Node.ELEMENT_NODE) {
                if (curNode.getNodeName().equalsIgnoreCase(TYPE)) {
                    notifInfo.type = XmlUtils.getRequiredIntNode(curNode, TYPE);
                }
                else if (curNode.getNodeName().equalsIgnoreCase(SUBTYPE)) {
                    notifInfo.subtype = XmlUtils.getRequiredIntNode(curNode, SUBTYPE);
                }
                else if (curNode.getNodeName().equalsIgnoreCase(TIMEOUT)) {
                    notifInfo.timeout = XmlUtils.getRequiredIntNode(curNode, TIMEOUT);
                }
                else if (curNode.getNodeName().equalsIgnoreCase(NOTIFICATIONTEXT)) {
                    LocalizableMessage detailMsg = LocalizableMessage.fromXml((Element) curNode);
                    // content holds the localized text, not the raw XML.
                    notifInfo.content = detailMsg.getMessage();
                }
            }
        }

        return notifInfo;
    }

    /**
     * Given information extracted from an XML notification display request,
     * create the corresponding dialog.
     * 
     * @param notifInfo
     *            information extracted from an XML notification display request
     * @return the newly created dialog
     */
    private BaseNotificationDialog createNotificationDialog(NotificationInfo notifInfo) {
        BaseNotificationDialog newNotificationDialog = null;
        // Unknown types, including INVALID_T, match no case, create no dialog and return null.
        switch (notifInfo.type) {
        case BaseNotificationDialog.ERROR_MSG_T:
            newNotificationDialog = new ErrorMessage(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.PUSHED_MESSAGE_T:
            newNotificationDialog = new PushedMessage(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.BACKUP_RESULT_T:
            // The suppression works once. With type 8 followed by type 3, the second request shows
            // nothing and resets the previous type to 0, so a further type 3 is shown.
            if (getPreviousMessageType() == BaseNotificationDialog.WRONG_COMPUTER_T) {
                setPreviousMessageType(BaseNotificationDialog.INVALID_T);
                // no dialog is shown for a backup result following a wrong
                // computer notice
                return null;
            }
            else {
                newNotificationDialog = new BackupResult(notifInfo.subtype, notifInfo.content);
            }
            break;
        case BaseNotificationDialog.BACKUP_LIMIT_T:
            newNotificationDialog = new BackupLimit(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.UPGRADE_WELCOME_T:
            newNotificationDialog = new UpgradeWelcome(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.MISSED_BACKUP_T:
            newNotificationDialog = new MissedBackup(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.INFO_REQUEST_PASSWORD_T:
            newNotificationDialog = new PasswordInfoRequest(notifInfo.subtype, notifInfo.content, notifInfo.timeout);
            break;
        case BaseNotificationDialog.WRONG_COMPUTER_T:
            newNotificationDialog = new WrongComputer(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.MOVE_ACCOUNT_T:
            newNotificationDialog = new MoveAccount(notifInfo.subtype, notifInfo.content);
            break;
        case BaseNotificationDialog.HEAL_COMPLETE_T:
            newNotificationDialog = new HealComplete(notifInfo.subtype);
            break;
        case BaseNotificationDialog.SCHEDULED_BACKUP_T:
            // If automatic backup is not allowed, no dialog is made, but the type is still
            // recorded below.
            if (AgentUI.allowAutomaticBackup()) {
                newNotificationDialog = new AutomaticBackupDialog(notifInfo.timeout);
            }
            break;
        case BaseNotificationDialog.BACKUP_STARTING_T:
            newNotificationDialog = new BackupStarting();
            break;
        case BaseNotificationDialog.LAUNCH_CFA_T:
            newNotificationDialog = new LaunchCompoundFileAnalyzer(notifInfo.content);
            break;

        } // switch
        
        // Recorded even when no dialog was created, as for unknown types or a disallowed scheduled
        // backup.
        setPreviousMessageType(notifInfo.type);

        return newNotificationDialog;
    } // createNotificationDialog

    /**
     * Shows a dialog requested by an XML message
     * 
     * @param notificationText
     *            an XML message containing information extracted from an XML
     *            notification display request
     */
    public void showNotification(String notificationText) {
        // A request that fails to parse or to build a dialog is logged and dropped; the listener
        // keeps running.
        try {
            NotificationInfo notifInfo = parseNotificationXml(notificationText);

            BaseNotificationDialog theDialog = createNotificationDialog(notifInfo);
            if (theDialog != null) {
                // Registered first, so any previous dialog is closed before the new one appears.
                setCurrentDialog(theDialog);
                theDialog.showTheDialog();
            }
        }
        catch (Exception e) {
            BackgroundNotifier.handleException(e);
        }
    }

    /**
     * Builds the dialog without showing it or replacing the current one, though
     * previousMessageType is still updated. Returns null on any failure.
     */
    public BaseNotificationDialog createTestDialog(String notificationText) {
        try {
            NotificationInfo notifInfo = parseNotificationXml(notificationText);
            return createNotificationDialog(notifInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
