/*
 * Holds one local drive for the rules editor: a one-letter upper-case drive spec, a display name,
 * a system-drive flag and a state that can be changed.
 */
package com.prinolix.agent.ui.rules;

public class RuleLocalDriveInfo
{
	public enum DriveState
	{
		EXCLUDED_BY_ADMIN,
		EXCLUDED_BY_USER,
		AVAILABLE,
		PROTECTED_SYSTEM
	}

	private String 		driveSpec;
	private String 		driveName;
	private boolean		systemDrive;
	private DriveState	state;

	public RuleLocalDriveInfo(String driveSpecIn, String driveName, boolean systemDrive, DriveState state)
	{
		super();
		this.driveSpec = FormatDriveSpec(driveSpecIn);

		this.driveName = driveName;
		this.systemDrive = systemDrive;
		this.state = state;
	}

	// Always map to upper case and cut off tail
	protected String FormatDriveSpec(String inDriveSpec)
	{
		String retVal = inDriveSpec.trim();
		
		if (retVal.length() > 0)
			retVal = retVal.substring(0, 1).toUpperCase();
		
		return retVal;
	}

	public String getDriveName()
	{
		return driveName;
	}

	public String getDriveSpec()
	{
		return driveSpec;
	}

	public DriveState getState()
	{
		return state;
	}
	
	public void setState(DriveState state)
	{
		this.state = state;
	}
	
	public boolean isSystemDrive()
	{
		return systemDrive;
	}
	
	/**
	 * Produces labels such as "Data (D:)".
	 */
	@Override
	public String toString()
	{
		return	new String(driveName + " (" + driveSpec + ":)");
	}

	/**
	 * Only AVAILABLE and EXCLUDED_BY_USER drives can be changed; admin exclusions and protected
	 * system drives are fixed.
	 */
	public boolean isStateChangeable()
	{
		return	(state != DriveState.EXCLUDED_BY_ADMIN) &&
				(state != DriveState.PROTECTED_SYSTEM);
	}

}
