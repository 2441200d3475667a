package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * checkbox is added to cell.
 */
public class CheckBoxCellRenderer extends JPanel 
                                  implements TableCellRenderer {
	
    /**
     * Each tooltip array holds backup text at index 0 and retrieve text at index 1. All labels are
     * loaded once, when the class loads.
     */
    private static final String [] TT_UNLOCKED_ALL_FILE = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.unlocked.all.file"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.unlocked.all.file")};
    
     private static final String [] TT_UNLOCKED_ALL_FOLDER = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.unlocked.all.folder"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.unlocked.all.folder")};
 
    private static final String [] TT_UNLOCKED_NONE_FILE = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.unlocked.none.file"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.unlocked.none.file")};
    
     private static final String [] TT_UNLOCKED_NONE_FOLDER = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.unlocked.none.folder"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.unlocked.none.folder")};
 
    private static final String [] TT_UNLOCKED_PARTIAL = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.partial"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.partial")};
    
    private static final String [] TT_LOCKED_ALL = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.locked.all"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.locked.all")};
    
    private static final String [] TT_LOCKED_NONE = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.locked.none"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.locked.none")};
 
    private static final String [] TT_LOCKED_PARTIAL = new String[] {
    	UIContext.getInstance().getLabel("checkbox.tooltip.backup.locked.partial"),
    	UIContext.getInstance().getLabel("checkbox.tooltip.retrieve.locked.partial")};
    
    private static final String TT_UNKNOWN =
        UIContext.getInstance().getLabel("checkbox.tooltip.unknown");
    
    //Possible values now are retrievetab or backuptab
    private String tabType = "backuptab";
    
    protected TreeCheckBox m_checkbox;
    protected JComponent m_parent;
    
    /**
     * Construct a new instance of the checkbox cell renderer.
     * @param parent the UI component that contains this renderer.
     * @param tabType the tab this renderer is used in.
     */
    public CheckBoxCellRenderer (JComponent parent, String tabType) {
        
        super();

        m_parent = parent;
        setLayout(new BorderLayout());
        setOpaque(true);
        setBackground(parent.getBackground());
        m_checkbox = new TreeCheckBox();
        m_checkbox.setContentAreaFilled(false);
        m_checkbox.setMargin(new Insets(0,2,0,1));
        m_checkbox.setIconTextGap(0);
        m_checkbox.setOpaque(false);
        m_checkbox.setBackground(parent.getBackground());
        add(m_checkbox, BorderLayout.WEST);
        // Compared with "backuptab" ignoring case; any other value picks the retrieve texts. A
        // null tabType would make setCheckBoxToolTip throw.
        this.tabType  = tabType;
    }
    
    /**
     * Setup the checkbox based on the node.
     * @param node the tree node that we need to setup a checkbox for.
     */ 
    protected void setupCheckBox (Node node) {        
        // Locked nodes render disabled but still show their selection state.
        m_checkbox.setEnabled(!node.isLocked());
        FOLDERSELECTEDSTATE status = node.getSelectionStatus();
        m_checkbox.setState(status);       
        setCheckBoxToolTip(node);
        invalidate();
    }

    /**
     * Setup the checkbox tooltip based on the node.
     * Possible Values of ToolTipIndex are
     * 0 --> Focus is on backup(and this tab needs Tooltip of all the backup messages)
     * 1 --> Focus is on retrieve(and this tab needs Tooltip of all the retrieve messages)
     * @param node the tree node that we need to setup a checkbox tooltip for.
     */
    private void setCheckBoxToolTip(Node node)
    {
    	int toolTipIndex = 0;
    	// Index 0 is for the backup tab; every other tab uses 1.
    	if(!tabType.equalsIgnoreCase("backuptab"))
    		toolTipIndex = 1;
    	
    	// Locked takes precedence over the file or folder split. Partial and locked texts do not
    	// distinguish files from folders. Tooltips read "name, text".
    	if (node.getSelectionStatus().equals(FOLDERSELECTEDSTATE.nAll)) {
    		if(node.isLocked())
    			this.setToolTipText(node.getName() + ", " +TT_LOCKED_ALL[toolTipIndex]);
    		else if(node instanceof FolderNode)
    			this.setToolTipText(node.getName() + ", " +TT_UNLOCKED_ALL_FOLDER[toolTipIndex]);
    		else
    			this.setToolTipText(node.getName() + ", " +TT_UNLOCKED_ALL_FILE[toolTipIndex]);

    	}
    	else if (node.getSelectionStatus().equals(FOLDERSELECTEDSTATE.nNone)){
    		if(node.isLocked())
    			this.setToolTipText(node.getName() + ", " +TT_LOCKED_NONE[toolTipIndex]);
    		else if(node instanceof FolderNode)
    			this.setToolTipText(node.getName() + ", " +TT_UNLOCKED_NONE_FOLDER[toolTipIndex]);
    		else
    			this.setToolTipText(node.getName() + ", " +TT_UNLOCKED_NONE_FILE[toolTipIndex]);
    	}
    	else if (node.getSelectionStatus().equals(FOLDERSELECTEDSTATE.nPartial)){
    		if(node.isLocked())
    			this.setToolTipText(node.getName() + ", " +TT_LOCKED_PARTIAL[toolTipIndex]);
    		else
    			this.setToolTipText(node.getName() + ", " +TT_UNLOCKED_PARTIAL[toolTipIndex] );
    	}
    	else if (node.getSelectionStatus().equals(FOLDERSELECTEDSTATE.nUnknown))
    		this.setToolTipText(node.getName() + ", " + TT_UNKNOWN);
    }
    
    /**
     * Get the width for this cell.  Needed for enabling editing on click.
     * @return the width of an individual cell in this renderer.
     */
    @Override
    public int getWidth () {
        // Adds 20 px to the checkbox width, e.g. an 18 px checkbox reports 38.
        return m_checkbox.getSize().width + 20;
    }

    /**
     * Determine whether the point is in the checkbox.
     * @param p a point.
     * @return true if the point is in the checkbox.
     */
    public boolean isInCheckbox (Point p) {
        Point loc = m_checkbox.getLocation();
        int minCheckboxX = loc.x;
        int maxCheckboxX = loc.x + m_checkbox.getWidth();
        // Only x is tested, inclusive at both ends. p must be in this panel's coordinates, since
        // getLocation is relative to it.
        return (minCheckboxX <= p.x && maxCheckboxX >= p.x);
    }

    /**
     * Generate the editing component for use in the tree table.
     * @param table     the table.
     * @param value     the value of the cell.
     * @param isSelected        whether the cell is selected or not.
     * @param hasFocus  whether the cell has focus.
     * @param row       the row of the tree table.
     * @param column    the column of the tree table.
     * @return the component for this cell.
     */
    public Component getTableCellRendererComponent (JTable table,
						    Object value,
						    boolean isSelected,
						    boolean hasFocus,
						    int row,
						    int column) {
        // value must be a Node, or the cast throws ClassCastException.
        setupCheckBox ((Node) value);
        return this;
    }
}
