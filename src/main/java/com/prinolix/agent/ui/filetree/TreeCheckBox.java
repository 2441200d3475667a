/*
 * A JCheckBox that shows a folder's FOLDERSELECTEDSTATE. setState stores the state and sets the
 * checked flag. paintComponent then draws PartialCheckBoxIcon or a question-mark icon over the box
 * for partial or unknown states.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.UIContext;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Checkbox with 3 states
 */
public class TreeCheckBox extends JCheckBox {
  /**
   * Null until setState is first called, and paintComponent dereferences it, so setState must come
   * before the first paint.
   */
  private FOLDERSELECTEDSTATE m_selectedState;

  private static Icon unknownIcon = UIContext.getInstance().getIcon("tree/question.png");
  private static Icon partialIcon = new PartialCheckBoxIcon();

  public TreeCheckBox() {
  }

  /**
   * Update display according to FOLDERSELECTEDSTATE
   */
  public void setState(FOLDERSELECTEDSTATE state){
    m_selectedState = state;

    if(state.equals(FOLDERSELECTEDSTATE.nAll)){
      setSelected(true);

    }
    else if(state.equals(FOLDERSELECTEDSTATE.nNone)){
      setSelected(false);

    }
    else if(state.equals(FOLDERSELECTEDSTATE.nPartial)){
      setSelected(false);

    }
    else{
      // Any other state, such as nUnknown, unchecks and disables the box; no branch here enables
      // it again.
      setSelected(false);
      setEnabled(false);
    }

  }

  public FOLDERSELECTEDSTATE getState(){
    return m_selectedState;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The overlays sit 2 pixels inside the insets for the triangle and 1 pixel outside them for
    // the question icon, offset by getX and getY.
    Insets insets = getInsets();
    if (m_selectedState.equals(FOLDERSELECTEDSTATE.nPartial)){
      partialIcon.paintIcon(this, g, getX() + insets.left + 2, getY() + insets.top + 2);
    }
    else if (m_selectedState.equals(FOLDERSELECTEDSTATE.nUnknown)){
      unknownIcon.paintIcon(this, g, getX() + insets.left - 1, getY() + insets.top - 1);
    }
  }
}
