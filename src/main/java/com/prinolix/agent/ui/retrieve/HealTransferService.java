package com.prinolix.agent.ui.retrieve;

/**
 * A TransferService used for healing; it behaves as a
 * RetrieveTransferService.
 *  
 */
public class HealTransferService extends RetrieveTransferService
{
	/**
	 * Creates a HealTransferService.
	 */
	public HealTransferService()
	{
	}
}
