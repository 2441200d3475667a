package com.prinolix.agent.ui.progress;

import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.CustomButton;
import com.prinolix.agent.ui.HeaderGraphicPanel;
import com.prinolix.agent.ui.HelpButton;
import com.prinolix.agent.ui.OptionsPanel;
import com.prinolix.agent.ui.SpinningWheelLabel;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferCancelThread;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.agent.ui.transfer.TransferStatusListener;
import com.prinolix.agent.ui.tray.Tray;
import com.prinolix.agent.ui.tray.TrayHandler;
import com.prinolix.util.PathPruner;
import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * ProgressPanel provides a common visual for the various transfers, but
 *  allows each to to vary things like the icons used, the text concerning
 *  progress, etc.
 */
public abstract class ProgressPanel extends JPanel
   implements TransferStatusListener
{
   private static final String PROGRESS = "progress";
   private static final String CANCEL = "progress.cancel";
   private static final String APP_TITLE = "application.title";

   private TransferModel m_model;

   private JProgressBar m_progressBar;
   private JLabel completionLabel;
   private JLabel statusMessage;
   private JLabel titleLabel;

   /**
    * This is the highest percent shown so far by this panel. It is never lowered, so progress
    * cannot move backwards for the life of the panel.
    */
   private int oldPercent = 0;
   private int fauxPercentage= 2;
   private CustomButton cancelButton;
   public Tray tray = TrayHandler.getInstance();
   /**
    * This is the most recently constructed panel, used by the cancel listener. It is set only at
    * the end of the constructor.
    */
   private static ProgressPanel objectRefrence;

   public TransferService m_service; 

   public ProgressPanel(
      TransferService service,
      TransferModel model)
   {
      super(new BorderLayout(5, 5));
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      setBackground(UIManager.getColor("Panel.background"));

      //
      // Get the service/model
      //
      m_service = service;
      m_model = model;

      //
      // Listen for transfer events.
      //
      m_model.addTransferListener(this);

      //
      // Draw the top graphic and the options and status panels
      //
      add(
         new HeaderGraphicPanel(
            UIContext.getInstance().getLabel(PROGRESS)),
         BorderLayout.NORTH);
      add(new OptionsPanel(), BorderLayout.SOUTH);

      //
      // Create a container panel to box up all the elements.
      //
      JPanel box = new JPanel();
      box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
      box.setBackground(
         UiUtils.darker(UIManager.getColor("Panel.background")));
      box.add(Box.createVerticalGlue());
      box.add(Box.createHorizontalGlue());

      //
      // Add the title bar.
      //
      JPanel topBar = new JPanel();
      topBar.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
      topBar.setMaximumSize(new Dimension(458, 30));
      topBar.setBackground(UIManager.getColor("Panel.background"));
      topBar.setLayout(new BorderLayout());
      // getTitle, getHelpId, getMessage and getProgressLabel are called here before any subclass
      // field initializer has run. Overrides must not depend on subclass instance fields.
      titleLabel = new JLabel("<html><b>" + getTitle() + "</b></html>");
      topBar.add(titleLabel, BorderLayout.WEST);
      JButton help = new HelpButton(getHelpId());
      topBar.add(help, BorderLayout.EAST);
      box.add(topBar);

      //
      // Strut the bars apart
      //
      box.add(Box.createVerticalStrut(5));

      //
      // Section for the animation, message, and status as well as the progress
      // bar.
      //
      JPanel middleSection = new JPanel();
      middleSection.setMaximumSize(new Dimension(458, 234));
      middleSection.setBackground(UIManager.getColor("Panel.background"));
      middleSection.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(5, 5, 5, 5);

      //
      // The animation element is anchored at the top left of the first cell in
      //  the middle section.
      //
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      middleSection.add(new SpinningWheelLabel(), c);

      //
      // The message is anchored to the west of the middle section's 
      // second cell.
      //
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      final JLabel backupTheFiles = new JLabel(getMessage());
      backupTheFiles.setFocusable(true);
      backupTheFiles.addFocusListener(new FocusListener()
      {
         public void focusGained(FocusEvent e)
         {
            backupTheFiles.setBorder(new CustomDashedBorder());
         }
         public void focusLost(FocusEvent e)
         {
            backupTheFiles.setBorder(BorderFactory.createEmptyBorder());
         }
      });
      middleSection.add(backupTheFiles, c);

      //
      // The completion label is anchored to the west of the middle section's
      // second row.
      //
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      completionLabel = new JLabel(getProgressPercentageAsText(0));
      middleSection.add(completionLabel, c);

      //
      // The progress bar is anchored to the west of the middle section's
      // third row.
      //
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      m_progressBar = new JProgressBar();
      //
      // Force progress bar's width to 400
      //
      m_progressBar.setPreferredSize(new Dimension(400, 16));
      m_progressBar.setMinimum(0);
      m_progressBar.setMaximum(100);
      m_progressBar.setStringPainted(false);
      middleSection.add(m_progressBar, c);

      //
      // The status message label is anchored to the west of the middle
      // section's
      // last row.
      //
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      statusMessage = new JLabel();
      middleSection.add(statusMessage, c);

      //
      // Add the middle section to the container.
      //
      box.add(middleSection);
      //
      // Strut the panel again
      //
      box.add(Box.createVerticalStrut(5));

      //
      // Size the status message label from a multi-line sample text.
      //
      statusMessage.setText("<html>A<br><br>B<br><br>C<br><br>D</html>");
      // The sample has four lines separated by blank ones, so the measured height fits that much
      // status text. The width is pinned to the progress bar's, and the text is cleared once
      // measured.
      Dimension statusSize = new Dimension();
      statusSize.width = m_progressBar.getPreferredSize().width;
      statusSize.height = statusMessage.getPreferredSize().height;
      statusMessage.setPreferredSize(statusSize);
      Dimension maxSize = new Dimension();
      maxSize.width = statusSize.width;
      maxSize.height = Integer.MAX_VALUE;
      // The unbounded height lets longer status text grow the label downward, aligned to the top.
      statusMessage.setMaximumSize(maxSize);
      statusMessage.setVerticalAlignment(JLabel.NORTH);
      statusMessage.setText("");

      //
      // Add the bottom bar.
      //
      JPanel bottomBar = new JPanel();
      bottomBar.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
      bottomBar.setMaximumSize(new Dimension(458, 30));
      bottomBar.setBackground(UIManager.getColor("Panel.background"));
      bottomBar.setLayout(new BorderLayout());
      cancelButton = new CustomButton(UIContext.getInstance().getLabel(CANCEL));
      // All panels share one listener, so a cancel targets the panel getInstance returns, not
      // necessarily this one.
      cancelButton.addActionListener(CancelButtonActionListner.getInstance());
      bottomBar.add(cancelButton, BorderLayout.EAST);
      box.add(bottomBar);
      // allow user to cancel with CTRL-SHIFT-F12
      this.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke("control shift F12"),"cancel");
      // The shortcut works whenever this panel's window has focus, whether or not the cancel
      // button is enabled.
      this.getActionMap().put("cancel", new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CancelButtonActionListner.getInstance().actionPerformed(e);
         }});
      //
      // Tell the box to grow, grow, grow to fill the center section of this
      // panel.
      //
      box.add(Box.createHorizontalGlue());
      box.add(Box.createVerticalGlue());
      add(box, BorderLayout.CENTER);

      //
      // If a cancel is already in progress then show the canceling state
      //
      try
      {
         // A panel opened while a cancel is already under way starts in the canceling state. A
         // RemoteException is only reported, and the panel is still completed.
         if(m_service.isTransferring()
            && m_service.getTransferStatus().getStatus()
               .equals(SOAPACTIVITYSTATUS.eStatusInProgressCancel))
         {
            enterCancelingState();
         }
      }
      catch (RemoteException e)
      {
         UIContext.getInstance().displayError(e);
      }
      tray.setTransferIcon();
      // This is assigned last, so getInstance keeps returning the previous panel until this one is
      // fully built.
      objectRefrence=this;
   }

   public void onTransferStart()
   {
   }

   public void onTransferDone()
   {
	  // Clear the shared cancellation flag whenever any transfer ends.
	  TransferCancelThread.isCancellationInProgress=false;
      updateTrayIconState();
      AgentUI.getAgentUI().setDefaultTitle();
      Component topComponent = UIContext.getInstance().getTopComponent();
      // Undo the wait cursor set by enterCancelingState.
      topComponent.setCursor(Cursor.getDefaultCursor());
      AgentUI.refreshSummaryTab();
      tray.setToolTip(AgentUI.getAgentUI().getDefaultTitle());
      tray.setDefaultIcon(); // set icon initially
   }

   public void onTransferStatus(TransferStatus transferStatus)
   {
      // Compute the percent once so the bar and the label show the same value. The title text
      // below recomputes it and gets the same result, because the value never falls.
      int percentComplete = getReliablePercentComplete(transferStatus);
	  m_progressBar.setValue(percentComplete);

      //
      // Turn message into multiline HTML
      //
      statusMessage.setText(
         transferStatus.getStatusMessage(true, new StatusMessageStringRuler()));
      // A status not listed in getApplicationTitleText throws here. By then the bar and status
      // text are updated, but the percent label, title and tooltip are not.
      AgentUI.getAgentUI().setTitle(getApplicationTitleText(transferStatus));

      //
      // Update the label on the % complete section
      //
      completionLabel.setText(getProgressPercentageAsText(percentComplete));

      //
      // Refresh the title
      //
      titleLabel.setText("<html><b>" + getTitle() + "</b></html>");

      //
      // Set tooltips
      //
      tray.setToolTip(getApplicationTitleText(transferStatus));
   }

   /**
    * Format the Text for the "% complete" on the middle section.
    *
    * @param percent
    */
   protected String getProgressPercentageAsText(int percent)
   {
      String labelString = getProgressLabel();
      Object[] labelArgs = { Integer.toString(percent)};
      // The label is a MessageFormat pattern whose {0} receives the percent as text, so "{0}%
      // complete" with 42 gives "42% complete". A literal apostrophe in the label must be doubled.
      return MessageFormat.format(labelString, labelArgs);
   }

   /**
    * Given a string from SOAP, take the text between <html> and the first
    *  <br> (or </html>) and format it into the status label.
    *
    * @param text
    */
   protected String getAppendedTitleText(String text)
   {
      String labelString = getStatusLabel();
      // Tags are found case-insensitively, and the indexes are then applied to the original text.
      String lowerCaseText = text.toLowerCase();
      int start = lowerCaseText.indexOf("<html>");
      int end = -1;
      //
      // Check for leading html tag and discover the end of the string.
      //
      if (start != -1)
      {
         start += 6;
         end = lowerCaseText.indexOf("<br>", start);
         if (end == -1)
         {
            // This search starts from the beginning of the string, not after <html>.
            end = lowerCaseText.indexOf("</html>");
         }
      }

      String statusText = new String(text);
      try
      {
         // For "<html>Scanning files<br>more</html>", start is 6, end is at <br>, and "Scanning
         // files" becomes {0}. Without <html>, or with neither <br> nor </html>, end stays -1 and
         // the whole text is used.
         statusText = text.substring(start, end);
      }
      catch (IndexOutOfBoundsException e)
      {
         //
         // We probably got html that we don't recognize.
         //
      }

      Object[] labelArgs = { statusText};
      return MessageFormat.format(labelString, labelArgs);
   }

   /**
    * Return the % complete, kept from going backwards and capped at 100.
    *
    * @param transferStatus
    */
   protected int getReliablePercentComplete(TransferStatus transferStatus)
   {
      // After 40, a reported 35 shows 40 and 130 shows 100, while ending always shows 100.
      // Negative values show at least 0. Each call updates the remembered value.
      int percent = transferStatus.getPercentComplete();

      SOAPACTIVITYSTATUS stat = transferStatus.getStatus();
      if (stat.equals(SOAPACTIVITYSTATUS.eStatusEnding))
      {
         percent = 100;
      }

      //
      // Force the value to not be too low
      //
      if (percent < oldPercent)
      {
         percent = oldPercent;
      }

      //
      // Absolute max is 100%
      //
      if (percent > 100)
      {
         percent = 100;
      }

      //
      // Remember it for the next update
      //
      oldPercent = percent;
      return percent;
   }

   /**
    * Create a suitably small application title given a TransferStatus.
    *
    * @param transferStatus
    */
   protected String getApplicationTitleText(TransferStatus transferStatus)
   {
      SOAPACTIVITYSTATUS stat = transferStatus.getStatus();

      if (stat.equals( SOAPACTIVITYSTATUS.eStatusInProgressScanning ) == true)
      {
         return getAppendedTitleText(transferStatus.getStatusMessage());
      }
      else if (stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressBackup))
      {
         return getProgressPercentageAsText( getReliablePercentComplete(transferStatus));
      }
      else if ( stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressRestore)||
    		  stat.equals(SOAPACTIVITYSTATUS.eStatusMailCons))
      {
    	  // Restore and mail show the first line of the message until a file is counted, then the
    	  // percent.
    	  if(transferStatus.getCurrentFileNumber()>0)
    		  return getProgressPercentageAsText(
    				  getReliablePercentComplete(transferStatus));
    	  else{
    		  String transferTitle = transferStatus.getStatusMessage();
    	      return getAppendedTitleText(transferTitle);
    	  }
      }
      else if (stat.equals(SOAPACTIVITYSTATUS.eStatusEnding)||
            stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressCancel)||
            stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressReconnect)||
            stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressRegister)||
            stat.equals(SOAPACTIVITYSTATUS.eStatusInProgressSync)||
            stat.equals(SOAPACTIVITYSTATUS.eStatusUnknown))
      {
         String transferTitle = transferStatus.getStatusMessage();
         return getAppendedTitleText(transferTitle);
      }
      else
      {
         // New activity statuses must be added to a branch above, or status updates will throw.
         throw new IllegalArgumentException(
            "Unrecognized SOAPACTIVITYSTATUS" + stat);
      }

   }

   /**
    * Interface methods that users of this class must provide.
    *
    */
   public abstract String getTitle();
   public abstract String getMessage();
   public abstract String getProgressLabel();
   public abstract String getStatusLabel();
   public abstract  String getHelpId();
   
   /**
    * Useful for constructing a progress panel without a cancel button.
    */
   protected final void setCancelButtonEnabled(boolean enabled)
   {
      // Only the button changes; the keyboard shortcut still cancels.
      cancelButton.setEnabled(enabled);
   }
   
   /**
    * Useful for constructing a progress panel without a cancel button.
    */
   protected final void setCancelButtonVisible(boolean visible)
   {
      cancelButton.setVisible(visible);
   }

	/**
	 * Restore the tray tooltip and the default tray icon.
	 */
	private void updateTrayIconState() 
	{
		tray.setToolTip(AgentUI.getAgentUI().getDefaultTitle());
		tray.setDefaultIcon(); // set normal icon
		tray.displayTrayIcon(); // let's see our final icon
	} 
	
	protected void enterCancelingState()
	{
	     // Nothing in this class enables the button again; onTransferDone restores only the
	     // cursor.
	     cancelButton.setEnabled(false);
	     Component topComponent = UIContext.getInstance().getTopComponent();
	     topComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	
	public static ProgressPanel getInstance()
	{
		// This is null until the first panel finishes construction.
		return objectRefrence;
	}
	
	
	
	public TransferService GetService (){
		
		return m_service;
	}
   
   /**
    * Implementation of the PathPruner.StringRuler interface that measures
    *  strings against the width of the status line.
    *
    */
   class StatusMessageStringRuler
   implements PathPruner.StringRuler
   {

public boolean isStringTooLong(String in_string)
      {
         // Before the label is laid out its width is 0, so every non-empty string counts as too
         // long.
         FontMetrics fontMetrics = statusMessage.getFontMetrics(statusMessage.getFont());
         return fontMetrics.stringWidth(in_string) > statusMessage.getWidth();
      }
   }


}
