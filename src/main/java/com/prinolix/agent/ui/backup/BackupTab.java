package com.prinolix.agent.ui.backup;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.CustomTabbedPane;
import com.prinolix.agent.ui.HeaderGraphicPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.Tab;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.filetree.BackupTreeUpdater;
import com.prinolix.agent.ui.filetree.SelectionStatusBar;
import com.prinolix.agent.ui.filetree.TreeTable;
import com.prinolix.agent.ui.progress.BackupProgressPanel;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The backup tab contains the UI components common to this tab.
 *
 */
public class BackupTab extends Tab implements TransferStatusListener
{
    /** The backup message id. */
    public static final String BACKUP="backup";
    /** The scan error message id. */
    public static final String SCAN_ERROR = "backup.scan.error";

    /** The tree name message id. */
    public static final String TREENAME = "backup.tree.name";

    private BackupService m_backupService;
    private TransferModel m_model;
    private TreeTable m_tree;
    private boolean m_hasScanned;

    /**
     * Constructor.
     *
     * @param tabPane the tab pane using us.
     */
    public BackupTab (CustomTabbedPane tabPane)
    {
        super (tabPane);

        // Focusable so the tab itself can hold focus; the F5 binding fires when this tab or one of
        // its children has focus.
        setFocusable(true);

        getAccessibleContext().setAccessibleName
            (UIContext.getInstance().getLabel(BACKUP));

        m_model = TransferModel.getInstance();
        // Transfer events drive the modal progress panel and the switch to the summary tab.
        m_model.addTransferListener (this);

        m_backupService = Services.getInstance().getBackupService();

        // setup the advanced keyboard actions

        getInputMap (WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put (KeyStroke.getKeyStroke
                                                      ("F5"), "rescan");
        // F5 clears m_hasScanned first, because rescan does nothing while it is set.
        getActionMap().put ("rescan", new AbstractAction()
            {
                public void actionPerformed (ActionEvent e) {
                    setNeedToScan();
                    rescan();
                }
            }
        );
    }

    /**
     * Get the tab label for this tab.
     */
    public String getLabel()
    {
        return (UIContext.getInstance().getLabel (BACKUP));
    }

    /**
     * Get the icon for this tab.
     */
    public Icon getIcon()
    {
        return (UIContext.getInstance().getIcon ("tabs/tab_backup.png"));
    }

    /**
     * Indicates that the transfer has started.  Disables the GUI
     * and displays a progress bar.
     */
    public void onTransferStart()
    {
        // The progress panel covers the tab pane for the whole transfer; onTransferDone removes
        // it.
        getTabPane().displayModalPanel (new BackupProgressPanel (m_model));
    }

    /**
     * Indicates that the transfer has stopped.  Enables the GUI
     * and removes the progress bar.
     */
    public void onTransferDone()
    {
        // The modal panel is removed before switching tabs, so the summary tab is not left
        // covered.
        getTabPane().removeModalPanel();

        // switch to the summary tab on close

        AgentUI.switchToSummaryTab();
    }

    /**
     * Supply backup transfer status.
     */
    public void onTransferStatus (TransferStatus transferStatus)
    {
        // nothing
    }


    /**
     * This is called when the tab is selected.
     */
    public boolean onSelected()
    {
        try {

            // do the scan if we need to

            if ((!m_backupService.isBackupFileCacheValid()) || !m_hasScanned) {

                m_backupService.startScan();
                m_hasScanned = false;
            }

            // remove all GUI widgets

            removeAll();

            // --- NORTH ---

            Box northPanel = new Box (BoxLayout.Y_AXIS);
            // The tab label may hold HTML markup; the header needs plain text. Example:
            // "<html><center>Back<br>up</center></html>" becomes "Backup".
            String headerText = getLabel();

            // remove html
            headerText = headerText.replace("<html>", "");
            headerText = headerText.replace("</html>", "");
            headerText = headerText.replace("<center>", "");
            headerText = headerText.replace("</center>", "");

            headerText = headerText.replace("<br>", "");

            northPanel.add (new HeaderGraphicPanel (headerText));
            northPanel.add (Box.createVerticalStrut (5));
            northPanel.add (new BackupButtonBar (m_model));

            add (northPanel, BorderLayout.NORTH);

            // --- CENTER ---

            TransferService xferService = new BackupTransferService();

            // check for privs if required

            UtilityService utilityService =
                Services.getInstance().getUtilityService();

            // When the permission settings do not allow editing the backup set, the tree is built
            // locked.
            boolean isLocked = !utilityService.getPermissionSettings()
                .isAllowEditBackupSet();

            // Each selection rebuilds every panel, so the tree, status bar and options panel are
            // new instances each time.
            m_tree = new TreeTable (xferService,
                m_model, UIContext.getInstance().getLabel (TREENAME),
                                    isLocked, "backuptab");
            add (m_tree, BorderLayout.CENTER);

            // --- SOUTH ---

            Box southPanel = new Box (BoxLayout.Y_AXIS);
            boolean useLimit = m_backupService.getBackupLimitSettings()
                .isUseSizeLimit();

            southPanel.add (new SelectionStatusBar (xferService, m_model,
                                                    useLimit));
            southPanel.add (Box.createVerticalStrut (5));
            southPanel.add (new BackupOptionsPanel (m_tree, m_model));
            add (southPanel, BorderLayout.SOUTH);

            // update model if necessary

            if (!m_hasScanned) {

                // Reached only after a scan was started above. Marking the model as scanning
                // disables the options buttons until the scan ends, and makes rescan a no-op until
                // setNeedToScan is called.
                m_hasScanned = true;
                m_model.setScanning (true);
            }

            // update the tree

            BackupTreeUpdater updater = new BackupTreeUpdater (m_tree, m_model);
            updater.update();

        } catch (RemoteException e) {
            // true is still returned, so the tab remains selected after a remote error.
            UIContext.getInstance().displayError (SCAN_ERROR, e);
        }

        return (true);
    }

    /**
     * rescan the agent
     */
    public void rescan()
    {
        // Runs only after setNeedToScan, and skips when the service is already scanning. m_tree
        // must already have been built by onSelected.
        if (!m_hasScanned) {

            try {

                if (!m_backupService.isScanning()) {

                    // The model is marked scanning before the service starts, so listeners disable
                    // their controls first.
                    m_model.setScanning (true);
                    m_backupService.startScan();
                    m_tree.getModel().reload();

                    BackupTreeUpdater updater =
                        new BackupTreeUpdater (m_tree, m_model);
                    updater.update();
                }

            } catch (RemoteException re) {
                UIContext.getInstance().displayError (SCAN_ERROR, re);
            }
        }
    }
    
    /**
     * Sets the hasScanned flag to false.  This will cause the
     * next rescan to actually rescan instead of doing nothing.
     *
     */
    public void setNeedToScan()
    {
        m_hasScanned = false;
    }
}
