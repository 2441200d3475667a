package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.CNSFileInfo;
import com.prinolix.agent.rpc.axis.CNSIconConstants;
import com.prinolix.agent.rpc.axis.FILESELECTEDSTATE;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.util.IconUtils;
import com.prinolix.util.StringUtils;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

/**
 * A class for representing file information in the file tree.
 */
public class FileNode extends Node {
    
    /**
     * Error definitions in the Strings Bundle.
     */
    public static final String FILE_ERROR = "file.error";
    
    /**
     * Default document file type.
     */
    protected static String DOCUMENT_TYPE;
    
    /**
     * The default document file icon.
     */
    protected static Icon DOCUMENT_ICON;
    
    private BigInteger m_size;
    private Date m_tDate;
    private static boolean m_testMode = false;
    
    /**
     * Construct a new file node.
     * @param name      the name of this file node.
     * @param createdDate the file's t-date
     * @param modifiedDate Date when the file was last modified
     * @param isLocked  whether the file is locked.
     * @param type      the file type.
     * @param selectionStatus   the file selection status.
     * @param icon      the file icon.
     * @param size      the file size.
     */
    public FileNode (String name, 
                     Date createdDate,
                     Date modifiedDate,
                     boolean isLocked,
                     String type, 
                     FOLDERSELECTEDSTATE selectionStatus,
                     Icon icon,
                     BigInteger size) {
        
        super (name, modifiedDate, isLocked, type, icon, selectionStatus);
        m_size = size;
        m_tDate = createdDate;
    }
    
    /**
     * Turn the CNS File into a file node.
     * @param fileInfo      the file info used to fill the node.
     * @param iconList      the list of icons to choose from.
     * @param typeArray     the list of names for the file types.
     * @return a new file node.
     */
    public static FileNode fromCNSFile (CNSFileInfo fileInfo, List iconList,
                                        String [] typeArray) {
        
        // If test mode is on, DOCUMENT_TYPE stays null and setup is tried again on every call.
        // If setup fails, the bundled default icon and an empty type are used.
        if (DOCUMENT_TYPE == null) {
            setupFileConstants();
        }
        
        Icon icon = DOCUMENT_ICON;
        String type = DOCUMENT_TYPE;
        
        
        // -1 means no specific icon, so the document default is used. Any other id must be a valid
        // index into iconList.
        int iconId = fileInfo.getMNIconID();
        if (iconId != -1) {
            icon = (Icon) iconList.get(iconId);
        }
        int typeId = fileInfo.getMNFileTypeID();
        if (typeId != -1) {
            // typeId must be a valid index into typeArray.
            type = typeArray[typeId];
        }
        
        // Files have only two states: nYes maps to nAll, anything else to nNone.
        FOLDERSELECTEDSTATE status = 
            fileInfo.getMNSelected().equals(FILESELECTEDSTATE.nYes) 
            ? FOLDERSELECTEDSTATE.nAll : FOLDERSELECTEDSTATE.nNone;
        
        // Server times are seconds, and Date takes milliseconds, e.g. 1,000,000,000 s gives
        // 1,000,000,000,000 ms. The size is copied through its decimal string.
        return 
            new FileNode (StringUtils.fromUTF8ByteArray(fileInfo.getMSName()),
                          new Date(fileInfo.getMTDate().longValue() * 1000),
                          new Date(fileInfo.getMMDate().longValue() * 1000),
                          fileInfo.isMBLocked(), 
                          type, 
                          status, 
                          icon, 
                          new BigInteger(fileInfo.getMNSize().toString()));
    }
    
    /**
     * Setup the file constants for the application in the file node.
     *
     */
    protected static void setupFileConstants () {
        // Test mode skips the remote call, leaving DOCUMENT_ICON and DOCUMENT_TYPE null.
        if (m_testMode) return;
        try {
        	CNSIconConstants fileConstants = 
        		Services.getInstance().getBackupService().getIconConstants();
            byte [] defaultIcon = 
                fileConstants.getDocumentIcon();
            // With no icon bytes from the server, the bundled default.png is used.
            if (defaultIcon == null) {
                DOCUMENT_ICON = 
                    UIContext.getInstance().getIcon("default.png");
            }
            else {
                DOCUMENT_ICON = 
                    IconUtils.createIcon(defaultIcon);
            }
            DOCUMENT_TYPE = fileConstants.getMSDocumentKind();
        }
        catch (RemoteException re) {
            DOCUMENT_ICON = UIContext.getInstance().getIcon("default.png");
            DOCUMENT_TYPE = "";
            UIContext.getInstance().displayError(FILE_ERROR, re);
        }
    }
    
    /**
     * Get the size of the file.
     * @return the file size.
     */
    public BigInteger getSize () {
        return m_size;
    }    
    
    /**
     * Get the file's t-date.
     * @return the tDate.
     */
    public Date getTDate () {
        return m_tDate;
    }
    
    /**
     * Set to test mode so that we don't actually go to the web
     * service for this test.
     * @param mode the test mode.
     */
    static void setTestMode (boolean mode) {
        m_testMode = mode;
    }

	@Override
    protected void toggleStatus(TransferService service) 
        throws RemoteException {
	    
        // nAll toggles to nNone and removes the file; any other state toggles to nAll and adds it.
        // The local state changes before the remote call, so a RemoteException leaves the new
        // state in place.
        if (getSelectionStatus().equals(FOLDERSELECTEDSTATE.nAll)) {
            setSelectionStatus(FOLDERSELECTEDSTATE.nNone);
            service.removeFile(getFilePath(), getTDate());
        }
        else {
            setSelectionStatus(FOLDERSELECTEDSTATE.nAll);
            service.addFile(getFilePath(), getTDate());
        }
    }
}
