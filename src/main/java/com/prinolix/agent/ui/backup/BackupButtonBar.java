package com.prinolix.agent.ui.backup;

import com.prinolix.agent.ui.ButtonBarPanel;
import com.prinolix.agent.ui.HelpButton;
import com.prinolix.agent.ui.filetree.BrowseToggleButton;
import com.prinolix.agent.ui.filetree.FindToggleButton;
import com.prinolix.agent.ui.transfer.TransferModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;

/**
 * The button bar on the backup screen.  Holds the
 * mutually exclusive browse and find view buttons and
 * the help button.
 *
 */
public class BackupButtonBar extends ButtonBarPanel
{
    /** The help id for this panel. */
    public static final String HELP_ID = "backupset.main";

    private TransferModel m_model;

    private BrowseToggleButton m_browseButton;
    private FindToggleButton m_findButton;
    private HelpButton m_helpButton;

    /**
     * Constructor.
     *
     * @param model The model for controlling the
     * GUI's state.
     */
    public BackupButtonBar (TransferModel model)
    {
        m_model = model;

        // --- Browse button ---

        m_browseButton = new BrowseToggleButton();
        // Browse starts selected, so the bar opens with the browse view chosen and find
        // unselected.
        m_browseButton.setSelected (true);
        m_browseButton.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
            }
        });

        // --- Find button ---

        m_findButton = new FindToggleButton();
        m_findButton.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
            }
		    }
	    );

        // --- View (mutually exclusive) group ---

        ButtonGroup buttonGroup = new ButtonGroup();
        // One ButtonGroup holds both toggles, so selecting one deselects the other and at most one
        // stays on.
        buttonGroup.add (m_browseButton);
        buttonGroup.add (m_findButton);

        // --- help button ---

        add (Box.createHorizontalGlue());
        // The horizontal glue added just before pushes the help button to the far end of the bar,
        // away from the view toggles.
        m_helpButton = new HelpButton ("backupset.main");
        add (m_helpButton);
    }
}
