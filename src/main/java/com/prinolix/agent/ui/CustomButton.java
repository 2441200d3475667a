package com.prinolix.agent.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button which has a custom UI for the look and feel.
 */
public class CustomButton
    extends JButton {
    public CustomButton() {
        setup();
    }

    public CustomButton(Action a) {
        super(a);
        setup();
    }

    public CustomButton(Icon icon) {
        super(icon);
        setup();
    }

    public CustomButton(String text) {
        super(text);
        setup();
    }

    public CustomButton(String text, Icon icon) {
        super(text, icon);
        setup();
    }

    private void setup() {
        // JButton's constructor has already called updateUI; calling it again here reinstalls
        // CustomButtonUI after the subclass constructor body runs.
        updateUI();
    }

  /** Override the UIManager initialization for buttons
  * and install an instance of CustomButtonUI
  */
    public void updateUI() {
        super.updateUI();
        // Replaces whatever UI the look and feel installs, so switching look and feel keeps
        // CustomButtonUI on this button.
        setUI((CustomButtonUI) CustomButtonUI.createUI(this));
    }
}
