package com.prinolix.agent.ui.transfer;

/**
 * Interface to be implemented by components interested in knowing when the 
 * transfer model begins loading with new data.
 * @see TransferModel
 */
public interface LoadStatusListener 
{
	//call when loading is started
	public void onLoadStart();	
			
	//call when load is done
	public void onLoadDone();		
			
}
