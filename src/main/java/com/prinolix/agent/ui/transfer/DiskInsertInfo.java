/*
 * Wraps a disk-insert request received over RPC and, when needed, asks the user in a modal dialog
 * to insert the disk with the requested number. needsInsert tells callers whether to prompt, and
 * promptForDisk shows the matching dialog and reports whether the user chose OK. Both methods read
 * the same wrapped info, which must be non-null.
 */
package com.prinolix.agent.ui.transfer;

import com.prinolix.agent.rpc.axis.CNSDiskInsertInfo;
import com.prinolix.agent.rpc.axis.DISKINSERTACTION;
import com.prinolix.agent.ui.UIContext;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

public class DiskInsertInfo
{
	//private members
	private CNSDiskInsertInfo m_info;
	
	//MESSAGE keys
	private static final String CHANGE_TITLE = "disk.insert.change.title";
	private static final String CHANGE_MSG = "disk.insert.change.message";
	private static final String WRONG_TITLE = "disk.insert.wrong.title";
	private static final String WRONG_MSG = "disk.insert.wrong.message";
	
	//constructor 
	protected DiskInsertInfo(CNSDiskInsertInfo info)
	{
		m_info = info;
	}
	
	//wraps the rpc disk insert info
	public static DiskInsertInfo fromCNSDiskInsertInfo(CNSDiskInsertInfo info)
	{
		return new DiskInsertInfo(info);		
	}
	
	//indicates if the action is necessary
	public boolean needsInsert()
	{		
		// Any action other than eNoDisk counts as needing a disk, including actions that
		// promptForDisk has no dialog for.
		return !m_info.getAction().equals(DISKINSERTACTION.eNoDisk);			
	}
	
	//prompts the user for the disk
	public boolean promptForDisk()
	{			
		int result = 0;
		
		// The wanted and wrong disk cases differ only in message keys and icon; both insert the
		// wanted disk number as argument {0}.
		if(m_info.getAction().equals(DISKINSERTACTION.eWantedDisk))
		{
			Object[] args = { Integer.toString(m_info.getNumWanted()) };			
			result = JOptionPane.showConfirmDialog(
				UIContext.getInstance().getTopComponent(),
				MessageFormat.format(UIContext.getInstance()
					.getMessage(CHANGE_MSG), args),
				UIContext.getInstance().getMessage( CHANGE_TITLE), 
				JOptionPane.OK_CANCEL_OPTION, 
				JOptionPane.INFORMATION_MESSAGE);
		}
		else if(m_info.getAction().equals(DISKINSERTACTION.eWrongDisk))
		{
			Object[] args = { Integer.toString(m_info.getNumWanted()) };
			result = JOptionPane.showConfirmDialog(
				UIContext.getInstance().getTopComponent(),
				MessageFormat.format(UIContext.getInstance()
					.getMessage(WRONG_MSG), args),
				UIContext.getInstance().getMessage( WRONG_TITLE), 
				JOptionPane.OK_CANCEL_OPTION, 
				JOptionPane.ERROR_MESSAGE);
		}
		
		// JOptionPane.OK_OPTION is 0, so when the action matches neither branch, result keeps its
		// initial 0 and this returns true without showing a dialog.
		return result == JOptionPane.OK_OPTION;
	}
}
