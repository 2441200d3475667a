/*
 * Builds and runs a modal dialog for creating or editing one rule. Every edit component is built
 * on a working RuleInfo made from the caller's rule. showDialog blocks until the dialog is
 * disposed and reports whether Save completed. Save asks each registered component in turn to
 * validate and store its value, then derives the match strategy from the two check boxes. Only
 * after that does it copy the working rule into the caller's object; Cancel or closing the window
 * disposes without touching it. Layout and the extension and type-creator controls differ between
 * the Mac product and others.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIStyle;
import com.prinolix.rulesEditor.RuleInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EditRuleDialog extends JDialog  {

	/**
	 * CREATE_RULE selects the create title; any other value gets the edit title.
	 */
	public static enum Type {CREATE_RULE, EDIT_RULE};
	/** The rules panel that opens the dialog: RulesListPanel, or RulesListPanelBase on a Mac. */
	public interface RuleNameChecker { boolean isRuleNameExist(String ruleName, Type dialogType); }
	/**
	 * Working rule that all components edit; the caller sees it only when onSaveButton passes it
	 * to setRuleInfo.
	 */
	private RuleInfo 					m_ruleInfo;
	/**
	 * The caller's rule, left as it was unless Save succeeds.
	 */
	private RuleInfo 					m_ruleInfoIn;
	private final RuleActionButton		m_buttonSave 		= new RuleActionButton("rules.editor.button.save_rule");
	private final RuleActionButton		m_buttonCancel 		= new RuleActionButton("rules.editor.button.cancel_edits");
	/**
	 * Components whose updateData runs, in insertion order, on Save. Exactly one extension
	 * component is registered, chosen by product type.
	 */
	private ArrayList<RuleEditComponent> m_ComponemtArray 	= new ArrayList<RuleEditComponent>();

	/**
	 * Prefix and suffix wrap a label in HTML so a red asterisk precedes it, marking the labels
	 * built with them as required; the file-type label is built without it.
	 */
	private final String				mHtmlPrefix=new String("<html><font color=red>*</font>");
	private final String				mHtmlPostfix=new String("</html>"); 
	private final JLabel 				m_category 			= new JLabel(mHtmlPrefix + RuleEditorUI.getLabel("edittable.category")+mHtmlPostfix);
	private final JLabel 				m_ruleName 			= new JLabel(mHtmlPrefix + RuleEditorUI.getLabel("edittable.name")+mHtmlPostfix);
	private final JLabel 				m_LookInFolder 		= new JLabel(mHtmlPrefix + RuleEditorUI.getLabel("edittable.look.in.folder")+mHtmlPostfix);
	private final JLabel 				m_scope 			= new JLabel(mHtmlPrefix + RuleEditorUI.getLabel("edittable.scope")+mHtmlPostfix);
	private final JLabel 				m_FileName 			= new JLabel(mHtmlPrefix + RuleEditorUI.getLabel("edittable.match.file.name")+mHtmlPostfix);
	private final JLabel 				m_FileType 			= new JLabel(RuleEditorUI.getLabel("edittable.match.file.types"));
	private final JLabel				m_FolderTip		 	= new JLabel(RuleEditorUI.getLabel("edittable.folder.tip"));
	private final JLabel				m_FolderTipMac 		= new JLabel(RuleEditorUI.getLabel("edittable.folder.tip.mac"));
	private final JCheckBox				m_extensionsCheckBox= new JCheckBox(RuleEditorUI.getLabel("edittable.check.extension"));
	private final JCheckBox				m_typeCreatorCheckBox= new JCheckBox(RuleEditorUI.getLabel("edittable.check.type.creator"));
	/**
	 * Multi-line extension and type-creator editors. They are created on every product and their
	 * enabled state follows the check boxes, but they are placed on screen only in the Mac layout.
	 */
	private EditRuleTextArea			mTypeCreatorTextField = null;
	private EditRuleTextArea 			mExtTextFieldMac = null;
	/**
	 * Set only after every component has validated; read by showDialog once the modal dialog
	 * closes.
	 */
	private boolean 					okClicked = false;
	private RuleNameChecker 				mRulesPanel;
	private Type						mDialogType;
	
	public EditRuleDialog(Frame parent, final RuleNameChecker rulesPanel, final RuleInfo ruleInfo, Type type)	throws HeadlessException 
	{
		// Modal, so the setVisible call in showDialog does not return until dispose is called.
		super(parent,true);
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		mRulesPanel = rulesPanel;
		m_ruleInfoIn=ruleInfo;
		// Components below are bound to this working rule, not the caller's, so a cancelled or
		// failed edit leaves the caller's rule as it was.
		m_ruleInfo = new RuleInfo(ruleInfo);
		mDialogType = type;
		setResizable(false);
		
		boolean bMacUi = (MainPanel.getProductType()==MainPanel.ProductType.MAC_PRODUCT);
		
		//
		// Dialog title according to type.
		//
		setTitle(type);
		
		//
		// Spaces.
		//
		Box.createVerticalStrut(5);
		Component vertStrut3 = Box.createVerticalStrut(3);

		//
		// Create all GUI components.
		//
		RuleEditorComboBox categoryComboBox = new RuleEditorComboBox(RuleEditorComboBox.TYPE.CATEGOTY,m_ruleInfo);
		RuleEditorComboBox scopeComboBox = new RuleEditorComboBox(RuleEditorComboBox.TYPE.SCOPE,m_ruleInfo);
		EditRuleTextField ruleNameTextField = new EditRuleTextField(this, RuleEditComponent.Type.RULE_NAME, m_ruleInfo);
		EditRuleTextField folderTextField = new EditRuleTextField(this, RuleEditComponent.Type.LOOK_IN_FOLDER, m_ruleInfo);
		EditRuleTextField fileTextField = new EditRuleTextField(this, RuleEditComponent.Type.FILE_NAME, m_ruleInfo);
		EditRuleTextField ExtTextField = new EditRuleTextField(this, RuleEditComponent.Type.EXTENSIONS, m_ruleInfo);
		
		// The type-creator area is registered for saving on every product. Its enabled state
		// therefore decides whether its text is validated or an empty string is stored, even where
		// it is not displayed.
		mExtTextFieldMac = new EditRuleTextArea(this, RuleEditComponent.Type.EXTENSIONS, m_ruleInfo);
		mTypeCreatorTextField = new EditRuleTextArea(this, RuleEditComponent.Type.TYPE_CREATOR, m_ruleInfo);

		//
		// Disable type and extensions entry initially.
		//
		mExtTextFieldMac.setEnabled(false);
		mTypeCreatorTextField.setEnabled(false);
		
		//
		// Init the check boxes from the rule's match strategy.
		//
		int matchStrategy = ruleInfo.getMatchStrategy();
		// Strategies are compared as enum ordinals. MATCH_EXTENSION_OR_TYPE_CREATOR passes both
		// tests and checks both boxes; IGNORE_MATCH or any other value leaves both unchecked and
		// both areas disabled. On non-Mac products the boxes are never shown, so this state
		// reaches setMatchStrategy unchanged at save.
		if ((matchStrategy==RuleInfo.MatchStrategy.MATCH_EXTENSION_ONLY.ordinal()) || (matchStrategy==RuleInfo.MatchStrategy.MATCH_EXTENSION_OR_TYPE_CREATOR.ordinal()))
		{
			m_extensionsCheckBox.setSelected(true);
			mExtTextFieldMac.setEnabled(true);
		}
		if ((matchStrategy==RuleInfo.MatchStrategy.MATCH_TYPE_CREATOR_ONLY.ordinal()) || (matchStrategy==RuleInfo.MatchStrategy.MATCH_EXTENSION_OR_TYPE_CREATOR.ordinal()))
		{
			m_typeCreatorCheckBox.setSelected(true);
			mTypeCreatorTextField.setEnabled(true);	
		}
		
		//
		// Components whose data is updated on save.
		//
		m_ComponemtArray.add(categoryComboBox);
		m_ComponemtArray.add(scopeComboBox);
		m_ComponemtArray.add(ruleNameTextField);
		m_ComponemtArray.add(folderTextField);
		m_ComponemtArray.add(fileTextField);
		// Only one extension editor is saved, the text area on Mac and the single-line field
		// elsewhere, so the other cannot overwrite the extension.
		if (bMacUi)
		{
			m_ComponemtArray.add(mExtTextFieldMac);
		}
		else
		{
			m_ComponemtArray.add(ExtTextField);
		}
		m_ComponemtArray.add(mTypeCreatorTextField);
		
		//
		// Preferred size for text components
		//
		Dimension textEditDim = new Dimension(300,20);
		Dimension comboboxEditDim = new Dimension(90,20);
		
		// The category box only grows to at least 90x20 and keeps a wider natural size; for
		// example a preferred 120x18 becomes 120x20. The scope box is forced to exactly 90x20.
		expandPreferredSize(categoryComboBox,comboboxEditDim);
		scopeComboBox.setPreferredSize(comboboxEditDim);
		ruleNameTextField.setPreferredSize(textEditDim);
		folderTextField.setPreferredSize(textEditDim);
		fileTextField.setPreferredSize(textEditDim);
		ExtTextField.setPreferredSize(textEditDim);
				
		//
		// Set layout.
		//
		getContentPane().setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 15, 10));
		getContentPane().add(centerPanel,BorderLayout.CENTER);
		
		//
		// Rule properties - top panel.
		//
		JPanel topPanel = new JPanel();
		setTitleBorder(topPanel,RuleEditorUI.getLabel("edittable.panel.title.rule.properties"));   
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		centerPanel.add(topPanel);
		
		//
		// Rule match criteria - bottom panel
		//
		JPanel bottomPanel = new JPanel();
		setTitleBorder(bottomPanel,RuleEditorUI.getLabel("edittable.panel.title.rule.match.criteria"));		
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
		centerPanel.add(bottomPanel);
		
		//
		// Labels for components.
		//
		m_category.setLabelFor(categoryComboBox);
		m_ruleName.setLabelFor(ruleNameTextField);
		m_LookInFolder.setLabelFor(folderTextField);
		m_scope.setLabelFor(scopeComboBox);
		m_FileName.setLabelFor(fileTextField);
		m_FileType.setLabelFor(mTypeCreatorTextField);
		
		//
		// Add components to panels and add them to main panel.
		//
		topPanel.add(getPanelForComponent(m_category));
		topPanel.add(Box.createVerticalStrut(5));
		topPanel.add(getPanelForComponent(categoryComboBox));
		topPanel.add(Box.createVerticalStrut(5));
	    topPanel.add(getPanelForComponent(m_ruleName));
	    topPanel.add(getPanelForComponent(ruleNameTextField));
	    
	    bottomPanel.add(getPanelForComponent(m_LookInFolder));
	    bottomPanel.add(getPanelForComponent(folderTextField));
	    bottomPanel.add(getPanelForComponent(bMacUi ? m_FolderTipMac : m_FolderTip));
	    bottomPanel.add(Box.createVerticalStrut(5));

	    bottomPanel.add(getPanelForComponent(m_scope));
	    bottomPanel.add(getPanelForComponent(scopeComboBox));
	    bottomPanel.add(Box.createVerticalStrut(5));
	    
	    bottomPanel.add(getPanelForComponent(m_FileName));
	    bottomPanel.add(getPanelForComponent(fileTextField));
	    bottomPanel.add(getPanelForComponent(new JLabel(RuleEditorUI.getLabel("edittable.file.name.tip"))));
	    
	    // Mac layout: a titled group holds each check box followed by its indented text area. Each
	    // area sits in a scroll pane with no horizontal bar, so long lists wrap inside 36 columns
	    // instead of widening the non-resizable dialog.
	    if (MainPanel.getProductType() == MainPanel.ProductType.MAC_PRODUCT)
	    {
	    	bottomPanel.add(Box.createVerticalStrut(5));
	    	
	    	TitledBorder titled = BorderFactory.createTitledBorder(RuleEditorUI.getLabel("edittable.kind"));
	    	JPanel kindPanel = new JPanel();
	    	kindPanel.setBorder(titled);
	    	kindPanel.setLayout(new BoxLayout(kindPanel, BoxLayout.Y_AXIS));
	    	
	    	kindPanel.add(Box.createVerticalStrut(5));
	    	kindPanel.add(m_extensionsCheckBox);
	    		    	
	    	JPanel extPanel = new JPanel();
	    	extPanel.setLayout(new BoxLayout(extPanel, BoxLayout.Y_AXIS));
	    	extPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 15)); 
	    	
		    mExtTextFieldMac.setRows(2);
    		mExtTextFieldMac.setColumns(36);
    		mExtTextFieldMac.setLineWrap(true);
    		// Borrows the rule-name field's font so the areas match the single-line fields.
    		mExtTextFieldMac.setFont(ruleNameTextField.getFont());
    		JScrollPane scrollPaneExt = new JScrollPane(mExtTextFieldMac, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		    extPanel.add(getPanelForComponent(scrollPaneExt));
		    extPanel.add(getPanelForComponent(new JLabel(RuleEditorUI.getLabel("edittable.extensions.tip"))));

		    kindPanel.add(extPanel);
		    
		    kindPanel.add(Box.createVerticalStrut(5));
		    kindPanel.add(m_typeCreatorCheckBox);
		    
		    
		    JPanel typeCreatortPanel = new JPanel();
	    	typeCreatortPanel.setLayout(new BoxLayout(typeCreatortPanel, BoxLayout.Y_AXIS));
	    	typeCreatortPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
	    	
		    mTypeCreatorTextField.setRows(2);
		    mTypeCreatorTextField.setColumns(36);
		    mTypeCreatorTextField.setLineWrap(true);
		    mTypeCreatorTextField.setFont(ruleNameTextField.getFont());
		    JScrollPane scrollPane = new JScrollPane(mTypeCreatorTextField, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		    typeCreatortPanel.add(getPanelForComponent(scrollPane));

		    
		    typeCreatortPanel.add(getPanelForComponent(new JLabel(RuleEditorUI.getLabel("edittable.type.creator.tip"))));
		    
		    kindPanel.add(typeCreatortPanel);
		    
		    JPanel mainKindPanel = new JPanel();
		    mainKindPanel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0)); 
		    mainKindPanel.setLayout(new BoxLayout(mainKindPanel, BoxLayout.Y_AXIS));
		    mainKindPanel.add(kindPanel);
	    	bottomPanel.add(mainKindPanel);
	    }
	    else
	    {
	    	// Other products show only the single-line extension field and no type-creator
	    	// controls.
	    	bottomPanel.add(Box.createVerticalStrut(5));
	    	bottomPanel.add(getPanelForComponent(m_FileType));
	 	    bottomPanel.add(getPanelForComponent(ExtTextField));
		    bottomPanel.add(getPanelForComponent(new JLabel(RuleEditorUI.getLabel("edittable.extensions.tip"))));
	    }
	    bottomPanel.add(vertStrut3);
	    
	    //
	    // Add add button panel
	    //
	    JPanel buttonPanel = new JPanel();
		FlowLayout buttonLayout = new FlowLayout();
		buttonLayout.setAlignment(FlowLayout.RIGHT);
		buttonPanel.setLayout(buttonLayout);
		
		 // On Mac, Cancel comes before Save; in both orders the buttons sit right-aligned.
		 if (UIStyle.isMac()) {
			 buttonPanel.add(m_buttonCancel);
			 buttonPanel.add(m_buttonSave);
		 } else {
			 buttonPanel.add(m_buttonSave);
			 buttonPanel.add(m_buttonCancel);
		 }
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		//
		// Listeners
		//
		setButtonsListeners();


		//
		// Dlg size
		//
		pack();
		
		// Centers on the rules panel; the checker passed in must also be a Component, or this cast
		// throws ClassCastException.
		setLocationRelativeTo((Component) rulesPanel);
	}

	/**
	 * Raises each dimension of the component's current preferred size to at least the given one,
	 * never lowering either, then fixes that as its preferred size.
	 */
	private void expandPreferredSize(JComponent c, Dimension newPrefSize)
	{
		Dimension currentPrefSize = c.getPreferredSize();
		if (currentPrefSize.height < newPrefSize.height)
		{
			currentPrefSize.height = newPrefSize.height;
		}
		if (currentPrefSize.width < newPrefSize.width)
		{
			currentPrefSize.width = newPrefSize.width;
		}
		c.setPreferredSize(currentPrefSize);
	}

	/**
	 * Set title according to type and ui mode.
	 * @param type the dialog type.
	 */
	private void setTitle(Type type)
	{
		// Chooses among four label keys: create or edit, each with an agent-UI-mode variant and a
		// plain one.
		String title;
		
		if (type == Type.CREATE_RULE)
		{
			if (MainPanel.getUiMode() == MainPanel.UiMode.AGENT_UI_MODE)
			{
				title = RuleEditorUI.getLabel("edittable.title.create.ui.mode");
			}
			else
			{
				title = RuleEditorUI.getLabel("edittable.title.create");	
			}
		}
		else
		{
			if (MainPanel.getUiMode() == MainPanel.UiMode.AGENT_UI_MODE)
			{
				title = RuleEditorUI.getLabel("edittable.title.edit.ui.mode");
			}
			else
			{
				title = RuleEditorUI.getLabel("edittable.title.edit");	
			}
		}
		setTitle(title);
	}
	
	/**
	 * Save and Cancel route to onSaveButton and onCancel. Each check box enables or disables its
	 * text area as it toggles, so at save time the enabled state tells updateData whether to
	 * validate the text or store an empty value.
	 */
	private void setButtonsListeners()
	{
		m_buttonSave.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	onSaveButton();
	          	
	      }});
		
		m_buttonCancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	onCancel();
	        
	      }});
		
		m_extensionsCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent event) {
					if (event.getStateChange() == ItemEvent.DESELECTED)
					{
						mExtTextFieldMac.setEnabled(false);
					}
					else
					{
						mExtTextFieldMac.setEnabled(true);
					}		
				}
				});
		
		m_typeCreatorCheckBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == ItemEvent.DESELECTED)
				{
					mTypeCreatorTextField.setEnabled(false);
				}
				else
				{
					mTypeCreatorTextField.setEnabled(true);
				}		
			}
			});


	}
	
	/**
	 * Blocks until Save, Cancel or the window close button disposes the dialog, then returns true
	 * only if Save completed.
	 */
	public boolean showDialog() {
		setVisible(true);
		return okClicked;
	}
	/**
	 * Disposes without writing anything, so showDialog returns false.
	 */
	private void onCancel() {
		dispose();
	}
	
	/**
	 * Stops at the first component whose updateData fails, returning false and leaving the dialog
	 * open with that component focused. Components earlier in the list may already have written to
	 * the working rule; the caller's rule is only updated after all pass.
	 */
	public boolean onSaveButton() 
	{
		for (RuleEditComponent component : m_ComponemtArray)
		{
			if (!component.updateData())
			{
				return false;
			}
		}
		// Runs after the components so the strategy reflects the final check box state.
		setMatchStrategy();
		okClicked = true;
		m_ruleInfoIn.setRuleInfo(m_ruleInfo);
		// Disposing after okClicked is set and the rule is copied lets showDialog return true.
		dispose();
	
		return true;

	}
	
	/**
	 * Both boxes checked gives MATCH_EXTENSION_OR_TYPE_CREATOR, extension only gives
	 * MATCH_EXTENSION_ONLY, type/creator only gives MATCH_TYPE_CREATOR_ONLY, and neither gives
	 * IGNORE_MATCH. The result is stored as its ordinal.
	 */
	private void setMatchStrategy()
	{
		// 
		// Set the correct match strategy according to check boxes.
		//
		boolean bExtCheck = m_extensionsCheckBox.isSelected();
		boolean bTypeCreatorCheck = m_typeCreatorCheckBox.isSelected();
		RuleInfo.MatchStrategy matchStrategy = RuleInfo.MatchStrategy.IGNORE_MATCH;
		
		if (bExtCheck)
		{
			if (bTypeCreatorCheck)
			{
				matchStrategy = RuleInfo.MatchStrategy.MATCH_EXTENSION_OR_TYPE_CREATOR;
			}
			else
			{
				matchStrategy = RuleInfo.MatchStrategy.MATCH_EXTENSION_ONLY;
			}
		}
		else if (bTypeCreatorCheck)
		{
			matchStrategy = RuleInfo.MatchStrategy.MATCH_TYPE_CREATOR_ONLY;
		}
		
		m_ruleInfo.setMatchStrategy(matchStrategy.ordinal());
	}

	/**
	 * Returns the checker given at construction, the same object the dialog is centered on.
	 */
	public final RuleNameChecker getRulesPanel() {
		return mRulesPanel;
	}

	/**
	 * Add a component to a panel and return the panel.
	 * @param component the component to add to the returned panel
	 * @return the panel with the component.
	 */
	private final JPanel getPanelForComponent(final JComponent component) {
    	// Horizontal glue after the component keeps it at its preferred width against the left
    	// edge. LEFT_ALIGNMENT lets rows stack flush in the parent's Y_AXIS BoxLayout, and the
    	// border indents every row by 15 pixels.
    	JPanel panel = new JPanel();
    	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    	panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    	panel.add(component);
    	panel.add(Box.createHorizontalGlue());
    	panel.setBorder(BorderFactory.createEmptyBorder(0, 15,0, 0));    
    	return panel;
    }
	
	/**
	 * Get a panel with background color and with a component.
	 * @param component the component to add to panel.
	 * @param color background color
	 * @return the new panel with the component and with the background color.
	 */
	private final JPanel getColorPanelForComponent(final JComponent component, final Color color) {
		// Same left-aligned, indented row as getPanelForComponent, with its background set to the
		// given colour.
		JPanel panel = getPanelForComponent(component);
		panel.setBackground(color);
		return panel;
	}

	/**
	 * Set a titled border to panel.
	 */
	private final void setTitleBorder(JPanel panel, String title)
	{
		// The separator-style titled border sits outside a 5-pixel empty margin, padding the
		// contents below the title line.
		Border space = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border line = new TitledSeparatorBorder(title);
		panel.setBorder( BorderFactory.createCompoundBorder(line, space));
	}
	
	
	/**
	 * Returns the type passed at construction; nothing here changes it afterwards.
	 */
	public final Type getDialogType() {
		return mDialogType;
	}
}
