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
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AddressPanel extends JPanel implements DocumentListener {

	private static final String CONTACTINFO_HEADER = "profile.dialog.contact.header";

	class StateZipInfo {
		public String state;
		public String zip;

		public StateZipInfo(String _state, String _zip) {
			state = _state;
			zip = _zip;
		}
	}

	private static final Color Color = null;

	private static String CONTACTINFO_COUNTRY_RC = "profile.dialog.contact.country";
	private static String CONTACTINFO_ADDLINE1_RC = "profile.dialog.contact.addline1";
	private static String CONTACTINFO_ADDLINE2_RC = "profile.dialog.contact.addline2";
	private static String CONTACTINFO_ADDLINE3_RC = "profile.dialog.contact.addline3";
	private static String CONTACTINFO_CITY_RC = "profile.dialog.contact.city";
	private static String CONTACTINFO_STATE_RC = "profile.dialog.contact.state";
	private static String CONTACTINFO_PROVINCE_RC = "edit_profile.region.CA.region";
	private static String CONTACTINFO_PREFECTURE_RC = "edit_profile.region.JP.region";
	private static String CONTACTINFO_COUNTY_RC = "edit_profile.region.UK.region";
	private static String CONTACTINFO_REGION_RC = "profile.dialog.contact.region";
	private static String CONTACTINFO_ZIPCODE_RC = "profile.dialog.contact.zipcode";
	private static String CONTACTINFO_POSTAL_RC = "profile.dialog.contact.postalcode";

	/**
	 * These labels are resolved once when the class loads, so UIContext must be ready before
	 * AddressPanel is first used. A later change of locale does not affect them.
	 */
	private static String CONTACTINFO_COUNTRY = UIContext.getInstance().getLabel(CONTACTINFO_COUNTRY_RC);
	private static String CONTACTINFO_ADDLINE1 = UIContext.getInstance().getLabel(CONTACTINFO_ADDLINE1_RC);
	private static String CONTACTINFO_ADDLINE2 = UIContext.getInstance().getLabel(CONTACTINFO_ADDLINE2_RC);
	private static String CONTACTINFO_ADDLINE3 = UIContext.getInstance().getLabel(CONTACTINFO_ADDLINE3_RC);
	private static String CONTACTINFO_CITY = UIContext.getInstance().getLabel(CONTACTINFO_CITY_RC);
	private static String CONTACTINFO_STATE = UIContext.getInstance().getLabel(CONTACTINFO_STATE_RC);
	private static String CONTACTINFO_PROVINCE = UIContext.getInstance().getLabel(CONTACTINFO_PROVINCE_RC);
	private static String CONTACTINFO_PREFECTURE = UIContext.getInstance().getLabel(CONTACTINFO_PREFECTURE_RC);
	private static String CONTACTINFO_COUNTY = UIContext.getInstance().getLabel(CONTACTINFO_COUNTY_RC);
	private static String CONTACTINFO_REGION = UIContext.getInstance().getLabel(CONTACTINFO_REGION_RC);
	private static String CONTACTINFO_ZIPCODE = UIContext.getInstance().getLabel(CONTACTINFO_ZIPCODE_RC);
	private static String CONTACTINFO_POSTAL = UIContext.getInstance().getLabel(CONTACTINFO_POSTAL_RC);

	private static String COUNTRY_JAPAN = UIContext.getInstance().getLabel("edit_profile.country.japan");
	private static String COUNTRY_CANADA = UIContext.getInstance().getLabel("edit_profile.country.canada");
	private static String COUNTRY_UK = UIContext.getInstance().getLabel("edit_profile.country.unitedkingdom");
	private static String COUNTRY_US = UIContext.getInstance().getLabel("edit_profile.country.unitedstates");
	private static String COUNTRY_FRANCE = UIContext.getInstance().getLabel("edit_profile.country.france");
	private static String COUNTRY_GERMAN = UIContext.getInstance().getLabel("edit_profile.country.germany");

	private static String[] COUNTRYNAMES;
	private static String[] STATENAMES;
	private static String[] PROVINCENAMES;

	private String errorMsg;
	private static String ERRORMESSAGE_TITLE = UIContext.getInstance().getMessage("registration.address.error.title");
	private static String ERRORMESSAGE_FIRSTLINE = UIContext.getInstance().getMessage("registration.error.firstline");
	private static String ERRORMESSAGE_STATE = UIContext.getInstance().getMessage("registration.address.error.state");
	private static String ERRORMESSAGE_PROVINCE = UIContext.getInstance().getMessage(
			"registration.address.error.province");
	private static String ERRORMESSAGE_ZIP = UIContext.getInstance().getMessage("registration.address.error.zip");

	private JTextField[] addressPanelTextFields;
	private JTextFieldLimit[] addressPanelTextLimit;
	/**
	 * The order of these labels fixes the field indices used throughout: 0 country, 1 to 3 address
	 * lines, 4 city, 5 state, 6 zip. verifyRequiredFields, displayAddressPanelInfo and
	 * getTextLimitValue use these numbers directly. addressPanelLabelRCs must list the keys in the
	 * same order.
	 */
	private String[] addressPanelLabels = { CONTACTINFO_COUNTRY, CONTACTINFO_ADDLINE1, CONTACTINFO_ADDLINE2,
			CONTACTINFO_ADDLINE3, CONTACTINFO_CITY, CONTACTINFO_STATE, CONTACTINFO_ZIPCODE };
	private String[] addressPanelLabelRCs = { CONTACTINFO_COUNTRY_RC, CONTACTINFO_ADDLINE1_RC, CONTACTINFO_ADDLINE2_RC,
			CONTACTINFO_ADDLINE3_RC, CONTACTINFO_CITY_RC, CONTACTINFO_STATE_RC, CONTACTINFO_ZIPCODE_RC };
	private JComboBox countryList;
	private JComboBox stateList;
	private JComboBox provinceList;
	private JLabel stateLabel;
	private JLabel zipcodeLabel;
	private Box stateBox, zipcodeBox;
	private JPanel stateOrRegion;

	private boolean isWizard; // indicates whether this panel is part of a
								// wizard container or not

	private UserProfileTitledPanel userAddressPanel = null;
	private Wizard wizard;

	boolean isAddressRequired;
	boolean isAddressReadOnly;

	/**
	 * The profile is read from the service only when this file exists; see isAddressInfoAvailable.
	 */
	private static String userProfileFileName = System.getProperty("user.dir")
			+ System.getProperty("file.separator")
			+ "RegistrationData.xml";
	private static File userProfileFile = new File(userProfileFileName);
	private static Color disabledTextColor = new Color(128, 128, 128);

	/** a map of countries and appropriate state and zip info */
	private Map<String, StateZipInfo> stateZipInfoMap;

	/**
	 * Matches trailing whitespace. Names from the resources and from the profile are trimmed with
	 * it so they compare equal.
	 */
	private static String TRAILINGSPACE = "\\s+$";
	private static String locale = System.getProperty("user.language");

	private static final Logger TRACELOG = TraceLog.getTraceLog();

	/**
	 * Creates a new AddressPanel object.
	 * 
	 * @param _isWizard
	 *            indicate whether to use in a wizard
	 * @param _wizard
	 *            the wizard object this panel used for
	 */
	public AddressPanel(boolean _isWizard, Wizard _wizard) {
		isWizard = _isWizard;
		wizard = _wizard;
		DISPLAYSTATUS eStatus = DISPLAYSTATUS.eEDITABLE;

		// Keys are localized country names, so a lookup succeeds only on an exact label match. The
		// six entries are the same countries isZipCodeRequiredCountry accepts.
		stateZipInfoMap = new HashMap<String, StateZipInfo>();

		// country name to the resource keys of its state and zip labels
		stateZipInfoMap.put(COUNTRY_JAPAN, new StateZipInfo(CONTACTINFO_PREFECTURE_RC, CONTACTINFO_POSTAL_RC));
		stateZipInfoMap.put(COUNTRY_CANADA, new StateZipInfo(CONTACTINFO_PROVINCE_RC, CONTACTINFO_POSTAL_RC));
		stateZipInfoMap.put(COUNTRY_UK, new StateZipInfo(CONTACTINFO_COUNTY_RC, CONTACTINFO_POSTAL_RC));
		stateZipInfoMap.put(COUNTRY_US, new StateZipInfo(CONTACTINFO_STATE_RC, CONTACTINFO_ZIPCODE_RC));
		stateZipInfoMap.put(COUNTRY_FRANCE, new StateZipInfo(CONTACTINFO_REGION_RC, CONTACTINFO_POSTAL_RC));
		stateZipInfoMap.put(COUNTRY_GERMAN, new StateZipInfo(CONTACTINFO_REGION_RC, CONTACTINFO_POSTAL_RC));

		try {
			UtilityService regService = Services.getInstance().getUtilityService();
			Services.getInstance().getRetrieveService();
			
			eStatus = regService.getProfileFieldStatus().getAddressInfoStatus();
		} catch (RemoteException e) {
			TRACELOG.severe(TraceLog.formatException(e));
		}

		// A RemoteException leaves eStatus at eEDITABLE, so the address is then neither required
		// nor read-only. These flags must be set before createUserAddressPanel, which reads them
		// for the required markers and the read-only state.
		isAddressRequired = eStatus.equals(DISPLAYSTATUS.eREQUIRED);
		isAddressReadOnly = eStatus.equals(DISPLAYSTATUS.eREADONLY);

		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		if (isWizard) {
			setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
		} else {
			setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		}

		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;

		c.weightx = 0.8;
		c.weighty = 0.5;
		c.gridx = 0;
		c.gridy = 0;
		userAddressPanel = createUserAddressPanel();
		add(userAddressPanel, c);

		// Population runs before setActionListeners, so the selections made while filling in the
		// panel fire no country or state handler. In wizard mode the text fields already report to
		// this panel, so each setText below re-evaluates the Next button.
		displayAddressPanelInfo();
		setActionListeners();
	}

	/**
	 * create user profile's address panel
	 * 
	 * @return the address panel
	 */
	public UserProfileTitledPanel createUserAddressPanel() {
		if (!isWizard) {
			userAddressPanel = new UserProfileTitledPanel(CONTACTINFO_HEADER,
					BorderFactory.createEmptyBorder(0, 20, 0, 50));
			userAddressPanel.setLayout(new GridBagLayout());
		} else {
			userAddressPanel = new UserProfileTitledPanel(CONTACTINFO_HEADER,
					BorderFactory.createEmptyBorder(0, 10, 0, 0));
		}

		GridBagConstraints c = new GridBagConstraints();

		c.weightx = 0.8;
		c.weighty = 0.5;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		int gridy = 0;

		int numPairs = addressPanelLabels.length;
		addressPanelTextFields = new JTextField[numPairs];
		addressPanelTextLimit = new JTextFieldLimit[numPairs];
		Box b;

		stateLabel = new JLabel(CONTACTINFO_STATE);
		stateOrRegion = new JPanel();
		getCountryAndRegionNameList();
		countryList = new JComboBox(COUNTRYNAMES);
		stateList = new JComboBox(STATENAMES);
		provinceList = new JComboBox(PROVINCENAMES);

		for (int i = 0; i < numPairs; i++) {
			addressPanelTextFields[i] = new JTextField(18);
			addressPanelTextLimit[i] = new JTextFieldLimit(getTextLimitValue(i));
			// The limited document replaces the field's default one, so document listeners must be
			// attached after this call. Attached earlier, they would stay on the discarded
			// document.
			addressPanelTextFields[i].setDocument(addressPanelTextLimit[i]);

			if (addressPanelLabels[i].equals(CONTACTINFO_ADDLINE1) || addressPanelLabels[i].equals(CONTACTINFO_CITY)) {
				b = userAddressPanel.createLabelBox(addressPanelLabelRCs[i], addressPanelTextFields[i],
						isAddressRequired);
			} else if (addressPanelLabels[i].equals(CONTACTINFO_COUNTRY)) {
				b = userAddressPanel.createLabelBox(addressPanelLabelRCs[i], countryList, isAddressRequired);
			} else if (addressPanelLabels[i].equals(CONTACTINFO_STATE)) {
				stateLabel = new JLabel(addressPanelLabels[i]);
				stateBox = userAddressPanel.createLabelBox(stateLabel, addressPanelLabelRCs[i],
						addressPanelTextFields[i], isAddressRequired);
				b = stateBox;
			} else if (addressPanelLabels[i].equals(CONTACTINFO_ZIPCODE)) {
				zipcodeLabel = new JLabel(addressPanelLabels[i]);
				zipcodeBox = userAddressPanel.createLabelBox(zipcodeLabel, addressPanelLabelRCs[i],
						addressPanelTextFields[i], isAddressRequired);
				b = zipcodeBox;
			} else {
				// optional address fields
				b = userAddressPanel.createLabelBox(addressPanelLabelRCs[i], addressPanelTextFields[i], false);
			}

			// Outside the wizard each field takes two grid rows, label above input, so seven
			// fields use rows 0 to 13.
			if (!isWizard) {
				c.gridx = 0;
				c.gridy = gridy++;
				c.insets = new Insets(0, 0, 0, 0);
				userAddressPanel.add(b, c);
			} else {
				userAddressPanel.add(b);
			}

			if (addressPanelLabels[i].equals(CONTACTINFO_COUNTRY)) {
				// No listener is attached yet, so this selection fires no handler.
				countryList.setSelectedIndex(0);
				if (isAddressReadOnly) {
					countryList.setEnabled(false);
				}

				if (!isWizard) {
					c.gridx = 0;
					c.gridy = gridy++;
					c.gridwidth = 2;
					c.insets = new Insets(0, 0, 5, 0);
					userAddressPanel.add(countryList, c);
				} else {
					userAddressPanel.add(countryList);
					userAddressPanel.add(new JLabel("     "));
				}
			} else if (addressPanelLabels[i].equals(CONTACTINFO_STATE)) {
				if (isAddressReadOnly) {
					addressPanelTextFields[i].setEditable(false);
					addressPanelTextFields[i].setForeground(disabledTextColor);
				}

				stateOrRegion.setLayout(new BoxLayout(stateOrRegion, BoxLayout.Y_AXIS));
				// Only the state combo is placed at first. The state text field is handed to the
				// label box but appears only when repaintStateOrRegion swaps it in for a country
				// other than the US or Canada.
				stateOrRegion.add(stateList);
				stateList.setSelectedIndex(0);
				if (isAddressReadOnly) {
					stateList.setEnabled(false);
					provinceList.setEnabled(false);
				}

				if (!isWizard) {
					c.gridx = 0;
					c.gridy = gridy++;
					c.gridwidth = 2;
					c.insets = new Insets(0, 0, 5, 0);
					userAddressPanel.add(stateOrRegion, c);
				} else {
					userAddressPanel.add(stateOrRegion);
					// Document listeners are attached only in wizard mode, where insertUpdate and
					// removeUpdate drive the Next button. Outside the wizard, typing triggers no
					// validation.
					addressPanelTextFields[i].getDocument().addDocumentListener(this);
					userAddressPanel.add(new JLabel("   "));
				}
			} else {
				if (isAddressReadOnly) {
					addressPanelTextFields[i].setEditable(false);
					addressPanelTextFields[i].setForeground(disabledTextColor);
				}

				if (!isWizard) {
					c.gridx = 0;
					c.gridy = gridy++;
					c.gridwidth = 2;
					c.insets = new Insets(0, 0, 5, 0);
					userAddressPanel.add(addressPanelTextFields[i], c);
				} else {
					userAddressPanel.add(addressPanelTextFields[i]);
					addressPanelTextFields[i].getDocument().addDocumentListener(this);
					userAddressPanel.add(new JLabel("     "));
				}
			}
		}

		// Lay out the panel
		if (isWizard) {
			// Each wizard row adds exactly three components: a label box, an input and a spacer
			// label. The grid is therefore numPairs rows by 3 columns, which for seven fields is
			// 21 components. Adding or dropping one component in any row shifts every cell after
			// it.
			SpringUtilities.makeCompactGrid(userAddressPanel, numPairs, 3, 10, 5, // initX
																					// and
																					// initY
					10, 10); // xPad and yPad
		}

		return userAddressPanel;
	}

	/**
	 * get the text fields of the address panel
	 * 
	 * @return the text fields of the address panel
	 */
	public JTextField[] getAddressPanelTextFields() {
		return addressPanelTextFields;
	}

	public JComboBox getCountryList() {
		return countryList;
	}

	public JComboBox getProvinceList() {
		return provinceList;
	}

	/**
	 * get the country names array
	 * 
	 * @return the country name array
	 */
	public String[] getContryNames() {
		return COUNTRYNAMES;
	}

	/**
	 * get the state combo box. This is for US country only.
	 * 
	 * @return the state combo box
	 */
	public JComboBox getStateList() {
		return stateList;
	}

	/**
	 * get the state names array
	 * 
	 * @return the state name array
	 */
	public String[] getStateNames() {
		return STATENAMES;
	}

	/**
	 * verify if required fields have proper input values
	 * 
	 * @return true if all fields correct, false otherwise
	 */
	public boolean verifyRequiredFields() {
		// If address is not a required field, don't validate
		if (!isAddressRequired) {
			return true;
		}
		boolean result = true;
		// The message is built as HTML with <br> line breaks and kept in errorMsg for
		// displayErrorDlg.
		errorMsg = new String("<html>" + ERRORMESSAGE_FIRSTLINE + "<br><br>");
		// Country index 0 counts as no country chosen.
		if (addressPanelTextFields[1].getText().equals("") || addressPanelTextFields[4].getText().equals("")
				|| (countryList.getSelectedIndex() == 0)) {
			result = false;

			if (addressPanelTextFields[1].getText().equals("")) {
				errorMsg += addressPanelLabels[1] + "<br>";
			}

			if (addressPanelTextFields[4].getText().equals("")) {
				errorMsg += addressPanelLabels[4] + "<br>";
			}

			if (countryList.getSelectedIndex() == 0) {
				errorMsg += addressPanelLabels[0] + "<br>";
			}
			errorMsg += "<br>";
		} else {
			errorMsg = "<html>";
		}
		// From here on, the checks depend on the selected country. The US needs a state and a zip.
		// Canada needs a province and a postal code. The other countries accepted by
		// isZipCodeRequiredCountry need only a postal code. Any other country adds nothing.
		if (countryList.getSelectedItem().equals(UIContext.getInstance().getLabel("edit_profile.country.unitedstates"))) {
			if (stateList.getSelectedIndex() == 0) {
				result = false;
				errorMsg += ERRORMESSAGE_STATE + "<br><br>";
			}
			if (addressPanelTextFields[6].getText().equals("")) {
				result = false;
				// errorMsg still equal to "<html>" means the first check passed and no field has
				// been listed yet. The header line is added before the first missing field.
				if (errorMsg.equals("<html>")) {
					errorMsg = errorMsg + "<html>" + ERRORMESSAGE_FIRSTLINE + "<br><br>";
				}
				errorMsg += addressPanelLabels[6] + "<br>";
			}
			// The five-character minimum for a US zip is applied only outside the wizard.
			// isZipCodeValid performs the same test in either mode.
			if (!isWizard && !addressPanelTextFields[6].getText().equals("")
					&& (addressPanelTextFields[6].getText().length() < 5)) {
				result = false;
				errorMsg += ERRORMESSAGE_ZIP + "<br>";
			}
		} else if (isZipCodeRequiredCountry(countryList.getSelectedItem().toString())) {
			if (countryList.getSelectedItem().equals(UIContext.getInstance().getLabel("edit_profile.country.canada"))) {
				if (provinceList.getSelectedIndex() == 0) {
					result = false;
					errorMsg += ERRORMESSAGE_PROVINCE + "<br>";
				}
			}
			if (addressPanelTextFields[6].getText().equals("")) {
				result = false;
				if (errorMsg.equals("<html>")) {
					errorMsg = errorMsg + "<html>" + ERRORMESSAGE_FIRSTLINE + "<br><br>";
				}
				errorMsg += CONTACTINFO_POSTAL + "<br>";
			}
			errorMsg += "<br>";
		}
		return result;
	}

	/**
	 * display invalid input error message
	 */
	public void displayErrorDlg() {
		// Shows errorMsg as left by the last verifyRequiredFields call. If that call returned
		// early because the address is optional, errorMsg is null or holds an older message.
		ErrorDialog d;
		d = new ErrorDialog(errorMsg, Brand.getInstance().getProductName());
		d.setMessageTitle(ERRORMESSAGE_TITLE);
		ModalDialogSequencer.getInstance().registerDialog(d);
	}

	/**
	 * set address panel info
	 * <p>
	 * If the xml file exist and user info exist in it, diplay those info; if there is no xml or user info does not exist
	 * in xml, display default info or empty string
	 */
	public void displayAddressPanelInfo() {
		try {
			UtilityService regService = Services.getInstance().getUtilityService();

			if (isAddressInfoAvailable()) {
				CNSUserProfile userProfile = regService.getUserProfile();
				int index = getIndexFromList(COUNTRYNAMES, userProfile.getCountry().replaceAll(TRAILINGSPACE, ""));
				// The country must be selected before updateStateAndZipLabel. setStateLabel picks
				// the state component from the current country selection, not from its argument.
				// When this runs from the constructor the country listener is not attached yet, so
				// the labels and the state input are updated explicitly here.
				countryList.setSelectedIndex(index);
				addressPanelTextFields[1].setText(userProfile.getAddress1());
				addressPanelTextFields[2].setText(userProfile.getAddress2());
				addressPanelTextFields[3].setText(userProfile.getAddress3());
				addressPanelTextFields[4].setText(userProfile.getCity());

				String country = userProfile.getCountry().replaceAll(TRAILINGSPACE, "");
				StateZipInfo info = stateZipInfoMap.get(country);
				updateStateAndZipLabel(info, country);

				if (country.equals(COUNTRY_US)) {
					repaintStateOrRegion(stateList);
					int index2 = getIndexFromList(STATENAMES, userProfile.getState().replaceAll(TRAILINGSPACE, ""));
					stateList.setSelectedIndex(index2);
				} else if (country.equals(COUNTRY_CANADA)) {
					repaintStateOrRegion(provinceList);
					int index2 = getIndexFromList(PROVINCENAMES, userProfile.getState().replaceAll(TRAILINGSPACE, ""));
					provinceList.setSelectedIndex(index2);
				} else {
					addressPanelTextFields[5].setText(userProfile.getState());
					repaintStateOrRegion(addressPanelTextFields[5]);
				}
				addressPanelTextFields[6].setText(userProfile.getPostalcode());

			} else {
				CNSProfileFieldDefaultValue defaultValue = regService.getProfileFieldDefaultValue();

				String defaultCountry = defaultValue.getCountry();
				// default country variable is used for writing label key like
				// "edit_profile.country.xxxx". For some country names (e.g.
				// Cote D'Ivoire) may contain non alph-numberic characters and
				// spaces which are not allowed in a property bundle key. For
				// such cases default country label might be set to " " instead
				// of country name.
				String localizedCountryName = " ";
				if (defaultCountry != null && defaultCountry.length() > 0) {
					// Non-word characters are dropped and the key is lowercased. For example,
					// "United States" becomes "edit_profile.country.unitedstates". If no label is
					// found the name stays " ", which matches no list entry, so index 0 is
					// selected.
					defaultCountry = defaultCountry.replaceAll("\\W", "");
					String countryResKey = "edit_profile.country." + defaultCountry;
					countryResKey = countryResKey.toLowerCase();
					try {
						localizedCountryName = UIContext.getInstance().getLabel(countryResKey);
					} catch (MissingResourceException ex) {
						TRACELOG.warning("Country label not found; country=" + defaultValue.getCountry());
					}
				}
				int index = getIndexFromList(COUNTRYNAMES, localizedCountryName);
				countryList.setSelectedIndex(index);
				addressPanelTextFields[1].setText(defaultValue.getAddress1());
				addressPanelTextFields[2].setText(defaultValue.getAddress2());
				addressPanelTextFields[3].setText(defaultValue.getAddress3());
				addressPanelTextFields[4].setText(defaultValue.getCity());

				StateZipInfo info = stateZipInfoMap.get(localizedCountryName);
				updateStateAndZipLabel(info, localizedCountryName);

				if (localizedCountryName.equals(COUNTRY_US)) {
					repaintStateOrRegion(stateList);
					int index2 = getIndexFromList(STATENAMES, defaultValue.getState().replaceAll(TRAILINGSPACE, ""));
					stateList.setSelectedIndex(index2);
				} else if (localizedCountryName.equals(COUNTRY_CANADA)) {
					repaintStateOrRegion(provinceList);
					int index2 = getIndexFromList(PROVINCENAMES, defaultValue.getState().replaceAll(TRAILINGSPACE, ""));
					provinceList.setSelectedIndex(index2);
				} else {
					addressPanelTextFields[5].setText(defaultValue.getState());
					repaintStateOrRegion(addressPanelTextFields[5]);
				}
				addressPanelTextFields[6].setText(defaultValue.getPostalcode());
			}
		} catch (RemoteException e) {
			TRACELOG.severe(TraceLog.formatException(e));
		}
	}

	/**
	 * Attribute changes of the document are ignored.
	 * 
	 * @param e
	 *            change event
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Something was typed in one of the address text fields. Check that all required fields have valid information
	 * and enable or disable the Next button accordingly.
	 * 
	 * @param e
	 *            change event
	 */
	public void insertUpdate(DocumentEvent e) {
		// wizard must be non-null here. This listener is registered only in wizard mode.
		if (verifyRequiredFields()) {
			wizard.enableNextButton();
		} else {
			wizard.disableNextButton();
		}
	}

	public void removeUpdate(DocumentEvent e) {
		if (verifyRequiredFields()) {
			wizard.enableNextButton();
		} else {
			wizard.disableNextButton();
		}
	}

	/**
	 * @param num
	 *            address text field index.
	 * @return The limit of how many characters can be used for the text field.
	 */
	private int getTextLimitValue(int num) {
		// Limits by field index: address lines, city and state get 40 characters, and the zip gets
		// 11. Index 0 is the country, which uses the combo box, so its text field gets 0.
		switch (num) {
		case 1:
			return 40;
		case 2:
			return 40;
		case 3:
			return 40;
		case 6:
			return 11;
		case 4:
			return 40;
		case 5:
			return 40;
		}
		return 0;
	}

	/**
	 * Sets up the action listeners for the country, state and province lists.
	 */
	private void setActionListeners() {
		stateList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				wizardButtonChange();
			}
		});

		provinceList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				wizardButtonChange();
			}
		});

		countryList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				handleCountryChanged();
			}
		});
	}

	/**
	 * This will check to see if the zip code is the correct format based on the country selected.
	 * 
	 * @return true if OK to set zip code
	 */
	public boolean isZipCodeValid() {
		boolean result = true;
		if (countryList.getSelectedItem().toString().equals(COUNTRY_US)) {
			if (!addressPanelTextFields[6].getText().equals("") && (addressPanelTextFields[6].getText().length() < 5)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Checks whether the given country requires a zip or postal code.
	 * 
	 * @param country
	 *            the localized country name
	 * @return true if a zip or postal code is required for the country
	 */
	public boolean isZipCodeRequiredCountry(String country) {
		if (country.equals(UIContext.getInstance().getLabel("edit_profile.country.unitedstates"))
				|| country.equals(UIContext.getInstance().getLabel("edit_profile.country.canada"))
				|| country.equals(UIContext.getInstance().getLabel("edit_profile.country.france"))
				|| country.equals(UIContext.getInstance().getLabel("edit_profile.country.germany"))
				|| country.equals(UIContext.getInstance().getLabel("edit_profile.country.japan"))
				|| country.equals(UIContext.getInstance().getLabel("edit_profile.country.unitedkingdom"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks whether the stored user profile already contains address info.
	 */
	private boolean isAddressInfoAvailable() {
		// Returns true only if RegistrationData.xml exists in the working directory and the stored
		// profile has at least one non-empty address field. A RemoteException counts as no info,
		// so the panel falls back to the default values.
		boolean result = false;

		// Check if address info already exists.
		if (userProfileFile.exists()) {
			try {
				UtilityService utilService = Services.getInstance().getUtilityService();
				CNSUserProfile userProfile = utilService.getUserProfile();
				if (!(userProfile.getCountry().equals("") && userProfile.getAddress1().equals("")
						&& userProfile.getAddress2().equals("") && userProfile.getAddress3().equals("")
						&& userProfile.getCity().equals("") && userProfile.getState().equals("") && userProfile
						.getPostalcode().equals(""))) {
					result = true;
				}
			} catch (RemoteException e) {
				TRACELOG.severe(TraceLog.formatException(e));
			}
		}

		return result;
	}

	/**
	 * get country list from the resources/countryRegions.xml file
	 */
	private void getCountryAndRegionNameList() {
		// set up country list
		InputStream is = UIContext.class.getResourceAsStream("/resources/countryRegions.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);

			NodeList nodeLst = doc.getElementsByTagName("country");
			// These arrays are static and rebuilt by every new panel, so all instances share the
			// latest lists. Any parsing or lookup exception is only logged. An array can then be
			// left partly filled with nulls, or keep its earlier contents (null on first use) if
			// the failure comes before it is allocated.
			COUNTRYNAMES = new String[nodeLst.getLength()];
			for (int s = 0; s < nodeLst.getLength(); s++) {
				Node fstNode = nodeLst.item(s);
				// The resource key suffix is the text of the element's first child node. An
				// element with no text throws here, and the catch below ends all parsing.
				String country = "edit_profile.country." + fstNode.getChildNodes().item(0).getNodeValue();
				COUNTRYNAMES[s] = new String(UIContext.getInstance().getLabel(country));

				// limit is 32 characters
				COUNTRYNAMES[s] = COUNTRYNAMES[s].replaceAll(TRAILINGSPACE, "");
				// Trailing spaces are stripped before the cut so they do not count toward the 32
				// characters.
				if (COUNTRYNAMES[s].length() > 32) {
					COUNTRYNAMES[s] = COUNTRYNAMES[s].substring(0, 32);
				}
			}

			// set up region list
			NodeList nodeLst2 = doc.getElementsByTagName("region");
			STATENAMES = new String[nodeLst2.getLength()];
			for (int s = 0; s < nodeLst2.getLength(); s++) {
				Node fstNode = nodeLst2.item(s);
				String state = "edit_profile.region." + fstNode.getChildNodes().item(0).getNodeValue();

				STATENAMES[s] = new String(UIContext.getInstance().getLabel(state));
				STATENAMES[s] = STATENAMES[s].replaceAll(TRAILINGSPACE, "");
			}

			// setting up the province list
			NodeList nodeLst3 = doc.getElementsByTagName("caregion");
			PROVINCENAMES = new String[nodeLst3.getLength()];
			for (int s = 0; s < nodeLst3.getLength(); s++) {
				Node fstNode = nodeLst3.item(s);
				String province = "edit_profile.region." + fstNode.getChildNodes().item(0).getNodeValue();

				PROVINCENAMES[s] = new String(UIContext.getInstance().getLabel(province));
				PROVINCENAMES[s] = PROVINCENAMES[s].replaceAll(TRAILINGSPACE, "");
			}

		} catch (Exception e) {
			TRACELOG.severe(TraceLog.formatException(e));
		}
	}

	/**
	 * Display the appropriate text for the zip code/postal code label in address panel based on country selection.
	 * 
	 * @param zipText
	 *            the text to diaplay in the zipcode label
	 * @param isZipCodeRequiredCountry
	 *            is the zip required
	 */
	private void setZipLabel(String zipText, boolean isZipCodeRequiredCountry) {
		UIContext.getInstance().setupJLabelFromBundle(zipcodeLabel, addressPanelTextFields[6], zipText);

		// The box is rebuilt from scratch on each call: an optional red star, the label, then glue
		// to keep them left-aligned. validate and repaint are needed because the children changed
		// after layout.
		zipcodeBox.removeAll();
		JLabel star = new JLabel("<html><font color=red>*</font></html>");

		// The star appears only when the country needs the value and the address itself is
		// required.
		if (isZipCodeRequiredCountry & isAddressRequired) {
			zipcodeBox.add(star);
			star.setMaximumSize(star.getPreferredSize());
		}
		zipcodeBox.add(zipcodeLabel);
		zipcodeLabel.setMaximumSize(zipcodeLabel.getPreferredSize());
		zipcodeBox.add(Box.createHorizontalGlue());
		zipcodeBox.validate();
		zipcodeBox.repaint();
	}

	/**
	 * Display the appropriate text for the state/region/province label in address panel based on country selection.
	 * 
	 * @param stateText
	 *            the text to diaplay in the state label
	 * @param isStateRequiredCountry
	 *            is the state required
	 */
	private void setStateLabel(String stateText, boolean isStateRequiredCountry) {
		Component c;
		if (countryList.getSelectedItem().toString().equals(COUNTRY_US)) {
			c = stateList;
		} else if (countryList.getSelectedItem().toString().equals(COUNTRY_CANADA)) {
			c = provinceList;
		} else {
			c = addressPanelTextFields[5];
		}
		UIContext.getInstance().setupJLabelFromBundle(stateLabel, c, stateText);

		stateBox.removeAll();
		JLabel star = new JLabel("<html><font color=red>*</font></html>");

		if (isStateRequiredCountry & isAddressRequired) {
			stateBox.add(star);
			star.setMaximumSize(star.getPreferredSize());
		}
		stateBox.add(stateLabel);
		stateLabel.setMaximumSize(stateLabel.getPreferredSize());
		stateBox.add(Box.createHorizontalGlue());
		stateBox.validate();
		stateBox.repaint();
	}

	/**
	 * Repaint the state or region combo box when the user selects a different country.
	 * 
	 * @param c
	 *            The component that should chage
	 */
	private void repaintStateOrRegion(Component c) {
		// stateOrRegion always holds exactly one input: the state combo, the province combo or the
		// free-text state field.
		stateOrRegion.removeAll();
		stateOrRegion.add(c);
		stateOrRegion.repaint();
	}

	/**
	 * When a country is selected from the list we display either just a label indicating zip or region or a combo box
	 * with possible local regions or states.
	 */
	private void handleCountryChanged() {
		wizardButtonChange();

		StateZipInfo info = stateZipInfoMap.get(countryList.getSelectedItem());
		updateStateAndZipLabel(info, countryList.getSelectedItem().toString());

		// The US shows the state combo, Canada the province combo, and every other country the
		// free-text state field.
		if (countryList.getSelectedItem().equals(COUNTRY_US)) {
			repaintStateOrRegion(stateList);
		} else if (countryList.getSelectedItem().equals(COUNTRY_CANADA)) {
			repaintStateOrRegion(provinceList);
		} else {
			repaintStateOrRegion(addressPanelTextFields[5]);
		}
	}

	/**
	 * If we are in wizard mode then we have the next buttns available. In these cases, we need to check to make sure
	 * that we have a correct state before we let them switch to the next page.
	 */
	private void wizardButtonChange() {
		if (isWizard) {
			if (verifyRequiredFields()) {
				wizard.enableNextButton();
			} else {
				wizard.disableNextButton();
			}
		}
	}

	/**
	 * Updates the state and zip labels for the given country.
	 * 
	 * @param info
	 *            the state and zip label keys of the country, or null if none are known
	 * @param countryName
	 *            the localized country name
	 */
	private void updateStateAndZipLabel(StateZipInfo info, String countryName) {
		// A null info means the country is not in stateZipInfoMap. Such countries get the generic
		// region and postal-code labels with no required marker. Every mapped country marks the
		// zip as required.
		if (info != null) {
			// the state is only required for US and Canada
			if (countryName.equals(COUNTRY_US) || countryName.equals(COUNTRY_CANADA)) {
				setStateLabel(info.state, true);
			} else {
				setStateLabel(info.state, false);
			}
			setZipLabel(info.zip, true);
		} else {
			setStateLabel(CONTACTINFO_REGION_RC, false);
			setZipLabel(CONTACTINFO_POSTAL_RC, false);
		}
	}

	/**
	 * Returns the index of the first exact match, or 0 when nothing matches. verifyRequiredFields
	 * treats index 0 as no selection. An unknown name therefore leaves a selection that fails
	 * validation when the address is required.
	 */
	private int getIndexFromList(String[] nameList, String name) {
		int index = 0;
		for (int i = 0; i < nameList.length; i++) {
			if (name.equals(nameList[i])) {
				index = i;
				return index;
			}
		}

		return index;
	}
}
