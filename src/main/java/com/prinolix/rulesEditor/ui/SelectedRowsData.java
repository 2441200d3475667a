package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.RuleSource;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stores information on the currently selected rules in the rule-scanning
 * table view.
 * 
 */
public class SelectedRowsData implements Serializable {

	private final ArrayList<RuleInfo> m_ruleInfoList;
	private final ArrayList<Integer> m_selectedIndices;

	/**
	 * Constructs a new, empty SelectedRowsData object. Elements can be added to
	 * it using the add() method.
	 */
	public SelectedRowsData() {
		m_ruleInfoList = new ArrayList<RuleInfo>();
		m_selectedIndices = new ArrayList<Integer>();
	}

	/**
	 * Clones an existing SelectedRowsData object.
	 * 
	 * @param data
	 *            the existing object to clone.
	 */
	public SelectedRowsData(SelectedRowsData data) {
		// copy RuleInfo entries:
		final ArrayList<RuleInfo> ruleInfos = data.getRuleInfoList();
		m_ruleInfoList = new ArrayList<RuleInfo>();
		for (RuleInfo ruleInfo: ruleInfos) {
			m_ruleInfoList.add(new RuleInfo(ruleInfo));
		}
		// copy Integer entries:
		m_selectedIndices = new ArrayList<Integer>();
		for (Integer id: data.getSelectedIndices()) {
			m_selectedIndices.add(new Integer(id.intValue()));
		}
	}

	/**
	 * Resets all data. The basic use of this class is to blank out all the
	 * contents, and start building more data in it.
	 */
	public void clear() {
		m_ruleInfoList.clear();
		m_selectedIndices.clear();
	}

	/**
	 * Adds an entry to the array list of known rules.
	 * 
	 * @param index
	 *            the item's rule id.
	 * @param ruleInfo
	 *            the full information about this rule.
	 */
	public void add(int index, RuleInfo ruleInfo) {
		m_ruleInfoList.add(ruleInfo);
		m_selectedIndices.add(new Integer(index));
	}

	/**
	 * Determines how many selected objects this class knows about.
	 * 
	 * @return the number of RuleInfo entries in the list.
	 */
	public int size() {
		return m_ruleInfoList.size();
	}

	/**
	 * @return the modifiable List of RuleInfo objects.
	 */
	public final ArrayList<RuleInfo> getRuleInfoList() {
		return m_ruleInfoList;
	}

	/**
	 * @return the modifiable List of selected rule IDs.
	 */
	public final ArrayList<Integer> getSelectedIndices() {
		return m_selectedIndices;
	}

	/**
	 * Evaluates whether the selected rules form a contiguous range, that is,
	 * the selection has no gaps.
	 * 
	 * @return true if all rules are contiguously selected, false otherwise.
	 */
	public boolean isContiguousRangeSelected() {
		if (m_selectedIndices.size() == 0) {
			return false;
		} else if (m_selectedIndices.size() < 2) {
			return true;
		}
		for (int i = 1; i < m_selectedIndices.size(); ++i) {
			if ((getRowId(i - 1) + 1) != getRowId(i)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks whether the currently selected rule is a single rule from Built In Library.
	 * @return true if only one row is selected and it is from built-in library and false otherwise.
	 */
	public boolean isSingleBuiltInRuleSelected() {
		if (m_selectedIndices.size() == 1
				&& m_ruleInfoList.get(0).getRuleSource() ==
					RuleSource.BUILT_IN_LIBRARY.getSource()) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves the ID of one of the currently selected rows.
	 * 
	 * @param index
	 *            the index in the selected items list, not the list of all
	 *            rules. Can be between 0 and size()-1.
	 * @return the ID of the requested row in 0-(numRules-1) range. Note that
	 *         this method may return a completely different ID than the index
	 *         parameter, depending on what rows are currently selected.
	 */
	public int getRowId(int index) {
		if (index >= m_selectedIndices.size()) {
			throw new IllegalArgumentException("requested index: " + index
					+ "list size : " + m_selectedIndices.size());
		}
		return m_selectedIndices.get(index).intValue();
	}

	/**
	 * Retrieves the rule information for one of the currently selected rows.
	 * 
	 * @param index
	 *            the index in the selected rules list, not the list of all rules.
	 * @return the corresponding RuleInfo object, or null if the index is past
	 *         the end of the list.
	 */
	public RuleInfo getRuleInfo(int index) {
		if (index > (m_ruleInfoList.size() - 1)) {
			return null;
		} else {
			return m_ruleInfoList.get(index);
		}
	}
}
