/*
 * Builds the first page of the heal wizard: a gray strip on the left and a vertical column of
 * localized message labels in the center. In media mode only three plain messages appear;
 * otherwise four messages, a backup-now button and two more messages are shown. The constructor
 * registers ID and the finished panel with the WizardPanelDescriptor base, and navigation goes
 * from here to SelectBackupPage with no page before it.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.LineWrapLabel;
import com.prinolix.util.ui.StretchedRectangle;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

class WelcomePage extends WizardPanelDescriptor
{
    /**
     * The fully qualified class name serves as the page identifier; the same value is given to
     * setPanelDescriptorIdentifier below.
     */
    public static final String ID = WelcomePage.class.getName();

    private JPanel panel = new JPanel(new BorderLayout());

    public WelcomePage()
    {
        panel.add(new StretchedRectangle(Color.LIGHT_GRAY, 0.2), BorderLayout.WEST);

        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.setBackground(UIManager.getColor("window"));
        messagePanel.setOpaque(true);

        LineWrapLabel l = UiUtils.createMessageLabel("heal.wizard.welcome.title", 1);
        l.setBorder(new EmptyBorder(15, 5, 0, 15));
        // Index -1 appends, so labels appear top to bottom in the order of these add calls.
        messagePanel.add(l, -1);
        
        if (UIContext.getInstance().isMediaMode() == false)
        {
            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.1");
            l.setBorder(new EmptyBorder(15, 5, 0, 15));
            messagePanel.add(l, -1);
    
            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.2");
            l.setBorder(new EmptyBorder(15, 5, 0, 15));
            messagePanel.add(l, -1);

            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.3", 1);
            // A left inset of 25 instead of 5 indents this label and those after it relative to
            // the earlier messages.
            l.setBorder(new EmptyBorder(15, 25, 0, 15));
            messagePanel.add(l, -1);

            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.4");
            l.setBorder(new EmptyBorder(15, 25, 15, 15));
            messagePanel.add(l, -1);

            JButton backupnow = UiUtils.createJButton("heal.wizard.backupnow");
            backupnow.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Starts the backup from the summary tab first, then closes the wizard that
                    // owns this page.
                    AgentUI.switchToSummaryTabAndKickBackupOff();
                    getWizard().dispose();
                }
            });
            messagePanel.add(backupnow, -1);

            // Defaults to enabled, then takes the registration service's answer; any exception
            // while asking turns the button off.
            boolean bEnableBackup = true;
            try
            {
                bEnableBackup = Services.getInstance().getRegistrationService()
                        .isBackupEnabled();
            } 
            catch (Exception ex)
            {
                // backup stays disabled if its state can't be read
                bEnableBackup = false;
            }
            backupnow.setEnabled(bEnableBackup);

            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.5", 1);
            l.setBorder(new EmptyBorder(15, 25, 0, 15));
            messagePanel.add(l, -1);

            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.6");
            l.setBorder(new EmptyBorder(15, 25, 15, 15));
            messagePanel.add(l, -1);
        }
        else
        {
            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.media.1");
            l.setBorder(new EmptyBorder(15, 5, 0, 15));
            messagePanel.add(l, -1);

            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.media.2");
            l.setBorder(new EmptyBorder(15, 5, 0, 15));
            messagePanel.add(l, -1);

            l = UiUtils.createMessageLabel("heal.wizard.welcome.message.media.3");
            l.setBorder(new EmptyBorder(15, 5, 0, 15));
            messagePanel.add(l, -1);
        }

        panel.add(messagePanel, BorderLayout.CENTER);

        // Hands the identifier and the assembled panel to the base descriptor once every label and
        // the button have been added.
        setPanelDescriptorIdentifier(ID);
        setPanelComponent(panel);
    }
    
    public String getHelpId()
    {
        return "heal.welcome";
    }

    public Object getBackPanelDescriptor()
    {
        // first page, no back possible
        return null;
    }

    public Object getNextPanelDescriptor()
    {
        // The next page is named by SelectBackupPage's ID; there is no branch, so every path
        // through this page leads there.
        return SelectBackupPage.ID;
    }
}
