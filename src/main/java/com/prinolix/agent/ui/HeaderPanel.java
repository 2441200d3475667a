/*
 * Lays out its children in a row on the footer colours taken from Tab, with a line border. It
 * reports the width its layout computes but a fixed height of kHEIGHT.
 */
package com.prinolix.agent.ui;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class HeaderPanel extends JPanel
{
	/* -------------------------------------------------------------------------
	 * public constants
	 * ------------------------------------------------------------------------- */
	public static final int kHEIGHT = 32;

	/* -------------------------------------------------------------------------
	 * public constructors/finalizer/initializers
	 * ------------------------------------------------------------------------- */
	public HeaderPanel()
	{
		super();
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBackground(Tab.kCOLOR_FOOTER_BKGD);
		setBorder(BorderFactory.createLineBorder(Tab.kCOLOR_FOOTER_BRDR));
	}
	
	// override to change height
	public Dimension getPreferredSize()
	{
		Dimension sz = super.getPreferredSize();
		// Only the height is replaced, so the width still comes from the children; a computed
		// 400x20 becomes 400x32.
		sz.height = kHEIGHT;
		
		return sz;
	}

}
