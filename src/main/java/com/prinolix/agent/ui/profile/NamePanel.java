/*
 * Builds the profile form that collects a user's first, middle and last name, email address and,
 * when the server does not hide them, phone number and extension. The constructor stacks up to
 * three titled sub-panels in one GridBag column. Each sub-panel is built lazily by its create
 * method, in one of two layouts chosen by isWizard. Field status and saved or default values come
 * from the UtilityService returned by Services. Saved values are loaded only when
 * RegistrationData.xml exists in the working directory. verifyRequiredFields checks the fields and
 * builds an HTML errorMsg that displayErrorDlg shows. In wizard mode the same check runs on every
 * edit and enables or disables the wizard's Next button.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.CNSProfileFieldDefaultValue;
import com.prinolix.agent.rpc.axis.CNSUserProfile;
import com.prinolix.agent.rpc.axis.DISPLAYSTATUS;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.Wizard;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

/**
 * This is the customized panel for collecting user's name, email address 
 * and phone number information.  There are three panels, namePanel,
 * emailPanel and, unless both phone fields are hidden, phoneNumPanel.
 *
 *  1. If the user is in a wizard (isWizard mode), "SpringUtilities" are used
 *      to force the components to be the same size in the panels.
 *      Otherwise, the panels are different sizes.
 *
 *  2. The email field entered gets validated if user is not in a wizard mode.
 */

public class NamePanel extends JPanel implements DocumentListener
{
	/**
	 * Resource keys for the three section titles, passed to UserProfileTitledPanel rather than
	 * resolved here.
	 */
	private final static String NAME_HEADER 
	= "profile.dialog.name.header";
	private final static String EMAIL_HEADER 
		= "profile.dialog.email.header";
	private final static String PHONENUM_HEADER
		= "profile.dialog.phonenum.header";

	/**
	 * Label resource keys handed to createLabelBox; the localized strings below are the ones the
	 * code compares against.
	 */
	private static String NAME_FIRSTNAME_RC
		= "profile.dialog.name.firstname";
	private static String NAME_MIDDLENAME_RC
		= "profile.dialog.name.middlename";
	private static String NAME_LASTNAME_RC
		= "profile.dialog.name.lastname";
	private static String EMAIL_RC
		= "profile.dialog.login.email";
	private static String OPTIONALINFO_PHONE_RC
		= "profile.dialog.optional.phone";
	private static String OPTIONALINFO_EXTENSION_RC
		= "profile.dialog.optional.extension";

	/**
	 * Resolved once, when the class is initialized, through UIContext; getOptionalFieldStatus and
	 * the name loop match on these localized strings, not on the keys.
	 */
	private static String NAME_FIRSTNAME
		= UIContext.getInstance().getLabel(NAME_FIRSTNAME_RC);
	private static String NAME_MIDDLENAME
		= UIContext.getInstance().getLabel(NAME_MIDDLENAME_RC);
	private static String NAME_LASTNAME
		= UIContext.getInstance().getLabel(NAME_LASTNAME_RC);    
	private static String EMAIL
		= UIContext.getInstance().getLabel(EMAIL_RC);
	private static String OPTIONALINFO_PHONE
		= UIContext.getInstance().getLabel(OPTIONALINFO_PHONE_RC);
	private static String OPTIONALINFO_EXTENSION
		= UIContext.getInstance().getLabel(OPTIONALINFO_EXTENSION_RC);

	/**
	 * Pieces of the HTML message assembled by verifyRequiredFields.
	 */
	private static String ERRORMESSAGE_TITLE
		= UIContext.getInstance().getMessage("registration.name.error.title");
	private static String ERRORMESSAGE_FIRSTLINE
		= UIContext.getInstance().getMessage("registration.error.firstline");
	private static String ERRORMESSAGE_EMAILINVALID
		= UIContext.getInstance().getMessage("registration.name.error.email");
	
	private JTextField namePanelTextFields[];
	private JTextFieldLimit namePanelTextLimit[];
	/**
	 * Parallel to namePanelLabelResources and namePanelTextFields: index 0 is first, 1 middle, 2
	 * last name; verifyRequiredFields, displayNameAndEmailPanelInfo and getNamePanelTextLimitValue
	 * all rely on this order.
	 */
	private String namePanelLabels[] = { NAME_FIRSTNAME, NAME_MIDDLENAME, 
											NAME_LASTNAME };
	private String namePanelLabelResources[] = { NAME_FIRSTNAME_RC,
										NAME_MIDDLENAME_RC,NAME_LASTNAME_RC};
	/**
	 * Index 0 is the phone number and 1 the extension, the same indexing used by
	 * getOptionalFieldInfo, getPhoneNumPanelTextLimitValue and phoneNumXmlFields.
	 */
	private String[] phoneNumPanelLabels
		= { OPTIONALINFO_PHONE, OPTIONALINFO_EXTENSION };
	private String[] phoneNumPanelLabelResources
		= { OPTIONALINFO_PHONE_RC, OPTIONALINFO_EXTENSION_RC };
	/**
	 * Element names paired by index with phoneNumTextFields and returned to callers by
	 * getphoneNumXmlFields.
	 */
	private String[] phoneNumXmlFields = { "PHONE", "EXTENSION"};
	private UserProfileTitledPanel emailPanel = null;
	private UserProfileTitledPanel userNamePanel = null;
	private UserProfileTitledPanel phoneNumPanel = null;
	private JTextField emailTextField;
	private JTextFieldLimit emailPanelTextLimit;
	/**
	 * Always length 2 once createPhoneNumPanel runs, but the entry for a hidden field stays null;
	 * both arrays stay null if the phone panel is never built.
	 */
	private JTextField[] phoneNumTextFields;
	private JTextFieldLimit phoneNumTextLimit[];

	/**
	 * Replaced on every verifyRequiredFields call; displayErrorDlg and getErrorMsg only read it.
	 */
	private String errorMsg;
	private boolean isWizard;
	private Wizard wizard; 
	/**
	 * Built once from the working directory at class load; whether the file exists decides whether
	 * saved profile values are fetched, not what is read from it.
	 */
	private static String userProfileFileName = 
						System.getProperty("user.dir") +
						System.getProperty("file.separator") +
						"RegistrationData.xml";

	private static File userProfileFile = new File(userProfileFileName);
	/**
	 * Gray foreground applied to phone fields the server marks read-only.
	 */
	private static Color disabledTextColor = new Color(128,128,128);
	
	private static final Logger TRACELOG = TraceLog.getTraceLog();



	/**
	 * Stacks the name, email and optional phone panels in rows 0, 1 and 2 of one column, then
	 * fills them from the saved profile if the file exists.
	 */
	public NamePanel(boolean isWizardMode, Wizard wizardPage)
	{
		isWizard = isWizardMode;
		wizard = wizardPage;
		setLayout(new GridBagLayout());
		// The wizard layout gets 15 pixels on the left and right; the dialog layout gets only the
		// top margin.
		if (isWizard){
			setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
		}
		else{
			setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		}
		int gridy = 0;
		GridBagConstraints c = new GridBagConstraints();
		//Create the name panel.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.8;
		c.weighty = 0.5;
		c.gridx = 0;
		// gridy is post-incremented so each added panel takes the next free row, whether or not
		// the phone row is present.
		c.gridy = gridy++;
		userNamePanel = createUserNamePanel();
		add(userNamePanel, c); 
		//Create the email panel.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.8;
		c.weighty = 0.5;
		c.gridx = 0;
		c.gridy = gridy++;
		emailPanel = createEmailPanel();
		add(emailPanel, c); 
		// When both phone fields are hidden, phoneNumPanel stays null and the blank panel moves up
		// to row 2.
		if(displayPhoneNumPanel()) {
			//Create the phoneNum panel.
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0.8;
			c.weighty = 0.5;
			c.gridx = 0;
			c.gridy = gridy++;
			phoneNumPanel = createPhoneNumPanel();
			add(phoneNumPanel, c); 
		}
		//Create the blank panel.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.8;
		c.weighty = 0.5;
		c.gridx = 0;
		c.gridy = gridy++;
		// The blank filler comes from emailPanel but is added to this panel, in the last row (2 or
		// 3).
		add(emailPanel.getBlankPanel(), c);

		//Fill in the data
		if (userProfileFile.exists()){
			// In wizard mode the listeners are already attached, so each setText here fires
			// insertUpdate and sets the Next button from the loaded values.
			displayNameAndEmailPanelInfo();
		}
	}

	
	/**
	 * Builds the panel only on the first call; later calls return the same instance, so the text
	 * field arrays are created once.
	 */
	public UserProfileTitledPanel createUserNamePanel()
	{
		if (userNamePanel==null) {
			if (!isWizard){
				userNamePanel = new UserProfileTitledPanel(NAME_HEADER, 
											BorderFactory.createEmptyBorder(0, 20, 0, 50));
				userNamePanel.setLayout(new GridBagLayout());
			}
			else{
				userNamePanel = new UserProfileTitledPanel(NAME_HEADER, 
										BorderFactory.createEmptyBorder(0, 20, 0, 0));
			}
            
                  int gridy = 0;
                  GridBagConstraints c = new GridBagConstraints();
                  c.weightx = 0.8;
		     c.weighty = 0.5;
                  c.anchor = GridBagConstraints.FIRST_LINE_START;
                  c.fill = GridBagConstraints.HORIZONTAL;

                  // Builds one row per name label; the JTextFieldLimit document caps each field's
                  // length.
                  int numPairs = namePanelLabels.length;
                  namePanelTextFields = new JTextField[numPairs];
                  namePanelTextLimit = new JTextFieldLimit[numPairs];
                  for (int i = 0; i < numPairs; i++) {
                     Box b;
                     //Add text field to correspond to the label
                     namePanelTextFields[i] = new JTextField(18);

                     // Limits come from the field index: 32 for first, 16 for middle and 64 for
                     // last name.
                     namePanelTextLimit[i] = new JTextFieldLimit(getNamePanelTextLimitValue(i));
                     namePanelTextFields[i].setDocument(namePanelTextLimit[i]);
	
                     // Only first and last name get true, matching the two name fields that
                     // verifyRequiredFields treats as required.
                     if(namePanelLabels[i].equals(NAME_FIRSTNAME) ||
	           namePanelLabels[i].equals(NAME_LASTNAME))
	         {
	            b = userNamePanel.createLabelBox(namePanelLabelResources[i],
                                             namePanelTextFields[i], true);
	         }
	         else
	         {
	            b = userNamePanel.createLabelBox(namePanelLabelResources[i],
                                             namePanelTextFields[i], false);
                  }
                  // Dialog layout: each field takes two GridBag rows, the label box above and the
                  // text field below with 5 pixels underneath, so three names use rows 0 to 5.
                  if (!isWizard){
                     c.gridx = 0;
                     c.gridy = gridy++;
                     c.insets = new Insets(0, 0, 0, 0);
                     userNamePanel.add(b, c);
                     c.gridx = 0;
                     c.gridy = gridy++;
                     c.gridwidth = 2;
                     c.insets = new Insets(0, 0, 5, 0);
                     userNamePanel.add(namePanelTextFields[i], c);						
                  }
                  else{
                     // Wizard layout: exactly three components per row (label box, field, spacer
                     // label), which the compact grid below depends on.
                     userNamePanel.add(b);
                     userNamePanel.add(namePanelTextFields[i]);
                     userNamePanel.add(new JLabel("     "));
                     // Attached after setDocument so the listener sits on the limited document
                     // that actually receives the typing.
                     namePanelTextFields[i].getDocument().addDocumentListener(this);
                  }
               }
               // Arranges the children as numPairs rows by 3 columns, with 10/5 pixels between
               // cells and 10/10 along the edge; the component count must equal rows times 3.
               if (isWizard){
                  SpringUtilities.makeCompactGrid(userNamePanel,
                                                  numPairs, 3,
                                                  10, 5, //inset btw units
                                                  10, 10);  //inset along border
               }
            }
            return userNamePanel;
         }

	public UserProfileTitledPanel createEmailPanel()
	{
		if (emailPanel==null){
			if (!isWizard){
				emailPanel = new UserProfileTitledPanel(EMAIL_HEADER, 
									BorderFactory.createEmptyBorder(0, 20, 0, 50));
				emailPanel.setLayout(new GridBagLayout());
			}
			else{
				emailPanel = new UserProfileTitledPanel(EMAIL_HEADER, 
									BorderFactory.createEmptyBorder(0, 20, 0, 0));
			}
			
			//Add text field to correspond to the label
			emailTextField = new JTextField(18);
			// Email input is capped at 100 characters.
			emailPanelTextLimit = new JTextFieldLimit(100);
			Box b = emailPanel.createLabelBox(EMAIL_RC,emailTextField, true);

			// The listener in the wizard branch is added after this, so it observes the limited
			// document.
			emailTextField.setDocument(emailPanelTextLimit);
			if(!isWizard){
				//Add the label box to the panel.
				GridBagConstraints c = new GridBagConstraints();
				c.anchor = GridBagConstraints.FIRST_LINE_START;
				c.gridx = 0;
				c.gridy = 0;
				c.weightx = 0.8;
				c.weighty = 0.5;
				c.fill = GridBagConstraints.HORIZONTAL;
				emailPanel.add(b,c);
				
				//Add the emailBox to the panel.
				c.anchor = GridBagConstraints.FIRST_LINE_START;
				c.gridx = 0;
				c.gridy = 1;
				c.gridwidth=2;
				emailPanel.add(emailTextField,c);
			}
			else{
				emailPanel.add(b);
				emailPanel.add(emailTextField);
				emailTextField.getDocument().addDocumentListener(this);
				emailPanel.add(new JLabel("     "));
				// One row of label box, field and spacer.
				SpringUtilities.makeCompactGrid(emailPanel,
												1, 3,
												10, 5, //inset btw units
												10, 10);  //inset along border
			}
		}
		return emailPanel;
	 }
	public UserProfileTitledPanel createPhoneNumPanel()
	{
		if (phoneNumPanel==null){
			if (!isWizard){
				phoneNumPanel = new UserProfileTitledPanel(PHONENUM_HEADER, 
									BorderFactory.createEmptyBorder(0, 20, 0, 50));
				phoneNumPanel.setLayout(new GridBagLayout());
			}
			else{
				phoneNumPanel = new UserProfileTitledPanel(PHONENUM_HEADER, 
									BorderFactory.createEmptyBorder(0, 20, 0, 0));
			}
			
			//Add text field to correspond to the label
			phoneNumTextFields = new JTextField[2];
			phoneNumTextLimit = new JTextFieldLimit[2];

			//Add the label box to the panel.
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.FIRST_LINE_START;
			c.weightx = 0.8;
			c.weighty = 0.5;
			c.fill = GridBagConstraints.HORIZONTAL;
			int numColDisplay = 0;
			int gridy = 0;
			for(int i = 0; i<phoneNumPanelLabels.length; i++) {
				// Each call asks the server for the field status, so one status lookup per label
				// is made during layout.
				DISPLAYSTATUS eStatus = getOptionalFieldStatus(phoneNumPanelLabels[i]);
				// A hidden field gets no label, no field and no row.
				if(!eStatus.equals(DISPLAYSTATUS.eHIDDEN)) {
					Box b;

					phoneNumTextFields[i] = new JTextField(18);
					phoneNumTextLimit[i] = new JTextFieldLimit(getPhoneNumPanelTextLimitValue(i));
					// Only eREQUIRED fields get the required label box; eREADONLY and other
					// visible statuses get false.
					if(eStatus.equals(DISPLAYSTATUS.eREQUIRED)) {
						b = phoneNumPanel.createLabelBox(
							phoneNumPanelLabelResources[i],
							phoneNumTextFields[i], true);
					} else {
						b = phoneNumPanel.createLabelBox(
							phoneNumPanelLabelResources[i],
							phoneNumTextFields[i], false);
					}
					if(!isWizard) {
						c.gridx = 0;
						c.gridy = gridy++;
						c.insets = new Insets(0, 0, 0, 0);
						phoneNumPanel.add(b,c);
					}
					else {
						// Counts visible rows for the wizard grid, for example 1 when the
						// extension is hidden and the phone is shown.
						numColDisplay++;
						phoneNumPanel.add(b);
					}
					// A read-only field is still shown and prefilled, just not editable and drawn
					// in the gray color.
					if (eStatus.equals(DISPLAYSTATUS.eREADONLY)) {
						phoneNumTextFields[i].setEditable(false);
						phoneNumTextFields[i].setForeground(disabledTextColor);
					}
					try {
						// The value is inserted into the document before it is attached and before
						// the listener is added, so prefilling triggers no validation.
						phoneNumTextLimit[i].insertString(0,
							getOptionalFieldInfo(i), new SimpleAttributeSet());
					}
					catch (BadLocationException e) {
						TRACELOG.severe(TraceLog.formatException(e));
					} 
					phoneNumTextFields[i].setDocument(phoneNumTextLimit[i]);
					if(!isWizard) {
						c.gridx = 0;
						c.gridy = gridy++;
						c.gridwidth = 2;
						c.insets = new Insets(0, 0, 5, 0);
						phoneNumPanel.add(phoneNumTextFields[i],c);
					}
					else {
						phoneNumPanel.add(phoneNumTextFields[i]);
						phoneNumTextFields[i].getDocument().addDocumentListener(this);
						phoneNumPanel.add(new JLabel("     "));
					}
				}
			}
			// The row count equals the number of visible fields, so the grid matches the three
			// components added per visible field.
			if(isWizard)
				SpringUtilities.makeCompactGrid(phoneNumPanel,
												numColDisplay, 3,
												10, 5, //inset btw units
												10, 10);  //inset along border
		}
		return phoneNumPanel;
	 }
	/**
	 * Returns an array of JTextFields where user enters 
	 * first, middle, last names.
	 * @return The first, middle and last name text fields.
	 */
	public JTextField[] getNamePanelTextFields()
	{
		return namePanelTextFields;
	}
	/**
	 * Returns the JTextField for email address entered by the user.
	 * @return The JTextField for email address entered by the user. 
	 */
	public JTextField getEmailTextField()
	{
		return emailTextField;
	}
	
	/**
	 * Displays the saved information for first, middle and last name and 
	 * email address based on userProfile, when userProfileFileName exists.
	 *
	 */
	public void displayNameAndEmailPanelInfo(){
		// Fetches the profile from the utility service; the indexes 0, 1 and 2 follow the first,
		// middle and last order of namePanelLabels.
		if(userProfileFile.exists()){
			try{
				UtilityService regService = Services.getInstance().getUtilityService();
				CNSUserProfile userProfile = regService.getUserProfile();

				namePanelTextFields[0].setText(userProfile.getFirstName());
				namePanelTextFields[1].setText(userProfile.getMiddleName());
				namePanelTextFields[2].setText(userProfile.getLastName());
				emailTextField.setText(userProfile.getEmail());
			}catch(RemoteException e){
				TRACELOG.severe(TraceLog.formatException(e));
			}
		}
	}
	
	/** Verify the first name, last name, and email address fields
	  * returns true if successful.
          */
         public boolean verifyRequiredFields()
         {
            boolean result = true;
            // The message opens with the general first line; each missing field then adds its
            // label on its own line.
            errorMsg = new String("<html>" + ERRORMESSAGE_FIRSTLINE + "<br><br>");

            // Only first name (index 0), last name (index 2) and email are mandatory; the middle
            // name is never checked.
            if ((namePanelTextFields[0].getText().equals(""))||
                  (namePanelTextFields[2].getText().equals(""))        ||
                  (emailTextField.getText().equals("")))                 {

               result = false;
               // Example: with first name and email empty, errorMsg becomes html, the first line,
               // then the first name label and the email label, each followed by a line break.
               if (namePanelTextFields[0].getText().equals("")) errorMsg+= namePanelLabels[0] + "<br>";
               if (namePanelTextFields[2].getText().equals("")) errorMsg+= namePanelLabels[2] + "<br>";
               if (emailTextField.getText().equals("")) errorMsg += EMAIL + "<br>";
            }

            //Verifies optional phone and extension fields if required.
            try {
               // Each status check here is another server call; a phone field counts as missing
               // only when its status is eREQUIRED and its document text is empty.
               if((getOptionalFieldStatus(phoneNumPanelLabels[0]).equals(
                              DISPLAYSTATUS.eREQUIRED) &&
                              phoneNumTextLimit[0].getText(0, phoneNumTextLimit[0].getLength()).equals(""))||
                              (getOptionalFieldStatus(phoneNumPanelLabels[1]).equals(
                                                              DISPLAYSTATUS.eREQUIRED) &&
                                                              phoneNumTextLimit[1].getText(0, phoneNumTextLimit[1].getLength()).equals(""))){
                  result = false;
                  if (getOptionalFieldStatus(phoneNumPanelLabels[0]).equals(
                                                  DISPLAYSTATUS.eREQUIRED) &&
                                                  phoneNumTextFields[0].getText(0 , phoneNumTextLimit[0].getLength()).equals("")){
                     errorMsg += phoneNumPanelLabels[0] + "<br>";
                  }
                  if (getOptionalFieldStatus(phoneNumPanelLabels[1]).equals(
                                                  DISPLAYSTATUS.eREQUIRED) &&
                                                  phoneNumTextLimit[1].getText(0, phoneNumTextLimit[1].getLength()).equals("")){
                     errorMsg += phoneNumPanelLabels[1] + "<br>";
                  }
               }
            } catch(BadLocationException e) {
               TRACELOG.severe(TraceLog.formatException(e));
            }
            // Format validation of the email runs only outside the wizard.
            if (!isWizard) {
               if (!isValidEmailAddress()) {
                  // If nothing else failed, the header and any blank lines are dropped so the
                  // message holds only the invalid-email text; if fields were missing, that text
                  // is appended after the list.
                  if (result == true) {
                     errorMsg = "<html>"; // complete the message at the end.
                  }
                  result = false;
                  errorMsg += "<br>" + ERRORMESSAGE_EMAILINVALID;
               }
            }

            // Closed on every path, so errorMsg is always a complete HTML string after this call.
            errorMsg += "</html>";
            return result;
         }
	
	/**
	 * Displays error message dialog if all the required fields are not correct or
	 * not filled in.
	 *
	 */
	public void displayErrorDlg(){
		// Shows whatever errorMsg the last verifyRequiredFields call built, so that call has to
		// come first; the dialog is queued through ModalDialogSequencer instead of being shown
		// directly.
		ErrorDialog d =
			new ErrorDialog(errorMsg, Brand.getInstance().getProductName());
		d.setMessageTitle(ERRORMESSAGE_TITLE);
		ModalDialogSequencer.getInstance().registerDialog(d);
	}
	
	/** Returns the error message if the email or name fields 
	 *  are incorrect or contain invalid information.
	 * 
	 */
	public String getErrorMsg(){
		return errorMsg;
	}

	public void changedUpdate(DocumentEvent e){}

	/**
	 * Wizard only: each insertion re-runs the full check, server status calls included, and sets
	 * the Next button from the result.
	 */
	public void insertUpdate(DocumentEvent e){
		if(verifyRequiredFields())
			wizard.enableNextButton();	
		else
			wizard.disableNextButton();	
	}

	/**
	 * Deletions re-run the same check as insertions, so clearing a required field disables Next.
	 */
	public void removeUpdate(DocumentEvent e){
		if(verifyRequiredFields()) 
			wizard.enableNextButton();
		else
			wizard.disableNextButton();
	 }

	/**
	 * The match is on the localized label text, not the resource key. The label passed in must be
	 * one of the OPTIONALINFO_ strings. Any other label gives null; a RemoteException hides the field.
	 */
	private DISPLAYSTATUS getOptionalFieldStatus(String label) {
		DISPLAYSTATUS eStatus = null;
		try {
			UtilityService regService = Services.getInstance().getUtilityService();
			if (label.equals(OPTIONALINFO_PHONE)) {
				eStatus = regService.getProfileFieldStatus().getPhoneNumberStatus();
			} 
			else if(label.equals(OPTIONALINFO_EXTENSION)) {
				eStatus = regService.getProfileFieldStatus().getPhoneExtensionStatus();
			}
			else {
				eStatus = null;
			}
		} catch(RemoteException e){
			TRACELOG.severe(TraceLog.formatException(e));
			return DISPLAYSTATUS.eHIDDEN;
		}
		return eStatus;
	}
	public boolean displayPhoneNumPanel() {
		// Gives false only when both fields are hidden; since a RemoteException yields eHIDDEN, a
		// failing service hides the phone panel.
		if(getOptionalFieldStatus(
			OPTIONALINFO_PHONE).equals(DISPLAYSTATUS.eHIDDEN) &&
			getOptionalFieldStatus(
			OPTIONALINFO_EXTENSION).equals(DISPLAYSTATUS.eHIDDEN)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * With the profile file present, the saved value is used unless it is empty, in which case the
	 * server default is used; without the file, only the default is used. An index other than 0 or
	 * 1, or a remote failure, leaves null.
	 */
	private String getOptionalFieldInfo(int num) {
		String info = null; 
		if (userProfileFile.exists()) {
			try{
				UtilityService regService = Services.getInstance().getUtilityService();
				CNSUserProfile userProfile = regService.getUserProfile();
				CNSProfileFieldDefaultValue defaultValue =
					regService.getProfileFieldDefaultValue();

				// 0 selects the phone number and 1 the extension, the same indexing as
				// phoneNumPanelLabels.
				switch(num) {
					case 0:
						if (userProfile.getPhone().equals("")) {
							info = defaultValue.getPhone();
						} else {
							info = userProfile.getPhone();
						}
						break;
					case 1:
						if (userProfile.getExtenstion().equals("")) {
							info = defaultValue.getExtenstion();
						} else {
							info = userProfile.getExtenstion();
						}
						break;
				}
			}catch(RemoteException e){
				TRACELOG.severe(TraceLog.formatException(e));
			}
		}
		else {
			try{
				UtilityService regService = Services.getInstance().getUtilityService();
				CNSProfileFieldDefaultValue defaultValue =
					regService.getProfileFieldDefaultValue();

				switch(num) {
					case 0:
						info = defaultValue.getPhone();
						break;
					case 1:
						info = defaultValue.getExtenstion();
						break;
				}
			}catch(RemoteException e){
				TRACELOG.severe(TraceLog.formatException(e));
			}
		}
		return info;
	}

	public JTextField[] getPhoneNumTextFields(){
		return phoneNumTextFields;
	}

	public String[] getphoneNumXmlFields(){
		return phoneNumXmlFields;
	}

	/**
	 * Maps a name index to its maximum length: 0 gives 32, 1 gives 16, 2 gives 64, and any other
	 * index gives 0.
	 */
	private int getNamePanelTextLimitValue(int num) {
		int limitValue = 0;
		switch(num) {
			case 0:
				limitValue =32;
				break;
			case 1:
				limitValue =16;
				break;
			case 2:
				limitValue =64;
				break;
		}
		return limitValue;
	}

	/**
	 * Phone number allows 32 characters and extension 16; other indexes give 0.
	 */
	private int getPhoneNumPanelTextLimitValue(int num) {
		int limitValue = 0;
		switch(num) {
			case 0:
				limitValue =32;
				break;
			case 1:
				limitValue =16;
				break;
		}
		return limitValue;
	}

   public boolean isValidEmailAddress( ) {

      // Cheap checks run first (an at sign, a dot, a last dot-separated part of at least two
      // characters), then JavaMail parsing; any failure gives false.
      String emailAddress = emailTextField.getText();
   
      // Check if email address is null.
      if ( emailAddress == null ) return false;

      // Check if "@", "." are present in email address.
      if ( emailAddress.indexOf ( "@" ) < 0 ) return false;
      if ( emailAddress.indexOf ( "." ) < 0 ) return false;

      // Verify last token in email address is 2 or more characters.
      if ( !lastEmailFieldTwoCharsOrMore ( emailAddress ) ) return false;
          
      //Now let javamail validate this.
	   try 
	   {
	      // Only the parse result matters; the constructed address is not used, and an
	      // AddressException is logged and rejects the input.
	      InternetAddress intAddr = new InternetAddress(emailAddress);
	   } 
	   catch (AddressException ae) 
	   {
         TRACELOG.severe(TraceLog.formatException(ae));
         return false;
	   }
      return true;
   }

   private static boolean lastEmailFieldTwoCharsOrMore( String emailAddress ) {

      //Check for null to be safe.
      if ( emailAddress == null ) return false;

      // Parse emailAddress with respect to token delimeter ".".
      StringTokenizer st = new StringTokenizer ( emailAddress, "." );

      // The loop leaves lastToken holding the final token.
      String lastToken = null;
      while ( st.hasMoreTokens() ) {
         lastToken = st.nextToken();
      }

      // Verify that the last token consists of 2 or more characters.
      if ( lastToken.length() < 2 ) return false;

      return true;
   }
}
