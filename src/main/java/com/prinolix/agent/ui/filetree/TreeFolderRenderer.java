/*
 * Renders a Node as a checkbox beside a label, for both a JTree and a JTable, through one shared
 * component. Both renderer entry points pass the node and its selection flag to setupComponents,
 * which updates the checkbox and then the label before returning this same instance, so each call
 * overwrites the state left by the previous cell.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.UIStyle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class TreeFolderRenderer extends CheckBoxCellRenderer
                                  implements TableCellRenderer, TreeCellRenderer
{
  public TreeFolderRenderer( JComponent parent, String tabType )
  {
    super( parent, tabType );
    
    m_label = new TreeLabelRenderer( parent ); 
    m_label.setIconTextGap(2);
    // The label takes the centre region of the BorderLayout this component uses.
    add(m_label, BorderLayout.CENTER);
  }
  
  protected void setupCheckBox( Node node )
  {
    super.setupCheckBox( node );
    // Only on Mac, a partially selected node gets a 2-pixel top margin instead of 0. Other
    // platforms keep whatever margin the superclass set.
    if( UIStyle.isMac() )
    {
      FOLDERSELECTEDSTATE status = node.getSelectionStatus();
      if (status.equals(FOLDERSELECTEDSTATE.nPartial))
      {
        m_checkbox.setMargin(new Insets(2,2,0,1));
      }
      else
      {
        m_checkbox.setMargin(new Insets(0,2,0,1));
      }
    }
  }
 
  public Component getTreeCellRendererComponent( JTree tree, 
                                                 Object value,
                                                 boolean selected, 
                                                 boolean expanded,
                                                 boolean leaf, 
                                                 int row, 
                                                 boolean hasFocus )
  {
    // Any value that is not a Node throws ClassCastException here.
    setupComponents( (Node)value, selected );
    return this;
  }
  
  public Component getTableCellRendererComponent( JTable table, 
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row, int column ) 
  {
    setupComponents( (Node)value, isSelected );
    return this;
  }
  
  private void setupComponents( Node node, boolean selected )
  {
    setupCheckBox( node );
    m_label.setupLabel( node, selected );
    // Marks the layout stale, since the label contents can differ from the previously rendered
    // node.
    invalidate();
  }
  
  private TreeLabelRenderer m_label;
}
