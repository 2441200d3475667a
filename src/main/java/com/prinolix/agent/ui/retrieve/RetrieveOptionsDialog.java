/*
 * A modal dialog that asks how to retrieve the selected files. It shows the count and total size
 * of the selection, a choice between an alternate folder (optionally keeping the directory
 * structure) and the original location, and a rename-or-overwrite choice for conflicts. The
 * constructor builds every control, then runs updateOverwriteRadioEnabled and PreferenceSet before
 * pack, so the first display already reflects both the enablement rule and the server-side
 * preference. showDialog blocks until OK or Cancel hides the dialog; the caller then reads the
 * choices through the is/get accessors.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.FileSizeFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class RetrieveOptionsDialog extends JDialog
{
    /**
     * Resource keys passed to UIContext to look up the dialog's title, labels, button texts and
     * error messages.
     */
    public static final String TITLE = "retrieve.options.title";
    public static final String SELECTED = "retrieve.options.selected";
    public static final String OPTIONS = "retrieve.options.options";
    public static final String WHERE = "retrieve.options.where";
    public static final String CONFLICT = "retrieve.options.conflict";
    public static final String NOCONFLICT = "retrieve.options.noconflict";
    public static final String NUMFILES = "retrieve.options.numfiles";
    public static final String ALTERNATE = "retrieve.options.alternate";
    public static final String BROWSE = "retrieve.options.browse";
    public static final String MAINTAIN = "retrieve.options.maintain";
    public static final String ORIGINAL = "retrieve.options.original";
    public static final String RENAME = "retrieve.options.rename";
    public static final String OVERWRITE = "retrieve.options.overwrite";
    public static final String RETRIEVE = "retrieve";
    public static final String CANCEL = "cancel";
    public static final String HELP = "help";
    public static final String HELP_ID = "retrieve.options";
    
    public static final String INVALID_DIR = "retrieve.options.invalid.directory";
    public static final String INVALID_DIR_MSG = "retrieve.options.invalid.directory.msg";
    
    public static final String PREFERNCESET_ERROR = "retrieve.preference.set.error";

    /**
     * whereGroup makes the alternate-folder and original-folder radios mutually exclusive;
     * conflictGroup does the same for rename and overwrite.
     */
    private ButtonGroup whereGroup = new ButtonGroup();
    private ButtonGroup conflictGroup = new ButtonGroup();

    private JTextField alternateFolder;
    private JRadioButton alternateFolderRadio;
    private JRadioButton originalFolderRadio;
    private JRadioButton renameRadio;
    private JRadioButton overwriteRadio;
    private JCheckBox keepDirectories;

    /**
     * Lets the anonymous button listeners reach the dialog to hide it.
     */
    private JDialog thisDialog;
    /**
     * Set only by the OK listener after the folder check passes, so Cancel or closing the window
     * leaves it false.
     */
    private boolean okClicked = false;

    public RetrieveOptionsDialog( CNSSelectionStatus fileInfo, boolean showConflictOptions )
    {
        // The top component is cast to JFrame as the owner, and the true flag makes the dialog
        // modal, which is what lets showDialog block until the dialog is hidden.
        super(( JFrame )UIContext.getInstance().getTopComponent(), true );

        thisDialog = this;
        setResizable( false );
        setTitle( UIContext.getInstance().getMessage( TITLE ));

        getContentPane().setLayout( new BorderLayout());

        // We add this panel so there's some room above the "Selected" section
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout( new BoxLayout( centerPanel, BoxLayout.Y_AXIS ));
        // The 10-pixel top inset is the room above the "Selected" section.
        centerPanel.setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0 ));
        getContentPane().add( centerPanel, BorderLayout.CENTER );

        // Create the "Selected:" panel
        JPanel selectedPanel = new JPanel();
        selectedPanel.setLayout( new BoxLayout( selectedPanel, BoxLayout.Y_AXIS ));
        Border space = BorderFactory.createEmptyBorder( 5, 10, 0, 0 );
        // A titled separator plus an empty inset forms the section heading, and the same text is
        // set as its accessible name for screen readers.
        Border line = new TitledSeparatorBorder( UIContext.getInstance().getMessage( SELECTED ));
        (( TitledSeparatorBorder )line ).getAccessibleContext().setAccessibleName(
            UIContext.getInstance().getMessage( SELECTED ));
        selectedPanel.setBorder( BorderFactory.createCompoundBorder( line, space ));
        selectedPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        selectedPanel.setFocusable(true);
        
        centerPanel.add( selectedPanel );

        // Create the "#Files (Size)" panel
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout( new BoxLayout( labelPanel, BoxLayout.X_AXIS ));
        labelPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        selectedPanel.add( labelPanel );

        JLabel filesLabel = new JLabel();
        labelPanel.setFocusable(true);
        filesLabel.setFocusable(true);
        // The file count gets locale grouping (1234 becomes "1,234" in an English locale) and the
        // size goes through FileSizeFormat; they fill the NUMFILES label pattern as arguments 0
        // and 1.
        Object[] fileArgs =
        {
            NumberFormat.getInstance().format( fileInfo.getNFilesSelected()),
                FileSizeFormat.format( fileInfo.getNSizeSelected())
        };
        filesLabel.setText( MessageFormat.format(
            UIContext.getInstance().getLabel( NUMFILES ), fileArgs ));
        labelPanel.add( filesLabel );
        labelPanel.add( Box.createHorizontalGlue());

        // Add some space below
        centerPanel.add( Box.createVerticalStrut( 10 ));

        // Create the "Options" section
        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout( new BoxLayout( optionsPanel, BoxLayout.Y_AXIS ));
        space = BorderFactory.createEmptyBorder( 5, 10, 0, 0 );
        line = new TitledSeparatorBorder( UIContext.getInstance().getMessage( OPTIONS ));
        (( TitledSeparatorBorder )line ).getAccessibleContext().setAccessibleName(
            UIContext.getInstance().getMessage( OPTIONS ));
        optionsPanel.setBorder( BorderFactory.createCompoundBorder( line, space ));
        optionsPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        optionsPanel.setFocusable(true);

        JLabel whereLabel = new JLabel();
        whereLabel.setFocusable(true);
        optionsPanel.add( whereLabel );
        whereLabel.setText( UIContext.getInstance().getMessage( WHERE ));

        optionsPanel.add( Box.createVerticalStrut( 5 ));

        alternateFolderRadio = new JRadioButton();
        // The alternate folder is the default location; PreferenceSet may switch it to the
        // original folder.
        alternateFolderRadio.setSelected( true );
        whereGroup.add( alternateFolderRadio );
        UIContext.getInstance().setupButtonFromBundle( alternateFolderRadio, ALTERNATE );
        // Any state change of this radio, including losing selection when the original folder is
        // picked, re-runs the overwrite enablement rule.
        alternateFolderRadio.addChangeListener( new ChangeListener()
            {
                public void stateChanged( ChangeEvent e )
                {
                    updateOverwriteRadioEnabled();
                }
            });
        optionsPanel.add( alternateFolderRadio );

        // Put the Alternate folder spec row into a panel, indented a bit
        JPanel editPanel = new JPanel();
        editPanel.setLayout( new BoxLayout( editPanel, BoxLayout.X_AXIS ));
        editPanel.setBorder( BorderFactory.createEmptyBorder( 0, 20, 0, 0 ));
        editPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
        optionsPanel.add( editPanel );

        alternateFolder = new JTextField();
        alternateFolder.setPreferredSize( new Dimension( 200, 20 ));
        String defaultFolder = "";
        // Product type 1 starts the folder field at the user's home directory; every other type
        // starts at the file system view's default directory.
        if( UIContext.getInstance().getProductType() == 1 )
        {
        	defaultFolder = FileSystemView.getFileSystemView().getHomeDirectory().getPath();
        }
        else
        {
        	defaultFolder = FileSystemView.getFileSystemView().getDefaultDirectory().getPath();        	
        }
        alternateFolder.setText(defaultFolder);
        editPanel.add( alternateFolder );
        editPanel.add( Box.createHorizontalStrut( 5 ));

        final JButton browseButton = new JButton();
        editPanel.add( browseButton );
        UIContext.getInstance().setupButtonFromBundle( browseButton, BROWSE );
        browseButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    JFileChooser fc = new JFileChooser();
                    // The chooser accepts only directories; if it is cancelled, the text field
                    // keeps its previous value.
                    fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
                    int returnVal = fc.showSaveDialog( UIContext.getInstance().getTopComponent());
                    if ( returnVal == JFileChooser.APPROVE_OPTION )
                    {
                        File file = fc.getSelectedFile();
                        alternateFolder.setText( file.getPath());
                    }
                }
            });

        optionsPanel.add( Box.createVerticalStrut( 5 ));

        keepDirectories = new JCheckBox();
        keepDirectories.setBorder( BorderFactory.createEmptyBorder( 0, 20, 0, 0 ));
        UIContext.getInstance().setupButtonFromBundle( keepDirectories, MAINTAIN );
        keepDirectories.setSelected( false );
        // The action listener covers user clicks, since the overwrite rule depends on whether this
        // box is checked.
        keepDirectories.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    updateOverwriteRadioEnabled();
                }
            });
        // Also re-runs the overwrite rule whenever the checkbox is enabled or disabled by the
        // original-folder listener.
        keepDirectories.addPropertyChangeListener( "enabled", new PropertyChangeListener()
            {
                public void propertyChange( PropertyChangeEvent e )
                {
                    updateOverwriteRadioEnabled();
                }
            });
        optionsPanel.add( keepDirectories );

        optionsPanel.add( Box.createVerticalStrut( 5 ));

        originalFolderRadio = new JRadioButton();
        whereGroup.add( originalFolderRadio );
        UIContext.getInstance().setupButtonFromBundle( originalFolderRadio, ORIGINAL );
        originalFolderRadio.addChangeListener( new ChangeListener()
            {
                public void stateChanged( ChangeEvent e )
                {
                    // Picking the original folder disables the folder field, Browse button and
                    // keep-directories box without clearing them, so getAlternatePath and
                    // isKeepDirectories still return their last values.
                    boolean enable = !originalFolderRadio.isSelected();
                    keepDirectories.setEnabled( enable );
                    alternateFolder.setEnabled( enable );
                    browseButton.setEnabled( enable );
                    updateOverwriteRadioEnabled();
                }
            });
        optionsPanel.add( originalFolderRadio );

        optionsPanel.add( Box.createVerticalStrut( 10 ));

        // When conflict options are not shown, the rename/overwrite radio buttons
        // are hidden and the label shows a "conflicts ignored" message instead.
        final JLabel conflictLabel = new JLabel();
        optionsPanel.add( conflictLabel );
        conflictLabel.setText( UIContext.getInstance().getMessage( CONFLICT ));

        optionsPanel.add( Box.createVerticalStrut( 5 ));

        renameRadio = new JRadioButton();
        renameRadio.setSelected( true );
        conflictGroup.add( renameRadio );
        UIContext.getInstance().setupButtonFromBundle( renameRadio, RENAME );
        optionsPanel.add( renameRadio );

        overwriteRadio = new JRadioButton();
        conflictGroup.add( overwriteRadio );
        UIContext.getInstance().setupButtonFromBundle( overwriteRadio, OVERWRITE );
        optionsPanel.add( overwriteRadio );

        // When conflict options are hidden, the radios keep their selection, which
        // isReplaceExisting still reports; the label instead shows the NOCONFLICT text rendered as
        // HTML and is made focusable so it can be reached by keyboard.
        if ( !showConflictOptions )
        {
            renameRadio.setVisible( false );
            overwriteRadio.setVisible( false );
            conflictLabel.setText( "<html>"
                + UIContext.getInstance().getMessage( NOCONFLICT ) + "</html>" );
            conflictLabel.setFocusable(true);
        }

        centerPanel.add( optionsPanel );

        // Add the main buttons
        JPanel southPanel = new JPanel();
        // The separator and button row stack vertically at the bottom, with the buttons
        // right-aligned 10 pixels apart.
        southPanel.setLayout( new BoxLayout( southPanel, BoxLayout.Y_AXIS ));
        getContentPane().add( southPanel, BorderLayout.SOUTH );
        southPanel.add( new JSeparator());

        JPanel buttonPanel = new JPanel();
        FlowLayout buttonLayout = new FlowLayout();
        buttonLayout.setHgap( 10 );
        buttonLayout.setAlignment( FlowLayout.RIGHT );
        buttonPanel.setLayout( buttonLayout );
        southPanel.add( buttonPanel );

        JButton okButton = new JButton();
        buttonPanel.add( okButton );
        okButton.setAlignmentX( Component.RIGHT_ALIGNMENT );
        UIContext.getInstance().setupButtonFromBundle( okButton, RETRIEVE );
        okButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    // Only the alternate folder is checked: the path must exist and be a
                    // directory, otherwise an error is shown and the dialog stays open with
                    // okClicked still false.
                    if( alternateFolderRadio.isSelected() )
                    {
                        String folderName = alternateFolder.getText();
                        File targetDirectory = new File( folderName );
                        if( !targetDirectory.exists() || !targetDirectory.isDirectory() )
                        {
                            UIContext.getInstance().displayError( INVALID_DIR, INVALID_DIR_MSG );
                            return;
                        }
                    }
                    okClicked = true;
                    thisDialog.setVisible( false );
                }
            });
        buttonPanel.add( okButton );
        // Pressing Enter in the dialog triggers Retrieve, including the folder check.
        getRootPane().setDefaultButton( okButton );

        JButton cancelButton = new JButton();
        buttonPanel.add( cancelButton );
        cancelButton.setAlignmentX( Component.RIGHT_ALIGNMENT );
        UIContext.getInstance().setupButtonFromBundle( cancelButton, CANCEL );
        cancelButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    // Cancel only hides the dialog, so showDialog returns false.
                    thisDialog.setVisible( false );
                }
            });
        buttonPanel.add( cancelButton );

        JButton helpButton = new JButton();
        buttonPanel.add( helpButton );
        helpButton.setAlignmentX( Component.RIGHT_ALIGNMENT );
        UIContext.getInstance().setupButtonFromBundle( helpButton, HELP );
        // The help button gets no action listener here; UIContext maps it to the HELP_ID topic.
        UIContext.getInstance().mapToHelpId( helpButton, HELP_ID );
        buttonPanel.add( helpButton );

        // Applies the rule to the starting state: alternate folder selected and keep-directories
        // unchecked, so overwrite starts disabled with rename selected.
        updateOverwriteRadioEnabled();
        
        // Runs after the controls and listeners exist, because selecting radios here fires those
        // listeners.
        PreferenceSet(); 

        // Sizing happens last so the preferred size covers the hidden radios and the final label
        // text.
        pack();
    }

    public boolean isUseAlternatePath()
    {
        return alternateFolderRadio.isSelected();
    }

    public String getAlternatePath()
    {
        // Returns the raw field text even when the original folder is chosen; callers check
        // isUseAlternatePath first.
        return alternateFolder.getText();
    }

    public boolean isKeepDirectories()
    {
        return keepDirectories.isSelected();
    }

    public boolean isReplaceExisting()
    {
        // True only if the overwrite radio is selected, whether or not it is visible or enabled.
        return overwriteRadio.isSelected();
    }

    /**
     * Show the dialog window.
     *
     * @return true if the user selected OK, otherwise false
     */
    public boolean showDialog()
    {
        setLocationRelativeTo( UIContext.getInstance().getTopComponent());
        // Because the dialog is modal, this call returns only after OK or Cancel hides it, and
        // okClicked then holds the answer.
        setVisible( true );
        return okClicked;
    }

    private void updateOverwriteRadioEnabled()
    {
        // Overwrite is disabled only for an alternate folder without kept directories. For
        // example, alternate with keep unchecked disables it and forces rename; alternate with
        // keep checked, or the original folder, enables it.
        boolean disable = alternateFolderRadio.isSelected() && !keepDirectories.isSelected();
        overwriteRadio.setEnabled( !disable );
        if ( !overwriteRadio.isEnabled())
        {
            // Forcing rename keeps the conflict group from holding a selected but disabled
            // overwrite choice.
            renameRadio.setSelected( true );
        }
    }

    //
    // A class that filters out all but writable directories
    //
    private class WritableDirFilter extends FileFilter
    {
        @Override
        public boolean accept( File f )
        {
            // Accepts a file only if it is a directory that the current process can write to.
            return f.isDirectory() && f.canWrite();
        }

        @Override
        public String getDescription()
        {
            return "Writable Directories";
        }
    }

    /**
    *sets the default radio buttons based on the retrieve preferences option
    */
   private void PreferenceSet()
   {
   	try
       {
           // Asks the retrieve service over RPC whether the retrieve preference is set; if so the
           // defaults become original folder, overwrite and keep directories.
           RetrieveService rs = Services.getInstance().getRetrieveService();
    	   if( rs.isRetrievePreferenceSet() )
    	   {
       		// Selecting the original folder first fires its listener, which disables the folder
       		// controls and enables overwrite before overwrite is selected.
       		originalFolderRadio.setSelected( true );
    		   overwriteRadio.setSelected( true );
    		   keepDirectories.setSelected( true );
    	   }
       }
       catch( RemoteException re )
       {
           // On an RPC failure an error is shown and the constructor's defaults stay in place.
           UIContext.getInstance().displayError( PREFERNCESET_ERROR, re );
       }      
   }
}
