package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.AbstractFileFilter;

/**
 * File chooser filter for Outlook data files (*.pst).
 */
public class OutlookFileFilter extends AbstractFileFilter
{
	public OutlookFileFilter()
	{
		super("pst", "Outlook Data Files (*.pst)");
	}
}
