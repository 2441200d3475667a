/*
 * Builds the heal wizard page where the user picks, with two mutually exclusive radio buttons,
 * whether data files are rolled back; not rolling back is the default. When the page is left, the
 * choice goes both to the remote retrieve service as its include-data flag and to the owning
 * HealWizard. Back leads to the backup selection page and Next to the change preview.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.rmi.RemoteException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * Title: DataFileHandlingPage <br>
 * Description: Allows user to identify handling of data files <br>
 */

public class DataFileHandlingPage extends WizardPanelDescriptor {

    /** The ID */
    public static final String ID = DataFileHandlingPage.class.getName();

    /** The panel */
    private JPanel panel = new JPanel();

    /** the buttonGroup */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Both buttons are in buttonGroup, but only dontRollBack's state is read when the page is
     * left; rollBack is taken to be its complement.
     */
    private JRadioButton dontRollBack;
    private JRadioButton rollBack;

    /**
     * Constructor
     */
    public DataFileHandlingPage() {
        super();
        setPanelDescriptorIdentifier(ID);

        setPanelComponent(panel);

        setTopBarInformation( UIContext.getInstance().getMessage("heal.wizard.dataFileHandling.title"),
            UIContext.getInstance().getMessage("heal.wizard.dataFileHandling.message"));

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JLabel label = UiUtils.createMessageLabel("heal.wizard.dataFileHandling.instructions");
        label.setBorder(new EmptyBorder(15,15,15,15));
        panel.add(label);

        dontRollBack = UiUtils.createJRadioButton("heal.wizard.dataFileHandling.dontRollback");
        dontRollBack.setBorder(new EmptyBorder(15,30,0,30));
        buttonGroup.add(dontRollBack);
        // Preselecting this button makes no-rollback the default, and the group keeps exactly one
        // of the two options selected from then on.
        buttonGroup.setSelected(dontRollBack.getModel(), true);
        panel.add(dontRollBack);

        label = UiUtils.createMessageLabel("heal.wizard.dataFileHandline.dontRollback.message");
        // Radio buttons are inset 30 pixels on the left and their notes 40, so each note sits
        // indented under its own button.
        label.setBorder(new EmptyBorder(15,40,0,30));
        panel.add(label);

        rollBack = UiUtils.createJRadioButton("heal.wizard.dataFileHandling.rollback");
        rollBack.setBorder(new EmptyBorder(15,30,0,30));
        buttonGroup.add(rollBack);
        panel.add(rollBack);

        label = UiUtils.createMessageLabel("heal.wizard.dataFileHandline.rollback.message");
        label.setBorder(new EmptyBorder(15,40,30,30));
        panel.add(label);
    }

    /**
     * Gets the HelpId
     *
     * @return help id
     */
    public String getHelpId() {
        return "heal.data_file_handling";
    }

    /**
     * Get ID for Back panel
     *
     * @return identifier for the back panel
     */
    public Object getBackPanelDescriptor() {
        return SelectBackupPage.ID;
    }

    /**
     * Get ID for Next panel
     *
     * @return id
     */
    public Object getNextPanelDescriptor() {
        return PreviewChangesPage.ID;
    }

    /**
     * About to hide
     *
     * @return can hide
     */
    public boolean aboutToHidePanel() {
        // The remote call runs before the wizard flag is set, so a RemoteException leaves the
        // wizard unchanged; the error is shown and false is returned to say the page cannot be
        // hidden. The cast below needs this page to be registered in a HealWizard, and the flag
        // sent there is the inverse of the no-rollback selection.
        try {
            // Set the data files to be returned here too.
            if( dontRollBack.getModel().isSelected()) {
                Services.getInstance().getRetrieveService().setIncludeData(false);
            }
            else {
                Services.getInstance().getRetrieveService().setIncludeData( true);
            }

            ((HealWizard)getWizard()).setRollBackDataFiles( !dontRollBack.getModel().isSelected());
            return true;
        } catch( RemoteException e) {
            UIContext.getInstance().displayError(e);
            return false;
        }
    }
}
