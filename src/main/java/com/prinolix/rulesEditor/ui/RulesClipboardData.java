/*
 * A serializable holder for rules on the clipboard. The constructor adds each given reference to
 * its own list, and the getter returns that same list, not a copy.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.RuleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RulesClipboardData implements Serializable
{

	private static final long serialVersionUID = 1L;
	private final List<RuleInfo> m_ruleInfoList = new ArrayList<RuleInfo>();
	
	public RulesClipboardData(List<RuleInfo> ruleInfoList)
	{
		for (int i = 0; i < ruleInfoList.size(); i++)
		{
			RuleInfo ruleInfo = ruleInfoList.get(i);
			
			m_ruleInfoList.add(ruleInfo);
		}//end for loop
	}
	
	public final List<RuleInfo> getRuleInfoList()
	{
		return m_ruleInfoList;
	}
}
