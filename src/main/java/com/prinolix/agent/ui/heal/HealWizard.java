/*
 * Runs the heal wizard: five pages are registered and shown starting from the welcome page, and
 * the pages store the chosen backup date and rollback options here. showModalDialog() asks the
 * remote retrieve service whether heal is allowed, prepares the session and, outside media mode,
 * checks account and technician passwords before showing the wizard. On finish it opens a progress
 * tab and starts the transfer on a new thread. When the transfer completes, the UI shows a reboot
 * notice and exits the process.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.rpc.axis.CNSPasswordRequired;
import com.prinolix.agent.rpc.axis.FUNCTIONTYPE;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.progress.HealProgressPanel;
import com.prinolix.agent.ui.retrieve.HealTransferService;
import com.prinolix.agent.ui.retrieve.RetrieveTransferThread;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.tray.Tray;
import com.prinolix.agent.ui.tray.TrayHandler;
import com.prinolix.util.SystemInformation;
import com.prinolix.util.ui.UserAccountLoginCredentials;
import com.prinolix.util.ui.Wizard;

import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class HealWizard extends Wizard {
    private final WelcomePage welcome = new WelcomePage();
    private final SelectBackupPage selectBackup = new SelectBackupPage();
    private final DataFileHandlingPage dataFileHandling = new DataFileHandlingPage();
    private final PreviewChangesPage previewChanges = new PreviewChangesPage();
    private final SummaryPage summary = new SummaryPage();

    private long selectedDate;
    private boolean includeDataFiles;
    private boolean includeExclusions;
    /**
     * Static so that the static progress listener and exit helper can reach it.
     */
    private static Tray tray = TrayHandler.getInstance();

    public HealWizard() {
        init();
    }

    /**
     * Shared by both constructors; the welcome page is registered before it is made the current
     * panel.
     */
    private void init() {
        setTitle(UIContext.getInstance().getLabel("heal.wizard.title"));

        registerWizardPanel(welcome);
        registerWizardPanel(selectBackup);
        registerWizardPanel(dataFileHandling);
        registerWizardPanel(previewChanges);
        registerWizardPanel(summary);

        setCurrentPanel(welcome.getPanelDescriptorIdentifier(), true);
    }

    public HealWizard(Frame frame) {
        super(frame);
        init();
    }

    /**
     * overwrite getDefaultHelpId
     *
     * @return default help id
     */
    public String getDefaultHelpId() {
        return "heal.welcome";
    }

    public long getSelectedBackupDate() {
        return selectedDate;
    }

    public void setSelectedBackupDate(long selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setRollBackDataFiles(boolean include) {
        includeDataFiles = include;
    }

    public boolean isRollBackDataFiles() {
        return includeDataFiles;
    }

    public void setUserExclusions(boolean include) {
        includeExclusions = include;
    }

    public boolean hasUserExclusions() {
        return includeExclusions;
    }

    /**
     * Returns 0 when the wizard finished and the heal transfer started, 1 when heal is refused or
     * cancelled, and 2 when credentials fail or a remote call throws. Any other value from the
     * base dialog is returned unchanged.
     */
    public int showModalDialog() {
        try {
            RetrieveService retrieveService = Services.getInstance().getRetrieveService();
            if (!retrieveService.isHealAllowed()) {
                UIContext.getInstance().displayError("Heal", "Heal is not allowed");
                return 1;
            }

            // Passes this process's ID to the service before any password check, and each cancel
            // path below reports healSessionCanceled to the service.
            retrieveService.prepareForHeal(SystemInformation.getInstance().getProcessId());

            if( !UIContext.getInstance().isMediaMode()) {
                // Two separate queries are made: one for the account password and one for the
                // technician ID password.
                CNSPasswordRequired pwdAccountReq = new CNSPasswordRequired();
                FUNCTIONTYPE pwdRequiredForAccount = FUNCTIONTYPE.eHeal;
                pwdAccountReq.setEPasswordRequiredFor(pwdRequiredForAccount);
                pwdAccountReq = retrieveService.getPasswordRequired(pwdAccountReq);

                CNSPasswordRequired pwdTechIdReq = new CNSPasswordRequired();
                FUNCTIONTYPE pwdRequiredForTechId = FUNCTIONTYPE.eHealTech;
                pwdTechIdReq.setEPasswordRequiredFor(pwdRequiredForTechId);
                pwdTechIdReq = retrieveService.getPasswordRequired(pwdTechIdReq);

                if (pwdAccountReq.isPasswordRequired() || pwdTechIdReq.isPasswordRequired()) {
                    // The tray's heal-in-progress flag is raised before the login prompt is shown.
                    tray.setHealRetrieveInProgress(true);

                    UserAccountLoginCredentials accountCredentials;

                    // When the account password is required, the plain constructor is used;
                    // otherwise the technician-password flag is passed in.
                    if (pwdAccountReq.isPasswordRequired()) {
                        accountCredentials =
                                new UserAccountLoginCredentials(
                                        retrieveService,
                                        (JFrame) UIContext.getInstance().getTopComponent(),
                                        "heal");

                    } else {
                        accountCredentials =
                                new UserAccountLoginCredentials(
                                        retrieveService,
                                        (JFrame) UIContext.getInstance().getTopComponent(),
                                        "heal",
                                        pwdTechIdReq.isPasswordRequired());
                    }

                    if (!accountCredentials.validateUserCredentials()) {
                        // A cancelled prompt ends the heal session, lowers the tray flag and
                        // returns 1; any other failed validation returns 2.
                        if (accountCredentials.getCancelled())
                        {
                            retrieveService.healSessionCanceled();
                            tray.setHealRetrieveInProgress(false);
                            return 1;
                        }
                        else
                            return 2;
                    }
                }
            }

            int result = super.showModalDialog();
            if (result == 0) {
                TransferModel model = TransferModel.getInstance();
                // The progress panel is built before the thread starts, so its listener is on the
                // shared TransferModel before the transfer begins.
                AgentUI.getAgentUI().displayModalTab(getHealProgressPanel(model));

                Thread thread = new Thread( new RetrieveTransferThread(new HealTransferService(), model));
                thread.start();
            } else if (result == 1) {
                // Each cleanup step has its own try, so a failure in one still lets the tray flag
                // be cleared.
                try {
                    retrieveService.healSessionCanceled();
                } catch (Exception e) {}
                try {
                    refreshRetrieveView();
                } catch (Exception e) {}
                tray.setHealRetrieveInProgress(false);
            }

            return result;
        } catch (RemoteException e) {
            tray.setHealRetrieveInProgress(false);
            UIContext.getInstance().displayError(e);
            return 2;
        }
    }

    public static HealProgressPanel getHealProgressPanel(TransferModel model) {
        // A transfer start raises the tray flag and completion triggers the reboot notice and
        // shutdown; status updates are ignored. The same listener is also handed to the panel.
        TransferStatusListener listener = new TransferStatusListener()
            {
            public void onTransferStart()
            {
                tray.setHealRetrieveInProgress(true);
            }
            public void onTransferStatus( TransferStatus transferStatus)
            {
            }
            public void onTransferDone()
            {
                killUiAfterHeal();
                tray.setHealRetrieveInProgress(false);
            }
        };
        model.addTransferListener( listener);

        return new HealProgressPanel(model, listener);
    }
    private static void killUiAfterHeal() {
        String title = UIContext.getInstance().getMessage("heal.wizard.reboot.title");
        String message = UIContext.getInstance().getMessage("heal.wizard.reboot.message");

        // Start ourselves a thread that will force the UI to quit within a minute or so.
        Thread killThySelf =
            new Thread(
                new Runnable()
                    {
                public void run() {
                    try {
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                    }
                    try {
                        Services.getInstance().getUtilityService().goodBye();
                    } catch (Exception e) {
                    }
                    System.exit(0);
                }
            },
            "KillThySelf");
            // As a daemon it does not keep the JVM alive by itself; after 60 seconds it ends the
            // process even if the notice below is never dismissed.
            killThySelf.setDaemon(true);
            killThySelf.start();

            // Blocks until the user dismisses the notice, after which the same goodbye-and-exit
            // runs at once, so the process ends at whichever comes first, dismissal or the timer.
            JOptionPane.showMessageDialog(
                    null, message, title, JOptionPane.INFORMATION_MESSAGE);

                    try {
                        // goodBye failures are ignored so that System.exit(0) is still reached.
                        Services.getInstance().getUtilityService().goodBye();
                    } catch (Exception e) {
                    }
                    System.exit(0);
        }

        private void refreshRetrieveView() {
            // Refreshes only when the main window is visible and its retrieve tab is active.
            if (AgentUI.getAgentUI().isVisible() && AgentUI.getAgentUI().isRetrieveTabActive())
                AgentUI.getAgentUI().refreshRetrieveView();
        }
}
