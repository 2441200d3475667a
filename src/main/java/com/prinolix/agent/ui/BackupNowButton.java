package com.prinolix.agent.ui;

import com.prinolix.agent.ui.backup.BackupTransferService;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button to designate that we want to do a backup. It contains logic to show a graphic and do a backup.
 */
public class BackupNowButton extends CustomButton {
  /**
   * Constants pulled from the message bundle
   * backup now as label
   */
  private static final String BACKUP_NOW = "backup.backup";
  /** Overdialup error title string from resource file. */
  private static final String BACKUP_ERROR = "backup.overdialup.error.title";
  /** Overdialup error message string from resource file. */
  private static final String BACKUP_OVERDIALUP_MESSAGE = "backup.overdialup.error.message";
  /**
   * Create a button with the backup icon that starts a backup when clicked.
   * @param m_model the transfer model used by the backup transfer.
   */
  public BackupNowButton(final TransferModel m_model) {
    // The label text and the icon both come from UIContext resources.
    super(UIContext.getInstance().getLabel(BACKUP_NOW),
          UIContext.getInstance().getIcon("buttons/backup_icon.png"));

    // Runs after the JButton constructor, so bundle settings for BACKUP_NOW apply on top of the
    // text and icon set above.
    UIContext.getInstance().setupButtonFromBundle(this, BACKUP_NOW);

    // Start a backup when the button is clicked.
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          if (AgentUI.allowManualBackup()) {
            // Run the backup on a separate thread
            Thread t = new Thread(new TransferThread(new BackupTransferService(), m_model));
            t.start();
          }
      }
    });
  }

}
