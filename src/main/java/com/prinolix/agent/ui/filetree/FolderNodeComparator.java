package com.prinolix.agent.ui.filetree;

import java.util.Comparator;

/**
 * Used for sorting folder nodes by name.
 */
public class FolderNodeComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object object1, Object object2) {
		FolderNode node1 = (FolderNode) object1;
		FolderNode node2 = (FolderNode) object2;

		// The comparison ignores case, so "Docs" and "docs" compare equal and keep their input
		// order in a stable sort.
		return node1.getName().compareToIgnoreCase(node2.getName());
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		// All instances order the same way, so any two count as equal.
		return object instanceof FolderNodeComparator;
	}
}
