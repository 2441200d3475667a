/*
 * Builds the backup tab's bottom toolbar with a backup-now button and an undo-changes button, and
 * keeps their enabled states in step with the shared TransferModel. The constructor registers this
 * panel as scan, rule and load listener on the model and asks the registration service once
 * whether backup is allowed. It then builds the buttons before computing their states. Every
 * listener callback just recomputes those states. Undo asks for confirmation, then either discards
 * rule changes on the backup service or triggers a full rescan, and afterwards clears the model's
 * rule-change mode and reloads the tree table.
 */
package com.prinolix.agent.ui.backup;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.BackupNowButton;
import com.prinolix.agent.ui.CustomButton;
import com.prinolix.agent.ui.OptionsPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.filetree.TreeTable;
import com.prinolix.agent.ui.filetree.TreeTableModel;
import com.prinolix.agent.ui.transfer.LoadStatusListener;
import com.prinolix.agent.ui.transfer.RuleChangeListener;
import com.prinolix.agent.ui.transfer.ScanStatusListener;
import com.prinolix.agent.ui.transfer.TransferModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.Box;
import javax.swing.JOptionPane;

/**
 * The options toolbar for the Initiate Backup tab.
 *
 */
public class BackupOptionsPanel extends OptionsPanel
 implements ScanStatusListener, RuleChangeListener,
            LoadStatusListener
{
    private static final String UNDO_CHANGES = "backup.undo";
    private static final String UNDO_WARN_TITLE = "backup.undo.warn.title";
    private static final String UNDO_WARN_MSG = "backup.undo.warn.message";
    private static final String BACKUP_ERROR = "backup.error";

    private BackupService m_backupService;
    private TreeTable m_treeTable;
    private TransferModel m_model;

    private BackupNowButton m_backupButton;
    private CustomButton m_undoButton;

    /**
     * Fetched once in the constructor; a RemoteException from the registration service sets it to
     * false, so the backup button then stays disabled for the panel's lifetime.
     */
    private boolean isBackupEnabled = true;

    /**
     * Constructor.
     *
     * @param treeTable the tree table
     * @param model the central GUI model
     */
    public BackupOptionsPanel (TreeTable treeTable, TransferModel model)
    {
        m_treeTable = treeTable;
        m_model = model;

        // Registration happens before the buttons exist, so the model must not fire these
        // callbacks during construction, because setButtonStates would dereference null button
        // fields.
        m_model.addScanListener (this);
        m_model.addRuleListener (this);
        m_model.addLoadListener (this);

        m_backupService = Services.getInstance().getBackupService();

        try {
            isBackupEnabled = Services.getInstance().getRegistrationService().isBackupEnabled();
        }
        catch (RemoteException re)
        {
            isBackupEnabled = false;
        }

        // setupButtons must run before setButtonStates, which reads both button fields.
        setupButtons();
        setButtonStates();
    }

    /**
     * Set up the buttons on the toolbar.
     */
    private void setupButtons()
    {
        add (Box.createHorizontalGlue());

        m_backupButton = new BackupNowButton (m_model);
        add (m_backupButton);

        m_undoButton = new CustomButton();
        UIContext.getInstance()
            .setupButtonFromBundle (m_undoButton, UNDO_CHANGES);
        m_undoButton.addActionListener (new ActionListener()
            {
                public void actionPerformed (ActionEvent e) {

                    // warn the user

                    int result = JOptionPane.showConfirmDialog
                        (UIContext.getInstance().getTopComponent(),
                         UIContext.getInstance().getMessage (UNDO_WARN_MSG),
                         UIContext.getInstance().getMessage (UNDO_WARN_TITLE),
                         JOptionPane.YES_NO_OPTION,
                         JOptionPane.WARNING_MESSAGE);

                    // Any answer other than Yes, including closing the dialog, returns without
                    // calling the service or changing the model.
                    if (result != JOptionPane.YES_OPTION)
                        return;

                    // undo the rule changes, or rescan if the cache is stale

                    Services services = Services.getInstance();
                    UIContext ctx = UIContext.getInstance();
                    Component pane = ctx.getTopComponent();
                    // Saved before the remote calls so the finally block can put it back whether
                    // they succeed or throw.
                    Cursor saveCursor = pane.getCursor();

                    try {

                        // When the service's file cache is still valid, the pending rule edits are
                        // dropped in place; otherwise the cache is stale and a full rescan through
                        // the top-level UI replaces it.
                        if (services.getBackupService().
                            isBackupFileCacheValid()) {
                            services.getBackupService().abortRuleChanges();
                        }
                        else {
                            AgentUI.getAgentUI().rescan();
                        }
                    }
                    catch (RemoteException re) {
                        pane.setCursor (saveCursor);
                        // The error is shown, and the mode reset and tree reload below are skipped
                        // because the catch returns.
                        ctx.displayError (BACKUP_ERROR, re);
                        return;
                    }
                    finally
                    {
                        // reset the cursor
                        
                        pane.setCursor (saveCursor);
                    }

                    // reset the mode to rule-changes-off
                    
                    m_model.setRuleChanges (false);
                    
                    // Runs only after the undo or rescan call returned normally and rule-change
                    // mode was cleared, so the tree rows are fetched again in the new state.
                    TreeTableModel model = m_treeTable.getModel();
                    model.reload();
                }
            }
        );

        add (Box.createHorizontalStrut (5));
        add (m_undoButton);
    }

    /**
     * Scanning has started.
     */
    public void onScanStart()
    {
        setButtonStates();
    }

    /**
     * Scanning has finished.
     */
    public void onScanDone()
    {
        setButtonStates();
    }

    /**
     * Loading has started.
     */
    public void onLoadStart()
    {
        setButtonStates();
    }

    /**
     * Loading has finished.
     */
    public void onLoadDone()
    {
        setButtonStates();
    }

    /**
     * Rules have been changed.
     */
    public void onRulesChanged()
    {
        setButtonStates();
    }

    /**
     * Rules are up to date.
     */
    public void onRulesUpToDate()
    {
        setButtonStates();
    }


    /**
     * Sets the button states based on the current
     * model state.
     **/
    private void setButtonStates()
    {

        // Any one of scanning, loading or transferring counts as busy and disables both buttons.
        // Example: idle, backup allowed and no rule changes gives backup enabled and undo
        // disabled.
        boolean busy = m_model.isScanning()
            || m_model.isLoading()
            || m_model.isTransferring();

        m_backupButton.setEnabled (!busy && isBackupEnabled);
        // Undo is offered only when the model reports pending rule changes to discard.
        m_undoButton.setEnabled (!busy && m_model.hasRuleChanges());
    }
}
