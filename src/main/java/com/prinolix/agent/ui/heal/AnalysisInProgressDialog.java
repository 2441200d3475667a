/*
 * Shows a modal dialog, centred on its parent, while a heal analysis runs. The cancel button is
 * hidden and window closing is ignored, so the dialog itself gives the user no way to dismiss it.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.util.ui.InProgressDialog;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public final class AnalysisInProgressDialog extends InProgressDialog {
    public AnalysisInProgressDialog(JDialog parent, ActionListener cancelAction) {
        super(parent, "heal.wizard.analysisInProgress.title", "heal.wizard.analysisInProgress.message", cancelAction);

        setCancelButtonVisible(false);
        // With DO_NOTHING_ON_CLOSE the window stays open when the user tries to close it, and the
        // listener below only prints a line to standard output.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);

        setLocationRelativeTo(parent);

        this.addWindowListener(
            new WindowAdapter(){
                public void windowClosing(WindowEvent e) {
                    System.out.println("trying to close us");
                }
                public void windowClosed(WindowEvent e) {
                    super.windowClosed(e);
                }
            }
        );
    }
}
