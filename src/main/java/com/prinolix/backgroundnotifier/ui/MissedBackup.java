/*
 * Builds the dialog telling the user a backup was missed, with View Details and Close buttons. The
 * title comes from a fixed bundle key and the body is the message passed in. subType is never
 * read, and the icon is always icons[3].
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogEntryDialog;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class MissedBackup extends BaseNotificationDialog
{
    public int getType_2() { return 6;}

    public void closeDialog() {
        closeTheDialog();
    }

    private String m_context = null;
    /**
     * Self-reference used as the parent of the log-details window, because inside the listener
     * "this" is the listener.
     */
    private JDialog m_Dialog = null;

    private static final String BACKGROUNDNOTIFIER_MISSED_BACKUP = "backgroundnotifier.missedbackup.msg";

    public MissedBackup(int subType, String message)
    {
        m_context = message;

        m_Dialog = (JDialog)this;

        Icon icon=null;

        JButton buttonViewDetails = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonViewDetails,"backgroundnotifier.button.viewdetails");
        buttonViewDetails.addActionListener
                (
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                // Closes this dialog before opening the log details for log type
                                // 0.
                                closeTheDialog();
                                LogEntryDialog.showLogDetails(m_Dialog, (byte) 0);
                            }
                        }
                );

        // Checked once, at construction: when there is no latest log entry of type 0, View Details
        // stays disabled even if an entry appears later.
        buttonViewDetails.setEnabled(LogEntry.getLatestLogEntry((byte) 0)!=null);

        JButton buttonClose = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close" );
        buttonClose.addActionListener
        (
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    { closeTheDialog();}
                }
        );

        // getSubtypedIcon ignores its argument.
        setDialogIcon(getSubtypedIcon(0));
        setSubtypedDisplayComponents();

        ArrayList<JButton> buttonArrayList = new ArrayList<JButton>();
        buttonArrayList.add(buttonViewDetails);
        buttonArrayList.add(buttonClose);
        setDialogButtons(buttonArrayList);
    }

    private void setSubtypedDisplayComponents()
    {
        setDialogTitle(UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_MISSED_BACKUP));
        setMessage(m_context);
        setDialogWidth(250);
    }

    public static Icon getSubtypedIcon(int subType)
    {
        Icon icon=icons[3];
        return icon;
    }
}
