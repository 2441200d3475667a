package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page shown after a confirmed cancel: two message lines pinned to the top-left.
 */
class StartupWizardInterruptedPage extends JPanel
{
    private JLabel label1, label2;

    public StartupWizardInterruptedPage()
    {
        this.setLayout( new GridBagLayout() );

        // Set up viewer panel border
        setBorder( BorderFactory.createEmptyBorder( 10, 15, 10, 15 ) );

        GridBagConstraints c = new GridBagConstraints();

        // Add content panel first at top with 0.8 weight.
        c.weightx = 0.8;
        // The same constraints are reused for the blank row below. Both rows therefore share the
        // extra vertical space, which keeps the messages from being centered.
        c.weighty = 0.5;
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.FIRST_LINE_START;

        add( getContentPanel(), c );

        // Add blank panel at bottom to soak up "empty" space.
        c.gridx = 0;
        c.gridy = 1;

        // The single-space label gives the filler row some height. Being transparent, it shows the
        // parent's background.
        JPanel blankPanel = new JPanel();
        JLabel blankLabel = new JLabel(" ");
        blankPanel.add( blankLabel );
        
        // Make the panel transparent
        blankPanel.setOpaque(false);
        
        add( blankPanel, c );
    }

    private JPanel getContentPanel()
    {
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;   

        // Set up the first message line
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        label1 = new JLabel( UIContext.getInstance().getMessage("startupwiz.interrupt.msg1") );
        contentPanel.add( label1, c );

        // Set up the second message line
        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        label2 = new JLabel( UIContext.getInstance().getMessage("startupwiz.interrupt.msg2") );
        contentPanel.add( label2, c );

        // Make the panel transparent
        contentPanel.setOpaque(false);
   
        return contentPanel;
    }

}
