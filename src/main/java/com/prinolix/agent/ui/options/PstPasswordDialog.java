package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Dialogs for adding and editing milestones passwords for Outlook
 * 
 */
public class PstPasswordDialog extends JDialog
{
 // the two types of dialogs
 public enum dialogType { ADD_DIALOG, EDIT_DIALOG };
 
 // localized text
 protected static String PASSWORD_TXT = 
   "options.dialog.password.outlookdialog.pstpassworddialog.password";
 protected static String FILENAME_TXT = 
   "options.dialog.password.outlookdialog.pstpassworddialog.filename";
 protected static String BROWSE_BUTTON = 
   "options.dialog.password.notesdialog.browse.button";
 private static String OUTLOOK_FILECHOOSER_TITLE =
   "options.dialog.password.outlookdialog.browse.title";
  
 protected JTextField filePathAndName = new JTextField(30);
 protected JPasswordField passwordField = new JPasswordField(30);
 
 // listener for text changed events 
 @SuppressWarnings("unused")
 private DocumentListener docListener;
 
 // reference to this dialog
 private JDialog thisDialog; 
 
 // owner dialog (the parent for this dialog)
 private JDialog parent;
 
 // the OK button action return value
 boolean bOkClicked = false;
 
  // the dialogs "OK" button
 JButton buttonOK = new JButton();
	
	/**
   * Constructor 
   */
  public PstPasswordDialog(JDialog parent, String title)
  {
  	// Modal, so setVisible(true) in showDialog blocks until OK or Cancel hides the dialog. The
  	// title argument is a bundle key and is resolved here.
  	super(parent, UIContext.getInstance().getLabel(title), true);
  	// The anonymous listeners cannot use "this" for the dialog, so the browse handler passes this
  	// field to the file chooser as its parent.
  	thisDialog = this;
  	this.parent = parent;  	
  	// Gives both input fields the same font so they look alike.
  	passwordField.setFont(filePathAndName.getFont());
  	// Enter triggers OK only once buildControlButtonList has attached its listener, which happens
  	// when a subclass calls createMainPanel.
  	getRootPane().setDefaultButton(buttonOK);
  }
  
  /**
   * @return the passwordField, so that subclasses can access it
   */
  JPasswordField getPasswordField()
  {
    return passwordField;
  }

  /**
   * Creates the subpanel with the file name and password fields
   */
  protected JPanel createCenterPanel()
  {
  	JPanel panel = new JPanel();
  	panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
  	
  	// panel for filename label
  	JLabel filenameLabel = new JLabel();
  	UIContext.getInstance().setupJLabelFromBundle(filenameLabel, filePathAndName, FILENAME_TXT);
  	JPanel textLabelPanel = new JPanel();
  	textLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
  	textLabelPanel.add(filenameLabel);
  	textLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
  	
  	// add the filename panel
  	panel.add(Box.createVerticalStrut(10));
  	panel.add(textLabelPanel);

  	// the text field with the filename
  	JPanel textFieldPanel = new JPanel();
  	textFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));  
  	textFieldPanel.add(filePathAndName);
      
  	// and the browse-modify button
  	textFieldPanel.add(getBrowseButton());
    textFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
  	  	
  	// label for password
  	JLabel passwordLabel = new JLabel();
  	UIContext.getInstance().setupJLabelFromBundle(passwordLabel, passwordField, PASSWORD_TXT);
  	JPanel passwordLabelPanel = new JPanel();
  	passwordLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
  	passwordLabelPanel.add(passwordLabel);
  	passwordLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
  	
  	// and the password field
  	JPanel passwordFieldPanel = new JPanel();
  	passwordFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
  	passwordFieldPanel.add(passwordField);
  	passwordFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
  	
  	// now sort the components from top to bottom
  	panel.add(textFieldPanel);
  	panel.add(Box.createVerticalStrut(15));
  	panel.add(passwordLabelPanel);
  	panel.add(passwordFieldPanel);
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    return panel;		 
  }
  

  protected JPanel createMainPanel()
  {
  	// main panel for the dialog
  	JPanel mainPanel = new JPanel();
  	mainPanel.setLayout(new BorderLayout());
  
    // build the panel with control buttons and put it to the south in the dialog
    mainPanel.add(StandardNotificationDialog.createButtonsPanel(buildControlButtonList()), BorderLayout.SOUTH);
    return mainPanel;
  }

  protected JLabel createLabel(String labelText)
  {
    JLabel label = new JLabel(labelText);
    label.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 20));
    // Width is fixed at 380 px whatever the text length. The height is the preferred height after
    // the border is set, so it includes the 20 px top and bottom insets.
    label.setPreferredSize(new Dimension(380, label.getPreferredSize().height));                
    return label;
  }


  /**
   * Builds a list of buttons for the control panel
   *
   * @return The array of control buttons
   */
  private List<JButton> buildControlButtonList()
  {
      List<JButton> buttonList = new ArrayList<JButton>();

      // OK button
      buttonList.add(buttonOK);
      UIContext.getInstance().setupButtonFromBundle(buttonOK, "ok");
      
      buttonOK.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
          	// Set before hiding: hiding ends the modal setVisible call, and showDialog then
          	// returns this flag.
          	bOkClicked = true;
          	// OK only hides and does not dispose. The caller still reads the fields, may show the
          	// dialog again after a validation error, and disposes it on success.
          	setVisible(false);
          }
      });
      
      // Cancel button
      JButton buttonCancel = new JButton();
      buttonList.add(buttonCancel);
      UIContext.getInstance().setupButtonFromBundle(buttonCancel, "cancel");

      buttonCancel.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
          	// After dispose, showDialog returns false, which ends the caller's retry loop.
          	bOkClicked = false;
          	setVisible(false);
          	dispose();
          }
      });
      return buttonList;
  }
    
  public boolean showDialog()
  {
  	// Reset on every showing, so a dialog shown again after a failed validation returns true only
  	// if OK is pressed again.
  	bOkClicked = false;
    this.setLocationRelativeTo(parent);
  	// Blocks until the dialog is hidden, because the dialog is modal.
  	this.setVisible(true);
  	return bOkClicked;
  }
  
  /**
   * Pressing the [...] button to get browse through the directories and choose/modify a .pst file
   * @return The [...] button
   */
  private JButton getBrowseButton()
  {
    JButton browseButton = new JButton();
    UIContext.getInstance().setupButtonFromBundle(browseButton, BROWSE_BUTTON);
    browseButton.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        	// Whatever the file browser returns replaces the whole text of the field.
        	filePathAndName.setText(OptionsDialog.getStringFromFileBrowser(OUTLOOK_FILECHOOSER_TITLE,
        	                                               new OutlookFileFilter(), thisDialog));
        	// Moves the caret to the start so the beginning of a long path stays visible in the
        	// 30-column field.
        	filePathAndName.setCaretPosition(0);
        }
    });

    return browseButton;
  }
  
  /** 
   * @return the path for the .pst file (taken from the dialog's text field)
   */
  public String getEntryPathName()
  {
  	File file = new File(filePathAndName.getText());
  	// Null when the text has no directory part, e.g. "a.pst" gives null, while "C:\x\a.pst" gives
  	// "C:\x" on Windows.
  	return file.getParent();
  }
  
  /** 
   * @return the name for the .pst file (taken from the dialog's text field)
   */
  public String getEntryFileName()
  {
  	File file = new File(filePathAndName.getText());
  	// Last path segment only, e.g. "C:\x\a.pst" gives "a.pst". An empty field gives "".
  	return file.getName();
  }
  
  public void setFilePathAndName(String path, String filename)
  {
  	// With a null path, File uses the filename alone, which matches getEntryPathName returning
  	// null for a bare name.
  	File file = new File(path, filename);
  	filePathAndName.setText(file.toString());
  	filePathAndName.setCaretPosition(0);
  }
  
  /** 
   * @return the password (taken from the dialog's password text field)
   */
  public String getPasswordString()
  {
  	return new String(passwordField.getPassword());
  }

  /**
   * Hides the dialog when its window is closed
   */
  @SuppressWarnings("unused")
  private void actionForWindowsClose()
  {
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent we)
      {
      	// Closing from the title bar only hides, so showDialog returns false because bOkClicked
      	// was reset.
      	setVisible(false);
      }
    });
  }
}
