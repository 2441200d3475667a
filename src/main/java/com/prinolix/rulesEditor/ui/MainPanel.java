/*
 * Holds the rule editor's tabbed view: the constructor builds two admin rule list panels, a user
 * rule list panel and a drive rules panel, then adds some of them as tabs according to the UI
 * mode. XML comes in through the load methods, which parse it into two Rules objects and fill the
 * panels' table models. It goes out through the getters, which copy table contents back into those
 * objects before serializing. UI mode, product type and the full system backup flag are static, so
 * the last constructed panel sets what other editor classes read.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.rules.RulesLocalDriveInfoArray;
import com.prinolix.rulesEditor.Rules;
import com.prinolix.rulesEditor.SkipRuleInfo;
import com.prinolix.util.XmlException;

import java.awt.event.KeyEvent;

import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class MainPanel extends JTabbedPane
{
	private static final long serialVersionUID = 1L;
	
	public enum RulesChanged
	{
		UNKNOWN, DRIVER_RULES,USER_RULES
	}
	public enum UiMode{ SC_MODE,AGENT_UI_MODE,SC_UNLOCKED_TAB_ONLY};
	public enum ProductType
	{
		PC_PRODUCT,
		SV_PRODUCT,
		MAC_PRODUCT;
	};

	private RulesListPanel adminUnlockedRulesListTablePanel;
	private RulesListPanel adminLockedRulesListTablePanel;
	private RulesListPanel usersRulesListTablePanel;
	private DriveRulesPanel driveRulesPanel;
	private Rules adminRules;
	private Rules userRules;
	/**
	 * Overwritten by each constructor; before one runs, readers see SC_MODE and PC_PRODUCT.
	 */
	private static UiMode m_mode = UiMode.SC_MODE;
	private static ProductType m_productType =ProductType.PC_PRODUCT;
	/**
	 * When true, the category combo box offers the application data category in agent UI mode too,
	 * though never on the Mac product.
	 */
	private static boolean fullSystemBackupMode = false;
	
	/**
	 * Creates a MainPanel.
	 */
	public MainPanel( UiMode mode,ProductType productType, boolean viewMode)
	{
		m_mode = mode;
		adminRules = new Rules();
		userRules = new Rules();
		m_productType = productType;
		RulesListPanel.PanelMode panelMode = RulesListPanel.PanelMode.UNLOCKED_ADMIN_RULE;
		// Viewing, or running in the agent UI, makes both admin panels read-only; the user panel
		// always gets USER_RULE.
		if( viewMode || (m_mode == UiMode.AGENT_UI_MODE ))
			panelMode = RulesListPanel.PanelMode.UNLOCKED_ADMIN_RULE_READ_ONLY; 
		adminUnlockedRulesListTablePanel = new RulesListPanel(this, panelMode);
		
		panelMode = RulesListPanel.PanelMode.LOCKED_ADMIN_RULE;
		if( viewMode || ( m_mode == UiMode.AGENT_UI_MODE ))
			panelMode = RulesListPanel.PanelMode.LOCKED_ADMIN_RULE_READ_ONLY;
		adminLockedRulesListTablePanel = new RulesListPanel(this, panelMode);
		usersRulesListTablePanel = new RulesListPanel(this, RulesListPanel.PanelMode.USER_RULE);
		driveRulesPanel = new DriveRulesPanel();
		addChangeListener(adminUnlockedRulesListTablePanel);
		addChangeListener(adminLockedRulesListTablePanel);
		addChangeListener(usersRulesListTablePanel);
	
		// Panels left out of the tabs still exist, so loading and saving work on them in every
		// mode.
		if(m_mode == MainPanel.UiMode.SC_MODE)
		{
			addTab( RuleEditorUI.getLabel("tab.sc.admin.locked"), adminLockedRulesListTablePanel);
			addTab( RuleEditorUI.getLabel("tab.sc.admin.unlocked"), adminUnlockedRulesListTablePanel);
		}
		else if( m_mode == UiMode.SC_UNLOCKED_TAB_ONLY)
		{
			addTab( RuleEditorUI.getLabel("tab.sc.admin.unlocked"), adminUnlockedRulesListTablePanel);
		}
		else 
		{
			addTab( RuleEditorUI.getLabel("tab.agent.ui.drive"), driveRulesPanel);
			addTab( RuleEditorUI.getLabel("tab.agent.ui.admin.locked"), adminLockedRulesListTablePanel);
			addTab( RuleEditorUI.getLabel("tab.agent.ui.users"), usersRulesListTablePanel);
			addTab( RuleEditorUI.getLabel("tab.agent.ui.admin.unlocked"), adminUnlockedRulesListTablePanel);
		}
		 
		requestFocus();
	}
	
	public void loadAdminRulesFromXml( String rulesXml)
	{
		try
		{
			// Whitespace-only XML leaves the rules and tables unchanged, and null throws here; a
			// parse error is printed and the tables are not repopulated.
			if(rulesXml.trim().length() != 0)
			{
				adminRules.parseRules( rulesXml);
				adminUnlockedRulesListTablePanel.getListTableModel().populate(Rules.getDataRowList(adminRules.get_unlockedRules()));
				adminLockedRulesListTablePanel.getListTableModel().populate(Rules.getDataRowList(adminRules.get_lockedRules()));
			}
		}
		catch (XmlException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void loadUserRulesFromXml( String rulesXml)
	{
		try
		{		
			if(rulesXml.trim().length() != 0)
			{
				userRules.parseRules( rulesXml);				
				usersRulesListTablePanel.getListTableModel().populate(Rules.getDataRowList(userRules.get_unlockedRules()));	
			}
		}
		catch (XmlException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void setLocalDriveInfos( RulesLocalDriveInfoArray driveInfo)
	{
		// Skip rules come from the XML parsed last, so the drives reflect whatever was loaded
		// before this call.
		driveInfo.AppySkipedRule( adminRules.get_skip_rule().toString(), RulesLocalDriveInfoArray.SkipedDrivesType.Admin);
		driveInfo.AppySkipedRule( userRules.get_skip_rule().toString(), RulesLocalDriveInfoArray.SkipedDrivesType.Users);
		driveRulesPanel.setRulesLocalDriveInofArray( driveInfo);
	}
	
	public String getAdminRulesAsXml()
	{
		// Tables are copied back before serializing, so edits in either admin tab reach the
		// returned XML.
		adminRules.setUnlockedRules(adminUnlockedRulesListTablePanel.getListTableModel().getRules());
		adminRules.setLockedRules(adminLockedRulesListTablePanel.getListTableModel().getRules());
		return  adminRules.toXml(getProductType() == ProductType.MAC_PRODUCT );
	}
	
	public String getUserRulesAsXml()
	{
		userRules.setUnlockedRules(usersRulesListTablePanel.getListTableModel().getRules());
		// Unlike the admin getter, this also replaces the skip rule with the user skipped drives
		// from the drive panel.
		SkipRuleInfo skipRules = new SkipRuleInfo(driveRulesPanel.getUsersSkippedRules());
		userRules.setSkipRule(skipRules);
		return userRules.toXml(getProductType() == ProductType.MAC_PRODUCT);
	}
	
	public boolean isRulesValid()
	{
		return true;
	}
	
	public static UiMode getUiMode() 
    {     
        return m_mode; 
    } 
	
	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		
		// Modifiers must equal Ctrl exactly: a Ctrl+Up or Ctrl+Down press returns false and skips
		// the tabbed pane's own bindings; releases and combinations such as Ctrl+Shift+Up still
		// reach the superclass.
		if( ((e.getModifiers() == KeyEvent.CTRL_MASK) && 
			 (pressed) && 
			 ( (e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN)))  )
		{
			return false;
		}
		    
	    return super.processKeyBinding(ks, e, condition, pressed);
	}
	
	public void addTableModelListener(TableModelListener l)
	{
		// One listener gets events from all four table models; getRulesTypeChanged tells the
		// sources apart.
		adminUnlockedRulesListTablePanel.getListTableModel().addTableModelListener(l);
		adminLockedRulesListTablePanel.getListTableModel().addTableModelListener(l);
		usersRulesListTablePanel.getListTableModel().addTableModelListener(l);
		driveRulesPanel.getDriveRulesTableModel().addTableModelListener(l);
	}

	public static final boolean isFullSystemBackupMode()
	{
		return fullSystemBackupMode;
	}

	public static final void setFullSystemBackupMode( boolean fullSystemBackupMode)
	{
		MainPanel.fullSystemBackupMode = fullSystemBackupMode;
	}

	public RulesChanged getRulesTypeChanged( TableModelEvent e)
	{
		// Only the drive and user models are recognised; events from either admin model give
		// UNKNOWN.
		RulesChanged rulesType = RulesChanged.UNKNOWN;
		if(   e.getSource().equals(driveRulesPanel.getDriveRulesTableModel()) )
		{
			rulesType = RulesChanged.DRIVER_RULES;
		}
		else if( e.getSource().equals(usersRulesListTablePanel.getListTableModel()))
		{
			rulesType = RulesChanged.USER_RULES;
		}
		return rulesType;
	}
	/**
	 * @return the productType
	 */
	public static ProductType getProductType()
	{
		return m_productType;
	}

}
