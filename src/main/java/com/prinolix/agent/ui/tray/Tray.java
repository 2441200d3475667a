/*
 * Base class for the agent's system-tray icon and popup menu on the JDIC SystemTray and TrayIcon.
 * The constructor calls the overridable setupTrayIconMenu(), empty in this class, and relies on a
 * subclass to assign trayicon and the menu item fields there; it then shows or hides the icon
 * according to isTrayIconPermitted(). The create...Item helpers give subclasses menu entries bound
 * to agent actions, and TrayPopupListener, once registered on the popup, recomputes their enabled
 * state from the services and the m_bProtocolActivity flag each time the popup is about to appear.
 */
package com.prinolix.agent.ui.tray;

import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.progress.CancelButtonActionListner;
import com.prinolix.agent.ui.transfer.TransferCancelThread;
import com.prinolix.util.AgentUtils;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.jdic.tray.SystemTray;
import org.jdesktop.jdic.tray.TrayIcon;

public class Tray {

    private static final Logger TRACELOG = TraceLog.getTraceLog();

    /**
     * Label keys handed to UiUtils when the menu items are built.
     */
    static final String         OPEN_AGENT                    = "tray.menu.open";

    static final String         MANAGE_ACCOUNT_ONLINE         = "tray.menu.manageaccountonline";

    static final String         BACKUP_NOW                    = "tray.menu.backupnow";

    static final String         BACKUP_EXIT_WINDOWS           = "tray.menu.backupexitwindow";

    static final String         CANCEL_BACKUP                 = "tray.menu.cancelbackup";

    static final String         ABOUT_AGENT                   = "tray.menu.about";

    /**
     * This may be null. The constructor only logs that, and showTrayIcon() and hideTrayIcon()
     * then do nothing.
     */
    private static final SystemTray  SYSTRAY                        = SystemTray.getDefaultSystemTray();

    // Tray menu items
    JMenuItem                   menuOpenAgentItem;

    JMenuItem                   menuManageAccountOnline;

    JMenuItem                   menuBackupNow;

    JMenuItem                   menuBackupExitWindows;

    JMenuItem                   menuCancel;

    JMenuItem                   menuAbout;

    // Tray popup menu
    JPopupMenu                  trayMenu                      = new JPopupMenu("Tray Menu");

    /**
     * Replaced with a new ImageIcon on every getDefaultIcon() or getTransferIcon() call, so it
     * holds the last icon built.
     */
    public ImageIcon            icon;

    /**
     * Left for a subclass's setupTrayIconMenu() to assign; setToolTip(), setDefaultIcon(),
     * setTransferIcon() and the show and hide methods all use it.
     */
    TrayIcon                    trayicon;

    /**
     * Set through setHealRetrieveInProgress(); while true, updateTrayMenuState() disables the
     * backup and cancel items.
     */
    private boolean             m_bProtocolActivity           = false;

    public Tray() {
        if (SYSTRAY == null) {
            TRACELOG.warning("systray instance is null");
        }

        // Runs after Tray's field initializers, so trayMenu already exists for the override, but
        // before any instance fields declared in a subclass are initialized.
        setupTrayIconMenu();

        TRACELOG.info("in Tray constructor");
        // Passes the permission so displayTrayIcon adds the icon and then removes it again when it
        // is not permitted.
        displayTrayIcon(isTrayIconPermitted());

    }

    void setupTrayIconMenu() {
        // overrided in a derived class
    }

    /**
     * show the tray icon
     */
    public void showTrayIcon() {
        TRACELOG.info("in showTrayIcon");

        if (SYSTRAY != null) {
            SYSTRAY.addTrayIcon(trayicon);
        }
    }

    /**
     * hide the tray icon
     */
    public void hideTrayIcon() {
        TRACELOG.info("in removeTrayIcon");

        if (SYSTRAY != null) {
            SYSTRAY.removeTrayIcon(trayicon);
        }
    }

    /**
     * @param tooltip
     */
    public void setToolTip(String tooltip) {
        trayicon.setToolTip(tooltip);
    }

    public void setDefaultIcon() {
        trayicon.setIcon(getDefaultIcon());
    }

    public void setTransferIcon() {
        trayicon.setIcon(getTransferIcon());
    }

    /**
     * set the tray icon present on the system tray
     * 
     * @param state
     */
    public void displayTrayIcon(boolean state) {
        // Adds first and removes when state is false, so a false call also takes down an icon that
        // was already showing.
        showTrayIcon();

        if (!state) {
            hideTrayIcon();
        }
    }

    /**
     * set the tray icon present on the system tray
     */
    public void displayTrayIcon() {
        // Same sequence as displayTrayIcon(boolean), but asks the services for permission at call
        // time.
        showTrayIcon();

        if (!isTrayIconPermitted()) {
            hideTrayIcon();
        }
    }

    void exitSysTray() {
        hideTrayIcon();
    }

    /**
     * @return ImageIcon
     */
    ImageIcon getDefaultIcon() {
        // Builds a fresh ImageIcon from the app icon image on every call and stores it in icon.
        icon = new ImageIcon(UIContext.getInstance().getAppIconImage("trayshield32x32.png"));
        if (icon == null)
            TRACELOG.severe("getDefaultIcon is null");

        return icon;
    }

    /**
     * @return ImageIcon
     */
    ImageIcon getTransferIcon() {
        icon = new ImageIcon(UIContext.getInstance().getAppIconImage("trayshield_backup32x32.png"));

        return icon;
    }

    /**
     * @return the menu item that opens the agent window
     */
    JMenuItem createOpenAgentItem() {
        // Selecting the item brings up the main agent window.
        return UiUtils.createPopupMenuItem(trayMenu, OPEN_AGENT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AgentUI.getAgentUI().setVisible(true);
            }
        });
    }

    JMenuItem createManageAccountOnlineItem() {
        return UiUtils.createPopupMenuItem(trayMenu, MANAGE_ACCOUNT_ONLINE, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AgentUtils.openSSWSLink();
            }
        });
    }

    /**
     * @return the menu item that starts a backup
     */
    JMenuItem createBackupNowItem() {
        return UiUtils.createPopupMenuItem(trayMenu, BACKUP_NOW, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AgentUtils.backupNow();
            }
        });
    }

    JMenuItem createCancelBackupItem() {
        return UiUtils.createPopupMenuItem(trayMenu, CANCEL_BACKUP, CancelButtonActionListner.getInstance());
    }

    JMenuItem createAboutItem() {
        return UiUtils.createPopupMenuItem(trayMenu, ABOUT_AGENT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AgentUtils.aboutAgent();
            }
        });
    }

    void updateManageAccountOnlineMenu() {
        // When unavailable the item is only hidden, and its enabled state is left as it was.
        if (AgentUtils.isManageAccountOnlineMenuAvailable()) {
            menuManageAccountOnline.setVisible(true);
            menuManageAccountOnline.setEnabled(true);
        } else {
            menuManageAccountOnline.setVisible(false);
        }
    }

    /**
     * Update the system tray menu state
     */
    public void updateTrayMenuState() {
        // Stays false when the registration service throws, which disables all three items in the
        // else branch.
        boolean backupEnabled = false;
        try {
            backupEnabled = Services.getInstance().getRegistrationService().isBackupEnabled();
        } catch (Exception e1) {

        }

        // A protocol marked in progress, or a busy agent with a tab active, disables all three
        // items whatever the registration says.
        if (isHealRetrieveInProgress()
                || (AgentUtils.isBusy() && AgentUtils.isAnyTabActive())) {
            disableMenuWhileHealRetrieve();

        } else {
            // Example: backup enabled, busy and not cancelling leaves Backup Now and
            // Backup-and-exit disabled and Cancel enabled; when idle, the two backup items are
            // enabled and Cancel is disabled.
            boolean isBusyBackingup = AgentUtils.isBusy();
            menuBackupNow.setEnabled(backupEnabled && !isBusyBackingup);
            menuBackupExitWindows.setEnabled(backupEnabled && !isBusyBackingup);
            // Read from TransferCancelThread's static flag, so Cancel stays disabled while a
            // cancellation is still running.
            boolean isCancelling = TransferCancelThread.isCancellationInProgress;
            menuCancel.setEnabled(backupEnabled && isBusyBackingup && !isCancelling);

        }
    }

    /**
     * Recomputes item states just before the popup shows, so the menu reflects the current backup
     * status, not the state at construction.
     */
    class TrayPopupListener implements PopupMenuListener {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            updateTrayMenuState();
            updateManageAccountOnlineMenu();

        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }

    /************************************************************************************
     * returns true if a protocol(backup/heal/retrieve) is in progress
     * 
     * @return
     */
    public boolean isHealRetrieveInProgress() {
        return m_bProtocolActivity;
    }

    /**
     * to set the activity flag m_bProtocolActivity.. set true if any protocol(heal/backup/retrieve)
     * in progress backup, heal/retrieve handlers have to set this method.
     * 
     * @param param
     */
    public void setHealRetrieveInProgress(boolean param) {
        this.m_bProtocolActivity = param;
    }

    /**
     * disable Backup updates,heal backups menu if a protocol is in progress
     */
    public void disableMenuWhileHealRetrieve() {

        menuBackupNow.setEnabled(false);
        menuBackupExitWindows.setEnabled(false);
        menuCancel.setEnabled(false);

    }

    /************************************************************************************
     * @return Service controller permission for displaying tray icon
     */

    public boolean isTrayIconPermitted() {
        // Both default to true and the catch swallows failures, so the icon is refused only when a
        // service answers false; if the first call throws, the second is skipped and both stay
        // true.
        boolean scPermission = true;
        boolean agentuiPermission = true;
        try {
            scPermission = Services.getInstance().getUtilityService().isAllowTrayIcon();

            agentuiPermission = Services.getInstance().getBackupService().getBackupPromptSettings()
                    .isShowTrayIcon();

        } catch (Exception e) {
        }
        TRACELOG.info("SC permision= " + scPermission + " userprefs permission="
                + agentuiPermission);
        return scPermission && agentuiPermission;
    }
    
    /**
     * These set Cancel directly; the next run of updateTrayMenuState() replaces the value with its
     * own computation.
     */
    public void enableMenuCancel(){
    	menuCancel.setEnabled(true);
    }
    
    public void disableMenuCancel() {
    	menuCancel.setEnabled(false);
    }

}
