package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.Wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** 
 * This Panel contain the information that is selected while creating an account  
 */
public class LDAPIDPage extends JPanel implements DocumentListener{

	private JTextField idField = new JTextField(10);
	
	/**
	 * Kept as a bundle key rather than a resolved label, unlike the two strings below.
	 */
	private static String LDAP_HEADER = "startupwiz.networklogon.header";
	private static String LDAP_INFO = UIContext.getInstance().getLabel("startupwiz.networklogon.info");
	private static String LDAP_LABEL = UIContext.getInstance().getLabel("startupwiz.networklogon.label");
    
	private Wizard wizard = null;
    
	/**
	 * Class Constructor and used to create a content panel for the profile
	 * 
	 * @param _wizard holds the wizard dialog reference
	 */
	public LDAPIDPage(Wizard _wizard) {
	     wizard=_wizard;	     
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		setBorder(BorderFactory.createEmptyBorder(10,15,0,15));
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=0.8;c.weighty=0.5;
		c.gridx=0;c.gridy=0;
		c.anchor=GridBagConstraints.NORTHWEST;
		add(getContentPanel(),c);
		c.gridx=0;c.gridy=1;
		add(getBlankPanel(),c);
	}


	/**
     * method returns the user profile panel which holds all the content panel
     * 
     * @return profile panel
     */
	private UserProfileTitledPanel getContentPanel(){
		UserProfileTitledPanel contentPanel=new UserProfileTitledPanel(LDAP_HEADER,BorderFactory.createEmptyBorder(0,20,0,0));
		contentPanel.setLayout(new BorderLayout());
		JLabel l=new JLabel(LDAP_INFO);
		contentPanel.add(l,BorderLayout.NORTH);
		JPanel ticketPanel = new JPanel();
		JLabel l2=new JLabel("<html><font color=red>*</font><font color=black>"+LDAP_LABEL+"</font></html>");		
		ticketPanel.setLayout(new SpringLayout());		
		ticketPanel.add(l2);
		ticketPanel.add(idField);		
		// Prefilled with the service default before the listener is attached, so the prefill
		// itself does not change the Next button. A null default leaves the field empty.
		idField.setText(getDefaultLDAPId());
		idField.getDocument().addDocumentListener(this);
		ticketPanel.add(new JLabel("  ")); 
		// One row of three cells: label, field and a spacer.
		SpringUtilities.makeCompactGrid(ticketPanel,1, 3, 20, 5, 10,10);
		contentPanel.add(ticketPanel,BorderLayout.SOUTH);
		return contentPanel;
	}
	
	/**
     * method returns the panel such that it holds and display a blank row
     * 
     * @return blank panel
     */
	public JPanel getBlankPanel(){
		JPanel blankPanel=new JPanel();
		JLabel blankLabel= new JLabel(" ");
		blankPanel.add(blankLabel);
		return blankPanel;
	}	
	
	/**
     * @return the LDAP id entered in the field
     */
	public String getId(){		
		return idField.getText();
	}	
	
	/**
	 * Remote lookup. On RemoteException it prints the stack trace and returns null.
	 */
	public String getDefaultLDAPId(){
		UtilityService utilService = Services.getInstance().getUtilityService();
		try {
			return utilService.getDefaultLDAP();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	
		return null;
	}
	
	/**
	 * Attribute changes do not alter the id text, so they are ignored.
	 */
	public void changedUpdate(DocumentEvent e) {
		}

	/**
	 * Next is enabled exactly when the id is non-empty. Whitespace alone counts as non-empty.
	 */
	public void insertUpdate(DocumentEvent e) {		
			if(!getId().equals(""))
				wizard.enableNextButton();
			else
				wizard.disableNextButton();		
		}

	public void removeUpdate(DocumentEvent e) {
			if(!getId().equals(""))
			  	wizard.enableNextButton();		    
			else
			    wizard.disableNextButton();	
		}
}
