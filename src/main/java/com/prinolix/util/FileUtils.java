/*
 * Builds the user's home folder as a File; on Mac, the backup service's system-drive spec is put
 * in front of the default directory path.
 */
package com.prinolix.util;

import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIStyle;

import java.io.File;
import java.rmi.RemoteException;

import javax.swing.filechooser.FileSystemView;

public class FileUtils {
	public static File getUsersHomeFolder() throws RemoteException	{
		//in Mac, default home folder does not contain drive
		String systemDrive = "";
		if(UIStyle.isMac())
		{
			CNSLocalDriveInfo[] driveInfoArray = Services.getInstance().getBackupService().getLocalDrivesInfo();
			for (CNSLocalDriveInfo driveInfo : driveInfoArray)
			{
				// If several drives are flagged as system drive, the last one wins; if none is, no
				// prefix is added.
				if (driveInfo.isSystemDrive())
				{
					systemDrive = driveInfo.getDriveSpec();
				}
			}
		}
		String homeFolder = FileSystemView.getFileSystemView().getDefaultDirectory().getPath();
		
		return new File(systemDrive + homeFolder);
	}
}
