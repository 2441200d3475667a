/*
 * A list of RuleLocalDriveInfo built from the drive array returned by RPC. Admin or user skip-rule
 * strings are applied to it, which sets the drive states. The drives the user has excluded can
 * then be read back as a comma-separated list of letters.
 */
package com.prinolix.agent.ui.rules;

import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.agent.ui.rules.RuleLocalDriveInfo.DriveState;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class RulesLocalDriveInfoArray extends ArrayList<RuleLocalDriveInfo> {
	
	public static enum SkipedDrivesType
	{
		Admin, 
		Users
	};

	/**
	 * Every drive starts as AVAILABLE, except that system drives become PROTECTED_SYSTEM when a
	 * full system backup is in effect.
	 */
	public RulesLocalDriveInfoArray(CNSLocalDriveInfo[] localDriveInfoArray, boolean fullSystemBackup) {

		for (CNSLocalDriveInfo drvInfo : localDriveInfoArray)
		{
			DriveState drvState = DriveState.AVAILABLE;
			if ( drvInfo.isSystemDrive() && fullSystemBackup)
			{
				drvState = DriveState.PROTECTED_SYSTEM;
			}

			this.add(new RuleLocalDriveInfo(drvInfo.getDriveSpec(), drvInfo.getDriveName(), drvInfo.isSystemDrive(), drvState));
		}

	}

	public RulesLocalDriveInfoArray()
	{
	}

	/**
	 * Matches drives by searching for each drive letter anywhere in the upper-cased rule string,
	 * so "c,e" marks C and E. An admin rule overrides any state, including PROTECTED_SYSTEM. A
	 * user rule only changes AVAILABLE drives. A blank string leaves the list unchanged.
	 */
	public void AppySkipedRule(String skipedDrivesSpec, SkipedDrivesType type)
	{

		if (skipedDrivesSpec.trim().length() == 0)
		{
			return;
		}

		String skipedDrives = skipedDrivesSpec.toUpperCase();

		for (RuleLocalDriveInfo drvInfo : this)
		{
			DriveState dState = drvInfo.getState();

			// A drive whose spec is empty matches here, because indexOf("") returns 0.
			if (skipedDrives.indexOf(drvInfo.getDriveSpec()) != -1)
			{
				if (type == SkipedDrivesType.Users)
				{
					if (dState == DriveState.AVAILABLE)
					{
						drvInfo.setState(DriveState.EXCLUDED_BY_USER);
					}
				}
				else
				{
					drvInfo.setState(DriveState.EXCLUDED_BY_ADMIN);
				}
			}
		}
	}
	
	/**
	 * Joins the letters of the user-excluded drives in list order, for example "D,E"; the result
	 * is empty when there are none.
	 */
	public String getUserSkipDrives()
	{
		StringBuffer skipDrives = new StringBuffer();

		for (RuleLocalDriveInfo drvInfo : this)
		{
			DriveState dState = drvInfo.getState();

			if (dState == DriveState.EXCLUDED_BY_USER)
			{
				if (skipDrives.length() > 0)
					skipDrives.append(",");
				
				skipDrives.append(drvInfo.getDriveSpec());
			}
		}
		
		return skipDrives.toString();
	}
}
