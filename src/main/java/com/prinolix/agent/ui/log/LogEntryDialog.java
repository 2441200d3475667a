package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Dialog showing one log entry. Because it passes true for exitOnRegFailure, its Close button
 * shuts the agent down after a failed registration.
 */
public class LogEntryDialog extends JDialog
{
	public static final String TITLE = "logs.entry.title";

	LogEntryContainer m_mainPanel = null;

	/** 
	 * LogEntryDialog constructor
	 * @param parent the dialog's parent dialog
	 * @param entry the entry to display
	 * @throws LocalizationException
	 */
	public LogEntryDialog(final JDialog parent, final LogEntry entry)
		throws LocalizationException
	{
		super(parent);
		init(entry);
	}
		
	/** 
	 * LogEntryDialog constructor
	 * @param entry the entry to display
	 * @throws LocalizationException
	 */
	public LogEntryDialog(final LogEntry entry) throws LocalizationException
	{
		// Without a parent the dialog has no owner window.
		init(entry);	
	}
	
	private void init(final LogEntry entry) throws LocalizationException
	{
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// Help is always shown in the dialog.
		m_mainPanel = new LogEntryContainer(entry, this, true, true);
		
		setTitle(UIContext.getInstance().getLabel(TITLE));

		getContentPane().add(m_mainPanel);

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(final WindowEvent we)
			{
				final Window w = (Window)we.getSource();
				w.dispose();
			}
		});
		
		pack();
		// Setting the size after pack replaces the packed size with a fixed 640 by 480.
		setSize(640, 480);
	}
	
	public void disableExport()
	{
		m_mainPanel.disableExport();
	}
	
	/**
	 * Loads the latest entry of the given type later on the event dispatch thread, so the caller returns at once. The
	 * parent shows a wait cursor while the entry loads.
	 */
	public static void showLogDetails(
		final JDialog parent, final byte logType)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			
			public void run()
			{
				Cursor cursorSave = parent.getCursor();
				try
				{		
					parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					final LogEntryDialog dlg = new LogEntryDialog(parent,
						LogEntry.getLatestLogEntry(logType));
					dlg.setLocationRelativeTo(parent);
					// The cursor is restored before the dialog is shown. The finally block
					// restores it again when construction throws.
					parent.setCursor(cursorSave);
					dlg.setVisible(true);					
				}
				catch (final LocalizationException e)
				{
					UIContext.getInstance().displayError(
						TITLE, e);
				}
				finally
				{
					parent.setCursor(cursorSave);
				}
			}
		});

	}
}
