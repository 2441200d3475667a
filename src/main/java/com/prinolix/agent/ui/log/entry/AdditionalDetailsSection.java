package com.prinolix.agent.ui.log.entry;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.util.FileSizeFormat;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the file lines of one log entry's additionalDetails element. Lines point at their
 * directory through a path id, which is resolved against pathMap only at export time.
 */
public final class AdditionalDetailsSection {
  public static final String DETAILS_TAG = "additionalDetails"; //$NON-NLS-1$

  /** Local helper class for log action types. */
  public enum LogType {
    HEALED_FILE_LIST,
    DESELECTED_FILE_LIST,
    NONE
  }

  /** Local helper class for log actions. */
  public enum LogAction {
    /**
     * Unknown action ids resolve to this entry. Its null action string is what keeps the action
     * column off in addAdditionalDetailMessage.
     */
    ACTION_NONE(0, null, LogType.NONE),
    /**
     * These labels are looked up once, when LogAction is first initialised, and stay fixed after
     * that.
     */
    ACTION_HEAL_ADDED(1,
        UIContext.getInstance().getLogString("heal.healed.file.added"), LogType.HEALED_FILE_LIST), //$NON-NLS-1$
    ACTION_HEAL_REPLACED(2,
        UIContext.getInstance().getLogString("heal.healed.file.replaced"), LogType.HEALED_FILE_LIST), //$NON-NLS-1$
    ACTION_HEAL_DELETED(3,
        UIContext.getInstance().getLogString("heal.healed.file.deleted"), LogType.HEALED_FILE_LIST), //$NON-NLS-1$
    ACTION_HEAL_NOT_ADDED(4,
        UIContext.getInstance().getLogString("heal.deselected.file.not.added"), LogType.DESELECTED_FILE_LIST), //$NON-NLS-1$
    ACTION_HEAL_NOT_REPLACED(5,
        UIContext.getInstance().getLogString("heal.deselected.file.not.replaced"), LogType.DESELECTED_FILE_LIST), //$NON-NLS-1$
    ACTION_HEAL_NOT_DELETED(6,
        UIContext.getInstance().getLogString("heal.deselected.file.not.deleted"), LogType.DESELECTED_FILE_LIST); //$NON-NLS-1$

    private int actionId;
    private String actionString;
    private LogType logType;

    /**
     * LogAction
     *
     * @param id Integer
     * @param string String
     * @param logType LogType
     */
    private LogAction(int id, String string, LogType logType) {
      actionId = id;
      actionString = string;
      this.logType = logType;
    }

    /**
     * getHealLogActionsByAction
     *
     * @param id Integer
     * @return LogAction
     */
    public static LogAction getHealLogActionsByAction(int id) {
      for (LogAction actions : values()) {
        if (actions.actionId == id) {
          return actions;
        }
      }

      return ACTION_NONE;
    }

    /**
     * getActionId
     *
     * @return Integer
     */
    public final int getActionId() {
      return actionId;
    }

    /**
     * getActionString
     *
     * @return String
     */
    public final String getActionString() {
      return actionString;
    }

    /**
     * getLogType
     *
     * @return LogType
     */
    public final LogType getLogType() {
      return logType;
    }
  }

  // tags
  private static final String PATH     = "pn"; //$NON-NLS-1$
  private static final String FILE     = "fn"; //$NON-NLS-1$
  private static final String ID       = "id"; //$NON-NLS-1$
  private static final String ACTION   = "ha"; //$NON-NLS-1$
  private static final String ADVLOG   = "al"; //$NON-NLS-1$
  private static final String TYPE      = "t"; //$NON-NLS-1$
  private static final String SIZE     = "s"; //$NON-NLS-1$
  private static final String TIME     = "dt"; //$NON-NLS-1$

  /**
   * Messages are kept in document order, which is also the export order.
   */
  private List<AdditionalDetailMessage> messages = new ArrayList<AdditionalDetailMessage>();
  /** Whether messages has an 'action' column */
  private boolean hasActionColumn = false;
  /**
   * Maps a path id to its directory. A later path with the same id replaces the earlier one.
   */
  private Map<Integer, String> pathMap = new HashMap<Integer, String>();

  /**
   * Generates the in-memory lines necessary to build the exported log, using the provided
   * <code>LogFileWriter</code>.
   * @param out LogFileWriter the writer to use for the lines
   * @throws UnsupportedEncodingException propagated to the caller
   * @throws IOException propagated to the caller
   */
   public void toExportLogStream(LogFileWriter out)
      throws UnsupportedEncodingException, IOException {
      // Each line has the form "dir<sep>file (type, size, time) action". The parenthesised part is
      // written only if at least one of type, size or time is present.
      for (int i = 0; i < messages.size(); i++) {
         AdditionalDetailMessage m = messages.get(i);
         // An id with no matching path concatenates as "null" in front of the separator.
         out.write(getPath(m.getFilePathId()) + File.separator + m.getFileName());

         // Messages from the three-argument constructor have a null log time and an empty type
         // map, so getFileType returns null for them.
         if (m.getFileType() != null || m.isFileSizeAvailable() || m.getLogTime() != null) {
            out.write(" ("); //$NON-NLS-1$
            if (m.getFileType() != null) {
              out.write(m.getFileType() +", "); //$NON-NLS-1$
            } else {
              // A missing type still writes the comma, so the three positions stay fixed, e.g. "
              // (, 2 KB, <time>)".
              out.write(", "); //$NON-NLS-1$
            }
            if (m.isFileSizeAvailable()) {
              out.write(m.getFileSize() + ", "); //$NON-NLS-1$
            } else {
              out.write("Unavailable, "); //$NON-NLS-1$
            }
            if (m.getLogTime() != null) {
              // A new formatter is made per line, with short date and short time in the default
              // locale.
              DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                  DateFormat.SHORT);
              out.write(dateFormatter.format(m.getLogTime()) + ")"); //$NON-NLS-1$
            } else {
              out.write(")"); //$NON-NLS-1$
            }
         }

        // The action column is all or nothing for the section. Once any message had an action,
        // every line gets one.
        if (hasActionColumn()) {
          out.write(" " + m.getAction()); //$NON-NLS-1$
        }
        out.writeln();
      }
  }

  /**
   * getPath
   *
   * @param i int
   * @return String
   */
  public String getPath(int i) {
    // Returns null for an id that was never added.
    return pathMap.get(new Integer (i));
  }

  /**
   * addPath
   *
   * @param id int
   * @param path String
   */
  private void addPath(int id, String path) {
    pathMap.put(new Integer(id), path);
  }

  /**
   * addAdditionalDetailMessage
   *
   * @param adm AdditionalDetailMessage
   */
  public void addAdditionalDetailMessage(AdditionalDetailMessage adm) {
    // ACTION_NONE has a null string, so messages without an action leave the flag unchanged.
    if (adm.getAction() != null) {
      hasActionColumn = true;
    }
    messages.add(adm);
  }

  /**
   * hasActionColumn
   *
   * @return boolean
   */
  public boolean hasActionColumn() {
    return hasActionColumn;
  }

  /**
   * iterator
   *
   * @return Iterator
   */
  public Iterator<AdditionalDetailMessage> iterator() {
    return messages.iterator();
  }

  /**
   * Static method to decode an additionalDetails element into an additionalDetails
   * section.
   *
   * @param element the additionalDetails element to decode
   * @return AdditionalDetailsSection the decoded additionalDetails object
   * @throws XmlException propagated to the caller
   */
  public static AdditionalDetailsSection fromXml(Element element) throws XmlException {
    XmlUtils.ensureValidElement(element, DETAILS_TAG);
    AdditionalDetailsSection section = new AdditionalDetailsSection();
    Node curNode = element.getFirstChild();
    String name;
    // Only element children are read. Text nodes and elements with other names are skipped.
    while (curNode != null) {
      if (curNode.getNodeType() == Node.ELEMENT_NODE) {
        name = curNode.getNodeName();
        // Advanced info is attached only if "al" is the very next sibling node. Any text node in
        // between, such as whitespace, makes the "fn" read as a plain line. The "al" element
        // itself is then skipped on the next pass.
        if (FILE.equals(name)) {
          Node nxtNode = curNode.getNextSibling();
          // The empty default sends a last "fn" with no sibling to the plain branch.
          String typeNode = "";
          if (nxtNode != null) {
            typeNode = nxtNode.getNodeName();
          }
          if (ADVLOG.equals(typeNode)) {
            section.addAdditionalDetailMessage(
                   AdditionalDetailMessage.fromXml(
                     (Element) curNode,
                     (Element) nxtNode));
          } else {
           section.addAdditionalDetailMessage(
              AdditionalDetailMessage.fromXml((Element) curNode));
          }
        } else if (PATH.equals(name)) {
          String pathName = XmlUtils.getRequiredNode(curNode, PATH);
          int pathId = XmlUtils.getRequiredIntAttribute((Element) curNode, ID);
          // Paths may come before or after the lines that use them, since lookup happens only at
          // export.
          section.addPath(pathId, pathName);
        }
      }
      curNode = curNode.getNextSibling();
    }
    return section;
  }

  /**
   * <code>AdditionalDetailMessage</code>
   * A message associated with an additionalDetails section of a log entry.
   */
  public static class AdditionalDetailMessage  {
     /**
      * One file line. Type, size and log time are present only when it was read together with an
      * "al" element.
      */
     private final String m_fileName;

     private final int m_fileType;

     private final int filePathId;

     private final String m_fileSize;

     private final AdditionalDetailsSection.LogAction m_action;

     private final Date m_LogTime;
     // label keys
     private static final int UNSET_FILE_TYPE_INDEX = -1;
     private static final String UNSET  = "logs.entry.additionalDetailTable.type.unset"; //$NON-NLS-1$
     private static final String INVALID  = "logs.entry.additionalDetailTable.type.invalid"; //$NON-NLS-1$
     private static final String BASE = "logs.entry.additionalDetailTable.type.base"; //$NON-NLS-1$
     private static final String DELTABLOCK = "logs.entry.additionalDetailTable.type.deltablock"; //$NON-NLS-1$
     private static final String TOUCH = "logs.entry.additionalDetailTable.type.touch"; //$NON-NLS-1$
     private static final String DELETED = "logs.entry.additionalDetailTable.type.removed"; //$NON-NLS-1$
     private static final String EXCLUDED = "logs.entry.additionalDetailTable.type.excluded"; //$NON-NLS-1$
     private static final String OPEN = "logs.entry.additionalDetailTable.type.open"; //$NON-NLS-1$
     private static final String SENDONCE = "logs.entry.additionalDetailTable.type.sendonce"; //$NON-NLS-1$
     private static final String SYMLINK = "logs.entry.additionalDetailTable.type.symlink"; //$NON-NLS-1$
     public static final String UNAVAILABLE = "logs.entry.additionalDetailTable.type.unavailable"; //$NON-NLS-1$

    /**
     * Filled per instance, and only by the six-argument constructor.
     */
    private  Map<Integer, String> m_FileTypeMap = new HashMap<Integer, String>();


     // maps the file type codes found in the log to their labels
     private void initTypeMap() {
        // Codes missing from this map fall back to the unset label in getFileType.
        m_FileTypeMap.put(UNSET_FILE_TYPE_INDEX, UIContext.getInstance().getLabel(UNSET));
        m_FileTypeMap.put(0, UIContext.getInstance().getLabel (INVALID));
        m_FileTypeMap.put(1, UIContext.getInstance().getLabel (BASE));
        m_FileTypeMap.put(2, UIContext.getInstance().getLabel (DELTABLOCK));
        m_FileTypeMap.put(3, UIContext.getInstance().getLabel (TOUCH));
        m_FileTypeMap.put(4, UIContext.getInstance().getLabel (DELETED));
        m_FileTypeMap.put(5, UIContext.getInstance().getLabel (EXCLUDED));
        m_FileTypeMap.put(6, UIContext.getInstance().getLabel (OPEN));
        m_FileTypeMap.put(7, UIContext.getInstance().getLabel (SYMLINK));
        m_FileTypeMap.put(8, UIContext.getInstance().getLabel (SENDONCE));
     }

    /**
       * contructor
       * @param fileName filename
       * @param pathId file path id
       * @param fileType  int
       * @param fileSize  String
       * @param logTime Date
       * @param action LogAction
       */
      public AdditionalDetailMessage(String fileName, int pathId, int fileType,
                                            String fileSize, Date logTime,
                                            LogAction action) {
         m_fileName = fileName;
         filePathId = pathId;
         m_action = action;
         m_fileType = fileType;
         m_fileSize = fileSize;
         m_LogTime = logTime;
         // Only this constructor fills the type map.
         initTypeMap ();

      }

      /**
       * contructor
       * @param fileName filename
       * @param pathId file path id
       * @param action LogAction
       */
      public AdditionalDetailMessage(String fileName, int pathId, LogAction action) {
           m_fileName = fileName;
           filePathId = pathId;
           m_action = action;
           // Type is unset, size is the unavailable label and time is null. The type map stays
           // empty here.
           m_fileType = UNSET_FILE_TYPE_INDEX;
           m_fileSize = UIContext.getInstance().getLabel(UNAVAILABLE);
           m_LogTime = null;
      }

      /**
       * toString
       *
       * @return String
       */
      public String toString() {
        StringBuffer s = new StringBuffer();
        if (getAction() != null) {
          s.append(getAction() +  " "); //$NON-NLS-1$
        }
        s.append(getFileName() +  " "); //$NON-NLS-1$
        s.append(getFilePathId() + " "); //$NON-NLS-1$
        return s.toString();
      }

      /**
       * getFileName
       *
       * @return String
       */
      public String getFileName() {
        return m_fileName;
      }

      /**
       * getFileType
       *
       * @return String
       */
      public String getFileType() {
        // Unknown codes show the unset label rather than null, as long as the map was filled.
        String fileType = m_FileTypeMap.get(m_fileType);
        if (fileType == null ) {
          return m_FileTypeMap.get(UNSET_FILE_TYPE_INDEX);
        }
        return fileType;
      }

      /**
       * get File Size
       * @return  String
       */
       public String getFileSize() {
         return getFormattedFileSize();
       }

      /**
       * get Log Time
       * @return Date
       */
       public Date getLogTime() {
         return m_LogTime;
       }

       /**
        * is File Size available
        * @return boolean
        */
       public boolean isFileSizeAvailable() {
          // The unavailable state is recognised by reference against the label, not by content.
          if (m_fileSize == UIContext.getInstance().getLabel(UNAVAILABLE)) {
            return false;
          }
          return true;
       }
      /**
       * getFormattedFileSize
       *
       * @return String
       */
      private String getFormattedFileSize() {
        if (m_fileSize == UIContext.getInstance().getLabel(UNAVAILABLE)) {
          return m_fileSize;
        }
        // The size must be a decimal byte count, e.g. "2048". Anything else throws
        // NumberFormatException.
        long sValue = Long.parseLong(m_fileSize);
        return FileSizeFormat.format(sValue);
      }

      /**
       * getFilePathId
       *
       * @return int
       */
       public int getFilePathId() {
         return filePathId;
       }

      /**
       * getAction
       *
       * @return String
       */
      public String getAction() {
        // Returns null for ACTION_NONE.
        return m_action.getActionString();
      }


     /**
      * fromXml
      *
      * @param el Element
      * @return AdditionalDetailMessage
      * @throws XmlException
      */
     public static AdditionalDetailMessage fromXml(final Element el) throws XmlException {
        // get mandatory fields
        String fileName = XmlUtils.getRequiredNode(el, FILE);
        int pathId = XmlUtils.getRequiredIntAttribute(el, ID);

        // get optional fields
        AdditionalDetailsSection.LogAction action = LogAction.ACTION_NONE;
        // The action is optional. Unknown action ids become ACTION_NONE.
        if (el.hasAttribute(ACTION)) {
          int actionId = XmlUtils.getRequiredIntAttribute(el, ACTION);
          action = LogAction.getHealLogActionsByAction(actionId);
        }

        return new AdditionalDetailMessage(fileName, pathId, action);
     }

     /**
      * FromXml
      * @param el FileTag with pathId
      * @param eladvl AdvancedLogInfo including file type, filesize and logtime
      * @return AdditionalDetailMessage
      * @throws XmlException
      */
     public static AdditionalDetailMessage fromXml(final Element el, final Element eladvl)
     throws XmlException {
        // get mandatory fields
        String fileName = XmlUtils.getRequiredNode(el, FILE);
        int pathId = XmlUtils.getRequiredIntAttribute(el, ID);
        XmlUtils.getRequiredNode(eladvl, ADVLOG);
        // Type is optional and defaults to the unset code. Size and time are required.
        Integer fileType = UNSET_FILE_TYPE_INDEX;
        if (eladvl.hasAttribute(TYPE)) {
          fileType = XmlUtils.getRequiredIntAttribute(eladvl, TYPE);
        }
        String fileSize = XmlUtils.getRequiredAttribute(eladvl, SIZE);
        Date logtime = XmlUtils.getRequiredDateAttribute(eladvl, TIME);

        // get optional fields
        AdditionalDetailsSection.LogAction action = LogAction.ACTION_NONE;
        if (el.hasAttribute(ACTION)) {
           int actionId = XmlUtils.getRequiredIntAttribute(el, ACTION);
           action = LogAction.getHealLogActionsByAction(actionId);
        }

        return new AdditionalDetailMessage(fileName, pathId, fileType.intValue(), fileSize, logtime, action);
     }

  }
}
