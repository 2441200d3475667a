/*
 * Converts an XML log export into a text file beside it, and can run from the command line through
 * main. convertLogs switches to the system look and feel and the English locale, initializes
 * Services with this object, and parses the file. When the root element is named logs, it turns
 * each child element into a LogEntry and writes it through a LogFileWriter. The LogService methods
 * are stubs that return null or false, except isDisplayLogDiagnosticsOn, which reads
 * DebugSettings.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings;
import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.DebugSettings;
import com.prinolix.util.FileValidator;
import com.prinolix.util.TraceLog;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts an XML log file into a text file.  Implements the
 * LogService interface with stub methods so the log UI classes
 * can be used stand-alone.
 * 
 */
public class ConvertLogFileToTxt implements LogService
{
	private static final Logger   TRACELOG = TraceLog.getTraceLog();

    /**
     * Resource key for the error shown when writing the text file fails with an IOException.
     */
    public static final String LOGS_ERROR        = "logs.read.error";

    public ConvertLogFileToTxt()
    {
    }
    
    public void convertLogs(File file)
    {
        try
        {
            // Use the system look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            // Set the locale to English while converting
            Locale defalocale = Locale.getDefault();
            // The previous default is saved just above and restored near the end of the outer try
            // block.
            Locale.setDefault(Locale.ENGLISH);
            // Turns off help initialization in UIContext for this stand-alone run.
            UIContext.initializeHelp = false;

            // Only this object is passed; every other argument is null.
            Services.init(null, null, this, null, null, null);

            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            Element root = XmlUtils.getDocumentRoot(in);
            String rootName = root.getNodeName();
            if(rootName.equalsIgnoreCase("logs"))
            {
                Point lastLocation = null;
                try
                {
                	String fName = "";
                	// The output name replaces everything from the last dot in the path with .txt,
                	// so /logs/run.xml becomes /logs/run.txt.
                	int iIndex = file.getPath().lastIndexOf(".");
                	if (iIndex != -1)
                	{
                		fName = file.getPath().substring(0, iIndex);
                		fName = fName.concat(".txt");
                	}

                	File outFile = new File(fName);
                    LogFileWriter out = new LogFileWriter(outFile);

                    // Every child of the root is cast to Element and converted in document order,
                    // so each becomes one exported entry in the output.
                    for(Node curNode = root.getFirstChild();curNode != null;curNode = curNode.getNextSibling())
                    {
                    	LogEntry entry = LogEntry.fromXml((Element)curNode);
                        entry.toExportLogStream(out);
                    }
                    
                    // Closing the writer after the loop finishes the text file.
                    out.close();
                } catch (FileNotFoundException e)
                {
                    // A missing or unopenable output file is reported on standard output only.
                    System.out.println("File not found");
                } catch (IOException e)
                {
                    UIContext.getInstance().displayError(LOGS_ERROR, e);
                }
            } else
            {
                // Any other root element leaves no output file and only prints its name.
                System.out.println("Root element was not 'logs', it was '" + rootName + "'");
            }

            // Restore original locale
            Locale.setDefault(defalocale);
        } catch(XmlException xe)
        {
            // Parse failures of the input file are shown through UIContext's error display.
            UIContext.getInstance().displayError("logs.parse.error.message", xe);
        } catch(Throwable t)
        {
            // Any other failure is printed and also written to the trace log.
            t.printStackTrace();
			TRACELOG.severe(TraceLog.formatException(t));
        }
    }
    
    /**
     * Converts the XML log file given as the first argument.
     * @param args
     */
    public static void main(String[] args)
    {
        // With no argument the usage line is printed and the process exits with status 0.
        if(args.length < 1)
        {
            System.out.println("Usage: ConvertLogFileToTxt <file.xml>");
            System.exit(0);
        }

        ConvertLogFileToTxt vlf = new ConvertLogFileToTxt();
        File logFile = new File(args[0]);
        try
        {
        	// The path is checked through FileValidator before conversion; an IOException from it
        	// is displayed and traced instead of converting.
        	File canonicalLogFile = FileValidator.getReadableFile(logFile);
            vlf.convertLogs(canonicalLogFile);
        } catch(IOException ie)
        {
            UIContext.getInstance().displayError("errors", ie);
			TRACELOG.severe(TraceLog.formatException(ie));
        }
    }

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#getAllLogs(byte)
	 */
	public List<LogEntryInfo> getAllLogs(byte source) throws RemoteException, XmlException
	{
		// Stub: there is no log service behind this class, so listing logs returns null.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#getLatestLog(byte, byte)
	 */
	public LogEntryInfo getLatestLog(byte source, byte type) throws RemoteException, XmlException
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#getLogEntry(java.lang.String)
	 */
	public LogEntry getLogEntry(String truename) throws RemoteException, XmlException
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#getLogEntryInputStream(java.lang.String)
	 */
	public InputStream getLogEntryInputStream(String truename) throws RemoteException
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#getTraceEnabled()
	 */
	public boolean getTraceEnabled() throws RemoteException
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#isDisplayLogDiagnosticsOn()
	 */
	public boolean isDisplayLogDiagnosticsOn()
	{
		// The one stub that returns live data, taken from the local debug settings.
		return DebugSettings.isDisplayLogDiagnosticsOn();
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#isSessionExpired()
	 */
	public boolean isSessionExpired()
	{
		return false;
	}	

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#setTraceEnabled(boolean)
	 */
	public void setTraceEnabled(boolean enabled) throws RemoteException
	{
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.rpc.interfaces.LogService#getAccountSpecificSettings()
	 */
	public CNSAccountSpecificSettings getAccountSpecificSettings() throws RemoteException
	{
		return null;
	}
}
