/*
 * JTree that can keep its own list of expanded TreePaths, with add, remove, lookup and sorted
 * listing. Only the TreeModel constructor creates the list; for every other constructor it stays
 * null, so the tracking methods return -1, false or an empty enumeration.
 */
package com.prinolix.agent.ui.filetree;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FolderTree extends JTree {

	/**
	 * Null unless the TreeModel constructor ran; may hold the same path only once when added
	 * through addExpansion.
	 */
	private LinkedList expandedNodes;

	public FolderTree() {
		super();
	}

	public FolderTree(Object[] value) {
		super(value);
	}

	public FolderTree(Vector<?> value) {
		super(value);
	}

	public FolderTree(Hashtable<?, ?> value) {
		super(value);
	}

	public FolderTree(TreeNode root) {
		super(root);
	}

	public FolderTree(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	/**
	 * Only this constructor tracks expanded paths.
	 */
	public FolderTree(TreeModel newModel) {
		// The list starts with the paths already expanded under the root; getExpandedDescendants
		// can return null, so the loop checks for it.
		super(newModel);
		expandedNodes = new LinkedList();
		Enumeration expandedPaths = getExpandedDescendants(new TreePath(newModel.getRoot()));
		while (expandedPaths != null && expandedPaths.hasMoreElements()) {
			TreePath tp = (TreePath) expandedPaths.nextElement();
			expandedNodes.add(tp);
		}
	}

	public void resetExpansion(TreePath path, boolean state) {
		this.setExpandedState(path, state);
	}

	public synchronized Enumeration<TreePath> getExpandedNodes(){
		Enumeration e1;
		if(expandedNodes == null){
			Set<TreePath> empty = Collections.emptySet();
			return Collections.enumeration(empty);
		}
		e1 = Collections.enumeration(expandedNodes);

		// Sorts the tracked list in place, in descending order of each path's toString, e.g.
		// "[root, b]" comes before "[root, a]".
		Collections.sort(expandedNodes, new Comparator(){
			public int compare(Object o1, Object o2) {
					int result = 0;
					TreePath t1 = (TreePath)o1;
					TreePath t2 = (TreePath)o2;
					return (t2.toString().compareTo(t1.toString()));
			}			
		});
		
		e1 = Collections.enumeration(expandedNodes);
		// The enumeration walks a copy, so later add or remove calls do not change what the caller
		// is iterating.
		LinkedList<TreePath> ll = new LinkedList<TreePath>(expandedNodes);
		return Collections.enumeration(ll); 	
	}

	/**
	 * Returns 1 if the path was added, 0 if it was already tracked, and -1 if this tree does not
	 * track paths.
	 */
	public synchronized int addExpansion(TreePath treePath){
		if(expandedNodes == null){
			// expanded paths are not tracked for this tree
			return -1;
		}

		if(expandedNodes.contains(treePath)){
			return 0;
		}
		else{
			int r = (expandedNodes.add(treePath))?1:0;
			return r;
		}
	}

	/**
	 * Returns true if specified path is in the tracked expanded paths.
	 */
	public boolean isNodePresent(TreePath treePath) {
		if(expandedNodes == null){
			return false;
		}

		if(expandedNodes.contains(treePath)){
			return true;
		}
		else{
			return false;
		}		
	}

	public synchronized int removeExpansion(TreePath collapsedTreePath){
		int result = 0;
		TreePath path = null;
		if(expandedNodes == null){
			return -1;
		}
		int i=0;
		for(i=0; i < expandedNodes.size(); ++i){
			path = ((TreePath)expandedNodes.get(i));
			// isDescendant also matches the collapsed path itself, so collapsing a node drops it
			// and every tracked path below it.
			if(collapsedTreePath.isDescendant(path)){
				expandedNodes.remove(path);
				// Steps the index back after a removal so the element that moved into slot i is
				// not skipped; the result is 1 if anything was removed.
				--i;
				result = 1;
			}
		}
		return result;
	}
}
