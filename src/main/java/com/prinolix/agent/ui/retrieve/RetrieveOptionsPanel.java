/*
 * A panel holding the Retrieve button, which listens to the TransferModel for rule, load and
 * transfer events. The button is enabled only while the model is not loading and the retrieve
 * service reports at least one selected file; this is rechecked on every load and rule event. A
 * click shows RetrieveOptionsDialog, sends the chosen options to the RetrieveService, and starts
 * the transfer on a background thread. Transfer events record whether the run was cancelled, and
 * on completion the result dialog is shown unless it was. setBar must be called before the first
 * click, because the click handler reads the sibling bar.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.CustomButton;
import com.prinolix.agent.ui.OptionsPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.LoadStatusListener;
import com.prinolix.agent.ui.transfer.RuleChangeListener;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.tray.TrayHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.Box;

public class RetrieveOptionsPanel extends OptionsPanel
    implements RuleChangeListener, TransferStatusListener, LoadStatusListener
{
    public static final String RETRIEVE = "retrieve.retrieve";
    public static final String RETRIEVE_ERROR = "retrieve.error";

    private CustomButton m_retrieveButton;
    private TransferModel m_model;
    private RetrieveButtonBar m_buttonBar;
    /**
     * Kept after the click because onTransferDone reads its path choice when the transfer
     * finishes.
     */
    private RetrieveOptionsDialog m_rod;
    /**
     * Reset at each transfer start and set when a cancel status arrives, so only the current run's
     * cancellation hides the result dialog.
     */
    private boolean transferCancelled = false;

    public RetrieveOptionsPanel( TransferModel model )
    {
        m_model = model;
        m_model.addRuleListener( this );
        m_model.addTransferListener( this );
        m_model.addLoadListener( this );

        // Add the retrieve button
        m_retrieveButton = new CustomButton(
            UIContext.getInstance().getLabel( RETRIEVE ),
            UIContext.getInstance().getIcon( "buttons/retrieve_icon.png" ));
        UIContext.getInstance().setupButtonFromBundle( m_retrieveButton, RETRIEVE );
        // Starts disabled until the first load or rule event runs setButtonStates.
        m_retrieveButton.setEnabled( false );
        m_retrieveButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    RetrieveService rs;

                    try
                    {
                        rs = Services.getInstance().getRetrieveService();

                        // Display the options dialog
                        CNSSelectionStatus fileInfo = rs.getRestoreFileSelectionSummary();
                        // Conflict options are offered only when the button bar is not displaying
                        // all revisions.
                        m_rod = new RetrieveOptionsDialog( fileInfo, !m_buttonBar.isDisplayAllRevs());
                        if ( !m_rod.showDialog())
                        {
                            return;
                        }
                        // The replace flag is always sent, but the alternate path is sent only
                        // when chosen, so the original-location case makes no path call.
                        rs.setReplaceExisting( m_rod.isReplaceExisting());
                        if ( m_rod.isUseAlternatePath())
                        {
                            rs.setAlternateRestorePath( m_rod.getAlternatePath(),
                                m_rod.isKeepDirectories());
                        }

                        // Start the retrieval in a background thread
                        Thread t = new Thread(
                            new RetrieveTransferThread(
                                new RetrieveTransferService(), m_model ));
                        // The transfer runs off the Swing event thread, so the UI stays responsive
                        // and progress arrives through the listener callbacks.
                        t.start();
                    }
                    catch( RemoteException re )
                    {
                        UIContext.getInstance().displayError( RETRIEVE_ERROR, re );
                    }
                }
            });

        add( Box.createHorizontalGlue());
        add( m_retrieveButton );
    }

    /**
     * This links us with our sibling RetrieveButtonBar.
     */
    public void setBar( RetrieveButtonBar bar )
    {
        m_buttonBar = bar;
    }

    public void onTransferStart()
    {
        transferCancelled = false;
    }

    public void onTransferDone()
    {
        try
        {
            // The status is fetched and the tray icon reset even for a cancelled run; only the
            // title reset and result dialog are skipped.
            TransferStatus status = 
                Services.getInstance().getRetrieveService().getRestoreStatus();
            
            // Change icon to default
            TrayHandler.getInstance().setDefaultIcon();
            
            if( !transferCancelled )
            {
                AgentUI.getAgentUI().setDefaultTitle();
                
                RetrieveResultDialog rd = 
                	RetrieveResultDialog.createRetrieveResultDialog( 
                			status, m_rod.isUseAlternatePath(), m_rod.getAlternatePath() );
                rd.showDialog(true);
            }
        }
        catch( RemoteException re )
        {
            UIContext.getInstance().displayError( re );
        }
    }

    public void onTransferStatus( TransferStatus transferStatus )
    {
        // A cancel-in-progress status marks the run as cancelled, so onTransferDone shows no
        // result dialog.
        if ( transferStatus.getStatus().equals( SOAPACTIVITYSTATUS.eStatusInProgressCancel ))
        {
            transferCancelled = true;
        }
    }

    public void onLoadStart()
    {
        setButtonStates();
    }

    public void onLoadDone()
    {
        setButtonStates();
    }

    public void onRulesChanged()
    {
        setButtonStates();
    }

    public void onRulesUpToDate()
    {
        setButtonStates();
    }

    private void setButtonStates()
    {
        try
        {
            RetrieveService rs = Services.getInstance().getRetrieveService();
            CNSSelectionStatus fileInfo = rs.getRestoreFileSelectionSummary();
            // For example, with loading finished and zero files selected the button stays
            // disabled, and it is enabled once the count is 1 or more; an RPC failure leaves it
            // unchanged and shows an error.
            m_retrieveButton.setEnabled( !m_model.isLoading() &&
                fileInfo.getNFilesSelected().longValue() > 0 );
        }
        catch( RemoteException re )
        {
            UIContext.getInstance().displayError( RETRIEVE_ERROR, re );
        }
    }
}
