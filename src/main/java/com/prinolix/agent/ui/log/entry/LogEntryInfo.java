package com.prinolix.agent.ui.log.entry;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**

 *  Represents top-level information for a single log entry.  Generally, a log entry
 *  would report on something like a backup, restore, or synchronize operation.
 *  <P>
 *  This object contains the high level information, like when an operation took place.
 *  It can not stand alone.  A complete LogEntry object is needed for a full description
 *  of the information contained in a Backup, Retrieve, or Synch Report.
 *  <P>
 *
 *  This object is represented by a logEntryInfo XML tag.
 *  <P>
 *
 *
 *  @iRoambean
 **/

public class LogEntryInfo
{
    //------------------------------------------
    //  Member constants

    /** The xml tag representing a set of any number of log entries.  */
    public static final String LOGS_TAG = "logs";

    /** The xml tag for a logEntryInfo.
    */
    public static final String LOG_ENTRY_INFO_TAG = "logEntryInfo";

    /** The truename of this log entry.  */
    public static final String TRUENAME_TAG = "truename";

    /** The source (agent or iRoam) for this log entry.  */
    public static final String SOURCE_TAG = "source";

    /** The type of log entry.  */
    public static final String TYPE_TAG = "type";

    /** The status (outcome) of the operation associated with this log.  */
    public static final String STATUS_TAG = "status";

    /** The time the log entry started.  */
    public static final String START_TIME_TAG = "startTime";

    /** The time the log entry ended.  */
    public static final String END_TIME_TAG = "endTime";

    /** The description of this object. */
    public static final String DESCRIPTION_TAG = "description";

    /** This entry in the resource bundle is what will appear in the Title for
     * a bad log type notification.
     */
    public static final String BAD_LOG_TITLE = "logs.type.bad.title";  //$NON-NLS-1$
    /** This entry in the resource bundle is what will appear as the message
        for a bad value in the type field of a log */
    public static final String BAD_LOG_MESSAGE = "logs.type.bad.message";  //$NON-NLS-1$

    /** This entry in the resource bundle is what will appear in the Title for
     * a bad log outcome notification.
     */
    public static final String BAD_OUTCOME_TITLE = "logs.outcome.bad.title";  //$NON-NLS-1$
    /** This entry in the resource bundle is what will appear as the message
        for a bad value in the outcome string*/
    public static final String BAD_OUTCOME_MESSAGE = "logs.outcome.bad.message";  //$NON-NLS-1$

    /**
     *  The log entry source type for an Agent operation.
     */
    public static final byte AGENT_SOURCE = 0;

    /**
     *  The log entry source type for an iRoam operation.
     */
    public static final byte IROAM_SOURCE = 1;

    /**
     *  The log entry type for a Backup operation.
     */
    public static final byte BACKUP_TYPE = 0;

    /**
     * The log entry type for a Retrieve operation.
     */
    public static final byte RETRIEVE_TYPE = 1;

    /**
     * The log entry type for a Heal operation.
     */
    public static final byte HEAL_TYPE = 2;

    /**
     * The log entry type for a Diagnostics operation.
     */
    public static final byte DIAGNOSTIC_TYPE = 3;

    /**
     * The log entry type for a Settings Update operation.
     */
    public static final byte SETTINGS_TYPE = 4;

    /**
     * The log entry type for a Registration operation.
     */
    public static final byte REGISTRATION_TYPE = 5;

    /**
     * The log entry type for a Rules Update operation.
     */
    public static final byte RULES_TYPE = 6;

    /**
     * The log entry type for a Synchronize operation.
     */
    public static final byte SYNCH_TYPE = 7;

    /**
     * The log entry type for an Upgrade operation.
     */
    public static final byte UPGRADE_TYPE = 8;

    /**
     * The log entry type for an Account Recovery operation.
     */
    public static final byte ACCTRECOVER_TYPE = 9;

    /** Help IDs for the various operations. */
    public static final String[] HELP_IDS = new String[]
    {
        "history.backup",
        "history.retrieve",
        "history.heal",
        "history.internal_diag",
        "history.agent_settings",
        "history.account_reg_details",
        "history.rules",
        "history.synch_error",
        "history.upgrade",
        "history.account_recover"
    };

    /** Resource IDs containing detail labels for the various operations. */
    public static final String[] DETAIL_IDS = new String[]
    {
        "logs.detail.backup",
        "logs.detail.retrieve",
        "logs.detail.heal",
        "logs.detail.generic",
        "logs.detail.generic",
        "logs.detail.generic",
        "logs.detail.generic",
        "logs.detail.generic",
        "logs.detail.generic",
        "logs.detail.generic"
    };



    //  The various status values for a log entry indicating the success or failure of an
    //  operation.

    /** The outcome is cancelled  */
    public static final byte CANCELLED_OUTCOME = 0;

    /** The outcome is success  */
    public static final byte COMPLETED_OUTCOME = 1;

    /** The outcome had one or more warnings  */
    public static final byte COMPLETED_WITH_WARNINGS_OUTCOME = 2;

    /** The outcome had one or more errors (and warnings)  */
    public static final byte COMPLETED_WITH_ERRORS_OUTCOME = 3;

    /** The outcome failed before it had completed */
    public static final byte FAILED_OUTCOME = 4;

    /** A cancelled outcome associated with a Sync operation. */
    public static final byte SYNC_CANCELLED_OUTCOME = 5;

    /**  String ids that contain the localized description stings for
     *  the various statuses in a log.
     */
    public static final String[] OUTCOME_STRING_IDS = new String[]
    {
        "logs.outcome.cancelled",
        "logs.outcome.completed",
        "logs.outcome.warnings",
        "logs.outcome.errors",
        "logs.outcome.incomplete",
        "logs.outcome.sync.cancelled"
    };

    /**
     * This is the label returned by getOutcomeString when the status has no entry in
     * OUTCOME_STRING_IDS.
     */
    public static final String OUTCOME_UNKNOWN  = "logs.outcome.unknown";

    /** Icons associated with the various outcomes. */
    public static final String[] OUTCOME_ICON_IDS = new String[] {
        "logs/cancelled.png",  //$NON-NLS-1$
        "logs/successful.png",  //$NON-NLS-1$
        "logs/warning.png",  //$NON-NLS-1$
        "logs/failed.png",  //$NON-NLS-1$
        "logs/failed.png",  //$NON-NLS-1$  Differentiated in the label text
        "logs/cancelled.png"  //$NON-NLS-1$
    };

    /** Icon associated with a diagnostics entry. */
    public static final String DIAGNOSTICS_ICON = "logs/diagnostics.png"; //$NON-NLS-1$

    /** The id of the message to use for the outcome label. */
    public static final String OUTCOME_LABEL = "message.outcome"; //$NON-NLS-1$


    //  ------------------------------------------------
    //  Member variables.

    /** LogEntry source type. */
    private byte m_source;

    /** LogEntry type. */
    private byte m_type;

    /** LogEntry status. */
    private byte m_status;

    /** LogEntry truename. */
    private String m_truename;

    /** The time the operation associated with this log started.  */
    private Date m_startTime;

    /** The time the log entry ended.  */
    private Date m_endTime;

    /** (Localizable) Description of the the backup, restore, sync, or other operation.  */
    private LocalizableMessage m_description;


    //  Constructor by members.
    public LogEntryInfo(
        byte source,
        byte type,
        byte status,
        String truename,
        Date startTime,
        Date endTime,
        LocalizableMessage description)
    {
        // Values are stored without any range check on source, type or status.
        m_source = source;
        m_type = type;
        m_status = status;
        m_truename = truename;
        m_startTime = startTime;
        m_endTime = endTime;
        m_description = description;
    }



    /**
     * Writes the log entry info out in expanded text form so that the entry can be written to the
     * Agent's pre-iRoam log file format.
     * 
     * @param out A LogFileWriter that writes to a pre iRoam compliant log.
     */
    public void toExportLogStream(LogFileWriter out) throws UnsupportedEncodingException, IOException
    {
        // Uses SHORT date and time in the JVM default locale, so the exported text varies with the
        // machine's locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        // Both dates must be non-null. fromXml always supplies them from required attributes.
        out.write(format.format(m_startTime) + " - ");                    //$NON-NLS-1$
        out.write(format.format(m_endTime) + " ");                        //$NON-NLS-1$
        String description;
        try
        {
            description = getDescription();
        }
        catch (LocalizationException e)
        {
            System.out.println("Unable to get description:" + m_description);  //$NON-NLS-1$
            // A description that cannot be localized is written as "?" so the rest of the entry
            // still exports.
            description = "?";  //$NON-NLS-1$
        }

        out.write(description);

        String outcome;
        try
        {
            out.writeln();
            out.writeln();
            // The outcome heading is the OUTCOME_LABEL message specialised by the entry's type. It
            // is the same text getOutcomeLabelString returns.
            String outcomeTitle = LocalizableMessage.fromIdAndType(LogEntryInfo.OUTCOME_LABEL, getType()).getMessage();
            out.write(outcomeTitle + " ");                                //$NON-NLS-1$
            // Status indexes OUTCOME_STRING_IDS, so it must be 0 to 5. Only LocalizationException
            // is handled here, so any other status leaves this method with an
            // ArrayIndexOutOfBoundsException.
            outcome = UIContext.getInstance().getLabel(OUTCOME_STRING_IDS[getStatus()]);
        }
        catch (LocalizationException e)
        {
            System.out.println(e.getMessage());
            // If the heading itself fails to localize, only "?" follows the two blank lines.
            outcome = "?";  //$NON-NLS-1$
        }
        out.write(outcome);

    }

    /**
     * Retrieve the description associated with the LogEntry. 
     * @return the description text
     */
    public String getDescription() throws LocalizationException
    {
        return m_description.getMessage();
    }

    /**
     * Retrieve the endTime associated with the LogEntry. 
     * @return the endTime
     */
    public Date getEndTime()
    {
        return m_endTime;
    }

    /**
     * Retrieve the source associated with the LogEntry. 
     * @return the source
     */
    public byte getSource()
    {
        return m_source;
    }

    /**
     * Retrieve the status associated with the LogEntry. 
     * @return the status
     */
    public byte getStatus()
    {
        return m_status;
    }

    /**
     * Retrieve the startTime associated with the LogEntry. 
     * @return the startTime
     */
    public Date getStartTime()
    {
        return m_startTime;
    }

    /**
     * Retrieve the truename associated with the LogEntry. 
     * @return the truename
     */
    public String getTruename()
    {
        return m_truename;
    }

    /**
     * Retrieve the type associated with the LogEntry. 
     * @return the type
     */
    public byte getType()
    {
        return m_type;
    }


    /**
     * Retrieve the helpId associated with the LogEntry.
     * @return the help id
     */
    public String getHelpId()
    {
        // Type indexes HELP_IDS directly, so it must be 0 to 9, and the array order must match the
        // type constants. For example, DIAGNOSTIC_TYPE 3 gives "history.internal_diag". Any other
        // value, negative bytes included, throws ArrayIndexOutOfBoundsException.
        return HELP_IDS[m_type];
    }


    /**
     * Retrieve the detailId associated with the LogEntry.
     * @return the detail id
     */
    public String getDetailId()
    {
        // Uses the same indexing rule as HELP_IDS. Types 0 to 2 get their own labels and 3 to 9
        // share "logs.detail.generic", so a new type constant needs an entry appended here as
        // well.
        return DETAIL_IDS[m_type];
    }


    //-----------------------------------------------
    //  Utility methods.

    /**
     *  Instantiates a LogEntryInfo instance from a Dom tree.  Throws an XmlException
     *  if the Dom tree is not formatted properly.
     *
     *  @param element the document
     *  @return the log entry instance
     */

    public static LogEntryInfo fromXml(Element element) throws XmlException
    {
        XmlUtils.ensureValidElement(element, LOG_ENTRY_INFO_TAG);

        // The attribute values.
        String truename             = XmlUtils.getRequiredAttribute(element, TRUENAME_TAG);
        byte source                 = XmlUtils.getRequiredByteAttribute(element, SOURCE_TAG);
        // Type and status are accepted as any byte value. No check against the constants is made
        // here, so a bad value only fails later, at the array lookups.
        byte type                   = XmlUtils.getRequiredByteAttribute(element, TYPE_TAG);
        byte status                 = XmlUtils.getRequiredByteAttribute(element, STATUS_TAG);
        Date startTime              = XmlUtils.getRequiredDateAttribute(element, START_TIME_TAG);
        Date endTime                = XmlUtils.getRequiredDateAttribute(element, END_TIME_TAG);

        //  Now get the text for this LogEntryInfo from its child element.
        Node msgNode = element.getFirstChild();  // the "description" element.
        while (msgNode != null && msgNode.getNodeType() != Node.ELEMENT_NODE)
        {
            msgNode = msgNode.getNextSibling();
        }
        // The description must be the first child element of logEntryInfo. Whitespace text
        // nodes or comments placed before it, as in indented XML, are skipped.
        XmlUtils.ensureValidElement(msgNode,  DESCRIPTION_TAG);
        // The type is passed in so the description text can be resolved per operation type.
        LocalizableMessage msg = LocalizableMessage.fromXml((Element)msgNode, type);

        //  Now everything is complete, so create the object.
        return new LogEntryInfo(source, type, status, truename, startTime, endTime, msg);
    }


    /**
     *  Instantiates a list of LogEntryInfo instances from a String dom tree.  Throws an XmlException
     *  if the Dom tree is not formatted properly.
     *
     *  @param xml the xml containing the logs entries
     *  @return the LogEntryInfo objects
     */
    public static List<LogEntryInfo> parseLogEntryInfos(String xml) throws XmlException
    {
        // Returns a coll of LogEntryInfos, each of which is generated by a call
        // to the LogEntryInfo.fromXml() method.  The Dom document tree arg to this
        // method contains a <logs> tag, which is at the top of the Dom tree.
        Element root = XmlUtils.getDocumentRoot(xml);
        // The root must be the logs element. Every element child is parsed as a logEntryInfo, so
        // one malformed child fails the whole list. Non-element children are skipped, an empty
        // logs element gives an empty list, and document order is kept.
        XmlUtils.ensureValidElement(root,  LOGS_TAG);
        List<LogEntryInfo> infos = new ArrayList<LogEntryInfo>();

        for (Node curNode = root.getFirstChild();
             curNode != null;
             curNode = curNode.getNextSibling())
        {
            if (curNode.getNodeType() == Node.ELEMENT_NODE)
            {
                infos.add(fromXml((Element)curNode));
            }
        }

        return infos;
    }


    /**
     * Get the icon to use to show the outcome of the operation represented by this info:
     * a success icon, a failure icon, a warning icon, etc.
     *
     * @return The outcome icon
     */
    public Icon getOutcomeIcon()
    {
        // A diagnostics entry always gets the diagnostics icon, whatever its status.
        if (getType() == DIAGNOSTIC_TYPE)
        {
            // A different icon for the diagnostics
            ImageIcon diagIcon = UIContext.getInstance().getIcon(DIAGNOSTICS_ICON);
            diagIcon.setDescription(null);
            return diagIcon;
        }

        // A status outside OUTCOME_ICON_IDS, such as 6 or a negative byte, does not fail. It falls
        // through to the failed icon below.
        try
        {
            ImageIcon outcomeIcon =
                UIContext.getInstance().getIcon(OUTCOME_ICON_IDS[getStatus()]);
            outcomeIcon.setDescription(null);
            return outcomeIcon;
        }
        catch (IndexOutOfBoundsException e)
        {
            // FAILED_OUTCOME is 4, which selects "logs/failed.png", the same icon
            // COMPLETED_WITH_ERRORS_OUTCOME uses.
            ImageIcon failedIcon = UIContext.getInstance().getIcon(OUTCOME_ICON_IDS[FAILED_OUTCOME]);
            failedIcon.setDescription(null);
            return failedIcon;
        }
    }

    /**
     Get the label that gives us information as to the overall status of the backup or retrieve operation.
     @return the localized label for the status
     */
    public String getOutcomeLabelString() throws LocalizationException
    {
        LocalizableMessage msg = LocalizableMessage.fromIdAndType(OUTCOME_LABEL, getType());
        return msg.getMessage();
    }


    /**
     * Get the string associated with a status.  The status opcode must be within
     * a valid range (within the ranges of values in OUTCOME_STRING_IDS).  This is
     * used to create the localized status strings that describe a backup operation.
     */
    public String getOutcomeString()
    {
        String outcomeString = "";
        try
        {
            // An out-of-range status shows an error naming the value, for example params {"7"} for
            // status 7. It then returns the OUTCOME_UNKNOWN label instead of throwing.
            outcomeString = UIContext.getInstance().getLabel(OUTCOME_STRING_IDS[getStatus()]);
        }
        catch (IndexOutOfBoundsException e)
        {
            String[] params =
                    { String.valueOf(getStatus()) };
            UIContext.getInstance().displayError(BAD_OUTCOME_TITLE, BAD_OUTCOME_MESSAGE, params);
            outcomeString = UIContext.getInstance().getLabel(OUTCOME_UNKNOWN);
        }

        return outcomeString;
    }


}
