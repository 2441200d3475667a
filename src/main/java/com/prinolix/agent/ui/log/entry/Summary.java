package com.prinolix.agent.ui.log.entry;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a summary for a log entry.  The summary is another high-level structure
 * that contains a list of statistics about an operation (like bytes transferred, for
 * example).
 */

public class Summary
{
    // XML tag for the summary
    public static final String SUMMARY_TAG = "summary";

    /** The list of line items for the summary.  */
    private List<LineItem> m_lineItems;

    /**
     *  Constructor.
     *
     */
    public Summary()
    {
        m_lineItems = new ArrayList<LineItem>();
    }

    /**
     * add the string of information to the log stream
     * @param out A LogFileWriter that writes to a pre iRoam compliant log.
     */
    public void toExportLogStream(LogFileWriter out) throws UnsupportedEncodingException, IOException
    {
        // Together with the blank line LogEntry writes first, the line items are preceded by two
        // blank lines.
        out.writeln();
        for (int i = 0; i < m_lineItems.size(); i++)
        {
            out.writeln(m_lineItems.get(i).toString());
        }
    }


    /**
     *  Adds a summary line item to the summary.
     *
     *  @param lineItem item describing some statistic
     */
    public void addLineItem(LineItem lineItem)
    {
        m_lineItems.add(lineItem);
    }


    /**
     * Return an iterator for all the line items contained in the instance.
     */
    public Iterator<LineItem> iterator()
    {
        return m_lineItems.iterator();
    }


    /**
     *  Creates a Summary object from an XML DOM tree.  The tree must be formatted
     *  properly, or an XmlException exception will be thrown.
     *
     *  @param element top DOM element for document to parse
     *  @return Summary object
     */
    public static Summary fromXml(Element element) throws XmlException
    {
        XmlUtils.ensureValidElement(element, SUMMARY_TAG);

        Summary summary = new Summary();
        for (Node curNode = element.getFirstChild(); curNode != null;
             curNode = curNode.getNextSibling())
        {
            // Every element child must be a lineItem, or LineItem.fromXml rejects it and the whole
            // summary fails.
            if (curNode.getNodeType() == Node.ELEMENT_NODE)
                summary.addLineItem(LineItem.fromXml((Element)curNode));
        }
        return summary;
    }


    //---------------------------------------------------------
    // Inner classes.



    /**
     *  A single line item in the summary.
     */
    public static class LineItem
    {

        /** XML tag for the line item */
        public static final String LINE_ITEM = "lineItem";  //$NON-NLS-1$

        /** XML attribute holding the id of the line item name */
        public static final String ID = "id";  //$NON-NLS-1$

        /** XML tag for the line item value */
        public static final String VALUE = "value";  //$NON-NLS-1$

        /** The id for the line item name  */
        protected String m_id;

        /** The (localizable) line item value itself  */
        protected LocalizableMessage m_value;

        //  Constructor for a line item.

        public LineItem(String id, LocalizableMessage value)
        {
            m_id = id;
            m_value = value;
        }

        /** Retrieves the localized string for the line item.  The return value
         *  is a localized message.
         */
        public String getName()
        {
            // The name is looked up from the id on each call through the log strings, not through
            // the label bundle.
            return UIContext.getInstance().getLogString(m_id);
        }

        /** The line item value string.  */
        public String getValue() throws LocalizationException
        {
            return m_value.getMessage();
        }


        /**
         * @return String representation of the object
         */
        public String toString()
        {
            String value;
            try
            {
                value = getValue();
            }
            catch (LocalizationException e)
            {
                System.out.println("Could not get localized text for value" + ":" + m_value.getId()); //$NON-NLS-1$ //$NON-NLS-2$
                value = "?"; //$NON-NLS-1$
            }

            // Gives "name value", for example the localized name for the id, one space, then the
            // value text. A value that cannot be localized becomes "?".
            return getName() + " " + value; //$NON-NLS-1$
        }





        /**
         * Creates a line item instance from an xml dom tree.
         *
         * @param element Dom tree for the summary line item
         * @return summary item instance
         */
        public static LineItem fromXml(Element element) throws XmlException
        {
            XmlUtils.ensureValidElement(element, LINE_ITEM);

            String nameId = XmlUtils.getRequiredAttribute(element, ID);
            // The value must be the very first child node of lineItem, so whitespace text before
            // it fails the check.
            Node valueNode = element.getFirstChild(); // value.

            XmlUtils.ensureValidElement(valueNode, VALUE);
            LocalizableMessage valueMsg = LocalizableMessage.fromXml((Element)valueNode);

            return new LineItem(nameId, valueMsg);
        }

    }

}
