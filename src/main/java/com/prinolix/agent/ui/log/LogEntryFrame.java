package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A frame for showing log errors
 * 
 */
public class LogEntryFrame extends JFrame
{
	LogEntryContainer m_logContainer = null;

	public static final String TITLE = "logs.entry.title";

	/**
	 * LogEntryFrame constructor
	 * @param entry the log entry
	 * @param showHelp whether to show help
	 * @throws LocalizationException
	 */
	public LogEntryFrame(final LogEntry entry, boolean showHelp) throws LocalizationException
	{
		// Closing via the title bar disposes the frame. After a failed registration it also shuts
		// down the agent, whatever showHelp is.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(UIContext.getInstance().getAppIconImage());
		setTitle(UIContext.getInstance().getLabel(TITLE));
		// The frame is named after the "true" name of the log, which
		// identifies the log's contents on the server.
		setName(entry.getInfo().getTruename());

		// Passing true makes the Close button shut down after a failed registration, matching the
		// title-bar close.
		m_logContainer = new LogEntryContainer(entry, this, showHelp, true);

		getContentPane().add(m_logContainer);

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(final WindowEvent we)
			{
				final Window w = (Window)we.getSource();
				w.dispose();
				if (AgentUI.isRegistrationFailed())
					AgentUI.totalShutdown();
			}
		});
		
		pack();
		// Fixed 640 by 480 size; this overrides what pack computed.
		setSize(640, 480);
	}

	public void disableExport()
	{
		m_logContainer.disableExport();
	}

}
