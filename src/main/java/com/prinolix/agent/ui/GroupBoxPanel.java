/*
 * A bordered group box: a header row with a bold HTML title on the left and a help button on the
 * right, above a content panel that stacks added components vertically.
 */
package com.prinolix.agent.ui;

import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class GroupBoxPanel extends JPanel {
	private JLabel m_boxTitle;
	private JPanel m_contentPanel;
	private JPanel m_headerPanel;
	private HelpButton m_helpButton;

	public GroupBoxPanel(String title, String helpId) {
		super(new BorderLayout());
		Color borderColor = UIManager.getColor("controlShadow");
		setBorder( BorderFactory.createLineBorder(borderColor));

		m_headerPanel = new JPanel(new BorderLayout());

		m_headerPanel.setBorder(
	    	BorderFactory.createCompoundBorder(
	      	 	BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor),
	      	BorderFactory.createEmptyBorder(5, 15, 5, 0)
			)
	    );

		m_boxTitle = new JLabel("<html><b>" + title + "</b></html>");

		//Get rid of the HTML markup as the label doesn't do it
		m_boxTitle.getAccessibleContext().setAccessibleName(UiUtils.extractTextFromHTML(m_boxTitle.getText()));

		// An empty title stays unfocusable; any other title takes keyboard focus and shows a
		// dashed border while focused.
		if (0 != title.length()) {
			m_boxTitle.setFocusable(true);
			m_boxTitle.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					m_boxTitle.setBorder(BorderFactory.createEmptyBorder());
				}

				public void focusGained(FocusEvent e) {
					m_boxTitle.setBorder(new CustomDashedBorder());
				}
			});
		}

		m_headerPanel.add(m_boxTitle, BorderLayout.WEST);

		m_helpButton = new HelpButton(helpId);
		m_headerPanel.add(m_helpButton, BorderLayout.EAST);

		add(m_headerPanel, BorderLayout.NORTH);
		m_contentPanel = new JPanel();
		m_contentPanel.setLayout(new BoxLayout(m_contentPanel, BoxLayout.Y_AXIS));
		add(m_contentPanel, BorderLayout.CENTER);
		updateUI();
	}

	public void updateUI() {
		super.updateUI();

		// The null checks cover the updateUI call that JPanel's constructor makes before these
		// fields are assigned; later look-and-feel changes recompute both colours.
		if (m_headerPanel != null)
			m_headerPanel.setBackground(UiUtils.darker(UIManager.getColor("Panel.background")));

		if (m_contentPanel != null)
			m_contentPanel.setBackground(UIManager.getColor("window"));
	}

	public void addContent(JComponent component) {
		// Added components are made transparent so the content panel's "window" colour shows
		// through, and the preferred size is reset to the minimum after each addition.
		component.setOpaque(false);
		m_contentPanel.add(component);
		setPreferredSize(getMinimumSize());
	}

	public void clear() {
		m_contentPanel.removeAll();
	}
}
