package com.prinolix.agent.ui.options;

import com.prinolix.agent.rpc.axis.CNSFilePassword;
import com.prinolix.agent.ui.UIContext;

import java.io.File;
import java.rmi.RemoteException;

/**
 * The data model for displaying the Outlook passwords table
 *
 */
public class PstPathNameTableModel 
       extends AbstractEmoPasswordTableModel
{
	private static String  TABLE_TITLE_COL1   = "options.dialog.password.outlookdialog.table.column1";
	private static String  TABLE_TITLE_COL2   = "options.dialog.password.outlookdialog.table.column2";
    
	/**
	 * Computed once when the class loads, so the headers keep the labels in effect at that time.
	 */
	private static final String fileColumnName = "<html>" + 
	                              UIContext.getInstance().getLabel(TABLE_TITLE_COL1)  + "</html>"; 
	
	private static final String pathColumnName = "<html>" + 
																	UIContext.getInstance().getLabel(TABLE_TITLE_COL2) + "</html>";
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column)
	{
		switch(column)
		{
			case 0: return fileColumnName;
			
			case 1: return pathColumnName;

			// This header is a literal and is not read from the bundle.
			case 2: return "Password";
			
			default: return "";
		}
	}
	
  @Override
  protected CNSFilePassword[] getEMOPasswords() 
    throws RemoteException
  {
    return services.getUtilityService().getEMOOutlookPasswords();
  }
	
	/**
	 * Saves one password data object through the utility service
	 */
	@Override
	protected void saveOne(PasswordData data)
	{
    try
    {
	  services.getUtilityService().setOutlookPassword(
	    getFullFilePath(data), data.password, false);
	  }
    catch (RemoteException e)
    {
      handleError(e);
    }
	}
	
	/**
	 * Deletes one password from server
	 * @param data
	 * @param bDeleteOriginalRow - if true, use the OrigPath and OrigFile fields to build the pathAndFile
	 * argument
	 */
	@Override
	protected void deleteOne(PasswordData data, boolean bDeleteOriginalRow)
	{
    try
    {
    	// When the row's path or name was edited, the entry on the server still sits under the
    	// original path, so that path is deleted.
    	String pathAndFile = bDeleteOriginalRow ? getFullOrigFilePath(data) : getFullFilePath(data);
    	services.getUtilityService().setOutlookPassword(pathAndFile, data.password, true);
    }
    catch (RemoteException e)
    {
      handleError(e);
    }
	}
	
	/**
	 * Validates a password through the utility service
	 * @param path directory of the .pst file
	 * @param filename name of the .pst file
	 * @param password password to validate
	 * @return error code
	 */
	@Override
	protected int validatePassword(String path, String filename, String password)
	{
		try
		{
		  // Path and file name are joined the same way as in the password dialog.
		  return services.getUtilityService().validateOutlookPassword(
		    new File(path, filename).toString(), password);
		}
		catch (RemoteException e)
		{
			handleError(e);
			// A nonzero result makes the add and edit loops report an error and reopen the dialog.
			return 3;
		}
	}
}
