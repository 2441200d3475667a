/*
 * Collects a technician ID, a password and, optionally, a configuration ID in a form made of a
 * header, a credentials section, an update-action section with two radio buttons, and OK/Cancel
 * buttons. The constructor first builds the header HTML in initCommon, then initPanel lays out the
 * sections and attaches one document listener to all three text fields, so OK is enabled only
 * while the required fields are non-empty. OK copies the entered values into static fields, which
 * the static getters expose to callers after the dialog is disposed. setConfigId pre-seeds the
 * configuration ID that appears when the actions section is built. Cancel and closing the parent
 * window both call doCancelAction, which ends the JVM with System.exit(0).
 */
package com.prinolix.agent.ui.updateconfiguration;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jfree.ui.RefineryUtilities;

/**
 * The panel for the update configuration dialog Window
 * Panel composed of following elements
 * - header panel (icon + text)
 * - technician credentials panel (techid, password)
 * - update actions panel (change config id radiobutton, change fileset radiobutton)
 * 
 * 
 */
public class UpdateConfigurationPanel extends JPanel {
	private static final String LINEBREAK_TAG = "<br\\>";
	private static final String BOLD_START = "<b>";
	private static final String BODY_HTML_END = "</body></html>";
	private static final String HTML_BODY_START = "<html><body>";
	private static final String UPDATECONFIGURATIONDIALOG_MESSAGE = "updateconfigurationdialog.message";
	private static final String OK = "ok";
	private static final String CANCEL = "cancel";
	private static final String UPDATECONFIGURATIONDIALOG_ACTION_MESSAGE_CONFIGID = "updateconfigurationdialog.action.message.configid";
	private static final String UPDATECONFIGURATIONDIALOG_ACTION_MESSAGE_CHANGEFILESET = "updateconfigurationdialog.action.message.changefileset";
	private static final String UPDATECONFIGURATIONDIALOG_ACTION_MESSAGE_CHANGEID = "updateconfigurationdialog.action.message.changeid";
	private static final String UPDATECONFIGURATIONDIALOG_ACTION_TITLE = "updateconfigurationdialog.action.title";
	private static final String UPDATECONFIGURATIONDIALOG_TECHNICIAN_PASSWORD = "updateconfigurationdialog.technician.password";
	private static final String UPDATECONFIGURATIONDIALOG_TECHNICIAN_TECHID = "updateconfigurationdialog.technician.techid";
	private static final String UPDATECONFIGURATIONDIALOG_TECHNICIAN_TITLE = "updateconfigurationdialog.technician.title";
	private static final Font FONT = new Font("", Font.PLAIN, 11);
	private static final String UPDATECONFIGURATIONDIALOG_HEADER_COPYRIGHT = "updateconfigurationdialog.header.copyright";
	private static final String VERSION = "version";
	private static final String UPDATECONFIGURATIONDIALOG_HEADER_TITLE = "updateconfigurationdialog.header.title";
	private static final int SECTION_BORDER_WIDTH = 20;
	/**
	 * One ButtonStateControllAction shared by the documents of techID, password and configID,
	 * created in initPanel.
	 */
	private DocumentListener documentListener;

	
	/// parent dialog
	private final JDialog parent;
	private JPanel headerPanel;
	private JPanel updateActionsPanel;
	private JPanel technicianCredentialsPanel;
	private JPanel buttonsPanel;
	/**
	 * Filled by initCommon and read by getHeaderPanel, so initCommon must run first.
	 */
	private String headerText;
	/**
	 * Set by getOkButton; the document listener and the radio-button listener both act on this
	 * button, so it must be assigned before initPanel creates the listener.
	 */
	private JButton okButton;
	
	/**
	 * Package-private input components, created with the instance and read by controlButtonState
	 * and doOKAction.
	 */
	JTextField techID = new JTextField();
	JPasswordField password = new JPasswordField();
	JRadioButton changeConfigId = new JRadioButton();
	JRadioButton filesetChange = new JRadioButton();
	JTextField configID = new JTextField();
	
	
	/**
	 * Static, so these values are shared by all instances and outlive the dialog; they hold the
	 * last OK result and stay null until doOKAction runs, except configurationId, which
	 * setConfigId can also set.
	 */
	static String technicianId;
	static String technicianPassword;
	static String configurationId;
		


	/**
	 * Constructor
	 */
	public UpdateConfigurationPanel() {
		this(null);
	}

	/**
	 * Constructor
	 * @param dialog
	 */
	public UpdateConfigurationPanel(JDialog dialog) {
		parent = dialog;						
		// Order matters: initPanel builds the header label from headerText, which initCommon
		// produces.
		initCommon();
		initPanel();
	}
		
	private void initCommon() {
		// add event listeners
		if (parent != null) {
			// Closing the window from its title bar takes the same path as Cancel and so exits the
			// JVM.
			parent.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					doCancelAction();
				}
			});
		}
		
		StringBuffer sb = new StringBuffer(HTML_BODY_START);		
							
		sb.append(BOLD_START).append(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_HEADER_TITLE)).append("</b>");
	
		sb.append(LINEBREAK_TAG).append(LINEBREAK_TAG);
								
		sb.append(UIContext.getInstance().getLabel(VERSION)).append(' ');
		
		// Any exception from the version lookup is caught, and the header shows "Unknown" instead
		// of a version.
		try {
			String displayVersion = Services.getInstance().getUtilityService().getAgentServiceVersion();			
			sb.append(displayVersion).append(LINEBREAK_TAG);
		} catch (Exception e) {
			sb.append("Unknown");
			sb.append("<br\\>");
			sb.append("<p>");
		}
					
		sb.append(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_HEADER_COPYRIGHT));
		sb.append("</p>");
		sb.append("<br\\>");
						
		sb.append(BODY_HTML_END);

		headerText = sb.toString();
	}
	
	/**
	 * Setup the layout for the panel
	 */
	private void initPanel() {
		// Sections stack top to bottom in the order they are added.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
				
		add(getHeaderPanel());
		
		add(getHeaderMessagePanel());
						
		add(Box.createVerticalStrut(10));	
		
		add(getTechnicianCredentialsPanel());
				
		add(getUpdateActionsPanel());
				
		// getButtonPanel creates okButton here, and the listener built next captures it; creating
		// the listener before this line would give it a null button.
		add(getButtonPanel());

		// lets add doc listeners and add them for the OK button
		documentListener = new ButtonStateControllAction(okButton);
		techID.getDocument().addDocumentListener(documentListener);
		password.getDocument().addDocumentListener(documentListener);
		configID.getDocument().addDocumentListener(documentListener);
		
	}

	/**
	 * Create the header panel (icon + text).
	 */
	private JPanel getHeaderPanel() {
		// Built lazily once; later calls return the same panel.
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
			headerPanel.setLayout(new BorderLayout(10, 0));
						
			JLabel logo = new JLabel(UIContext.getInstance().getIcon("shield32x32.png"));						 
			JLabel headerLabel = RefineryUtilities.createJLabel(headerText, FONT);
			headerLabel.setPreferredSize(new Dimension(300, 90));
															
			headerPanel.add(logo, BorderLayout.WEST);
			headerPanel.add(headerLabel, BorderLayout.EAST);
		}

		return headerPanel;
	}
	
	/**
	 * Create the technician credentials panel
	 * @return
	 */
	private JPanel getTechnicianCredentialsPanel() {		
		if(technicianCredentialsPanel == null) {
			technicianCredentialsPanel = createTitledSectionPanel(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_TECHNICIAN_TITLE));
			technicianCredentialsPanel.setLayout(new BoxLayout(technicianCredentialsPanel, BoxLayout.Y_AXIS));
			// The 350-pixel rigid area fixes the section's minimum width so the padded boxes below
			// lay out against it.
			technicianCredentialsPanel.add(Box.createRigidArea(new Dimension(350, 0)));	
			
			JLabel techIDLabel = RefineryUtilities.createJLabel(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_TECHNICIAN_TECHID), FONT);						
			JLabel passwordLabel = RefineryUtilities.createJLabel(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_TECHNICIAN_PASSWORD), FONT);
						
			techIDLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);									
			passwordLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
			techID.setAlignmentX(Component.RIGHT_ALIGNMENT);						
			password.setAlignmentX(Component.RIGHT_ALIGNMENT);
			
			// Right struts of 270 for the label and 100 for the field leave less room for the
			// label, which keeps it short while the field stretches further.
			technicianCredentialsPanel.add(getHorizontallyRightAllignedBox(techIDLabel, 10, 270));
			technicianCredentialsPanel.add(getHorizontallyRightAllignedBox(techID, 10, 100));
			technicianCredentialsPanel.add(Box.createVerticalStrut(10));
			
			technicianCredentialsPanel.add(getHorizontallyRightAllignedBox(passwordLabel, 10, 270));			
			technicianCredentialsPanel.add(getHorizontallyRightAllignedBox(password, 10, 100));			
			
		}
		
		return technicianCredentialsPanel;
	}
	
	/**
	 * Create the update actions panel 
	 * @return
	 */
	private JPanel getUpdateActionsPanel() {
		if (updateActionsPanel == null) {
			updateActionsPanel = createTitledSectionPanel(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_ACTION_TITLE));
			updateActionsPanel.setLayout(new BoxLayout(updateActionsPanel, BoxLayout.PAGE_AXIS));
			updateActionsPanel.add(Box.createRigidArea(new Dimension(350, 0)));	
			
			String changeConfigIDMessage = "<html><body>" + UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_ACTION_MESSAGE_CHANGEID) + "</body></html>";
			String changeFileSetMessage =  "<html><body>" + UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_ACTION_MESSAGE_CHANGEFILESET) + "</body></html>";
			
			// The radio button is fixed at 500x20 so its HTML text stays on one row.
			changeConfigId.setMaximumSize(new Dimension(500, 20));
			changeConfigId.setPreferredSize(new Dimension(500, 20));;
			changeConfigId.setSize(new Dimension(500, 20));
			changeConfigId.setText(changeConfigIDMessage);
			changeConfigId.setText(changeFileSetMessage);
				
			JLabel configIdLabel = RefineryUtilities.createJLabel(UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_ACTION_MESSAGE_CONFIGID), FONT);
			
			changeConfigId.setFont(FONT);
			// This is the text the button finally shows: the change-ID message.
			changeConfigId.setText(changeConfigIDMessage);
			
			filesetChange.setFont(FONT);
			filesetChange.setText(changeFileSetMessage);
			
			// A right padding of -1 adds glue, so the radio button is pushed against its 10-pixel
			// left strut.
			updateActionsPanel.add(getHorizontallyRightAllignedBox(changeConfigId, 10, -1));
			updateActionsPanel.add(Box.createVerticalStrut(10));
			updateActionsPanel.add(getHorizontallyRightAllignedBox(configIdLabel, SECTION_BORDER_WIDTH, 220));			
			// The field is indented 10 pixels more than its label (30 versus 20) so it sits under
			// the change-ID option.
			updateActionsPanel.add(getHorizontallyRightAllignedBox(configID, SECTION_BORDER_WIDTH + 10, 220));
			updateActionsPanel.add(Box.createVerticalStrut(10));
			updateActionsPanel.add(getHorizontallyRightAllignedBox(filesetChange, 10, -1));
								
			// The ButtonGroup makes the two radio buttons mutually exclusive.
			ButtonGroup group = new ButtonGroup();
			group.add(changeConfigId);
			group.add(filesetChange);
			configID.setEnabled(true);
			
			// the default selected one
			changeConfigId.setSelected(true);
			
			// Choosing the file-set option disables the config ID field, and choosing change-ID
			// re-enables it. The OK state is then recomputed, because the config ID field is
			// required only for change-ID.
			ActionListener radioButtonActions = new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					AbstractButton aButton = (AbstractButton) actionEvent.getSource();
					if (aButton != changeConfigId) {
						configID.setEnabled(false);
					} else {
						configID.setEnabled(true);
					}
					
					controlButtonState(okButton);
				}
			};
			
			if(configurationId != "") {
				configID.setText(configurationId);
			}
			
			changeConfigId.addActionListener(radioButtonActions);
			filesetChange.addActionListener(radioButtonActions);
					
		}
		
		return updateActionsPanel;
	}
	
	
	/**
	 * Wrap the component in a horizontal box with left and right padding;
	 * a negative padding width uses horizontal glue instead of a strut.
	 * @param component
	 * @param lpadWidth
	 * @param rpadWidth
	 * @return
	 */
	public Component getHorizontallyRightAllignedBox(Component component, int lpadWidth, int rpadWidth) {
		// Example: (label, 10, 270) gives a 10-pixel strut, then the label, then a 270-pixel
		// strut; (radio, 10, -1) swaps the right strut for glue that takes any spare width.
		Box box = Box.createHorizontalBox();		
		if(lpadWidth < 0) {
			box.add(Box.createHorizontalGlue());
		} else {
			box.add(Box.createHorizontalStrut(lpadWidth));
		}
		
		box.add(component);
		
		if(rpadWidth < 0) { 
			box.add(Box.createHorizontalGlue());
		} else {
			box.add(Box.createHorizontalStrut(rpadWidth));
		}
		
		return box;		
	}


	/**
	 * Create the button panel.
	 */
	private JPanel getButtonPanel() {
		if (buttonsPanel == null) {		
			buttonsPanel = new JPanel();
			buttonsPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
			// The right-aligned flow puts OK, then Cancel, at the right edge.
			buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonsPanel.add(getOkButton());
			buttonsPanel.add(getCancelButton());		
		}
		return buttonsPanel;
	}

	/**
	 * A new button is created on each call; only getButtonPanel calls this, and only once.
	 */
	private JButton getCancelButton() {
		JButton closeButton = new JButton();

		UIContext.getInstance().setupButtonFromBundle(closeButton, CANCEL);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The handler only acts when there is a parent dialog; doCancelAction ends the
				// process.
				if (parent != null) {
					doCancelAction();
					parent.dispose();					
				}
			}
		});

		return closeButton;
	}
	
	/**
	 * Create the header message panel for the update configuration dialog (not the titled section)
	 * @return
	 */
	private JPanel getHeaderMessagePanel() {
		// A separator followed by the configured message, placed between the header and the
		// credentials section.
		JPanel footerPanel = new JPanel();
		footerPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
		footerPanel.setLayout(new BoxLayout(footerPanel, BoxLayout.Y_AXIS));
				
		String footerText = UIContext.getInstance().getMessage(UPDATECONFIGURATIONDIALOG_MESSAGE);						
		JLabel footerLabel = RefineryUtilities.createJLabel(footerText, FONT);
	
		footerLabel.setAlignmentX(Component.CENTER_ALIGNMENT);		
		footerPanel.add(Box.createRigidArea(new Dimension(350, 0)));	
		
		// creating a separator field 
		footerPanel.add(new JSeparator());
		
		footerPanel.add(footerLabel);
						
		return footerPanel;
	}


	/**
	 * create a panel with the titled border for the titled section 
	 * @param title
	 * @return
	 */
	private JPanel createTitledSectionPanel(String title) {
		JPanel titledSectionPanel = new JPanel();		
		// Adds 20 pixels of empty space inside the titled separator border on every side.
		Border space = BorderFactory.createEmptyBorder(20, 20, 20, 20);
		Border line = new TitledSeparatorBorder(title);
		titledSectionPanel.setBorder(BorderFactory.createCompoundBorder(line, space));
		
		return titledSectionPanel;
	}

	/**
	 * Create the OK button, initially disabled.
	 * 
	 * @return Button created with enabling and disabling of the button on input
	 * change
	 */
	private JButton getOkButton() {
		JButton okButton = new JButton();

		UIContext.getInstance().setupButtonFromBundle(okButton, OK);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (parent != null) {					
					doOKAction();
					parent.dispose();
				}
			}
		});
		// Starts disabled because all fields start empty; controlButtonState enables it later.
		okButton.setEnabled(false);

		// Stored in the field so that the document and radio listeners target this same instance.
		this.okButton = okButton;		
		return okButton;
	}
	
	/**
	 * Control the enable/disable state for the OK button 
	 */
	class ButtonStateControllAction implements DocumentListener {
		private JButton buttonToControl;

		/**
		 * Constructor
		 * 
		 * @param buttonToControl
		 */
		public ButtonStateControllAction(JButton buttonToControl) {
			this.buttonToControl = buttonToControl;
		}

		public void changedUpdate(DocumentEvent e) {
			controlButtonState(buttonToControl);
		}

		public void insertUpdate(DocumentEvent e) {
			controlButtonState(buttonToControl);
		}

		public void removeUpdate(DocumentEvent e) {
			controlButtonState(buttonToControl);
		}
	}
	
	/**
	 * control the button state based on the values entered by the user
	 * @param buttonToControl
	 */
	private void controlButtonState(JButton buttonToControl) {			
		// Example: techID "a", password "b" and configID empty gives false with change-ID selected
		// and true with file-set selected.
		boolean enable = false;
						
		boolean bothFieldsFilled = (techID.getDocument().getLength() > 0) && (password.getDocument().getLength() > 0);
		
		if (changeConfigId.isSelected()) {
			enable = bothFieldsFilled && (configID.getDocument().getLength() > 0);
			
			buttonToControl.setEnabled(enable);
				
		} else {
			buttonToControl.setEnabled(bothFieldsFilled);
		}
		
	}
	

	/**
	 * do when the Cancel button is clicked 
	 */
	public void doCancelAction() {			
		// Hides the panel, then terminates the JVM with status 0.
		setVisible(false);
		
		System.exit(0);
	}			
	
	/**
	 * do the action for the OK button clicked.
	 */
	public void doOKAction() {			
		setVisible(false);
		
		// update the static values with the passed in values
		technicianId = techID.getText();
		// The password's char array is turned into a String for the static field.
		technicianPassword = new String(password.getPassword());
		if (changeConfigId.isSelected()) {
			configurationId = configID.getText();
		} else {
			// A null configuration ID tells callers that the file-set option was chosen.
			configurationId = null;
		}
		
		setVisible(false);		
	}
	
	
	/**
	 * @return the techId
	 */
	public static String getTechnicianId() {
		// Returns null until OK has been pressed at least once.
		return technicianId;
	}
	
	/**
	 * @return the technician password
	 */
	public static String getTechnicianPassword() {
		return technicianPassword;
	}
	
	/**
	 * @return the configuration id
	 */
	public static String getConfigId() {
		// Returns a value set either by OK or by setConfigId.
		return configurationId;
	}
	
	/**
	 * Set the configuration id for the updateconfig frame
	 * @param conId
	 */
	public static void setConfigId(String conId) {
		// Must be called before the panel is constructed for the value to be placed in the config
		// ID field, because the field is filled only when the actions section is built.
		configurationId = conId;
	}
}
