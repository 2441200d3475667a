/*
 * Asks the user, in an always-on-top dialog, whether to move the account, and sends the answer to
 * the background notifier service. Yes sends true, No sends false, and closeDialog also sends
 * false. Every path sends its answer before closing the window.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.rpc.interfaces.BackGroundNotifierService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.NotificationDialogAlwaysOnTop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;

public class MoveAccount extends NotificationDialogAlwaysOnTop
{
    public int getType_2() { return 9;}

    /**
     * A close that does not come from the Yes button counts as a refusal.
     */
    public void closeDialog()
    {
        sendResponse(false);
        closeTheDialog();
    }


    
    private String m_context = null;
    private int m_subType = -1;
    private int m_timeout = 0;
    private boolean m_inputAction = false;
    private Timer m_dialogTimer = null;
    private int m_cancelResponse;
    private JPasswordField m_passwordField = new JPasswordField();

    final JTextField m_userIDFile = new JTextField();
   
    public MoveAccount(int subType, String context)
    {
        m_context = context;
        // Stored only; the dialog text comes from the context.
        m_subType = subType;

        Icon icon=null;
        setDialogTitle(UIContext.getInstance().getMessage("backgroundnotifier.moveaccount.message"));
        setMessage(m_context);
        setDialogWidth(300);
        
        setDialogIcon(icons[2]);
        

        JButton buttonYes = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonYes, "backgroundnotifier.button.yes");
        buttonYes.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {sendResponse(true); closeTheDialog();}});
        
        JButton buttonNo = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonNo, "backgroundnotifier.button.no");
        buttonNo.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {sendResponse(false); closeTheDialog();}});
        
        ArrayList<JButton> buttonsArrayList = new ArrayList<JButton>();
        buttonsArrayList.add(buttonYes);
        buttonsArrayList.add(buttonNo);
        setDialogButtons(buttonsArrayList);
        
    }
    
	/**
	 * Looks up the service on every call. A RemoteException is printed and not rethrown, so the
	 * callers go on to close the dialog anyway.
	 */
	private void sendResponse(boolean response)
	{
        BackGroundNotifierService srv = Services.getInstance().getBackGroundNotifierService();
	    try
        {
            srv.setMoveAccount(response);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
}
