/*
 * Builds a yes/no prompt asking the user to confirm activation, with its icon, title, message and
 * button labels all taken from UIContext. Either button hides the dialog, but only Yes sets the
 * flag. Callers show the dialog modally and then read isActivateRequested to decide whether to
 * activate the agent or shut down.
 */
package com.prinolix.agent.ui;

import com.prinolix.util.ui.ModalParentStack;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A class used to show a dialog for asking if
 * the user is sure he wants to activate this agent.
 */
public class ActivationDialog extends StandardNotificationDialog {

    private static final String BUTTON_YES = "activate.button.yes";
    private static final String BUTTON_NO = "activate.button.no";
    private static final String BUTTON_YES_MN = "activate.button.yes.mn";
    private static final String BUTTON_NO_MN = "activate.button.no.mn";
    private static final String MESSAGE = "activate.message";
    private static final String TITLE = "activate.title";
    /**
     * Starts false and only the Yes handler sets it, so No or any other way of closing the dialog
     * leaves it false.
     */
    boolean activateRequested = false;

    /**
     * Constructor
     */
    public ActivationDialog() {
        // The owner is whatever window ModalParentStack reports as the current parent when the
        // dialog is constructed.
        super( ModalParentStack.getInstance().getParent() );

        ImageIcon largeSheildIcon = UIContext.getInstance().getIcon("shield48x48.png");
	    largeSheildIcon.setDescription(null);
        setDialogIcon( largeSheildIcon);
        setMessage(UIContext.getInstance().getMessage(MESSAGE));
        setDialogTitle(UIContext.getInstance().getMessage(TITLE));
        
        // Add the Yes button
        JButton buttonYes = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonYes,BUTTON_YES);
        buttonYes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set before the dialog is hidden, so a caller blocked on the modal
                // show sees true once that call returns.
                activateRequested = true;
                showDialogNoDelay(false);
            }
        });
       
        // Add the No button
        JButton buttonNo = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonNo,BUTTON_NO);
        buttonNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              showDialogNoDelay(false);
            }
        });
        
        //	Add the buttons to the dialog
        ArrayList<JButton> buttonsArrayList = new ArrayList<JButton>();
        buttonsArrayList.add( buttonYes );
        buttonsArrayList.add( buttonNo );
        setDialogButtons( buttonsArrayList);
        
        // Set the mnemonics for the Yes and No buttons
        buttonYes.setMnemonic(UIContext.getInstance().getLabel(BUTTON_YES_MN ).charAt(0) );
        buttonNo.setMnemonic(UIContext.getInstance().getLabel(BUTTON_NO_MN ).charAt(0) );
        
        // Packing comes last so that the size accounts for the icon, message and both buttons.
        pack();        
    }

    /**
     * Only meaningful after the dialog has been shown and dismissed.
     */
    public boolean isActivateRequested() { return activateRequested; }
 }
