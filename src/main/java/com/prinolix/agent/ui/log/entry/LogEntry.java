package com.prinolix.agent.ui.log.entry;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Top level class that contains all the information for an entry in the log file.
 *
 *  @iRoambean  
 */

public class LogEntry
{

    /** Resource id of the message shown when the agent service can not be reached. */
    public static final String SOAP_CONNECTION_MESSAGE = "soap.connection.upgrade.message"; //$NON-NLS-1$

    /**
     * Resolved once, when the class loads, so UIContext must already be usable at that point. The
     * text stays fixed for the life of the process.
     */
    private static final String SOAP_CONNECTION_MESSAGE_STRING = //$NON-NLS-1$
        UIContext.getInstance().getMessage(SOAP_CONNECTION_MESSAGE);


    //---- constants for message ids ----------------

    /** This entry in the log.messages resource bundle describes the error
        that occurred. */
    public static final String LOG = "logEntry";                  //$NON-NLS-1$
    /** This entry in the log.messages resource bundle identifies the section
        that contains error messages. */
    public static final String ERRORS = "errors";                 //$NON-NLS-1$
    /** This entry in the log.messages resource bundle identifies the section
        that contains warning messages. */
    public static final String WARNINGS = "warnings";             //$NON-NLS-1$
    /** This entry in the log.messages resource bundle identifies the section
        that contains additional detailed information. */
    public static final String ADDITIONAL_DETAILS = "additionalDetails"; //$NON-NLS-1$

    /** This entry in the log.messages resource bundle is the label of the close button. */
    public static final String CLOSE = "close";                   //$NON-NLS-1$

    /** This entry in the resource bundle is what will appear as 
       the Title for a log parsing error notification */
    public static final String PARSE_ERROR_TITLE = "logs.parse.error.title"; //$NON-NLS-1$
    /** This entry in the resource bundle is what will appear as 
       the message for a log parsing error notification */
    public static final String PARSE_ERROR_MSG = "logs.parse.error.message"; //$NON-NLS-1$




    //-- member variables -----------------------

    /**
     * The LogEntryInfo object associated with this LogEntry. This holds the overall
     * status information that is displayed in the first column (the leftmost column)
     * in the list of backups at the top of the log pane.
     */
    private LogEntryInfo m_info;

    /**
     * The summary information for the operation.
     */
    private Summary m_summary;

    /**
     * The errors that occurred during the operation.
     */
    private StatusSection m_errors;

    /**
     * The warnings that occurred during the operation.
     */
    private StatusSection m_warnings;

    /**
     * The trace messages for the operation.
     */
    private TraceMessages m_trace;

    /**
     * Additional detailed information about the operation.
     */
    private AdditionalDetailsSection m_additionalDetails;





    //---- public methods ---------------------------------------------

    /**
     *  Main contructor for this class.
     *
     *  @param info the log entry information
     *  @param summary the summary
     *  @param errors any errors for the operation
     *  @param warnings any warnings for the operation
     *  @param trace the trace messages
     *  @param details Additional details
     */

    public LogEntry(LogEntryInfo info, Summary summary, StatusSection errors,
            StatusSection warnings, TraceMessages trace,
            AdditionalDetailsSection details)
    {
        // References are stored as given. Any section may be null, and its getter then returns
        // null.
        m_info = info;
        m_summary = summary;
        m_errors = errors;
        m_warnings = warnings;
        m_trace = trace;
        m_additionalDetails = details;
    }


    /**
     * Writes the log entry out in expanded text form so that the entry can be written to the
     * Agent's pre-iRoam log file format.
     *
     * @param out A LogFileWriter that the specified log entry will be written to.
     */
    public void toExportLogStream(LogFileWriter out) throws UnsupportedEncodingException, IOException
    {
        // Sections are written in this order: info, summary, additional details, warnings, errors,
        // trace. Each one present is preceded by a blank line, and a null section is skipped with
        // no heading.
        LogEntryInfo info = getInfo();
        if (info != null)
        {
            out.writeln();
            info.toExportLogStream(out);
        }

        Summary summary = getSummary();
        if (summary != null)
        {
            out.writeln();
            summary.toExportLogStream(out);
        }

        AdditionalDetailsSection additionalDetails = getAdditionalDetails();
        if (additionalDetails != null)
        {
            out.writeln();
            // The heading depends on the info's type through getDetailId. For example, a backup
            // entry gets the "logs.detail.backup" label.
            if (info != null)
                out.writeln(UIContext.getInstance().getLabel(info.getDetailId()));
            additionalDetails.toExportLogStream(out);
        }

        StatusSection warnings =  getWarnings();
        if (warnings != null)
        {
            String summaryText = UIContext.getInstance().getLabel("logs.entry.warnings"); //$NON-NLS-1$
            out.writeln();
            out.writeln(summaryText);
            warnings.toExportLogStream(out);
        }

        StatusSection errors =  getErrors();
        if (errors != null)
        {
            String summaryText = UIContext.getInstance().getLabel("logs.entry.errors"); //$NON-NLS-1$
            out.writeln();
            out.writeln(summaryText);
            errors.toExportLogStream(out);
        }

        TraceMessages trace = getTrace();
        if (trace != null)
        {
            out.writeln();
            trace.toExportLogStream(out);
        }
    }


    /**
     *  Return the error messages for this log entry or null if there aren't any.
     *
     *  @return Errors
     */
    public StatusSection getErrors()
    {
        return m_errors;
    }

    /**
     * Retrieve the full information associated with the LogEntry. 
     * @return the LogEntryInfo
     */
    public LogEntryInfo getInfo()
    {
        return m_info;
    }

    /**
     *  Return the summary instance for this log entry or null if there isn't any.
     *
     *  @return Summary
     */
    public Summary getSummary()
    {
        return m_summary;
    }

    /**
     *  Return the trace messages instance for this log entry or null if there aren't any.
     *
     *  @return TraceMessages
     */
    public TraceMessages getTrace()
    {
        return m_trace;
    }

    /**
     *  Return the warning messages for this log entry or null if there aren't any.
     *
     *  @return StatusSection
     */
    public StatusSection getWarnings()
    {
        return m_warnings;
    }

    /**
     *  Return the additional details info for this log entry.
     *
     *  @return Additional Details
     */

    public AdditionalDetailsSection getAdditionalDetails()
    {
        return m_additionalDetails;
    }


    //---- utility methods --------------------------------------------

    /**
     *  Creates a LogEntry object from information contained in a DOM
     *  document.
     *
     *  @param element the document
     *  @return the LogEntry instance
     */

    public static LogEntry fromXml(Element element) throws XmlException
    {
        XmlUtils.ensureValidElement(element, LOG);

        LogEntryInfo info               = null;
        Summary summary                 = null;
        StatusSection errors            = null;
        StatusSection warnings          = null;
        TraceMessages trace             = null;
        AdditionalDetailsSection additionalDetails = null;

        // Only element children count, so whitespace and comment nodes are skipped. Unrecognised
        // element names are ignored, a repeated tag keeps the last one parsed, and any section not
        // present stays null.
        for (Node curNode = element.getFirstChild(); curNode != null;
             curNode = curNode.getNextSibling())
        {
            if (curNode.getNodeType() == Node.ELEMENT_NODE)
            {
                Element curElement = (Element)curNode;
                String name = curNode.getNodeName();
                // The trace section is read from a "diagnostic" element, not from a named
                // constant.
                if (LogEntryInfo.LOG_ENTRY_INFO_TAG.equals(name))
                    info = LogEntryInfo.fromXml(curElement);
                else if (Summary.SUMMARY_TAG.equals(name))
                    summary = Summary.fromXml(curElement);
                else if (ERRORS.equals(name))
                    errors = StatusSection.fromXml(curElement);
                else if (WARNINGS.equals(name))
                    warnings = StatusSection.fromXml(curElement);
                else if ("diagnostic".equals(name)) //$NON-NLS-1$
                    trace = TraceMessages.fromXml(curElement);
                else if (ADDITIONAL_DETAILS.equals(name))
                    additionalDetails = AdditionalDetailsSection.fromXml(curElement);
            }
        }

        return new LogEntry(info, summary, errors, warnings, trace, additionalDetails);
    }

    /**
     *  Static method for parsing an input stream containing a single
     *  log entry document to a LogEntry instance.  Throws an
     *  XmlException if the stream was not formatted properly.
     *
     *  @param in input stream
     *  @return  LogEntry instance
     */

    public static LogEntry parseLogEntry(InputStream in) throws XmlException
    {
        Element root = XmlUtils.getDocumentRoot(in);
        return fromXml(root);
    }



    /**
    * Attempts to retrieve the most recent log from the server for the specified
    * log type.
    *
    * @param  logType  The type of log to retrieve.
    *
    * @return  LogEntry object for the most recent log, or null if an
    *  error occurs
    */
    public static LogEntry getLatestLogEntry(byte logType)
    {
        // All failures are reported to the user here instead of being thrown. The caller only sees
        // a null return.
        LogEntryInfo lastBackupInfo = null;
        LogEntry entry = null;
        LogService srv = Services.getInstance().getLogService();

        try
        {
            lastBackupInfo = srv.getLatestLog((byte) 0,
                    logType);
        }
        catch (Exception e)
        {
            // When the agent service is not running, the connection message is queued through
            // ModalDialogSequencer. Otherwise the generic read error is shown with the exception.
            boolean bAgentServiceRunning = UIContext.IsAgentServiceRunning();

            if (!bAgentServiceRunning) // !server connected
            {
                ErrorDialog errorDialog =
                        new ErrorDialog(SOAP_CONNECTION_MESSAGE_STRING);
                ModalDialogSequencer.getInstance().registerDialog(errorDialog);
            }
            else
            {
                UIContext.getInstance().displayError("logs.read.error", e); //$NON-NLS-1$
            }
        }

        // The entry is fetched only when a latest log exists. With no latest log the method
        // returns null without showing anything.
        if (lastBackupInfo != null)
        {
            String lastBackupTruename = lastBackupInfo.getTruename();

            try
            {
                entry = srv.getLogEntry(lastBackupTruename);
            }
            catch (XmlException xe)
            {
                // The log entry could not be parsed; tell the user instead of failing.
                displayParseError();
            }
            catch (Exception e)
            {
                boolean bAgentServiceRunning = UIContext.IsAgentServiceRunning();

                if (!bAgentServiceRunning) // !server connected
                {
                    ErrorDialog errorDialog =
                        new ErrorDialog(SOAP_CONNECTION_MESSAGE_STRING);
                    ModalDialogSequencer.getInstance().registerDialog(errorDialog);
                }
                else
                {
                    UIContext.getInstance().displayError("logs.read.error", e); //$NON-NLS-1$
                }
            }
        }

        return entry;
    }

    public static void displayParseError()
    {
        List<JButton> buttonList = new ArrayList<JButton>();
        JButton closeButton = new JButton();
        UIContext.getInstance().setupButtonFromBundle(closeButton, CLOSE);
        buttonList.add(closeButton);
        Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon"); //$NON-NLS-1$
        ( (ImageIcon)errorIcon).setDescription(null);

        final class ErrorNotificationDialog extends StandardNotificationDialog
        {

            public ErrorNotificationDialog(Component component, Icon icon, List<JButton> buttons,
                    String title, String message)
            {
                // The top component must be a Frame, or this cast throws ClassCastException.
                super((Frame)component, component, icon, buttons, title, message);
            }

            /**
             * Deliberately does nothing. The dialog is hidden only through showDialog(false) from
             * the close button.
             */
            public void closeDialog()
            {

            }
        }

        final ErrorNotificationDialog dlg = new ErrorNotificationDialog(UIContext.getInstance()
            .getTopComponent(), errorIcon, buttonList, UIContext.getInstance().getMessage(
            PARSE_ERROR_TITLE), UIContext.getInstance().getMessage(PARSE_ERROR_MSG));

        // The listener needs the dialog instance, so it is attached after construction but before
        // showDialog(true).
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dlg.showDialog(false);
            }
        });
        dlg.showDialog(true);
    }


}
