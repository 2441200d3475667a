package com.prinolix.agent.ui.progress;

import com.prinolix.agent.ui.HeaderPanel;
import com.prinolix.agent.ui.HelpButton;

import javax.swing.Box;

/**
 * Displays the Help button displayed with the progress panels.
 *
 */
public class ProgressHelpPanel extends HeaderPanel {

    /**
     * Constructs a panel having a Help button on the right side
     * corresponding to the help id of the given panel.
     *
     * @param panel the progress panel supplying the help id
     */
    public ProgressHelpPanel(ProgressPanel panel) {
        // Glue pushes the Help button to the right edge, with a 9-pixel margin after it.
        add(Box.createHorizontalGlue());
        HelpButton helpButton = new HelpButton(panel.getHelpId());
        add(helpButton);
        add(Box.createHorizontalStrut(9));
    }
}
