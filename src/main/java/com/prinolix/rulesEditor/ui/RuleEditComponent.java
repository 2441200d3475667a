/*
 * Contract for rule edit fields; updateData copies values into the rule.
 */
package com.prinolix.rulesEditor.ui;

public interface RuleEditComponent
{
	public enum Type {RULE_NAME,LOOK_IN_FOLDER,FILE_NAME,EXTENSIONS,TYPE_CREATOR};
	
	public boolean updateData();
}
