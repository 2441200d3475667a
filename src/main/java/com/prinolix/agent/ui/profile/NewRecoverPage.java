/*
 * Shows the first wizard choice between creating a new profile and recovering an existing one, as
 * two grouped radio buttons, each with a line of explanation. Create new starts selected.
 * isRecoveryRequested reports the choice, and setRecoveryPermitted can disable the recover option
 * and gray out its explanation.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * A page that displays a selection of "Create new profile" or
 * "Retrieve profile".
 * 
 */
public class NewRecoverPage extends JPanel
{
	private JRadioButton newButton;
	private JRadioButton recoverButton;
	private JLabel label1, label2;
	/**
	 * Resource key for the titled border, passed to UserProfileTitledPanel.
	 */
	private String STARTUPOPTIONS = "startupwiz.newrecover.header";

	/**
	 * Creates an instance of the panel.
	 */
	public NewRecoverPage()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.8;
		c.weighty = 0.5;
		c.gridx = 0;
		c.gridy = 0;
		// getContentPanel also creates the buttons and labels, so it must run before
		// isRecoveryRequested or setRecoveryPermitted are used.
		add(getContentPanel(), c);

		c.gridx = 0;
		c.gridy = 1;
		JPanel blankPanel = new JPanel();
		JLabel blankLabel = new JLabel(" ");
		blankPanel.add(blankLabel);
		// A one-space label in row 1 keeps some filler below the choices.
		add(blankPanel, c);
	}

	private UserProfileTitledPanel getContentPanel()
	{
		UserProfileTitledPanel contentPanel =
			new UserProfileTitledPanel(
				STARTUPOPTIONS,
				BorderFactory.createEmptyBorder(0, 20, 0, 0));
		contentPanel.setLayout(new GridBagLayout());
		
			GridBagConstraints c = new GridBagConstraints();
		
			newButton = new JRadioButton(UIContext.getInstance().getLabel(
				"startupwiz.newrecover.newBtn"));
			recoverButton =
				new JRadioButton(UIContext.getInstance().getLabel(
					"startupwiz.newrecover.recoverBtn"));
			label1 = new JLabel(UIContext.getInstance().getMessage("startupwiz.newrecover.createnew"));
			label2 = new JLabel(UIContext.getInstance().getMessage("startupwiz.newrecover.recover"));
					
		//first component
				c.gridx = 0;
				c.gridy = 0;
		c.weightx = 0.8;
		c.weighty = 0.5;
		c.fill = GridBagConstraints.HORIZONTAL;
				contentPanel.add(newButton, c);
		// Selecting the new-profile button by default makes isRecoveryRequested return false until
		// the user picks recover.
		newButton.setSelected(true);
				//second component
				c.gridx = 0;
				c.gridy = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				contentPanel.add(label1, c);
				//third component
				c.gridx = 0;
				c.gridy = 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				contentPanel.add(recoverButton, c);
		// fourth component
			c.gridx = 0;
			c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
			contentPanel.add(label2, c);

			// The group makes the two buttons mutually exclusive, so exactly one stays selected.
			ButtonGroup group = new ButtonGroup();
			group.add(newButton);
			group.add(recoverButton);

		
		return contentPanel;
	}

	/**
	  * Returns true if recovery has been requested
	  */
	public boolean isRecoveryRequested()
	{
		return recoverButton.isSelected();
	}

	/**
	 * Sets whether or not recovery of the profile information is permitted.
	 * If recovery is not permitted, the recovery option is disabled.
	 */
	public void setRecoveryPermitted(boolean permitted)
	{
		recoverButton.setEnabled(permitted);
		// The explanation label takes the look-and-feel's normal or disabled label color, matching
		// the button's state.
		label2.setForeground(permitted
			? UIManager.getColor("Label.foreground")
			: UIManager.getColor("Label.disabledForeground"));
	}
}
