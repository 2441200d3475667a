/*
 * Collects what the user entered in the registration panels into one XML string and writes it to a
 * fixed file under the working directory. Elements are added in a fixed order: name fields, EMAIL,
 * phone fields when that panel is shown, address fields when an address panel is given, then
 * optional fields, all inside a REGISTRATIONFIELDS root element. Element names come from string
 * arrays that line up by index with the panels' text-field arrays. getXMLFileName exposes the same
 * path that the write uses.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.util.XmlUtils;

import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class RegistrationXmlUtil {
    /**
     * Index i here pairs with namePanel.getNamePanelTextFields()[i], so that array needs at least
     * three entries.
     */
    private String[] namePanelXmlFields    = {"FIRSTNAME", "MIDDLENAME", "LASTNAME"};
    /**
     * This array lines up by index with addressPanel.getAddressPanelTextFields(); COUNTRY and
     * STATE are normally read from combo boxes instead. For a country other than the United States
     * or Canada, STATE comes from text field index 5.
     */
    private String[] addressPanelXmlFields = {"COUNTRY", "ADDRESS1", "ADDRESS2", "ADDRESS3", "CITY", "STATE", "POSTALCODE"};
    /**
     * The path is built once at class load from user.dir, for example
     * <user.dir>/Log/RegistrationData.xml, so changing user.dir later has no effect.
     */
    private static final String userProfileFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + "Log" + System.getProperty("file.separator") + "RegistrationData.xml";

    private static final File userProfileFile = new File(userProfileFileName);

    /* Method to write the contents of the panels to an xml file */
    public void CreateRegistrationXmlFile(NamePanel namePanel, AddressPanel addressPanel, OptionalInfoPanel optionalInfoPanel)
    {
        StringBuffer xml   = new StringBuffer("<REGISTRATIONFIELDS>");
        JTextField[] namePanelTextFields = namePanel.getNamePanelTextFields();
        String[] optionalInfoPanelXmlFields = optionalInfoPanel.getOptionalInfoPanelXmlFields();
        JTextField[] optionalInfoPanelTextFields = optionalInfoPanel.getOptionalInfoPanelTextFields();
        JTextField emailTextField = namePanel.getEmailTextField();
        String[] phoneNumPanelXmlFields = namePanel.getphoneNumXmlFields();
        JTextField[] phoneNumTextFields = namePanel.getPhoneNumTextFields();

        for (int i= 0; i < namePanelXmlFields.length; i++)
        {
            xml.append(XmlUtils.formXmlString(namePanelXmlFields[i], namePanelTextFields[i].getText(), true));
        }
        xml.append(XmlUtils.formXmlString("EMAIL", emailTextField.getText(), true));
        /* Check to see if these fields are displayed */
        if (namePanel.displayPhoneNumPanel())
        {
            for (int i= 0; i < phoneNumPanelXmlFields.length; i++)
            {
                // A null text field means that phone field was not created, and its element is
                // left out.
                if (phoneNumTextFields[i] != null)
                    xml.append(XmlUtils.formXmlString(phoneNumPanelXmlFields[i], phoneNumTextFields[i].getText(), true));
            }
        }
        /* Check to see if these fields are displayed */
        if (addressPanel != null)
        {
            JTextField[] addressPanelTextFields = addressPanel.getAddressPanelTextFields();
            JComboBox countryList     = addressPanel.getCountryList();
            JComboBox stateList       = addressPanel.getStateList();
            JComboBox provinceList    = addressPanel.getProvinceList();
            
            for (int i= 0; i < addressPanelXmlFields.length; i++)
            {
                /* Special cases for these fields as they are combo boxes */
                if (addressPanelXmlFields[i].equals("COUNTRY"))
                {
                    // The entry at index 0 is never written, so COUNTRY is omitted whenever the
                    // first item is selected.
                    if((countryList.getSelectedIndex() != 0))
                        xml.append(XmlUtils.formXmlString(addressPanelXmlFields[i], countryList.getSelectedItem().toString(), true));
                }
                else if (addressPanelXmlFields[i].equals("STATE"))
                {
                    // The selected country is compared with the localized labels. The United
                    // States label takes the state combo, Canada takes the province combo, and any
                    // other country falls back to the free-text field; index 0 of either combo is
                    // skipped as for COUNTRY.
                    if (countryList.getSelectedItem().equals(UIContext.getInstance().getLabel("edit_profile.country.unitedstates")))
                    {
                        if((stateList.getSelectedIndex() != 0))
                            xml.append(XmlUtils.formXmlString(addressPanelXmlFields[i], stateList.getSelectedItem().toString(), true));
                    }
                    else if (countryList.getSelectedItem().equals(UIContext.getInstance().getLabel("edit_profile.country.canada")))
                    {
                        if((provinceList.getSelectedIndex() != 0))
                            xml.append(XmlUtils.formXmlString(addressPanelXmlFields[i], provinceList.getSelectedItem().toString(), true));
                    }
                    else
                    {
                        xml.append(XmlUtils.formXmlString(addressPanelXmlFields[i], addressPanelTextFields[i].getText(), true));
                    }
                }
                else
                {
                    xml.append(XmlUtils.formXmlString(addressPanelXmlFields[i], addressPanelTextFields[i].getText(), true));
                }
            }
        }
        /* Check to see if these fields are displayed */
        for (int i= 0; i < optionalInfoPanelXmlFields.length; i++)
        {
            // As with the phone fields, a null text field leaves its element out.
            if (optionalInfoPanelTextFields[i] != null)
                xml.append(XmlUtils.formXmlString(optionalInfoPanelXmlFields[i], optionalInfoPanelTextFields[i].getText(), true));
        }
        xml.append("</REGISTRATIONFIELDS>");
        try
        {
            LogFileWriter fw = new LogFileWriter(userProfileFile);
            fw.write(xml.toString());
            fw.close();
        }
        catch(IOException e)
        {
            // The exception is only printed, so the caller gets no sign that the file was not
            // written.
            e.printStackTrace();
        }
    }   


    /**
     * Returns the same File path that CreateRegistrationXmlFile writes, so other code can locate
     * the file.
     */
    public static String getXMLFileName()
    {
        return userProfileFile.toString();
    }


    public RegistrationXmlUtil(){}
}
