/*
 * Shows a modal prompt for a technician password, with an optional technician id row, and reports
 * whether the user confirmed it. A constructor builds the whole layout through createTheDialog,
 * and showDialog then blocks until OK, Cancel or the window close hides the dialog, returning
 * okClicked. The caller reads the entries afterwards through getTechnicianId and
 * getTechnicianPassword. With the no-parent constructor, the dialog owns a hidden, undecorated
 * JFrame that showOwner makes visible just before the dialog appears and removeParentFrame hides
 * again when the dialog ends.
 */
package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class TechnicianPasswordDialog extends JDialog
{
    static final long serialVersionUID =6582754091060250072L;

    
    public static final Logger TRACELOG = TraceLog.getTraceLog(); 

    /**
     * Suffixes appended to the type passed to the constructor to form message keys, so type
     * "accountsynch" reads "accountsynch.password.title" and the other two in the same way.
     */
    public static final String TITLE           = ".password.title";
    public static final String USERMESSAGE     = ".password.user";
    public static final String TECHMESSAGE     = ".password.tech";
    
    /**
     * Resource bundle keys handed to UIContext to set up label and button text.
     */
    public static final String ID              = "retrieve.password.id";
    public static final String PASSWORD        = "retrieve.password.pw";
    public static final String ADVANCED        = "retrieve.password.advanced";
    public static final String OK              = "ok";
    public static final String CANCEL          = "cancel";
    
    public static boolean usedBackdoorCreds    = false;
    
    private JTextField idField;
    private JPasswordField passwordField;
    private Component idSpacer;
    private JDialog thisDialog;
    /**
     * Set true only by the OK action and reset to false by Cancel and the window close; showDialog
     * returns it after the modal wait ends.
     */
    private boolean okClicked = false;
    private JButton  advancedButton;
    private JLabel idLabel;
    private JLabel messageLabel;
    private JButton okButton;
    
    private String title = null;
    private String userMessage = null;
    private String techMessage = null;
    /**
     * Stays null with the constructor that takes a parent, so removeParentFrame and showOwner do
     * nothing in that case.
     */
    private JFrame owner = null;
    
    private WindowListener ownerListener;
    private DocumentListener 	docListener;


    
    public TechnicianPasswordDialog (  String type, boolean advancedOnly ) 
    {
        // The new JFrame becomes the owner; it is made borderless and fixed in size before it is
        // ever shown.
        super( new JFrame(), true );
        thisDialog = this;
        setResizable( false );
            owner = (JFrame) getOwner();
            owner.setResizable( false );
            owner.setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            owner.setUndecorated( true );            
            // Whenever the owner frame is activated, the dialog is raised above it so the prompt
            // is not left hidden behind its own owner.
            ownerListener = new WindowAdapter()
            {
                @Override
                public void windowActivated( WindowEvent e ) 
                {
                    toFront();
                }
            };            
            owner.addWindowListener( ownerListener );

            addWindowListener( new WindowAdapter()
            {
                @Override
                public void windowClosing( WindowEvent e ) 
                {
                    // Closing the window counts as a cancel and also hides the owner frame.
                    okClicked = false;
                    removeParentFrame();
                }
            } );
    
            owner.setIconImage( UIContext.getInstance().getAppIconImage() );
        createTheDialog( owner, type, advancedOnly );
    }
    


    private void setTitles( String title )
    {
        // The dialog shows the localized prompt title while the owner frame carries only the
        // product name.
        setTitle( title );
        if( null != owner )
        {
            owner.setTitle( Brand.getInstance().getProductName() );
        }
    }
    
    /**
     * Safe to call more than once: after the first call owner is null and later calls skip the
     * block. OK, Cancel and the window close all reach it.
     */
    private void removeParentFrame()
    {
        if( null != owner )
        {
            owner.removeWindowListener( ownerListener );
            ownerListener = null;
            owner.setVisible( false );
            owner = null;
        }
    }

    public TechnicianPasswordDialog( JFrame parent, String type, boolean advancedOnly ) 
    {
        super( parent, true );
        thisDialog = this;
        setResizable( false );
        createTheDialog( parent, type, advancedOnly );

    }
    
    private void createTheDialog( JFrame parent, String type, boolean advancedOnly )
    {
        
        // A null or empty type falls back to the retrieve.password keys.
        if( type != null && !type.isEmpty() )
        {
            title = UIContext.getInstance().getMessage( type + TITLE );
            userMessage = UIContext.getInstance().getMessage( type + USERMESSAGE );
            techMessage = UIContext.getInstance().getMessage( type + TECHMESSAGE );
        }
        else
        {
            title = UIContext.getInstance().getMessage( "retrieve.password.title" );
            userMessage = UIContext.getInstance().getMessage( "retrieve.password.user" );
            techMessage = UIContext.getInstance().getMessage( "retrieve.password.tech" );
            
        }
        
        // Media mode replaces the title and user message, but the technician message still comes
        // from the type's keys.
        if( UIContext.getInstance().isMediaMode() )
        {
            title = UIContext.getInstance().getMessage( "media.password.title" );
            userMessage = UIContext.getInstance().getMessage( "media.password.message" );
        }
        
        setTitles( title );

        getContentPane().setLayout( new BorderLayout() );

        JPanel northPanel = new JPanel();
        northPanel.setLayout( new BoxLayout( northPanel, BoxLayout.X_AXIS ) );
        getContentPane().add( northPanel, BorderLayout.NORTH );

        JPanel iconPanel = new JPanel();
        northPanel.add( iconPanel );
        iconPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        iconPanel.setLayout( new BoxLayout( iconPanel, BoxLayout.Y_AXIS ) );
        JLabel iconLabel = new JLabel();
        iconPanel.add( iconLabel );
        
        ImageIcon medShieldIcon = UIContext.getInstance().getIcon( 
        "shield32x32.png" );
        medShieldIcon.setDescription( null );
        iconLabel.setIcon( medShieldIcon );
        iconPanel.add( Box.createGlue() );

        JPanel innerPanel = new JPanel();
        northPanel.add( innerPanel );
        innerPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        innerPanel.setLayout( new BoxLayout( innerPanel, BoxLayout.Y_AXIS ) );

        final JLabel messageLabel = new JLabel();
        // Making the label focusable lets keyboard users tab to the message, and the dashed border
        // marks when it holds focus.
        messageLabel.setFocusable( true );
        messageLabel.addFocusListener( new FocusListener()
        {
            public void focusLost( FocusEvent e )
            {
                messageLabel.setBorder( BorderFactory.createEmptyBorder() );
            }
            public void focusGained( FocusEvent e )
            {
                messageLabel.setBorder( new CustomDashedBorder() );
            }
        } );
        innerPanel.add( messageLabel );   
        
        if (advancedOnly)
            messageLabel.setText( "<html>" + techMessage + "</html>" );
        else
            messageLabel.setText( "<html>" + userMessage + "</html>");
        
        messageLabel.getAccessibleContext().setAccessibleName( UiUtils.extractTextFromHTML( messageLabel.getText() ) );
        
        // The fixed 220 by 90 size keeps the HTML text wrapping within that width when pack sizes
        // the dialog.
        messageLabel.setPreferredSize( new Dimension( 220, 90 ) );

        innerPanel.add( idSpacer = Box.createVerticalStrut( 10 ) );
        // The id row (spacer, label and field) is shown from the start only in advancedOnly mode;
        // otherwise the advanced button reveals it later.
        idSpacer.setVisible( advancedOnly );
        final JLabel idLabel = new JLabel();
        innerPanel.add( idLabel );
        idLabel.setVisible( advancedOnly );
        idField = new JTextField();
        passwordField = new JPasswordField();
        UIContext.getInstance().setupJLabelFromBundle( idLabel, idField, ID );
        idField.setPreferredSize( new Dimension( 100, 20 ) );
        idField.setAlignmentX( 0.0F );
        idField.setVisible( advancedOnly );
        innerPanel.add( idField );
        
        // In media mode the id is filled with a fixed value and hidden, so only the password is
        // asked for and getTechnicianId still returns a value.
        if ( UIContext.getInstance().isMediaMode() )
        {
            idLabel.setVisible( false );
            idField.setText( "admin" );
            idField.setVisible( false );
        }
        innerPanel.add( Box.createVerticalStrut( 10 ) );
        JLabel pwLabel = new JLabel();

        innerPanel.add( pwLabel );
        passwordField = new JPasswordField();
        UIContext.getInstance().setupJLabelFromBundle( pwLabel, passwordField, PASSWORD );
        passwordField.setPreferredSize( new Dimension( 100, 20 ) );
        passwordField.setAlignmentX( 0.0F );
        innerPanel.add( passwordField );
        innerPanel.add( Box.createVerticalStrut( 10 ) );
        
        JPanel southPanel = new JPanel();
        southPanel.setLayout( new BoxLayout( southPanel, BoxLayout.Y_AXIS ) );
        getContentPane().add( southPanel, BorderLayout.SOUTH );
        southPanel.add( new JSeparator() );
        JPanel buttonPanel = new JPanel();
        FlowLayout buttonLayout = new FlowLayout();
        buttonLayout.setHgap( 10 );
        buttonLayout.setAlignment( FlowLayout.RIGHT );
        buttonPanel.setLayout( buttonLayout );
        southPanel.add( buttonPanel );
        final JButton advancedButton = new JButton();
        buttonPanel.add( advancedButton );
        advancedButton.setAlignmentX( 1.0F );
        UIContext.getInstance().setupButtonFromBundle( advancedButton, ADVANCED );
        // The advanced button is offered only when the id row is not already shown and media mode
        // is off.
        advancedButton.setVisible( !advancedOnly & !UIContext.getInstance().isMediaMode() );
        advancedButton.addActionListener( new ActionListener() 
        {
            public void actionPerformed( ActionEvent e) 
            {
               advancedButton.setVisible( false );
               idSpacer.setVisible( true );
               idLabel.setVisible( true );
               idField.setVisible( true );
               messageLabel.setText( "<html>" + techMessage + "</html>" );
               // Rerunning the listener now that the id field is visible disables OK until an id
               // is also typed; the event argument is not used, so null is accepted.
               docListener.changedUpdate( null );
               idField.requestFocusInWindow();
               pack();
                    
            }
        } );
        buttonPanel.add( advancedButton );
        final JButton okButton = new JButton();
        buttonPanel.add( okButton );
        okButton.setAlignmentX( 1.0F );

        
        UIContext.getInstance().setupButtonFromBundle( okButton, OK );
        okButton.setDefaultCapable( true );
        // OK starts disabled; the document listener enables it once the required fields hold text.
        okButton.setEnabled( false );
        ActionListener okAction =  new ActionListener() {
            public void actionPerformed( ActionEvent evt) 
            {
                okClicked = true;
                // thisDialog is used because inside the listener this refers to the listener
                // object; hiding the modal dialog lets showDialog return.
                thisDialog.setVisible( false );
                removeParentFrame();
            }
        };
        okButton.addActionListener( okAction );
        buttonPanel.add( okButton );
        
        // Pressing Enter triggers OK, but only while it is enabled.
        getRootPane().setDefaultButton(okButton);
        
        JButton cancelButton = new JButton();
        buttonPanel.add( cancelButton );
        cancelButton.setAlignmentX( 1.0F );
        UIContext.getInstance().setupButtonFromBundle( cancelButton, CANCEL );
        cancelButton.addActionListener( new ActionListener() 
        {
            public void actionPerformed( ActionEvent evt ) 
            {
                okClicked = false;
                // For the accountsynch type with the id row showing, Cancel steps back to the user
                // prompt and clears the id instead of closing; a second Cancel then closes the
                // dialog.
                if ( ("accountsynch".equals( type )) && (idField.isVisible() ) )
                {
                    advancedButton.setVisible( true );
                    idLabel.setVisible( false );
                    idField.setVisible( false );
                    messageLabel.setText( "<html>" + userMessage + "</html>" );
                    idField.setText( "" );
                    passwordField.requestFocusInWindow();
                    pack();
                }
                else
                {
                    thisDialog.setVisible( false );    
                    removeParentFrame();
                }
            }
        } );
        buttonPanel.add( cancelButton );

        addWindowListener( new WindowAdapter() 
        {
            @Override
            public void windowActivated( WindowEvent evt ) 
            {
                // Each time the dialog is activated, focus goes to the first field the user must
                // fill: the id if shown, else the password.
                if( idField.isVisible() )
                    idField.requestFocusInWindow();
                else
                {
                    passwordField.requestFocusInWindow();
                }
            }
        } );
        
        docListener = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                processDocumentChange(e);
            }

            public void insertUpdate(DocumentEvent e)
            {
                processDocumentChange(e);
            }

            public void removeUpdate(DocumentEvent e)
            {
                processDocumentChange(e);
            }
            
            // OK is enabled only when the password is non-empty and, if the id field is visible,
            // the id is non-empty too; a hidden id field is not checked.
            private void processDocumentChange(DocumentEvent e)
            {
                boolean idOk = true;
                if (idField.isVisible())
                    idOk = textLength(idField.getDocument()) > 0;
                boolean pwOk = textLength(passwordField.getDocument()) > 0;
                okButton.setEnabled(idOk && pwOk);
            }
            
            private int textLength(Document d)
            {
                int length = 0;
                try
                {
                    // Trimming means whitespace alone does not count, so an entry of three spaces
                    // gives length 0 and keeps OK disabled; a failed read also leaves 0.
                    length = d.getText(0, d.getLength()).trim().length();
                }
                catch (BadLocationException ex)
                {
                }
                return length;
            }
        };
        // One listener watches both documents so any edit in either field rechecks the OK state.
        idField.getDocument().addDocumentListener(docListener);
        passwordField.getDocument().addDocumentListener(docListener);
        // Keeps the prompt above other windows while it waits for input.
        setAlwaysOnTop( true );
        pack();
    }

    public String getTechnicianId() 
    {
        return idField.getText();
    }


    public String getTechnicianPassword() 
    {
        // Converts the field's character array to a String on each call.
        return new String( passwordField.getPassword() );
    }

    protected void showOwner()
    {
        if( null == owner )
            return;
        
        // Show the hidden owner frame off screen with no size so it stays out of view
    
       Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
       
        // The frame is placed past the bottom-right corner of the screen; on a 1920 by 1080 screen
        // it lands at x 2020, y 2080.
        owner.setLocation( d.width + 100, d.height + 1000 );
        owner.setSize( 0, 0 );
        // Showing the owner first gives the modal dialog a displayed owner, and toFront raises it
        // before the dialog appears.
        owner.setVisible( true );
        owner.toFront();
    }
    
    public boolean showDialog()
    {
        // If the dialog is already on screen it is only raised, and the current okClicked is
        // returned at once without waiting.
        if ( isShowing() ) 
        {
            toFront();
        } 
        else 
        {
            // center on the parent when there is no hidden owner frame
            if(null == owner && getParent() != null ) 
            {
                // With a caller-supplied parent the dialog centers on it; with the hidden owner
                // frame, which sits off screen, it centers on the screen instead.
                setLocationRelativeTo( getParent() );
            } 
            else 
            {
                setLocationRelativeTo( null );   
            }
            
            showOwner();
           
            // Clears any earlier password on each new showing; removing text runs the document
            // listener, which disables OK again.
            passwordField.setText(null);
            // The dialog is modal, so this call blocks until OK, Cancel or the window close hides
            // it.
            setVisible( true );
        }
        return okClicked;
    }
    

}
