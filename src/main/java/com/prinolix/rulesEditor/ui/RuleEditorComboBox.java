package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.Category;
import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.Scope;

import javax.swing.JComboBox;

public class RuleEditorComboBox extends JComboBox implements RuleEditComponent
{
	/**
	 * Chooses whether the box lists categories or scopes.
	 */
	protected enum TYPE {CATEGOTY,SCOPE};
	private RuleInfo m_ruleInfo;
	private final TYPE m_type;
	
	public RuleEditorComboBox( TYPE type, RuleInfo ruleInfo)
	{
		m_ruleInfo = ruleInfo;
		m_type = type;
		
		if( m_type == TYPE.CATEGOTY)
		{
			// APPLICATION_DATA is listed only on non-Mac products, and only in full system backup
			// mode or outside agent UI mode.
			for( Category category : Category.values()) 
			{ 
				//In a client side visits UD mode (Locked tab - not in Full system backup mode) or in any Macintoch installation " User Data Folders" category will  
				//not be presented.
				if((category != Category.APPLICATION_DATA ) || 
				   ((MainPanel.isFullSystemBackupMode() || MainPanel.getUiMode() != MainPanel.UiMode.AGENT_UI_MODE ) &&
				    MainPanel.getProductType() != MainPanel.ProductType.MAC_PRODUCT))
				{
					addItem(category);
				}
			}
			// Preselects the entry whose id matches the rule.
			setSelectedItem(Category.getCategoryById(m_ruleInfo.getFileType()));
		}
		else if ( m_type == TYPE.SCOPE)
		{
			for( Scope scope : Scope.values()) 
			{ 
				addItem(scope);
			}
			setSelectedItem(Scope.getScopeById(m_ruleInfo.getRecursive()));
		}
	}
	
	/**
	 * Writes the selection back to the rule. It always returns true.
	 */
	public boolean updateData()
	{
		if( m_type == TYPE.CATEGOTY)
		{
			m_ruleInfo.setFileType((Category)getSelectedItem());
		}
		else if ( m_type == TYPE.SCOPE)
		{
			m_ruleInfo.setRecursive((Scope)getSelectedItem());
		}
		return true;
	}
}
