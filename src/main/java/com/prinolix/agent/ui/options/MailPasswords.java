/*
 * Checks mail-file passwords for Lotus Notes ID files and Outlook PST files through the remote
 * utility service, and reports failures in an error dialog. Each validate method first starts an
 * external analyzer executable chosen by Is64BitMailClientInstalled, then asks the service for an
 * integer status. On status 0 it stores the password; any other status is mapped to a pair of
 * resource-bundle keys for passwordValidationError. Every service call goes through the Services
 * instance fetched at construction, and RemoteExceptions are printed and logged, never rethrown.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

public class MailPasswords {
	
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	
	/**
	 * Status codes returned by the service's validate calls. Both validate methods store the
	 * password only for 0. passwordValidationError(int) gives codes 2 through 6 their own messages
	 * and treats any other code, including 0, 1 and 7, as an invalid Outlook password.
	 */
	public final static int EMO_VALIDATION_RESULT_VALID_PASSWORD = 0;
	public final static int EMO_VALIDATION_RESULT_INVALID_PASSWORD = 1;
	public final static int EMO_VALIDATION_RESULT_FILE_NOT_FOUND = 2;
	public final static int EMO_VALIDATION_RESULT_ACCESS_DENIED = 3;
	public final static int EMO_VALIDATION_RESULT_FILE_NOT_PASSWORD_PROTECTED = 4;
	public final static int EMO_VALIDATION_RESULT_INVALID_PST_FILE = 5;
	public final static int EMO_VALIDATION_RESULT_INVALID_NSF_FILE = 6;
	public final static int EMO_VALIDATION_RESULT_UNKNOWN_ERROR = 7;
	
	/**
	 * Chooses the client whose bitness decides which analyzer build LaunchCompoundFileAnalyzer
	 * starts.
	 */
	private enum MAIL_KIND {
		MAIL_KIND_OUTLOOK,
		MAIL_KIND_LOTUS
		}
	
	/**
	 * Resource-bundle keys, not display text: passwordValidationError resolves each one through
	 * UIContext.getMessage. Titles and messages are used in fixed pairs, and
	 * MAILFILE_NOT_PASSWORD_PROTECTED_TITLE is only ever paired with the Outlook message.
	 */
	private static String MAILFILE_NOTFOUND_ERROR_TITLE	=
		"options.dialog.password.file.notfounderror.title";
	private static String MAILFILE_NOTFOUND_ERROR_MESSAGE =
		"options.dialog.password.file.notfounderror.message";
	private static String NOTESID_INVALID_ERROR_TITLE	=
		"options.dialog.password.noteserror.invalid.title";
	private static String NOTESID_INVALID_ERROR_MESSAGE	=
		"options.dialog.password.noteserror.invalid.message";
	private static String OUTLOOK_ACCESS_ERROR_TITLE	=
		"options.dialog.password.outlookaccesserror.title";
	private static String OUTLOOK_ACCESS_ERROR_MESSAGE	=
		"options.dialog.password.outlookaccesserror.message";
	private static String OUTLOOK_INVALID_ERROR_TITLE	=
		"options.dialog.password.outlook.invaliderror.title";
	private static String OUTLOOK_INVALID_ERROR_MESSAGE	=
		"options.dialog.password.outlook.invaliderror.message";
	private static String MAILFILE_NOT_PASSWORD_PROTECTED_TITLE = 
		"options.dialog.password.file_nopassword.title";
	private static String OUTLOOK_FILE_NOT_PASSWORD_PROTECTED_MESSAGE =  
		"options.dialog.password.outlookfile_nopassword.message";
	private static String OUTLOOK_INVALID_FILE_TITLE = 
		"options.dialog.password.outlookinvalidfile.title";
	private static String OUTLOOK_INVALID_FILE_MESSAGE = 
		"options.dialog.password.outlookinvalidfile.message";
	private static String NOTES_INVALID_FILE_TITLE = 
		"options.dialog.password.notesinvalidfile.title";
	private static String NOTES_INVALID_FILE_MESSAGE=
		"options.dialog.password.notesinvalidfile.message";
	
	/**
	 * Owner handed to each StandardNotificationDialog; it is null when the no-argument constructor
	 * is used.
	 */
	private JDialog parent = null;
	Services services = null;

	public MailPasswords() {
		this(null);
	}

	public MailPasswords(JDialog parent) {
		this.parent = parent;
		services = Services.getInstance();
	}

	/**
	 * Returns true only when the service reports status 0 and storing the password succeeds; every
	 * other status shows an error dialog and returns false. Statuses without a Notes-specific
	 * message, such as 3, 4 or 7, fall to the invalid-ID-password message. The analyzer is started
	 * before validation, whatever the outcome.
	 */
	public boolean validateNotesIDPassword(String notesIDFile, String password) {
	
		int status = EMO_VALIDATION_RESULT_VALID_PASSWORD;
		
		
		LaunchCompoundFileAnalyzer(MAIL_KIND.MAIL_KIND_LOTUS);
		 
		try {
			status = services.getUtilityService().validateNotesIDPassword(notesIDFile, password);
			
			switch (status) {
			case EMO_VALIDATION_RESULT_VALID_PASSWORD: 
				// The password is stored only after the service reports it valid. A
				// RemoteException while storing is logged, and the method returns false.
				services.getUtilityService().setNotesIDPassword(notesIDFile, password);
				return true;

			case EMO_VALIDATION_RESULT_FILE_NOT_FOUND:
				passwordValidationError(MAILFILE_NOTFOUND_ERROR_TITLE, MAILFILE_NOTFOUND_ERROR_MESSAGE);
				return false;

			case EMO_VALIDATION_RESULT_INVALID_NSF_FILE:
				passwordValidationError(NOTES_INVALID_FILE_TITLE, NOTES_INVALID_FILE_MESSAGE);
				return false;
			
			case EMO_VALIDATION_RESULT_INVALID_PASSWORD:
			default:
				passwordValidationError(NOTESID_INVALID_ERROR_TITLE, NOTESID_INVALID_ERROR_MESSAGE);
				return false;
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
			TRACELOG.severe(TraceLog.formatException(e));
		}
		
		// Reached only after a RemoteException, whether it came from validation or from storing
		// the password.
		return false;
	}

	/**
	 * Follows the same flow as validateNotesIDPassword, but with Outlook messages for access
	 * denied (3), a file without a password (4) and an invalid PST (5). Status 6 and unknown codes
	 * fall to the invalid-password message. A valid password is stored with false as the last
	 * argument.
	 */
	public boolean validateOutlookPassword(String outlookPstFile, String password) {
		int status = EMO_VALIDATION_RESULT_VALID_PASSWORD;
		
		LaunchCompoundFileAnalyzer(MAIL_KIND.MAIL_KIND_OUTLOOK);
		
		try {
		
			status = services.getUtilityService().validateOutlookPassword(outlookPstFile, password);
		
			switch (status) {
			case EMO_VALIDATION_RESULT_VALID_PASSWORD:
				services.getUtilityService().setOutlookPassword(outlookPstFile, password, false);
				return true;
							
			case EMO_VALIDATION_RESULT_FILE_NOT_FOUND:
				passwordValidationError(MAILFILE_NOTFOUND_ERROR_TITLE, MAILFILE_NOTFOUND_ERROR_MESSAGE);
				return false;
				
			case EMO_VALIDATION_RESULT_ACCESS_DENIED:
				passwordValidationError(OUTLOOK_ACCESS_ERROR_TITLE, OUTLOOK_ACCESS_ERROR_MESSAGE);
				return false;
			
			case EMO_VALIDATION_RESULT_FILE_NOT_PASSWORD_PROTECTED:	
				passwordValidationError(MAILFILE_NOT_PASSWORD_PROTECTED_TITLE, OUTLOOK_FILE_NOT_PASSWORD_PROTECTED_MESSAGE);
			return false;
		
		    case EMO_VALIDATION_RESULT_INVALID_PST_FILE: 
		    	passwordValidationError(OUTLOOK_INVALID_FILE_TITLE, OUTLOOK_INVALID_FILE_MESSAGE);
			return false;	
				
			case EMO_VALIDATION_RESULT_INVALID_PASSWORD:
			default:
				passwordValidationError(OUTLOOK_INVALID_ERROR_TITLE, OUTLOOK_INVALID_ERROR_MESSAGE);
				return false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			TRACELOG.severe(TraceLog.formatException(e));
		}
		
		return false;
	}

	public void removeOutLookPassword(String outlookPstFile, String password) {
		try {
			// The same service call that validateOutlookPassword stores with, but with true as the
			// last argument instead of false.
			services.getUtilityService().setOutlookPassword(outlookPstFile, password, true);
		} catch (RemoteException e) {
			e.printStackTrace();
			TRACELOG.severe(TraceLog.formatException(e));
		}
	}

	/**
	 * Maps a status code to its error dialog for callers that obtained the code elsewhere. Any
	 * code outside 2 to 6, including 1, shows the Outlook invalid-password message. For example,
	 * code 1 from a Notes check still produces the Outlook text here.
	 */
	public void passwordValidationError(int code) {
		switch (code) {
		case EMO_VALIDATION_RESULT_FILE_NOT_FOUND: 
			passwordValidationError(MAILFILE_NOTFOUND_ERROR_TITLE, MAILFILE_NOTFOUND_ERROR_MESSAGE);
			break;
		case EMO_VALIDATION_RESULT_ACCESS_DENIED: 
			passwordValidationError(OUTLOOK_ACCESS_ERROR_TITLE, OUTLOOK_ACCESS_ERROR_MESSAGE);
			break;
		case EMO_VALIDATION_RESULT_FILE_NOT_PASSWORD_PROTECTED:
			passwordValidationError(MAILFILE_NOT_PASSWORD_PROTECTED_TITLE, OUTLOOK_FILE_NOT_PASSWORD_PROTECTED_MESSAGE);
			break;
		case EMO_VALIDATION_RESULT_INVALID_PST_FILE:
			passwordValidationError(OUTLOOK_INVALID_FILE_TITLE, OUTLOOK_INVALID_FILE_MESSAGE);
			break;
		case EMO_VALIDATION_RESULT_INVALID_NSF_FILE:
			passwordValidationError(NOTES_INVALID_FILE_TITLE, NOTES_INVALID_FILE_MESSAGE);
			break;	
		default:
			passwordValidationError(OUTLOOK_INVALID_ERROR_TITLE, OUTLOOK_INVALID_ERROR_MESSAGE);
			break;

		}
	}

	/**
	 * Both arguments are bundle keys. The dialog takes its owner from the parent field, so a null
	 * parent gives an unowned dialog.
	 */
	private void passwordValidationError(String title, String message) {
		final StandardNotificationDialog errorDialog = new StandardNotificationDialog(parent);
		// The cast assumes the look and feel supplies an ImageIcon; any other icon type throws
		// ClassCastException, and a missing icon throws NullPointerException at the next line,
		// both before the dialog is shown.
		ImageIcon errorIcon = (ImageIcon)UIManager.getIcon("OptionPane.errorIcon");
		errorIcon.setDescription(null);
		errorDialog.setDialogIcon(errorIcon);
		errorDialog.setDialogTitle(UIContext.getInstance().getMessage(title));
		errorDialog.setMessage(UIContext.getInstance().getMessage(message));

		ArrayList<JButton> buttons = new ArrayList<JButton>();
		// The list is handed to the dialog while still empty; the close button is added to that
		// same list object afterwards.
		errorDialog.setDialogButtons(buttons);
		JButton closeButton = new JButton();
		UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
		
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hides the dialog rather than disposing it.
				errorDialog.setVisible(false);
			}
		});
		
		buttons.add(closeButton);
		
		errorDialog.showDialog(true);
	}
	
	/**
	 * Empties the given password field; a null field throws NullPointerException.
	 */
	public static void setPasswordString(JPasswordField passwordString) {
		passwordString.setText("");
	}
	
	// Starts the analyzer build that matches the installed mail client's bitness
	public void LaunchCompoundFileAnalyzer(MAIL_KIND mailClient)
     {
        try
        {
            // The executable names are relative, so the OS resolves them from the working
            // directory and search path. Any exception from exec, such as a missing file, is
            // swallowed by the catch below, so validation goes ahead even if no analyzer starts.
            if (Is64BitMailClientInstalled(mailClient) == true)
            {
                Runtime.getRuntime().exec("CompoundFileAnalyzer_x64.exe");
            }
            else
            {
                Runtime.getRuntime().exec("CompoundFileAnalyzer.exe");
            }
        }
        catch(Exception e){}
     }
	
	/**
	 * Only Outlook's bitness is asked of the service; Lotus is always reported as not 64-bit. Any
	 * exception from the service call also yields false, which makes LaunchCompoundFileAnalyzer
	 * start the non-x64 build.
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

	        }
	    }
	    catch(Exception e){}
	    
	    return bIs64Bitclient;
	}

}
