package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.CNSDirectoryInfo;
import com.prinolix.agent.rpc.axis.CNSFileInfo;
import com.prinolix.agent.rpc.axis.CNSFolderInfo;
import com.prinolix.util.IconUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

/**
 * Holder for the file and folder data that is returned from the
 * server when adding a child to the tree.
 */
public class DirectoryInfo {
    /**
     * Raw lists; fromCNSDirectoryInfo fills files with FileNode and folders with FolderNode.
     */
    private List m_fileNodes;
    private List m_folderNodes;
    
    /**
     * Construct a new directory info object.
     */
    protected DirectoryInfo (List files, List folders) {
        m_fileNodes = files;
        m_folderNodes = folders;
    }
    
    /**
     * Create a new directory info object from a CNSDirectoryInfo object.
     * @param dirInfo the directory info from the proxy object.
     * @return a directory info object.
     */
    public static DirectoryInfo fromCNSDirectoryInfo
(CNSDirectoryInfo dirInfo) {
    	
        List<FolderNode> folders = new ArrayList<FolderNode> ();
        CNSFolderInfo [] folderInfos = dirInfo.getFolders();
        // A null array from the server gives an empty list, never null.
        if (folderInfos != null) {
            for (int i = 0; i < folderInfos.length; ++i) {                
                folders.add(FolderNode.fromCNSFolder
                            (folderInfos[i]));
            }
        }
        

        // Folders are sorted with FolderNodeComparator; files keep the server's order.
        Collections.sort(folders, new FolderNodeComparator());
        
        // icons and types are shared lookup tables, indexed by each file's icon id and type id.
        List<Icon> icons = IconUtils.createIcons(dirInfo.getIcons());
        String [] types = dirInfo.getFileTypes();
        List<FileNode> files = new ArrayList<FileNode> ();
        CNSFileInfo [] fileInfos = dirInfo.getFiles();
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.length; ++i) {
                files.add(FileNode.fromCNSFile
                          (fileInfos[i], icons, types));
            }
        }
        return new DirectoryInfo(files, folders);
    }
    
    /**
     * Get the file nodes that were retrieved from
     * the folder.
     * @return the file nodes created from the retrieved data.
     */
    public List<FileNode> getFileNodes () {
        return m_fileNodes;
    }

    /**
     * Get the folder nodes that were retrieved from the folder.
     * @return the folder nodes created from the retrieved data.
     */
    public List<FolderNode> getFolderNodes () {
        return m_folderNodes;
    }

}
