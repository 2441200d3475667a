/*
 * Holds one row per local drive: a checkbox flag, a hard-drive icon and the drive info object.
 * populate builds the rows from an array, and getSkippedByUserLocalDriveArray reads the ticks back
 * to collect unticked drives.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.rules.RuleLocalDriveInfo;
import com.prinolix.agent.ui.rules.RuleLocalDriveInfo.DriveState;
import com.prinolix.agent.ui.rules.RulesLocalDriveInfoArray;
import com.prinolix.util.BasicTableModel;

import javax.swing.UIManager;

public class DriveRulesTableModel extends BasicTableModel {
	
	/**
	 * These indices match the order of getColumnNames and of the arrays passed to addRow.
	 */
	public static final int CHECK_BOX_COLUMN_ID = 0;
	
	public static final int ICON_COLUMN_ID = 1;
	
	public static final int DRIVE_INFO_COLUMN_ID = 2;
	
	protected String[] getColumnNames() {
		
		return new String[]{
		  " ", // checkbox column
		  " ", // drive icon column
		  " " // drive info column
		};
	}
	
	
		
	public void populate(RulesLocalDriveInfoArray driveInfos) {
		
		clear();
		
		if (driveInfos == null) {
			return ;
		}
		
		for (RuleLocalDriveInfo dInfo : driveInfos) {
		
		  Boolean bSelected = new Boolean(true);
		  
		  // Only AVAILABLE and PROTECTED_SYSTEM drives start ticked; for example, an
		  // EXCLUDED_BY_ADMIN drive starts unticked.
		  if (dInfo.getState() != DriveState.AVAILABLE
				  && dInfo.getState() != DriveState.PROTECTED_SYSTEM) {
			  bSelected = false;
		  }
			
			addRow(new Object[]{bSelected,
					            UIManager.getIcon("FileView.hardDriveIcon"),
					            dInfo});			
		}		
	}


	public RulesLocalDriveInfoArray getSkippedByUserLocalDriveArray() {
		
		RulesLocalDriveInfoArray skippedDrives = new RulesLocalDriveInfoArray();
		
		int rowCount = getRowCount();
		
		for (int i = 0; i < rowCount; i++) {
			
			RuleLocalDriveInfo dInfo = (RuleLocalDriveInfo) getValueAt(i,
					DRIVE_INFO_COLUMN_ID);
			
			// Admin-excluded and system drives are never reported, whatever their tick.
			if (dInfo.getState() == DriveState.EXCLUDED_BY_ADMIN ||
					dInfo.getState() == DriveState.PROTECTED_SYSTEM) {
				continue;
			}
			
			Boolean flag = (Boolean) getValueAt(i,	CHECK_BOX_COLUMN_ID);
			
			if (!flag) {
				
				// Sets the state on the info object taken from the row before adding it, so
				// calling this method changes row data.
				dInfo.setState(DriveState.EXCLUDED_BY_USER);
				skippedDrives.add(dInfo);

			}
		}
		
		return skippedDrives;		
	}
}
