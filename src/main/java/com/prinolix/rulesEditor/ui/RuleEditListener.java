/*
 * Callbacks an editor uses to check rule validity and update data.
 */
package com.prinolix.rulesEditor.ui;

public interface RuleEditListener
{
	public boolean isRuleValid();
	
	public void updateData();
}
