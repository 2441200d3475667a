/*
 * Draws a small filled right triangle, nSize pixels square, to mark a partly selected folder.
 * TreeCheckBox paints it over its own box. The triangle's color depends on whether the component
 * is enabled and whether the XP style is active.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.ui.UIStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icon to use when a directory is only partially included within the backup
 */
public class PartialCheckBoxIcon  implements Icon, Serializable {
  static final int nSize=8;

  public PartialCheckBoxIcon(){
  }

  public void paintIcon(Component c, Graphics g, int x, int y){
    // The three corners are top-right, bottom-right and bottom-left of the square at (x, y), so
    // the fill covers its lower-right half.
    Polygon p = new Polygon();
    p.addPoint(x + nSize, y);
    p.addPoint(x + nSize, y + nSize);
    p.addPoint(x, y + nSize);

    if (c.isEnabled()){
      // The XP style uses fixed colors; other styles take the look-and-feel's CheckBox.darkShadow
      // when enabled and plain gray when disabled.
      if (UIStyle.isXP()){
        g.setColor(new Color(33, 161, 33));
      }
      else{
        g.setColor(UIManager.getColor("CheckBox.darkShadow"));
      }
    }else{
      if (UIStyle.isXP()){
        g.setColor(new Color(206, 203, 189));
      }
      else{
        g.setColor(Color.GRAY);
      }
    }
    g.fillPolygon(p);
  }

  public int getIconWidth(){
    return nSize;
  }

  public int getIconHeight(){
    return nSize;
  }
}
