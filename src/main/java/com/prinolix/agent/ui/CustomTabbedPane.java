package com.prinolix.agent.ui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CustomTabbedPane extends JTabbedPane {
	private Tab m_savedTab;
	private int m_savedIndex;
	private int m_previousTabIndex;
	private boolean m_displayingModalPanel = false;

	public CustomTabbedPane() {
		super();
		setup();
	}

	public CustomTabbedPane(int tabPlacement) {
		super(tabPlacement);
		setup();
	}

	/**
	 * The shared custom UI is installed after the layout policy is set.
	 */
	private void setup() {
		setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
		updateUI();
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Tab tab = (Tab)getSelectedComponent();
				// Every selected component must be a Tab; onSelected can refuse the switch.
				boolean allowSwitch = tab.onSelected();

				if (allowSwitch)
					m_previousTabIndex = getSelectedIndex();
				else
					setSelectedIndex(m_previousTabIndex);
			}
		});
	}

	public void updateUI() {
		super.updateUI();
		// The look-and-feel UI is replaced on every look-and-feel change, so the custom painting
		// stays in place.
		setUI((CustomTabbedPaneUI)CustomTabbedPaneUI.createUI(this));
		setFocusable(false);
	}

	public void addTab(Tab tab) {
		addTab(tab.getLabel(), tab.getIcon(), tab);
	}

	/**
	 * Display a modal panel that cannot be interacted with until removeModalPanel is called.
	 * The panel replaces the currently selected Tab until the panel is removed and the gui is
	 * enabled again.
	 *
	 * @param panel The panel will be added to the screen.
	 */
	public void displayModalPanel(JComponent panel) {
		Component selectedComponent = getSelectedComponent();

		// Does nothing unless the selected component is a Tab, so the saved tab and index are
		// never overwritten with a non-Tab.
		if (selectedComponent != null && selectedComponent instanceof Tab) {
			setEnabled(false);
			m_savedTab = (Tab)getSelectedComponent();
			m_savedIndex = getSelectedIndex();
			m_displayingModalPanel = true;
			setComponentAt(m_savedIndex, panel);
			validate();
		}
	}

	/**
	 * Remove a modal panel that was previously placed in the CustomTabbedPane by using the
	 * displayModalPanel method.
	 */
	public void removeModalPanel() {
		// Expects an earlier displayModalPanel call that took effect; the saved tab and index are
		// reused as they stand and are never cleared.
		m_displayingModalPanel = false;
		setComponentAt(m_savedIndex, m_savedTab);
		validate();
		setEnabled(true);
	}

	/**
	 * Returns true if a modal panel is being displayed.
	 *
	 * @return true if a modal panel is being displayed.
	 */
	public boolean isDisplayingModalPanel() {
		return m_displayingModalPanel;
	}
}
