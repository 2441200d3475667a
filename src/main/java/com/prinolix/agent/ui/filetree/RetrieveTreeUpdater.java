/*
 * Reloads the retrieve folder tree away from the event thread. update starts a new thread whose
 * run polls the retrieve service until its UI file cache is populated. If the agent window is
 * visible and the backup tab is not active, it sets the restore date and reloads the tree model on
 * the Swing thread. It then clears the transfer model's loading flag. Errors go to UIContext.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.retrieve.RetrieveButtonBar;
import com.prinolix.agent.ui.transfer.TransferModel;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

/**
 * Populates and maintains the tree of folders and files using the retrieve web service.
 */
public class RetrieveTreeUpdater implements Runnable{
  /**
   * Milliseconds to sleep between checks of the file cache.
   */
  public static final int POLL_INTERVAL = 2000;

  public final static String INTERRUPTUS = "thread.interrupted.error"; //MessageCatalog

  private TreeTable m_treeTable;
  private TransferModel m_model;

  public RetrieveTreeUpdater(TreeTable treeTable, TransferModel model){
    m_treeTable = treeTable;
    m_model = model;
  }

  public void update(){
    // Each call starts a separate thread, so two calls close together poll and reload
    // independently.
    Thread t = new Thread (this);
    t.start();
  }

  public void run(){
  
    RetrieveService retrieveService = Services.getInstance().getRetrieveService();

    try{
        // check to see if the file cache is done loading yet
        while(retrieveService.isUIFileCachePopulationInProgress()){
          Thread.sleep (POLL_INTERVAL);
        }
  
        // we have what we need, move on
        if(AgentUI.getAgentUI().isVisible() && !AgentUI.getAgentUI().isBackupTabActive()){
          // Only this branch reaches refresh; when the window is hidden or the backup tab is
          // active, the loading flag is left unchanged.
          retrieveService.setRestoreAsOfDate(RetrieveButtonBar.getFutureDate());
  
          refresh();
        }        
    }
    catch(RemoteException re){
      UIContext.getInstance().displayError(re);
    }
    catch(InterruptedException ie){
      UIContext.getInstance().displayError(INTERRUPTUS, ie);
    }
    catch(InvocationTargetException ite){
      // invokeAndWait wraps any exception from the reload in InvocationTargetException, so its
      // cause is what gets reported.
      UIContext.getInstance().displayError(INTERRUPTUS, ite.getCause()); 
    }
  }

  private void refresh() throws InterruptedException, InvocationTargetException{
    SwingUtilities.invokeAndWait(new Runnable(){

      public void run() {
        if(AgentUI.getAgentUI().isVisible()){             
          TreeTableModel model = m_treeTable.getModel();
          model.reload();
        }
      }
    });

    // This runs only after invokeAndWait returns, that is after the reload has finished or was
    // skipped because the window became hidden.
    m_model.setLoading(false);
  }
}
