/*
 * Supplies fixed retrieve resource keys and a help id to the shared progress panel and runs it
 * against a retrieve transfer service.
 */
package com.prinolix.agent.ui.progress;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.retrieve.RetrieveTransferService;
import com.prinolix.agent.ui.transfer.TransferModel;

/**
 * RetrieveProgress panel.
 */
public class RetrieveProgressPanel extends ProgressPanel
{
   public static final String TITLE =
      "progress.retrieve.title";
   public static final String PROGRESS =
      "progress.retrieve.complete";
   public static final String HELP_ID = "retrieve.progress";

   public RetrieveProgressPanel(TransferModel model)
   {
      super(new RetrieveTransferService(), model);
   }
   
   @Override
public String getProgressLabel()
   {
      return UIContext.getInstance().getLabel(
         PROGRESS);
   }

   /**
    * The superclass fills this pattern with the text between the html tag and the first break of a
    * status message, forming the window title and the tray tooltip.
    */
   public String getStatusLabel() 
   {
      return UIContext.getInstance().getLabel("progress.retrieve.status.label");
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
      return UIContext.getInstance().getMessage("progress.retrieve.message");
   }
}
