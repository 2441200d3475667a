/*
 * Callback that receives a flag telling whether the advanced view is now active.
 */
package com.prinolix.agent.ui.filetree;

public interface ViewChangeListener {

	public void onViewChange(boolean viewAdvanced);
}
