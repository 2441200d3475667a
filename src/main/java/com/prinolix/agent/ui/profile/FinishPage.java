package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel is final page in wizard, prompts the user to finish it.
 */
class FinishPage extends JPanel {

    /**
     * Constructor for FinishPage.
     */
    public FinishPage() {
        super();

        UIContext uiContext = UIContext.getInstance();

        // The vertical box layout stacks the page's labels from top to bottom.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(new JLabel("Press finish to do it."));

    }
}
