package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.CNSFolderInfo;
import com.prinolix.agent.rpc.axis.CNSIconConstants;
import com.prinolix.agent.rpc.axis.CNSRootInfo;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.util.IconUtils;
import com.prinolix.util.StringUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;

public class FolderNode extends Node {
    //
    // Managed by message bundle...
    public static final String FOLDER_ERROR = "folder.error";    
    
    // Message data we need to cache on the client side
    protected static String FOLDER_TYPE;
    /**
     * These are shared by all non-root folders and are loaded from the backup service on the first
     * fromCNSFolder call.
     */
    protected static Icon OPEN_FOLDER_ICON;
    protected static Icon CLOSED_FOLDER_ICON;
    
    private boolean m_isOpen;
    private boolean m_isRoot; // can only be set at construction time
    private boolean m_containsLocked;

    // Individual selection status of the folder vs. its contents, 
    // this is a "tri-state" flag.
    private FOLDERSELECTEDSTATE m_unlockedSelectionStatus;
    
    /*
     * Called from the public constructors...
     */
    protected FolderNode(String name, Date modDate, boolean isLocked, boolean containsLocked, 
            FOLDERSELECTEDSTATE selectionStatus, FOLDERSELECTEDSTATE unlockedSelectionStatus) {
        // FOLDER_TYPE and CLOSED_FOLDER_ICON are read as they stand now, so a node built before
        // setupFolderConstants has run gets null for both.
        super(name, modDate, isLocked, FOLDER_TYPE, CLOSED_FOLDER_ICON, selectionStatus);
        
        m_containsLocked = containsLocked;
        
        m_unlockedSelectionStatus = unlockedSelectionStatus;
    }
    
    /**
     * Constructor for root node creation.
     * 
     * @param rootInfo
     */
    public FolderNode(CNSRootInfo rootInfo) {
        // A root is marked locked and unselected, has no date and uses its own icon sent by the
        // service.
        this(StringUtils.fromUTF8ByteArray(rootInfo.getMSName()),
                null, // no date for root
                true, // can't do anything with a root...
                false,
                FOLDERSELECTEDSTATE.nNone,
                FOLDERSELECTEDSTATE.nNone);
        
        this.setIcon(IconUtils.createIcon(rootInfo.getRootIcon()));
        
        m_isRoot  = true; // flag it
    }   
    
    /**
     * Static creator method for FolderNode instances built from
     * CNSFolderInfo structures returned by the service. In this
     * usage, then the nodes are NOT root...
     * 
     * @param folderInfo The query data unique to this node
     * @return node
     */
    public static FolderNode fromCNSFolder(CNSFolderInfo folderInfo) {
        // fetch message data if needed
        if (FOLDER_TYPE == null) {
            // A null FOLDER_TYPE means the constants are not loaded. After a failed load it stays
            // null, so the next call tries again.
            setupFolderConstants();
        }
        
        // create node
        FolderNode node = new FolderNode(
                StringUtils.fromUTF8ByteArray(folderInfo.getMSName()),
                new Date(folderInfo.getMMDate().longValue() * 1000), // service dates are in seconds
                folderInfo.isMBLocked(),
                folderInfo.isMBContainsLocked(),
                folderInfo.getMNSelected(),
                folderInfo.getMNUnlockedSelected());
        
        return node;
    }

    /*
     * Get the necessary message elements from the service
     */
    private static void setupFolderConstants() {
        try {
            // Both icons and the folder type string come from one service call. On RemoteException
            // all three keep their previous values.
            CNSIconConstants folderConstants = Services.getInstance().getBackupService().getIconConstants();            
            
            OPEN_FOLDER_ICON = IconUtils.createIcon(folderConstants.getOpenFolderIcon());
            CLOSED_FOLDER_ICON = IconUtils.createIcon(folderConstants.getClosedFolderIcon());
            
            FOLDER_TYPE = folderConstants.getMSFolderKind();
        }
        catch(RemoteException re) {
            UIContext.getInstance().displayError(FOLDER_ERROR, re);
        }
    }
    
    /**
     * Get the metadata of the folder's contents from the service
     */ 
    public DirectoryInfo getDirectoryInfo(TransferService service) {
        try {
            return service.getDirectoryInfo(getFilePath());
        }
        catch(RemoteException re) {
            UIContext.getInstance().displayError(FOLDER_ERROR, re);
            // On failure the error is shown and an empty listing is returned, so callers see an
            // empty folder instead of an exception.
            return new DirectoryInfo(new ArrayList(), new ArrayList());
        } 
    }    
    
    public boolean isOpen() {
        return m_isOpen;
    }
    
    public void setOpen(boolean isOpen) {
        this.m_isOpen = isOpen;
        if (!m_isRoot) { // roots keep their own icon
            // The icon follows the open state, and both images are the shared static ones.
            this.setIcon(m_isOpen ? OPEN_FOLDER_ICON : CLOSED_FOLDER_ICON);
        }
    }
    
    public FOLDERSELECTEDSTATE getUnlockedSelectionStatus() {
        return m_unlockedSelectionStatus;
    }
    
    public boolean containsLocked() {
        return m_containsLocked;
    }
    
    /**
     * Removes the folder from the selection when it is fully selected,
     * otherwise adds it.
     */
    protected void toggleStatus(TransferService service) throws RemoteException {
        // This goes by the status of the folder's unlocked contents. nAll removes the folder,
        // while nNone and nPartial add it, so a partly selected folder becomes fully selected. Any
        // other value changes nothing.
        if (getUnlockedSelectionStatus().equals(FOLDERSELECTEDSTATE.nAll)) {
            service.removeFolder(getFilePath());
        }
        else if (getUnlockedSelectionStatus().equals(FOLDERSELECTEDSTATE.nNone) ||
        		getUnlockedSelectionStatus().equals(FOLDERSELECTEDSTATE.nPartial)) {
            service.addFolder(getFilePath());
        }
    }
    
    public static FolderNode fromCNSRootInfo(CNSRootInfo rootInfo) {
    	return new FolderNode(rootInfo);
    }

	/* (non-Javadoc)
	 * @see com.prinolix.agent.ui.filetree.Node#isRoot()
	 */
	public boolean isRoot() {
		return m_isRoot;
	}
}
