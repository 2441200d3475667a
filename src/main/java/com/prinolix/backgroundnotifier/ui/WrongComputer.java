package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * WrongComputer is a Swing dialog that shows the wrong computer message
 **/

public class WrongComputer extends BaseNotificationDialog {

    private String m_context = null;
    private JDialog m_Dialog = null;
    
    /**
     * Gets type associated with dialog
     */
    @Override
    public int getType_2() {
        return 8;
    }

    /**
     * Closes dialog for user
     */
    @Override
    public void closeDialog() {
        closeTheDialog();
    }


    /**
     * Fixed title, the context string as the whole message body, icons[3] and a single Close
     * button. subType changes nothing.
     */
    public WrongComputer(int subType, String context) {
	// cache context string so we can form the message text
	m_context  = context;
	m_Dialog   = this;
	Icon icon  = null;

        JButton buttonClose = new JButton();
	UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close");
	buttonClose.addActionListener(new ActionListener() { // add a listener for this button, with callback
		public void actionPerformed(ActionEvent e) {
			closeTheDialog();
		}
	    });

        this.setDialogTitle(UIContext.getInstance().getMessage("backgroundnotifier.wrongcomputer.message"));
	// The context is shown unformatted, with no bundle text added to it.
	this.setMessage(m_context);
	this.setDialogWidth(300);
	this.setDialogIcon(icons[3]);

	ArrayList<JButton> buttonArrayList = new ArrayList<JButton>();
	buttonArrayList.add(buttonClose);
	this.setDialogButtons(buttonArrayList);
    }
}
