package com.prinolix.util.ui;

import com.prinolix.agent.ui.brand.Brand;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

//Notification dialog built from an icon, a title, a message and a list of buttons instead of just a panel.
public class StandardNotificationDialog  extends ModalDialog
{
    /**
     * Hiding goes through showDialog(false), so the dialog is hidden later on the event thread
     * rather than before this returns.
     */
    public void closeDialog()
    {
        showDialog( false );
    }

    
    private Icon dialogIcon = null;                      //The icon of your choice
    private Component centeringComponent = null;         //The component to center this dialog around
    private List<JButton> dialogButtons = null;          //List of JButton of your choice
    private String dialogTitle = null;                   //Title of your choice
    private String dialogMessage = null;                 //Message of your choice
    private int dialogWidth = 250;
    private JPanel messagePanel = null;
    private JPanel panel = null;
    
    public StandardNotificationDialog( JDialog parent )
    {
        super( parent, Brand.getInstance().getProductName() );          //Standard constructor to create the modal dialog and pass the product name to the dialog's title
        // Icon, buttons, title and message all start null, so the setters must be called before
        // showDialog or the text reads "null".
        init( null, null, null, null, null, dialogWidth );   
    }
    
    public StandardNotificationDialog( Frame parent )
    {
        super( parent, Brand.getInstance().getProductName() );          //Standard constructor to create the modal dialog and pass the product name to the dialog's title
        init( null, null, null, null, null, dialogWidth );   
    }
    
    public StandardNotificationDialog( Frame parent, Icon icon, List<JButton> buttons, String title, String message )
    {
        this( parent, (Component) null, icon, buttons, title, message );
    }
    
    public StandardNotificationDialog( JDialog parent, Icon icon, List<JButton> buttons, String title, String message )
    {
        this( parent, (Component) null, icon, buttons, title, message );
    }
    
    public StandardNotificationDialog( JDialog parentComponent, Component component, Icon icon, List<JButton> buttons, String title, String message )
    {
        this( parentComponent, component, icon, buttons, title, message, 250 );
    }
    
    public StandardNotificationDialog( Frame parentComponent, Component component, Icon icon, List<JButton> buttons, String title, String message )
    {
        this( parentComponent, component, icon, buttons, title, message, 250 );
    }
    
    public StandardNotificationDialog( Frame parent, Component component, Icon icon, List<JButton> buttons, String title, String message, int requestedWidth )
    {
        super( parent, Brand.getInstance().getProductName() );                      
        init( icon, component, buttons, title, message, requestedWidth );
    }
    
    public StandardNotificationDialog( JDialog parent, Component component, Icon icon, List<JButton> buttons, String title, String message, int requestedWidth )
    {
        super( parent, Brand.getInstance().getProductName() );          
        init( icon, component, buttons, title, message, requestedWidth );
    }
    
    private void init( Icon icon, Component component, List<JButton> buttons, String title, String message, int requestedWidth)
    {
        dialogIcon = icon;
        dialogWidth = requestedWidth;
        centeringComponent = component;
        dialogButtons = buttons;
        dialogTitle = title;
        dialogMessage = message;
        messagePanel = null;
        
        if ( icon instanceof ImageIcon )
        {
            //We don't want to set a screen reader on the icon as we need it to tell the name of the dialog..
            ((ImageIcon)icon).setDescription( null );
        }
        
        // Each init adds one listener, so the window close button ends up in closeDialog like any
        // other close.
        actionForWindowsClose();
    }
    
    private void actionForWindowsClose()
    {
        addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosing( WindowEvent we )
            {
                closeDialog();
            }
        } );     
    }
    
    @Override
    public String getUniqueId() 
    {
        // The id is the title and message joined with no separator, so title "ab" with message "c"
        // gives the same id as "a" with "bc", and a null part becomes the text "null".
        return (dialogTitle + dialogMessage);
    }

    public void showDialog( boolean state ) 
    {
        if( true == state )
        {
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            setResizable( false );
            
            panel = createPanelWithIcon( dialogIcon );                  //Create the panel and return it. Some parts will be filled in later. Keeping it here in case we want the panel returned so we can mess with it. 
            panel.add( createButtonsPanel( dialogButtons ), BorderLayout.SOUTH );
            
            // Once built or set, messagePanel is kept, so later changes to title, message or width
            // are not shown unless setMessagePanel(null) is called first.
            if( null == messagePanel )                                          //If the messagePanel has been passed to us then use it, otherwise create the generic one.
            {                                                                   //This is where we build the dialog.
                messagePanel = createMessagePanel( buildMessage(), dialogWidth );
            }
            
            panel.add( messagePanel, BorderLayout.EAST ); 
            
            getContentPane().add( panel );
            // This first pack lays out the label at its real width, so the wrapped text height it
            // reports next is correct.
            pack();
                        
            // Labels are resized to their wrapped text height only after packing; moving this
            // before the first pack would size them from an unlaid-out state.
            parsePanelsForLabels( messagePanel );
            
            getRootPane().revalidate();                                         //This will resize the dialog after the label text is changed
            // The second pack fits the dialog to the corrected label heights.
            pack();
            setLocationRelativeTo( centeringComponent );                          //Center the dialog around the component it is meant to be around
            
            // This method never calls setVisible(true) itself; the dialog becomes visible only
            // through the sequencer it is registered with.
            ModalDialogSequencer.getInstance().registerDialog( this );  


        }
        else
        {
            // Hiding is queued on the event thread, so the dialog is still visible when this
            // method returns.
            SwingUtilities.invokeLater( new Runnable()
            {
                public void run() 
                {
                    setVisible( false );
                }
            } );
            
        }
    }
    
    //Same as showDialog() but sets the visibility directly instead of going through the dialog sequencer.
    public void showDialogNoDelay( boolean state ) 
    {
        if( true == state )
        {
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            setResizable( false );
            
            panel = createPanelWithIcon( dialogIcon );                  //Create the panel and return it. Some parts will be filled in later. Keeping it here in case we want the panel returned so we can mess with it. 
            panel.add( createButtonsPanel( dialogButtons ), BorderLayout.SOUTH );
            
            if( null == messagePanel )                                          //If the messagePanel has been passed to us then use it, otherwise create the generic one.
            {                                                                   //This is where we build the dialog.
                messagePanel = createMessagePanel( buildMessage(), dialogWidth );
            }
            
            panel.add( messagePanel, BorderLayout.EAST ); 
            
            getContentPane().add( panel );
            pack();
                        
            parsePanelsForLabels( messagePanel );
            
            getRootPane().revalidate();                                         //This will resize the dialog after the label text is changed
            pack();
            setLocationRelativeTo( centeringComponent );                          //Center the dialog around the component it is meant to be around
        }
        
        // Unlike showDialog, hiding here happens immediately on the calling thread.
        setVisible( state );
    }
    
    // We need to size each label for the amount of text it uses.
    private void parsePanelsForLabels(JPanel panel)
    {
        int count = panel.getComponentCount();
        
        for( int ic = 0; ic < count; ic++ )
        {
            Component component = panel.getComponent( ic );
            if ( component instanceof JPanel )
            {
                // Nested panels are walked first at any depth, then revalidated and their parent
                // invalidated so the next pack picks up the new label sizes.
                parsePanelsForLabels((JPanel)component);
                ((JPanel)component).revalidate();
                component.getParent().invalidate();
                continue;
            }
            LineWrapLabel label;
            if ( component instanceof LineWrapLabel )
            {
                label = (LineWrapLabel)component;
                
                java.awt.Rectangle rect = label.getCharacterBounds(0);
                rect = label.getTextRectangle();
                // When no text rectangle is available the label keeps the preferred size it
                // already had.
                if( null != rect )
                {
                    int h = (int)rect.getHeight();
                    // Width is kept as set in createMessagePanel; only the height follows the
                    // wrapped text.
                    label.setPreferredSize(new Dimension(label.getPreferredSize().width, h));
                }
                
                component.invalidate();
            }
           
        }
    }
    
    private String buildMessage()
    {
        // Title and message are placed into the HTML as they are, so markup in either is rendered
        // and a null shows as "null".
        String message = "<html><b>" + dialogTitle + "</b><br><br>" + dialogMessage + "</html>";
        return message;
    }
    
    public static JPanel createPanelWithIcon( Icon icon ) 
    {
        JPanel aPanel = new JPanel();
        aPanel.setLayout( new BorderLayout() );
        
        JPanel iconPanel = new JPanel();
        iconPanel.setLayout( new BorderLayout() );
        // Padding is on the top and left only, keeping the icon in the upper left corner next to
        // the message.
        iconPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 0 ) );
        
        JLabel iconLabel =new JLabel( icon );
        iconPanel.add( iconLabel, BorderLayout.NORTH );
        aPanel.add( iconPanel, BorderLayout.WEST );
        return aPanel;
    }

    private JPanel createMessagePanel( String message, int width )
    {
        JPanel messagePanel = new JPanel();
        LineWrapLabel textLabel = new LineWrapLabel();
        messagePanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 20 ) );
        textLabel.setText( message );
        // The width is fixed to the requested value, 250 by default, while the height is corrected
        // after packing.
        textLabel.setPreferredSize( new Dimension( width, textLabel.getPreferredSize().height ) ); 
        messagePanel.add( textLabel );
        return messagePanel; 
               
    }
    
    protected JPanel createMessagePanel( int width )
    {
        return createMessagePanel( buildMessage(), width );
    }
    
    public static JPanel createButtonsPanel( List<JButton> buttonList )
    {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout( new BorderLayout() );
        
        buttonsPanel.setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0 ) );
        buttonsPanel.setOpaque(false);

        JPanel buttons = new JPanel();
        buttons.setLayout( new FlowLayout() );
        
        // A null list gives a button row with only the separator and no buttons.
        if( null != buttonList )
        {
            for( JButton button : buttonList )
            {
                buttons.add( button );
            }
        }
        buttonsPanel.add( new JSeparator(), BorderLayout.NORTH );
        buttonsPanel.add( buttons, BorderLayout.EAST );
        return buttonsPanel; 
    }

    public List<JButton> getDialogButtons() 
    {
        return dialogButtons;
    }

    public void setDialogButtons( List<JButton> buttons ) 
    {
        this.dialogButtons = buttons;
    }
    
    public void addButton( JButton button )
    {
        // This adds to the caller's list itself and throws NullPointerException when no list was
        // given.
        this.dialogButtons.add( button );
    }

    public Component getCenteringComponent() 
    {
        return centeringComponent;
    }

    public void setCenteringComponent( Component component ) 
    {
        this.centeringComponent = component;
    }

    public void setMessagePanel( JPanel panel )
    {
        this.messagePanel = panel;
    }
    
    public int getDialogWidth() 
    {
        return dialogWidth;
    }

    public void setDialogWidth( int width ) 
    {
        this.dialogWidth = width;
    }
    
    public String getMessage() 
    {
        return dialogMessage;
    }

    public void setMessage( String message ) 
    {
        this.dialogMessage = message;
    }
    
    public Icon getDialogIcon() 
    {
        return dialogIcon;
    }

    public void setDialogIcon( Icon icon ) 
    {
        this.dialogIcon = icon;
    }
    
    public String getDialogTitle() 
    {
        return dialogTitle;
    }

    public void setDialogTitle( String title ) 
    {
        this.dialogTitle = title;
    }
        
}
