/*
 * Builds the notification shown after a retrieve finishes. createRetrieveResultDialog reads the
 * newest log entry of kind (byte) 1, picks an icon, title, message and button set from that
 * entry's status code, and passes them to the StandardNotificationDialog setters.
 * areAllFilesInSameFolder scans the entry's file details to decide whether an open-folder button
 * is offered and which folder it opens. The button factories attach listeners that hide the
 * dialog, open the log details, or launch Explorer.exe on a folder. createRetrieveResultDialog
 * never shows the dialog itself; its caller does.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogEntryDialog;
import com.prinolix.agent.ui.log.entry.AdditionalDetailsSection;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.StatusSection;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.util.ui.StandardNotificationDialog;
import com.prinolix.util.ui.UserAccountLoginCredentials;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

public class RetrieveResultDialog extends StandardNotificationDialog
{

	public static final int RETRIEVE_SUCCESS = 0;
	public static final int RETRIEVE_WITH_WARNINGS = 1;
	public static final int RETRIEVE_WITH_ERRORS = 2;
	public static final int RETRIEVE_FAILED = 3;

	/**
	 * Bundle keys, each resolved to display text through UIContext.getMessage before use.
	 */
	private static final String RETRIEVE_RESULT_SUCCESS_TITLE = "retrieve.result.success.title";
	private static final String RETRIEVE_RESULT_WARNING_TITLE = "retrieve.result.warning.title";
	private static final String RETRIEVE_RESULT_ERROR_TITLE = "retrieve.result.error.title";
	private static final String RETRIEVE_RESULT_FAILED_TITLE = "retrieve.result.failed.title";
	private static final String RETRIEVE_RESULT_FAILED_MESSAGE = "retrieve.result.failed.message";

	private static final String RETRIEVE_RESULT_LOCATION="retrieve.result.location";
	private static final String RETRIEVE_RESULT_LOCATION_MSG="retrieve.result.location.msg";
	
	private static final String RETRIEVE_RESULT_CANCELLED_MESSAGE="retrieve.result.cancelled.message";
	private static final String RETRIEVE_RESULT_FAILED_NO_REASON_MESSAGE="retrieve.result.failed.no.reason.message";
	
	private static final String RETRIEVE_RESULT_FAILED_PASSWORD_CHANGED_MESSAGE="retrieve.result.failed.password.message";
	
	
	@Override
	public void closeDialog()
	{
		showDialog(false);

	}
 	
	public RetrieveResultDialog()
	{
		// Parents the dialog on the application's top component, which this cast requires to be a
		// Frame.
		super((Frame) UIContext.getInstance().getTopComponent());
	}

	public static RetrieveResultDialog createRetrieveResultDialog(TransferStatus transferStatus,boolean alternateLocation,String location)
	{
		// transferStatus is read only in the default branch, for the account-verify error code;
		// alternateLocation decides whether the location message ends with the given location or
		// with a bundle text.
		final RetrieveResultDialog retrieveResultDialog = new RetrieveResultDialog();
		boolean showOpenFolderButton=false;
		
		// The status code of this entry drives the switch below, and its details and error list
		// feed the folder check and the failure message.
		final LogEntry entry = LogEntry.getLatestLogEntry((byte) 1);
		int status = entry.getInfo().getStatus();
		String retrieveLocation=location;
		String retrieveLocationMsg=location;
		// A non-null result means the log lists at least one file or folder: either their common
		// folder or, when they span several folders, the given location. In both cases the
		// open-folder button is offered.
		String path=areAllFilesInSameFolder(entry,location);
		if (null != path)
		{
			showOpenFolderButton = true;
			retrieveLocation=path;
		}
		
		//If alternate location is not given, append the custom message...
		if (!alternateLocation )
		{
			retrieveLocationMsg=UIContext.getInstance().getMessage(RETRIEVE_RESULT_LOCATION_MSG);
		}
		
		Icon icon = null;
		String message = null;
		String title = null;
		ArrayList<JButton> buttons = new ArrayList<JButton>();
		
		// Added first so the default branch can drop it with remove(0).
		if (showOpenFolderButton)
			buttons.add(getFolderButton(retrieveLocation));
		// Message for codes 1, 2 and 3: the location label followed by either the location or the
		// bundle text. Codes 0, 5 and the default branch replace it.
		message=UIContext.getInstance().getMessage(RETRIEVE_RESULT_LOCATION) +retrieveLocationMsg;
	

		switch (status)
		{
			// Codes 0 and 5 build the same cancelled dialog and keep the folder button if one was
			// added.
			case 0:
				icon = UIManager.getIcon("OptionPane.errorIcon");
				title = UIContext.getInstance().getMessage(RETRIEVE_RESULT_FAILED_TITLE);
				buttons.add(getViewDetailsButton(retrieveResultDialog));
				message = UIContext.getInstance().getMessage(RETRIEVE_RESULT_CANCELLED_MESSAGE);
				break;
			// Code 1 is the only branch that adds no View Details button.
			case 1:
				icon = UIManager.getIcon("OptionPane.informationIcon");
				title = UIContext.getInstance().getMessage(RETRIEVE_RESULT_SUCCESS_TITLE);
				break;
			case 2:
				icon = UIManager.getIcon("OptionPane.warningIcon");
				title = UIContext.getInstance().getMessage(RETRIEVE_RESULT_WARNING_TITLE);
				buttons.add(getViewDetailsButton(retrieveResultDialog));
				break;
			case 3:
				icon = UIManager.getIcon("OptionPane.errorIcon");
				title = UIContext.getInstance().getMessage(RETRIEVE_RESULT_ERROR_TITLE);
				buttons.add(getViewDetailsButton(retrieveResultDialog));
				break;
			case 5:
				icon = UIManager.getIcon("OptionPane.errorIcon");
				title = UIContext.getInstance().getMessage(RETRIEVE_RESULT_FAILED_TITLE);
				buttons.add(getViewDetailsButton(retrieveResultDialog));
				message = UIContext.getInstance().getMessage(RETRIEVE_RESULT_CANCELLED_MESSAGE);
				break;
			default:
				{
					// Failed retrieves drop the folder button; index 0 holds it because it was the
					// first button added.
					if (showOpenFolderButton)
						buttons.remove(0);
					icon = UIManager.getIcon("OptionPane.errorIcon");
					title = UIContext.getInstance().getMessage(RETRIEVE_RESULT_FAILED_TITLE);
					buttons.add(getViewDetailsButton(retrieveResultDialog));
					// An account-verify failure gets the password-changed message instead of the
					// logged errors; RetrieveTab.onTransferDone clears the cached password for the
					// same code.
					if (transferStatus.getErrorCode() == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_VERIFY_FAILED.geteType())
					{
						message = UIContext.getInstance().getMessage(RETRIEVE_RESULT_FAILED_PASSWORD_CHANGED_MESSAGE);

					}
					else
					{
						ArrayList<String> listOfErrors = null;
						// Every logged error string is joined with no separator: errors "A" and
						// "B" give the failed prefix followed by "AB". If all strings are empty
						// the no-reason text is used, and if the list is null the location message
						// built above stays.
						listOfErrors = StatusSection.createListFromStatusSection(entry.getErrors());
						StringBuffer collectionOfErrors = new StringBuffer();
						if (listOfErrors != null)
							{
							for (String string : listOfErrors)
							{
								collectionOfErrors.append(string);
							}
	
							if (collectionOfErrors.length() == 0)
							{
								message = UIContext.getInstance().getMessage(RETRIEVE_RESULT_FAILED_NO_REASON_MESSAGE);
							}
							else message = UIContext.getInstance().getMessage(RETRIEVE_RESULT_FAILED_MESSAGE)+ collectionOfErrors;
						}	
					}
				}
				break;
		}
		((ImageIcon) icon).setDescription(null);
		// Close is added last, so the order is folder, details, close for whichever are present.
		buttons.add(getCloseButton(retrieveResultDialog));
		retrieveResultDialog.setDialogButtons(buttons);
		retrieveResultDialog.setDialogIcon(icon);
		retrieveResultDialog.setDialogTitle(title);
		retrieveResultDialog.setMessage(message);
		retrieveResultDialog.setDialogWidth(250);
		return retrieveResultDialog;
	}

	/**
	 * Hides the given dialog directly with setVisible(false).
	 */
	private static JButton getCloseButton(final JDialog theDialog)
	{
		JButton closeButton = new JButton();
		UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
		closeButton.addActionListener(new ActionListener()
		{
			@SuppressWarnings("synthetic-access")
			public void actionPerformed(ActionEvent e)
			{
				theDialog.setVisible(false);
			}
		});
		return closeButton;
	}
	
	private static JButton getViewDetailsButton(final JDialog parent)
	{
		JButton viewDetailButton = new JButton();
		UIContext.getInstance().setupButtonFromBundle(viewDetailButton, "retrieve.result.viewdetails");
		viewDetailButton.addActionListener(new ActionListener()
		{
			@SuppressWarnings("synthetic-access")
			public void actionPerformed(ActionEvent e)
			{
				// Hides the result dialog, then opens the details of the same log kind, (byte) 1,
				// that createRetrieveResultDialog read.
				parent.setVisible(false);
				LogEntryDialog.showLogDetails(parent, (byte) 1);
			}
		});
		return viewDetailButton;
	}
	private static JButton getFolderButton(final String location)
	  {
		JButton folderButton = new JButton();
		UIContext.getInstance().setupButtonFromBundle(folderButton, "retrieve.result.folder");
		folderButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					File path=new File(location);
					// A missing folder is turned into an exception so the catch below reports it
					// through displayError, the same way as a failure to start Explorer.exe.
					if(!path.exists())
					{
						System.out.println("Failed to open non-existant location:"+location);
						throw new RuntimeException("Can't open non-existant path location:"+location);
					}
				  // Runs Explorer.exe with the folder appended after a space in one command
				  // string.
				  Runtime.getRuntime().exec("Explorer.exe " +location);
				}
				catch (Exception ex)
				{
					UIContext.getInstance().displayError("retrieve.openfolder.error", ex);
				}
				
			}
		});
		return folderButton;
	  }
	
	//look thru all the files in the log, see if they are all in the same folder, if yes, return that folder path.
	private static String areAllFilesInSameFolder(LogEntry entry,String szOrgLocation)
	{
			// Returns null when the entry, its details section or the details are missing.
			// Example: files in folders A, A, B return szOrgLocation as soon as B is met; files
			// only in A return A; a log holding only empty folders returns the path those entries
			// share.
			ArrayList<String> pathList=new ArrayList<String>();
			String returnPath=null;
			// Records whether the last detail read was an empty folder, which decides the final
			// return below.
			boolean bIsEmptyFolder=false;
			if (null!=entry)
			{
				String filePath=null;
				String fileName=null;
				AdditionalDetailsSection section=entry.getAdditionalDetails();
				if (null!=section)
				{
					if (section.iterator().hasNext())
					{
						Iterator it=section.iterator();
						while (it.hasNext())
						{
	
							AdditionalDetailsSection.AdditionalDetailMessage curMsg=(AdditionalDetailsSection.AdditionalDetailMessage)it.next();
							filePath=section.getPath(curMsg.getFilePathId());
							fileName=curMsg.getFileName();
							// An empty file name marks an empty folder; it is kept out of pathList
							// so it cannot make the files look split across folders.
							if (fileName.length()==0)
							{
								//This means that its an empty folder!
								bIsEmptyFolder=true;
								continue; //all empty folder log entries get same file path, so don't move this code down...
							}
							else
							{
								bIsEmptyFolder=false;
							}
							try
							{
								// pathList never holds more than one path: the first distinct path
								// is stored and any second one ends the scan.
								if (pathList.contains(filePath))
								{
									continue;
								}
								else
									if (pathList.size()==0)
									{
										pathList.add(filePath);
										continue;
									}
									else
									{
										//list already exists and doesnt contain this path.
										if (null==returnPath)
											returnPath=szOrgLocation;
										// returnPath is not set until after the loop, so a second
										// distinct folder always yields szOrgLocation.
										return returnPath;
	
									}
							}
							catch(Exception ex)
							{
	
							}
						}//while
						//figure out return path here.
						if (bIsEmptyFolder)
							try
							{
								// When the last detail was an empty folder, the single recorded
								// file folder wins; with no files recorded get(0) throws and the
								// empty folder's own path is used. Otherwise filePath is the last
								// file's folder, the same path held in pathList.
								returnPath=pathList.get(0);
							}
							catch(IndexOutOfBoundsException iobe)
							{
								returnPath=filePath;
							}
						else
							returnPath=filePath;
					}//if
				}//section if
			}//if (null!=entry)
							
			return returnPath;
	}

}
