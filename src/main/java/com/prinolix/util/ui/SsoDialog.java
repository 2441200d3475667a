/*
 * Modal dialog that asks the user to start single sign-on, with a checkbox to choose the
 * technician partner id instead of the user partner id. Proceed creates one SsoCredentials for the
 * chosen id, registers the dialog as its listener and runs it on a new thread. OnThreadExits shows
 * an error notification if that run ended with errors, and then disposes the dialog. getToken
 * afterwards returns the access token held by the credentials. The first constructor creates a
 * private, hidden owner frame that showOwner places off-screen and dispose removes, while the
 * second uses the caller's frame.
 */
package com.prinolix.util.ui;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.SsoCredentials;
import com.prinolix.util.SsoThreadListener;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

public class SsoDialog extends JDialog implements com.prinolix.util.SsoThreadListener 
{
	/**
	 * Written by the checkbox listener and read only when Proceed starts the login, so toggling it
	 * later has no effect on a running login.
	 */
	private boolean m_bTechLoggin = false;
	
	/**
	 * Both button keys are passed to setupButtonFromBundle to set up the buttons from the resource
	 * bundle.
	 */
	private static final String PROCEED = "proceed";
	private static final String CANCEL = "cancel";
	
    /**
     * These messages are looked up once, when the class loads. The success text is handed to
     * SsoCredentials.
     */
    private static final String SSO_SUCCEEDED= UIContext.getInstance().getMessage("sso.authentication.succeeded");
    private static final String SSO_INFO_MESSAGE= UIContext.getInstance().getMessage("sso.info.message");
    /**
     * A key handed to UiUtils.createJCheckBoxButton, not display text.
     */
    private static final String TECH_LOGIN= "sso.use.techician.login";
	/**
	 * Non-null only with the first constructor. showOwner, showDialog and dispose all branch on
	 * it.
	 */
	private JFrame m_owner = null;
	private WindowListener m_ownerListener = null;	
	/**
	 * Null until the first Proceed. Once set, later Proceed calls do nothing, so each dialog
	 * starts at most one login thread.
	 */
	private SsoCredentials m_ssoCredentials = null;
	private String m_spBaseUrl; 
	private String m_userPartnerId;
	private String m_technicianPartnerId;
	private Component idSpacer;      
    
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	
	public SsoDialog (String title, 
					  String spBaseUrl, 
					  String userPartnerId, 
					  String technicianrPartnerId)
	{
		// The dialog is modal and owned by a new frame that only this dialog uses.
		super(new JFrame(), true);
        setResizable(false);
		m_spBaseUrl = spBaseUrl;
		m_userPartnerId = userPartnerId;
		m_technicianPartnerId = technicianrPartnerId;
		
		// undecorated owner frame that brings the dialog to front whenever it is activated
		m_owner = (JFrame)getOwner ();
		m_owner.setResizable(false);
		m_owner.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// setUndecorated must run before the frame becomes displayable, which is why it is set
		// here before anything shows the frame.
		m_owner.setUndecorated(true);
		// Kept in a field so dispose can detach it before disposing the owner.
		m_ownerListener = new WindowAdapter (){
			@Override
			public void windowActivated(WindowEvent e) {
				toFront ();
			}
		};
		m_owner.addWindowListener(m_ownerListener);
		
        // Closing from the title bar runs onCancel, which stops any running login before
        // disposing.
        addWindowListener(new WindowAdapter()
        {
        	@Override
            public void windowClosing (WindowEvent e)
            {
                onCancel ();
            }
        });
        
		initComponents ();
	}

	
	public SsoDialog (JFrame frame, 
					  String title, 
					  String spBaseUrl, 
					  String userPort, 
					  String technicianrPort)
	{
		// Here the caller's frame is the owner, so m_owner stays null. Closing relies only on
		// DISPOSE_ON_CLOSE from initComponents.
		super (frame, title, true);
        setResizable(false);
		
		m_spBaseUrl = spBaseUrl;
        m_userPartnerId = userPort;
        m_technicianPartnerId = technicianrPort;
		
		initComponents ();
	}
	
	
	protected void showOwner ()
	{
		if (null == m_owner)
			return;
		
		Dimension d = Toolkit.getDefaultToolkit ().getScreenSize ();	
		// The owner is shown at size 0x0 past the bottom-right of the screen, so it stays out of
		// sight.
		m_owner.setLocation (d.width + 100, d.height + 1000 );
		m_owner.setSize (0, 0);
		m_owner.setVisible(true );
		m_owner.toFront ();
	}
	
    /**
     * A private owner frame goes with the dialog; m_owner is cleared first, as disposing the owner
     * disposes this dialog again.
     */
    public void dispose ()
    {
    	JFrame owner = m_owner;
    	m_owner = null;
    	super.dispose ();
    	// Null when the caller's frame owns the dialog, or when dispose has already run.
    	if (null != owner)
    	{
    		owner.removeWindowListener (m_ownerListener);
    		owner.dispose ();
    	}
    }

    public void showDialog () 
    {
    	// A dialog that is already showing is only raised, not shown again.
    	if (isShowing ())
    	     toFront ();
    	else
    	{
    		// Centring on the private owner would put the dialog off-screen with it, so with that
    		// owner the dialog is centred on the screen instead.
    		if (null == m_owner && getParent () != null)
    			setLocationRelativeTo ( getParent() );
    		else
    			setLocationRelativeTo (null);
    		
    		showOwner ();
    		// Because the dialog is modal, this call blocks until the dialog is hidden or
    		// disposed.
    		setVisible (true);        	
    	}
    }	
	
	private void initComponents()
   {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        
        // create north panel containing icon and information panel
        JPanel northPanel = new javax.swing.JPanel();
        northPanel.setLayout(new javax.swing.BoxLayout(northPanel, javax.swing.BoxLayout.X_AXIS));
        getContentPane().add(northPanel, BorderLayout.NORTH);
        
        JPanel iconPanel = new javax.swing.JPanel();
        northPanel.add(iconPanel);        
        iconPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        iconPanel.setLayout(new javax.swing.BoxLayout(iconPanel, javax.swing.BoxLayout.Y_AXIS));

        JLabel iconLabel =  new JLabel();
        iconPanel.add(iconLabel);
        ImageIcon medShieldIcon = UIContext.getInstance().getIcon("Shield_32.png");
        medShieldIcon.setDescription(null);
        iconLabel.setIcon(medShieldIcon);
                
        iconPanel.add(Box.createGlue());
       
        JPanel innerPanel = new javax.swing.JPanel();
        northPanel.add(innerPanel);
        innerPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        innerPanel.setLayout(new javax.swing.BoxLayout(innerPanel, javax.swing.BoxLayout.Y_AXIS));

        
        JLabel messageLabel = new JLabel();
        innerPanel.add(messageLabel);
        messageLabel.setText(SSO_INFO_MESSAGE);
        // A fixed 280x90 size lets pack size the dialog the same way whatever the message length.
        messageLabel.setPreferredSize(new Dimension(280,90));
                
        innerPanel.add(Box.createVerticalStrut(10));
        
        JCheckBox techLogin = UiUtils.createJCheckBoxButton(TECH_LOGIN);
        techLogin.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
            	m_bTechLoggin = (e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        
        innerPanel.add(techLogin);
       	 
        
        // create south panel containing separator and actionbars panel
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        
        southPanel.add(new JSeparator());
        
        // create button panel
        JPanel buttonPanel = new JPanel();
        FlowLayout buttonLayout = new FlowLayout();
        buttonLayout.setHgap(10);
        buttonLayout.setAlignment(FlowLayout.RIGHT);
        buttonPanel.setLayout(buttonLayout);
        southPanel.add(buttonPanel);
        
        JButton cancelButton = new JButton();
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onCancel();
            }
        });
        cancelButton.setAlignmentX(RIGHT_ALIGNMENT);
        UIContext.getInstance().setupButtonFromBundle(cancelButton, CANCEL);
        buttonPanel.add(cancelButton);
        
        final JButton proceedButton = new JButton();
        proceedButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// Disabling Proceed before onProceed keeps a second click from doing anything.
            	// onProceed also ignores repeats once credentials exist.
            	proceedButton.setEnabled (false);
                onProceed();
            }
        });
        proceedButton.setAlignmentX(RIGHT_ALIGNMENT);
        UIContext.getInstance().setupButtonFromBundle(proceedButton, PROCEED);
        proceedButton.setDefaultCapable(true);
        buttonPanel.add(proceedButton);
        
        // Enter triggers Proceed.
        getRootPane().setDefaultButton(proceedButton);
        pack(); 
        // default button has the focus
        proceedButton.requestFocusInWindow();
    }
	
	
	protected void onProceed ()
	{
	    if (m_ssoCredentials == null)
	    	{
	    	   // The partner id is chosen from the checkbox state at the moment Proceed is
	    	   // pressed.
	    	   String partnerId = m_bTechLoggin ? m_technicianPartnerId: m_userPartnerId;
	    	   String socksProxy = "";
	    	   try
	    	   {
	    		   // If this lookup throws RemoteException, the empty string is passed on as the
	    		   // proxy.
	    		   socksProxy = Services.getInstance().getRegistrationService().getProxy ();
	    	   }
	    	   catch (RemoteException exp){
	    	   }
	    
		   m_ssoCredentials = new SsoCredentials (m_spBaseUrl, partnerId, SSO_SUCCEEDED, socksProxy);
		   // The listener is registered before the thread starts, so the exit callback cannot fire
		   // before anything is listening.
		   m_ssoCredentials.addTokenListener(this);
		   // The login runs on its own thread, so the Swing event thread, and with it the modal
		   // dialog, stays responsive.
		   Thread t = new Thread(m_ssoCredentials);
		   t.start();
	    	}
	}
	
	public boolean isTechLoggin ()
	{
	    return m_bTechLoggin;
	}
	
	public String getToken()
	{
		String token = null;
		
		// Returns null if Proceed was never pressed. Otherwise it returns whatever token the
		// credentials currently hold.
		if (m_ssoCredentials != null)
			token = m_ssoCredentials.getAccessToken();
		
		return token;
	}
	
	private void onCancel ()
	{
		// Asks a started login to stop. With no credentials yet, the dialog just closes.
		if (m_ssoCredentials !=null)
		    m_ssoCredentials.StopThread();
		
		dispose ();
	}
	
	public void OnThreadExits ()
	{
		// Only EXIT_WITH_ERRORS shows the error notification. Any other status goes straight to
		// dispose.
		if (m_ssoCredentials != null && 
			m_ssoCredentials.get_status() == SsoCredentials.ExitStatus.EXIT_WITH_ERRORS)
		{
			List<JButton> buttonList = new ArrayList<JButton>();
			JButton closeButton = new JButton();
    		UIContext.getInstance().setupButtonFromBundle(closeButton, "close");			
			buttonList.add(closeButton);
			
    		Icon errorIcon = UIManager.getIcon ("OptionPane.errorIcon");
    		((ImageIcon)errorIcon).setDescription(null);
    		
			final StandardNotificationDialog dlg = new StandardNotificationDialog (
					                          (Frame) UIContext.getInstance ().getTopComponent(), errorIcon, 
    									      buttonList, 
    									      UIContext.getInstance ().getMessage ("sso.error.title"),
    									      UIContext.getInstance ().getMessage ("sso.error.message"));	
			closeButton.addActionListener (new ActionListener (){
				public void actionPerformed(ActionEvent e) {
					dlg.showDialogNoDelay(false);
				}      				
			});
			
			// Keeps the notification above other windows, and it is shown before this dialog is
			// disposed.
			dlg.setAlwaysOnTop(true);
			dlg.showDialogNoDelay (true);
		}
		// Runs on every exit, with or without errors. With a private owner this also disposes the
		// hidden frame.
		dispose ();
	}
}
