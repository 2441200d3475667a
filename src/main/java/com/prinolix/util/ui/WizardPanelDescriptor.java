package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * One page of a Wizard: its id, its component, an optional top bar (title and message above the
 * component) and the page's rules, which subclasses override: the ids of the next and previous
 * pages (null for none, FINISH to end the wizard), the help id and the hooks the wizard calls
 * around showing and hiding the page.
 */
public class WizardPanelDescriptor {

	/**
	 * Returned by getNextPanelDescriptor on the last page: Next then reads Finish and ends the
	 * wizard.
	 */
	public static final Object FINISH = new Object();

	private static final Insets DEFAULT_HEADER_INSETS = new Insets(10, 10, 0, 10);
	private static final Insets DEFAULT_MESSAGE_INSETS = new Insets(5, 20, 10, 10);

	private Wizard wizard;
	private Object panelIdentifier;
	private Component panelComponent;
	private Component topBarPanel;
	private boolean validationRequired;

	public WizardPanelDescriptor() {
	}

	public WizardPanelDescriptor(Object id, Component panel) {
		panelIdentifier = id;
		panelComponent = panel;
	}

	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
	}

	public Wizard getWizard() {
		return wizard;
	}

	public WizardModel getWizardModel() {
		return wizard.getModel();
	}

	public Object getPanelDescriptorIdentifier() {
		return panelIdentifier;
	}

	public void setPanelDescriptorIdentifier(Object id) {
		panelIdentifier = id;
	}

	public Component getPanelComponent() {
		return panelComponent;
	}

	public void setPanelComponent(Component panel) {
		panelComponent = panel;
	}

	/**
	 * @return the top bar, or null when none was set
	 */
	public Component getTopBarPanel() {
		return topBarPanel;
	}

	/**
	 * Sets a top bar with already localised text.
	 */
	public void setTopBarInformation(String title, String message) {
		topBarPanel = createTopBar(null, title, message, DEFAULT_HEADER_INSETS, DEFAULT_MESSAGE_INSETS);
	}

	/**
	 * Sets a top bar whose title and message are MessageBundle keys.
	 */
	public void setTopBarInformationFromBundles(String titleKey, String messageKey) {
		setTopBarInformation(UIContext.getInstance().getMessage(titleKey),
				UIContext.getInstance().getMessage(messageKey));
	}

	/**
	 * Sets a top bar whose header and message are MessageBundle keys, each with its own insets.
	 *
	 * @param icon shown at the right of the bar (null for none)
	 */
	public void setTopBarInformationFromBundles(Icon icon, String headerKey, String messageKey,
			Insets headerInsets, Insets messageInsets) {
		topBarPanel = createTopBar(icon, UIContext.getInstance().getMessage(headerKey),
				UIContext.getInstance().getMessage(messageKey), headerInsets, messageInsets);
	}

	/**
	 * With validation required, going back from this page also asks aboutToHidePanel.
	 */
	public void setValidationRequired(boolean required) {
		validationRequired = required;
	}

	public boolean isValidationRequired() {
		return validationRequired;
	}

	public Object getNextPanelDescriptor() {
		return null;
	}

	public Object getBackPanelDescriptor() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Called before the page is shown, after the buttons were set to the page's rules.
	 */
	public void aboutToDisplayPanel() {
	}

	/**
	 * Called once the page is shown.
	 */
	public void displayingPanel() {
	}

	/**
	 * Called before the wizard leaves the page.
	 *
	 * @return false to stay on the page
	 */
	public boolean aboutToHidePanel() {
		return true;
	}

	private static Component createTopBar(Icon icon, String title, String message, Insets headerInsets,
			Insets messageInsets) {
		JLabel header = new JLabel(title);
		header.setFont(header.getFont().deriveFont(Font.BOLD));
		header.setBorder(new EmptyBorder(headerInsets));

		LineWrapLabel messageLabel = new LineWrapLabel(message);
		messageLabel.setBorder(new EmptyBorder(messageInsets));

		JPanel textPanel = new JPanel(new BorderLayout());
		textPanel.setOpaque(false);
		textPanel.add(header, BorderLayout.NORTH);
		textPanel.add(messageLabel, BorderLayout.CENTER);

		JPanel topBar = new JPanel(new BorderLayout());
		topBar.setBackground(UIManager.getColor("window"));
		topBar.add(textPanel, BorderLayout.CENTER);
		if (icon != null) {
			topBar.add(new JLabel(icon), BorderLayout.EAST);
		}
		topBar.add(new JSeparator(), BorderLayout.SOUTH);
		return topBar;
	}
}
