package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.util.BasicTableDataRow;
import com.prinolix.util.BasicTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for the list of rules.
 */
public class RulesListTableModel extends BasicTableModel
{

	@Override
	protected String[] getColumnNames()
	{
		// Column 0 has a blank header and holds the RuleInfo. The order must match the column
		// constants in RuleListTable.
		return new String[] { " ",
		    /* column 1 */
		    UIContext.getInstance().getRulesString("listtable.category"),
		    /* column 2 */
		    UIContext.getInstance().getRulesString("listtable.name"),
		    /* column 3 */
		    UIContext.getInstance().getRulesString("listtable.source") };
	}

	/*
	 * Refresh the table with the given data.
	 */
	public void populate(List<BasicTableDataRow> rules)
	{   
		// The table is cleared before the null check, so a null list leaves it empty and then
		// throws.
		clear();

		if (rules == null)
		{
			throw new IllegalArgumentException("List of rules empty");
		}
        
		insertRowsAt(0, rules);
	}

	/*
	 * Returns the rules stored in this table.
	 */
	public List<RuleInfo> getRules()
	{   
		List<RuleInfo> rules = new ArrayList<RuleInfo>();
        
		for (int i = 0; i < getRowCount(); i++)
		{
			rules.add(getRuleInfo(i));
		}
        
		return rules;
	}

	/**
	 * Removes rules for the given row indexes.
	 * 
	 * @param rowIndices
	 *            row indexes to delete rules from (no-op if length < 1)
	 */
	public void removeSelectedRows(int[] rowIndices)
	{
		if (rowIndices.length < 1)
			return;
            
		// Removing from the end keeps earlier indices valid. This requires ascending indices. With
		// [1,3], removing row 1 first would shift old row 3 to 2.
		for (int i = rowIndices.length - 1; i >= 0; i--)
		{
			// remove from the last index backwards
			this.removeValueAt(rowIndices[i]);
		}

		fireTableDataChanged();
	}

	public RuleInfo getRuleInfo(int rowIndex)
	{
		// Only the upper bound is checked. An index past the end returns null, but a negative
		// index goes on to getValueAt.
		if (rowIndex > getData().size() - 1)
			return null;
            
		Object o = getValueAt(rowIndex, 0);
		return (RuleInfo) o;
	}

	/**
	 * Set the rule in a given row
	 * 
	 * @param ruleInfo rule to set the row with
	 * @param rowIndex row index to set
	 */
	public void setRuleInfo(RuleInfo ruleInfo, int rowIndex)
	{
		// An index past the end is silently ignored.
		if (rowIndex < getData().size())
			setValueAt(ruleInfo, rowIndex, 0);
	}

}
