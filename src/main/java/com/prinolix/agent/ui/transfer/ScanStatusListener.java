package com.prinolix.agent.ui.transfer;

/**
 * Interface to be implemented by components interested in knowing when the 
 * transfer model is doing a backup folder scan.
 * @see TransferModel
 */
public interface ScanStatusListener 
{
	//call when scanning is started
	public void onScanStart();	
			
	//call when scanning is done
	public void onScanDone();		
			
}
