/*
 * Forwards the path of each expand and collapse event to the FolderTree given at construction,
 * through its addExpansion and removeExpansion methods.
 */
package com.prinolix.agent.ui.filetree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Keep track of what folders have been expanded in the FolderTree.
 */
public class TreeExpansionListenerImpl implements TreeExpansionListener {

  private FolderTree tree;

  public TreeExpansionListenerImpl(FolderTree mJTree) {
    tree = mJTree;
  }

  public void treeExpanded(TreeExpansionEvent treeExpansionEvent) {
    tree.addExpansion(treeExpansionEvent.getPath());
  }

  public void treeCollapsed(TreeExpansionEvent treeCollapseEvent) {
    tree.removeExpansion(treeCollapseEvent.getPath());
  }

}
