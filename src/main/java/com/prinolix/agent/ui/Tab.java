package com.prinolix.agent.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Tab is the abstract base class for the tabs found in the custom tabbed pane
 * found at
 * {@link com.prinolix.agent.ui.CustomTabbedPane}
 */
public abstract class Tab extends JPanel
{
	/**
	 * Background and border colours of the header strip (HeaderPanel).
	 */
	public static final Color kCOLOR_FOOTER_BKGD = new Color(204, 204, 204);

	public static final Color kCOLOR_FOOTER_BRDR = new Color(128, 128, 128);

	/**
	 * Set once by the constructor and never reassigned.
	 */
	private CustomTabbedPane m_tabPane;
	
	/**
	 * Constructs the tab and sets its layout to a BorderLayout
	 * with 5 pixels horizontal and vertical gap and an empty
	 * border 5 pixels on all sides
	 * @param tabPane The CustomTabbedPane which owns the tab
	 */
	public Tab(CustomTabbedPane tabPane)
	{
		// The 5-pixel gaps and the matching empty border keep the contents off the tab edges.
		super(new BorderLayout(5, 5));
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The background is read from the look-and-feel at the moment the tab is built.
		setBackground(UIManager.getColor("Panel.background"));
		m_tabPane = tabPane;
	}
	
	/**
	 * Returns the CustomTabbedPane which owns the tab
	 * @see #Tab
	 * @return The CustomTabbedPane instance
	 */
	public CustomTabbedPane getTabPane() { return m_tabPane; }
	
	/**
	 * Called when the tab is switched to (i.e. activated)
	 * @return True if the tab wants to allow the switch to take place,
	 * otherwise false
	 */
	public abstract boolean onSelected();
	
	/**
	 * Returns the label for the tab
	 * @return The tab's label
	 */
	public abstract String getLabel();
	
	/**
	 * Returns the icon for the tab (can be null)
	 * @return The tab's icon
	 */
	public abstract Icon getIcon();
}
