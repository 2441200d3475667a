package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferModel;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

/**
 * A class for updating the tree.
 */
public class BackupTreeUpdater implements Runnable {
    
    /**
     * Milliseconds between isScanning polls.
     */
    public static final int POLL_INTERVAL = 5000;
    public static final String INTERRUPTUS = "thread.interrupted.error";
    
    private TreeTable m_treeTable;
    private TransferModel m_model;

    /**
     * Construct a new instance of the tree updating class.
     * @param treeTable the tree table.
     * @param model the transfer model.
     */
    public BackupTreeUpdater (TreeTable treeTable, TransferModel model) {
        m_treeTable = treeTable;
        m_model = model;
    }

    /**
     * Start the tree updating thread.
     */
    public void update () {
        // Polling runs on its own thread so the caller is not blocked.
        Thread t = new Thread(this);
        t.start();
    }
    
    /**
     * Wait until the agent is done scanning and then update the tree.
     */
    public void run () {
    	BackupService backupService = Services.getInstance().getBackupService();
        try {
            // Each poll is a remote call; a RemoteException ends the wait without a refresh.
            while (backupService.isScanning()) {
                Thread.sleep(POLL_INTERVAL);
            }
            // When the window is hidden there is no reload, and the model's scanning flag is not
            // cleared.
            if (AgentUI.getAgentUI().isVisible()) {
                refresh();
            }
        }
        catch (RemoteException re) {
            UIContext.getInstance().displayError(re);
        }
        catch (InterruptedException ie) {
            UIContext.getInstance().displayError(INTERRUPTUS, ie);
        }
        catch (InvocationTargetException ite) {
            UIContext.getInstance().displayError(INTERRUPTUS, ite.getCause());
        }
    }
    
    /**
     * Refresh the tree table.
     */
    private void refresh () 
        throws InterruptedException, InvocationTargetException {

            // invokeAndWait keeps the reload on the Swing event thread. It also ensures
            // setScanning(false) runs only after the reload finishes.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run () {
                    TreeTableModel model = m_treeTable.getModel();
                    model.reload();
                }
            });
            m_model.setScanning(false);
    }
}
