package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.CNSFolderInfo;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.util.StringUtils;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 *
 * This is the main Object/Panel which starts the Folder Tree/Folder Content UI. It implements the
 * TreeTableListener interface because the Tree and Table must be synchronized.
 *
 */
public class TreeTable extends JPanel implements TreeTableListener
//-----------------------------------------------------------------------------
{
    private static final String UNLOCKED_SELECTED_TITLE = "folder.unlocked.selected.title";
    private static final String UNLOCKED_SELECTED_MSG = "folder.unlocked.selected.msg";
    private static final String UNLOCKED_DESELECTED_TITLE = "folder.unlocked.deselected.title";
    private static final String UNLOCKED_DESELECTED_MSG = "folder.unlocked.deselected.msg";
    private static final String UNLOCKED_COMMON_MSG = "folder.unlocked.common.msg";

    private static final String UNLOCKED_SELECTED_HELPID = "backupset.unlock.add";
    private static final String UNLOCKED_DESELECTED_HELPID = "backupset.unlock.remove";

    private static final String CLOSE = "close";
    private static final String HELP = "help";

    private FolderTree m_tree;
    private JTable m_table;
    private List<TreeTableListener> m_listeners;
    private TreeTableModel m_model;
    private TransferService m_service;
    private TransferModel m_transferModel;
    private FolderNode m_currentTableNode;
    private FindOptionsPanel m_findPanel;
    private boolean m_selectionIsLocked;

    private String tabType = "backuptab";

    /**
     * Constructor
     *
     * @param service
     * @param xferModel
     * @param treeName
     * @param isLocked
     * @param tabType
     */
    public TreeTable(TransferService service, TransferModel xferModel, String treeName, boolean isLocked, String tabType)
    {
        super( new BorderLayout() );

        this.tabType = tabType;

        m_service = service;
        // The model keeps this TreeTable and calls getTree() during reloads, so no reload may
        // happen before setupTree() has run.
        m_model = new TreeTableModel( service, this, isLocked );

        m_transferModel = xferModel;
        m_listeners = new ArrayList<TreeTableListener>();
        m_selectionIsLocked = isLocked;

        setupTree();
        setupTable();

        JScrollPane lScroll = new JScrollPane( m_tree );
        JScrollPane rScroll = new JScrollPane( m_table );

        // Remove the border from the scroll panes
        lScroll.setBorder( BorderFactory.createEmptyBorder() );
        rScroll.setBorder( BorderFactory.createEmptyBorder() );

        JPanel leftPanel = new JPanel( new BorderLayout() );

        JLabel headerLabel = new JLabel( treeName );
        headerLabel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder( 1, 5, 1, 5 ) ) );

        leftPanel.add( headerLabel, BorderLayout.NORTH );
        leftPanel.add( lScroll, BorderLayout.CENTER );

        // add the find panel to the right of this panel
        JPanel rightPanel = new JPanel( new BorderLayout() );

        // Add the find panel to the North of the panel
        m_findPanel = new FindOptionsPanel( m_service, this );
        m_findPanel.setVisible( false ); // Not open yet
        // Listeners run in registration order, so the find panel sees a node selection before
        // TreeTable clears and refills the table.
        addListener( m_findPanel ); // listening to the actual file table
        rightPanel.add( m_findPanel, BorderLayout.NORTH );

        // add the table to the center
        rightPanel.add( rScroll, BorderLayout.CENTER );

        JSplitPane splitter = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel );

        int dividerLocation = 180;
        splitter.setDividerLocation( dividerLocation );

        add( splitter, BorderLayout.CENTER );

        // Registered after the find panel, so TreeTable reacts to every event last. The check
        // actions themselves run only because this instance is in the listener list.
        addListener( this );
    }

    /**
     * Add a treetablelistener
     *
     * @param listener
     */
    public void addListener( TreeTableListener listener )
    // -------------------------------------------------------------------------
    {
        m_listeners.add( listener );
    }

    /**
     * Remove a tree table listener
     *
     * @param listener
     */
    public void removeListener( TreeTableListener listener )
    // -------------------------------------------------------------------------
    {
        m_listeners.remove( listener );
    }

    /**
     * Notify all listeners of a node selection event
     *
     * @param node
     */
    protected void fireNodeSelectionEvent( FolderNode node )
    // -------------------------------------------------------------------------
    {
        for ( TreeTableListener listener : m_listeners )
        {
            // The table was built with the TreeTableModel, and this cast expects its table model
            // to be a FileTableModel.
            listener.onNodeSelection( node, (FileTableModel) m_table.getModel() );
        }
    }

    /**
     * Notify all listeners of a tree node check action event
     *
     * @param node
     */
    protected void fireNodeCheckActionEvent( FolderNode node )
    // -------------------------------------------------------------------------
    {
        for ( TreeTableListener listener : m_listeners )
        {
            listener.onNodeCheckAction( node );
        }
        // Repainted once, after every listener has run.
        m_tree.repaint();
    }

    /**
     * Notify all listeners of a table item check action event
     *
     * @param node
     */
    protected void fireItemCheckActionEvent( Node node )
    // -------------------------------------------------------------------------
    {
        for ( TreeTableListener listener : m_listeners )
        {
            listener.onItemCheckAction( node );
        }
        m_table.repaint();
    }

    /**
     * Notify all listeners of a table item action (user opened an item in the table)
     *
     * @param node
     */
    protected void fireItemActionEvent( Node node )
    // -------------------------------------------------------------------------
    {
        for ( TreeTableListener listener : m_listeners )
        {
            listener.onItemAction( node );
        }
    }

    /**
     * Initialize the table component
     */
    private void setupTable()
    // -------------------------------------------------------------------------
    {
        m_table = new FileTable( m_model );

        // Needed for cell tooltips to appear on hover.
        ToolTipManager.sharedInstance().registerComponent( m_table );

        m_table.setDefaultRenderer( Date.class, new DateRenderer() ); // for the
        // date
        // column
        m_table.setDefaultRenderer( BigInteger.class, new FileSizeRenderer() ); // for
        // the
        // File
        // Size
        // column's text representation
        TreeLabelRenderer renderer = new TreeLabelRenderer( this );
        m_table.setDefaultRenderer( Node.class, renderer );

        // Set up the check box's column.
        FileTableModel FileModel = (FileTableModel) m_table.getModel();
        int nChkBoxColumn = FileModel.getCheckBoxColumnIndex();

        // Minimum and maximum widths both equal the renderer width and resizing is off, so the
        // checkbox column never changes size.
        TableColumn CheckBoxColumn = m_table.getColumnModel().getColumn( nChkBoxColumn );
        final CheckBoxCellRenderer chkboxrenderer = new CheckBoxCellRenderer( this, tabType );
        CheckBoxColumn.setCellRenderer( chkboxrenderer );
        CheckBoxColumn.setMinWidth( chkboxrenderer.getWidth() );
        CheckBoxColumn.setMaxWidth( chkboxrenderer.getWidth() );
        CheckBoxColumn.setResizable( false );

        m_table.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked( MouseEvent me )
            // -----------------------------------------------------------------
            {
                // Uses the selected row rather than the row under the pointer; JTable has already
                // selected the row on mouse press. -1 means nothing is selected.
                int selectedIndex = m_table.getSelectedRow();
                if ( selectedIndex == -1 ) return;

                // Column 0 holds the Node itself.
                Node node = (Node) m_table.getModel().getValueAt( selectedIndex, 0 );
                java.awt.Point p = me.getPoint();
                FileTableModel FileModel = (FileTableModel) m_table.getModel();

                // A click inside the checkbox toggles even on a double click; any other double or
                // triple click opens the row.
                if ( chkboxrenderer.isInCheckbox( p ) )
                {
                    fireItemCheckActionEvent( node );
                }
                else if ( me.getClickCount() >= 2 )
                {
                    // If they double-click anywhere in the row, then we show the contents
                    fireItemActionEvent( node );
                }
            }
        } );

        m_table.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent ke )
            // -----------------------------------------------------------------
            {
                // Key listeners run before the table's key bindings, so this reads the row that
                // was selected when the key was pressed.
                int selectedIndex = m_table.getSelectedRow();
                if ( selectedIndex == -1 ) return;

                Node node = (Node) m_table.getModel().getValueAt( selectedIndex, 0 );
                if ( ke.getKeyCode() == KeyEvent.VK_SPACE )
                {
                    fireItemCheckActionEvent( node );
                }
                else if ( ke.getKeyCode() == KeyEvent.VK_ENTER )
                {
                    fireItemActionEvent( node );
                }
            }
        } );
    }

    /**
     * Initialize the FolderTree component
     */
    private void setupTree()
    // -------------------------------------------------------------------------
    {
        m_tree = new FolderTree( m_model );
        // add the component to the tooltip manager so that tiptext is shown on hover
        ToolTipManager.sharedInstance().registerComponent( m_tree );

        // Lets setSelectionPath() open collapsed ancestors when syncing from a path or the table.
        m_tree.setExpandsSelectedPaths( true);
        // Single selection keeps getLastSelectedPathComponent() pointing at the one folder shown
        // in the table.
        m_tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

        final TreeFolderRenderer renderer = new TreeFolderRenderer( m_tree, tabType );
        m_tree.setCellRenderer( renderer );

        m_tree.addTreeSelectionListener( new TreeSelectionListener()
        {
            public void valueChanged( TreeSelectionEvent e )
            // -------------------------------------------------------------
            {
                Object node = m_tree.getLastSelectedPathComponent();
                // Null when the selection has just been cleared.
                if ( node == null ) return;

                fireNodeSelectionEvent( (FolderNode) node );
            }
        } );

        m_tree.addTreeExpansionListener( new TreeExpansionListenerImpl( m_tree ) );

        m_tree.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mousePressed( MouseEvent me )
            // -----------------------------------------------------------------
            {
                java.awt.Point clickPoint = me.getPoint();
                TreePath selPath = m_tree.getPathForLocation( clickPoint.x, clickPoint.y );
                if ( selPath == null ) return;

                FolderNode node = (FolderNode) selPath.getLastPathComponent();
                if ( node == null ) return;

                Rectangle rect = m_tree.getPathBounds( selPath );

                java.awt.Point p = me.getPoint();
                // Makes the point relative to the row's bounds, since the renderer's checkbox test
                // works in cell coordinates.
                p.translate( -rect.x, -rect.y );

                if ( renderer.isInCheckbox( p ) ) fireNodeCheckActionEvent( node );
            }
        } );

        m_tree.addKeyListener( new KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent ke )
            // -----------------------------------------------------------------
            {
                TreePath selPath = m_tree.getSelectionPath();
                if ( selPath == null ) return;

                FolderNode node = (FolderNode) selPath.getLastPathComponent();
                if ( node == null ) return;

                // Space in the tree goes through the node check path, like a checkbox click, so the
                // lock check and locked-folder warning of onNodeCheckAction() apply.
                if ( ke.getKeyCode() == KeyEvent.VK_SPACE ) fireNodeCheckActionEvent( node );
            }
        } );
    }

    /**
     * Return the current table
     *
     * @return
     */
    public JTable getTable()
    // -------------------------------------------------------------------------
    {
        return m_table;
    }

    /**
     * Return the current FolderTree
     *
     * @return
     */
    public FolderTree getTree()
    // -------------------------------------------------------------------------
    {
        return m_tree;
    }

    /**
     * Return the current model behind the Tree and Table
     *
     * @return
     */
    public TreeTableModel getModel()
    // -------------------------------------------------------------------------
    {
        return m_model;
    }

    /**
     * Fill the file table with the selected node's children
     *
     * @see TreeTableListener
     */
    public void onNodeSelection( FolderNode node, FileTableModel tableModel )
    // -------------------------------------------------------------------------
    {
        tableModel.clear();
        m_currentTableNode = node;
        DirectoryInfo dirInfo = m_model.getCachedDirectoryInfo( node );

        for ( Node child : dirInfo.getFolderNodes() )
        {
            // The parent link lets getPath() on a table row reach the root, as reload() and
            // syncTreeWithTable() need.
            child.setParent( node );
            addNode( tableModel, child );
        }
        for ( Node child : dirInfo.getFileNodes() )
        {
            child.setParent( node );
            addNode( tableModel, child );
        }

        // Rows are appended folders-first, then re-sorted by the table's current sort column and
        // direction.
        tableModel.sortByColumn( tableModel.getSortingColumn(), tableModel.getAscending() );
    }

    /**
     * Add a file node to the table model
     *
     * @param tableModel
     * @param node
     */
    private void addNode( FileTableModel tableModel, Node node )
    // -------------------------------------------------------------------------
    {
        // Folders keep -1 as their size; only FileNode supplies a real one.
        BigInteger size = new BigInteger( "-1" );
        Date date = node.getModDate();
        if ( node instanceof FileNode )
        {
            FileNode fileNode = (FileNode) node;
            size = fileNode.getSize();
            date = fileNode.getModDate();
        }
        if ( m_selectionIsLocked )
        {
            node.setLocked( true );
        }

        if ( node instanceof FileNode )
        {
            // Remove seconds from the time representation
            try
            {
                // Formatting at SHORT style and parsing back drops seconds, so 14:05:37 becomes
                // 14:05:00. If the parse fails, the date keeps its seconds.
                DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT );
                date = formatter.parse( formatter.format( date ) );
            }
            catch ( ParseException pe )
            {
                // ignore
            }
            // Columns are checkbox and name (both the node), size, type and date. The row id is
            // the file path, which syncTreeWithPath() matches against.
            tableModel.addRow( node.getFilePath(), new Object[] { node, node, size, node.getType(), date } );
        }
        else
        {
            // Folders show no date
            tableModel.addRow( node.getFilePath(), new Object[] { node, node, size, node.getType(), "" } );
        }
    }

    private void displayLockedSelectionMessage( final String title, final String message, final String helpid )
    // ---------------------------------------------------------------
    {
        final List<JButton> buttonList = new ArrayList<JButton>();

        // Add close button
        JButton closeButton = new JButton();
        UIContext.getInstance().setupButtonFromBundle( closeButton, CLOSE );
        buttonList.add( closeButton );

        // Add help button
        JButton helpButton = new JButton();
        UIContext.getInstance().setupButtonFromBundle( helpButton, HELP );
        UIContext.getInstance().mapToHelpId( helpButton, helpid );
        buttonList.add( helpButton );

        // The icon to use for the dialog
        Icon warnIcon = UIManager.getIcon( "OptionPane.warningIcon" );
        ( (ImageIcon) warnIcon ).setDescription( null );

        final class SimpleNotificationDialog extends StandardNotificationDialog
        {
            public SimpleNotificationDialog( Component component, Icon icon, List<JButton> buttons, String title, String message )
            //-------------------------------------------------------
            {
                // getTopComponent() must return a Frame here, or the cast throws
                // ClassCastException.
                super( (java.awt.Frame) component, component, icon, buttons, title, message );
            }
            /**
             * Does nothing; the dialog is hidden only by the Close button calling
             * showDialog(false).
             */
            public void closeDialog () {}
        }

        // Title and messages are bundle keys. The body is the common message, a blank HTML line,
        // then the specific message.
        final SimpleNotificationDialog dlg =
            new SimpleNotificationDialog( UIContext.getInstance().getTopComponent(),
                                          warnIcon,
                                          buttonList,
                                          UIContext.getInstance().getMessage( title ),
                                          UIContext.getInstance().getMessage( UNLOCKED_COMMON_MSG ) + "<br><br>" + UIContext.getInstance().getMessage( message ) );
        closeButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            //---------------------------------------------------------------
            {
                dlg.showDialog( false );
            }
        } );
        dlg.showDialog( true );
    }

    /**
     * Change the checkbox selection status of the node and all its children recursively
     *
     * @param node
     */
    public void onNodeCheckAction( FolderNode node )
    // -------------------------------------------------------------------------
    {
        // Read before the toggle, because toggling changes the status. A locked node is not
        // toggled, but it can still produce the warning below.
        boolean wasPartial = node.getSelectionStatus().equals( FOLDERSELECTEDSTATE.nPartial );
        if ( !node.isLocked() )
        {
            changeSelectionStatus( node );
        }
        //
        // Warn the user that the selection was made in an invisible "locked folder" and if we
        // are adding more files under the locked folder then warn the user as well
        //
        if ( wasPartial && node.containsLocked() )
        {
            FolderNode liveNode = null;
            try
            {
                // The server's view after the toggle decides the message. A RemoteException is
                // reported and leaves liveNode null, so no dialog is shown.
                liveNode = Services.getInstance().getBackupService().getNodeInfo( node.getFilePath() );
            }
            catch ( RemoteException e )
            {
                UIContext.getInstance().displayError( e );
            }

            if ( liveNode != null && liveNode.getSelectionStatus().equals( FOLDERSELECTEDSTATE.nPartial ) )
            {
                // An unlocked status of All gives the "selected" message and None the "deselected"
                // one; any other status shows nothing.
                if ( liveNode.getUnlockedSelectionStatus().equals( FOLDERSELECTEDSTATE.nAll ) )
                    displayLockedSelectionMessage( UNLOCKED_SELECTED_TITLE, UNLOCKED_SELECTED_MSG, UNLOCKED_SELECTED_HELPID );
                else if ( liveNode.getUnlockedSelectionStatus().equals( FOLDERSELECTEDSTATE.nNone ) )
                    displayLockedSelectionMessage( UNLOCKED_DESELECTED_TITLE, UNLOCKED_DESELECTED_MSG, UNLOCKED_DESELECTED_HELPID );
            }
        }
    }

    /**
     * A common method for changing selection status of the passed in node
     *
     * @param node
     */
    protected void changeSelectionStatus( Node node )
    // -------------------------------------------------------------------------
    {
        // Toggle first, then reload the node and restore the table selection
        node.toggleSelectionStatus( m_service );

        // Marks the transfer model as having unsaved rule changes.
        m_transferModel.setRuleChanges( true );

        // Row and column are saved before reload(), which rebuilds the tree and can disturb the
        // table, and are restored afterwards.
        int row = m_table.getSelectedRow();
        int col = m_table.getSelectedColumn();

        getModel().reload( node );
        m_table.changeSelection( row, col, false, false );
    }

    /**
     * Change the checkbox selection status of the single node
     *
     * @param node
     */
    public void onItemCheckAction( Node node )
    // -------------------------------------------------------------------------
    {
        changeSelectionStatus( node );
    }

    /**
     * Change the node view (drill down)
     *
     * @param node
     */
    public void onItemAction( Node node )
    // -------------------------------------------------------------------------
    {
        // Only folders drill down; opening a file does nothing.
        if ( !( node instanceof FolderNode ) ) return;
        // Refills the table and records m_currentTableNode. syncTreeWithTable() then selects that
        // folder in the tree, which fires the tree selection listener and delivers the selection
        // event a second time.
        fireNodeSelectionEvent( (FolderNode) node );
        syncTreeWithTable();
    }

    /**
     * Call the find options panel to become visible
     *
     * @param show
     */
    public void showFindOptions( boolean show )
    // -------------------------------------------------------------------------
    {
        m_findPanel.setVisible( show );
    }

    /**
     * Expand tree features which show the current viewing node path and selects the correct node in the
     * table
     *
     * @param filePath
     * @param findRootNode
     */
    public void syncTreeWithPath( File filePath, FolderNode findRootNode )
    //-------------------------------------------------------------------------
    {
        List<FolderNode> pathList = new ArrayList<FolderNode>();
        File parsePath = filePath;
        String strFilePath;
        // Walks upward from the file, collecting each ancestor below findRootNode. With root
        // "/data" and file "/data/a/b/f.txt" it collects "/data/a/b" and "/data/a", then stops at
        // "/data". Reversing gives [a, b]. If no ancestor matches the root's path exactly, every
        // ancestor up to the file-system root is collected.
        while ( (parsePath = parsePath.getParentFile()) != null )
        {
            strFilePath = stripTrailingSeparator( parsePath.getPath() );
            if ( strFilePath.equals( findRootNode.getFilePath() ) )
            {
                break;
            }
            // The node only carries the path; selection states and counts are set to none or zero.
            CNSFolderInfo folderInfo =
                new CNSFolderInfo( StringUtils.toUTF8ByteArray( strFilePath ),
                                   false,
                                   false,
                                   FOLDERSELECTEDSTATE.nNone,
                                   FOLDERSELECTEDSTATE.nNone,
                                   new UnsignedInt( 0L ),
                                   new UnsignedLong( 0L ),
                                   -1,
                                   -1,
                                   false,
                                   false );
            pathList.add( FolderNode.fromCNSFolder( folderInfo ) );
        }

        Collections.reverse( pathList );

        // Rebase the path from the root path

        TreePath findRootPath = getTreePath( findRootNode );

        for ( FolderNode node : pathList )
        {
            findRootPath = findRootPath.pathByAddingChild( node );
        }

        // Must come before the row search: selecting the folder fires the tree selection listener,
        // which refills the table with that folder's contents.
        m_tree.setSelectionPath( findRootPath );
        m_tree.scrollPathToVisible( findRootPath );
        // Update the sidebar folder content table
        FileTableModel tableModel = (FileTableModel) m_table.getModel();
        int numRows = tableModel.getRowCount();
        for ( int i = 0; i < numRows; i++ )
        {
            String rowId = tableModel.getRowId( i );
            // Row ids are the file paths given to addRow(), so an exact string match is needed;
            // the first match wins.
            if ( rowId.equals( filePath.getPath() ) )
            {
                javax.swing.ListSelectionModel sm = m_table.getSelectionModel();
                sm.setSelectionInterval( i, i );
                m_table.scrollRectToVisible( m_table.getCellRect( i, 0, true ) );
                break;
            }
        }
    }

    /**
     * Finds all parents of node and returns a tree path of all the parents + the node
     *
     * @param node
     * @return
     */
    private TreePath getTreePath( TreeNode node )
    //-------------------------------------------------------------------------
    {
        // Needs parent links on every level up to the root; the list is reversed so the root comes
        // first.
        List<TreeNode> list = new ArrayList<TreeNode>();
        while ( node != null )
        {
            list.add( node );
            node = node.getParent();
        }
        Collections.reverse( list );
        return new TreePath( list.toArray() );
    }

    /**
     * Strip the trailing slash off the path if present so we can reliably make string paths
     *
     * @param path
     * @return
     */
    private String stripTrailingSeparator( String path )
    //-------------------------------------------------------------------------
    {
        // Removes repeated trailing separators: with "/" as separator, "/home/x//" becomes
        // "/home/x".
        while ( path.endsWith( File.separator ) )
        {
            path = path.substring( 0, path.length() - 1 );
        }
        return path;
    }

    /**
     * Syncs the tree selected node with the table node
     */
    public void syncTreeWithTable()
    // -------------------------------------------------------------------------
    {
        // Requires an earlier onNodeSelection(); until then m_currentTableNode is null.
        m_tree.setSelectionPath( new TreePath( m_currentTableNode.getPath() ) );
    }

    /**
     * Syncs the Table node with the tree selected node
     */
    public void syncTableWithTree()
    // -------------------------------------------------------------------------
    {
        // Requires a tree selection; getSelectionPath() returns null when there is none.
        TreePath selectedPath = m_tree.getSelectionPath();
        fireNodeSelectionEvent( (FolderNode) selectedPath.getLastPathComponent() );
    }

}// ~TreeTable ------------------------------------------------------------
