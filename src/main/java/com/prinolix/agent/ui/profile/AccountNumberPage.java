/*
 * Builds a wizard page where the user enters a two-part account number and credentials for
 * recovery. The user chooses between the owner option, which needs only a password, and the
 * technician option, which needs a tech ID and a password. The constructor assembles an
 * account-number panel and an authentication panel, and the radio buttons drive actionPerformed,
 * which clears the credentials and rebuilds the credential grid for the chosen option. Every edit
 * in the account, tech ID or password fields reaches the DocumentListener methods, which re-run
 * verifyRequiredFields and enable or disable the wizard's Next button. The descriptor reads the
 * entered values through the getters.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.Wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

class AccountNumberPage extends JPanel implements ActionListener, DocumentListener { 
	JFormattedTextField accountNumField1, accountNumField2; 
	/**
	 * The two header constants hold bundle keys passed as they are to UserProfileTitledPanel,
	 * while the other strings are resolved through UIContext once, when the class is initialized,
	 * so UIContext must be ready before this class is first used.
	 */
	private static String ACCOUNTNUM_HEADER = "startupwiz.accountnum.header";
	private static String ACCOUNTNUM_LABEL = UIContext.getInstance().getLabel("startupwiz.accountnum.accountnum");
	private static String AUTHENTICATION_HEADER="startupwiz.recover.authentication.header";
	private static String AUTHENTICATION_LABEL =UIContext.getInstance().getLabel("startupwiz.recover.authentication.lable1");
	private static String CREDENTIALS_HEADER=UIContext.getInstance().getLabel("startupwiz.recover.credentials.header");
	private static String BUTTON1 =UIContext.getInstance().getLabel("startupwiz.recover.authentication.owner");
	private static String BUTTON2 =UIContext.getInstance().getLabel("startupwiz.recover.authentication.technician");	
	private static String PASSWORDLABLE =UIContext.getInstance().getLabel("startupwiz.recover.credentials.password");
	private static String TECHNICIANLABEL =UIContext.getInstance().getLabel("startupwiz.recover.credentials.techid");
	JRadioButton button1, button2;
	/**
	 * Shared credential container rebuilt by actionPerformed; the labels and fields below are
	 * created once and re-added on each rebuild, so their document listeners stay attached across
	 * a switch.
	 */
	JPanel credentialPanel=new JPanel();
	JLabel passwordLabel =new JLabel("<html><font color=red>*</font><font color=black>"+PASSWORDLABLE+"</font></html>");
	JLabel techidLabel =new JLabel("<html><font color=red>*</font><font color=black>"+TECHNICIANLABEL+"</font></html>");
	JPasswordField passwordField= new JPasswordField(10);
	JTextField techidField =new JTextField(10);
    private Wizard wizard =null;
    
	AccountNumberPage(Wizard _wizard) { 
        wizard=_wizard;
        setLayout(new GridBagLayout());
        GridBagConstraints c=new GridBagConstraints();  
        setBorder(BorderFactory.createEmptyBorder(10,15,0,15));
        c.fill=GridBagConstraints.HORIZONTAL;
        c.weightx=0.8;c.weighty=0.5; 
        c.gridx=0; c.gridy=0; 
        // The account panel must be built first: getAuthenticationPanel sizes the tech ID and
        // password fields from accountNumField2, which is null until getAccountNumPanel has run.
        add(getAccountNumPanel(), c);
        c.gridx=0;c.gridy=1;
        add(getAuthenticationPanel(),c);
	} 

	private UserProfileTitledPanel getAccountNumPanel() {
		UserProfileTitledPanel accountNumPanel=new UserProfileTitledPanel(ACCOUNTNUM_HEADER,BorderFactory.createEmptyBorder(0,0,0,20)); 
		JLabel l=new JLabel("<html><font color=red>*</font><font color=black>"+ACCOUNTNUM_LABEL+"</font></html>");
	    JLabel dash =new JLabel("-");
	    accountNumPanel.add(l);
	    try { 
	      // Each mask accepts exactly five digits; verifyRequiredFields treats a text of five
	      // spaces as an empty field.
	      accountNumField1 = new JFormattedTextField(new MaskFormatter("#####")); 	 
	      accountNumField2 = new JFormattedTextField(new MaskFormatter("#####"));
      } catch ( ParseException e ) {
      	  accountNumField1 =new JFormattedTextField();
      	  accountNumField2 =new JFormattedTextField();
      } 
      accountNumField1.setColumns(5);
      accountNumField2.setColumns(5);
	  accountNumField1.setMaximumSize(accountNumField1.getPreferredSize());
	  accountNumField2.setMaximumSize(accountNumField1.getPreferredSize());	
	  
	  accountNumPanel.add(accountNumField1); 
	  accountNumPanel.add(dash); 
	  accountNumPanel.add(accountNumField2);
	  
	  // Filler label for the fifth cell of the 1-by-5 grid: label, first field, dash, second
	  // field, filler.
	  accountNumPanel.add(new JLabel("               "));
	  // Listening on both documents re-evaluates the Next button after every edit in either half.
	  accountNumField1.getDocument().addDocumentListener(this);
	  accountNumField2.getDocument().addDocumentListener(this);
	  
	  SpringUtilities.makeCompactGrid(accountNumPanel, 1, 5, 20, 5, 10,10);
	  return accountNumPanel;
	}

	private UserProfileTitledPanel getAuthenticationPanel(){
		UserProfileTitledPanel authenticationPanel =new UserProfileTitledPanel(AUTHENTICATION_HEADER,BorderFactory.createEmptyBorder(0,20,0,0));
		authenticationPanel.setLayout(new GridBagLayout());
		GridBagConstraints c= new GridBagConstraints();
		JLabel l=new JLabel(AUTHENTICATION_LABEL);
		c.gridx=0;c.gridy=0;
		c.weightx=0.8;
		c.anchor=GridBagConstraints.NORTHWEST;
		authenticationPanel.add(l,c);
		JPanel buttonPanel=new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,15,10,15));
		button1 =new JRadioButton(BUTTON1);
		button1.addActionListener(this);		
		button2 =new JRadioButton(BUTTON2); 
		button2.addActionListener(this);
		// Technician is the default, matching the tech ID plus password layout built below; the
		// button group keeps one option selected at a time.
		button2.setSelected(true);
		ButtonGroup group= new ButtonGroup(); 
		group.add(button1);
		group.add(button2);   
		buttonPanel.add(button1,BorderLayout.NORTH); 
		buttonPanel.add(button2,BorderLayout.SOUTH);
		c.gridx=0;c.gridy=1;
		c.weightx=0.6;
		c.anchor=GridBagConstraints.NORTHWEST;
		authenticationPanel.add(buttonPanel,c);

		JLabel l2=new JLabel(CREDENTIALS_HEADER);
		c.gridx=0;c.gridy=2;
		c.weightx=0.8;
		c.weighty=0.5;
		authenticationPanel.add(l2,c);		
		JPanel outerCredentialPanel =new JPanel();
		outerCredentialPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		outerCredentialPanel.add(credentialPanel);
		credentialPanel.setLayout(new SpringLayout());
		credentialPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,140));
		credentialPanel.add(techidLabel);
		credentialPanel.add(techidField);
		techidField.getDocument().addDocumentListener(this);
		// Both credential fields take the account field's preferred size so the columns line up.
		techidField.setPreferredSize(accountNumField2.getPreferredSize());
		credentialPanel.add(passwordLabel);
		credentialPanel.add(passwordField);
		passwordField.getDocument().addDocumentListener(this);
		passwordField.setPreferredSize(accountNumField2.getPreferredSize());
		
		SpringUtilities.makeCompactGrid(credentialPanel, 2, 2, 20, 5, 10,10);
		c.gridx=0;c.gridy=3;
		c.weightx=0.8;
		c.fill=GridBagConstraints.HORIZONTAL;
		
		authenticationPanel.add(outerCredentialPanel,c);
	  
		credentialPanel.setOpaque(false);
		outerCredentialPanel.setOpaque(false);
		return authenticationPanel;
	}
	
	/**
	 * Joins the first field's text with characters 1 to 4 of the second, dropping the second
	 * field's first character: 12345 and 67890 give 123457890. The substring needs the second
	 * field's text to be at least five characters long, which the mask provides.
	 */
	public String getAccountNumber(){
		return accountNumField1.getText()+accountNumField2.getText().substring(1,5);
	}

	/**
	 * Clearing both credential fields first means switching options never carries a password over,
	 * and a tech ID typed in technician mode does not reach getTechId in owner mode.
	 */
	public void actionPerformed(ActionEvent e) {
		passwordField.setText("");
		techidField.setText("");
		credentialPanel.removeAll();
		if(button1.isSelected()){
			credentialPanel.add(passwordLabel);
			credentialPanel.add(passwordField);
			// Two blank labels fill the second row so the 2-by-2 compact grid still receives four
			// components.
			credentialPanel.add(new JLabel("         "));
			credentialPanel.add(new JLabel("         "));
			passwordField.setPreferredSize(accountNumField1.getPreferredSize());
			SpringUtilities.makeCompactGrid(credentialPanel, 2, 2, 20, 5, 10,12);	
		}
		else{
			credentialPanel.add(techidLabel);
			credentialPanel.add(techidField);
			credentialPanel.add(passwordLabel);
			credentialPanel.add(passwordField);
			SpringUtilities.makeCompactGrid(credentialPanel, 2, 2, 20, 5, 10,10);
		}
		// validate lays out the replaced children and repaint redraws them; without these the
		// panel keeps showing the old rows.
		credentialPanel.validate();
		credentialPanel.repaint();
	}
	
	public String getTechId(){
		return techidField.getText();
	}
	public String getPassword(){
		return new String(passwordField.getPassword());
	} 
	/**
	 * Owner mode needs both account halves and a nonempty password; technician mode also needs a
	 * nonempty tech ID. A partially typed half, such as 12 followed by three spaces, differs from
	 * five spaces and counts as filled.
	 */
	public boolean verifyRequiredFields(){
		boolean result =false;
		if(button1.isSelected()){
		    if((!accountNumField1.getText().equals("     ")) && (!accountNumField2.getText().equals("     ")) && (passwordField.getPassword().length!=0))
		   		result=true; 
		    
		}    
		else{
			if((!accountNumField1.getText().equals("     "))&&(!accountNumField2.getText().equals("     "))&&(!techidField.getText().equals(""))&&(passwordField.getPassword().length!=0) )
				result=true;
		}
		return result;
	}
	/**
	 * All three document callbacks share this rule: any change in a watched field re-runs
	 * verifyRequiredFields and sets the Next button to match.
	 */
	public void changedUpdate(DocumentEvent e) {
        if(verifyRequiredFields())
        	wizard.enableNextButton();
		else
			wizard.disableNextButton();
	}
	public void insertUpdate(DocumentEvent e) {
		  if(verifyRequiredFields())
			  wizard.enableNextButton();
		    else
		    	wizard.disableNextButton();
		  
	}
	public void removeUpdate(DocumentEvent e){
		if(verifyRequiredFields())
		 	wizard.enableNextButton();
	 	else
	 		wizard.disableNextButton();
	}
	
}
