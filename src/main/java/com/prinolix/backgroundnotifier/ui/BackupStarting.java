/*
 * Shows no window: showing it switches the agent UI to its summary tab, and both close methods do
 * nothing.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.AgentUI;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;

public class BackupStarting extends BaseNotificationDialog
{
    public int getType_2() { return 12;}
    public void showTheDialog()
    {
		AgentUI.switchToSummaryTabAfterBackupStarts();
        return;
    }
    public void closeTheDialog(){}

    @Override
    public void closeDialog() {

    }

    private Thread waitThread = null;

}
