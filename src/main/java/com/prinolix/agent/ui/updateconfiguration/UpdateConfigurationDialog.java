/*
 * Builds a modal, non-resizable dialog of preferred size 400x570, owned by the UI context's top
 * component cast to Frame, titled from the brand product name and agent type, and hosting an
 * UpdateConfigurationPanel that receives this dialog as its parent.
 */
package com.prinolix.agent.ui.updateconfiguration;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Modal dialog hosting the update configuration panel.
 */
public class UpdateConfigurationDialog extends JDialog { 

	/**
	 * Constructor.
	 */
	public UpdateConfigurationDialog() {
		super(( Frame ) UIContext.getInstance().getTopComponent(), true);
		setTitle(Brand.getInstance().getProductName() + " " + Brand.getAgentType() + " " + "Update Configuration");
		setPreferredSize(new Dimension(400, 570));
		setResizable(false);
		getContentPane().add(new UpdateConfigurationPanel(this));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
	}
	
}
