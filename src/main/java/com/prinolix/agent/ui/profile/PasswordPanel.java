/*
 * Collects a password in one of two layouts, chosen once by the constructor flag: a wizard layout
 * with a password and a confirmation field, and a profile layout where a checkbox unlocks old, new
 * and confirm fields. createUserPasswordPanel builds whichever layout applies and fills
 * passwdFields, whose length and index meaning depend on that mode. In the wizard layout every
 * edit re-runs verifyRequiredFields and turns the wizard's Next button on or off.
 * verifyRequiredFields fills errorMsg for displayErrorDlg, and isPasswordValid fills
 * errorMsgForStartupWizard for getStartupWizardErrorMsg, so each check must run before its message
 * is read. validatePassword asks the retrieve service to check the old password in the profile
 * layout.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.CustomDashedBorder;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.UserAccountLoginCredentials;
import com.prinolix.util.ui.Wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** 
 * The "password page" panel in the Startup and Profile Wizard. This is a wizard page that
 * asks the user for his password. 
 * 
 *
 */
public class PasswordPanel extends JPanel implements DocumentListener
{
    
    /**
     * Resource key, not text: it is handed to UserProfileTitledPanel, which receives keys rather
     * than resolved labels.
     */
    private static final String PASSWORD_HEADER = "profile.dialog.password.header";
    private static String PASSWORD_OLDPASSWD_RC = "profile.dialog.login.oldpassword";
    private static String PASSWORD_NEWPASSWD_RC = "profile.dialog.login.newpassword";
    private static String PASSWORD_CONFIRMEDPASSWD_RC = "profile.dialog.login.confirmpassword";
    private static String PASSWORD_CONFIRMEDNEWPASSWD_RC = "profile.dialog.login.confirmnewpassword";
    private static String PASSWORD_PASSWD_RC = "profile.dialog.login.password";
    private static String PASSWORD_CHANGEPASSWORD_RC = "profile.dialog.password.changepassword";
    /**
     * These labels are resolved from the keys above once, when the class loads, and keep that text
     * for the life of the class.
     */
    private static String PASSWORD_OLDPASSWD = UIContext.getInstance().getLabel(PASSWORD_OLDPASSWD_RC);
    private static String PASSWORD_NEWPASSWD = UIContext.getInstance().getLabel(PASSWORD_NEWPASSWD_RC);
    private static String PASSWORD_CONFIRMEDPASSWD = UIContext.getInstance().getLabel(PASSWORD_CONFIRMEDPASSWD_RC);
    private static String PASSWORD_CONFIRMEDNEWPASSWD = UIContext.getInstance().getLabel(PASSWORD_CONFIRMEDNEWPASSWD_RC);
    private static String PASSWORD_PASSWD = UIContext.getInstance().getLabel(PASSWORD_PASSWD_RC);
    private static String PASSWORD_CHANGEPASSWORD = UIContext.getInstance().getLabel(PASSWORD_CHANGEPASSWORD_RC);

    /**
     * Index order must match passwdFields in the profile layout (0 old, 1 new, 2 confirm), because
     * verifyRequiredFields adds passwdPanelLabels[i] to the error text for each empty field i.
     */
    private String [] passwdPanelLabels =
    {
        PASSWORD_OLDPASSWD,
        PASSWORD_NEWPASSWD,
        PASSWORD_CONFIRMEDNEWPASSWD,
    };

    /**
     * Kept parallel to passwdPanelLabels; these keys, not the resolved text, go to createLabelBox
     * for each profile row.
     */
    private String [] passwdPanelLabels_RC =
    {
        PASSWORD_OLDPASSWD_RC,
        PASSWORD_NEWPASSWD_RC,
        PASSWORD_CONFIRMEDNEWPASSWD_RC,
    };

    /**
     * TIP1 is shown only in the profile layout and TIP2 only in the wizard layout.
     */
    private String PASSWORD_TIP1 = UIContext.getInstance().getLabel("profile.dialog.password.tip1");
    private String PASSWORD_TIP2 = UIContext.getInstance().getLabel("profile.dialog.password.tip2");
    /**
     * HTML text rebuilt on every verifyRequiredFields call and shown by displayErrorDlg; it stays
     * null until the first check.
     */
    private String errorMsg;
    /**
     * HTML text rebuilt by isPasswordValid and returned by getStartupWizardErrorMsg; null until
     * isPasswordValid has run.
     */
    private String errorMsgForStartupWizard;
    private static String ERRORMESSAGE_FIRSTLINE = UIContext.getInstance().getMessage("registration.error.firstline");
    private static String ERRORMESSAGE_OLDPASSWDTOOSHORT = UIContext.getInstance().getMessage("registration.password.error.oldpasswdtooshort");
    private static String ERRORMESSAGE_NEWPASSWDTOOSHORT = UIContext.getInstance().getMessage("registration.password.error.newpasswdtooshort");
    private static String ERRORMESSAGE_PASSWDNOTMATCH = UIContext.getInstance().getMessage("registration.password.error.passwdnotmatch");
    private static String ERRORMESSAGE_TITLE = UIContext.getInstance().getMessage("registration.password.error.title");
    // for StartupWiz.
    private static String ERRORMESSAGE_PASSWDTOOSHORT = UIContext.getInstance().getMessage("startupwiz.errormsg.passwordtooshort"); 
    /**
     * Reported when every character of the password is the same one, as in "aaaaaa".
     */
    private static String ERRORMESSAGE_PASSWDINVALID = UIContext.getInstance().getMessage("registration.password.error.atleasttwocharater");
    private static String ERRORMESSAGE_PASSWDTRAILINGSPACE = UIContext.getInstance().getMessage("registration.password.error.trailingspace");
    private static String ERRORMESSAGE_PASSWDLEADINGSPACE = UIContext.getInstance().getMessage("registration.password.error.leadingspace");
    private static String ERRORMESSAGE_PASSWDNOTMATCH_STARTUPWIZ = UIContext.getInstance().getMessage( "startupwiz.errormsg.passwdnotmatch");


    /**
     * Two entries in the wizard layout (0 password, 1 confirmation), numPairs entries (three) in
     * the profile layout (0 old, 1 new, 2 confirm).
     */
    private JPasswordField[] passwdFields;

    /**
     * One JTextFieldLimit per password field, each constructed with 100 and set as that field's
     * document.
     */
    private JTextFieldLimit[] passwdFieldLimits;

    /**
     * Created only in the profile layout and null in the wizard layout, which is why every use of
     * it sits behind a !isWizard branch.
     */
    private JCheckBox checkBox = null;

    /**
     * Mirrors the checkbox state and is written only by the checkbox's item listener.
     */
    boolean changePassword = false;

    /**
     * Field initializers run in declaration order, so passwdPanelLabels already exists here and
     * numPairs is 3.
     */
    int numPairs = passwdPanelLabels.length;

    boolean isWizard;

    private UserProfileTitledPanel userPasswordPanel = null;

    /**
     * Used by insertUpdate and removeUpdate, which are registered as document listeners only in
     * the wizard layout.
     */
    private Wizard wizard;

    /**
     * Fetched once here and used by validatePassword to check the old password.
     */
    private RetrieveService retrieveService;
    
    private static final Logger TRACELOG = TraceLog.getTraceLog(); 

    /**
     * Constructor. Since we are using the JPanel, we have to create
     * label-textfield objects and place it one by one.
     * 
     * 
     * @param _isWizard
     *            A boolean to indicate if this panel is used in wizard or not.
     * @param _wizard
     *            The wizard whose next button is enabled or disabled.
     */
    public PasswordPanel(boolean _isWizard, Wizard _wizard)
    {

        // Must be set before createUserPasswordPanel runs, since that method branches on isWizard.
        isWizard = _isWizard;
        wizard = _wizard;
        
        retrieveService = Services.getInstance().getRetrieveService();

        setLayout(new GridBagLayout());
        if (isWizard)
        {
            setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
        }
        else
        //profile
        {
            setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        }

        int gridy = 0;

        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weightx = 0.8;
        c.weighty = 0.5;
        c.gridx = 0;
        // gridy++ puts the titled panel in row 0.
        c.gridy = gridy++;
        userPasswordPanel = createUserPasswordPanel();
        add(userPasswordPanel, c);

        // The reset followed by ++gridy yields row 1, so the blank panel sits directly below the
        // titled panel.
        gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.8;
        c.weighty = 0.5;
        c.gridx = 0;
        c.gridy = ++gridy;
        add(userPasswordPanel.getBlankPanel(), c);

    }

    /**
     * Returns a JPanel with the labels and their respective fields inside.
     * 
     * 
     * 
     * @return JPanel
     */
    public UserProfileTitledPanel createUserPasswordPanel()
    {
        // Both assigns the userPasswordPanel field and returns it; the constructor then stores the
        // same object again.
        if (isWizard)
        {
            userPasswordPanel = new UserProfileTitledPanel(PASSWORD_HEADER, BorderFactory
                    .createEmptyBorder(0, 20, 0, 0));

            JPanel wizardPasswordPanel = new JPanel();
            wizardPasswordPanel.setLayout(new SpringLayout());

            passwdFields = new JPasswordField[2];
            passwdFieldLimits = new JTextFieldLimit[2];
            // Both wizard fields are built alike; only index 0 and 1 exist in this layout.
            passwdFields[0] = new JPasswordField(18);
            passwdFieldLimits[0] = new JTextFieldLimit(100);
            passwdFields[0].setDocument(passwdFieldLimits[0]);
            // The listener is registered only in this layout, so each keystroke revalidates and
            // toggles the Next button.
            passwdFields[0].getDocument().addDocumentListener(this);
            Box b1 = userPasswordPanel.createLabelBox(PASSWORD_PASSWD_RC, passwdFields[0],
                    true);
            wizardPasswordPanel.add(b1);
            wizardPasswordPanel.add(passwdFields[0]);

            passwdFields[1] = new JPasswordField(18);
            passwdFieldLimits[1] = new JTextFieldLimit(100);
            passwdFields[1].setDocument(passwdFieldLimits[1]);
            passwdFields[1].getDocument().addDocumentListener(this);
           Box b2 = userPasswordPanel.createLabelBox(PASSWORD_CONFIRMEDPASSWD_RC, passwdFields[1],
                    true);
            wizardPasswordPanel.add(b2);
            wizardPasswordPanel.add(passwdFields[1]);

            // Two rows of two cells each: a label box followed by its field, with initX 10, initY
            // 5, xPad 10 and yPad 10.
            SpringUtilities.makeCompactGrid(wizardPasswordPanel, 2, 2, 10, // initX
                    5, // initY
                    10, // xPad
                    10);

            userPasswordPanel.setLayout(new GridBagLayout());
            GridBagConstraints c2 = new GridBagConstraints();

            c2.weightx = 0.8;
            c2.weighty = 0.5;
            c2.fill = GridBagConstraints.HORIZONTAL;
            c2.anchor = GridBagConstraints.FIRST_LINE_START;

            c2.gridx = 0;
            c2.gridy = 0;
            userPasswordPanel.add(wizardPasswordPanel, c2);

            // NONE keeps the tip label at its preferred width instead of stretching it across the
            // row.
            c2.fill = GridBagConstraints.NONE;
            c2.gridx = 0;
            c2.gridy = 1;

            final JLabel passwordTip2Label = new JLabel(PASSWORD_TIP2);

            // Making the label focusable lets keyboard users tab onto the tip; the dashed border
            // shows while it has focus and is removed when focus leaves.
            passwordTip2Label.setFocusable(true);
            passwordTip2Label.addFocusListener(new FocusListener()
            {
                public void focusLost(FocusEvent e)
                {
                    passwordTip2Label.setBorder(BorderFactory.createEmptyBorder());
                }
                
                public void focusGained(FocusEvent e)
                {
                    passwordTip2Label.setBorder(new CustomDashedBorder());
                }
                
            });

            userPasswordPanel.add(passwordTip2Label, c2);
        }
        else
        //profile
        {
            userPasswordPanel = new UserProfileTitledPanel(PASSWORD_HEADER, BorderFactory
                    .createEmptyBorder(0, 30, 0, 50));

            // The checkbox starts unchecked, which matches the locked state given to the fields
            // below.
            checkBox = new JCheckBox(PASSWORD_CHANGEPASSWORD, false);
            String cBMnemonicText = UIContext.getInstance().getOptionalLabel(
                    PASSWORD_CHANGEPASSWORD_RC + ".mnemonic");
            // The mnemonic label is optional; when none is defined the checkbox gets no mnemonic,
            // otherwise its first character is used.
            if (cBMnemonicText != null)
            {
                checkBox.setMnemonic(cBMnemonicText.charAt(0));
            }

            JPanel passwordFieldPanel = new JPanel();
            passwordFieldPanel.setLayout(new GridBagLayout());
            passwordFieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 0));

            GridBagConstraints c = new GridBagConstraints();

            int gridy = 0;
            c.anchor = GridBagConstraints.FIRST_LINE_START;

            c.gridx = 0;
            c.gridy = gridy++;
            c.weightx = 0.8;
            c.weighty = 0.5;
            c.fill = GridBagConstraints.HORIZONTAL;
            userPasswordPanel.add(checkBox, c);

            // With numPairs = 3 this creates the old, new and confirm fields.
            passwdFields = new JPasswordField[numPairs];
            passwdFieldLimits = new JTextFieldLimit[numPairs];

            // Each pass uses two rows: a label box and then the field below it with a 5-pixel
            // bottom inset. gridy starts at 1 after the checkbox row, so the rows are 1-2, 3-4 and
            // 5-6, and the spacer and tip follow in rows 7 and 8.
            for (int i = 0; i < numPairs; i++)
            {
                c.gridx = 0;
                c.gridy = gridy++;
                c.insets = new Insets(0, 0, 0, 0);

                passwdFields[i] = new JPasswordField(18);
                passwdFieldLimits[i] = new JTextFieldLimit(100);
                passwdFields[i].setDocument(passwdFieldLimits[i]);
                // Fields stay locked and out of the tab order until the checkbox is selected.
                passwdFields[i].setEditable(false);
                passwdFields[i].setFocusable(false);

                Box b = userPasswordPanel.createLabelBox(passwdPanelLabels_RC[i],
                        passwdFields[i], true);
                passwordFieldPanel.add(b, c);

                c.gridy = gridy++;
                c.gridwidth = 2;
                c.insets = new Insets(0, 0, 5, 0);

                passwordFieldPanel.add(passwdFields[i], c);
            }

            checkBox.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {       
                    // Unchecking clears all three fields as well as locking them, so text typed
                    // earlier is not validated once the option is turned off.
                    changePassword = (e.getStateChange() == ItemEvent.SELECTED);
                    for (int i = 0; i < numPairs; i++)
                    {
                        if (!changePassword)
                        {
                            passwdFields[i].setText("");
                            passwdFields[i].setEditable(false);
                            passwdFields[i].setFocusable(false);
                        }
                        else
                        //pressed check box
                        {
                            passwdFields[i].setEditable(true);
                            passwdFields[i].setFocusable(true);
                        }
                    }
                }
            });

            // A one-space label adds an empty row between the fields and the tip.
            c.gridx = 0;
            c.gridy = gridy++;
            passwordFieldPanel.add(new JLabel(" "), c);

            c.fill = GridBagConstraints.NONE;
            c.gridx = 0;
            c.gridy = gridy++;
            c.gridwidth = 2;
            c.anchor = GridBagConstraints.LINE_START;

            final JLabel passwordTip1Label = new JLabel(PASSWORD_TIP1);

            // Same focus styling as the wizard tip: a dashed border while focused and an empty
            // border otherwise.
            passwordTip1Label.setFocusable(true);
            passwordTip1Label.addFocusListener(new FocusListener()
            {
                public void focusLost(FocusEvent e)
                {
                    passwordTip1Label.setBorder(BorderFactory.createEmptyBorder());
                }
                
                public void focusGained(FocusEvent e)
                {
                    passwordTip1Label.setBorder(new CustomDashedBorder());                  
                }
                
            });

            passwordFieldPanel.add(passwordTip1Label, c);

            // Non-opaque, so the titled panel's own background shows through around the fields.
            passwordFieldPanel.setOpaque(false);

            // The layout is switched to BorderLayout, and the checkbox is re-added in NORTH with
            // the field panel in CENTER.
            userPasswordPanel.setLayout(new BorderLayout());
            userPasswordPanel.add(checkBox, BorderLayout.NORTH);
            userPasswordPanel.add(passwordFieldPanel, BorderLayout.CENTER);
        }
        return userPasswordPanel;
    }
    
    /**
     * Returns true when the entries pass. In the wizard layout it checks only that both fields are
     * non-empty and adds no detail text; in the profile layout with the box unchecked it returns
     * true. Example with the box checked: old "abc", new "aaaaaa", confirm "aaaaab" produces the
     * old-too-short, single-character and mismatch messages, and the result is false.
     */
    public boolean verifyRequiredFields()
    {
        boolean result = true;

            // The message restarts with the HTML header on every call, so nothing carries over
            // from a previous check.
            errorMsg = new String("<html>" + ERRORMESSAGE_FIRSTLINE + "<br><br>");

            if (isWizard)
            {
                for (int i = 0; i < 2; i++)
                {
                    if (passwdFields[i].getPassword().length == 0)
                    {
                        result = false;
                    }
                }
            }
            else
            //profile
            {
                if (checkBox.isSelected())
                {
                    for (int i = 0; i < passwdFields.length; i++)
                    {
                        if (passwdFields[i].getPassword().length == 0)
                        {

                            result = false;
                            errorMsg = errorMsg + passwdPanelLabels[i] + "<br>";
                        }
                    }

                    // When no required field is empty, the header line is dropped and the message
                    // starts over from a bare "<html>".
                    if (!result)
                    {
                        errorMsg = errorMsg + "<br>";
                    }
                    else
                    {
                        errorMsg = new String("<html>");
                    }

                    // every non-empty password field must be at least 6 characters long.
                    for (int i = 0; i < passwdFields.length; i++)
                    {
                        char[] temp = passwdFields[i].getPassword();
                        if (temp.length != 0)
                        {
                            if (temp.length < 6)
                            {
                                //Validate old password length
                                if (i == 0)
                                {
                                    errorMsg = errorMsg + ERRORMESSAGE_OLDPASSWDTOOSHORT
                                            + "<br>";
                                }

                                //validate new password
                                if (i == 1)
                                {
                                    errorMsg = errorMsg + ERRORMESSAGE_NEWPASSWDTOOSHORT
                                            + "<br>";
                                }

                                result = false;
                            }
                        }
                    }

                    // Trailing and leading spaces and the single-character rule are checked only
                    // on the new password (index 1).
                    char[] newPassword = passwdFields[1].getPassword();
                    if (newPassword.length != 0)
                    {
                        // Both space checks can fire on the same input; a single-space password
                        // gets the trailing, leading and single-character messages.
                        if (newPassword[newPassword.length - 1] == ' ')
                        {
                            errorMsg = errorMsg + ERRORMESSAGE_PASSWDTRAILINGSPACE
                                    + "<br>";
                            result = false;
                        }
                        if (newPassword[0] == ' ')
                        {
                            errorMsg = errorMsg + ERRORMESSAGE_PASSWDLEADINGSPACE
                                    + "<br>";
                            result = false;
                        }
                        char firstChar = newPassword[0];
                        boolean multipleChars = false;
                        // Stops at the first character that differs from the first one: "aaaaab"
                        // passes, while "aaaaaa" and any one-character password fail.
                        for (int i = 0; i < newPassword.length; i++)
                        {
                            if (newPassword[i] != firstChar)
                            {
                                multipleChars = true;
                                break;
                            }
                        }
                        if (!multipleChars)
                        {
                            result = false;
                            errorMsg = errorMsg + ERRORMESSAGE_PASSWDINVALID + "<br>";
                        }
                    }
                    // Matching is checked only when both fields are filled; an empty confirm field
                    // has already been reported in the empty-field pass.
                    if (newPassword.length != 0
                            && passwdFields[2].getPassword().length != 0)
                    {
                        if (!Arrays.equals(newPassword, passwdFields[2].getPassword()))
                        {
                            errorMsg = errorMsg + ERRORMESSAGE_PASSWDNOTMATCH
                                    + "<br>";
                            result = false;

                            errorMsg = errorMsg + "<br>";
                        }
                    }
                }
            }
            return result;
    }

    /**
     * Attribute changes are ignored.
     * 
     * @param e
     *            The DocumentEvent
     */
    public void changedUpdate(DocumentEvent e)
    {
    }
   
    /**
     * Handle the event when an insert occurred
     * 
     * @param e
     *            The DocumentEvent
     */
    public void insertUpdate(DocumentEvent e)
    {
        // Runs on every inserted character, so the Next button follows the current field contents.
        if (verifyRequiredFields())
        {
            wizard.enableNextButton();
        }
        else
        {
            wizard.disableNextButton();
        }
    }

    /**
     * Handle the event when there is something has been removed
     * 
     * @param e
     *            The DocumentEvent
     */
    public void removeUpdate(DocumentEvent e)
    {
        // Deletions revalidate the same way, so clearing either field disables Next again.
        if (verifyRequiredFields())
        {
            wizard.enableNextButton();
        }
        else
        {
            wizard.disableNextButton();
        }
    }

    /**
     * checks with the server to see if the password is valid or not.
     * 
     * @return true if the password has been validated else false
     */
    public boolean validatePassword()
    {
        // Only the profile layout with the checkbox selected contacts the server; every other path
        // falls through and returns true.
        if (!isWizard)
        //profile page
        {
            if (checkBox.isSelected())
            {
                boolean isValidatedPassword = false;
                long validationResult = -1;
                // The old password (index 0) is the one sent for validation.
                String userPassword = new String(passwdFields[0].getPassword());
                UserAccountLoginCredentials accountCredentials = new UserAccountLoginCredentials(
                        retrieveService, "registration", userPassword);

                try
                {
                    // Called with null as the first argument and the old password; the returned
                    // long code is handed on unchanged.
                    validationResult = retrieveService.validateTechIdAndPassword(null,
                            userPassword);

                    // The mapping is inverted: a false from displayAccountValidationError makes
                    // this method return true, and a true makes it return false.
                    isValidatedPassword = accountCredentials.displayAccountValidationError(
                            "?", validationResult, false);
                    if (!isValidatedPassword)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                catch (RemoteException e)
                {
                    // After a RemoteException is logged, control reaches the final return, so a
                    // failed call returns true.
                    TRACELOG.severe(TraceLog.formatException(e));
                }
            }
        }
        return true;

    }

    /**
     * display to the user why the information they entered into the password
     * fields is invalid.
     */
    public void displayErrorDlg()
    {   
        // Shows whatever the last verifyRequiredFields call built, so that check must run first
        // for the text to match the fields.
        ErrorDialog d = new ErrorDialog(errorMsg, Brand.getInstance().getProductName());
        d.setMessageTitle(ERRORMESSAGE_TITLE);
        ModalDialogSequencer.getInstance().registerDialog(d);
    }

    public void displayPasswordNotChangeErrorDlg()
    {
        // The message is looked up on each call rather than cached in a static field like the
        // others.
        String error = UIContext.getInstance().getMessage("registration.password.error.updateprofile");
        ErrorDialog d = new ErrorDialog(error, 
            Brand.getInstance().getProductName());
        d.setMessageTitle(ERRORMESSAGE_TITLE);
        ModalDialogSequencer.getInstance().registerDialog(d);
    }
    
    public void resetPassword()
    {
        // Clears every field present: two in the wizard layout, three in the profile layout.
        for (int i = 0; i < passwdFields.length; i++)
        {
            passwdFields[i].setText("");
        }
    }

    /**
     * Return password that user entered to the StartupWizard
     * return String
     */
    public String getPassword()
    {
        // In the wizard layout index 1 is the confirmation field, which equals field 0 whenever
        // isPasswordValid has passed; in the profile layout it is the new password.
        return new String(passwdFields[1].getPassword());
    }
    
    /**
     * Return ErrorMsg that will be dispayed if the validation failed
     * return String 
     */
    public String getStartupWizardErrorMsg()
    {
        // Filled only by isPasswordValid; PasswordPageDescriptor calls that before it shows its
        // error dialog.
        return errorMsgForStartupWizard;
    }
    
    /**
     * Checks the wizard layout's field 0 against rules in a fixed order and stops at the first
     * failure with one message. Examples: "abc" is too short, "abcdef " has a trailing space, "
     * abcdef" a leading space, then a mismatch with the confirmation, then "aaaaaa" as a single
     * repeated character.
     */
    public boolean isPasswordValid()
    {
        char [] password = passwdFields[0].getPassword();
        errorMsgForStartupWizard = new String("<html>");
       
        for (int i = 0; i < 2; i++)
        {
            // An empty field returns false with the message left as just "<html>", so no reason
            // text is shown.
            if (passwdFields[i].getPassword().length == 0)
            {
                return false;
            }
        }
      
        //will validate the password here
        if (password.length < 6)
        {
           errorMsgForStartupWizard  = errorMsgForStartupWizard + ERRORMESSAGE_PASSWDTOOSHORT + "<br>";
           errorMsgForStartupWizard = errorMsgForStartupWizard + "</html>";
           return false;
        }
        if (password[password.length-1] == ' ')
        {
            errorMsgForStartupWizard = errorMsgForStartupWizard + ERRORMESSAGE_PASSWDTRAILINGSPACE + "<br>";
            errorMsgForStartupWizard = errorMsgForStartupWizard + "</html>";
            return false;
        }
        if (password[0] == ' ')
        {
            errorMsgForStartupWizard = errorMsgForStartupWizard + ERRORMESSAGE_PASSWDLEADINGSPACE + "<br>";
            errorMsgForStartupWizard = errorMsgForStartupWizard + "</html>";
            return false;
         }
         // The confirmation is compared only after the space checks have passed, so a password
         // with spaces is reported for the spaces, not for the mismatch.
         if (!Arrays.equals(password, passwdFields[1].getPassword()))
         {
             errorMsgForStartupWizard = errorMsgForStartupWizard + ERRORMESSAGE_PASSWDNOTMATCH_STARTUPWIZ + "<br>";
             errorMsgForStartupWizard = errorMsgForStartupWizard + "</html>";
             return false;
         }
         char firstChar = password[0];
         boolean multipleChars = false;
         for( int i = 0; i < password.length; i++)
         {
             if (password[i] != firstChar)
             {
                 multipleChars = true;
                 break;
             }
         }
         if (!multipleChars)
         {
             errorMsgForStartupWizard = errorMsgForStartupWizard + ERRORMESSAGE_PASSWDINVALID + "<br>";
             errorMsgForStartupWizard = errorMsgForStartupWizard + "</html>";
             return false;
         }
        return true;
    }
    
}
