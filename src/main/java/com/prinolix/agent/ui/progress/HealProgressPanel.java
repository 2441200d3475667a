/*
 * Supplies fixed heal resource keys and a help id to the shared progress panel, runs it against a
 * heal transfer service, and starts with its cancel button disabled.
 */
package com.prinolix.agent.ui.progress;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.retrieve.HealTransferService;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferStatusListener;

/**
 * HealProgress panel.
 */
public final class HealProgressPanel extends ProgressPanel
{
   public static final String TITLE =
      "progress.heal.title";
   public static final String PROGRESS =
      "progress.heal.complete";
   public static final String HELP_ID = "heal.progress";
   protected final TransferStatusListener listener;

   public HealProgressPanel(TransferModel model,
   TransferStatusListener listener)
   {
      super(new HealTransferService(), model);
      this.listener = listener;
      // Runs after the superclass constructor has created the cancel button, so the button exists
      // here. The control shift F12 shortcut bound by the superclass still goes through the cancel
      // listener.
      setCancelButtonEnabled(false);
   }
   
   @Override
public String getProgressLabel()
   {
      // The superclass fills this pattern through MessageFormat, passing the percent as argument
      // zero.
      return UIContext.getInstance().getLabel(
         PROGRESS);
   }

   public String getStatusLabel() 
   {
      return UIContext.getInstance().getLabel("progress.heal.status.label");
   }
   
   @Override
public String getTitle()
   {
      return UIContext.getInstance().getLabel(TITLE);
   }
   
   @Override
public String getHelpId()
   {
      return HELP_ID;
   }
   
   @Override
public String getMessage()
   {
      return UIContext.getInstance().getMessage("progress.heal.message");
   }
}
