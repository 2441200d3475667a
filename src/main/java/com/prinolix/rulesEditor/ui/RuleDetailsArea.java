/*
 * Shows the selected rule of a rule table as a read-only HTML table, rebuilt on every selection
 * change and every table data change. showDetails picks a MessageFormat pattern and an argument
 * list together. The pattern is a font header from the look and feel followed by either a PC or
 * Mac detail table, or by a one-cell message when zero rows, several rows or no resolvable row is
 * selected. Labels are baked into the patterns at class load, while rule values arrive as
 * arguments.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.util.UiUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public class RuleDetailsArea extends JTextPane implements ListSelectionListener, TableModelListener
{
	private RuleListTable m_rulesListTable;
	/**
	 * Labels are looked up once, when the class loads, and are pasted into MessageFormat patterns.
	 * Labels used in patterns are quoted first, so an apostrophe or brace shows as written.
	 */
	private static final String CATEGORY = quoteForPattern(RuleEditorUI.getLabel( "edittable.category"));
	private static final String RULE_NAME = quoteForPattern(RuleEditorUI.getLabel("edittable.name"));
	private static final String FOLDER = quoteForPattern(RuleEditorUI.getLabel( "edittable.look.in.folder"));
	private static final String SCOPE = quoteForPattern(RuleEditorUI.getLabel("edittable.scope"));
	private static final String FILE_NAME = quoteForPattern(RuleEditorUI.getLabel("edittable.match.file.name"));
	private static final String EXTENSIONS = quoteForPattern(RuleEditorUI.getLabel("edittable.match.file.types"));
	/**
	 * These two are passed as MessageFormat arguments rather than patterns, so they need no
	 * quoting.
	 */
	private static final String NO_SELECTED_RULES = RuleEditorUI.getLabel("details.rules.no.rules.selected");
	private static final String MULTIPLE_SELECTED_RUES = RuleEditorUI.getLabel("details.rules.multiple.rules.selected");
	private static final String FILE_TYPE_CREATOR = quoteForPattern(RuleEditorUI.getLabel("details.rules.type.creator"));
	private static final String EXTENSIONS_MAC = quoteForPattern(RuleEditorUI.getLabel("edittable.check.extension"));
			
	/**
	 * {0} is the font name, {1} the point size and {2} the HTML color of table text.
	 */
	private static final String TABLE_HEADER = "<Table border=0 cellspacing=0 cellpadding=0 style=\"font-family:{0}; font-size:{1}pt; color:{2}\">";
	/**
	 * Each detail pattern takes six arguments; the Mac one drops the rule name and adds type
	 * creator, so showDetails must add values in the chosen pattern's order.
	 */
	private static final String RULES_DETAIL_TABLE_PC = "<TR><TD valign=top nowrap><b>" + CATEGORY + "<b></TD></TD><TD>&nbsp;{0}</TD></TR>" + 
												"<TR><TD valign=top nowrap><b>" + RULE_NAME + "<b></TD><TD>&nbsp;{1}</TD></TR>" + 
												"<TR><TD valign=top nowrap><b>" + FOLDER + "<b></TD><TD>&nbsp;{2}</TD></TR>" +
												"<TR><TD valign=top nowrap><b>" + SCOPE + "<b></TD><TD>&nbsp;{3}</TD></TR>" +
												"<TR><TD valign=top nowrap><b>" + FILE_NAME + "<b></TD><TD>&nbsp;{4}</TD></TR>" +
												"<TR><TD valign=top nowrap><b>" + EXTENSIONS + "<b></TD><TD>&nbsp;{5}</TD></</TR>" + 
												"</Table>";
	
	private static final String RULES_DETAIL_TABLE_MAC = "<TR><TD valign=top nowrap><b>" + CATEGORY + "<b></TD></TD><TD>&nbsp;{0}</TD></TR>" + 
		"<TR><TD valign=top nowrap><b>" + FOLDER + "<b></TD><TD>&nbsp;{1}</TD></TR>" +
		"<TR><TD valign=top nowrap><b>" + SCOPE + "<b></TD><TD>&nbsp;{2}</TD></TR>" +
		"<TR><TD valign=top nowrap><b>" + FILE_NAME + "<b></TD><TD>&nbsp;{3}</TD></TR>" +
		"<TR><TD valign=top nowrap><b>" + EXTENSIONS_MAC + "<b></TD><TD>&nbsp;{4}</TD></</TR>" + 
		"<TR><TD valign=top nowrap><b>" + FILE_TYPE_CREATOR + "<b></TD><TD>&nbsp;{5}</TD></</TR>" + 
		"</Table>";
										
	private static final String NO_RULES_TABLE = "<TR><TD nowrap>{0}</TD></TR></Table>";
	
	private static final long serialVersionUID = 1L;

	/**
	 * Quotes are doubled first, or the quotes wrapped around braces would be doubled too; for
	 * example Owner's {tag} becomes Owner''s '{'tag'}', which formats back as written, and a null
	 * label becomes the text null.
	 */
	private static String quoteForPattern(String label)
	{
		return String.valueOf(label).replace("'", "''").replace("{", "'{'").replace("}", "'}'");
	}

	public RuleDetailsArea( RuleListTable rulesListTable)
	{
		setEditable(false);
		m_rulesListTable = rulesListTable;
		m_rulesListTable.getSelectionModel().addListSelectionListener(this);
		// Listening to the model as well keeps the text current when the selected row's data
		// changes without a selection change.
		m_rulesListTable.getModel().addTableModelListener(this);
		new ParserDelegator();
		// Must be set before showDetails calls setText, or the markup would show as literal text.
		setEditorKit( new HTMLEditorKit());
		showDetails();
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		showDetails();
	}	
	public void tableChanged(TableModelEvent e)
	{
		showDetails();
	}
	
	private void showDetails()
	{
		Object[] font = { getFont().getFontName(),
					getFont().getSize(),
					UiUtils.colorToHTMLColor( UIManager.getColor("Table.foreground"))};
		
		String tableHeader = MessageFormat.format(TABLE_HEADER, font);
		String strFormat = tableHeader + NO_RULES_TABLE;
		
		// The default pattern takes one message in {0}.
		ArrayList array = new ArrayList();
		
		if( m_rulesListTable != null)
		{
			int selectedRowCount = m_rulesListTable.getSelectedRowCount();
			// Example on the PC product: one selected row gives category, name, folder, scope,
			// file name and extension for {0} to {5}; on Mac the name is skipped and type creator
			// fills {5}.
			if( selectedRowCount == 1)
			{
				RuleInfo ruleInfo = ((RulesListTableModel)m_rulesListTable.getModel()).getRuleInfo( m_rulesListTable.getSelectedRow());
				if( ruleInfo != null)
				{
					array.add(ruleInfo.getCategory());
					if( MainPanel.getProductType() != MainPanel.ProductType.MAC_PRODUCT)
						array.add( ruleInfo.getRuleName());
					array.add( ruleInfo.getFolder());
					array.add( ruleInfo.getRecursiveAsString());
					array.add( ruleInfo.getFileName());
					array.add( ruleInfo.getExtension());
					if( MainPanel.getProductType() == MainPanel.ProductType.MAC_PRODUCT)
					{
						array.add( ruleInfo.getTypeCreator());
						strFormat = tableHeader + RULES_DETAIL_TABLE_MAC;
					}
					else
						strFormat = tableHeader + RULES_DETAIL_TABLE_PC;
					
				}
				else 
					array.add(NO_SELECTED_RULES);
				
			}
			else if( selectedRowCount < 1)
			{
				array.add(NO_SELECTED_RULES);
			}
			else
				array.add(MULTIPLE_SELECTED_RUES);
		}
		else
			array.add(NO_SELECTED_RULES);

		String textOut = MessageFormat.format(strFormat, array.toArray());

		setText(textOut);
		AccessibleContext accessibleContext = getAccessibleContext();
		// Screen readers get plain text stripped from the HTML rather than the markup.
		accessibleContext.setAccessibleName(UiUtils.extractTextFromHTML(textOut));
		// Moves the caret back so the view shows the top of the new text.
		setCaretPosition(0);	
	}
}
