/*
 * Writes one or more logs, named by true name, to a file the user picks. export runs a save
 * chooser in a loop. Cancelling or getting no file ends it, an existing file asks before
 * overwriting, and answering No reopens the chooser. The selected filter decides the format: the
 * text filter leads to exportText and any other to exportXML. Both helpers pull each log's stream
 * from the LogService in list order and close it after copying; an IOException shows a media error
 * and other exceptions are traced.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.AbstractFileFilter;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.IoUtils;
import com.prinolix.util.LogUtils;
import com.prinolix.util.TraceLog;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Exports log entries to a text or XML file chosen by the user. */
public final class LogExporter
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	private static final String EXPORT_ERROR = "logs.export.error";

	private static final String LOGS_ERROR = "logs.read.error";

	private static final String TITLE_EXPORT = "logs.title.export";

	private static final String MEDIA_NOT_READY_PROTECTED =
		"logs.export.media_not_ready";

	/**
	 * The filter labels are resolved once at class load through UIContext, so UIContext must be
	 * usable before LogExporter is first used. Each filter string also serves as the file
	 * extension and as the value compared to choose text output.
	 */
	private static final String TXT_FILE_FILTER =
		UIContext.getInstance().getLabel("logs.export.filechooser.filefilter.txt");

	private static final String TXT_FILE_FILTER_DESC = 
		UIContext.getInstance().getLabel("logs.export.filechooser.filefilter.txt.desc");

	private static final String XML_FILE_FILTER = 
		UIContext.getInstance().getLabel("logs.export.filechooser.filefilter.xml");

	private static final String XML_FILE_FILTER_DESC = 
		UIContext.getInstance().getLabel("logs.export.filechooser.filefilter.xml.desc");

	private static final String WARNING_DIALOG_TITLE =
		"logs.export.saveas.title";

	private static final String WARNING_DIALOG_MESSAGE =
		"logs.export.saveas.message";

// **************************************************************
// Attributes
// **************************************************************

	private LogService m_service;

	private Component parentComponent;

// **************************************************************
// Constructors
// **************************************************************
	
	public LogExporter(final LogService service, Component parent)
	{
		m_service = service;
		this.parentComponent = parent; 
	}

// **************************************************************
// Public interface
// **************************************************************

	public void export(final String trueName)
	{
		// Wraps the single name so both entry points share the list-based export.
		final List<String> list = new ArrayList<>();
		list.add(trueName);
		export(list);
	}

// **************************************************************
// Private classes
// **************************************************************	
	
	private class SaveLogFileChooser extends JFileChooser
		implements PropertyChangeListener
	{
		/**
		 * The accept-all filter is off, so only the XML and text filters exist. Index 1 is the
		 * text filter because it was added second, and the default file name is given the matching
		 * extension.
		 */
		public SaveLogFileChooser()
		{
			setDialogTitle(UIContext.getInstance().getMessage(TITLE_EXPORT));
			setAcceptAllFileFilterUsed(false);
			addChoosableFileFilter(new AbstractFileFilter(XML_FILE_FILTER,
				XML_FILE_FILTER_DESC));
			addChoosableFileFilter(new AbstractFileFilter(TXT_FILE_FILTER,
				TXT_FILE_FILTER_DESC));
			setFileFilter(getChoosableFileFilters()[1]); // the filter added last, as before Java 7
			setSelectedFileExtension(TXT_FILE_FILTER); //set default selection
			addPropertyChangeListener(this);
		}
		
		@Override
		public File getSelectedFile()
		{
			// A name with no dot gets a dot and the selected filter's string appended; for example
			// "report" becomes "report." plus that string. A name containing any dot, such as
			// "my.log", is returned unchanged.
			File f = super.getSelectedFile();
			if (f != null && !f.getName().contains("."))
			{
				String path = f.getPath();
				String fileType = getSelectedFileType();
				path = (path + "." + fileType);
				f = new File(path);
			}
			return f;
		}
		
		private void setSelectedFileExtension(String extension)
		{
			// The default name is "AgentLog_<account>.<ext>". If the registration service throws
			// RemoteException it falls back to "AgentLog.<ext>".
			StringBuffer sb = new StringBuffer("AgentLog");
			try
			{
				String accountNumber = 
					Services.getInstance().getRegistrationService().getAgentServiceAccountNumber();
				sb.append("_");
				sb.append(accountNumber);
				sb.append(".");
				sb.append(extension);
			}
			catch (RemoteException e)
			{
				sb.append(".");
				sb.append(extension);
			}

			setSelectedFile(new File(sb.toString()));
		}

		/**
		 * Changing the filter resets the suggested name to the default with the new extension,
		 * replacing whatever the user typed. updateUI then refreshes the chooser.
		 */
		public void propertyChange(PropertyChangeEvent e)
		{
			String prop = e.getPropertyName();
			if (prop.equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
			{
				AbstractFileFilter filter = (AbstractFileFilter)e.getNewValue();
				setSelectedFileExtension(filter.getFileFilter());
				updateUI();
			}
		}
		
		/**
		 * The cast holds only because every choosable filter is an AbstractFileFilter and the
		 * accept-all filter is disabled.
		 */
		public String getSelectedFileType()
		{
			AbstractFileFilter filter = (AbstractFileFilter) getFileFilter();
			return filter.getFileFilter();
		}
	}
	
// **************************************************************
// Helpers
// **************************************************************
	
	public void exportText(List<String> trueNames, File outFile) 
		throws IOException
	{
		System.out.println("Export text begin...");
		final LogFileWriter txtOut = new LogFileWriter(outFile);

		try
		{
			// Any exception while writing the version header is ignored, so the export continues
			// without it; the account number line is always written.
			txtOut.writeln(LogUtils.getAgentVersionString());
			txtOut.writeln();
		}
		catch (Exception e)
		{
		}
		txtOut.writeln(LogUtils.getAccountNumber());	
		txtOut.writeln();

		try
		{
			InputStream in = null;
			// Each log stream is opened, copied and closed in turn; its finally block closes it
			// even if writing fails, and the outer finally closes the output file.
			for (Iterator<String> i = trueNames.iterator(); i.hasNext();)
			{
				final String logId = i.next();
				try
				{
					in = new BufferedInputStream(
						m_service.getLogEntryInputStream(logId));
					LogUtils.writeLogTextToStream(in, txtOut);
				}
				finally
				{
					IoUtils.close(in);
				}
			}
		}
		finally
		{
			txtOut.close();
		}		
	}
	
	public void exportXML(List<String> trueNames, File outFile) 
		throws IOException
	{
		// The output is "<logs>", then each log's bytes copied verbatim in list order, then
		// "</logs>". The wrapper strings use the platform default charset.
		final BufferedOutputStream xmlOut = new BufferedOutputStream(
			new FileOutputStream(outFile));

		try
		{
			xmlOut.write("<logs>".getBytes());
			InputStream in = null;
			for (Iterator<String> i = trueNames.iterator(); i.hasNext();)
			{
				final String logId = i.next();
				try
				{
					in = new BufferedInputStream(
						m_service.getLogEntryInputStream(logId));
					IoUtils.copyStream(in, xmlOut);
				}
				finally
				{
					IoUtils.close(in);
				}
			}
			xmlOut.write("</logs>".getBytes());
		}
		finally
		{
			xmlOut.close();
		}		
	}
	
	public void export(final List<String> trueNames)
	{
		SaveLogFileChooser saveChooser = new SaveLogFileChooser();

		boolean bSaveFile = false;
		// Repeats until a file is accepted or the user backs out; a No on the overwrite prompt
		// keeps bSaveFile false and shows the chooser again.
		while (!bSaveFile)
		{
			int retVal = saveChooser.showSaveDialog(parentComponent);
			if (retVal != JFileChooser.APPROVE_OPTION)
			{
				return;
			}
			
			String selectedFileType = saveChooser.getSelectedFileType();
			File outFile = saveChooser.getSelectedFile();
			if (outFile == null)
			{
				return;
			}
			try
			{
				// bSaveFile is set before createNewFile, so if that call throws, the error is
				// shown and the loop still ends.
				if (!outFile.exists())
				{
					bSaveFile = true;
					outFile.createNewFile();
				}
				else
				{
					String strTitle =
						UIContext.getInstance().getMessage(WARNING_DIALOG_TITLE);
					int nRet =
						JOptionPane.showConfirmDialog(
							saveChooser,
							MessageFormat.format(
								UIContext.getInstance().getMessage(WARNING_DIALOG_MESSAGE),
								outFile.toString()),
							strTitle,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
					if (nRet == JOptionPane.YES_OPTION)
					{
						bSaveFile = true;
					}
					else // No - try again
					{
						bSaveFile = false;
					}					
				}
				if (bSaveFile)
				{
					// The choice ignores case, and any type other than the text filter, in
					// practice only the XML filter, produces XML.
					if (selectedFileType.compareToIgnoreCase(TXT_FILE_FILTER) != 0)
					{
						exportXML(trueNames, outFile);
					}
					else
					{
						exportText(trueNames, outFile);
					}
				}						
			}
			catch (IOException ioe)
			{
				// Any IOException from creating or writing the file is shown as the
				// media-not-ready error. Because bSaveFile is already true at that point, the loop
				// exits instead of reopening the chooser.
				UIContext.getInstance().displayError(
					EXPORT_ERROR, MEDIA_NOT_READY_PROTECTED);		
			}
			catch (Exception e)
			{
				System.out.print(e.toString());
				e.printStackTrace();
				TRACELOG.severe(TraceLog.formatException(e));
			}
		}
	}
}
