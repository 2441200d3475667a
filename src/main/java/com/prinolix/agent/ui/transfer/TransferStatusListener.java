package com.prinolix.agent.ui.transfer;

/**
 * Interface to be implemented by components interested in knowing the 
 * transfer model status.
 * @see TransferModel
 */
public interface TransferStatusListener 
{
	//call when transfer is started
	public void onTransferStart();	
			
	//call when transfer is done
	public void onTransferDone();	
	
	//call when transfer status is available 
	public void onTransferStatus(TransferStatus status);	
			
}
