/*
 * Supplies the labels, message and help id that the shared progress panel shows during a backup,
 * switching between scanning and backup resource keys. Each transfer update's activity status is
 * recorded before it is passed to the superclass, so later label lookups follow the current phase.
 * It starts in the scanning phase and moves to the backup keys once a status other than scanning
 * arrives.
 */
package com.prinolix.agent.ui.progress;

import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.backup.BackupTransferService;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;

/**
 * BackupProgress panel.
 */
public class BackupProgressPanel extends ProgressPanel
{
   private static final String BACKUP_TITLE =
      "progress.backup.title";
   private static final String BACKUP_PROGRESS =
      "progress.backup.complete";
   private static final String BACKUP_MESSAGE =
      "progress.backup.message";
   private static final String BACKUP_STATUS=
      "progress.backup.status.label";
   private static final String SCAN_TITLE =
      "progress.scanning.title";
   private static final String SCAN_PROGRESS =
      "progress.scanning.complete";
   private static final String SCAN_MESSAGE =
      "progress.scanning.message";
   private static final String SCAN_STATUS =
      "progress.scanning.status.label";
   public static final String HELP_ID =
      "backup.progress";

	/**
	 * Last activity status seen. Only the scanning value selects the scan keys; any other value,
	 * including ending or cancel, selects the backup keys.
	 */
	private SOAPACTIVITYSTATUS currentStatus =
	   SOAPACTIVITYSTATUS.eStatusInProgressScanning;

   public BackupProgressPanel(TransferModel model)
   {
      super(new BackupTransferService(), model);
   }

   @Override
public String getTitle()
   {
	  if(currentStatus == SOAPACTIVITYSTATUS.eStatusInProgressScanning)
		  return UIContext.getInstance().getLabel(SCAN_TITLE);
	  else
		  return UIContext.getInstance().getLabel(BACKUP_TITLE);
   }

   @Override
public String getProgressLabel()
   {
	  if(currentStatus == SOAPACTIVITYSTATUS.eStatusInProgressScanning)
		  return UIContext.getInstance().getLabel(SCAN_PROGRESS);
	  else
		  return UIContext.getInstance().getLabel(BACKUP_PROGRESS);
   }

   @Override
public String getStatusLabel()
   {
	  if(currentStatus == SOAPACTIVITYSTATUS.eStatusInProgressScanning)
		  return UIContext.getInstance().getLabel(SCAN_STATUS);
	  else
		  return UIContext.getInstance().getLabel(BACKUP_STATUS);
   }

   @Override
public String getHelpId()
   {
      return HELP_ID;
   }

   @Override
public String getMessage()
   {
	  // Unlike the scanning branch, the backup text is read with getMessage rather than getLabel.
	  if(currentStatus == SOAPACTIVITYSTATUS.eStatusInProgressScanning)
		  return UIContext.getInstance().getLabel(SCAN_MESSAGE);
	  else
		  return UIContext.getInstance().getMessage(BACKUP_MESSAGE);
   }
   
   @Override
public void onTransferStatus(TransferStatus transferStatus)
   {
	   // Stored before the superclass call because that call redraws the title and percentage text
	   // through getTitle and getProgressLabel, which must already see the new phase.
	   this.currentStatus = transferStatus.getStatus();
	   super.onTransferStatus(transferStatus);
   }
}
