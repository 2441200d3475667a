/*
 * Builds the body shared by the log entry dialog and frame. It has a header showing the entry's
 * description and start time, a scrollable detail panel, and a right-aligned row of export, close
 * and optional help buttons. The window passed in is closed by the close button and is the parent
 * for the export chooser. Closing hides and disposes that window, and when exitOnRegFailure is set
 * and registration has failed it also shuts the agent down. disableExport can only take effect
 * after construction, because it works on the button the constructor creates.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.SelectableJLabel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * Panel holding the common parts of a log entry view: a header, the entry
 * details and the export, close and help actions. It is shared by the dialog
 * and the frame views so that this functionality is not duplicated.
 */
public class LogEntryContainer extends JPanel
{
	// Common default resource names
	public static final String EXPORT = "logs.entry.export";

	
	public static final String EXPORT_ERROR = "logs.entry.export.error";

	// Common default resource names
	public static final String HEADER = "logs.entry.header";

	/**
	 * Bundle key handed to setupButtonFromBundle for the close button; HELP plays the same role
	 * for the help button.
	 */
	public static final String CLOSE = "close";

	public static final String HELP = "help";

	// ///////////////////////////////////////
	// Attributes

	/**
	 * The dialog that contains this entry container.
	 */
	private JDialog m_dialog;

	/**
	 * The <code>LogEntryInfo</code> for the log entry being displayed.
	 */
	private LogEntryInfo m_entryInfo;

	/**
	 * Kept as a field so disableExport can reach the button after the constructor has wired it.
	 */
	private JButton m_exportButton;

	/**
	 * Hides the button instead of removing it. FlowLayout skips invisible components, so the close
	 * and help buttons shift into its place.
	 */
	public void disableExport()
	{
		m_exportButton.setVisible(false);
	}

	/**
	* Constructor 
	* @param entry the log entry
	* @param window the parent of this log entry container
	*/
	public LogEntryContainer(final LogEntry entry, final Window window,
		boolean showHelp, boolean exitOnRegFailure)
	{
		// Stored so the export listener can read the true name when the button is clicked, long
		// after construction.
		m_entryInfo = entry.getInfo();

		setLayout(new BorderLayout());

		// A LocalizationException here is reported and only the header is lost. The NORTH area
		// stays empty while the details and buttons below are still built.
		try
		{
			// Fills {0} with the description and {1} with the start time in the HEADER pattern.
			final Object[] headerArgs =
			{
				entry.getInfo().getDescription(), entry.getInfo().getStartTime() };

			final JPanel northPanel = new JPanel();
			northPanel.requestFocus();
			northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
			northPanel.setBorder(
				BorderFactory.createEmptyBorder(10, 10, 0, 10));
			final SelectableJLabel headerLabel =
				new SelectableJLabel(MessageFormat.format(
					UIContext.getInstance().getLabel(HEADER), headerArgs));
								
			// Made focusable so the header can be reached from the keyboard. The listener draws a
			// dashed border only while it holds focus, as the visible focus cue.
			headerLabel.setFocusable(true);				
			headerLabel.addFocusListener(new FocusListener()
			{
				public void focusLost(FocusEvent e)
				{
					headerLabel.setBorder(
						javax.swing.BorderFactory.createEmptyBorder());
				}

				public void focusGained(FocusEvent e)
				{
					headerLabel.setBorder(new CustomDashedBorder());
				}				
			});	
			northPanel.add(headerLabel);
			
			northPanel.add(new JSeparator());
			add(northPanel, BorderLayout.NORTH);
		}
		catch (LocalizationException le)
		{
			UIContext.getInstance().displayError(
				"localization.error", le);
		}
		
		// LogEntryPanel builds every detail section. The scroll pane lets long entries scroll
		// inside the fixed-size window instead of growing it.
		final LogEntryPanel detailPanel = new LogEntryPanel(entry);
		detailPanel.requestFocus();
		final JScrollPane scrollPane = new JScrollPane(detailPanel);
		scrollPane.setBorder(
					BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(scrollPane, BorderLayout.CENTER);

		final JPanel southPanel = new JPanel();
		southPanel.requestFocus();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
		add(southPanel, BorderLayout.SOUTH);
		southPanel.add(new JSeparator());
		
		// The buttons appear right-aligned with 10-pixel gaps, in the order they are added:
		// export, close, then help.
		final JPanel actions = new JPanel();
		final FlowLayout actionsLayout = new FlowLayout();
		actionsLayout.setHgap(10);
		actionsLayout.setAlignment(FlowLayout.RIGHT);
		actions.setLayout(actionsLayout);
		southPanel.add(actions);

		m_exportButton = new JButton();
		UIContext.getInstance().setupButtonFromBundle(
			m_exportButton, EXPORT);

		actions.add(m_exportButton);
		// The log service is fetched at click time, and the owning window becomes the parent of
		// the exporter's file chooser and dialogs.
		m_exportButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				final LogService ls = Services.getInstance().getLogService();
				final LogExporter log = new LogExporter(ls, window);
				log.export(m_entryInfo.getTruename());
			}
		});

		final JButton close = new JButton();
		UIContext.getInstance().setupButtonFromBundle(close, CLOSE);
		actions.add(close);
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				// Hides the window first, then disposes it to release its native resources.
				window.setVisible(false);
				window.dispose();
				// The shutdown runs only when the caller opted in and registration is currently
				// marked as failed; otherwise closing just drops this window.
				if (exitOnRegFailure && AgentUI.isRegistrationFailed())
					AgentUI.totalShutdown();
			}
		});

		// When shown, the help button is mapped to this entry's own help id.
		if (showHelp)
		{
			final JButton help = new JButton();
			UIContext.getInstance().setupButtonFromBundle(help, HELP);
			UIContext.getInstance().mapToHelpId(
				help, entry.getInfo().getHelpId());
			actions.add(help);
		}
	}
	
	
}
