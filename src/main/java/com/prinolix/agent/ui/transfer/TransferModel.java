/*
 * Keeps four status flags (transferring, scanning, loading, rule changes) plus the latest transfer
 * status, and notifies weakly held listeners when a flag changes. Each flag is guarded by the lock
 * of its own listener list, so the paired getter, setter and fire method for one flag share that
 * lock. Setters fire while still holding the lock, so listeners run synchronously on the calling
 * thread. Transfer status updates reach listeners only while the transferring flag is set, so
 * setTransferring(true) must come before setTransferStatus.
 */
package com.prinolix.agent.ui.transfer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The Transfer model is shared among ui components that need to be informed when a new transfer
 * operation ( Backup or Restore ) has started or finished.</p>
 * The model uses simple observer patterns to inform registered listeners of status.
 * 
 * @see TransferStatusListener
 */
public final class TransferModel 
{    
    //
    //class members
    //
    private static final TransferModel INSTANCE = new TransferModel();
    /**
     * Read and written only while holding the m_transferListeners lock, which also guards
     * m_transferStatus.
     */
    private boolean m_isTransferring;    
    private boolean m_isScanning;
    private boolean m_isLoading;
    private boolean m_hasRuleChanges;    
    /**
     * Listeners are held by WeakReference, so a listener with no other strong reference can be
     * collected. Cleared references are skipped when firing but are never removed from the lists.
     */
    private List<WeakReference<RuleChangeListener>> m_ruleListeners = new ArrayList<WeakReference<RuleChangeListener>>();
    private List<WeakReference<TransferStatusListener>> m_transferListeners = new ArrayList<WeakReference<TransferStatusListener>>();    
    private List<WeakReference<ScanStatusListener>> m_scanListeners = new ArrayList<WeakReference<ScanStatusListener>>();
    private List<WeakReference<LoadStatusListener>> m_loadListeners = new ArrayList<WeakReference<LoadStatusListener>>();    
    private TransferStatus m_transferStatus; 
    
    //
    //constructor
    //
    TransferModel() 
    {
    }
       
    //
    //both accessors return a new instance
    //
    public static TransferModel getNewInstance() 
    {
        // Both factory methods build a fresh model each call, so components share state only if
        // they pass the same instance around.
        return new TransferModel();
    }
    public static TransferModel getInstance() 
    {
        return new TransferModel();
    }

    //
    //listener registration
    //
    public void addRuleListener(RuleChangeListener l) 
    {
        // Null is rejected up front because a weak reference to null would always be skipped when
        // firing.
        if (l == null) 
        {
            throw new NullPointerException();
        }
        // Locks the same list that guards the matching flag, so registration cannot interleave
        // with a notification pass over that list.
        synchronized (m_ruleListeners) 
        {
            m_ruleListeners.add(new WeakReference<RuleChangeListener>(l));
        }
    }

    public void addTransferListener(TransferStatusListener l) 
    {
        if (l == null) 
        {
            throw new NullPointerException();
        }
        synchronized (m_transferListeners) 
        {
        	m_transferListeners.add(new WeakReference<TransferStatusListener>(l));
        }
    }

    public void addScanListener(ScanStatusListener l) 
    {
        if (l == null) 
        {
            throw new NullPointerException();
        }
        synchronized (m_scanListeners) 
        {
        	m_scanListeners.add(new WeakReference<ScanStatusListener>(l));
        }
    }

    public void addLoadListener(LoadStatusListener l) 
    {
        if (l == null) 
        {
            throw new NullPointerException();
        }
        synchronized (m_loadListeners) 
        {
        	m_loadListeners.add(new WeakReference<LoadStatusListener>(l));
        }
    }

    //
    //the TransferStatusListener methods
    //
    public boolean isTransferring() 
    {
        // Synchronizing on the listener list gives readers the value most recently written under
        // the same lock by another thread.
        synchronized (m_transferListeners) 
        {
            return m_isTransferring;
        }
    }

    public void setTransferring(boolean isTransferring) 
    {
    	/*notifications that match the current state are ignored.*/
		synchronized (m_transferListeners) 
		{
			// Only a real change fires, so setTransferring(true) twice gives one onTransferStart,
			// and a later false gives one onTransferDone.
			if (m_isTransferring != isTransferring) 
			{
				m_isTransferring = isTransferring;			
				fireTransferEvent();		
			}
		}        
    }
    
    public void setTransferStatus( TransferStatus transferStatus )
    {
    	synchronized ( m_transferListeners )
    	{
    		//ignore status updates if we are not transferring
    		if ( m_isTransferring )
    		{
    			// When not transferring the status is dropped entirely, not stored for later.
    			m_transferStatus = transferStatus;
    			fireTransferStatusEvent();
    		}
    	}
    }

    /**
     * Called with the m_transferListeners lock held. Iterating a copy means a listener that
     * registers another listener during its callback changes the original list, not the one being
     * walked.
     */
    private void fireTransferStatusEvent() 
    {
    	// clone the listener list to avoid any concurrent access problems
    	List<WeakReference<TransferStatusListener>> tempList = new ArrayList<WeakReference<TransferStatusListener>>(m_transferListeners);		
    	for (WeakReference<TransferStatusListener> ref:tempList) 
    	{
    		TransferStatusListener l = ref.get(); 
    		if ( l != null )
    		{
    			l.onTransferStatus(m_transferStatus);
    		}
    	}
    }    
    
    private void fireTransferEvent() 
    {
    	// clone the listener list to avoid any concurrent access problems
    	List<WeakReference<TransferStatusListener>> tempList = new ArrayList<WeakReference<TransferStatusListener>>(m_transferListeners);		
		for (WeakReference<TransferStatusListener> ref:tempList) 
		{
		 	TransferStatusListener l = ref.get();
		 	if ( l != null )
		 	{
			 	// The flag is read per listener, but the caller's lock keeps it fixed for the
			 	// whole pass.
			 	if (m_isTransferring) 
			 	{
				 l.onTransferStart();
			 	} else 
			 	{
				 l.onTransferDone();
			 	}
		 	}		 
		} 
    }

    //
    // the ScanStatusListener methods 
    //
    public boolean isScanning() 
    {
        synchronized (m_scanListeners) 
        {
            return m_isScanning;
        }
    }
    public void setScanning(boolean isScanning) 
    {
    	synchronized (m_scanListeners) 
    	{
	        // Same change-only rule as setTransferring: repeated calls with the current value are
	        // ignored.
	        if (m_isScanning != isScanning) 
	        {
	            m_isScanning = isScanning;
	            fireScanEvent();
	        }
    	}        
    }
    /**
     * Runs under the m_scanListeners lock taken in setScanning; onScanStart or onScanDone follows
     * the new m_isScanning value.
     */
    private void fireScanEvent() 
    {    	
		// clone the listener list to avoid any concurrent access problems
		List<WeakReference<ScanStatusListener>> tempList = new ArrayList<WeakReference<ScanStatusListener>>(m_scanListeners);		
		for (WeakReference<ScanStatusListener> ref:tempList) 
		{
		 	ScanStatusListener l = ref.get();	
		 	if ( l != null )
		 	{
				 if (m_isScanning) 
				 {
					 l.onScanStart();
				 } else 
				 {
					 l.onScanDone();
				 }
		 	}
		}  
    }


    //
    //the LoadStatusListener methods
    //
    public boolean isLoading() 
    {
        synchronized (m_loadListeners) 
        {
            return m_isLoading;
        }
    }

    public void setLoading(boolean isLoading) 
    {
        synchronized (m_loadListeners) 
        {
	        // Repeated calls with the current loading value produce no event.
	        if (m_isLoading != isLoading) 
	        {
	            m_isLoading = isLoading;
	            fireLoadEvent();
	        }
        }        
    }
    /**
     * Runs under the m_loadListeners lock from setLoading, walking a copy so listeners may
     * register others safely.
     */
    private void fireLoadEvent() 
    { 
    	// clone the listener list to avoid any concurrent access problems
    	List<WeakReference<LoadStatusListener>> tempList = new ArrayList<WeakReference<LoadStatusListener>>(m_loadListeners);		
    	for (WeakReference<LoadStatusListener> ref:tempList) 
    	{
         	LoadStatusListener l = ref.get();
         	if ( l != null )
         	{
	        	if (m_isLoading) 
	        	{
	        		l.onLoadStart();
	        	} else 
	        	{
	        		l.onLoadDone();
	        	}
         	}
        }        
    }

    //
    // the RuleChangeListener methods
    //
    public boolean hasRuleChanges() 
    {    	
        synchronized (m_ruleListeners) 
        {
            return m_hasRuleChanges;
        }
    }
    public void setRuleChanges(boolean hasRuleChanges) 
    {        
        synchronized (m_ruleListeners) 
        {
            // Unlike the other setters there is no change check, so every call fires, even when
            // the value is unchanged.
            m_hasRuleChanges = hasRuleChanges;
            fireRulesChangedEvent();
        }        
    }
    /**
     * Sends onRulesChanged when the flag is true and onRulesUpToDate when false, to each live
     * listener in registration order.
     */
    private void fireRulesChangedEvent() 
    {     	
    	// clone the listeners list to avoid any concurrent access problems
    	List<WeakReference<RuleChangeListener>> tempList = new ArrayList<WeakReference<RuleChangeListener>>(m_ruleListeners);		
    	for (WeakReference<RuleChangeListener> ref:tempList) 
    	{
    		RuleChangeListener l = ref.get();    
    		if ( l != null )
    		{
	    		if (m_hasRuleChanges) 
	    		{
		      		l.onRulesChanged();
		      	} else 
		      	{
		      		l.onRulesUpToDate();
		      	}
    		}
    	}
    }
    
}
