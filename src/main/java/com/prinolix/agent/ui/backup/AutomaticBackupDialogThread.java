/*
 * Checks the backup schedule once each time the thread runs. It prompts only when the next backup
 * is between 3 seconds and five minutes away, automatic backup is allowed, no modal dialog or busy
 * state blocks the prompt, and the user has not opted out. A time already passed cancels the
 * scheduled backup. A blocked prompt delays the backup ten minutes instead. Otherwise an
 * AutomaticBackupDialog counts down the time left while this thread waits on it.
 */
package com.prinolix.agent.ui.backup;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.AgentUtils;

import java.rmi.RemoteException;
import java.util.Date;

public class AutomaticBackupDialogThread extends Thread {

    public final static String SCHEDULE_ERROR = "summary.schedule.error";

    private static long DONT_SHOW_INTERVAL = 3000L;
    private static int DELAY_MINUTES = 10; // minutes

    private BackupService backupService;
    private RetrieveService retrieveService;

    private static long FIVE_MINUTES = 300000L;

    public AutomaticBackupDialogThread() {
        super("AutoBackupDlg Thread");

        backupService = Services.getInstance().getBackupService();
        retrieveService = Services.getInstance().getRetrieveService();
    }

    public void run() {
        try {
        	// If the lookup fails, getNextBackupInterval returns 0; that is below
        	// DONT_SHOW_INTERVAL, so the run ends without prompting.
        	long sleepTime = getNextBackupInterval();

            // next backup time already passed - cancel the scheduled backup
            if (sleepTime < 0) {
            	backupService.cancelScheduledBackup();
                return;
            }
            
            if (sleepTime < DONT_SHOW_INTERVAL) {
            	return;
            }

            // no dialog if the next backup is more than five minutes away
			if (sleepTime > FIVE_MINUTES) {
			    return;
			}
			
			if (!AgentUI.allowAutomaticBackup()) {
				return;
			}
			
			// don't put up backup dialog if Modal Dialog up
			if (AgentUtils.isModalDialogDisplayed() || AgentUtils.isBusy()) {
				backupService.delayScheduledBackup(DELAY_MINUTES); // 10 minutes
				return;
			}

			if (AgentUI.getAgentUI() == null || AgentUI.getAgentUI().isDoNotPromptForBackupEnabled()) {
				return;
			}
			
			// The countdown is the time left before the backup, capped at five minutes; e.g.
			// 200000 ms left gives a 200000 ms countdown that first shows ceil(3.33) = 4 minutes.
			AutomaticBackupDialog dialog = new AutomaticBackupDialog(Math.min(sleepTime, FIVE_MINUTES));
			
			dialog.showDialog();  // blocks this thread until user input or timeout
			
			// The dialog is disposed once showDialog returns, whether the user answered or the
			// countdown ran out.
			dialog.dispose();
        }
        catch (RemoteException re) {
            UIContext.getInstance().displayError(re);
        }
    }
    
    private long getNextBackupInterval() {
        long nextInterval = 0;

        try {
            Date nextBackupDate = backupService.getNextScheduledBackup();
            Date now = new Date();

            // The difference is negative when the scheduled time is already in the past, which run
            // treats as a missed backup.
            nextInterval = nextBackupDate.getTime() - now.getTime();
        }
        catch (RemoteException re) {
            UIContext.getInstance().displayError(SCHEDULE_ERROR, re);
        }

        return nextInterval;
    }
}
