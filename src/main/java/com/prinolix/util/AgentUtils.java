package com.prinolix.util;

import com.apple.cocoa.application.NSColor;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.about.AboutDialog;
import com.prinolix.agent.ui.backup.BackupTransferService;
import com.prinolix.agent.ui.transfer.TransferCancelThread;

import java.awt.Dialog;
import java.awt.Window;
import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
* This class will have utility functions for Agent.
* 
*/
public class AgentUtils
{


    private final static Logger TRACELOG =
        TraceLog.getTraceLog();

   
    /**
     * Returns true if a modal dialog is displayed.
     * @return true if a modal dialog is displayed.
     */
    public static boolean isModalDialogDisplayed()
    {
        boolean modalDialogDisplayed = false;

        // The top component is assumed to be a Window. Only dialogs that it directly owns are
        // checked.
        Window topWin = (Window)UIContext.getInstance().getTopComponent();
        if (topWin != null)
        {
            Window[] childWindows = topWin.getOwnedWindows();
            for (Window w : childWindows)
            {
                if (w instanceof Dialog)
                {
                    Dialog d = (Dialog)w;
                    // A modal dialog that has been created but is hidden does not count.
                    if (d.isModal() && d.isVisible())
                    {
                        modalDialogDisplayed = true;
                        break;
                    }
                }
            }
        }
        return modalDialogDisplayed;
    }

    /**
     * Returns true if a long-running operation (backup, scan, retrieve
     * or file cache population) is in progress, or if its state
     * cannot be determined.
     * @return true if busy, false otherwise.
     */
    public static boolean isBusy()
    {
        // This starts as true, so any path that fails to reach the services reports busy.
        boolean busy = true;
        try
        {
            BackupService bsrv = Services.getInstance().getBackupService();
            RetrieveService rsrv = Services.getInstance().getRetrieveService();
            busy = (bsrv.isBackingUp() || bsrv.isScanning() ||
                    rsrv.isRetrieving() || rsrv.isUIFileCachePopulationInProgress());
        }
        catch(Exception e)
        {
            // If the state can't be read, callers are told the agent is busy rather than idle, so
            // they hold off instead of acting on an unknown state.
            busy = true;
        }
        return busy;
    }



   /**
    * Returns true if any tab (backup, retrieve, log, etc) is active.
    * @return true if any tab is active.
    */
    public static boolean isAnyTabActive()
    {
        return AgentUI.getAgentUI().isAnyTabActive();
    }



      /**
    * Returns true if self service web service link is to be visible.
    * @return true if link is to be visible
    */
    public static boolean isManageAccountOnlineMenuAvailable()
    {
        // Any exception from the utility service leaves the menu unavailable.
        boolean available = false;
        try
        {
            if (Services.getInstance().getUtilityService().isShowSelfServiceWebSiteEnabled())
            {
                String url = Services.getInstance().getUtilityService().getSelfServiceURL();
                // A URL that is blank or only whitespace hides the menu even when the setting is
                // enabled.
                if (url.trim().length() > 0)
                {
                    available = true;
                }
            }
        }
        catch(Exception e)
        {
        }
        return available;

    }

    /**
     * Switch to backup summary tab if a backup is already running.
     * @throws RemoteException
     * @throws InterruptedException
     */
    public static void SwitchToSummaryTabAfterBackupStarts()
             throws RemoteException, InterruptedException
    {
            BackupService m_backupService = Services.getInstance().getBackupService();
            // If no backup is running, the current tab is left as it is.
            if (m_backupService.isBackingUp())
            {
                AgentUI.switchToSummaryTab();
            }

    }

     /**
      * invokes a default
      * browser to open self service
      * web site.
      *
      */
      public static void openSSWSLink()
      {
         try
         {
            // Nothing opens unless the setting is enabled. Failures are printed and logged, never
            // thrown to the caller.
            if (Services.getInstance().getUtilityService().isShowSelfServiceWebSiteEnabled())
            {
                BrowserLauncher.openURL(Services.getInstance().getUtilityService().getSelfServiceURL());
            }
         }
         catch (Exception ex)
         {
            ex.printStackTrace(System.out);
            TRACELOG.severe(TraceLog.formatException(ex));
         }
      }

      /** Switches to the summary tab and initiates a backup.
       */
      public static void backupNow()
      {
            AgentUI.switchToSummaryTabAndKickBackupOff();
      }


      /** Brings up the about dialog.
       */
      public static void aboutAgent()
      {
         AboutDialog aboutDialog =
            AboutDialog.getInstance();
         aboutDialog.setVisible(true);

      }


      /** Returns the Mac control tint (UIStyleMac constants), as the Cocoa bridge gives it.
       */
      public static int getCurrentControlTint()
      {
         return NSColor.currentControlTint();
      }


      /** Cancels the running backup on a separate thread.
       */
      public static void cancelBackup()
      {
            // The cancel runs on its own thread so the calling thread returns at once and is not
            // blocked.
            Thread cancelthread = new Thread(new TransferCancelThread(
            new BackupTransferService()));

            cancelthread.start();

      }


}
