/*
 * Builds the dialog shown when backup storage nears or reaches its limit. The constructor creates
 * View Details and Close buttons, then fills the title and body through
 * setSubtypedDisplayComponents and picks the icon through getSubtypedIcon. When showManageOnLine()
 * allows it, a Manage Online button is put first before the list goes to setDialogButtons. Subtype
 * 0 or 1 picks the bundle key for the title, and the body is the context text passed in,
 * unchanged.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogEntryDialog;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class BackupLimit extends BaseNotificationDialog
{
    private static final int ALMOST_AT_LIMIT=0;
    private static final int AT_LIMIT=1;		


    public int getType_2() { return 4;}

    public void closeDialog() {
        closeTheDialog();
    }
    
    private String m_context = null;
    /**
     * Self-reference used as the parent of the log-details window, because inside the anonymous
     * listener "this" refers to the listener, not the dialog.
     */
    private JDialog m_Dialog = null;

    private static final String[] boldTitle =
    {
        "backgroundnotifier.backuplimit.almostatlimit",
        "backgroundnotifier.backuplimit.atlimit"
    };

    public BackupLimit(int subType, String context)
    {
        m_context = context;
        m_Dialog = (JDialog)this;
        Icon icon=null;

        JButton buttonViewDetails = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonViewDetails,"backgroundnotifier.button.viewdetails");
        // Closes this dialog first, then opens the log details for log type 0 with this dialog as
        // parent.
        buttonViewDetails.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {closeTheDialog();
            LogEntryDialog.showLogDetails(m_Dialog, (byte) 0);}});

        JButton buttonClose = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close");
        buttonClose.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {closeTheDialog();}});

        setSubtypedDisplayComponents(subType);
        setDialogIcon(getSubtypedIcon(subType));

        ArrayList<JButton> buttonArrayList = new ArrayList<JButton>();
        buttonArrayList.add(buttonViewDetails);
        buttonArrayList.add(buttonClose);

        // Manage Online is optional, so the dialog has two or three buttons; adding it at index 0
        // makes it the first button.
        if (showManageOnLine())
        {
            JButton buttonManageOnline = new JButton();
            UIContext.getInstance().setupButtonFromBundle(buttonManageOnline,"backgroundnotifier.button.manageonline");
            buttonManageOnline.addActionListener
                    (
                            new ActionListener()
                            {
                                public void actionPerformed(ActionEvent e)
                                {
                                    try
                                    {
                                        // The dialog stays open whether or not the launch works; a
                                        // failure is only printed.
                                        BaseNotificationDialog.launchURL(getSSWSUrl());
                                    }
                                    catch(Exception ex)
									{
										ex.printStackTrace();
									}
                                }
                            }
                    );
            buttonArrayList.add(0,buttonManageOnline);
        }
        
        setDialogButtons(buttonArrayList);
    }



    private void setSubtypedDisplayComponents(int subType)
    {
        String message="";
        try
        {
            // All three setters sit inside the try, so an out-of-range subType such as 2 throws on
            // the title lookup and also skips the message and the width.
            setDialogTitle(UIContext.getInstance().getMessage(boldTitle[subType]));
            setMessage(m_context);
            setDialogWidth(250);
        } catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
    }


    public static Icon getSubtypedIcon(int subType)
    {
        Icon icon = null;
        // Every branch returns icons[2], so the subtype never changes the icon.
        switch(subType)
        {
            case ALMOST_AT_LIMIT:
                icon = icons[2];
                break;
            case AT_LIMIT:
                icon = icons[2];
                break;
            default:
                icon = icons[2];
        }
        return icon;
    }
}
