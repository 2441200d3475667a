package com.prinolix.agent.ui.transfer;

/**
 * Interface to be implemented by components interested in knowing when the rules 
 * being displayed by other components change.
 * @see TransferModel
 */
public interface RuleChangeListener 
{		
	//call when rules change
	public void onRulesChanged();	
			
	//call when rules return to consistent state 
	public void onRulesUpToDate();		
			
}
