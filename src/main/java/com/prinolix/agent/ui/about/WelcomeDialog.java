/*
 * Welcome notification built on StandardNotificationDialog. The constructor sets a shield icon, a
 * localized title and message, and a 320 px width, then hands over two buttons, close first and
 * help second. Close only hides the dialog. Help gets no listener here; it is tied to a help id
 * through UIContext.mapToHelpId.
 */
package com.prinolix.agent.ui.about;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class WelcomeDialog extends StandardNotificationDialog
{
    /**
     * These constants are resource and help keys; the displayed text comes from UIContext lookups.
     */
    private final static String TITLE = "welcome.title";
    private final static String MESSAGE = "welcome.text";
    private final static String CLOSE = "close";
    private final static String HELP = "help";
    private final static String HELP_ID = "welcome.agent";
    /**
     * Lets the anonymous close listener reach the dialog, because inside the listener "this" names
     * the listener.
     */
    private JDialog thisDialog = this;

    public WelcomeDialog(Frame parent)
    {
        super(parent);

        ImageIcon dlgIcon = UIContext.getInstance().getIcon("shield48x48.png");
        dlgIcon.setDescription(null);
        setDialogIcon(dlgIcon);
        setDialogTitle(UIContext.getInstance().getMessage(TITLE));
        setMessage(UIContext.getInstance().getMessage(MESSAGE));

        setDialogWidth(320);

        JButton closeButton = new JButton();
        UIContext.getInstance().setupButtonFromBundle(closeButton, CLOSE);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
				thisDialog.setVisible(false);
            }
        });

        JButton helpButton = new JButton();
        UIContext.getInstance().setupButtonFromBundle(helpButton, HELP);
        UIContext.getInstance().mapToHelpId(helpButton, HELP_ID);
        
        ArrayList<JButton> buttons = new ArrayList<JButton>();
        buttons.add(closeButton);
        buttons.add(helpButton);

        setDialogButtons(buttons);
    }

	public void closeDialog() {
	}
}
