/*
 * Table model for heal candidates, where each file becomes one Object[] row of checkbox state,
 * action icon, file icon with name, FolderData, type text and modification date. The public add()
 * decodes the packed parallel arrays of a CNSHealCandidates result and resolves the index-based
 * paths, types and icons. It then files each row in the all-files list and in the list for its
 * action. useList() picks which list the table shows, and getChangedFilenames() reports the rows
 * whose checkbox has been cleared.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.rpc.axis.CNSHealCandidates;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.BasicTableModel;
import com.prinolix.util.IconUtils;
import com.prinolix.util.ui.IconData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

class HealFileSelectionsModel extends BasicTableModel {
  /**
   * The first two headings are empty because those columns hold the checkbox and the action icon.
   */
  private static String[] columnNames = { "",
    "",
    UIContext.getInstance().getLabel("filetable.name"),
    UIContext.getInstance().getLabel("filetable.folder"),
    UIContext.getInstance().getLabel("filetable.type"),
    UIContext.getInstance().getLabel("filetable.mod_date") };

    /**
     * These are indexes into lists: index 0 holds every row and 1 to 3 hold the rows for each
     * action. They are not the server's action codes below, since delete is list 2 but action 3.
     */
    public static final int LIST_ALL = 0;
    public static final int LIST_ADD = 1;
    public static final int LIST_DELETE = 2;
    public static final int LIST_REPLACE = 3;

    private final int nAdd = 1;
    private final int nReplace = 2;
    private final int nDelete = 3;

    // lists of objects[]{Boolean,IconData,IconData,FolderData,String,Date}
    private List[] lists = {
      new ArrayList(),
          new ArrayList(),
          new ArrayList(),
          new ArrayList()};

          private int fileCount = 0;

          public void clear() {

            for (int i = 0; i < lists.length; i++)
              lists[i].clear();

            fileCount = 0;
          }

          protected String[] getColumnNames() {
            return columnNames;
          }

          /**
           * Only the checkbox column can be edited, so the user can untick a file but cannot
           * change its data.
           */
          public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == 0)
              return true;
            else
              return false;
          }

          public boolean isSortable(int column) {
            return true;
          }

          /**
           * listId must be one of the LIST_ constants; any other value throws
           * ArrayIndexOutOfBoundsException.
           */
          public void useList(int listId) {
            setData(lists[listId]);
          }

          /**
           * Return the full paths of unselected files
           */
          public java.util.List getChangedFilenames() {
            // Scans the all-files list, so unticked rows are found whichever list is currently
            // shown.
            List<String> result = new ArrayList<String>();
            Iterator i = lists[LIST_ALL].iterator();

            while (i.hasNext()) {
              Object[] record = (Object[]) i.next();
              if (!((Boolean) record[0]).booleanValue()) {
                String path = ((FolderData) record[3]).getFullPath();
                result.add( path);
              }
            }

            return result;
          }

          public void selectAll() {
            Iterator i = lists[LIST_ALL].iterator();
            while (i.hasNext()) {
              Object[] record = (Object[]) i.next();
              // Each record array is also held by its action list, so setting the flag here ticks
              // the row in every list.
              record[0] = new Boolean(true);
            }
          }

          public void add(
              CNSHealCandidates candidatesResult,
              String[] fileNames,
              String[] paths,
              byte[][] rawIcons,
              String[] fileTypes) {

            Icon unknownIcon = UIContext.getInstance().getIcon("tree/partialselect_circle.png");
            // Each packed byte array is unpacked into one int per file. All five must match
            // fileNames in length, or IllegalArgumentException is thrown before any row is added.
            int[] fileTypeIds = IconUtils.bytesToInts(candidatesResult.getFileTypeIDs());
            int[] iconIds = IconUtils.bytesToInts(candidatesResult.getIconIDs());
            int[] pathIds = IconUtils.bytesToInts(candidatesResult.getPathIDs());
            int[] actions = IconUtils.bytesToInts(candidatesResult.getActions());
            int[] mDates = IconUtils.bytesToInts(candidatesResult.getMDates());

            int length = fileNames.length;

            if( actions.length != length || pathIds.length != length || iconIds.length != length ||
                fileTypeIds.length != length || mDates.length != length)
                throw new IllegalArgumentException("candidateResults arrays not same length");

            // File icons are built once and referenced by index, so files that share an icon ID
            // reuse one Icon.
            Icon[] fileIcons = new Icon[ rawIcons.length];
            for( int i = 0; i < fileIcons.length; i++) {
                fileIcons[i] = IconUtils.createIcon( rawIcons[i]);
            }

            for (int i = 0; i < length; i++) {
                String fileName = fileNames[i];
                int pathID = pathIds[i];
                // pathID is an index into paths, so each folder name is sent once and referenced
                // by every file in it.
                String pathName = paths[ pathID];
                int action = actions[i];
                int fileTypeID = fileTypeIds[i];
                String fileType = "";
                // A type ID of -1 gives an empty type string, and an icon ID of -1 below likewise
                // falls back to the partial-select icon.
                if( fileTypeID != -1) {
                    fileType = fileTypes[fileTypeID];
                }
                Icon fileIcon = unknownIcon;
                int fileIconID = iconIds[i];
                if( fileIconID != -1) {
                    fileIcon = fileIcons[ fileIconID];
                }
                long mDate = mDates[i];
                // Dates arrive in seconds and mDate is a long before the multiply, so
                // 1,000,000,000 seconds becomes 1,000,000,000,000 ms without int overflow.
                Date date =  new Date( mDate * 1000L);

                add(fileName, pathName, action, fileType, fileIcon, date);

            }
          }

          private void add(
              String fileName,
              String path,
              int action,
              String fileType,
              Icon fileIcon,
              Date date) {

            Icon addIcon = UIContext.getInstance().getIcon("heal/add.png");
            Icon deleteIcon = UIContext.getInstance().getIcon("heal/delete.png");
            Icon replaceIcon = UIContext.getInstance().getIcon("heal/replace.png");

            List list;
            Icon actionIcon;
            // Action 1 goes to the add list, 3 to delete and 2 to replace. Any other code throws,
            // which ends the outer add() partway and leaves the rows added before it in place.
            if (action == nAdd) {
              list = lists[LIST_ADD];
              actionIcon = addIcon;
            } else if (action == nDelete) {
              list = lists[LIST_DELETE];
              actionIcon = deleteIcon;
            } else if (action == nReplace) {
              list = lists[LIST_REPLACE];
              actionIcon = replaceIcon;
            } else
              throw new IllegalArgumentException("bad heal action: " + action);

            // New rows start ticked, so every file is included until the user unticks it.
            Object[] record =
                new Object[] {
                    new Boolean(true),
                    new IconData(actionIcon),
                    new IconData(fileIcon, fileName),
                    new FolderData(path, fileName),
                    fileType,
                    date };

            list.add(record);
            lists[LIST_ALL].add(record);
            // fileCount counts the rows added since the last clear(), across all actions.
            fileCount++;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            super.setValueAt(aValue, rowIndex, columnIndex);
        }

        public int getFileCount() {
            return fileCount;
        }

}
