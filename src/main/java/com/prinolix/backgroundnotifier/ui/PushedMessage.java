/*
 * Announces new pushed messages, with a fixed bundle title, the passed message as body and
 * icons[1]. OK opens the agent UI and then closes the dialog, while Cancel only closes it. The
 * subType argument is never read.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;

public class PushedMessage extends BaseNotificationDialog
{
    public int getType_2() { return 2;}

    public void closeDialog() {
        closeTheDialog();
    }

    private static final String BACKGROUNDNOTIFIER_PUSHEDMESSAGE_NEWMESSAGES = "backgroundnotifier.pushedmessage.newmessages";
    private String m_context = null;

    /**
     * The message is stored in m_context and passed to setMessage unchanged.
     */
    public PushedMessage(int subType, String message)
    {
        m_context = message;
        Icon icon=null;

        JButton buttonOk = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonOk,"backgroundnotifier.button.ok");
        buttonOk.addActionListener
                (
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                // The agent UI is launched first, and only then is this dialog
                                // closed.
                                BaseNotificationDialog.launchAgentUI();
                                closeTheDialog();
                            }
                        }
                );


        JButton buttonCancel = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonCancel, "backgroundnotifier.button.cancel" );
        buttonCancel.addActionListener
                (
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            { closeTheDialog();}
                        }
                );

        setDialogIcon(getSubtypedIcon(0));
        setSubtypedDisplayComponents();

        ArrayList<JButton> buttonArrayList = new ArrayList<JButton>();
        buttonArrayList.add(buttonOk);
        buttonArrayList.add(buttonCancel);
        setDialogButtons(buttonArrayList);
    }

    private void setSubtypedDisplayComponents()
    {
        setDialogTitle(UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_PUSHEDMESSAGE_NEWMESSAGES));
        setMessage(m_context);
        setDialogWidth(250);
    }

    public static Icon getSubtypedIcon(int subType)
    {
        Icon icon=icons[1];
        return icon;
    }
}
