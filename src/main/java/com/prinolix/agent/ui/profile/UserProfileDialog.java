/*
 * A modal dialog for editing the user's registration profile, with name, password, optional
 * address and other-information panels placed as tabs. The constructor asks the utility service
 * for the address field status. It adds the address tab only when that status is known and not
 * hidden; otherwise addressPanel stays null, and later checks test for that null. OK verifies
 * every present panel, then writes the registration data and runs a profile update with the chosen
 * password. A tab change listener keeps the help button pointed at the selected tab's help topic.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.DISPLAYSTATUS;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.ButtonBarPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UserProfileDialog extends JDialog implements ChangeListener {
	/**
	 * titles for each tab and corresponding help topics
	 **/
	private enum TAB_NAME {
		User(TAB_USER, "editprofile.user"),
		Password(TAB_PASSWORD, "editprofile.pword"),
		Address(TAB_ADDRESS, "editprofile.address"),
		Other(TAB_OTHER, "editprofile.other");

		private String title;
		private String helpTopic;

		TAB_NAME(String title, String helpTopic) {
			this.title = title;
			this.helpTopic = helpTopic;
		}

		public String getTitle() {
			return title;
		}

		public String getHelpTopic() {
			return helpTopic;
		}
	}

	/**
	 * Titles are looked up once, when the class initializes. stateChanged compares the selected
	 * tab's title against the enum titles, which are these same strings, so both sides of the
	 * comparison come from one lookup.
	 */
	private static final String TAB_USER = UIContext.getInstance().getLabel("profile.dialog.tab.user");
	private static final String TAB_PASSWORD = UIContext.getInstance().getLabel("profile.dialog.tab.password");
	private static final String TAB_ADDRESS = UIContext.getInstance().getLabel("profile.dialog.tab.address");
	private static final String TAB_OTHER = UIContext.getInstance().getLabel("profile.dialog.tab.other");

	private static final String OK = "profile.dialog.button.ok";
	private static final String CANCEL = "profile.dialog.button.cancel";

	/**
	 * Created once and reused: setHelpTopc remaps this single button each time the selected tab
	 * changes.
	 */
	private final JButton helpButton = UiUtils.createJButton("help");

	private JTabbedPane tabPane = null;

	private ButtonBarPanel buttonPanel = null;
	private NamePanel namePanel = null;
	private PasswordPanel passwordPanel = null;
	private AddressPanel addressPanel = null;
	private OptionalInfoPanel optionalInfoPanel = null;

	private static final String serviceEndpoint = "http://localhost:16386";
	private String errorMsg;

	/**
	 * creates a dialog to enable the user to modify registration data
	 */
	public UserProfileDialog() {
		// Modal and owned by the application's top component, so setVisible(true) blocks until the
		// dialog is hidden or disposed.
		super((JFrame) UIContext.getInstance().getTopComponent(), true);
		setTitle(UIContext.getInstance().getLabel("profile.dialog.title"));
		setResizable(false);
		setPreferredSize(new Dimension(380, 530));

		// Stays null when the remote call throws, which leaves the address tab out below.
		DISPLAYSTATUS eStatus = null;
		try {
			UtilityService regService = Services.getInstance().getUtilityService();
			Services.getInstance().getRetrieveService();

			// get address panel status.
			eStatus = regService.getProfileFieldStatus().getAddressInfoStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		tabPane = new JTabbedPane();
		namePanel = new NamePanel(false, null);
		passwordPanel = new PasswordPanel(false, null);

		// user and password tabs are always shown
		tabPane.addTab(
				TAB_USER,
				namePanel);

		// Set directly because the change listener is registered only after all tabs are added, so
		// selecting the first tab produces no stateChanged call.
		setHelpTopc(TAB_NAME.User);

		tabPane.addTab(
				TAB_PASSWORD,
				passwordPanel);

		// address tab only when the address status is known and its fields are not hidden
		if (eStatus != null && !eStatus.equals(DISPLAYSTATUS.eHIDDEN)) {
			// Only created here. When the tab is skipped, the field remains null and both
			// verifyRequiredFields and the OK handler skip the address checks.
			addressPanel = new AddressPanel(false, null);
			tabPane.addTab(
					TAB_ADDRESS,
					addressPanel);

		}

		optionalInfoPanel = new OptionalInfoPanel(false, null);
		tabPane.addTab(
				TAB_OTHER,
				optionalInfoPanel);

		// add tab changes.
		tabPane.addChangeListener(this);

		getContentPane().add(tabPane, BorderLayout.CENTER);
		tabPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 12, 0));

		// The cast passes this dialog as the parent that the OK and Cancel handlers hide and
		// dispose.
		getContentPane().add(getButtonPanel((JDialog) this), BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		((JComponent) getContentPane())
		.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// pack sizes the dialog to the preferred 380 by 530 set above, before it is centered on
		// the top component.
		pack();
		setLocationRelativeTo(UIContext.getInstance().getTopComponent());
	}

	/**
	 * Builds the button bar once and caches it. Later calls return the same panel, whose listeners
	 * stay bound to the parent given on the first call.
	 */
	private ButtonBarPanel getButtonPanel(final JDialog parent) {
		if (buttonPanel == null) {
			buttonPanel = new ButtonBarPanel();

			buttonPanel.setBackground(null);
			buttonPanel.setBorder(null);
			buttonPanel.add(Box.createHorizontalGlue());

			// ok button
			JButton okButton = new JButton();
			UIContext.getInstance().setupButtonFromBundle(okButton, OK);
			okButton.setOpaque(false);
			okButton.setEnabled(true);
			buttonPanel.add(okButton);
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Every present panel must pass before anything is submitted.
					if (verifyRequiredFields()) {
						// The dialog is hidden before registration starts and disposed only after
						// performRegistration returns, so anything shown during registration
						// appears without this dialog on screen.
						parent.setVisible(false);

						// If the password panel rejects the password, its error dialog is shown
						// and registration still runs, with an empty password string in place of
						// the entered one.
						if (!passwordPanel.validatePassword()) {
							passwordPanel.displayPasswordNotChangeErrorDlg();
							performRegistration(parent, "");	

						} else {
							performRegistration(parent, passwordPanel.getPassword());
						}

						parent.dispose();

					} else {
						// Rechecks the panels in tab order (name, password, address if present,
						// other) so that only the first failing panel shows its error dialog.
						if (!namePanel.verifyRequiredFields()) {
							namePanel.displayErrorDlg();
						} else {
							if (!passwordPanel.verifyRequiredFields()) {
								passwordPanel.displayErrorDlg();
							} else {
								if (addressPanel != null && !addressPanel.verifyRequiredFields()) {
									addressPanel.displayErrorDlg();
								} else {
									if (!optionalInfoPanel.verifyRequiredFields())
										optionalInfoPanel.displayErrorDlg();
								}
							}
						}
					}
				}
			});

			// cancel button
			JButton cancelButton = new JButton();
			UIContext.getInstance().setupButtonFromBundle(cancelButton, CANCEL);
			cancelButton.setOpaque(false);
			cancelButton.setEnabled(true);
			buttonPanel.add(Box.createHorizontalStrut(3));
			buttonPanel.add(cancelButton);
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Disposing only closes the dialog; nothing is written or submitted.
					if (parent != null) {
						parent.dispose();
					}
				}
			});

			// help button
			
			helpButton.setOpaque(false);
			helpButton.setEnabled(true);
			buttonPanel.add(Box.createHorizontalStrut(3));
			buttonPanel.add(helpButton);

		}
		return buttonPanel;
	}

	/**
	 * Trigger Create Registration Xml and registration
	 */
	private void performRegistration(JDialog parent, String newPassword) {
		// Writes the registration data from the name, address and other panels; addressPanel may
		// be null when the address tab was not added. The password goes separately to the update
		// handler.
		RegistrationXmlUtil util = new RegistrationXmlUtil();
		util.CreateRegistrationXmlFile(namePanel, addressPanel,
				optionalInfoPanel);

		// Update the profile
		UpdateProfileHandler handler = new UpdateProfileHandler(parent, newPassword);
		handler.go();
	}

	public boolean verifyRequiredFields() {

		// Both branches stop at the first failing panel, and the address panel is checked only
		// when it exists.
		if (addressPanel != null) {
			if (!namePanel.verifyRequiredFields()
					|| !passwordPanel.verifyRequiredFields()
					|| !addressPanel.verifyRequiredFields()
					|| !optionalInfoPanel.verifyRequiredFields())
				return false;
		}

		else if (!namePanel.verifyRequiredFields()
				|| !passwordPanel.verifyRequiredFields()
				|| !optionalInfoPanel.verifyRequiredFields())
			return false;

		return true;
	}

	/**
	 * Called when the selected tab changes; maps the help button to the
	 * help topic of the selected tab.
	 * 
	 * @param e
	 *            the <code>ChangeEvent</code> object
	 */
	public void stateChanged(ChangeEvent e) {

		// This local variable shadows the field; the event source is the tab pane this dialog
		// registered on.
		JTabbedPane tabPane = (JTabbedPane) e.getSource();
		String title = tabPane.getTitleAt(tabPane.getSelectedIndex());

		// Matches the selected title case-insensitively. If no title matches, the current help
		// mapping is left unchanged.
		if (title.compareToIgnoreCase(TAB_NAME.User.getTitle()) == 0) {
			setHelpTopc(TAB_NAME.User);
		} else if (title.compareToIgnoreCase(
				TAB_NAME.Password.getTitle()) == 0) {
			setHelpTopc(TAB_NAME.Password);
		} else if (title.compareToIgnoreCase(
				TAB_NAME.Address.getTitle()) == 0) {
			setHelpTopc(TAB_NAME.Address);
		} else if (title.compareToIgnoreCase(
				TAB_NAME.Other.getTitle()) == 0) {
			setHelpTopc(TAB_NAME.Other);
		}

	}
	
	/**
	 * @param tabName
	 *            tab name
	 **/
	private void setHelpTopc(final TAB_NAME tabName) {
		UIContext.getInstance().mapToHelpId(this.helpButton, tabName.getHelpTopic());
	}

	/**
	 * @param args
	 */
	public static void main(String args[]) {
		try {
			// A failed init is only printed, and the dialog is still built.
			Services.init(serviceEndpoint);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		UserProfileDialog d = new UserProfileDialog();
		d.setVisible(true);

		// Reached after the modal dialog closes, and ends the process.
		System.exit(0);
	}
}
