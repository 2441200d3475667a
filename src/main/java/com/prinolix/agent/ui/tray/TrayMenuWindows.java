/*
 * Fills in setupTrayIconMenu(): it applies the system look and feel, builds the popup menu items
 * in display order, creates the TrayIcon with the default icon, the product name and the menu, and
 * opens the agent window when the icon itself is activated. The Backup-and-exit item leads to
 * backupAndExitWindows(), which shows an ExitOptions countdown dialog and, unless it was
 * cancelled, asks the backup service to back up and then exit in the chosen way.
 */
package com.prinolix.agent.ui.tray;

import com.prinolix.agent.rpc.axis.CNSExitOptions;
import com.prinolix.agent.rpc.axis.EXITOPTION;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.AgentUtils;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.jdesktop.jdic.tray.TrayIcon;

public class TrayMenuWindows extends Tray {

    /**
     * Five minutes in milliseconds; ExitOptions divides by 60000, so its countdown starts at 5.
     */
    private static final long TIME_OUT = 300000l;

    private static final Logger      TRACELOG                      = TraceLog.getTraceLog();

    @Override
    void setupTrayIconMenu() {
        TRACELOG.info("in setupTrayIconMenu");

        try {
            // On failure the exception is logged and the current look and feel stays in effect.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(e));
        }

        // versions without the "1." prefix are newer than 1.5
        String javaVersion = System.getProperty("java.version");
        // Example: 1.4.2 yields digit 4 and leaves the property alone; 1.8.0 yields 8, and 11.0.2
        // skips the parse, so both set it.
        if (!javaVersion.startsWith("1.") || Integer.parseInt(javaVersion.substring(2, 3)) >= 5) {
            System.setProperty("javax.swing.adjustPopupLocationToFit", "false");
        }

        // Create the tray menu ( JPopupMenu )
        menuOpenAgentItem = createOpenAgentItem();

        menuManageAccountOnline = createManageAccountOnlineItem();

        trayMenu.addSeparator();

        menuBackupNow = createBackupNowItem();

        menuBackupExitWindows = UiUtils.createPopupMenuItem(trayMenu, BACKUP_EXIT_WINDOWS,
                new ActionListener() {
                    public void actionPerformed(final ActionEvent e) {
                        backupAndExitWindows();
                    }
                });

        menuCancel = createCancelBackupItem();

        trayMenu.addSeparator();

        menuAbout = createAboutItem();

        trayMenu.addPopupMenuListener(new TrayPopupListener());

        try {
            // If construction throws, setup stops here: trayicon stays null and no icon action
            // listener is added.
            trayicon = new TrayIcon(getDefaultIcon(), Brand.getInstance().getProductName(), trayMenu);
        } catch (RuntimeException re) {
            TRACELOG.severe("TrayIcon creation failed");
            return;
        }
        trayicon.setIconAutoSize(true);

        trayicon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AgentUI.getAgentUI().setVisible(true);
            }
        });

    } // setupTrayIconMenu()

    private void backupAndExitWindows() {
        ExitOptions optionPane = new ExitOptions(TIME_OUT, Brand.getInstance().getProductName());
        // Blocks until the dialog is hidden by OK, Cancel, closing or the countdown.
        optionPane.showDialog();
        if (optionPane.isCancelled() == false) {
            try {
                CNSExitOptions exitOption = new CNSExitOptions();
                exitOption.setExitType(optionPane.getExitOption());

                BackupService m_backupService = Services.getInstance().getBackupService();
                // Sends the chosen logoff, shutdown or restart to the backup service; a
                // RemoteException is logged and skips the tab switch below.
                m_backupService.backupAndExit(exitOption);
                Thread.sleep(1000);

                optionPane.setExitOption(EXITOPTION.eDoNotExit);
                TRACELOG.info("switching to summary tab after backup starts");
                AgentUtils.SwitchToSummaryTabAfterBackupStarts();

            } catch (RemoteException e) {
                e.printStackTrace(System.out);
                TRACELOG.severe(TraceLog.formatException(e));
            } catch (InterruptedException e) {
                e.printStackTrace(System.out);
                TRACELOG.severe(TraceLog.formatException(e));
            }
        }
    }

}
