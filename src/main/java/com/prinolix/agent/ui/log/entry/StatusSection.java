package com.prinolix.agent.ui.log.entry;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Container for the error and warning messages that accompany a log entry.<br>
 *  {@iRoambean}<br><br>
 */

public class StatusSection
{

    /** All the status messages of the section.  */
    private List<StatusMessage> m_statusMessages;

    /**
     *  Constructor.
     *
     */
    public StatusSection()
    {
        // The list is never null. An empty section exports no lines.
        m_statusMessages = new ArrayList<StatusMessage>();
    }

    /**
     * 
     * Writes the section of a log entry out in expanded text form.
     */
    public void toExportLogStream(LogFileWriter out) throws UnsupportedEncodingException, IOException
    {

        for (int i = 0; i < m_statusMessages.size(); i++)
        {
            out.writeln(m_statusMessages.get(i).toString());
        }
    }



    /**
     *  Adds a status message to the section.
     *
     *  @param message status message
     */
    public void addStatusMessage(StatusMessage message)
    {
        m_statusMessages.add(message);
    }


    /**
     * Return an iterator for all the statuses contained in the instance.
     */
    public Iterator<StatusMessage> iterator()
    {
        // This iterates the live internal list, so remove() through it changes the section.
        return m_statusMessages.iterator();
    }


    /**
     *  Creates a StatusSection object from an XML DOM tree.  The tree must be formatted
     *  properly, or an XmlException exception will be thrown.
     *
     *  @param element top DOM element for document to parse
     *  @return StatusSection object
     */
    public static StatusSection fromXml(Element element) throws XmlException
    {
        // The section element's own tag is not checked, which lets errors and warnings share this
        // parser. Every element child must parse as a status message.
        StatusSection section = new StatusSection();
        for (Node curNode = element.getFirstChild(); curNode != null;
             curNode = curNode.getNextSibling())
        {
            if (curNode.getNodeType() == Node.ELEMENT_NODE)
                section.addStatusMessage(StatusMessage.fromXml((Element)curNode));
        }
        return section;

    }


    //---------------------------------------------------------
    // Nested status message class.

    /**
     *  Container for status messages within in LogEntry.
     */
    public static class StatusMessage
    {

        /** XML attribute for the status message date */
        public static final String DATE = "date";
        /** XML Tag for status message details */
        public static final String DETAIL = "detail";

        /** The (localizable) summary of the status message.  */
        protected LocalizableMessage m_message;

        /**
         * Status message time.
         * It will appear in the list in the bottom half of the Status Section panel.
         */
        protected Date m_time;


        /**
         *  Constructor by message and time.
         *
         *  @param message status message
         *  @param time  time the status message occurred
         */
        public StatusMessage(LocalizableMessage message, Date time)
        {
            m_message = message;
            m_time = time;
        }

        /**
         * @return String representation of the object
         */
        public String toString()
        {
            String message;
            try
            {
                message = getMessage();
            }
            catch (LocalizationException e)
            {
                System.out.println("Can not localize message:" + m_message); //$NON-NLS-1$
                message = "?"; //$NON-NLS-1$
            }

            // The time uses Date.toString, for example "Tue Mar 04 10:15:00 GMT 2003". This is not
            // the SHORT locale format used in the entry header.
            return getTime() + " " + message; //$NON-NLS-1$
        }

        /**
         * @return the message string for the status message
         */
        public String getMessage() throws LocalizationException
        {
            return m_message.getMessage();
        }

        /**
         * @return the message id for the the status message
         */
        public String getMessageId()
        {
            return m_message.getId();
        }

        /**
         * @return the time of the status message
         */
        public Date getTime()
        {
            return m_time;
        }

        /**
         * Creates a status message instance from an xml dom tree.
         *
         * @param element Dom tree for the message
         * @return Status message
         */
        public static StatusMessage fromXml(Element element) throws XmlException
        {
            Date date = XmlUtils.getRequiredDateAttribute(element, DATE);
            // The detail must be the very first child node, so whitespace text before it fails the
            // check.
            Node detailNode = element.getFirstChild(); // detail element

            XmlUtils.ensureValidElement(detailNode, DETAIL); // detail tag.
            LocalizableMessage detailMsg = LocalizableMessage.fromXml((Element)detailNode);

            return new StatusMessage(detailMsg, date);
        }

    }


    /**
     *  Creates an array list of string representations of all error messages.
     *
     *  @param statusSection status section
     *  @return list of all messages in the status section
     */
    public static ArrayList<String> createListFromStatusSection(StatusSection statusSection)
    {
        ArrayList<String> listOfErrors = new ArrayList<String>();
        Iterator it = statusSection.iterator();
        while (it.hasNext())
        {
            StatusMessage curMsg = (StatusMessage)it.next();
            // On a localization failure the message stays an empty string. The list therefore
            // keeps one entry per message, in order, and an error is shown for each failing
            // message.
            String message = "";
            try
            {
                message = curMsg.getMessage();
            }
            catch (LocalizationException le)
            {
                UIContext.getInstance().displayError("localization.error", le);
            }
            listOfErrors.add(message);
        }
        return listOfErrors;
    }

}
