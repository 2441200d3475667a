/*
 * A modal dialog that hosts a MainPanel rules editor above a row of OK, Cancel, Apply and Help
 * buttons. The caller loads rule XML and drive information into the panel, then shows the dialog.
 * Table edits, which are only heard once the dialog has been shown, record which kind of rule
 * changed and enable Apply. Apply and OK send the panel's user-rule XML to the BackupService. Tab
 * changes remap the help topic, and after the dialog closes the caller can read the two change
 * flags, which Cancel clears.
 */
package com.prinolix.agent.ui.rules;

import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.HelpButton;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.UIStyle;
import com.prinolix.rulesEditor.ui.MainPanel;
import com.prinolix.rulesEditor.ui.RuleActionButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AdvancedRuleDialog extends JDialog implements TableModelListener, ChangeListener
{
    static final String TITLE = "advanced.rules.title";
    private MainPanel	mainPanel;
    
    /**
     * Links each editor tab index to its help key; toString returns that key, so a constant can be
     * passed straight to the help mapping calls.
     */
    enum HelpId
    {
    	SKIPPED_DRIVE_HELP_ID(0, "advancedrules.drive"),
    	ADMIN_LOCKED_HELP_ID(1, "advancedrules.locked"),
    	USERS_HELP_ID(2, "advancedrules.usercreated"),
    	ADMIN_UNLOCKED_HELP_ID(3, "advancedrules.unlocked");
    	
    	private final String helpId;
    	private final int tabIndex;
    	
    	HelpId(int tabIndex, String helpId)
    	{
    		this.helpId = helpId;
    		this.tabIndex = tabIndex;
    	}
    	
    	/**
    	 * Scans all constants linearly and returns the key of the one whose tab index matches, for
    	 * example 2 gives "advancedrules.usercreated"; any index outside 0–3 gives null.
    	 */
    	public static final String getHelpTopicById(int tabIndex)
    	{   		
    		for (HelpId helpId : HelpId.values())
    		{
    			if (helpId.tabIndex == tabIndex)
    				return helpId.toString();
    		}
    		
    		return null;
    	}
    	
    	@Override
    	public final String toString()
    	{
    		return helpId;
    	}
    }
    
    private final RuleActionButton m_ButtonOk      = new RuleActionButton("adv.rules.dialog.button.ok");
    private final RuleActionButton m_ButtonCancel  = new RuleActionButton( "adv.rules.dialog.button.cancel");
    private final RuleActionButton m_ButtonApply   = new RuleActionButton( "adv.rules.dialog.button.apply");
    private final JButton          m_ButtonHelp;
    private BackupService backupService;
    /**
     * Set by tableChanged from the kind of edit and cleared only by Cancel, so they report edits
     * made since the dialog was built, even if Apply already sent them.
     */
    private boolean bUserRulesChanged = false;
    private boolean bSkippedRulesChanged = false;
    /**
     * True while there are edits not yet sent; it gates applyRules and drives the Apply button's
     * enabled state.
     */
    private boolean bApplyButtonState = false;

    public AdvancedRuleDialog(BackupService backupService)
    {
        // The top component is cast to JFrame, so it must be a JFrame or the cast throws; true
        // makes the dialog modal.
        super((JFrame)UIContext.getInstance().getTopComponent(), true);

        setPreferredSize(new Dimension(620, 420));

        this.backupService = backupService;

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        ((JComponent)getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        MainPanel.ProductType productType = MainPanel.ProductType.PC_PRODUCT;

        if (UIStyle.isMac())
            productType = MainPanel.ProductType.MAC_PRODUCT;

        mainPanel = new MainPanel(MainPanel.UiMode.AGENT_UI_MODE, productType, false);

        mainPanel.addChangeListener(this);

        if (UIStyle.isMac())
        	mainPanel.setFont(getFont());

        setResizable(false);

        setTitle(UIContext.getInstance().getLabel(TITLE));

        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        setLocationRelativeTo(UIContext.getInstance().getTopComponent());
        
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BorderLayout());
        buttonsPanel.setOpaque(false);

        JPanel leftButtonsPanel = new JPanel();
        JPanel rightButtonsPanel = new JPanel();
        rightButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonsPanel.add(leftButtonsPanel, BorderLayout.WEST);
        buttonsPanel.add(rightButtonsPanel, BorderLayout.EAST);

        // On Mac, Help and Apply sit at the left and Cancel precedes OK on the right; elsewhere
        // all four are right-aligned in OK, Cancel, Apply, Help order.
        if (UIStyle.isMac())
        {
            m_ButtonHelp = new HelpButton(HelpId.SKIPPED_DRIVE_HELP_ID.toString());

            leftButtonsPanel.add(m_ButtonHelp);
            leftButtonsPanel.add(m_ButtonApply);

            rightButtonsPanel.add(m_ButtonCancel);
            rightButtonsPanel.add(m_ButtonOk);
        }
        else
        {
            m_ButtonHelp = new RuleActionButton("adv.rules.dialog.button.help");

            rightButtonsPanel.add(m_ButtonOk);
            rightButtonsPanel.add(m_ButtonCancel);
            rightButtonsPanel.add(m_ButtonApply);
            rightButtonsPanel.add(m_ButtonHelp);
        }
        
        // Starts on the drive-rules help topic, which matches tab 0; stateChanged remaps it when
        // the tab changes.
        UIContext.getInstance().mapToHelpId(m_ButtonHelp, HelpId.SKIPPED_DRIVE_HELP_ID.toString());
        
        m_ButtonOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	applyRules();
            	dispose();
            }
        });

        m_ButtonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	bUserRulesChanged = false;
            	bSkippedRulesChanged = false;
                dispose();
            }
        });

        m_ButtonApply.addActionListener(new ActionListener()
        {
            // After applyRules clears the pending flag, enableApplyButton disables Apply until the
            // next table edit.
            public void actionPerformed(ActionEvent e)
            {
            	applyRules();
            	enableApplyButton();
            }
        });

        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // The dialog is centred again after pack, because the earlier call was made before the
        // dialog had its final size.
        pack();
        setLocationRelativeTo(UIContext.getInstance().getTopComponent());
    }

    public void setUserRules(String strBlob) throws IOException 
    {
    	mainPanel.loadUserRulesFromXml(strBlob);
    }

    public void setAdminRules(String strBlob) throws IOException
    {
    	mainPanel.loadAdminRulesFromXml(strBlob);
    }

    public String getUserRules()
    {
    	return mainPanel.getUserRulesAsXml();
    }
    
    /**
     * The full-system-backup flag is set statically on MainPanel and is also used to mark system
     * drives as protected in the wrapped list.
     */
    public void setLocalDriveInfos(CNSLocalDriveInfo[] localDriveInfos, boolean fullSystemBackup)
    {
    	MainPanel.setFullSystemBackupMode(fullSystemBackup);
    	RulesLocalDriveInfoArray localDriveInfoList = new RulesLocalDriveInfoArray(localDriveInfos, fullSystemBackup);
    	
    	mainPanel.setLocalDriveInfos(localDriveInfoList);
    }

    /**
     * Does nothing unless edits are pending. An IOException is shown as an error, but the pending
     * flag is still cleared, so a failed send is not retried on the next Apply or OK.
     */
    private void applyRules()
    {
    	if (bApplyButtonState)
    	{
            try
            {
				String stringBytes = getUserRules();
				backupService.setUserRules(stringBytes);
			}
            catch (IOException e)
            {
                UIContext.getInstance().displayError("compressor.error", e);
			}
            bApplyButtonState = false;
    	}
    }
    
    private void enableApplyButton()
    {
    	m_ButtonApply.setEnabled(bApplyButtonState);
    }
    
	/**
	 * Records which rule kind the event touched; other kinds leave both flags alone but still mark
	 * edits as pending. Apply is only re-enabled on the first event after a send, because later
	 * events find the flag already true.
	 */
	public void tableChanged(TableModelEvent event)
	{
    	MainPanel.RulesChanged rulesChanged = mainPanel.getRulesTypeChanged(event);
    	
    	if (rulesChanged == MainPanel.RulesChanged.DRIVER_RULES)
    		bSkippedRulesChanged = true;
    	else if (rulesChanged == MainPanel.RulesChanged.USER_RULES)
    		bUserRulesChanged = true;
    	
    	if (!bApplyButtonState)
    	{
    		bApplyButtonState = true;
    		enableApplyButton();
    	}
	}
	
    /**
     * Showing the dialog registers it as a table listener and disables Apply, so loading rules
     * before this does not count as an edit; a call with false is ignored here.
     */
    @Override
    public void setVisible(boolean bVisible)
    {
    	if (bVisible)
    	{
    		mainPanel.addTableModelListener(this);
    		bApplyButtonState = false;
    		enableApplyButton();
    		super.setVisible(bVisible);
    	}
    }
    
    private synchronized String getStringFromStream(InputStream in)
    	throws IOException
    {
    	ByteArrayOutputStream bao = new ByteArrayOutputStream();
    	byte[] bytes = new byte[256];
    	
    	while (true)
    	{
    		int count = in.read(bytes);
    		if (count == -1)
    			break;
    		bao.write(bytes, 0, count);
    	}
    	
    	return bao.toString();
    }
    
	/**
	 * Maps the newly selected tab to its help topic; an unknown tab index keeps the previous
	 * mapping.
	 */
	public void stateChanged(ChangeEvent e)
	{
		int tab = mainPanel.getSelectedIndex();
		
		String helpId = HelpId.getHelpTopicById(tab);
		
		if (helpId != null)
			UIContext.getInstance().mapToHelpId(m_ButtonHelp, helpId);		
	}

	public final boolean isUserRulesChanged() {
		return bUserRulesChanged;
	}

	public final boolean isSkippedRulesChanged() {
		return bSkippedRulesChanged;
	}
}
