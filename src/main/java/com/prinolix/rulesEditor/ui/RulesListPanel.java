/*
 * Shows one list of rules in an editable table and lets the user reorder, create, edit, convert,
 * cut, copy, paste and remove rules through a set of buttons chosen by the panel mode. Every
 * action works on the current table selection, changes rows through RulesListTableModel, and then
 * reselects the affected rows. The selection listener calls setButtonsEnabled on each change, so
 * the buttons always follow the selection and the clipboard contents. Copy and paste go through
 * the system clipboard with a private DataFlavor. Pasted rules are relocked, resourced and renamed
 * to fit this panel before they are inserted.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.rulesEditor.Category;
import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.RuleNameList;
import com.prinolix.rulesEditor.RuleSource;
import com.prinolix.rulesEditor.Rules;
import com.prinolix.util.BasicTableDataRow;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A JPanel that contains the following:</br>
 *  <tt> - Toolbar that contains the buttons with the rules actions</tt></br>
 *  <tt> - JTable canvas with a list of existing rules </tt></br>
 *  <tt> - Details area with a description of the selected rule</tt></br></br>
 */
public class RulesListPanel extends JPanel implements ListSelectionListener, ChangeListener, EditRuleDialog.RuleNameChecker
{
	private static final long serialVersionUID 		= 1L;
		
	/**
	 * Built from the RulesClipboardData class, so its MIME type carries that class name;
	 * isDataInClipboard looks for that name to find rule data.
	 */
	private static final DataFlavor dataFlavor 		= new DataFlavor(RulesClipboardData.class, "ListOfRulesInfo");

	// Constants
	private final ImageIcon m_IconUp				= UIContext.getInstance().getIcon( "rules/move_rule_up.png" );
	/**
	 * Both icons also set the fixed sizes of the up and down buttons in setNavigationButtonSize.
	 */
	private final ImageIcon m_IconDown				= UIContext.getInstance().getIcon( "rules/move_rule_down.png" );
	
	// Rule action buttons
	private final RuleActionButton m_buttonUp 			= new RuleActionButton( m_IconUp );
	/**
	 * Instance fields initialize in textual order, so the icons declared above already exist when
	 * these two buttons are built.
	 */
	private final RuleActionButton m_buttonDown		= new RuleActionButton( m_IconDown );
	private final RuleActionButton m_buttonNew 		= new RuleActionButton( "rules.editor.button.new" );
	private final RuleActionButton m_buttonToCustom = new RuleActionButton( "rules.editor.button.make.editable" );
	private final RuleActionButton m_buttonCut 		= new RuleActionButton( "rules.editor.button.cut" );
	private final RuleActionButton m_buttonCopy 	= new RuleActionButton( "rules.editor.button.copy" );
	private final RuleActionButton m_buttonPaste 	= new RuleActionButton( "rules.editor.button.paste" );
	private final RuleActionButton m_buttonRemove 	= new RuleActionButton( "rules.editor.button.remove" );
	private final RuleActionButton m_buttonEdit 	= new RuleActionButton( "rules.editor.button.edit" );
	
	// Rules table and details
	private RuleListTable 			m_rulesListTable;
	/**
	 * The single model behind m_rulesListTable; every row change in this panel goes through it.
	 */
	private RulesListTableModel 	m_ruleListTableModel;
	/**
	 * Built in setRulesDetailsPanel from the table, after setupTable has run.
	 */
	private RuleDetailsArea 		m_rulesDetails;
	
	// Parent panel
	private MainPanel 				m_mainPanel;
	
	// Panel mode
	private PanelMode				mPanelMode;
	
	
	public static enum PanelMode
	{
		/**
		 * The label key is fixed once, when the enum class is first loaded, from the UI mode in
		 * effect at that moment; a later mode change does not alter these labels.
		 */
		LOCKED_ADMIN_RULE(			MainPanel.getUiMode() == MainPanel.UiMode.AGENT_UI_MODE? "listtable.user.locked.rules.label" : "listtable.admin.locked.rules.label" ),
		UNLOCKED_ADMIN_RULE(		MainPanel.getUiMode() == MainPanel.UiMode.AGENT_UI_MODE? "listtable.user.unlocked.rules.label" : "listtable.admin.unlocked.rules.label" ),
		USER_RULE(					"listtable.user.created.rules.label" ),
		/**
		 * The two read-only modes get the Copy button only, and no up or down buttons.
		 */
		LOCKED_ADMIN_RULE_READ_ONLY("listtable.user.locked.rules.label" ),
		UNLOCKED_ADMIN_RULE_READ_ONLY("listtable.user.unlocked.rules.label");
		
		
		private String name;
		
		PanelMode(String name) {
			this.name = name;
		}
		
		/**
		 * Returns the label key, not the constant name; the constructor looks this key up to build
		 * the heading text.
		 */
		public String toString() {
			return name;
		}
	}
	
	/**
	 * Holds the most recent create or edit dialog; each action replaces it with a new one.
	 */
	private EditRuleDialog m_editDialog = null;
	
	/**
	 * East column for the up and down buttons; the buttons panel is placed under the table.
	 */
	private JPanel mNavigationButtonPanel = new JPanel();
	private JPanel mButtonsPanel = new JPanel();

	
	//--------------------------------------------------------------------------
	/* 
	**	Constructor
	*/
	public RulesListPanel(MainPanel mainPanel, PanelMode panelMode)
	{
		// The table, heading, navigation column and details area each take one BorderLayout
		// region.
		super( new BorderLayout(2, 2) );
		setBorder( BorderFactory.createEmptyBorder(5,5,5,5) );
		
		m_mainPanel = mainPanel;
		mPanelMode = panelMode;
		m_ruleListTableModel  = new RulesListTableModel();
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setAlignmentX(LEFT_ALIGNMENT);
		
		// setup table
		setupTable();
		m_rulesListTable.getSelectionModel().addListSelectionListener(this);
		
		JScrollPane tablePane = new JScrollPane();
		tablePane.getViewport().add(m_rulesListTable);
		centerPanel.add(tablePane);
		
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
		String label = "<html>" + RuleEditorUI.getLabel( mPanelMode.toString()) + "</html>";
		final JLabel rulesListTableLable =  new JLabel(label);
		// The label can take focus only so that keyboard users see the dashed border while it is
		// focused.
		rulesListTableLable.setFocusable(true);
		rulesListTableLable.addFocusListener(new FocusListener()
		{
			public void focusLost(FocusEvent e) 
			{
				rulesListTableLable.setBorder(BorderFactory.createEmptyBorder());
			}

			public void focusGained(FocusEvent e) 
			{
				rulesListTableLable.setBorder(new CustomDashedBorder());
			}
		});
		labelPanel.add(Box.createVerticalStrut(4));
		labelPanel.add(rulesListTableLable);
		labelPanel.add(Box.createVerticalStrut(4));
		
		add(labelPanel, BorderLayout.NORTH);
		// Setup buttons
		setNavigationButtonSize();
		setupNavigationPanel();
		// add the created table scroll pane to the center of our main panel.
		add(centerPanel, BorderLayout.CENTER);
		add(mNavigationButtonPanel, BorderLayout.EAST);
		setupActionButtonsPanel();
		centerPanel.add(mButtonsPanel);
		
		// Add rules details panel
		setRulesDetailsPanel();

		// Sets the starting enabled state, since no selection event has fired yet.
		setButtonsEnabled();
	}
	
	private void setupActionButtonsPanel()
	{
		
		mButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		mButtonsPanel.add(Box.createHorizontalGlue());

		// Listeners go on all nine buttons, including any that getButtonsArray leaves off the
		// panel for this mode.
		setButtonsListeners();

		// The list order is the left-to-right order of the buttons in the right-aligned flow.
		ArrayList<RuleActionButton> editButtonsArray  = getButtonsArray(mPanelMode);
		if (editButtonsArray != null)
		{
			for (RuleActionButton button : editButtonsArray)
			{
				mButtonsPanel.add(button);
			}
		}
	}

	private void setupNavigationPanel()
	{
		if ( mPanelMode == PanelMode.LOCKED_ADMIN_RULE_READ_ONLY
			 || mPanelMode == PanelMode.UNLOCKED_ADMIN_RULE_READ_ONLY)
		{
			// Keeps an empty column as wide as a navigation button, so read-only tables line up
			// with the editable ones.
			mNavigationButtonPanel.setPreferredSize( m_buttonDown.getPreferredSize() );	
		}
		else
		{
			mNavigationButtonPanel.setLayout( new BoxLayout( mNavigationButtonPanel, BoxLayout.Y_AXIS ) );
			mNavigationButtonPanel.add( Box.createVerticalGlue() );
			mNavigationButtonPanel.add( m_buttonUp );
			m_buttonUp.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.up.tooltip") );
			// Ctrl+Up and Ctrl+Down also trigger the move buttons.
			m_buttonUp.setCtrlAccelerator(KeyEvent.VK_UP);
			mNavigationButtonPanel.add( m_buttonDown );
			m_buttonDown.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.down.tooltip") );
			m_buttonDown.setCtrlAccelerator(KeyEvent.VK_DOWN);
			mNavigationButtonPanel.add( Box.createVerticalGlue() );
		}	
	}
	
	private void setRulesDetailsPanel()
	{
		JPanel rulesDetailPanel = new JPanel();
		rulesDetailPanel.setLayout( new BoxLayout(rulesDetailPanel, BoxLayout.Y_AXIS) );
		// A fixed preferred height keeps the details area a constant strip at the bottom while the
		// table takes the remaining space.
		rulesDetailPanel.setPreferredSize(new Dimension( 300, 120 ));
		Border space = BorderFactory.createEmptyBorder( 0, 0, 0, 0 );
		Border line = new TitledSeparatorBorder( RuleEditorUI.getLabel("details.rules.label") );
		rulesDetailPanel.setBorder(BorderFactory.createCompoundBorder(line, space));
		// Setup text area for rules description
		m_rulesDetails = new RuleDetailsArea( m_rulesListTable );
		JScrollPane scroller = new JScrollPane( m_rulesDetails, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		scroller.setAlignmentX(LEFT_ALIGNMENT);
		rulesDetailPanel.add( scroller );
		
		add(rulesDetailPanel, BorderLayout.SOUTH);		
	}
	
	private void setNavigationButtonSize()
	{
		// Pads each icon by 8 pixels across and 6 down; a 16 by 16 icon gives a 24 by 22 button,
		// and min, max and preferred are all set to that size so BoxLayout cannot stretch it.
		Dimension dimButtonUp   = new Dimension(m_IconUp.getIconWidth()+8, m_IconUp.getIconHeight()+6);
		Dimension dimButtonDown = new Dimension(m_IconDown.getIconWidth()+8, m_IconDown.getIconHeight()+6);
		// buttons
		m_buttonUp.setMaximumSize(dimButtonUp);
		m_buttonUp.setMinimumSize(dimButtonUp);
		m_buttonUp.setPreferredSize(dimButtonUp);
		m_buttonDown.setMaximumSize(dimButtonDown);
		m_buttonDown.setMinimumSize(dimButtonDown);
		m_buttonDown.setPreferredSize(dimButtonDown);
	}
		
	/**
	 * Also used by cut and by both move actions. After removal one row stays selected at the old
	 * first index, pulled back to the last row if needed; with rows 8 and 9 of 10 removed, 8 rows
	 * remain, 8 exceeds 7, so row 7 is selected.
	 */
	public void removeSelectedRows()
	{
		if (m_rulesListTable.getSelectedRowCount() > 0)
		{
			int firstSelectedRow = m_rulesListTable.getSelectedRow();
			m_ruleListTableModel.removeSelectedRows( m_rulesListTable.getSelectedRows() );
			
			//if row exist after deleting
			if(m_rulesListTable.getRowCount()>0){
				if (firstSelectedRow > (m_rulesListTable.getRowCount() - 1))
				{
					firstSelectedRow = m_rulesListTable.getRowCount() - 1;
				}
				setTableSelection(firstSelectedRow, firstSelectedRow);
			}
		}
	}
	
	
	private void setButtonsListeners()
	{
		// up button listener
		m_buttonUp.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { onButtonUp(); } } );
		// down button listener
		m_buttonDown.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { onButtonDown(); } } );
		// new button listener
		m_buttonNew.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { onButtonNew(); } } );
		// make editable button listener
		m_buttonToCustom.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { onButtonConvertToCustom(); } } );
		// cut button listener
		m_buttonCut.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { copy(); removeSelectedRows(); } } );
		// copy button listener
		m_buttonCopy.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { copy();	} } );
		// paste button listener
		m_buttonPaste.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { paste(); } } );
		// remove button listener
		m_buttonRemove.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { removeSelectedRows(); } } );
		// edit button listener
		m_buttonEdit.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) { onEditRule(); } } );
	}
	
	
	/**
	 * Moves a block of selected rows up by one. Rows 3 to 5 give startIndex 2; the three rules are
	 * captured, removed, reinserted at 2 and reselected as 2 to 4, so former row 2 ends up at 5.
	 */
	public void onButtonUp()
	{
		if ( m_rulesListTable.getSelectedRowCount() < 1 || m_rulesListTable.getSelectedRow() == 0 )
			return;
			
		// The index and the rule list are both read before removeSelectedRows changes the
		// selection.
		int startIndex = m_rulesListTable.getSelectedRow() - 1;
		List<BasicTableDataRow> tableDataRowList =
         	Rules.getDataRowList( m_rulesListTable.createListSelectedRules() );
         
        removeSelectedRows();
        m_ruleListTableModel.insertRowsAt(startIndex, tableDataRowList);
         	
     	setTableSelection(startIndex, startIndex + tableDataRowList.size() - 1 );
	}
	
	/**
	 * The block is removed first, so inserting at first selected plus one lands after the row that
	 * was below it. Rows 3 to 5 give startIndex 4; after removal the old row 6 is at 3, the block
	 * goes to 4 to 6 and is reselected there.
	 */
	public void onButtonDown()
	{
		// Stops when nothing is selected or the lowest selected row is already the last row.
		if ( (m_rulesListTable.getSelectedRowCount() < 1) ||
			 (m_rulesListTable.getSelectionModel().getMaxSelectionIndex() == m_rulesListTable.getRowCount() - 1))
			return;
			
		int startIndex = m_rulesListTable.getSelectedRow() + 1;
		List tableDataRowList =
         		Rules.getDataRowList( m_rulesListTable.createListSelectedRules() );
         removeSelectedRows();
         m_ruleListTableModel.insertRowsAt(startIndex, tableDataRowList);
         	
     	setTableSelection(startIndex, startIndex + tableDataRowList.size() - 1 );
	}

	/**
	 * Creates a default rule whose lock and source follow the panel mode: a locked admin panel
	 * gives CUSTOM and LOCKED, a user panel gives ADVANCED_RULES and UNLOCKED, the others CUSTOM
	 * and UNLOCKED. Nothing is inserted if the dialog returns false.
	 */
	public void onButtonNew()
	{
		RuleInfo ruleInfo;
		int index = 0;
		
		RuleSource source	  		= RuleSource.CUSTOM;
		RuleInfo.RuleLock lock = RuleInfo.RuleLock.UNLOCKED;
			
		if( mPanelMode == PanelMode.LOCKED_ADMIN_RULE )
		{
			lock = RuleInfo.RuleLock.LOCKED;
		}

		if( mPanelMode == PanelMode.USER_RULE )
		{
			source = RuleSource.ADVANCED_RULES;
		}
		
   	   	ruleInfo = RuleInfo.createDefaultRuleInfo( source, lock );
		m_editDialog = new EditRuleDialog( getParentFrame(), this, ruleInfo, 
			EditRuleDialog.Type.CREATE_RULE );

		if( !m_editDialog.showDialog() )
			return;
		
		// With no selection the new rule goes to the top, so index stays 0; otherwise it goes in
		// at the first selected row and pushes that row down.
		if( m_rulesListTable.getSelectedRowCount() == 0 )
		{
			// The row data order matches the table columns: icon, category, name, source.
			m_ruleListTableModel.insertRowsAt(0, null, new Object[] { ruleInfo,
										  ruleInfo.getCategory(),
										  ruleInfo.getRuleName(),
										  ruleInfo.getSource() } );
		}
		else
		{
			index = m_rulesListTable.getSelectedRow();
			m_ruleListTableModel.insertRowsAt(index, null, new Object[] { ruleInfo,
										  ruleInfo.getCategory(),
										  ruleInfo.getRuleName(),
										  ruleInfo.getSource() } );
		}
     	
     	// Selecting the new row fires the selection listener, which refreshes the buttons.
     	setTableSelection(index, index);
	}

	/**
	 * Makes specified rule editable.
	 */
	protected void onButtonConvertToCustom()
	{
		// Returns -1 with no selection, and then only the refresh calls run.
		int row = m_rulesListTable.getSelectedRow( );
		if (row != -1)
			m_ruleListTableModel.getRuleInfo( row ).setRuleSource( RuleSource.CUSTOM.getSource() );
		m_rulesListTable.updateSelectedRows();
		// Changing the source alters isSingleBuiltInRuleSelected, which swaps the Make Editable
		// and Edit buttons, so the buttons are recomputed at once.
		setButtonsEnabled();
		showSelectedRow();
	}

	
 	/**
 	 * The dialog edits a new RuleInfo built from the selected one, and it is written back over the
 	 * same row only when showDialog returns true. The button is enabled only with one row
 	 * selected.
 	 */
 	private void onEditRule()
	{
		// edit a copy of the selected rule
		int index = m_rulesListTable.getSelectedRow();
		RuleInfo ruleInfo = new RuleInfo(m_ruleListTableModel.getRuleInfo( index ));
		m_editDialog = new EditRuleDialog( getParentFrame(), this, ruleInfo, 
				  EditRuleDialog.Type.EDIT_RULE);

		if( !m_editDialog.showDialog())
			return;
		
		if( mPanelMode == PanelMode.USER_RULE )
		{
			// In the user panel an edited rule is always stored as an advanced rule.
			ruleInfo.setRuleSource( RuleSource.ADVANCED_RULES.getSource() );
		}
		
		m_ruleListTableModel.setRuleInfo( ruleInfo, index );
		m_rulesListTable.updateSelectedRows();
		showSelectedRow();		
	}

	//--------------------------------------------------------------------------
	/* 
	**	Table setup.
	*/
	private void setupTable()
	{
		m_rulesListTable = new RuleListTable( m_ruleListTableModel );
		// Only whole rows can be selected, in several ranges; the columns cannot be reordered.
		m_rulesListTable.setDragEnabled( false );
		m_rulesListTable.setCellSelectionEnabled( false );
		m_rulesListTable.setRowSelectionAllowed( true );
		m_rulesListTable.setColumnSelectionAllowed( false );
		m_rulesListTable.setSelectionMode( javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		m_rulesListTable.setShowHorizontalLines( false );
		m_rulesListTable.setShowVerticalLines( false );
		m_rulesListTable.getTableHeader().setReorderingAllowed( false );
		
		
		
		// Set Icon Column view configuration
		TableColumn Column = m_rulesListTable.getColumnModel().getColumn( 0 );
		
		TableCellRenderer renderer = new IconTableCellRenderer();
		
		Column.setCellRenderer( renderer );
		
		Column.setResizable( false );
		// Fixes the icon column at the icon width plus 4 pixels of gap; a 16-pixel icon gives 20.
		Column.setMaxWidth((int)(RuleInfo.getIconSize().getWidth() + 4 /* gaps */));
		
	}
	
	
	//--------------------------------------------------------------------------
	/* 
	**	Selects the given range of table rows.
	*/
	protected void setTableSelection( int rowStart, int rowEnd )
	{
		// Uses JTable's interval selection, which throws IllegalArgumentException for rows out of
		// range. Callers pass indexes inside the current row count.
		m_rulesListTable.setRowSelectionInterval( rowStart, rowEnd );
	}
	
	
	//--------------------------------------------------------------------------
	/* 
	**	Set button enabled queries.
	*/
	protected void setButtonsEnabled()
	{
		boolean bEnableButtonUp   	   		= true;
		boolean bEnableButtonDown   		= true;
		boolean bEnableButtonNew			= true;
		boolean bEnableButtonMakeEditable	= true;
		boolean bEnableButtonCut			= true;
		boolean bEnableButtonCopy			= true;
		boolean bEnableButtonPaste			= true;
		boolean bEnableButtonRemove			= true;
		boolean bEnableButtonEdit			= true;
		
		// Cut, copy and paste all depend on clipboard permission.
		if( bEnableButtonCut ){ bEnableButtonCut = isClipboardAccessible(); }
		bEnableButtonCopy = isClipboardAccessible();
		if( bEnableButtonPaste ){ bEnableButtonPaste = isClipboardAccessible(); }
		
		if ( bEnableButtonUp || bEnableButtonDown || bEnableButtonNew 
			 || bEnableButtonCut || bEnableButtonCopy || bEnableButtonPaste
			 || bEnableButtonMakeEditable || bEnableButtonRemove || bEnableButtonEdit)
		{
			int rowsSelected = m_rulesListTable.getSelectedRowCount();
			boolean contiguous = m_rulesListTable.isContiguousRangeSelected();
			
			if ( !isDataInClipboard() )
			{
				bEnableButtonPaste = false;
			}
			
			if (rowsSelected == 0)
			{
				bEnableButtonUp      = false;
				bEnableButtonDown    = false;
				bEnableButtonCut     = false;
				bEnableButtonCopy    = false;
				bEnableButtonMakeEditable = false;
				bEnableButtonRemove  = false;
				bEnableButtonEdit    = false;
			}
			else
			{
				if (!contiguous)
				{
					bEnableButtonCut     = false;
					bEnableButtonUp      = false;
					bEnableButtonDown    = false;
				}
				else if (m_rulesListTable.getSelectedRow() == 0)
					bEnableButtonUp    = false;
				
				// Down is checked even for split selections, using the highest selected index.
				if (m_rulesListTable.getSelectionModel().getMaxSelectionIndex() == m_rulesListTable.getRowCount() - 1)
					bEnableButtonDown    = false;
			}

			if ( !m_rulesListTable.isSingleBuiltInRuleSelected() )
			{
				bEnableButtonMakeEditable = false;
			}
			else
			{
				bEnableButtonEdit = false;
			}
				
			// disable new, paste and edit buttons if more then 1 item was selected
			if (rowsSelected > 1)
			{
				bEnableButtonNew = false;
				bEnableButtonPaste = false;
				bEnableButtonEdit = false;
			}
		}
		else if (bEnableButtonCopy)
		{
			if (m_rulesListTable.getSelectedRowCount() == 0)
				bEnableButtonCopy    = false;

		}

		m_buttonUp.setEnabled( bEnableButtonUp );
		m_buttonDown.setEnabled( bEnableButtonDown );
		m_buttonNew.setEnabled( bEnableButtonNew	 );
		m_buttonToCustom.setEnabled( bEnableButtonMakeEditable );
		m_buttonCut.setEnabled( bEnableButtonCut );
		m_buttonCopy.setEnabled( bEnableButtonCopy );
		m_buttonPaste.setEnabled( bEnableButtonPaste );
		m_buttonRemove.setEnabled( bEnableButtonRemove );
		m_buttonEdit.setEnabled( bEnableButtonEdit );
	}
	
	public void copy()
	{
		// Does nothing when clipboard access is denied.
		if (isClipboardAccessible())
		{
			Clipboard clipboard = getToolkit().getSystemClipboard();
			
			// Copies every selected rule, contiguous or not, wrapped in the panel's private
			// flavor.
			RuleInfoTransferable transferable = new RuleInfoTransferable( new RulesClipboardData( m_rulesListTable.createListSelectedRules() ), dataFlavor );
			
			// The transferable is passed as its own clipboard owner.
			clipboard.setContents( transferable, transferable );
			// The clipboard now holds rule data, so Paste may become enabled.
			setButtonsEnabled();
		}
	}
	
	/**
	 * With no security manager, access is always allowed; otherwise the AWT accessClipboard
	 * permission is checked and a SecurityException means false.
	 */
	protected boolean isClipboardAccessible()
	{
		boolean bFlag = true;
		
		try
		{
			if ( System.getSecurityManager() == null )
				bFlag = true;
			else
				System.getSecurityManager().checkPermission(new java.awt.AWTPermission("accessClipboard"));
		}
		catch (SecurityException e)
		{
			bFlag = false;
		}

		return bFlag;
	}
	
	/**
	 * Reports true only when some flavor's MIME type contains the RulesClipboardData class name,
	 * so text and other clipboard contents leave Paste disabled.
	 */
	protected boolean isDataInClipboard()
	{
		boolean bFlag = false;
		
		if ( isClipboardAccessible() )
		{
			Clipboard clipboard = getToolkit().getSystemClipboard();
			
			Transferable transferable = clipboard.getContents(null);
			
			if ( transferable == null )
				return bFlag;

	        DataFlavor[] flavorArray = transferable.getTransferDataFlavors();
	        
	        for (int i = 0; i < flavorArray.length; i++)
	        {
	            // The check looks for the class name inside the MIME string; it does not compare
	            // whole flavors.
	            if ( flavorArray[i].getMimeType().indexOf(RulesClipboardData.class.getName()) != -1 )
	            {
	            	bFlag = true;
	            	break;
	            }
	        }
		}
		
		return bFlag;
	}
	
   /**
    * Inserts the clipboard rules above the lowest selected row, or at the top with no selection,
    * and selects them. Three pasted rules with row 4 selected land at 4 to 6.
    */
   public void paste()
   {

		Clipboard c = getToolkit().getSystemClipboard();
		Transferable t = c.getContents(this);
		
		if ( t == null )
			return;

        if ( !isDataInClipboard() )
        	return;
        
		try
		{
			// The rules are adjusted by applyRulesAttr before they become table rows, so names are
			// made unique against this table.
			List<RuleInfo> ruleInfoList = ((RulesClipboardData)t.getTransferData(dataFlavor)).getRuleInfoList();
			applyRulesAttr( ruleInfoList );
			List<BasicTableDataRow> tableDataRowList = Rules.getDataRowList(ruleInfoList);
			int selectedRow = 0;
			
			if ( m_rulesListTable.getSelectedRow() != -1 )
				selectedRow = m_rulesListTable.getSelectionModel().getMinSelectionIndex();
			
			m_ruleListTableModel.insertRowsAt(selectedRow, tableDataRowList);
			setTableSelection(selectedRow, selectedRow + tableDataRowList.size() - 1);
		}
		catch(UnsupportedFlavorException e)
		{
			// Any failure to read the clipboard data comes back as an IllegalArgumentException
			// that carries the cause's text.
			throw new IllegalArgumentException("Unsupported Exception in paste method : " + e.toString());
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException("Exception in paste method : " + e.toString());
		}
   }  
     
     

   //--------------------------------------------------------------------------
   private void applyRulesAttr( List<RuleInfo> ruleInfoList )
   {
	   // The name list is built once from the rules already in the table, before any pasted rule
	   // is inserted.
	   RuleNameList ruleNameList = new RuleNameList(m_ruleListTableModel.getRules());
	   
	   for( RuleInfo ruleInfo : ruleInfoList)
   		{
   			if ( mPanelMode == PanelMode.LOCKED_ADMIN_RULE )
   			{
   				ruleInfo.setLocked( RuleInfo.RuleLock.LOCKED );
   			}
   			else
   			{
   				ruleInfo.setLocked( RuleInfo.RuleLock.UNLOCKED );
   			}
   			
   			if( mPanelMode == PanelMode.USER_RULE )
   			{
   				ruleInfo.setRuleSource( RuleSource.ADVANCED_RULES.getSource() );
   				// Only in the user panel and outside full-system backup mode is application data
   				// turned into user-created data.
   				if( !MainPanel.isFullSystemBackupMode()
   					&& ruleInfo.getFileType() == Category.APPLICATION_DATA.getDataType())
   				{
   					ruleInfo.setFileType(Category.USER_CREATE_DATA);
   				}
   			}
   			
			// This check applies in every mode, not only in the user panel.
			if ( ruleInfo.getFileType() == Category.APPLICATION_DATA.getDataType() &&
				 MainPanel.getProductType() == MainPanel.ProductType.MAC_PRODUCT )
			{
				ruleInfo.setFileType( Category.USER_CREATE_DATA );
			}
   			// set unique rule name 
			ruleInfo.setRuleName( ruleNameList.getNextRuleName( ruleInfo.getRuleName() ) );
   		}
   }

	// Accessor
	public RulesListTableModel getListTableModel()
	{
		return m_ruleListTableModel;
	}
	
	
	//--------------------------------------------------------------------------
	/* 
	**	Selection Listener 
	*/
	public void valueChanged(ListSelectionEvent e)
	{
		// Runs on every selection change, including those made by setTableSelection.
		setButtonsEnabled();
	}
	
	//--------------------------------------------------------------------------
    /* 
    **	Change listener.
    */
	public void stateChanged( ChangeEvent e )
	{
		// Lets outside change sources refresh the buttons in the same way.
		setButtonsEnabled();
	}
	
	//--------------------------------------------------------------------------
	/* 
	**	Returns true if dataset contains rule with new rule name
	*/
	public boolean isRuleNameExist( String ruleName, EditRuleDialog.Type dialogType )
	{
		boolean bResult = false;
		List<RuleInfo> ruleInfoList = getListTableModel().getRules();
		int selectedRow = m_rulesListTable.getSelectedRow();
		
		for(int i = 0; i<ruleInfoList.size(); i++)
		{
			if( (dialogType == EditRuleDialog.Type.EDIT_RULE && selectedRow == i)) continue;
			
			RuleInfo info = ruleInfoList.get(i);
			
			if( info.getRuleName().equalsIgnoreCase( ruleName ) )
			{
				bResult = true;
				break;
			}
		}
		
		return bResult;
	}
	
	// Get editor buttons array depend to panel case
	private ArrayList<RuleActionButton> getButtonsArray(PanelMode panelCase)
	{
		ArrayList<RuleActionButton> ar = new ArrayList<RuleActionButton>();
		
			switch (panelCase)
			{
			case LOCKED_ADMIN_RULE:
			case UNLOCKED_ADMIN_RULE:
				ar.add(m_buttonNew);
				ar.add(m_buttonEdit);
				ar.add(m_buttonToCustom);
				ar.add(m_buttonCut);
				ar.add(m_buttonCopy);
				ar.add(m_buttonPaste);
				ar.add(m_buttonRemove);
				break;
			case USER_RULE:
				ar.add(m_buttonNew);
				ar.add(m_buttonEdit);
				ar.add(m_buttonCut);
				ar.add(m_buttonCopy);
				ar.add(m_buttonPaste);
				ar.add(m_buttonRemove);
				break;
			case LOCKED_ADMIN_RULE_READ_ONLY:
			case UNLOCKED_ADMIN_RULE_READ_ONLY:
				ar.add(m_buttonCopy);
				break;
			default: 
				ar = null;
				break;
			}
		
		return ar;
	}
	
	/**
	 * Returns the JFrame that holds this panel's top-level window, or null otherwise; the dialogs
	 * take that result as their owner. The panel must already be inside a top-level window.
	 */
	private JFrame getParentFrame()
	{
		if (getTopLevelAncestor().getParent() instanceof JFrame)
		{
			return (JFrame)getTopLevelAncestor().getParent();
		}
		else
			return null;
	}
	
	
	/**
	 * Scrolls the table so that the first selected row is visible.
	 */
	protected void showSelectedRow()
	{
		m_rulesListTable.scrollToVisible(m_rulesListTable.getSelectedRow());
	}
}
