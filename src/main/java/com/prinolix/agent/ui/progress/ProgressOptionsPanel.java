/*
 * Shows a right-aligned backup button that starts a backup on a background thread. The button
 * stays enabled only while the model reports neither a transfer nor a scan. The panel registers
 * with the model for rule and transfer events. Each such event, except per-status updates,
 * recomputes the button state from the model.
 */
package com.prinolix.agent.ui.progress;

import com.prinolix.agent.ui.CustomButton;
import com.prinolix.agent.ui.OptionsPanel;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.backup.BackupTransferService;
import com.prinolix.agent.ui.transfer.RuleChangeListener;
import com.prinolix.agent.ui.transfer.ScanStatusListener;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.transfer.TransferThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;

/**
 * Option panel holding the backup button.
 */
public class ProgressOptionsPanel
   extends OptionsPanel
   implements TransferStatusListener, ScanStatusListener, RuleChangeListener
{
   private static final String BACKUP_NOW = "summary.backup";
   private TransferModel m_model;
   private CustomButton m_backupButton;

   public ProgressOptionsPanel(TransferModel model)
   {
      //
      // Listen to the model
      //
      m_model = model;
      m_model.addRuleListener(this);
      m_model.addTransferListener(this);

      m_backupButton =
         new CustomButton(
            UIContext.getInstance().getLabel(BACKUP_NOW),
            UIContext.getInstance().getIcon("buttons/backup_icon.png"));
      UIContext.getInstance().setupButtonFromBundle(m_backupButton, BACKUP_NOW);
      // Each click builds a new backup service and transfer thread. The click itself does not
      // disable the button; that is left to the model's callbacks reaching setButtonStates.
      m_backupButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            Thread t =
               new Thread(
                  new TransferThread(
                     new BackupTransferService(), m_model));
            t.start();
         }
      });

      //
      // Right justify the backup button
      //
      add(Box.createHorizontalGlue());
      add(m_backupButton);
   }

   /* 
    * Define interface methods here.
    */

   /**
    * Interface method.
    */
   public void onTransferStart()
   {
      setButtonStates();
   }


   /**
    * Interface method.
    */
   public void onTransferDone()
   {
      setButtonStates();
   }


   /**
    * Interface method.
    */
   public void onTransferStatus(TransferStatus transferStatus)
   {
   }


   /**
    * Interface method.
    */
   public void onScanStart()
   {
      setButtonStates();
   }


   /**
    * Interface method.
    */
   public void onScanDone()
   {
      setButtonStates();
   }


   /**
    * Interface method.
    */
   public void onRulesChanged()
   {
      setButtonStates();
   }


   /**
    * Interface method.
    */
   public void onRulesUpToDate()
   {
      setButtonStates();
   }


   /**
    * Reads both flags from the model at call time instead of tracking events, so the result does
    * not depend on which callback fired or in what order. For example, transferring false and
    * scanning true still leaves the button disabled.
    */
   private void setButtonStates()
   {
      m_backupButton.setEnabled(
         !m_model.isTransferring() &&
         !m_model.isScanning());
   }

}
