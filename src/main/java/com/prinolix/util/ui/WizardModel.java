/*
 * Keeps the state of one Wizard and reports each change as a PropertyChangeEvent. Descriptors are
 * registered in a map by id. setCurrentPanel looks up an id and swaps in the matching descriptor,
 * and the button setters store a text or enabled value; each of these then notifies every
 * listener. Listeners are called in the order they were added, on the thread that made the change,
 * and tell changes apart by the property name alone.
 */
package com.prinolix.util.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of a Wizard: the registered panels by id, the current one, and the text and enabled state
 * of its buttons. Every change is reported to the listeners under the property names that
 * Wizard.propertyChange reads.
 */
public class WizardModel {

	/**
	 * Listeners match on these exact strings, so renaming one without changing the code that reads
	 * it silently stops that update.
	 */
	private static final String CURRENT_PANEL_DESCRIPTOR_PROPERTY = "currentPanelDescriptorProperty";

	private static final String BACK_BUTTON_TEXT_PROPERTY = "backButtonTextProperty";
	private static final String NEXT_BUTTON_TEXT_PROPERTY = "nextButtonTextProperty";
	private static final String CANCEL_BUTTON_TEXT_PROPERTY = "cancelButtonTextProperty";
	private static final String HELP_BUTTON_TEXT_PROPERTY = "helpButtonTextProperty";

	private static final String BACK_BUTTON_ENABLED_PROPERTY = "backButtonEnabledProperty";
	private static final String NEXT_BUTTON_ENABLED_PROPERTY = "nextButtonEnabledProperty";
	private static final String CANCEL_BUTTON_ENABLED_PROPERTY = "cancelButtonEnabledProperty";

	/**
	 * Registering an id a second time replaces the earlier descriptor; ids are compared by equals
	 * and hashCode.
	 */
	private final HashMap<Object, WizardPanelDescriptor> panels = new HashMap<Object, WizardPanelDescriptor>();
	/**
	 * Stays null until the first successful setCurrentPanel, so getCurrentPanelDescriptor returns
	 * null before then.
	 */
	private WizardPanelDescriptor currentPanel;

	private String backButtonText;
	private String nextButtonText;
	private String cancelButtonText;
	private String helpButtonText;

	/**
	 * Boxed and initially null, so the first event for each button carries an old value of null.
	 */
	private Boolean backButtonEnabled;
	private Boolean nextButtonEnabled;
	private Boolean cancelButtonEnabled;

	private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

	public WizardPanelDescriptor getCurrentPanelDescriptor() {
		return currentPanel;
	}

	public void registerPanel(Object id, WizardPanelDescriptor descriptor) {
		panels.put(id, descriptor);
	}

	/**
	 * @return false, with nothing changed, when no panel is registered under id
	 */
	public boolean setCurrentPanel(Object id) {
		// HashMap accepts a null id, which finds a panel only if one was registered under null.
		WizardPanelDescriptor newPanel = panels.get(id);
		if (newPanel == null) {
			return false;
		}
		WizardPanelDescriptor oldPanel = currentPanel;
		currentPanel = newPanel;
		// On the first call oldPanel is null; setting the panel that is already current still
		// fires, with both values the same.
		firePropertyChange(CURRENT_PANEL_DESCRIPTOR_PROPERTY, oldPanel, newPanel);
		return true;
	}

	public String getBackButtonText() {
		return backButtonText;
	}

	public void setBackButtonText(String text) {
		String old = backButtonText;
		backButtonText = text;
		firePropertyChange(BACK_BUTTON_TEXT_PROPERTY, old, text);
	}

	public String getNextButtonText() {
		return nextButtonText;
	}

	public void setNextButtonText(String text) {
		String old = nextButtonText;
		nextButtonText = text;
		firePropertyChange(NEXT_BUTTON_TEXT_PROPERTY, old, text);
	}

	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public void setCancelButtonText(String text) {
		String old = cancelButtonText;
		cancelButtonText = text;
		firePropertyChange(CANCEL_BUTTON_TEXT_PROPERTY, old, text);
	}

	public String getHelpButtonText() {
		return helpButtonText;
	}

	public void setHelpButtonText(String text) {
		String old = helpButtonText;
		helpButtonText = text;
		firePropertyChange(HELP_BUTTON_TEXT_PROPERTY, old, text);
	}

	public void setBackButtonEnabled(Boolean enabled) {
		Boolean old = backButtonEnabled;
		backButtonEnabled = enabled;
		firePropertyChange(BACK_BUTTON_ENABLED_PROPERTY, old, enabled);
	}

	public void setNextButtonEnabled(Boolean enabled) {
		Boolean old = nextButtonEnabled;
		nextButtonEnabled = enabled;
		firePropertyChange(NEXT_BUTTON_ENABLED_PROPERTY, old, enabled);
	}

	public void setCancelButtonEnabled(Boolean enabled) {
		Boolean old = cancelButtonEnabled;
		cancelButtonEnabled = enabled;
		firePropertyChange(CANCEL_BUTTON_ENABLED_PROPERTY, old, enabled);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Fires even when the value is unchanged: pages also enable and disable the Next button
	 * through the Wizard directly, so the button may no longer show the model's last value.
	 */
	private void firePropertyChange(String name, Object oldValue, Object newValue) {
		// A single event object is shared by all listeners.
		PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);
		// Iterating over a copy lets a listener add another listener during notification without a
		// ConcurrentModificationException; the new listener first hears the next change.
		for (PropertyChangeListener listener : new ArrayList<PropertyChangeListener>(listeners)) {
			listener.propertyChange(event);
		}
	}
}
