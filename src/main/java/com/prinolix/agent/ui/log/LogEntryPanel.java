/*
 * Lays out one log entry as a summary grid at the top and stacked titled sections below it. The
 * sections are diagnostics, shown only when the log service has display diagnostics on, then
 * errors, warnings and additional details. Each section is built only when its data is non-null
 * and has at least one item, so empty sections never appear. Summary rows are name/value label
 * pairs in a GridBagLayout, each label drawing a dashed border while focused. Localization
 * failures are reported through displayError without stopping the build; a failing summary value
 * becomes an empty string.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.SelectableJLabel;
import com.prinolix.agent.ui.SelectableJLabelTextArea;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.AdditionalDetailsSection;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.StatusSection;
import com.prinolix.agent.ui.log.entry.Summary;
import com.prinolix.agent.ui.log.entry.TraceMessages;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Panel used to display log entries.
 * 
 */
public class LogEntryPanel extends JPanel 
{
	// ////////////////////////////////////////////////////////////////////////
	// Resource bundle names

	private static final String SUMMARY = "logs.entry.summary";

	/**
	 * Bundle keys for section titles, resolved into text by createTitledPanel.
	 */
	private static final String ERRORS = "logs.entry.errors";

	private static final String WARNINGS = "logs.entry.warnings";

	private static final String DIAGS = "logs.entry.diagnostics";

	/**
	 * Key of the explanatory text that addSummaryFailedItem inserts into the summary.
	 */
	private static final String DIAGS_EXPLANATION_TEXT =
		"log.text.internal.diagnostics.explanation";

	// ////////////////////////////////////////////////////////////////////////
	// Attributes

	/**
	 * The log entry.
	 */
	private LogEntry m_entry;

	// ////////////////////////////////////////////////////////////////////////
	// Constructors

	/**
	 * Constructs a new <code>LogEntryPanel</code>.
	 * 
	 * @param e The log entry.
	 */
	public LogEntryPanel(LogEntry e) 
	{
		// Must be set before getSummaryPanel runs, because that method reads m_entry.getInfo().
		m_entry = e;
		setLayout(new BorderLayout());
		add(getSummaryPanel(m_entry.getSummary()), BorderLayout.NORTH);

		final JPanel msgPanel = new JPanel();
		msgPanel.setLayout(new BoxLayout(msgPanel, BoxLayout.Y_AXIS));
		// The diagnostics setting is read once here, so changing it later does not rebuild an open
		// panel.
		if (Services.getInstance().getLogService().isDisplayLogDiagnosticsOn())
			addDiagPanel(msgPanel, m_entry.getTrace(), DIAGS);

		addInfoPanel(msgPanel, m_entry.getErrors(), ERRORS);
		addInfoPanel(msgPanel, m_entry.getWarnings(), WARNINGS);
		// The entry's detail id is passed as the title key for the additional details section,
		// unlike the fixed keys of the other sections.
		int actionType = m_entry.getInfo().getType();
		addAdditionalDetailsPanel(msgPanel, 
			m_entry.getAdditionalDetails(), 
			m_entry.getInfo().getDetailId(), 
			actionType);

		add(msgPanel, BorderLayout.CENTER);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Helpers

	private JPanel getSummaryPanel(final Summary summary)
	{
		final JPanel summaryPanel = createTitledPanel(SUMMARY);

		summaryPanel.setLayout(new GridBagLayout());

		try
		{
			// The outcome row always comes first. The explanation block follows it only when the
			// status is 0x04 and the type is 0x03, and then the summary's own lines are added.
			addSummaryItem(summaryPanel,
				m_entry.getInfo().getOutcomeLabelString(),
				m_entry.getInfo().getOutcomeString());
					
			if (m_entry.getInfo().getStatus()==0x04 && 
				m_entry.getInfo().getType()==0x03)	
				addSummaryFailedItem(summaryPanel);				
		}
		catch (LocalizationException le)
		{
			UIContext.getInstance().displayError(
				"localization.error", le);
		}

		// Raw Iterator, so each element is cast to Summary.LineItem; any other element type would
		// throw ClassCastException.
		for (final Iterator it = summary.iterator(); it.hasNext();)
		{
			final Summary.LineItem curItem = (Summary.LineItem) it.next();
			// Starts as "" so a line whose value fails to localize still adds a row, with a blank
			// value cell.
			String value = "";
			try
			{
				value = curItem.getValue();
			}
			catch (final LocalizationException le)
			{
				UIContext.getInstance().displayError(
					"localization.error", le);
			}
			addSummaryItem(summaryPanel, curItem.getName(), value);
		}

		return summaryPanel;
	}

	private void addSummaryItem(final JPanel panel, final String name,
		final String value)
	{
		// Assumes the panel already uses a GridBagLayout, as getSummaryPanel sets up; any other
		// layout fails this cast.
		final GridBagLayout gb = (GridBagLayout) panel.getLayout();
		final GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.HORIZONTAL;

		final JComponent nameLabel;
		// A blank or whitespace-only name such as "  " gets a plain JLabel, and any other text
		// gets a SelectableJLabel; the value below follows the same rule.
		if (name.trim().length() != 0)
			nameLabel =  new SelectableJLabel(name);		
		else
			nameLabel =  new JLabel(name);
			
		nameLabel.addFocusListener(new FocusListener()
		{
			public void focusLost(FocusEvent e)
			{
				nameLabel.setBorder(
					javax.swing.BorderFactory.createEmptyBorder());
			}

			public void focusGained(FocusEvent e)
			{
				nameLabel.setBorder(new CustomDashedBorder());
			}				
		});	
		// The name takes one cell with weight 1 and the value takes weight 5, so extra width goes
		// mostly to the value column.
		c.gridwidth = 1;
		c.weightx = 1;
		gb.setConstraints(nameLabel, c);
		panel.add(nameLabel);

		final JComponent valueLabel;
		if (value.trim().length() != 0)
			valueLabel = new SelectableJLabel(value);
		else
			valueLabel = new JLabel(value);
		
		valueLabel.addFocusListener(new FocusListener()
		{
			public void focusLost(FocusEvent e)
			{
				valueLabel.setBorder(
					javax.swing.BorderFactory.createEmptyBorder());
			}

			public void focusGained(FocusEvent e)
			{
				valueLabel.setBorder(new CustomDashedBorder());
			}				
		});
		
		// REMAINDER ends the row at the value, so the next addSummaryItem call starts a new row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 5;
		gb.setConstraints(valueLabel, c);
		panel.add(valueLabel);
	}

	private void addSummaryFailedItem(final JPanel panel)
	{
		final GridBagLayout gb = (GridBagLayout) panel.getLayout();
		final GridBagConstraints c = new GridBagConstraints();
		
		// The strut, text area and strut each use REMAINDER, so each takes a full row. The
		// 10-pixel struts pad the text above and below, and only the text area is stretched across
		// the width.
		c.fill = GridBagConstraints.NONE;									
		c.weightx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		Component topStrut = Box.createVerticalStrut(10);
		gb.setConstraints(topStrut, c);
		panel.add(topStrut);				
		
		c.fill = GridBagConstraints.HORIZONTAL;									
		JTextArea textArea = new SelectableJLabelTextArea(
			UIContext.getInstance().getLabel(DIAGS_EXPLANATION_TEXT));
		gb.setConstraints(textArea,c);
		panel.add(textArea);
		
		Component bottomStrut = Box.createVerticalStrut(10);
		gb.setConstraints(bottomStrut, c);
		panel.add(bottomStrut);	
	}

	private void addInfoPanel(final Container parent,
		final StatusSection statusSection, final String title)
	{
		// Returns without adding anything when there is nothing to show, so no empty titled
		// section is created.
		if (null == statusSection || !statusSection.iterator().hasNext())
			return;

		final JPanel panel = createTitledPanel(title);

		panel.setLayout(new BorderLayout());

		// The table is not inside a JScrollPane, which would normally display its header, so the
		// header is added to the NORTH position by hand.
		final StatusSectionTable table = new StatusSectionTable(statusSection);
		
		panel.add(table.getTableHeader(), BorderLayout.NORTH);
		
		panel.add(table, BorderLayout.CENTER);
		
		parent.add(panel);
	}

	private void addDiagPanel(final Container parent,
		final TraceMessages messages, final String title)
	{
		if (null == messages || !messages.iterator().hasNext())
			return;

		final JPanel panel = createTitledPanel(title);

		panel.setLayout(new BorderLayout());

		final TraceMessagesTable table = new TraceMessagesTable(messages);
		
		panel.add(table.getTableHeader(), BorderLayout.NORTH);
		
		panel.add(table, BorderLayout.CENTER);
		
		parent.add(panel);
	}
	
	/**
	 * Here title is a bundle key, as with the other sections; the caller passes the entry's detail
	 * id.
	 */
	private void addAdditionalDetailsPanel(Container parent, 
		AdditionalDetailsSection section, String title, int actionType)
	{
		if (null == section || !section.iterator().hasNext())
			return;
						
		JPanel panel = createTitledPanel(title);
		panel.setLayout(new BorderLayout());
		AdditionalDetailsSectionTable table = 
			new AdditionalDetailsSectionTable(section, actionType);	
		panel.add(table.getTableHeader(),BorderLayout.NORTH);
		panel.add(table,BorderLayout.CENTER);
		parent.add(panel);			
	}

	private JPanel createTitledPanel(final String title)
	{
		JPanel panel = new JPanel();
		// The outer TitledSeparatorBorder carries the localized title, and the inner 5-pixel empty
		// border keeps the content off it.
		final Border space = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		final Border line = new TitledSeparatorBorder(
			UIContext.getInstance().getLabel(title));

		panel.setBorder(BorderFactory.createCompoundBorder(line, space));
		
		return panel;
	}

}
