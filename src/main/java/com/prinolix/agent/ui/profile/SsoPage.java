/*
 * A transparent wizard page showing one status label that switches between a localized
 * authentication prompt and a localized success message. The constructor builds an inner
 * SpringLayout panel holding the label and pins it to the top-left cell of a GridBagLayout.
 * UpdateLabel later swaps the text on that same label.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class SsoPage extends JPanel {

	//label state
	public enum LabelState
	{
		Initial,
			Finish
	}
	
	private JLabel label;
	
	/**
	 * Both texts are looked up once per instance from the UI label bundle when the page is
	 * created, not at each update.
	 */
	private String initialText = UIContext.getInstance().getLabel("startupwiz.sso.authenticate.label");
	private String finishText = UIContext.getInstance().getLabel("startupwiz.sso.succeeded.label");
	
	public SsoPage()
	{
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = .8;
		c.weighty = .5;

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		// getContentPanel assigns the label field, so once the constructor finishes UpdateLabel
		// has a label to change.
		add(getContentPanel(), c);
		
		setOpaque(false);
	}
	
	
	   private JPanel getContentPanel()
	   {
			JPanel contentPanel = new JPanel();
			contentPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0, 45));
			
			contentPanel.setLayout(new SpringLayout());
			
			label = new JLabel(initialText);
			
			contentPanel.add(label);
						
			//Lay out the panel.
			SpringUtilities.makeCompactGrid(contentPanel, 1, 1, 20, 5, 10, 10);
			
			contentPanel.setOpaque(false);
			
			return contentPanel;
		}


		public void UpdateLabel(LabelState state)
		{
			if(state == LabelState.Initial)
				label.setText(initialText);
			else if(state == LabelState.Finish)
				label.setText(finishText);
			else
				label.setText("  "); //something even though it shouldn't happen
		}
	   
}
