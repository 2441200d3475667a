/*
 * A wizard that collects a user's name, password, address and optional information across four
 * pages, registered in that order and starting on the name page. Unlike the tabbed dialog, it
 * always includes the address page and sets up the service connection in its own constructor.
 * performRegistration writes the registration data from the panels, then runs a profile update
 * owned by the application's top component, using the password from the password page.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.ui.Wizard;

import java.awt.Dimension;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JFrame;

public class UserProfileWizard extends Wizard {

	private NamePanel namePanel = null;
	private PasswordPanel passwordPanel = null;
	private AddressPanel addressPanel = null;
	private OptionalInfoPanel optionalInfoPanel = null;

	private static final String serviceEndpoint = "http://localhost:16386";

	/**
	 * 
	 * creates the wizard with name, password, address and other optional
	 * information pages.
	 */
	public UserProfileWizard(final Frame owner) {
		super(owner, false);
		setTitle(getBrandedTitle());
		setSize(new Dimension(460, 420));

		try {
			// An init failure is only printed; construction continues and the service lookups
			// below still run.
			Services.init(serviceEndpoint);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		Services.getInstance().getUtilityService();
		Services.getInstance().getRetrieveService();

		namePanel = new NamePanel(true, 
				UserProfileWizard.this);
		passwordPanel = new PasswordPanel(true, 
				UserProfileWizard.this);
		optionalInfoPanel = new OptionalInfoPanel(true, 
				UserProfileWizard.this);

		// Each panel gets true and this wizard, where the dialog passes false and null.
		addressPanel = new AddressPanel(true,
				UserProfileWizard.this);

		registerWizardPanel(new NamePageDescriptor(namePanel, null));
		registerWizardPanel(new PasswordPageDescriptor(passwordPanel, null));
		registerWizardPanel(new AddressPageDescriptor(addressPanel, null));
		registerWizardPanel(new OptionalInfoPageDescriptor(optionalInfoPanel,
				null));

		setCurrentPanel(NamePageDescriptor.ID, true);

		// Next starts enabled only if the name page's required fields already pass, for example
		// when they are prefilled.
		if (namePanel.verifyRequiredFields())
			enableNextButton();
		else
			disableNextButton();

	}

	public UserProfileWizard() {
		this(null);
	}

	/**
	 * This wizard has no default help topic.
	 */
	public String getDefaultHelpId() {
		return null;
	}

	/**
	 * Trigger Create Registration Xml and registration
	 */
	public void performRegistration() {
		RegistrationXmlUtil util = new RegistrationXmlUtil();
		util.CreateRegistrationXmlFile(namePanel, addressPanel,
				optionalInfoPanel);

		// Update the profile
		UpdateProfileHandler handler = new UpdateProfileHandler((JFrame)UIContext.getInstance().getTopComponent(), 
				passwordPanel.getPassword());
		handler.go();
	}

	
	/**
	 * @return the branded title for the user agent user interface.
	 */
	public static String getBrandedTitle() {
		return Brand.getInstance().getProductName() + " "
				+ UIContext.getInstance().getMessage("startupwiz.dialog.title");
	}
	
}
