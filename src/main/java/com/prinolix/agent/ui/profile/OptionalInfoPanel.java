/*
 * Builds the optional profile fields (company, department, location, mail stop, cost center,
 * employee ID and a server-labelled custom field) for either the wizard or the profile dialog, and
 * checks that the required ones are filled. For each field the remote utility service supplies a
 * display status that can hide it, mark it required or make it read-only. Values come from the
 * stored user profile when RegistrationData.xml exists in the working directory, otherwise from
 * server defaults. Required fields are collected into requiredFieldsList, which
 * verifyRequiredFields scans to build errorMsg for displayErrorDlg; in wizard mode every text
 * change re-runs that check to enable or disable the wizard's Next button.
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
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Optional Info Panel for StartUpWizard or User Profile panel dialog
 */
public class OptionalInfoPanel
    extends JPanel
    implements DocumentListener
{
    // Key for the optional info panel header.
    private static final String OPTIONALINFO_HEADER =
        "profile.dialog.optional.header";

    /**
     * Resource keys for the field labels; their order fixes the field index shared by every
     * parallel array below and by the switches in getTextLimitValue and getOptionalFieldInfo.
     */
    private static String OPTIONALINFO_COMPANY_RC =
        "profile.dialog.optional.company";
    private static String OPTIONALINFO_DEPARTMENT_RC =
        "profile.dialog.optional.department";
    private static String OPTIONALINFO_LOCATION_RC =
        "profile.dialog.optional.location";
    private static String OPTIONALINFO_MAILSTOP_RC =
        "profile.dialog.optional.mailstop";
    private static String OPTIONALINFO_COSTCENTER_RC =
        "profile.dialog.optional.costcenter";
    private static String OPTIONALINFO_EMPLOYEEID_RC =
        "profile.dialog.optional.employeeid";
    private static String OPTIONALINFO_CUSTOM_RC =
        "profile.dialog.optional.custom";

    /**
     * Resolved once when the class loads, so UIContext must already be able to supply labels by
     * then; getOptionalFieldStatus identifies fields by these localized strings.
     */
    private static String OPTIONALINFO_COMPANY =
          UIContext.getInstance().getLabel(OPTIONALINFO_COMPANY_RC);
    private static String OPTIONALINFO_DEPARTMENT =
          UIContext.getInstance().getLabel(OPTIONALINFO_DEPARTMENT_RC);
    private static String OPTIONALINFO_LOCATION =
          UIContext.getInstance().getLabel(OPTIONALINFO_LOCATION_RC);
    private static String OPTIONALINFO_MAILSTOP =
          UIContext.getInstance().getLabel(OPTIONALINFO_MAILSTOP_RC);
    private static String OPTIONALINFO_COSTCENTER =
          UIContext.getInstance().getLabel(OPTIONALINFO_COSTCENTER_RC);
    private static String OPTIONALINFO_EMPLOYEEID =
          UIContext.getInstance().getLabel(OPTIONALINFO_EMPLOYEEID_RC);
    private static String OPTIONALINFO_CUSTOM =
          UIContext.getInstance().getLabel(OPTIONALINFO_CUSTOM_RC);

    private static String ERRORMESSAGE_TITLE =
        UIContext.getInstance().getMessage("registration.optional.error.title");
    private static String ERRORMESSAGE_FIRSTLINE =
        UIContext.getInstance().getMessage("registration.error.firstline");

    /**
     * Rebuilt by each verifyRequiredFields call; displayErrorDlg shows whatever the last call
     * left, so the check must run before the dialog is shown.
     */
    private String errorMsg;

    // Field names
    private JTextField optionalInfoPanelTextFields[];
    /**
     * Documents installed in the visible fields, indexed like the label arrays; slots stay null
     * for fields that were hidden.
     */
    private JTextFieldLimit optionalPanelTextLimit[];
    /**
     * Parallel arrays: index i in the labels, resource keys and XML names refers to the same
     * field, with the custom field last at index 6.
     */
    private String optionalInfoPanelLabels[]=
    {OPTIONALINFO_COMPANY,
     OPTIONALINFO_DEPARTMENT,
     OPTIONALINFO_LOCATION,
     OPTIONALINFO_MAILSTOP,
     OPTIONALINFO_COSTCENTER,
     OPTIONALINFO_EMPLOYEEID,
     OPTIONALINFO_CUSTOM
    };

    private String optionalInfoPanelLabelRCs[]=
    {OPTIONALINFO_COMPANY_RC,
     OPTIONALINFO_DEPARTMENT_RC,
     OPTIONALINFO_LOCATION_RC,
     OPTIONALINFO_MAILSTOP_RC,
     OPTIONALINFO_COSTCENTER_RC,
     OPTIONALINFO_EMPLOYEEID_RC,
     OPTIONALINFO_CUSTOM_RC
    };

    private String optionalInfoPanelXmlFields[]=
    {"COMPANY","DEPARTMENT","LOCATION","MAILSTOP","COSTCENTER",
            "EMPLOYEEID","CUSTOM"};

    /**
     * Hold the required fields' documents and label texts packed from index 0 in the order they
     * were found, not at their field index.
     */
    private JTextFieldLimit[] requiredFieldsList;
    private String[] requiredFieldLabelText;
    /**
     * Index of the last filled slot in requiredFieldsList, not a count: -1 means none, and two
     * required fields leave it at 1, so loops run to <= numRequiredFields.
     */
    int numRequiredFields = -1;

    // boolean set to true if this panel is used in the Wizard,
    //false if in the Dialog version
    private boolean isWizard;

    // Wizard object
    private Wizard wizard;

    // Containers
    private UserProfileTitledPanel userOptionalInfoPanel = null;
    /**
     * Whether this file exists decides if getOptionalFieldInfo prefers stored profile values over
     * server defaults; the path is fixed from user.dir when the class loads.
     */
    private static String userProfileFileName =
        System.getProperty("user.dir") + System.getProperty("file.separator") +
            "RegistrationData.xml";
    private static File userProfileFile =
        new File(userProfileFileName);

    /**
     * Grey with RGB 128, 128, 128, applied as the text color of read-only fields.
     */
    private static Color disabledTextColor = new Color (128, 128, 128);

    private static final Logger TRACELOG = TraceLog.getTraceLog();

    /**
     * Constructor for OptionalInfoPanel object
     *
     * @param _isWizard true if the panel is used in the wizard
     * @param _wizard reference to the wizard
     */
    public OptionalInfoPanel(boolean _isWizard, Wizard _wizard)
    {
        // wizard is used by the document listener callbacks, which are attached only in wizard
        // mode.
        isWizard = _isWizard;
        wizard = _wizard;
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The wizard version gets 15-pixel side borders; the dialog version only a 10-pixel top
        // margin.
        if(isWizard)
        {
            setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
        }
        else
        {
            setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
        }

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.FIRST_LINE_START;

        c.weightx = 0.8;
        c.weighty = 0.5;
        c.gridx = 0;
        c.gridy = 0;
        // Field building, including every remote status and value lookup, runs here during
        // construction, before the blank filler row is added below it.
        userOptionalInfoPanel =
            createUserOptionalInfoPanel();
        add(userOptionalInfoPanel, c);

        // Add a blank space to absorb extra space
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.8;
        c.weighty = 0.5;
        c.gridx   = 0;
        c.gridy   = 1;
        add(userOptionalInfoPanel.getBlankPanel(),c);

        try
        {
            // Fetches the custom field label; the result is not used
            UtilityService regService =
                Services.getInstance().getUtilityService();
            String s = regService.getCustomFieldLabel();
            s.getBytes();
        }
        catch(RemoteException e)
        {
            TRACELOG.severe(TraceLog.formatException(e));
        }
    }

    /**
     * Method to create the UserOptionalInfoPanel
     *
     * @return UserProfileTitledPanel
     */
    public UserProfileTitledPanel createUserOptionalInfoPanel()
    {
        // Only the first call builds; later calls return the cached panel, which also keeps
        // numRequiredFields from counting the same fields twice.
        if (userOptionalInfoPanel == null)
        {
            // The dialog version uses its own GridBagLayout with explicit rows, while the wizard
            // version adds components in sequence and arranges them afterwards with
            // makeCompactGrid.
            if(!isWizard)
            {
              userOptionalInfoPanel = 
                new UserProfileTitledPanel(OPTIONALINFO_HEADER,
                    BorderFactory.createEmptyBorder(0, 20, 0, 50));
              userOptionalInfoPanel.setLayout(new GridBagLayout());
            }
            else
            {
              userOptionalInfoPanel = 
                new UserProfileTitledPanel(OPTIONALINFO_HEADER,
                    BorderFactory.createEmptyBorder(0, 20, 0, 20));
            }
            // numPairs is 7; every array is sized for all fields, so hidden ones leave null gaps.
            int numPairs = optionalInfoPanelLabels.length;
            // Number of column displayed
            int numColDisplay = 0;
            optionalInfoPanelTextFields = new JTextField[numPairs];
            requiredFieldsList = new JTextFieldLimit[numPairs];
            requiredFieldLabelText = new String[numPairs];
            optionalPanelTextLimit = new JTextFieldLimit[numPairs];

            GridBagConstraints c = new GridBagConstraints();
            c.weightx = 0.8;
            c.weighty = 0.5;
            c.anchor = GridBagConstraints.FIRST_LINE_START;
            c.fill = GridBagConstraints.HORIZONTAL;
            int gridy = 0;
            // Stops before the last index, because the custom field needs a server-supplied label
            // and is handled after the loop.
            for (int i = 0; i < numPairs - 1; i++)
            {
                // A RemoteException inside the lookup yields eHIDDEN, so an unreachable service
                // leaves the field out instead of failing the panel.
                DISPLAYSTATUS eStatus = getOptionalFieldStatus
                        (optionalInfoPanelLabels[i]);
                if(eStatus.equals(DISPLAYSTATUS.eHIDDEN))
                {
                    continue;
                }
                else
                {
                    optionalInfoPanelTextFields[i] = new JTextField(18);
                    optionalPanelTextLimit[i] = 
                      new JTextFieldLimit(getTextLimitValue(i));
                    Box b;                      
                    if(eStatus.equals(DISPLAYSTATUS.eREQUIRED))
                    {          
                        b = userOptionalInfoPanel.createLabelBox(
                                optionalInfoPanelLabelRCs[i], 
                                optionalInfoPanelTextFields[i],
                                true);                  
                        // Pre-increment moves from -1 to 0 for the first required field; for
                        // example, required company and cost center fill slots 0 and 1 and leave
                        // numRequiredFields at 1.
                        requiredFieldsList[++numRequiredFields] = 
                          optionalPanelTextLimit[i];
                        requiredFieldLabelText[numRequiredFields] = 
                          optionalInfoPanelLabels[i];
                     }
                     else
                     {                  
                        b = userOptionalInfoPanel.createLabelBox(
                             optionalInfoPanelLabelRCs[i],
                             optionalInfoPanelTextFields[i],
                             false);
                    }                    
                    // In the dialog each label and each field gets its own row, so gridy advances
                    // twice per field; the label row has no inset and the field row a 10-pixel
                    // bottom inset to separate pairs.
                    if (!isWizard)
                    {
                        c.gridx = 0;
                        c.gridy = gridy++;
                        c.insets = new Insets(0,0,0,0);
                        userOptionalInfoPanel.add(b,c);                        
                    }
                    else
                    {
                        userOptionalInfoPanel.add(b);
                    }
                    // Read-only fields still receive their loaded value below, only uneditable and
                    // greyed.
                    if(eStatus.equals(DISPLAYSTATUS.eREADONLY))
                    {
                        optionalInfoPanelTextFields[i].setEditable(false);
                        optionalInfoPanelTextFields[i].setForeground
                            (disabledTextColor);
                    }    
                    // The document is set before the text, so the value loaded next goes into the
                    // JTextFieldLimit that verifyRequiredFields later reads.
                    optionalInfoPanelTextFields[i].setDocument
                        (optionalPanelTextLimit[i]);
                    optionalInfoPanelTextFields[i].setText
                        (getOptionalFieldInfo(i));
                    if(!isWizard)
                    {
                        c.gridx = 0;
                        c.gridy = gridy++;
                        c.insets = new Insets(0,0,10,0);            
                        userOptionalInfoPanel.add
                          (optionalInfoPanelTextFields[i],c);
                    }
                    else
                    {
                        // Only wizard fields get this listener, so live enabling of Next happens
                        // only in the wizard version.
                        userOptionalInfoPanel.add(optionalInfoPanelTextFields[i]);
                        optionalInfoPanelTextFields[i].getDocument().addDocumentListener(this);
                    }                                          
                    // Count a row for display
                    numColDisplay++;
                }
            }

            // Custom fields
            String customLabel = "";
        
            // Get custom field label from the server
            try
            {
                // A RemoteException leaves customLabel empty, which skips the custom field
                // entirely.
                UtilityService utilService =
                    Services.getInstance().getUtilityService();
                customLabel = utilService.getCustomFieldLabel();
            }
            catch(RemoteException e)
            {
                TRACELOG.severe(TraceLog.formatException(e));
            }

            // Add the custom field if the server provides a label for it
            if(!customLabel.equals (""))
            {
                // The custom field's status is looked up through its localized label, the last
                // entry of optionalInfoPanelLabels.
                DISPLAYSTATUS eStatus = getOptionalFieldStatus
                    (optionalInfoPanelLabels[numPairs - 1]);
                if (eStatus.equals (DISPLAYSTATUS.eHIDDEN))
                {
                    // Do not display on UI
                }
                else
                {
                    // The custom field uses index numPairs - 1, which is 6, for its text field,
                    // its document and its text length of 255.
                    optionalInfoPanelTextFields[numPairs - 1]
                        = new JTextField(18);
                    // Set TextLimit Value for Custom Free Text Field.
                    optionalPanelTextLimit[numPairs - 1]
                        = new JTextFieldLimit (getTextLimitValue (numPairs - 1));
                    JLabel l;
                    if(eStatus.equals(DISPLAYSTATUS.eREQUIRED))
                    {
                        // Unlike the other fields, the label text is the server's custom label
                        // rather than a resource key; when required, an HTML red asterisk precedes
                        // it.
                        l = new JLabel
                        ("<html><font color=red>*</font><font color=black>" +
                          customLabel + ":</font></html>");
                    // The error message will list customLabel itself for this field when it is
                    // empty.
                    requiredFieldsList[++numRequiredFields] =
                         optionalPanelTextLimit[numPairs-1];
                    requiredFieldLabelText[numRequiredFields] = customLabel;
                 }
                 else
                 {                  
                    l = new JLabel (customLabel);
                 }
                 if (!isWizard)
                 {
                     c.gridx = 0;
                     c.gridy = gridy++;
                     c.insets = new Insets(0,0,0,0);
                     userOptionalInfoPanel.add(l,c);                        
                 }
                 else
                 {
                     userOptionalInfoPanel.add(l);
                 }
                 if(eStatus.equals(DISPLAYSTATUS.eREADONLY))
                 {
                     optionalInfoPanelTextFields[numPairs - 1].setEditable(false);
                     optionalInfoPanelTextFields[numPairs - 1].setForeground
                       (disabledTextColor);
                 }    
                 optionalInfoPanelTextFields[numPairs - 1].setDocument
                     (optionalPanelTextLimit[numPairs - 1]);
                 optionalInfoPanelTextFields[numPairs - 1].setText
                     (getOptionalFieldInfo(numPairs - 1));
                 if(!isWizard)
                 {
                     c.gridx = 0;
                     c.gridy = gridy++;
                     c.insets = new Insets(0,0,10,0);            
                     userOptionalInfoPanel.add
                       (optionalInfoPanelTextFields[numPairs - 1],c);
                 }
                 else
                 {
                     userOptionalInfoPanel.add(optionalInfoPanelTextFields
                          [numPairs - 1]);
                     optionalInfoPanelTextFields[numPairs - 1].getDocument().
                            addDocumentListener(this);
                 }
                 // Count a row for display
                 numColDisplay++;
                }
            }
            // numColDisplay counts visible fields of one label and one text field each, so the
            // grid gets that many rows and two columns; for example, five visible fields give a 5
            // by 2 grid of ten components.
            if(isWizard)
            {
                SpringUtilities.makeCompactGrid
                    (userOptionalInfoPanel, numColDisplay, 2, 10, 5, 10, 10);
            }
        }
        return userOptionalInfoPanel;
    }

    /**
     * Returns the display status of an optional field
     *
     * @param label a label of an optional field
     */
    private DISPLAYSTATUS getOptionalFieldStatus(String label)
    {
        try
        {
            UtilityService regService = 
                Services.getInstance().getUtilityService();
            // Matching is by localized label text, so if two labels resolve to the same string,
            // the earlier branch in this chain wins.
            if (label.equals(OPTIONALINFO_COMPANY))
            {
                return regService.getProfileFieldStatus().getCompanyStatus();
            }
            else if (label.equals(OPTIONALINFO_DEPARTMENT))
            {
                return regService.getProfileFieldStatus().getDepartmentStatus();
            }
            else if (label.equals(OPTIONALINFO_LOCATION))
            {
                return regService.getProfileFieldStatus().getLocationStatus();
            }
            else if (label.equals(OPTIONALINFO_MAILSTOP))
            {
                return regService.getProfileFieldStatus().getMailStopStatus();
            }
            else if (label.equals(OPTIONALINFO_COSTCENTER))
            {
                return regService.getProfileFieldStatus().getCostCenterStatus();
            }
            else if (label.equals(OPTIONALINFO_EMPLOYEEID))
            {
                return regService.getProfileFieldStatus().getEmployeeIDStatus();
            }
            else if (label.equals(OPTIONALINFO_CUSTOM))
            {
                return regService.getProfileFieldStatus().getCustomStatus();
            }
        }
        catch(RemoteException e)
        {
            TRACELOG.severe(TraceLog.formatException(e));
            return DISPLAYSTATUS.eHIDDEN;
        }
        // Null is returned for an unmatched label; a failed remote call hides the field.
        return null;
    }

     /**
     * Get optional Field Info to be displayed
     *
     * @return String value of the Optional Field
     */
    private String getOptionalFieldInfo(int num)
    {
        // With the profile file present, each field shows its stored value unless that is the
        // empty string, when the server default is used instead; for example, an empty stored
        // department returns defaultValue.getDepartment().
        if(userProfileFile.exists())
        {
            try
            {
                UtilityService utilService = 
                    Services.getInstance().getUtilityService();
                CNSUserProfile userProfile = 
                    utilService.getUserProfile();
                CNSProfileFieldDefaultValue defaultValue =
                    utilService.getProfileFieldDefaultValue();

                // Cases follow the label array order, 0 for company through 6 for custom; any
                // other index falls through to the final null.
                switch(num)
                {
                    case 0:
                        if(userProfile.getCompany().equals(""))
                        {
                            return defaultValue.getCompany();
                        }
                        else
                        {
                            return userProfile.getCompany();
                        }
                    case 1:
                        if(userProfile.getDepartment().equals(""))
                        {
                            return defaultValue.getDepartment();
                        }
                        else
                        {
                            return userProfile.getDepartment();
                        }
                    case 2:
                        if(userProfile.getLocation().equals(""))
                        {
                            return defaultValue.getLocation();
                        }
                        else
                        {
                            return userProfile.getLocation();
                        }
                    case 3:
                        if(userProfile.getMailStop().equals(""))
                        {
                            return defaultValue.getMailStop();
                        }
                        else
                        {
                            return userProfile.getMailStop();
                        }
                    case 4:
                        if(userProfile.getCostCenter().equals(""))
                        {
                            return defaultValue.getCostCenter();
                        }
                        else
                        {
                            return userProfile.getCostCenter();
                        }
                    case 5:
                        if(userProfile.getEmployeeId().equals(""))
                        {
                            return defaultValue.getEmployeeId();
                        }
                        else
                        {
                            return userProfile.getEmployeeId();
                        }
                    case 6:
                        if(userProfile.getCustom().equals(""))
                        {
                            return defaultValue.getCustom();
                        }
                        else
                        {
                            return userProfile.getCustom();
                        }
                }
            }
            catch(RemoteException e)
            {
                TRACELOG.severe(TraceLog.formatException(e));
            }
        }
        else
        {
            try
            {
                UtilityService utilService = 
                    Services.getInstance().getUtilityService();
                CNSProfileFieldDefaultValue defaultValue = 
                    utilService.getProfileFieldDefaultValue();                
                switch(num)
                {
                    case 0:
                        return defaultValue.getCompany();
                    case 1:
                        return defaultValue.getDepartment();
                    case 2:
                        return defaultValue.getLocation();
                    case 3:
                        return defaultValue.getMailStop();
                    case 4:
                        return defaultValue.getCostCenter();
                    case 5:
                        return defaultValue.getEmployeeId();
                    case 6:
                        return defaultValue.getCustom();
                }
            }
            catch(RemoteException e)
            {
               e.printStackTrace();
            }
        }
        // Reached after a RemoteException in either branch, or for an index outside 0 to 6.
        return null;
    }

     /**
     * Set the TextFieldLimit for the Optional Text Fields
     *
     * @param num number of the OptionalInfo Text Field
     * @return int the TextFieldLimit Value 
     */
    private int getTextLimitValue(int num)
    {
        // Lengths by field index: 64 for company and department, 32 for location, 16 for mail
        // stop, cost center and employee ID, 255 for custom; an index outside 0 to 6 gives 0.
        int textLimit = 0;
        switch(num)
        {
            case 0:
                textLimit = 64;
                break;
            case 1:
                textLimit = 64;
                break;
            case 2:
                textLimit = 32;
                break;
            case 3:
                textLimit = 16; 
                break;
            case 4:
                textLimit = 16;
                break;
            case 5:
                textLimit = 16;
                break;
            case 6:
                textLimit = 255;
                break;
        }
        return textLimit;
    }


    /**
     *  Method to get the all the optional Information Text Fields
     *
     * @return JTextField[] the array of optional Info Text Fields
     */
    public JTextField[] getOptionalInfoPanelTextFields()
    {
        // Returns the live array, with null slots for fields that were not shown.
        return optionalInfoPanelTextFields;
    }

    /**
     *  Method to get the XML field names of the optional Information Fields
     *
     * @return String[] the array of optional Info XML field names
     */
    public String[] getOptionalInfoPanelXmlFields()
    {
        // Names follow the same index order as the text field array, so callers can pair element i
        // of each.
        return optionalInfoPanelXmlFields;
    }

    /**
     * Method to ensure the required fields have a value
     */
    public boolean verifyRequiredFields()
    {
        // With no required fields the loop never runs, and the result is true with a message
        // holding only the first line.
        boolean result = true;
        errorMsg =
          new String("<html>" + ERRORMESSAGE_FIRSTLINE + "<br><br>");
        for(int i=0;i<=numRequiredFields;i++)
        {
            try
            {
                // A field counts as missing only when its text is exactly empty, so whitespace
                // passes; each missing label is appended followed by a line break.
                if(requiredFieldsList[i].getText(0,
                    requiredFieldsList[i].getLength()).equals(""))
                {
                    result = false;
                    errorMsg = errorMsg + requiredFieldLabelText[i] + "<br>";
                }
            }
            catch(BadLocationException e)
            {
                // If reading the text fails, the exception is logged and the field is treated as
                // filled.
                TRACELOG.severe(TraceLog.formatException(e));
            }
        }  
        errorMsg = errorMsg + "</html>";
        return result;
    }

    public void displayErrorDlg()
    {
        // Shows the message from the latest verifyRequiredFields call under the product name and
        // registers the dialog with the shared sequencer instead of showing it directly.
        ErrorDialog d = new
                ErrorDialog(errorMsg,Brand.getInstance().getProductName());
        d.setMessageTitle(ERRORMESSAGE_TITLE);

        ModalDialogSequencer.getInstance().registerDialog(d);
    }
    
    /**
     * Each of the three document callbacks re-runs the full required-field check on any edit and
     * sets the wizard's Next button from the result, rebuilding errorMsg as it goes.
     */
    public void changedUpdate(DocumentEvent e)
    {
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
     * Same check after characters are inserted, so filling the last empty required field enables
     * Next at once.
     */
    public void insertUpdate(DocumentEvent e)
    {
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
     * Same check after removal, so clearing a required field disables Next at once.
     */
    public void removeUpdate(DocumentEvent e)
    {
        if (verifyRequiredFields())
        {
            wizard.enableNextButton();
        }
        else
        {
            wizard.disableNextButton();
        }
    }
}
