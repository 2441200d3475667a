/*
 * Shows an always-on-top dialog that asks for a mail-store password and reports the answer through
 * BackGroundNotifierService.sendEMOAccountInformation as a cancelled flag, the password text and a
 * file path. The integer subtype (0 to 4) picks, through subTypeLookup, a SUB_TYPES entry that
 * supplies the title, texts, cancel prompt and help topic. The Lotus Notes subtypes collect an ID
 * file path, which has a Browse button, and a password. The Outlook subtypes show the name and
 * folder of the file given as context and collect only a password. OK sends with cancelled false;
 * a confirmed Cancel or window close sends with cancelled true. For the NoWait and retrieve
 * subtypes, a Swing timer also sends with cancelled true once the timeout expires, unless typing,
 * Browse or Cancel has stopped it first; prepareEMOAccountInformation must fill password and
 * notesIDFilePath before any send.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.rpc.axis.CNSFilePassword;
import com.prinolix.agent.rpc.interfaces.BackGroundNotifierService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.options.OptionsDialog;
import com.prinolix.backgroundnotifier.NotificationDialogAlwaysOnTop;
import com.prinolix.util.ui.LineWrapLabel;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;

public class PasswordInfoRequest extends NotificationDialogAlwaysOnTop
{
	
 	/**
 	 * Subtype ids double as indexes into subTypeLookup, so these values must stay 0 to 4 and in
 	 * the same order as that array.
 	 */
 	private static final int LOTUS_NOTES_WAIT=0;
 	private static final int LOTUS_NOTES_NOWAIT=1;
 	private static final int LOTUS_NOTES_RETRIEVE=2;
 	private static final int OUTLOOK_PASSWORD_WAIT=3;
 	private static final int OUTLOOK_PASSWORD_NOWAIT=4;
 	

 	/**
 	 * Resource-bundle keys, resolved to display text through UIContext.getMessage when the
 	 * SUB_TYPES constants are built.
 	 */
 	private static final String NOTESBACKUP_TOPPANEL_TITLE = "backgroundnotifier.emo.lotusnotesbackup.top.title";
 	private static final String NOTESRETRIEVE_TOPPANEL_TITLE = "backgroundnotifier.emo.lotusnotesretrieve.top.title";
 	
 	private static final String NOTESBACKUP_TOPPANEL_MESSAGE = "backgroundnotifier.emo.lotusnotesbackup.top.msg";
 	private static final String NOTESRETRIEVE_TOPPANEL_MESSAGE = "backgroundnotifier.emo.lotusnotesretrieve.top.msg";
 	private static final String NOTESBACKUP_BOTTOMPANEL_MESSAGE = "backgroundnotifier.emo.lotusnotesbackup.bottom";
 	private static final String NOTESRETRIEVE_BOTTOMPANEL_MESSAGE = "backgroundnotifier.emo.lotusnotesretrieve.bottom";
 	private static final String NOTES_USERID_MESSAGE = "backgroundnotifier.emo.lotusnotes.userid";
 	private static final String NOTES_PASSWORD_MESSAGE = "backgroundnotifier.emo.lotusnotes.password";

 	private static final String OUTLOOK_TOPPANEL_TITLE = "backgroundnotifier.emo.outlook.top.title";
 	private static final String OUTLOOK_TOPPANEL_MESSAGE = "backgroundnotifier.emo.outlook.top.msg";
 	private static final String OUTLOOK_PASSWORD_MESSAGE = "backgroundnotifier.emo.outlook.password";
 	private static final String OUTLOOK_PASSWORD_PATH_MESSAGE = "backgroundnotifier.emo.outlook.pathname";
 	private static final String OUTLOOK_PASSWORD_FILENAME_MESSAGE = "backgroundnotifier.emo.outlook.filename";
 	private static final String OUTLOOK_BOTTOM_MESSAGE = "backgroundnotifier.emo.outlook.bottom";
 	private static final String OUTLOOK_CANCEL_MESSAGE = "backgroundnotifier.emo.outlook.cancel";

 	private static final String LOTUSNOTES_BACKUPCANCEL_MESSAGE = "backgroundnotifier.emo.notes.cancel";
 	private static final String EMO_BACKUP_CANCEL_TITLE = "backgroundnotifier.emo.backupcancel.title";
 	private static final String LOTUSNOTESRETRIEVE_CANCEL_TITLE = "backgroundnotifier.emo.retrievecancel.title";
 	private static final String EMO_CANCEL_UNPROT_TITLE = "backgroundnotifier.emo.backupcancel.unprot.title";
 	private static final String OUTLOOK_CANCEL_UNPROT_MESSAGE = "backgroundnotifier.emo.outlookbackup.cancel.unprot";
 	private static final String LOTUSNOTESBACKUP_CANCEL_UNPROT_MESSAGE = "backgroundnotifier.emo.notesbackup.cancel.unprot";
	private static final String LOTUSNOTESRETRIEVE_CANCEL_UNPROT_MESSAGE = "backgroundnotifier.emo.notesretrieve.cancel.unprot";
 	private static final String EMO_CANCEL_QUESTION = "backgroundnotifier.emo.cancel.question";
 	private static final String EMO_CANCEL_UNPROT_QUESTION = "backgroundnotifier.emo.cancel.unprot.question";
 	private static final String LOTUSNOTESRETRIEVE_CANCEL_QUESTION = "backgroundnotifier.emo.notesretrieve.cancel.question";
 	private static final String NOTES_FILECHOOSER_TITLE = "backgroundnotifier.filechooser.title";

 	
 	
 	/**
 	 * Per-subtype text and help configuration; all strings are looked up once, when the enum class
 	 * is first initialized, not each time a dialog is built.
 	 */
 	private enum SUB_TYPES
 	{
 		/**
 		 * The Wait variants use the EMO_CANCEL_UNPROT_* title and question in their cancel prompt,
 		 * while the NoWait variants use EMO_BACKUP_CANCEL_TITLE and EMO_CANCEL_QUESTION; the
 		 * retrieve variant has its own three cancel strings.
 		 */
 		lotusNotesBackupWait(LOTUS_NOTES_WAIT, UIContext.getInstance().getMessage(NOTESBACKUP_TOPPANEL_TITLE),UIContext.getInstance().getMessage(NOTESBACKUP_TOPPANEL_MESSAGE),UIContext.getInstance().getMessage(NOTESBACKUP_BOTTOMPANEL_MESSAGE),
 				UIContext.getInstance().getMessage(EMO_CANCEL_UNPROT_TITLE),UIContext.getInstance().getMessage(LOTUSNOTESBACKUP_CANCEL_UNPROT_MESSAGE),UIContext.getInstance().getMessage(EMO_CANCEL_UNPROT_QUESTION),"notes.password.required"),
 		lotusNotesBackupNoWait(LOTUS_NOTES_NOWAIT, UIContext.getInstance().getMessage(NOTESBACKUP_TOPPANEL_TITLE),UIContext.getInstance().getMessage(NOTESBACKUP_TOPPANEL_MESSAGE),UIContext.getInstance().getMessage(NOTESBACKUP_BOTTOMPANEL_MESSAGE),
 				UIContext.getInstance().getMessage(EMO_BACKUP_CANCEL_TITLE),UIContext.getInstance().getMessage(LOTUSNOTES_BACKUPCANCEL_MESSAGE),UIContext.getInstance().getMessage(EMO_CANCEL_QUESTION),"notes.password.required"),
 		lotusNotesRetrieveNoWait(LOTUS_NOTES_RETRIEVE, UIContext.getInstance().getMessage(NOTESRETRIEVE_TOPPANEL_TITLE),UIContext.getInstance().getMessage(NOTESRETRIEVE_TOPPANEL_MESSAGE),UIContext.getInstance().getMessage(NOTESRETRIEVE_BOTTOMPANEL_MESSAGE),
 				UIContext.getInstance().getMessage(LOTUSNOTESRETRIEVE_CANCEL_TITLE),UIContext.getInstance().getMessage(LOTUSNOTESRETRIEVE_CANCEL_UNPROT_MESSAGE),UIContext.getInstance().getMessage(LOTUSNOTESRETRIEVE_CANCEL_QUESTION),"notes.password.retrieve"),
 		outlookPasswordWait(OUTLOOK_PASSWORD_WAIT, UIContext.getInstance().getMessage(OUTLOOK_TOPPANEL_TITLE),UIContext.getInstance().getMessage(OUTLOOK_TOPPANEL_MESSAGE),UIContext.getInstance().getMessage(OUTLOOK_BOTTOM_MESSAGE),
 				UIContext.getInstance().getMessage(EMO_CANCEL_UNPROT_TITLE),UIContext.getInstance().getMessage(OUTLOOK_CANCEL_UNPROT_MESSAGE),UIContext.getInstance().getMessage(EMO_CANCEL_UNPROT_QUESTION),"outlook.password.required"),
 		outlookPasswordNoWait(OUTLOOK_PASSWORD_NOWAIT, UIContext.getInstance().getMessage(OUTLOOK_TOPPANEL_TITLE),UIContext.getInstance().getMessage(OUTLOOK_TOPPANEL_MESSAGE),UIContext.getInstance().getMessage(OUTLOOK_BOTTOM_MESSAGE),
 				UIContext.getInstance().getMessage(EMO_BACKUP_CANCEL_TITLE),UIContext.getInstance().getMessage(OUTLOOK_CANCEL_MESSAGE),UIContext.getInstance().getMessage(EMO_CANCEL_QUESTION),"outlook.password.required");
 	
 		private int id;
 		private String boldTitle;
 		private String topMessage;
 		private String bottomMessage;
 		private String cancelTitle;
 		private String cancelMessage;
 		private String cancelQuestion;
 		private String helpTopic;
 		
 	
 		SUB_TYPES(int idVal, String boldTitle, String topMessage, String bottomMessage, String cancelTitle, String cancelMessage, String cancelQuestion, String helpTopic)
 		{
 			id = idVal;
 			this.boldTitle = boldTitle;
 			this.helpTopic = helpTopic;
 			this.topMessage = topMessage;
 			this.bottomMessage = bottomMessage;
 			this.cancelTitle = cancelTitle;
 			this.cancelMessage = cancelMessage;
 			this.cancelQuestion = cancelQuestion;
 		}
 		public int getId()
 		{
 			return id;
 		}
 		public String getTitle()
 		{
 			return boldTitle;
 		}
 		public String getTopMessage()
 		{
 			return topMessage;
 		}
 		public String getBottomMessage()
 		{
 			return bottomMessage;
 		}
 		public String getCancelMessage()
 		{
 			return cancelMessage;
 		}
 		public String getCancelTitle()
 		{
 			return cancelTitle;
 		}
 		public String getCancelQuestion()
 		{
 			return cancelQuestion;
 		}
 		public String getHelpTopic()
 		{
 			return helpTopic;
 		}
 	}
 	/**
 	 * Maps a subtype id to its entry by array index; an id outside 0 to 4 throws
 	 * ArrayIndexOutOfBoundsException.
 	 */
 	private SUB_TYPES getSubTypeEntry(int id)
 	{
 		return subTypeLookup[id];
 	}
 	/**
 	 * Entry order must match the numeric ids: index 0 is LOTUS_NOTES_WAIT through index 4
 	 * OUTLOOK_PASSWORD_NOWAIT.
 	 */
 	private SUB_TYPES subTypeLookup[] = { SUB_TYPES.lotusNotesBackupWait,SUB_TYPES.lotusNotesBackupNoWait,SUB_TYPES.lotusNotesRetrieveNoWait,SUB_TYPES.outlookPasswordWait,SUB_TYPES.outlookPasswordNoWait };
 	
 	@Override
 	public int getType_2()
 	{
 		return 7;
 	}
 	
	/**
	 * Context is read as a file path only by the Outlook subtypes; the Lotus subtypes ignore it.
	 */
	private String m_context = null;
	private int m_subType = 0;
	private int m_timeout = 0;
	/**
	 * Set once the user has interacted, so a timer tick that is already queued does not submit on
	 * the user's behalf.
	 */
	private boolean m_inputAction = false;
	private Timer  m_dialogTimer = null;
	private int  m_cancelResponse;
	private JPasswordField m_passwordField = new JPasswordField(35);
	final JTextField m_userIDFile = new JTextField();
	/**
	 * Filled by prepareEMOAccountInformation just before each send; it stays null until then.
	 */
	private char password[];
	private String notesIDFilePath = null;
	private JDialog theDialog;

	/**
	 * Runs the inherited close and then disposes the window, so any field values needed later must
	 * be read before this call.
	 */
	public void closeTheDialogX()
	{
		closeTheDialog();
		dispose();
	}
	 
	/**
	 * Timeout is the Swing Timer delay in milliseconds; it is ignored for LOTUS_NOTES_WAIT and
	 * OUTLOOK_PASSWORD_WAIT.
	 */
	public PasswordInfoRequest(final int subType, final String context, final int timeout)
	{
		m_context = context;
		m_subType = subType;
		m_timeout = timeout;
		theDialog = this;
		
		@SuppressWarnings("unused") Icon icon = null;
		
		// Gives the password field the same font as the ID-file text field, so the two rows look
		// alike.
		m_passwordField.setFont(m_userIDFile.getFont());
		setDialogIcon(getSubtypedIcon(subType));
 
		final JButton buttonOk = new JButton();
		buttonOk.setDefaultCapable(false);
		UIContext.getInstance().setupButtonFromBundle(buttonOk, "backgroundnotifier.button.ok");
		buttonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Stops the timer before reading the fields, so a timeout cannot send a second,
				// cancelled reply while OK is being handled.
				cancelDialogTimeout();
				// Field values are captured before closeTheDialogX disposes the dialog; the remote
				// call then runs after the window is already gone.
				prepareEMOAccountInformation(subType);   			
				closeTheDialogX();
				sendEMOAccountInformation(new String(password),notesIDFilePath, false);
			}
			
		});
   
		final JButton buttonCancel = new JButton();
		UIContext.getInstance().setupButtonFromBundle(buttonCancel, "backgroundnotifier.button.cancel");
 
		buttonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The same handler serves the Cancel button and the window close box, so both ask
				// for confirmation.
				cancelAction(subType);
			}
			
		});
     
		final JButton buttonHelp = new JButton();
		UIContext.getInstance().setupButtonFromBundle(buttonHelp, "backgroundnotifier.button.help");
		// The help button carries no listener here; its behaviour comes from the help id mapped
		// from the subtype's help topic.
		UIContext.getInstance().mapToHelpId(buttonHelp, getSubTypeEntry(subType).getHelpTopic());
     
  
		// add buttons to array list
		ArrayList<JButton> buttonsArrayList = new ArrayList<JButton>();
		buttonsArrayList.add(buttonOk);
		buttonsArrayList.add(buttonCancel);
		buttonsArrayList.add(buttonHelp);
     
		// set dialog buttons
		setDialogButtons(buttonsArrayList);
		setMessagePanel(getSubtypedDisplayComponents(subType));
		// 340 pixels matches the width given to the top message panel and the bottom label, so the
		// wrapped text fits the dialog.
		setDialogWidth(340);
		// Keeps the close box from hiding the window on its own; closing goes through cancelAction
		// and its Yes/No prompt instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		WindowListener[] listeners = getWindowListeners();
     
		// Removes any window listeners added earlier, including the base class's, so the close box
		// runs only the cancel handler registered next.
		for(int i=0; i < listeners.length; i++)
		{
			removeWindowListener(listeners[i]);
		}
     
		addWindowListener(new WindowAdapter()
	 	{
			public void windowClosing(WindowEvent we)
			{    	  			
				cancelAction(m_subType);
			}
	 	});
     
		// Any keystroke in either field counts as user input and permanently stops the auto-submit
		// timer.
		m_passwordField.addKeyListener(new KeyAdapter()
	 	{
			public void keyTyped(KeyEvent e)
			{
				super.keyTyped(e);	 	    		 
				cancelDialogTimeout();
			}
	 	});
     
		m_userIDFile.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				super.keyTyped(e);
				cancelDialogTimeout();
			}
		});
     
		// The timer starts inside the constructor, so the countdown runs from construction rather
		// than from when the dialog is shown.
		setupDialogTimeout(subType, timeout);
     
		// Only the Lotus backup subtypes prefill the ID file; the retrieve subtype starts with an
		// empty field.
		if(subType == LOTUS_NOTES_WAIT || subType == LOTUS_NOTES_NOWAIT)
		{
			try
			{
				CNSFilePassword entry = Services.getInstance().getUtilityService().getNotesIDPassword();
				String sPath = entry.getFilepath();
				String sName = entry.getFilename();
     		  
				String slash = "\\";

				if (sPath.length() != 0 && sName.length() != 0) //both non-empty
				{
					if(sPath.endsWith(slash))
					{
						m_userIDFile.setText(sPath+sName);
					}
					else
					{
						m_userIDFile.setText(sPath+slash+sName);
					}
				}
			}
			catch(RemoteException e)
			{
				// A failed remote lookup is only printed, and the field is left for the user to
				// fill.
				e.printStackTrace();
			}
		}
	}   
	
	public void showDialog(boolean state)
	{
		super.showDialog(state);
		// Applies the close operation again after the inherited showDialog, so the close box still
		// does nothing by default.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	
	private void setupDialogTimeout(final int subType, int timeout)
	{
		//no timeout for the wait subtypes
		if(LOTUS_NOTES_WAIT == subType || OUTLOOK_PASSWORD_WAIT == subType)
		{
			return;
		}
		
		// javax.swing.Timer repeats by default, so the listener stops it and clears the reference
		// on its first firing, and a second tick then finds it null and does nothing.
		ActionListener taskPerformer = new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				if ( (!m_inputAction) && m_dialogTimer != null  )
				{
					m_dialogTimer.stop();
					m_dialogTimer = null;
					prepareEMOAccountInformation(subType); 			
					closeTheDialogX();
					// A timeout reports the reply as cancelled but still sends whatever password
					// and path were typed so far.
					sendEMOAccountInformation(new String(password),notesIDFilePath, true);
				}
			}
		};
     
		m_dialogTimer = new Timer(timeout,taskPerformer);
		m_dialogTimer.start();
	}
  
   
	/**
	 * Synchronized and idempotent; once it has run, m_dialogTimer is null, so later calls, and the
	 * timer's own check, do nothing.
	 */
	private synchronized void cancelDialogTimeout()
	{
		if ( m_dialogTimer != null )
		{
			// The input flag is set only when a timer exists, so for Wait subtypes m_inputAction
			// stays false.
			m_inputAction = true;
			if ( m_dialogTimer.isRunning() )
				m_dialogTimer.stop();
	    	   
			m_dialogTimer = null;
		}
	}
	private String getEMOCancelMessage(int subType)
	{
		// Wraps the text in html so the label renders it as HTML; the cancel message and question
		// are joined with no separator, so any spacing must come from the bundle strings.
		String message ="<html>"+ getSubTypeEntry(subType).getCancelMessage() +   getSubTypeEntry(subType).getCancelQuestion() + "</html>"; 
		
		return message;
	}
   
	private String getEMOCancelTitle(int subType)
	{
		return getSubTypeEntry(subType).getCancelTitle();
	}
   
	/**
	 * Shows a Yes/No confirmation and returns m_cancelResponse as it stands when
	 * showDialogNoDelay(true) returns, where Yes stores 0 and No stores 1; cancelAction treats
	 * only 0 as confirmed.
	 */
	private int getEMOCancelUserResponse(int subType)
	{
		final StandardNotificationDialog cancelDialog;
            
		JButton buttonYes = new JButton();
		UIContext.getInstance().setupButtonFromBundle(buttonYes, "backgroundnotifier.button.yes");
    
		JButton buttonNo = new JButton();
		UIContext.getInstance().setupButtonFromBundle(buttonNo, "backgroundnotifier.button.no");

		ArrayList<JButton> buttonList = new ArrayList<JButton>();

		buttonList.add(buttonYes);
		buttonList.add(buttonNo);

		String message = getEMOCancelMessage(subType);
		String title = getEMOCancelTitle(subType);
		  
		final class CancelNotification extends StandardNotificationDialog
		{
			public CancelNotification(JDialog parent, Component component, Icon icon,
					ArrayList<JButton> buttons, String title,
					String message)
			{
				super(parent, component, icon, buttons, title,
						message, 250);
			}
	    	             
			@Override
			public void closeDialog()
			{
				// closing is driven by the yes/no buttons
			}
	    	             
		}

	    	         
		// The parent dialog is passed as both the parent and the component argument, with the same
		// inherited icon as the main dialog.
		cancelDialog = new CancelNotification(this, this, icons[2], buttonList, title,
	    		                 message);
	    	     
		buttonYes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Each button records its answer first and then hides the prompt, so the result is
				// already stored when the prompt disappears.
				m_cancelResponse = 0;
				cancelDialog.showDialogNoDelay(false);
			}
		} );
	    	  
		buttonNo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_cancelResponse = 1;
				cancelDialog.showDialogNoDelay(false);
			}
		} );
	    	  
		cancelDialog.showDialogNoDelay(true);
  
		return m_cancelResponse;
	}
   
	/**
	 * Besides building the panel, this sets the dialog title and top message on the inherited
	 * dialog as side effects, from the subtype entry.
	 */
	private JPanel getSubtypedDisplayComponents(int subType)
	{
		JPanel bottomMessagePanel = new JPanel();
		JPanel midMessagePanel = new JPanel();
		JPanel topMessagePanel = new JPanel();
  
		//set the title 
		setDialogTitle(getSubTypeEntry(subType).getTitle());
		//set top text
		setMessage(getSubTypeEntry(subType).getTopMessage());
    
		//set bottom text
		bottomMessagePanel = createBottomMessagePanel(getSubTypeEntry(subType).getBottomMessage());
 
		topMessagePanel = createMessagePanel(340);
	   
		//creating the middle message panel
  
		midMessagePanel = createMidMessagePanel(subType);
 
		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
    	  
		messagePanel.add(topMessagePanel,BorderLayout.NORTH);
		// The left inset of 15 on the middle and bottom panels lines them up; the bottom panel
		// adds 20 pixels above and 30 below.
		midMessagePanel.setBorder(BorderFactory.createEmptyBorder(0,15,0,10));
		messagePanel.add(midMessagePanel,BorderLayout.CENTER);
		bottomMessagePanel.setBorder(BorderFactory.createEmptyBorder(20,15,30,15));
		messagePanel.add(bottomMessagePanel,BorderLayout.SOUTH);
	   
		return messagePanel;
	}
   
	private JPanel createBottomMessagePanel(String text)
	{
		JPanel bottomPanel = new JPanel();
	   bottomPanel.setLayout(new BorderLayout());
	   PathNameLineBreakingLabel label = new PathNameLineBreakingLabel(340);
	   label.setLineWrap(true);
	   label.setText(text);
	   bottomPanel.add(label,BorderLayout.NORTH); 
	   return bottomPanel;
	}
   
	/**
	 * Builds the input area for the subtype; textPanel stays empty for the Lotus subtypes but is
	 * still added at the top.
	 */
	private JPanel createMidMessagePanel(int subType)
	{
		JPanel midMessagePanel = new JPanel();
		midMessagePanel.setLayout(new BorderLayout());
	   
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
	  
		JPanel userInputPanel = new JPanel();
		userInputPanel.setLayout(new BoxLayout(userInputPanel, BoxLayout.Y_AXIS));
	   
		String midMessage = null;   
		switch (subType)
		{
	   	
		case LOTUS_NOTES_WAIT:
		case LOTUS_NOTES_NOWAIT:
		case LOTUS_NOTES_RETRIEVE:
		{
			JButton buttonBrowse = new JButton();
			UIContext.getInstance().setupButtonFromBundle(buttonBrowse, "backgroundnotifier.button.browse");
     
			// Thirty columns replaces the width of 35 set when the password field was created.
			m_userIDFile.setColumns(30);		     
			m_passwordField.setColumns(30);  
     
			buttonBrowse.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Browsing counts as user input, so the auto-submit timer cannot fire while
					// the file chooser is open.
					cancelDialogTimeout();
					m_userIDFile.setText(OptionsDialog.getStringFromFileBrowser(NOTES_FILECHOOSER_TITLE, new NotesFileFilter(), theDialog));
				}
			} );
     
			JLabel filenameLabel = new JLabel(); 
			UIContext.getInstance().setupJLabelFromBundle(filenameLabel, m_userIDFile, NOTES_USERID_MESSAGE);
			JPanel textLabelPanel = new JPanel();
			textLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			textLabelPanel.add(filenameLabel);
			// A left inset of -5 cancels the 5-pixel horizontal gap of the FlowLayout, so each row
			// starts flush with the panel's left edge.
			textLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
			userInputPanel.add(textLabelPanel);
     
			JPanel textFieldPanel = new JPanel();
			textFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			textFieldPanel.add(m_userIDFile);
			textFieldPanel.add(buttonBrowse);
			textFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
			LineWrapLabel passwordLabel = new LineWrapLabel(); 
			UIContext.getInstance().setupJLabelFromBundle(passwordLabel, m_passwordField, NOTES_PASSWORD_MESSAGE);
     
			JPanel passwordLabelPanel = new JPanel();
			passwordLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			passwordLabelPanel.add(passwordLabel);
			passwordLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
			JPanel passwordFieldPanel = new JPanel();
			passwordFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			passwordFieldPanel.add(m_passwordField);
			passwordFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
			userInputPanel.add(textFieldPanel);
			userInputPanel.add(Box.createVerticalStrut(5));
			userInputPanel.add(passwordLabelPanel);
			userInputPanel.add(passwordFieldPanel);
    	  
		}
	   
		break;
	   	   
		case OUTLOOK_PASSWORD_WAIT:
		case OUTLOOK_PASSWORD_NOWAIT:
		{
			// The Outlook subtypes need a non-null context, since the File constructor throws
			// NullPointerException on null.
			File file =  new File(m_context);
		   
			JLabel fileNameLabel = new JLabel(UIContext.getInstance().getMessage(OUTLOOK_PASSWORD_FILENAME_MESSAGE));
		    
			PathNameLineBreakingLabel fileNameValue = new PathNameLineBreakingLabel(300);
			fileNameValue.setLineWrap(true);
			fileNameValue.setText(file.getName());
			JLabel filePathLabel = new JLabel(UIContext.getInstance().getMessage(OUTLOOK_PASSWORD_PATH_MESSAGE));
			// Example: context C:\mail\archive.pst shows archive.pst as the name and C:\mail as
			// the path on Windows; a bare archive.pst has no parent, so an empty path is shown.
			String filePath = file.getParent();
			midMessage = (filePath != null) ? filePath : "";
		 
			PathNameLineBreakingLabel label = new PathNameLineBreakingLabel(300); 
			label.setLineWrap(true);
			label.setText(midMessage);
			textPanel.add(fileNameLabel); 
			textPanel.add(fileNameValue); 
			textPanel.add(Box.createVerticalStrut(10));
			textPanel.add(filePathLabel); 
			textPanel.add(label);
			textPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,20));
		   
			userInputPanel.add(textPanel); 
		   
			JLabel passwordLabel = new JLabel();    	
			UIContext.getInstance().setupJLabelFromBundle(passwordLabel, m_passwordField, OUTLOOK_PASSWORD_MESSAGE);
		      
			JPanel passwordLabelPanel = new JPanel();
			passwordLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			passwordLabelPanel.add(passwordLabel);
			passwordLabelPanel.setBorder(BorderFactory.createEmptyBorder(5, -5, 0, 0));
		      
			JPanel passwordFieldPanel = new JPanel();
			passwordFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			passwordFieldPanel.add(m_passwordField);
			passwordFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
		      
			userInputPanel.add(passwordLabelPanel);
			userInputPanel.add(passwordFieldPanel);
		}
	   
		}   	   
	   
		midMessagePanel.add(textPanel,BorderLayout.NORTH);
		midMessagePanel.add(userInputPanel,BorderLayout.CENTER);
		return midMessagePanel;
	}
   
	/**
	 * Returns the third entry of the inherited icons array for every subtype; the argument is not
	 * consulted.
	 */
	public static Icon getSubtypedIcon(int subtype)
	{
		return icons[2]; 
	 
	}
   
	private void prepareEMOAccountInformation(int subType)
	{
		// getPassword returns the field's contents as a char array, read at the moment of submit,
		// cancel or timeout.
		password = m_passwordField.getPassword();
	   
		switch (subType)
		{
		case LOTUS_NOTES_WAIT:
		case LOTUS_NOTES_NOWAIT:
		case LOTUS_NOTES_RETRIEVE:
		{			
			notesIDFilePath = m_userIDFile.getText();
			break;
		}
		case OUTLOOK_PASSWORD_WAIT:
		case OUTLOOK_PASSWORD_NOWAIT:
		{
			// The Outlook subtypes send a null path, since their file comes from the context
			// rather than from user input.
			notesIDFilePath = null;
			break;
	   			
		}
		}
	}
   
	/**
	 * The remote call runs after the dialog has been disposed; a RemoteException is printed and
	 * the reply is not sent again.
	 */
	private void sendEMOAccountInformation(String password, String path, boolean cancelled)
	{
		BackGroundNotifierService srv = Services.getInstance().getBackGroundNotifierService();
		try
		{
			srv.sendEMOAccountInformation(cancelled,password,path);
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
	}
   
   /**
    * Stops the timer before asking, so a timeout cannot fire while the confirmation is open. If
    * the user answers No, the dialog stays open with no timer, so a NoWait dialog then waits until
    * OK or a confirmed cancel.
    */
   private void cancelAction(int subType)
   {
	   	cancelDialogTimeout();
	   	if(0 == getEMOCancelUserResponse(subType))
	   	{
	   		prepareEMOAccountInformation(subType);   			
	   		closeTheDialogX();
	   		// A confirmed cancel still reads and sends the current field contents, flagged as
	   		// cancelled.
	   		sendEMOAccountInformation(new String(password),notesIDFilePath, true);
	   	}  
   }
      
   
  
   // to workaround jlabel not wrapping by word so that extremely long filepaths/filenames can still be displayed 
   private class PathNameLineBreakingLabel extends JLabel
   {
	   /**
	    * Maximum line width in pixels; the constructor always replaces this default of 300.
	    */
	   private int width = 300;
	   private boolean lineWrap;
	   /**
	    * Guards the setText call made inside breakText against re-entering the wrapping; it is
	    * never cleared once set.
	    */
	   private boolean breakText;
	    
	   public PathNameLineBreakingLabel(int labelWidth)
	   {
		   width = labelWidth;
	   }
    
	   /**
	    * Tokenizes on space, underscore and the platform file separator, keeping the delimiters as
	    * tokens, and measures the running line. Example with width 300: if the line measures 296
	    * and adding folder makes it 340, then br is inserted before folder and the new line starts
	    * with folder. A single token wider than the limit is never split.
	    */
	   private String breakText() 
	   {
		   breakText = true;
		   //get the text
		   String text =  getText();
		   //get the font
		   FontMetrics metrics = getFontMetrics(getFont());
		   //get the width of the text
		   int textWidth = metrics.stringWidth(text);	   
	   
		   StringBuffer finalText = new StringBuffer("<html>");
	   
		   // Text narrow enough to fit is still wrapped in html, so both paths produce HTML label
		   // text.
		   if(textWidth > width) 
		   {
			   StringBuffer tempText = new StringBuffer("");
   		   
			   int tempTextWidth = 0;
			   String delim = " _"; // begin with getting text to display by word.
   			   
			   String fileSeparator = System.getProperty("file.separator");			   
   			   
			   delim = delim + fileSeparator;
   			   
			   StringTokenizer tokenizer = new StringTokenizer(text, delim, true);
			   while (tokenizer.hasMoreTokens()) 
			   {
				   String tokenString = tokenizer.nextToken();
				   tempText.append(tokenString);
				   
				   // once the accumulated width reaches the limit, start a new line with this token
				   tempTextWidth = metrics.stringWidth(tempText.toString());
				   if(tempTextWidth >= width)
				   {
					   finalText.append("<br>" + tokenString);
					   tempTextWidth = 0;
					   // Reset the tempText. 
					   tempText = new StringBuffer("");
					   tempText.append(tokenString);
				   }
				   else
					   finalText.append(tokenString);
			   }
   		   
		   }// exceeding
   	
		   else // text fits within the width
			   finalText.append(text.toString());
	   
		   // Goes through the overridden setText, which skips wrapping because breakText is
		   // already true; the original plain text is returned.
		   setText(finalText.toString() + "</html>");
		   return text; 
	   }
	    
	    /**
	     * Sets the lineWrap property.
	     * 
	     * @param lineWrap New value
	     */
	   public void setLineWrap(boolean lineWrap) 
	   {
		   // Wraps existing text immediately if it is non-blank; the callers here set lineWrap
		   // while the text is still empty, so the wrapping happens in the later setText.
		   this.lineWrap = lineWrap;
	       
		   if(!getText().trim().equals("") && 
				   (this.lineWrap ==true) )
			   breakText();
	   }
	    
	    /**
	     * Sets the text property.
	     * 
	     * @param text New value
	     */
	   public void setText(String text) 
	   {
		   // The JLabel constructor also calls this override, while lineWrap is still false, so
		   // nothing is wrapped during construction.
		   super.setText(text);
		   // Wraps only while lineWrap is on and the label has not wrapped before; a blank text is
		   // shown as given.
		   if(!text.trim().equals("") && (lineWrap ==true) && (breakText!=true))
			   breakText();
	   }
	    
	    /**
	     * Returns the lineWrap property.
	     * 
	     * @return String
	     */
	   public boolean getLineWrap() 
	   {
		   return lineWrap;
	   }
   }
}
