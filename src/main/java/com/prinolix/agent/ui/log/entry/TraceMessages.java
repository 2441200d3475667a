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
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A list of trace messages that will go by default into a trace section of a log file.
 */
public class TraceMessages
{
    
    /**
     * The XML tag of a trace messages element.
     */
    public static final String TRACE_TAG = "diagnostic";
    
    // the actual list of messages
    private List<TraceMessage> m_traceMessages = new ArrayList<TraceMessage>();

    /**
     * Dump to a log trace file.
     */
    public void toExportLogStream(LogFileWriter out)
    throws UnsupportedEncodingException, IOException
    {
        // The section header is written once, even when there are no messages.
        final String traceText = UIContext.getInstance().getLabel("logs.entry.diagnostics");
        out.writeln(traceText);
        for (int i = 0; i < m_traceMessages.size(); i++)
        {
            out.writeln(m_traceMessages.get(i).toString());
        }
    }
    
    /**
     * Adds a trace message to this entry.
     */
    public void addTraceMessage(TraceMessage message)
    {
        m_traceMessages.add(message);
    }

    /**
     * Returns an iterator over the list of TraceMessages in this entry.
     *
     * @return the iterator to retrieve the trace messages.
     */
    public Iterator<TraceMessage> iterator()
    {
        // The iterator is over the live list, so removing through it removes messages from this
        // entry.
        return m_traceMessages.iterator();
    }
    
    /**
     * Reads a TraceMessages instance from the XML stream.
     */
    public static TraceMessages fromXml(Element element)
    throws XmlException
    {
        // Rejects any element not tagged TRACE_TAG before any child is read, so a wrong element
        // fails early and no partial list is built.
        XmlUtils.ensureValidElement(element, TraceMessages.TRACE_TAG);
        
        TraceMessages messages = new TraceMessages();
        Node curNode = element.getFirstChild();
        while (curNode != null)
        {
            // Only element children are parsed; whitespace text and comment nodes between messages
            // are skipped.
            if (curNode.getNodeType() == Node.ELEMENT_NODE)
            {
                TraceMessage message = TraceMessage.fromXml((Element)curNode);
                messages.addTraceMessage(message);
            }
            curNode = curNode.getNextSibling();
        }
        return messages;
    }

    
    /**
     * This inner class represents a trace message.
     */
    public static class TraceMessage
    {
        
        public static final String MESSAGE = "message";
        public static final String LINE = "line";
        public static final String FILE = "file";
        public static final String DATE = "date";
        public static final String DETAIL = "detail";
        
        protected String m_file;
        protected int m_line;
        protected LocalizableMessage m_message;
        protected Date m_time;

        /**
         * Creates a TraceMessage instance.
         *
         * @param file
         * @param line
         * @param message
         * @param time
         */
        public TraceMessage(String file, int line, LocalizableMessage message, Date time)
        {
            m_file = file;
            m_line = line;
            m_message = message;
            m_time = time;
        }
        
        @Override
        public String toString() {
            String message;
            try {
                // A missing localization does not stop the dump; the entry is written with "?" as
                // its text.
                message = this.getMessage();
            } catch (LocalizationException e) {
                System.out.println("Can not find localized string for:" + m_message);
                message = "?";
            }
            // SHORT date and time in the default locale, so the same entry prints differently
            // under different locales.
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            
            // The location is dropped only when the file is exactly "" and the line is 0. A null
            // file still takes the full form.
            if ("".equals(m_file) && m_line == 0)    // no source location known
                return format.format(m_time) + " " + message;
            else
                return m_file + " " + m_line + " " + format.format(m_time) + " " + message;
        }
        
        /**
         * Returns the file name from which the trace message originated.
         *
         * @return String the file name.
         */
        public String getFile()
        {
            return m_file;
        }
        
        /**
         * Returns the line where the trace message originated.
         *
         * @return int the line number.
         */
        public int getLine()
        {
            return m_line;
        }
        
        /**
         * Returns the message for the trace message.
         *
         * @return String the localized message.
         */
        public String getMessage()
        throws LocalizationException
        {
            return m_message.getMessage();
        }
        
        /**
         * Returns the time when the trace message was issued.
         *
         * @return Date the date of when the trace message was issued.
         */
        public Date getTime()
        {
            return m_time;
        }

        /**
         * Constructs a TraceMessage instance from an XML element.
         *
         * @param element
         * @return TraceMessage
         * @throws XmlException
         */
        public static TraceMessage fromXml(Element element)
        throws XmlException
        {
            XmlUtils.ensureValidElement(element, MESSAGE);
            
            String file = XmlUtils.getRequiredAttribute(element, FILE);
            String strLine = XmlUtils.getRequiredAttribute(element, LINE);
            int line = 0;
            // An empty line attribute leaves the line at 0. With an empty file name, toString then
            // treats the location as unknown.
            if (strLine != null && strLine.length() > 0)
            {
                line = XmlUtils.getRequiredIntAttribute(element, LINE);
            }
            Date date = XmlUtils.getRequiredDateAttribute(element, DATE);
            
            // Only the first child node is checked, so the detail element must come first, with no
            // text or comment node before it.
            Node detailNode = element.getFirstChild();
            XmlUtils.ensureValidElement(detailNode, DETAIL);
            LocalizableMessage detailMsg = LocalizableMessage.fromXml((Element)detailNode);
            
            return new TraceMessage(file, line, detailMsg, date);
        }
    }
}
