package com.prinolix.agent.ui.filetree;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Label used to display file systems items in each cell of the tree
 */
public class TreeLabelRenderer extends TreeLabel implements TableCellRenderer{

  public TreeLabelRenderer(JComponent parent){
    // A gap of 2 makes TreeLabel start the highlight one pixel past the icon.
    setIconTextGap(2);
  }

  /**
   * Set up this label so that it displays item's name with the appropriate icon
   */
  public void setupLabel(Node node, boolean selected){
    setText(node.getName());
    setIcon(node.getIcon());
    setSelected(selected);
  }


  /**
   * One label instance is reused for every cell. The value must be a Node, or the cast throws
   * ClassCastException.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
    setupLabel((Node) value, isSelected);
    return this;
  }
}
