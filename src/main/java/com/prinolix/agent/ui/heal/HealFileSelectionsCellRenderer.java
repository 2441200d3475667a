/*
 * Renders heal file table cells by the type of their value: dates in short date-time form, icons
 * with no text, and strings as they are. A FolderData shows its folder, with the full path as
 * tooltip, and any other value goes to the default renderer.
 */
package com.prinolix.agent.ui.heal;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

class HealFileSelectionsCellRenderer extends DefaultTableCellRenderer {
  private DateFormat fmt;

  public HealFileSelectionsCellRenderer() {
      super();
      fmt = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT );
  }

  /**
   * setValue.
   * @param value a value
   */
  protected void setValue(Object value) {
      if (value instanceof Date) {
          // DateFormat instances are not thread-safe, so formatting is serialised on the shared
          // formatter; the tooltip carries the full Date.toString() text.
          synchronized(fmt) {
              setText(fmt.format((Date)value));
              setToolTipText(((Date)value).toString());
          }
      }
      else if (value instanceof Icon) {
          setIcon((Icon)value);
          setText("");
      }
      else if (value instanceof String)
              setText((String)value);
      else if (value instanceof FolderData) {
          setText(((FolderData)value).folder);
          setToolTipText( ((FolderData) value).getFullPath());
      }
      else
          super.setValue(value);
  }
}
