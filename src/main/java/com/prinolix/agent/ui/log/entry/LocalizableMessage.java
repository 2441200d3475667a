package com.prinolix.agent.ui.log.entry;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.EqualUtils;
import com.prinolix.util.FileSizeFormat;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A message id plus ordered formatting arguments, read from the log XML. The text is resolved
 * through UIContext when getMessage is called.
 */
public class LocalizableMessage {
  // default message ids per log type
  /** <code>LOCALIZATION_ERROR</code> */
  public static final String LOCALIZATION_ERROR         = "localization.error";
  /** <code>GENERIC_DIAGNOSTIC_MESSAGE</code> */
  public static final String GENERIC_DIAGNOSTIC_MESSAGE = "message.diagnostic.generic";
  /** <code>GENERIC_BACKUP_MESSAGE</code> */
  public static final String GENERIC_BACKUP_MESSAGE = "message.backup.generic";
  /** <code>GENERIC_RETRIEVE_MESSAGE</code> */
  public static final String GENERIC_RETRIEVE_MESSAGE = "message.retrieve.generic";
   /** <code>GENERIC_HEAL_MESSAGE</code> */
  public static final String GENERIC_HEAL_MESSAGE = "message.heal.generic";
  /** <code>GENERIC_REGISTRATION_MESSAGE</code> */
  public static final String GENERIC_REGISTRATION_MESSAGE = "message.registration.generic";
  /** <code>GENERIC_SETTINGS_MESSAGE</code> */
  public static final String GENERIC_SETTINGS_MESSAGE = "message.settings.generic";
  /** <code>GENERIC_RULES_MESSAGE</code> */
  public static final String GENERIC_RULES_MESSAGE = "message.rules.generic";
  /** <code>GENERIC_SYNCH_MESSAGE</code> */
  public static final String GENERIC_SYNCH_MESSAGE = "message.synch.generic";
  /** <code>GENERIC_UPGRADE_MESSAGE</code> */
  public static final String GENERIC_UPGRADE_MESSAGE = "message.upgrade.generic";
  /** <code>GENERIC_ACCTRECOVER_MESSAGE</code> */
  public static final String GENERIC_ACCTRECOVER_MESSAGE = "message.acctrecover.generic";

  // tags
  public static final String ID = "id";
  private String m_id;
  private List<Arg> m_args = new ArrayList<Arg>();

  /**
   * A formatting argument of a localizable message.
   */
  public static class Arg {
    public static final String ARG   = "arg";
    public static final String TYPE  = "type";
    public static final String STYLE = "style";

    /**
     * Type codes as read from the "type" attribute. NUMBER_TYPE and NUMBER_TYPE2 are formatted the
     * same way.
     */
    public static final byte STRING_TYPE = 0;
    public static final byte DATETIME_TYPE = 1;
    public static final byte NUMBER_TYPE = 2;
    public static final byte NUMBER_TYPE2 = 3;
    public static final byte SIZE_TYPE = 4;

    /**
     * Shared by all args and bound to the default locale when the class is loaded.
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

     private byte m_type;
    private String m_style;
    private String m_value;

    /**
     * contructor
     *
     * @param type byte
     * @param style String
     * @param value String
     */
    public Arg(byte type, String style, String value) {
       this.m_type = type;
       this.m_style = style;
       this.m_value = value;
    }

    /**
     * getFormattedArg
     *
     * @return String
     * @throws LocalizationException if the value is missing or cannot be formatted
     */
     public String getFormattedArg() throws LocalizationException {
        if (m_value == null) {
            // The exception message then shows the value as "null".
            throw new LocalizationException(Byte.toString(m_type), m_value);
        }
        try {
          switch (m_type) {
            case STRING_TYPE :
                return m_value;
            case DATETIME_TYPE :
              // value is in seconds
              long dValue = Long.parseLong(m_value);
              // Seconds are converted to milliseconds, e.g. "90" becomes 90000 ms after the epoch.
              Date date = new Date(dValue * 1000);
              return DATE_FORMAT.format(date);
            case NUMBER_TYPE :
            case NUMBER_TYPE2 :
              long nValue = Long.parseLong(m_value);
              return  NUMBER_FORMAT.format (nValue);
            case SIZE_TYPE :
              long sValue = Long.parseLong(m_value);
              return FileSizeFormat.format (sValue);
           default :
                // This is thrown inside the try but is not a NumberFormatException, so it passes
                // the catch unchanged.
                throw new LocalizationException(Byte.toString(m_type));
          }
        } catch (NumberFormatException nfe) {
          // An empty or non-numeric value for a numeric type ends up here.
          throw new LocalizationException(Byte.toString(m_type), m_value);
        }
    }

    /**
     * fromXml
     *
     * @param element Element
     * @return Arg
     * @throws XmlException
     */
    public static Arg fromXml(final Element element) throws XmlException {
      // the value is the value of the first child node, empty if there is none
      byte type = XmlUtils.getRequiredByteAttribute (element, TYPE);
      String style = null;
      if (element.hasAttribute(STYLE)) {
        style = element.getAttribute(STYLE);
      }
      Node valueNode = element.getFirstChild ();
      // With no child node the value is "". That formats as-is for STRING_TYPE and fails for the
      // numeric types.
      String value = "";
      if (valueNode != null) {
        // Only the first child is read. If that child is an element, its node value is null and
        // formatting later throws.
        value = valueNode.getNodeValue ();
      }
      return new Arg(type,style,value);
    }

     public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        final Arg rhs = (Arg) o;
        return (m_type  == rhs.m_type &&
                EqualUtils.equals (m_style, rhs.m_style) &&
                EqualUtils.equals(m_value, rhs.m_value));
     }
  }

  // keyed by log entry type
  private static Map<Byte, String> m_MsgIDMap = new HashMap<Byte, String>();
  static {
      // Keyed by log entry type 0 to 9. Any other type maps to no id.
      m_MsgIDMap.put (new Byte((byte) 0), GENERIC_BACKUP_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 1), GENERIC_RETRIEVE_MESSAGE   );
      m_MsgIDMap.put (new Byte((byte) 5),GENERIC_REGISTRATION_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 2), GENERIC_HEAL_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 3), GENERIC_DIAGNOSTIC_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 4), GENERIC_SETTINGS_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 6), GENERIC_RULES_MESSAGE   );
      m_MsgIDMap.put (new Byte((byte) 7), GENERIC_SYNCH_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 8), GENERIC_UPGRADE_MESSAGE );
      m_MsgIDMap.put (new Byte((byte) 9), GENERIC_ACCTRECOVER_MESSAGE    );
  }

  /**
   * contructor
   *
   * @param id String
   */
  public LocalizableMessage(String id) {
     this.m_id = id;
  }

  /**
   * factory method.
   *
   * @param id String
   * @param logType byte
   * @return LocalizableMessage
   */
  public static LocalizableMessage fromIdAndType(String id, byte logType) {
     LocalizableMessage msg = new LocalizableMessage(id);
     // This is null when logType is not in m_MsgIDMap.
     String typeString = m_MsgIDMap.get(new Byte(logType));
     // the localized generic message of the log type is the only argument
     Arg arg = new Arg(Arg.STRING_TYPE, null,
           UIContext.getInstance().getLogString(typeString));
     msg.addArg(arg);
     return msg;
  }

  /**
   * getId
   *
   * @return String
   */
  public String getId() {
    return m_id;
  }

  /**
   * addArg
   *
   * @param arg Arg
   */
  public void addArg(Arg arg) {
    m_args.add(arg);
  }

  /**
   * getMessage
   *
   * @return String
   * @throws LocalizationException
   */
  public String getMessage() throws LocalizationException {
    // Arguments are formatted in the order they were added.
    String [] args = new String[m_args.size()];
    for (int i=0;i<args.length;i++) {
      final Arg arg = m_args.get(i);
      // One argument that fails aborts the whole message.
      args[i] = arg.getFormattedArg();
    }
    return UIContext.getInstance().getLogString(m_id, args);
  }

  /**
   * LocalizableMessage
   *
   * @param el Element
   * @return LocalizableMessage
   * @throws XmlException
   */
  public static LocalizableMessage fromXml(final Element el) throws XmlException {
    // Without a log type the diagnostic generic id is the default.
    return fromXML(el, GENERIC_DIAGNOSTIC_MESSAGE);
  }

  /**
   *  get a LocalizableMessage from an xml file.
   *  If not present, return a typed message
   *
   * @param el Element <code>Element</code>.
   * @param logType byte
   * @return LocalizableMessage
   * @throws XmlException
   */
  public static LocalizableMessage fromXml(final Element el, byte logType) throws XmlException {
      // An unknown log type gives a null default id, which an "id" attribute still overrides.
      String msgId = m_MsgIDMap.get(new Byte(logType));
      return fromXML(el, msgId);
  }

  /**
   *  get a LocalizableMessage from an xml file.
   *  If not present, return a typed message
   *
   * @param el Element <code>Element</code>.
   * @param msgId String
   * @return LocalizableMessage
   * @throws XmlException
   */
  private static LocalizableMessage fromXML(final Element el, String msgId) throws XmlException {
      LocalizableMessage msg;

      // without an id attribute the given default id is used
      if (el.hasAttribute(ID)) {
         // When the attribute is present it must not be empty.
         msgId = XmlUtils.getNonEmptyRequiredAttribute(el, ID);
      }

      msg = new LocalizableMessage(msgId);

      Node curNode = el.getFirstChild();
      while (null != curNode) {
        // Every child node, text included, is checked as an "arg" element before the cast.
        XmlUtils.ensureValidElement(curNode, Arg.ARG);
        msg.addArg(Arg.fromXml((Element) curNode));
        curNode = curNode.getNextSibling();
      }
      return msg;
    }

   public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || !getClass().equals(o.getClass())) return false;

    final LocalizableMessage rhs = (LocalizableMessage) o;
    // Arguments are compared as a list, so their order matters.
    return (EqualUtils.equals(m_id, rhs.m_id) &&
            EqualUtils.equals(m_args, rhs.m_args));
  }
}
