/*
 * Holds mail file password entries for a sortable two-column table of file name and path, loaded
 * once at construction from the subclass's getEMOPasswords. Edits stay in memory until save().
 * Additions and changes must pass the subclass's validatePassword first. Removed entries that came
 * from the store are queued in deletedList. save() then sends deletes and saves to the subclass in
 * a fixed order. Loaded entries keep only the password length and their original path and name,
 * which lets save() tell a moved entry from an unchanged one. Before validating, add and change
 * launch an external analyzer executable chosen by the reported Outlook bitness.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.rpc.axis.CNSFilePassword;
import com.prinolix.agent.ui.Services;
import com.prinolix.util.TraceLog;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.logging.Logger;

import org.jfree.ui.SortableTableModel;

/**
 * Sortable table model of mail file passwords.
 * Subclasses supply loading, saving, deleting and validating of the passwords.
 */
public abstract class AbstractEmoPasswordTableModel
extends SortableTableModel
{
    private static final Logger TRACELOG = TraceLog.getTraceLog();

    /**
     * Rows in display order; sortByColumn reorders it in place, so row indexes always refer to the
     * current sort.
     */
    private ArrayList<PasswordData> passwordList;
    /**
     * Only entries that came from the store are queued here; an entry added and removed in the
     * same session is simply dropped, since nothing was stored for it.
     */
    private ArrayList<PasswordData> deletedList = new ArrayList<PasswordData>();
    
    protected Services services = Services.getInstance();
    
    private enum MAIL_KIND
    {        
        MAIL_KIND_OUTLOOK,
        MAIL_KIND_LOTUS
    }

    /**
     * getEMOPasswords runs from this constructor, before any subclass field initializers, so
     * implementations must not depend on subclass instance state.
     */
    public AbstractEmoPasswordTableModel()
    {
        loadPasswords();
    }

    // Table Model methods
    public int getColumnCount()
    {
        return 2;
    }
    public int getRowCount()
    {
        return passwordList.size();
    }
    public Object getValueAt(int row, int col)
    {
        PasswordData data = passwordList.get(row);
        return getDataForColumn(data, col);
    }

    /**
     * Shared by getValueAt and the comparator, so sort order always matches the displayed text;
     * columns 2 and above give "", and the stable Collections.sort then leaves the order
     * unchanged.
     */
    private String getDataForColumn(PasswordData data, int column)
    {
        String ret;

        switch(column)
        {
        case 0:
            ret = data.filename;
            break;
        case 1:
            ret = data.path;
            break;
        case 2:
        	ret = "";
        	break;
        	
        // the password information is not displayed
        case 3:
        default:
            ret = "";
            break;
        }

        return ret;
    }
    
    // Sorting methods

    @Override
    public boolean isSortable(int column)
    {
        return true;
    }

    @Override
    public void sortByColumn(int column, boolean isAscending)
    {
        // Recording column and direction first lets addPassword and changePassword re-sort later
        // with getSortingColumn and getAscending.
        setAscending(isAscending);
        super.sortByColumn(column, isAscending);
        Comparator<PasswordData> comp = new PasswordDataComparator(column, isAscending);
        Collections.sort(passwordList, comp);
        // Any row may have moved, so a full data change is fired rather than per-row events.
        fireTableDataChanged();
    }

    protected abstract CNSFilePassword[] getEMOPasswords() throws RemoteException;

    private void loadPasswords()
    {
        passwordList = new ArrayList<PasswordData>();

        try
        {
            CNSFilePassword[] pstFileEntries = getEMOPasswords();
            passwordList.ensureCapacity(pstFileEntries.length);
            for (int i = 0; i < pstFileEntries.length; i++)
                passwordList.add(new PasswordData(pstFileEntries[i]));
        }
        catch (RemoteException ex)
        {
            // The list was already replaced with an empty one, so a failed load shows zero rows.
            handleError(ex);
        }
    }

    /**
     * Deletes run before saves, so an entry moved from a.pst to b.pst is first removed under a.pst
     * and then saved under b.pst.
     */
    public void save()
    {
        Iterator<PasswordData> iter = deletedList.iterator();

        // first delete the 'deleted' passwords
        while(iter.hasNext())
        {
            PasswordData data = iter.next();
            // Passing filePathChanged() deletes a renamed-then-removed entry under its original
            // location rather than its edited one.
            deleteOne(data, data.filePathChanged());
        }

        iter = passwordList.iterator();

        // then delete any old passwords which have changed filenames
        while(iter.hasNext())
        {
            PasswordData data = iter.next();
            if(data.filePathChanged())
                deleteOne(data, true);
        }

        // finally save all new passwords
        iter = passwordList.iterator();
        while(iter.hasNext())
        {
            PasswordData data = iter.next();
            // Only entries added or changed this session carry a password; untouched loaded
            // entries are skipped and their stored passwords are not rewritten.
            if(data.password != null)
                saveOne(data);
        }
    }

    protected String getFullFilePath(PasswordData data)
    {
        File file = new File(data.path, data.filename);
        return file.toString();
    }

    protected String getFullOrigFilePath(PasswordData data)
    {
        File file = new File(data.origPath, data.origFilename);
        return file.toString();
    }

    protected void handleError(Exception ex)
    {
        ex.printStackTrace();
        TRACELOG.severe(TraceLog.formatException(ex));
    }
    
    protected abstract void saveOne(PasswordData data);
    
    protected abstract void deleteOne(PasswordData data, boolean original);
    
    /**
     * Zero means valid; any other value is returned unchanged to the caller of addPassword or
     * changePassword, and the list is not touched.
     */
    protected abstract int validatePassword(String path, String file, String password);

    private static final boolean debugDisplayPasswordColumn = false;

    public int addPassword(String path, String file, String password)
    {
    	LaunchCompoundFileAnalyzer(MAIL_KIND.MAIL_KIND_OUTLOOK);

        int error = validatePassword(path, file, password);

        if(error == 0)
        {
            PasswordData data = new PasswordData(path, file, password);
            passwordList.add(data);
            // Re-sorting places the new row by the current sort and fires the table change.
            sortByColumn(getSortingColumn(), getAscending());
        }

        return error;
    }

    public int changePassword(int row, String path, String file, String password)
    {
    	LaunchCompoundFileAnalyzer(MAIL_KIND.MAIL_KIND_OUTLOOK);
    	
    	int error = validatePassword(path, file, password);

        if(error == 0)
        {
            // The loaded flag and original path and name are kept, so save() deletes the old
            // location if the path moved and then saves the new password.
            PasswordData data = passwordList.get(row);

            data.path = path;
            data.filename = file;
            data.password = password;
            sortByColumn(getSortingColumn(), getAscending());
        }

        return error;
    }

    public void removeRow(int row)
    {
        PasswordData data = passwordList.remove(row);
        if (data.loaded)
            deletedList.add(data);
        fireTableRowsDeleted(row, row);
    }

    public String[] getDataForRow(int row)
    {
        PasswordData data = passwordList.get(row);
        // The order here is path, name, password, unlike the table's columns of name then path.
        String[] ret = new String[3];
        ret[0] = data.path;
        ret[1] = data.filename;
        ret[2] = ""; // the password is not displayed
        return ret;
    }

    /**
     * If loaded=true then the (passwordLen, origPath, origFilename) data is available,
     * else the (password) is available
     **/
    protected static class PasswordData
    {
        String path;
        String filename;
        String password;
        int passwordLen;
        String origPath;
        String origFilename;
        boolean loaded;

        PasswordData(CNSFilePassword emoPwd)
        {
            path = emoPwd.getFilepath();
            origPath = path;
            filename = emoPwd.getFilename();
            origFilename = filename;
            password = null;
            passwordLen = emoPwd.getPasswordLength();
            loaded = true;
        }

        /**
         * The password must be non-null because its length is taken; origPath and origFilename
         * stay null, which filePathChanged never reads for unloaded entries.
         */
        PasswordData(String path, String filename, String password)
        {
            this.path = path;
            this.filename = filename;
            this.password = password;
            this.passwordLen = password.length();
            this.loaded = false;
            this.origPath = null;
            this.origFilename = null;
        }

        boolean filePathChanged()
        {
            // A loaded entry with path C:\mail and name a.pst edited to b.pst gives true; unloaded
            // entries always give false.
            return loaded && (!path.equals(origPath) || !filename.equals(origFilename));
        }
    }

    private class PasswordDataComparator implements Comparator<PasswordData>
    {
        int column;
        boolean ascending;

        PasswordDataComparator(int col, boolean asc)
        {
            column = col;
            ascending = asc;
        }

        public int compare(PasswordData data1, PasswordData data2)
        {
            int compareResult = getDataForColumn(data1, column).compareTo(getDataForColumn(data2, column));
            return ascending ? compareResult : -compareResult;
        }
    }
    
    
	/**
	 * Any failure to start the program is swallowed, so adding or changing a password goes on
	 * regardless.
	 */
	public void LaunchCompoundFileAnalyzer(MAIL_KIND mailClient)
	{
		try
		{
			if (Is64BitMailClientInstalled(mailClient))
			{
				Runtime.getRuntime().exec("CompoundFileAnalyzer_x64.exe");
			}
			else
			{
				Runtime.getRuntime().exec("CompoundFileAnalyzer.exe");
			}
		}
		catch (Exception e)
		{	
			// launch failures are ignored
		}
	}
    
	/**
	 * Only the Outlook case asks the service; Lotus and any service exception both give false.
	 */
	public boolean Is64BitMailClientInstalled(MAIL_KIND mailClient)
	{
		boolean bIs64Bitclient = false;
		try
		{
			switch (mailClient)
			{
				case MAIL_KIND_OUTLOOK:
					bIs64Bitclient = services.getUtilityService().is64BitOutlookClientInstalled();
					break;
				case MAIL_KIND_LOTUS:
					bIs64Bitclient = false;
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			bIs64Bitclient = false;
		}

		return (bIs64Bitclient);
	}
	
}
