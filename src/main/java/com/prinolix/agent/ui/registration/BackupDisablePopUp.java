package com.prinolix.agent.ui.registration;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/** A popup panel that notifies user that changing a backup is disabled.
 */
public class BackupDisablePopUp extends StandardNotificationDialog
{
    /** The header for the popup panel */
    public static final String HEADER_LABEL = "registration.backupdisablepopup.header_label";
    /** The label for the popup panel */
    public static final String SYSTEM_RESTART = "registration.backupdisablepopup.system_restart";
    /** The label for the close button */
    public static final String CLOSE = "close";

    /**
     * Creates a new BackupDisablePopUp object.
     *
     * @param parent the parent frame
     */
    public BackupDisablePopUp(Frame parent)
    {
        // Button, icon, title and message are all set after the parent constructor has built the
        // dialog.
        super(parent);

        JButton closeButton = new JButton();

        UIContext.getInstance().setupButtonFromBundle(closeButton, CLOSE);
        closeButton.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                    closeDialog();
                }
            });

        List<JButton> buttonList = new ArrayList<JButton>();

        buttonList.add(closeButton);
        setDialogButtons(buttonList);

        // The cast assumes the look and feel supplies an ImageIcon for this key. Any other Icon
        // type throws ClassCastException here.
        ImageIcon warnIcon = (ImageIcon) UIManager.getIcon("OptionPane.warningIcon");

        // The description is cleared before the icon is handed to the dialog.
        warnIcon.setDescription(null);
        setDialogIcon(warnIcon);
        setDialogTitle(UIContext.getInstance().getMessage(HEADER_LABEL));
        setMessage(UIContext.getInstance().getMessage(SYSTEM_RESTART));
    }
}
