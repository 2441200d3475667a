/*
 * A Swing table of rules whose model holds each row's RuleInfo object in column 0 and its
 * category, HTML-wrapped name and source in columns 1 to 3. The helper methods read that RuleInfo
 * from column 0 of the selected rows to refresh cells, test the shape of the selection or build a
 * list of rules. Each selection change scrolls the first selected row into view. Key presses with
 * only Ctrl held are left unhandled by the table's own bindings.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.RuleSource;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableModel;

/**
 * Table to list the rules.
 */
public class RuleListTable extends JTable
{

    private static final long serialVersionUID = 1L;
    /**
     * Model column indices. Column 0 holds the RuleInfo object itself, and the other columns are
     * filled from it.
     */
    private static final int ICON_COLUMN = 0;
    private static final int CATEGORY_COLUMN = 1;
    private static final int NAME_COLUMN = 2;
    private static final int SOURCE_COLUMN = 3;


	public RuleListTable(TableModel model)
	{
		super(model);
		setDefaultRenderer(Object.class, new RulesTableCellRenderer());
		
	}//end Constructor

	/**
	 * getSelectedRow gives the lowest selected index, so with rows 4 and 9 selected, row 4 is
	 * scrolled into view.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		
		if(getSelectedRowCount() > 0)
			scrollToVisible(getSelectedRow());
		
	}//end valueChanged method

	/**
	 * update all the selected rows by calling set value for each cell.
	 */
	public void updateSelectedRows()
	{
		int[] selectedRows = getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++)
		{
			int row = selectedRows[i];
			// Copies the RuleInfo's current fields back into the display columns so edits made to
			// the object show up in the row.
			RuleInfo ruleInfo = (RuleInfo) getModel().getValueAt(row, RuleListTable.ICON_COLUMN);
			getModel().setValueAt(ruleInfo.getCategory(), row, RuleListTable.CATEGORY_COLUMN);
			getModel().setValueAt("<html>" + ruleInfo.getRuleName() + "</html>", row,
					RuleListTable.NAME_COLUMN);
			getModel().setValueAt(ruleInfo.getSource(), row, RuleListTable.SOURCE_COLUMN);
		}// end for loop
	}// end updateSelectedRows method

	/**
	 * The table stretches to the viewport height only while the viewport is taller than the rows
	 * need, so a short list still fills the visible area.
	 */
	public boolean getScrollableTracksViewportHeight()
	{
		if (getParent() instanceof JViewport)
		{
			JViewport parent = (JViewport) getParent();
			return parent.getHeight() > getPreferredSize().height;
		}
		return false;
	}//end getScrollableTracksViewportHeight method
	
	public void scrollToVisible(int rowIndex) 
	{
		// Expects the parent to be a JViewport. The cell rectangle is in table coordinates, so the
		// view position is subtracted; a row at y=400 with the view at y=300 gives y=100.
		JViewport viewport = (JViewport)getParent();
		Rectangle rect = getCellRect(rowIndex, 0, true);
		Point pt = viewport.getViewPosition();
		rect.setLocation(rect.x-pt.x, rect.y-pt.y);
		viewport.scrollRectToVisible(rect);
	}//end scrollToVisible
	
	public boolean isContiguousRangeSelected() 
	{
		boolean bFlag = false;
		if(getSelectedRowCount() == 0)
			return bFlag;
		
		// The selection is contiguous when the count equals the index span: rows 3, 4 and 5 give 3
		// == 5-3+1, while rows 3 and 5 give 2 != 3.
		if(getSelectedRowCount() == 
			(selectionModel.getMaxSelectionIndex() - selectionModel.getMinSelectionIndex())+1)
		 {
		 	bFlag = true;
		 }//end if
		return bFlag;
	}//end isContiguousRangeSelected

	public boolean isSingleBuiltInRuleSelected() 
	{
	    if (getSelectedRowCount() == 1)
	    {
            RuleInfo ruleInfo = (RuleInfo) getModel().getValueAt(getSelectedRow(), 0);
            if (ruleInfo != null)
	            if (ruleInfo.getRuleSource() == RuleSource.BUILT_IN_LIBRARY.getSource())
	            {
		 			return true;
	    	    }
	    }
	    	      
		return false;
	}//end isSingleBuiltInRuleSelected

	/**
	 * @return copies of all the selected rules in a list.
	 */
	public List<RuleInfo> createListSelectedRules() 
	{
		 List<RuleInfo> ruleInfoList = new ArrayList<RuleInfo>();
		 int[] selectedRows = getSelectedRows();
		 for (int i = 0; i < selectedRows.length; i++)
		 {
		 	int row = selectedRows[i];
		 	RuleInfo ruleInfo = (RuleInfo) getModel().getValueAt(row, 0);
		 	// The list follows the order of getSelectedRows and holds a new RuleInfo built from
		 	// each row's object.
		 	ruleInfoList.add(new RuleInfo(ruleInfo));
		 }//end for loop
		 return ruleInfoList;
	 }//end createListSelectedRules method
	
    public String getToolTipText(MouseEvent event)
	{
		String tip = null;
		
		Point p = event.getPoint();
		int rowIndex = rowAtPoint(p);
		int colIndex = columnAtPoint(p);
		int realColumnIndex = convertColumnIndexToModel(colIndex);
		
		TableModel model = getModel();
		// The column index is converted from view to model, so the name tooltip follows the name
		// column even if columns are reordered.
		if (realColumnIndex == 2 && rowIndex != -1)
		{
	        tip = (String) model.getValueAt(rowIndex, realColumnIndex);
		}		
		else
		{
				tip = super.getToolTipText(event);
		}
						
        return tip;
    }
    
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) 
    {

    	// The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift combinations still reach the
    	// table's bindings.
    	if ( e.getModifiers() == InputEvent.CTRL_MASK && pressed )
    	{
    		return false;
    	}
    	
		return super.processKeyBinding(ks, e, condition, pressed);
	}

}//end RuleListTable class
