package com.prinolix.agent.ui;

import com.prinolix.util.UiUtils;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The button bar panel consists of a row of buttons used to trigger different functionality within the application.  
 * 
 */
public class ButtonBarPanel extends JPanel {
   public ButtonBarPanel() {      
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS)); 
      // Called explicitly so the darker background is applied at construction, not only on a later
      // look and feel change.
      updateUI();
   }
      
   /** Resets the UI for this component. */
   public void updateUI() {
      super.updateUI();
      // Recomputed from the current Panel.background each time, so the bar stays one shade darker
      // after a look and feel change.
      setBackground(UiUtils.darker(UIManager.getColor("Panel.background")));
   }
 
}
