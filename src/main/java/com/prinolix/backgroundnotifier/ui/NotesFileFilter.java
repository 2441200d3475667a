package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.AbstractFileFilter;

/**
 * File chooser filter for Lotus Notes user ID files (*.id).
 */
public class NotesFileFilter extends AbstractFileFilter
{
	public NotesFileFilter()
	{
		super("id", "Lotus Notes ID Files (*.id)");
	}
}
