/*
 * Shows the additional-details section of a log entry as a table whose columns depend on an
 * integer mode. The constructor picks one of three table models. Each model walks the section's
 * messages once and adds one row per message keyed by file name, with the path looked up through
 * the section by path id. Cell renderers are then attached to columns by position, so renderer
 * indices must match the column order each model returns.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.AdditionalDetailsSection;
import com.prinolix.util.BasicTableModel;

import java.util.Date;
import java.util.Iterator;

import javax.swing.table.TableColumnModel;

/**
 * 
 * This class represents a table that shows the additional
 * details section of a log entry.
 * 
 */
public class AdditionalDetailsSectionTable extends LogEntrySectionTable
{
	public static final String NAME = "logs.entry.additionalDetail.column.name";
	public static final String PATH = "logs.entry.additionalDetail.column.path";
	public static final String ACTION = "logs.entry.additionalDetail.column.action";
	public static final String TYPE = "logs.entry.additionalDetail.column.type";
	public static final String SIZE = "logs.entry.additionalDetail.column.size";
	public static final String TIME = "logs.entry.additionalDetail.column.time";

	public AdditionalDetailsSectionTable(AdditionalDetailsSection section, int actionPerformed)
	{
	    // Mode 0 gives five columns (name, path, type, size, time), mode 2 gives three (name,
	    // path, action), and mode 1 or any other value gives the two-column name and path model.
	    switch(actionPerformed)
	    {
	        case 0:
			    setModel(new AdditionalDetailsSectionModel(section));
			    break;
	        case 1:
	            setModel(new BasicAdditionalDetailsSectionModel(section));
	            break;
	        case 2:
	            setModel(new AdditionalDetailsWithActionSectionModel(section));
	            break;
	        default:
	            setModel(new BasicAdditionalDetailsSectionModel(section));
	            break;
	    }

		initDefaultTableProperties();

		// Columns 0 and 1 are name and path in every model, so their renderers are set regardless
		// of mode.
		TableColumnModel cols = getColumnModel();
		cols.getColumn(0).setCellRenderer(new FileNameCellRenderer());
		cols.getColumn(1).setCellRenderer(new FilePathCellRenderer());
		
		switch (actionPerformed)
		{
		    case 0:
		        // Type and size are both strings shown with their own text as tooltip; column 4
		        // holds the Date from getLogTime.
		        cols.getColumn(2).setCellRenderer(new FileTypeCellRenderer());
				cols.getColumn(3).setCellRenderer(new FileTypeCellRenderer());
				cols.getColumn(4).setCellRenderer(new DateRenderer());
				break;
			case 2:
			    // The action column reuses the file name renderer, so an empty action string shows
			    // the folder label and is drawn disabled.
			    cols.getColumn(2).setCellRenderer(new FileNameCellRenderer());
                break;
            default:
        		break;
		}
	}

	private static class BasicAdditionalDetailsSectionModel extends BasicTableModel
	{
		public BasicAdditionalDetailsSectionModel(AdditionalDetailsSection Section)
		{
			Iterator it = Section.iterator();
			while(it.hasNext())
			{
				AdditionalDetailsSection.AdditionalDetailMessage curMsg =
					(AdditionalDetailsSection.AdditionalDetailMessage)it.next();

				String fileName = curMsg.getFileName();

				// The path is resolved through the section from the message's path id, so the cell
				// holds the path text rather than the id.
				Object[] rowToAdd =
				{
					fileName,
					Section.getPath(curMsg.getFilePathId())
				};
				// The file name is passed as the row id, followed by the row values.
				addRow(fileName, rowToAdd);
			}
		}

		protected String[] getColumnNames()
		{
			// Label order must match the order of values in rowToAdd above.
			return new String[] 
				{
			        UIContext.getInstance().getLabel(NAME),
					UIContext.getInstance().getLabel(PATH),
				};
		}
	}
	
	private static class AdditionalDetailsWithActionSectionModel extends BasicTableModel
	{
		public AdditionalDetailsWithActionSectionModel(AdditionalDetailsSection Section)
		{
			Iterator it = Section.iterator();
			while(it.hasNext())
			{
				AdditionalDetailsSection.AdditionalDetailMessage curMsg =
					(AdditionalDetailsSection.AdditionalDetailMessage)it.next();

				String fileName = curMsg.getFileName();

				Object[] rowToAdd =
				{
					fileName,
					Section.getPath(curMsg.getFilePathId()),
					curMsg.getAction()
				};
				addRow(fileName, rowToAdd);
			}
		}

		protected String[] getColumnNames()
		{
			return new String[] 
				{
			        UIContext.getInstance().getLabel(NAME),
					UIContext.getInstance().getLabel(PATH),
					UIContext.getInstance().getLabel(ACTION)
				};
		}
	}
	
	private static class AdditionalDetailsSectionModel extends BasicTableModel
	{
		public AdditionalDetailsSectionModel(AdditionalDetailsSection Section)
		{
			Iterator it = Section.iterator();
			while(it.hasNext())
			{
				// Each element returned by the section's iterator is expected to be an
				// AdditionalDetailMessage; the cast throws otherwise.
				AdditionalDetailsSection.AdditionalDetailMessage curMsg = (AdditionalDetailsSection.AdditionalDetailMessage)it.next();

				String fileName = curMsg.getFileName();
				String fileType = curMsg.getFileType();
				String fileSize = curMsg.getFileSize();
				Date logtime = curMsg.getLogTime();

				Object[] rowToAdd =
				{
					fileName,
					Section.getPath(curMsg.getFilePathId()),
					fileType,
					fileSize,
					logtime
				};
				addRow(fileName, rowToAdd);
			}
		}

		protected String[] getColumnNames()
		{
			return new String[] {
                UIContext.getInstance().getLabel(NAME), 
                UIContext.getInstance().getLabel(PATH), 
                UIContext.getInstance().getLabel(TYPE),
    			UIContext.getInstance().getLabel(SIZE),
    			UIContext.getInstance().getLabel(TIME)};
		}
	}
}
