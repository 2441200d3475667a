/*
 * Modal dialog that shows the Lotus Notes user ID file path and its password, lets the user browse
 * for another file and edit the password, and confirms them. The constructor builds the button
 * panel first, then the field panel and top info label, and finally fills the fields from the
 * utility service. OK passes the file text and password to MailPasswords.validateNotesIDPassword
 * and hides the dialog only when that returns true; Cancel just hides it. showDialog blocks until
 * the dialog is hidden, after which getPasswordString returns the field's content.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.rpc.axis.CNSFilePassword;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.ui.NotesFileFilter;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.CustomDashedBorder;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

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
 * Asks for the Lotus Notes user ID file and its password.
 */
public class LotusNotesRequestDialog extends JDialog
{
    private static final Logger TRACELOG = TraceLog.getTraceLog();

    /**
     * These are resource keys, not display text; each is resolved through UIContext when a
     * component is built.
     */
    private static String DIALOG_TITLE = "options.dialog.password.notesdialog.title";

    private static String NOTES_PASSWORD_REQUEST_INFO = "options.dialog.password.notesdialog.info";
    private static String NOTES_PASSWORD_REQUEST_INFOBOTTOM = "options.dialog.password.notesdialog.bottominfo";
    private static String NOTES_USER_FILE_PATH = "options.dialog.password.notesdialog.userfile";
    private static String NOTES_PASSWORD = "options.dialog.password.notesdialog.password";
    private static String NOTES_FILECHOOSER_TITLE = "options.dialog.password.notesdialog.browse.title";
    private static String BROWSE_BUTTON = "options.dialog.password.notesdialog.browse.button";

    /**
     * Both fields are 29 columns wide so the file path and password line up in the column.
     */
    private JPasswordField passwordField = new JPasswordField(29);
    private final JTextField userIDFile = new JTextField(29);
    private DocumentListener docListener;

    private JButton buttonOK = new JButton();

    /**
     * Lets the anonymous listeners pass the dialog as a parent, since inside them "this" is the
     * listener.
     */
    private JDialog thisDialog = this;
    /**
     * Used only by showDialog to centre the dialog over its owner.
     */
    private JDialog parent;

    /**
     * Creates an instance of LotusNotesRequestDialog
     */
    public LotusNotesRequestDialog(JDialog parent)
    {
        super(parent,
                UIContext.getInstance().getLabel(DIALOG_TITLE),
                true);    // always modal

        this.parent = parent;
        // The password field uses the same font as the text field.
        passwordField.setFont(userIDFile.getFont());

        setResizable(false);
        // Built first because buildControlButtonList sets the root pane's default button, making
        // Enter trigger OK.
        JPanel mainPanel = createMainPanel();
        JPanel centerPanel = createCenterPanel();
        final JLabel labelText = new JLabel("<html>" + UIContext.getInstance().getMessage(NOTES_PASSWORD_REQUEST_INFO) + "</html>");
        // Focusable so keyboard users can reach the info text; the listener swaps the empty border
        // for a dashed one with the same insets, so the layout does not shift when focus changes.
        labelText.setFocusable(true);
		labelText.addFocusListener(new FocusListener()
        {		
			public void focusLost(FocusEvent e) {labelText.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 20));}
			public void focusGained(FocusEvent e) {labelText.setBorder(new CustomDashedBorder(new Insets(20, 15, 20 ,20)));}
		});
        labelText.setBorder(BorderFactory.createEmptyBorder(20, 15, 20, 20));
        // Fixes the preferred width at 380 pixels while keeping the height the label computed for
        // its text.
        labelText.setPreferredSize(new Dimension(380,labelText.getPreferredSize().height));
        mainPanel.add(labelText, BorderLayout.NORTH);                                
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(mainPanel);
        // Runs last, after both fields exist and are placed in panels.
        updateDataFields();
    }

    void updateDataFields() 
	{
        try 
		{
			// If the service call fails, the fields stay empty, the error is logged and the dialog
			// still opens.
			CNSFilePassword entry = Services.getInstance().getUtilityService().getNotesIDPassword();
			
            setFilePathAndName(entry.getFilepath(), entry.getFilename());

            MailPasswords.setPasswordString(passwordField);
        }
        catch (RemoteException e) {
            e.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(e));
        }
    }
    
    public void setFilePathAndName(String path, String filename)
    {
        File file = new File(path, filename);

        // Handle the case where no user ID file is known.
        if (0 == path.length() && 0 == filename.length())
        {
            userIDFile.setText("");
        }
        else
        {
            userIDFile.setText(file.toString());
        }

        // set the caret position so that the beginning of the text is showing
        userIDFile.setCaretPosition(0);
    }

    protected JPanel createCenterPanel()
    {
        JPanel panel = new JPanel();
        // Stacks top to bottom: file label, 10-pixel gap, file field with Browse, 15-pixel gap,
        // password label and field, 10-pixel gap, bottom info.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        /********* top field for file path ***********/
        JLabel filenameLabel = new JLabel();
        UIContext.getInstance().setupJLabelFromBundle(filenameLabel, userIDFile, NOTES_USER_FILE_PATH);
        JPanel textLabelPanel = new JPanel();
        textLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        textLabelPanel.add(filenameLabel);
        textLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        // add top field panel
        panel.add(Box.createVerticalStrut(10));
        panel.add(textLabelPanel);

        JPanel textFieldPanel = new JPanel();
        textFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        textFieldPanel.add(userIDFile);
        textFieldPanel.add(getBrowseButton());
        textFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        /********* panel for password  ***********/
        JLabel passwordLabel = new JLabel();
        UIContext.getInstance().setupJLabelFromBundle(passwordLabel, passwordField, NOTES_PASSWORD);
        JPanel passwordLabelPanel = new JPanel();
        passwordLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        passwordLabelPanel.add(passwordLabel);
        passwordLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        JPanel passwordFieldPanel = new JPanel();
        passwordFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        passwordFieldPanel.add(passwordField);
        passwordFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        panel.add(textFieldPanel);
        panel.add(Box.createVerticalStrut(15));
        panel.add(passwordLabelPanel);
        panel.add(passwordFieldPanel);

        final JLabel labelText = new JLabel("<html>" + UIContext.getInstance().getMessage(NOTES_PASSWORD_REQUEST_INFOBOTTOM) + "</html>");
        labelText.setFocusable(true);
        // Same focus-border pattern as the top label, with this label's own insets.
        labelText.addFocusListener(new FocusListener()
        {		
			public void focusLost(FocusEvent e) {labelText.setBorder(BorderFactory.createEmptyBorder(30, 10, 25, 20));}
			public void focusGained(FocusEvent e) {labelText.setBorder(new CustomDashedBorder(new Insets(30, 10, 25 ,20)));}
		});
        
        panel.add(Box.createVerticalStrut(10));
        labelText.setBorder(BorderFactory.createEmptyBorder(30, 10, 25, 20));
        labelText.setAlignmentX(CENTER_ALIGNMENT);
        panel.add(labelText);
        labelText.setPreferredSize(new Dimension(380,labelText.getPreferredSize().height));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return panel;
    }

    protected JPanel createMainPanel()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        // Buttons go to SOUTH here; the constructor adds the field panel to CENTER afterwards.
        mainPanel.add(StandardNotificationDialog.createButtonsPanel(buildControlButtonList()), BorderLayout.SOUTH);

        return mainPanel;
    }

    private List<JButton> buildControlButtonList()
    {
        ArrayList<JButton> buttonList = new ArrayList<JButton>();

        getRootPane().setDefaultButton(buttonOK);
        buttonList.add(buttonOK);
        UIContext.getInstance().setupButtonFromBundle(buttonOK, "ok");
        buttonOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                MailPasswords mailPassword = new MailPasswords(thisDialog);

                // On failed validation the dialog stays open so the user can correct the path or
                // password.
                if(mailPassword.validateNotesIDPassword(userIDFile.getText(), new String(passwordField.getPassword())))
                    setVisible(false);
            }
        });

        JButton buttonCancel = new JButton();
        buttonList.add(buttonCancel);
        UIContext.getInstance().setupButtonFromBundle(buttonCancel, "cancel");
        buttonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cancel only hides; no field is reset, so getPasswordString afterwards still
                // returns whatever the field holds.
                setVisible(false);
            }
        });

        // create help
        JButton buttonHelp = new JButton();
        buttonList.add(buttonHelp);
        UIContext.getInstance().setupButtonFromBundle(buttonHelp, "help");
        // Help gets no action listener here; only the help id mapping is attached.
        UIContext.getInstance().mapToHelpId(buttonHelp, "notes.passwords");
        
        return buttonList;
    }

    public void showDialog()
    {
        // Packing first gives the dialog its size, which setLocationRelativeTo needs for centring;
        // since the dialog is modal, setVisible(true) blocks until it is hidden.
        this.pack();
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    private JButton getBrowseButton()
    {
        JButton browseButton = new JButton();
        UIContext.getInstance().setupButtonFromBundle(browseButton, BROWSE_BUTTON);
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                userIDFile.setText(OptionsDialog.getStringFromFileBrowser(
                                                 NOTES_FILECHOOSER_TITLE,
                                                 new NotesFileFilter(),
                                                 thisDialog));
                // Moves the caret to the start so the beginning of a long path stays visible.
                userIDFile.setCaretPosition(0);
            }
        });

        return browseButton;
    }

    /**
     * Returns the entered password.
     * @return string password
     */
    public String getPasswordString()
    {
        // Builds a new String from the field's char array on each call.
        return new String(passwordField.getPassword());
    }

    private void actionForWindowsClose()
    {
        // Closing the window through this listener hides the dialog in the same way as Cancel.
        this.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent we)
            {
                setVisible(false);
            }
        });
    }
}
