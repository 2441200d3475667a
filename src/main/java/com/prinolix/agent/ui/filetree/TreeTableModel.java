package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Implementation of the <code>TreeModel</code> that talks to the agent to
 * populate only that portion of the tree requested.
 *
 * @see FolderNode
 * @see DirectoryInfo
 * @see Node
 */
public class TreeTableModel implements TreeModel
//---------------------------------------------------------------------------------------------------------------------
{
    public static final String ROOT_ERROR = "root.error";

    private TreeTable m_treeTable;
    private FolderNode m_root;
	private List<TreeModelListener> m_listeners = new ArrayList<TreeModelListener> ( );
    private TransferService m_service;
    private Map<String, DirectoryInfo> m_dirInfoCache = new HashMap<String, DirectoryInfo> ( );
    private boolean m_selectionIsLocked;

    /**
     * Constructor
     *
     * @param service
     * @param table
     * @param isLocked
     */
    public TreeTableModel( TransferService service, TreeTable table, boolean isLocked )
    //-------------------------------------------------------------------------------------------------------------------
    {
        m_service = service;
        m_treeTable = table;
        m_selectionIsLocked = isLocked;
        
        // Retrieve the application root for all the tree paths to follow
        try
        {
            // On failure the error is shown and m_root stays null, so getRoot() returns null.
            m_root = Services.getInstance ( ).getBackupService ( ).getRootInfo ( );
        }
        catch ( RemoteException re )
        {
            UIContext.getInstance ( ).displayError ( ROOT_ERROR, re );
        }
    }

    /**
     * Returns the root of the tree.
     */
    public Object getRoot()
    //-------------------------------------------------------------------------------------------------------------------
    {
        return m_root;
    }

    /**
     * Returns the number of folder children of node.
     */
    public int getChildCount( Object node )
    //-------------------------------------------------------------------------------------------------------------------
    {
        DirectoryInfo dirInfo = getCachedDirectoryInfo ( node );
        // Only folders are tree children; files appear only in the file table.
        return dirInfo.getFolderNodes ( ).size ( );
    }

    /**
     * Return a DirectoryInfo object taken from the cache if possible otherwise fetches a new one
     *
     * @param node
     * @return
     */
    public DirectoryInfo getCachedDirectoryInfo( Object node )
    //-------------------------------------------------------------------------------------------------------------------
    {
        FolderNode folder = (FolderNode) node;
        // Keyed by file path, so distinct node objects with the same path share one entry. An
        // entry lives until a reload clears it; the first miss calls the service.
        DirectoryInfo dirInfo = m_dirInfoCache.get ( folder.getFilePath ( ) );
        if ( dirInfo == null )
        {
            dirInfo = folder.getDirectoryInfo ( m_service );
            m_dirInfoCache.put ( folder.getFilePath ( ), dirInfo );
        }
        return dirInfo;
    }

    /**
     * Clear the cached DirectoryInfo object from our hashmap
     *
     * @param node
     * @param recursive also clear the cached child folders
     */
    public void clearCachedDirectoryInfo( Object node, boolean recursive )
    //-------------------------------------------------------------------------------------------------------------------
    {
        FolderNode folder = (FolderNode) node;
        // Recursion reaches only children whose parent is still cached; uncached subtrees have no
        // entries to remove. The parent entry is removed last because it is the only route to its
        // children.
        if ( recursive )
        {
            DirectoryInfo dirInfo = m_dirInfoCache.get ( folder.getFilePath ( ) );
            if ( dirInfo != null && dirInfo.getFolderNodes ( ).size ( ) > 0 )
            {
                Iterator i = dirInfo.getFolderNodes ( ).iterator ( );
                while ( i.hasNext ( ) )
                {
                    clearCachedDirectoryInfo ( i.next ( ) , recursive);
                }
            }
        }
        m_dirInfoCache.remove ( folder.getFilePath ( ) );
    }

    /**
     * Nodes in this tree are never leaves
     *
     * @return
     */
    public boolean isLeaf( Object node )
    //-------------------------------------------------------------------------------------------------------------------
    {
        // Every node is drawn as expandable, including an empty folder.
        return false;
    }

    /**
     * Adds a listener for the TreeModelEvent posted after the tree changes.
     */
    public void addTreeModelListener( TreeModelListener l )
    //-------------------------------------------------------------------------------------------------------------------
    {
        m_listeners.add ( l );
    }

    /**
     * Removes a listener previously added with addTreeModelListener().
     */
    public void removeTreeModelListener( TreeModelListener l )
    //-------------------------------------------------------------------------------------------------------------------
    {
        m_listeners.remove ( l );
    }

    /**
     * Clears the cached dirInfo of the node and its ancestors and repopulates the tree under the node
     *
     * @param node
     */
    public void reload( Node node )
    //-------------------------------------------------------------------------------------------------------------------
    {
        // A folder's cached subtree is dropped first, because the subtree entries can only be
        // found through the folder's own cached child list.
        if ( node instanceof FolderNode )
        {
            clearCachedDirectoryInfo ( node, true );
        }

        // clear all caches from the selected node up to the root
        TreeNode[] ancestors = node.getPath ( );
        for ( int i = 0; i < ancestors.length; i++ )
        {
            Node ancestor = (Node) ancestors[i];
            if ( ancestor instanceof FolderNode )
            {
                FolderNode folder = (FolderNode) ancestor;
                clearCachedDirectoryInfo( folder, false );
            }
        }

        reloadNode ( node );
    }

/**
 * Clears the cached dirInfo and repopulates the tree from the root down
 */
public void reload( )
//-------------------------------------------------------------------------------------------------------------------
{
    m_dirInfoCache.clear();
    reloadNode ( m_root );
}

    /**
     * Reloads the tree under the specified node
     * 
     * @param node
     */
    private void reloadNode( Node node )
    //-------------------------------------------------------------------------------------------------------------------
    {
        if ( getRoot ( ) == null )
        {
            return;
        }
        TreePath rootPath = new TreePath ( getRoot ( ) );
        FolderTree tree = m_treeTable.getTree ( );
        Enumeration expandedPaths = tree.getExpandedNodes ( );

        TreePath selectedPath = tree.getSelectionPath ( );

        // The event path holds only node, so JTree treats it as a change at the root and drops all
        // expansion state. That is why expanded paths and the selection are read above, before the
        // event fires, and restored below.
        TreeModelEvent e = new TreeModelEvent ( this, new Object[]{node} );

        Iterator it = m_listeners.iterator ( );
        while ( it.hasNext ( ) )
        {
            TreeModelListener l = (TreeModelListener) it.next ( );
            l.treeStructureChanged ( e );
        }

        // Expands paths that are visible (ie List them children)
        TreePath path;
        int sucessfullExpansion = 0;
        // Up to ten attempts, 50 ms apart, when the expansion throws
        // ConcurrentModificationException. Setting the counter to 10 ends the loop after a clean
        // pass. Each retry resumes the same enumeration, so paths already consumed are not
        // revisited.
        while ( sucessfullExpansion < 10 )
        {
            try
            {
                while ( expandedPaths != null && expandedPaths.hasMoreElements ( ) )
                {
                    path = (TreePath) expandedPaths.nextElement ( );
                    if ( tree.isVisible ( path ) )
                    {
                        tree.expandPath ( path );
                        continue;
                    }
                    // A path that is not visible is expanded only when its parent is still in the
                    // tree, so paths under folders that vanished in the reload are skipped.
                    if ( tree.isNodePresent ( path.getParentPath ( ) ) )
                    {
                        tree.expandPath ( path );
                    }
                }
                sucessfullExpansion = 10;
            }
            catch ( ConcurrentModificationException cme )
            {
                // try again
                sucessfullExpansion++;
                try
                {
                    Thread.sleep ( 50L );
                }
                catch ( InterruptedException e1 )
                {
                    e1.printStackTrace ( );
                }
            }
        }

        // Restored after expansion. A changed selection refills the file table through TreeTable's
        // tree selection listener.
        if ( selectedPath != null )
        {
            tree.setSelectionPath ( selectedPath );
            tree.expandPath ( selectedPath );
        }
    }

    /**
     * Returns the child of parent at index index in the parent's child array.
     *
     * @param parent
     * @param index
     * @return
     */
    public Object getChild( Object parent, int index )
    // -------------------------------------------------------------------------
    {
    	DirectoryInfo dirInfo = getCachedDirectoryInfo(parent);
        Node node = (Node) dirInfo.getFolderNodes ( ).get ( index );
        // Links the parent so getPath() and getParent() can walk back to the root. Locking is
        // applied each time a child is handed out.
        node.setParent((Node)parent);
        if(m_selectionIsLocked)
        {
	        node.setLocked(true);
        }
        return node;
    }

    /**
     * Returns the index of child in parent.
     *
     * @param parent
     * @param child
     * @return
     */
    public int getIndexOfChild( Object parent, Object child )
    // ---------------------------------------------------------------------
    {
        // TreeModel asks for -1 on a null parent or child. indexOf compares with equals(), and it
        // also returns -1 when the child is not in the cached list.
        if ( parent == null || child == null )
            return  -1;
    	DirectoryInfo dirInfo = getCachedDirectoryInfo(parent);
        int nIndex = dirInfo.getFolderNodes ( ).indexOf ( child );
        return  nIndex;
    }

    /**
     * Messaged when the user has altered the value for the item identified by path to newValue. Not used.
     * 
     * @param path
     * @param newValue
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    // -------------------------------------------------------------------------
    {
    }

}// ~TreeTableModel ------------------------------------------------------------
