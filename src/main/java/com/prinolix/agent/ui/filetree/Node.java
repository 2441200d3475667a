package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.util.EqualUtils;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Abstract superclass for tree nodes (folders and files).
 */
public abstract class Node extends DefaultMutableTreeNode{

  private File m_file;
  private String m_originalPath;
  private Date m_modDate;
  private boolean m_isLocked;
  private String m_type;

  private Icon m_icon;

  private FOLDERSELECTEDSTATE m_selectionStatus;

  // for children only
  protected Node(String file, Date modDate, boolean isLocked, String type, Icon icon, FOLDERSELECTEDSTATE selectionStatus){

    // m_file is used for base-name parsing and equality. m_originalPath keeps the string exactly
    // as given; getFilePath returns it, and getName falls back to it for roots.
    m_file = new File (file);
    m_originalPath = file;
    m_modDate = modDate;
    m_isLocked = isLocked;
    m_type = type;

    m_icon = icon;
    m_selectionStatus = selectionStatus;
  }

  /**
   * Icon to use when drawing this node
   */
  public Icon getIcon(){
    return m_icon;
  }

  /**
   * Set icon to use when drawing this node
   */
  protected void setIcon(Icon icon){
    m_icon = icon;
  }

  /**
   * Whether or not this node can be included in the backup set.
   */
  public boolean isLocked(){
    return m_isLocked;
  }

  /**
   * Set whether or not this node can be included in the backup set.
   */
  public void setLocked(boolean locked){
    m_isLocked =  locked;
  }

  public Date getModDate(){
    return m_modDate;
  }

  /**
   * Base name of this file
   */
  public String getName(){
    // roots have an empty base name, so fall back to the original path
    String sName = m_file.getName();
    if (sName.length() == 0){
        sName = m_originalPath;
    }
    return sName;
  }

  public String getFilePath() {
    return m_originalPath;
  }

  /**
   * Type of file this node represents
   */
  public String getType(){
    return m_type;
  }

  /**
   * State of selection (ie completely in set, partial, or not)
   */
  public FOLDERSELECTEDSTATE getSelectionStatus(){
    return m_selectionStatus;
  }

  /**
   * Change a node's status
   */
  protected void setSelectionStatus(FOLDERSELECTEDSTATE status){
    m_selectionStatus = status;
  }

  /**
   * Toggles on locked nodes are ignored. A RemoteException is shown to the user rather than
   * thrown, so callers of this method never see a failure.
   */
  public void toggleSelectionStatus(TransferService service){
    if(!isLocked()){
      try{
        toggleStatus(service);
      }
      catch(RemoteException re){
        UIContext.getInstance().displayError(re);
      }
    }
  }

  /**
   * Add/remove this node from the set and do necessary bookkeeping with other nodes in the tree.
   */
  protected abstract void toggleStatus(TransferService service) throws RemoteException;

  /**
   * Equality comparison.  If classes are the same, files must match.
   */
  @Override
  public boolean equals(Object o){
    if(this == o){
      return true;
    }
    // This compares exact classes rather than using instanceof, so nodes of different subclasses
    // are never equal even when their paths match, and equality stays symmetric.
    if(o == null || !(getClass().equals(o.getClass()))){
      return false;
    }
    
    Node rhs = (Node) o;
    // Only the File is compared; mod date, type, lock and selection state play no part.
    return EqualUtils.equals(m_file, rhs.m_file);
  }

  /**
   * Hash code consistent with equals: based on the File only.
   */
  @Override
  public int hashCode(){
    return m_file == null ? 0 : m_file.hashCode();
  }

  /**
   * The text shown for the node is its base name, or the full original path for roots.
   */
  @Override
  public String toString() {
    return getName();
  }

}
