package com.prinolix.agent.ui.filetree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JLabel;

/**
 * Label which is highlighted with the system selection colors when selected.
 */
class TreeLabel extends JLabel {
  private static final Color SELECTED_BG = SystemColor.textHighlight;
  private static final Color SELECTED_FG = SystemColor.textHighlightText;
  private static final Color UNSELECTED_BG = SystemColor.text;
  private static final Color UNSELECTED_FG = SystemColor.textText;

  private boolean m_isSelected;

  public TreeLabel() {
    // The backgrounds are painted in paintComponent, so the label's own fill is not used.
    setOpaque(false);
  }

  /**
   * Use colors to indicate that this label is selected.
   */
  protected void setSelected(boolean isSelected){
    m_isSelected = isSelected;

    if(m_isSelected){
      setForeground(SELECTED_FG);
      setBackground(SELECTED_BG);
    }
    else{
      setForeground(UNSELECTED_FG);
      setBackground(UNSELECTED_BG);
    }
  }

  @Override
  protected void paintComponent(Graphics g){
    // The whole cell is first cleared to the unselected background. The highlight then starts
    // after the icon and gap, so the icon keeps a plain background.
    Rectangle r = getBounds();
    g.setColor(UNSELECTED_BG);
    g.fillRect(0, 0, r.width, r.height);

    if(m_isSelected){
      Dimension d = getPreferredSize();
      int imageOffset = 0;

      if(getIcon() != null){
        // For example, a 16px icon with a gap of 2 gives an offset of 17.
        imageOffset = getIcon().getIconWidth() + Math.max(0, getIconTextGap() - 1);
      }
      g.setColor(SELECTED_BG);
      // The width comes from the preferred size rather than the cell width, so the highlight ends
      // just past the text, one pixel wider than the label.
      g.fillRect(imageOffset, 0, d.width - imageOffset + 1, d.height);
    }
    super.paintComponent(g);
  }

}
