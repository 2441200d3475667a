/*
 * Wizard page that lists the healable backups and lets the user pick the one to heal the machine
 * from. Each time the page is shown, aboutToDisplayPanel calls populate(), which refills the table
 * model with one row per backup: its status, its date and a details value, keyed by the backup
 * date in seconds. The selection listener parses that key back and passes it to chooseBackupDate.
 * That method asks the retrieve service whether the date is heal-compatible and may show warning
 * dialogs. If the user accepts, it sets the restore date, enables Next and stores the date on the
 * HealWizard. A cancel or a RemoteException goes through clearBackupDate, which resets
 * selectedBackupDate to -1, clears the table selection and disables Next.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.rpc.axis.BACKUPSTATUS;
import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.rpc.axis.CNSValidationResult;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.LogEntryFrame;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.util.BasicTableModel;
import com.prinolix.util.XmlException;
import com.prinolix.util.ui.LineWrapLabel;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Wizard page for selecting the backup to heal the machine with.
 * 
 */
class SelectBackupPage extends WizardPanelDescriptor
{

  /**
   * Message keys for the dialog shown when the retrieve service reports the chosen date as not
   * heal-compatible.
   */
  private static final String HEAL_WIZARD_SELECT_BACKUP_BAD_CHOICE_TITLE    = "heal.wizard.selectBackup.badChoice.title";
  private static final String HEAL_WIZARD_SELECT_BACKUP_BAD_CHOICE_MESSAGE = "heal.wizard.selectBackup.badChoice.message";

  /**
   * The fully qualified class name, used as this page's descriptor identifier.
   */
  public static final String ID    = SelectBackupPage.class.getName();


  /**
   * This is the main panel that the wizard will host.  This consists of a
   * scroll pane containing a table and a key panel below it.
   */
  private JPanel panel = new JPanel(new BorderLayout());

  /**
   * This is the table model which holds the actual data.
   */
  private HealBackupSelectTableModel tableModel = new HealBackupSelectTableModel();

  /**
   * This is the table listing the backups available for healing.
   */
  private JTable table;


  /** Selected backup date; -1 signals an unassigned backup date. */
  private long selectedBackupDate = -1;
  

  /**
   * Table cell renderer for the backup table.  This displays icons for completion
   * status, dates in a human readable form and the details text.
   */
  static class BackupStatusCellRenderer extends DefaultTableCellRenderer
  {
    /**
     * One short date/time format per renderer instance, shared by every date cell that instance
     * paints; getDateFormatted locks on it because DateFormat is not thread-safe.
     */
    private DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public BackupStatusCellRenderer()
    {
      // Left-aligned variant, used for the date and details columns; the status column passes
      // CENTER instead.
      this(DefaultTableCellRenderer.LEFT);
    }

    public BackupStatusCellRenderer(int alignment)
    {
      setHorizontalAlignment(alignment);
    }

    /**
     * Implements the functionality to set the proper text and icons depending
     * on what kind of object is passed.
     */
    public void setValue(Object o)
    {

      // One renderer class serves all three columns and picks its output from the value's type,
      // not from the column index.
      if(o instanceof BACKUPSTATUS)
      {
        // If it's a BACKUPSTATUS, we want to generate an icon.
        Icon icon = backupStatusToIcon(o);
        setIcon(icon);
        
      }
      else if(o instanceof Date)
      {
        // If it's a Date, we want to format the text.
        Date value = (Date)o;
        // The cell shows the short date and time, while the tooltip below shows the full date and
        // time.
        setText(getDateFormatted(value));
        
        // The tool-tip shows the date in full format.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL,
                                                               DateFormat.FULL);
        String dateString = dateFormat.format(value);
        setToolTipText(dateString);
      }
      else if (o instanceof Long)
      {
        // A Long is the details column value, which populate fills with the backup date in
        // seconds. The label text is a MessageFormat pattern, and the number's decimal string
        // replaces {0}; for example, 12345 gives the pattern with "12345" in place of {0}.
        long value = ((Long) o).longValue(); 
        
        // If it's a long, we want to get the message, substitute the 
        // value into it, then give the renderer the message to show.
        String dialogText = UIContext.getInstance().
             getLabel("heal.dialog.selectBackup.details");
        dialogText = MessageFormat.format(dialogText, new Long(value).toString());
        setText(dialogText);
      }

      else if( o instanceof DetailsButton)
      {
        // The default renderer displays the value's toString text.
        super.setValue(o);
      }
      
      else
      {
        super.setValue(o);
      }


    }

    /**
     * Maps each of the four known statuses to its log icon; any other status gets the diagnostics
     * icon.
     */
    private Icon backupStatusToIcon(Object o)
    {
      Icon icon;
      BACKUPSTATUS value = (BACKUPSTATUS)o;
      if (value.equals(BACKUPSTATUS.nCompleted))
        icon = UIContext.getInstance().getIcon("logs/successful.png");
      else if (value.equals(BACKUPSTATUS.nCompletedWarnings))
        icon = UIContext.getInstance().getIcon("logs/warning.png");
      else if (value.equals(BACKUPSTATUS.nCompletedWithErrors))
        icon = UIContext.getInstance().getIcon("logs/failed.png");
      else if (value.equals(BACKUPSTATUS.nIncomplete))
        icon = UIContext.getInstance().getIcon("logs/cancelled.png");
      else
        icon = UIContext.getInstance().getIcon("logs/diagnostics.png");
      return icon;
    }

    private String getDateFormatted(Date d)
    {
      String s;
      // Serialises access to the shared format instance.
      synchronized(fmt)
      {
        s = fmt.format(d);
      }
      return s;
    }

  }

  /**
   * Button that fetches and opens the log entry named by truename; the fetch runs on a new thread
   * so the remote call does not block the Swing event thread.
   */
  static class DetailsButton extends JButton implements ActionListener
    {
      private final String truename;
      DetailsButton(String truename)
      {
        super("details...");
        this.truename = truename;
        
      }
      public void actionPerformed(ActionEvent e)
      {
        new Thread(new Runnable()
        {
          public void run()
          {
            //delegate to server to get the log entry details
            try {
            	 //fetch the log entry
              LogEntry entry = Services.getInstance().getLogService().getLogEntry(truename);
              
                      LogEntryFrame entryDialog = new LogEntryFrame(entry, true);
                      entryDialog.setVisible(true);

            } catch (RemoteException e)
            {
              // Each failure type is reported through UIContext rather than propagated, since it
              // happens on the worker thread.
              UIContext.getInstance().displayError(e);
            }
            catch (XmlException xe)
            {
              LogEntry.displayParseError();
            }
            catch (LocalizationException e)
            {
              UIContext.getInstance().displayError("logs.entry.title", e);
            }
          }
        }).start();
      }
    }


  /**
   * Table model for the date select screen.
   */
  static class HealBackupSelectTableModel extends BasicTableModel
  {


    /**
     * Header labels are resolved once, when the class loads; their order must match the data array
     * built in populate: status, date, details.
     */
    static String[] columnNames = {
      UIContext.getInstance().getLabel("heal.wizard.selectBackup.outcome"),
      UIContext.getInstance().getLabel("heal.wizard.selectBackup.date"),
      UIContext.getInstance().getLabel("heal.wizard.selectBackup.details")
    };

    static String detailsString = UIContext.getInstance().
         getLabel("heal.wizard.selectBackup.details");
    
    protected String[] getColumnNames()
    {
      return columnNames;
    }

    /**
     * Rebuilds the table model based on the healable backup dates
     * @throws RemoteException
     */
    public void populate() throws RemoteException
    {
      // The model is emptied before the remote call, so a repeat display does not duplicate rows,
      // and a failing call leaves the table empty.
      clear();
       List backupDates =
           Services.getInstance().getRetrieveService().getBackupDates();
       
       for (Iterator iterator = backupDates.iterator();
            iterator.hasNext(); )
       {
         CNSBackupDateStatus status = (CNSBackupDateStatus) iterator.next();
         // Only healable backups whose status is one of the three completed variants get a row;
         // nIncomplete and any other status are left out.
         if (status.isHealable() &&
             (status.getStatus().equals(BACKUPSTATUS.nCompleted) ||
              status.getStatus().equals(BACKUPSTATUS.nCompletedWarnings) ||
              status.getStatus().equals(BACKUPSTATUS.nCompletedWithErrors)))
         {
           // The row id is the date in seconds as a decimal string; the selection listener turns
           // it back into a long with Long.parseLong.
           String id = Long.toString(status.getDate().longValue());
           Long details = new Long(status.getDate().longValue());
           Object[] data =
               {status.getStatus(),
                new Date((status.getDate().longValue())*1000),
                details};          
           addRow(id, data);
         }
       }
    }
  }


  /**
   * Constructs the select backup wizard page.
   */
  public SelectBackupPage()
  {
    // Registers the identifier and the hosted panel with the wizard framework.
    setPanelDescriptorIdentifier(ID);
    setPanelComponent(panel);
      
    setTopBarInformation(UIContext.getInstance().getMessage("heal.wizard.selectBackup.title"),
                         UIContext.getInstance().getMessage("heal.wizard.selectBackup.message"));
  
    // 
    // Create the table
    //
    table = new JTable();
    //disable the default column behavior in the case that there is more than one
    //column with the same class of object for its default renderer/editor
    table.setAutoCreateColumnsFromModel(false);
    // Auto-creation is turned off before the model is set, so setModel builds no default columns;
    // the three columns with their renderers are added explicitly below.
    table.setModel(tableModel);
    table.getTableHeader().setResizingAllowed(false);
    table.getTableHeader().setReorderingAllowed(false);
    // The listener below is attached to this selection model, so the model must be installed
    // first.
    table.setSelectionModel(new DefaultListSelectionModel());
    table.setCellSelectionEnabled(false);
    table.setRowSelectionAllowed(true);
    // Single selection guarantees that getSelectedRow names the one backup being chosen.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Intermediate events, for example while a mouse drag is still in progress, are ignored;
        // only the final selection is handled.
        if(e.getValueIsAdjusting())
          return;

        if(e.getSource() instanceof ListSelectionModel)
        {
          ListSelectionModel model = (ListSelectionModel)e.getSource();
          // An empty selection, including the one that clearBackupDate causes, resets the chosen
          // date and disables Next.
          if(model.isSelectionEmpty())
          {
            selectedBackupDate = -1;
            getWizard().getModel().setNextButtonEnabled(new Boolean(false));
            return;
          }
        }

        int rowNumber = table.getSelectedRow();
        // Guards against a stale row index after the model has been cleared or refilled.
        if(rowNumber >= 0 && rowNumber < tableModel.getRowCount())
        {
          selectedBackupDate = Long.parseLong(tableModel.getRowId(rowNumber));
          BACKUPSTATUS selectedBackupStatus =
              (BACKUPSTATUS) tableModel.getValueAt(rowNumber, 0);
          // Both nCompletedWarnings and nCompletedWithErrors count as warnings, which triggers the
          // confirm dialog in chooseBackupDate.
          boolean hadWarnings = selectedBackupStatus != BACKUPSTATUS.nCompleted;
          // The dialog cursor is restored in finally, so it is reset even if chooseBackupDate
          // throws.
          Cursor oldCursor = getWizard().getDialog().getCursor();
          try
          {
            chooseBackupDate(selectedBackupDate, hadWarnings);
          }
          finally {
            getWizard().getDialog().setCursor(oldCursor);
          }
        }
        else
        {
          selectedBackupDate = -1;
          getWizard().getModel().setNextButtonEnabled(new Boolean(false));
        }
      }
    });
    // Each TableColumn takes the model index, a preferred width, a renderer and no editor; the
    // narrow status column is centred.
    table.addColumn(new TableColumn
                    (0, 50, new BackupStatusCellRenderer(DefaultTableCellRenderer.CENTER), null));
    table.addColumn(new TableColumn
                    (1, 200, new BackupStatusCellRenderer(), null));
    table.addColumn(new TableColumn
                    (2, 200, new BackupStatusCellRenderer(), null));

    
    //
    // Create the scroll view
    //
    JScrollPane scroller = new JScrollPane();
    // Matching the viewport background to the table makes the empty area below the last row look
    // like part of the table.
    scroller.getViewport().setBackground(table.getBackground());
    scroller.getViewport().add(table);
    scroller.setBorder(new EmptyBorder(15, 30, 15, 30));
    panel.add(scroller, BorderLayout.CENTER);
    
    JPanel key = new JPanel();
    key.setLayout(new BoxLayout(key, BoxLayout.Y_AXIS));

    // The legend under the table uses the same three icons that backupStatusToIcon shows for the
    // three statuses that populate lets through.
    JLabel goodLabel =
        new LineWrapLabel(UIContext.getInstance().
                                     getMessage("heal.wizard.selectBackup.good"),
                              UIContext.getInstance().
                                    getIcon("logs/successful.png"), SwingConstants.LEFT);
    JLabel uglyLabel =
        new LineWrapLabel(UIContext.getInstance().
                                     getMessage("heal.wizard.selectBackup.ugly"),
                              UIContext.getInstance().
                                            getIcon("logs/warning.png"), SwingConstants.LEFT);
    JLabel badLabel =
        new LineWrapLabel(UIContext.getInstance().
                                     getMessage("heal.wizard.selectBackup.bad"),
                              UIContext.getInstance().
                                            getIcon("logs/failed.png"), SwingConstants.LEFT);

    // The icon gets the same text as its label, so assistive technology describes the icon rather
    // than leaving it unnamed.
    AccessibleContext goodLabelContext = goodLabel.getAccessibleContext();
    AccessibleIcon[] accGoodLabelIcon = goodLabelContext.getAccessibleIcon();
    accGoodLabelIcon[0].setAccessibleIconDescription(UIContext.getInstance().
                                                     getMessage("heal.wizard.selectBackup.good"));

    AccessibleContext uglyLabelContext = uglyLabel.getAccessibleContext();
    AccessibleIcon[] accUglyLabelIcon = uglyLabelContext.getAccessibleIcon();
    accUglyLabelIcon[0].setAccessibleIconDescription(UIContext.getInstance().
                                                     getMessage("heal.wizard.selectBackup.ugly"));

    AccessibleContext badLabelContext = badLabel.getAccessibleContext();
    AccessibleIcon[] accBadLabelIcon = badLabelContext.getAccessibleIcon();
    accBadLabelIcon[0].setAccessibleIconDescription(UIContext.getInstance().
                                                    getMessage("heal.wizard.selectBackup.bad"));

    key.add(goodLabel);
    key.add(uglyLabel);
    key.add(badLabel);
    key.setBorder(new TitledBorder(new EmptyBorder(15, 30, 15, 30),
                                   UIContext.getInstance().
                                        getMessage("heal.wizard.selectBackup.guide")));

    panel.add(key, BorderLayout.SOUTH);
  }


  /**
   * Help topic key for this page.
   */
  public String getHelpId() {
    return "heal.select_backup";
  }

  /**
   * De-selects the selected backup date if a date is not chosen, such
   * as due to a user cancellation.
   */
  private void clearBackupDate()
  {
    // Clearing the selection also notifies the selection listener, which sees the empty selection
    // and repeats the reset.
    selectedBackupDate = -1;
    table.clearSelection();
    getWizard().getModel().setNextButtonEnabled(new Boolean(false));
  }

  /**
   * Chooses the given backup date.
   *
   * @param backupDate backup date to heal with
   * @param hadWarnings whether the backup did not complete cleanly
   */
  private void chooseBackupDate(long backupDate, boolean hadWarnings)
  {
    // Validation runs first, then the warnings check; only if both pass are the restore date and
    // the Next button set.
    try
    {

      CNSValidationResult result =
          Services.getInstance().getRetrieveService()
                      .isHealCompatible(backupDate);
      // For a date that fails validation, answer 0 ("Change Date...") abandons the choice. Answer
      // 1 ("Continue") or a closed dialog (-1) falls through to the warnings check.
      if(!result.isValidated())
      {

        // The button labels and the mnemonics are paired by index: D for the first button and C
        // for the second.
        String [] buttonText = {"Change Date...", "Continue"};
              int [] mnemonics = { KeyEvent.VK_D, KeyEvent.VK_C };
              String message = UIContext.getInstance().getMessage
                   (HEAL_WIZARD_SELECT_BACKUP_BAD_CHOICE_MESSAGE);
              String title = UIContext.getInstance().getMessage
                   (HEAL_WIZARD_SELECT_BACKUP_BAD_CHOICE_TITLE);

              int answer = showOptionDialogWithMnemonics
                   (buttonText, mnemonics, title, message, JOptionPane.WARNING_MESSAGE, null);
              if (answer == 0) // change date from dialog
              {
                clearBackupDate();
                return;
              }

        }

      // Any answer other than YES, including closing the dialog, abandons the choice.
      if (hadWarnings)
      {
        // Display warning; continue only on the yes button.
        int answer =
            JOptionPane.showConfirmDialog
            (getWizard().getDialog(),UIContext.getInstance().
             getMessage("heal.wizard.selectBackup.poorChoice.message"),
             UIContext.getInstance().
             getMessage("heal.wizard.selectBackup.poorChoice.title"),
             JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION)
        {
          clearBackupDate();
          return;
        }
      }

      // The selected date in seconds is converted to milliseconds for the service; for example, 60
      // becomes 60000.
      Services.getInstance().getRetrieveService().setRestoreAsOfDate(new Date(backupDate*1000));
      // Next is enabled only here, after every check has passed. The HealWizard keeps the date so
      // that SummaryPage can show it later.
      getWizard().getModel().setNextButtonEnabled(new Boolean(true));
      ((HealWizard)getWizard()).setSelectedBackupDate(backupDate);
    }
    catch(RemoteException e)
    {
      // A failure in either remote call is shown to the user, and the page returns to the
      // no-selection state.
      UIContext.getInstance().displayError(e);
      clearBackupDate();
    }
  }

  /**
   * Navigation: back to the welcome page, forward to data file handling.
   */
  public Object getBackPanelDescriptor()
  {
    return WelcomePage.ID;
  }
  
  public Object getNextPanelDescriptor()
  {
    return DataFileHandlingPage.ID;
  }

  
  public void aboutToDisplayPanel()
  {
    try
    {
      // The table is rebuilt on every display, and Next stays disabled until the selection
      // listener accepts a row.
      tableModel.populate();
      getWizard().getModel().setNextButtonEnabled(new Boolean(false));
      // With no usable backups, the user sees an error whose text depends on media mode, and the
      // whole wizard is closed.
      if(tableModel.getRowCount() == 0)
      {
        if (!UIContext.getInstance().isMediaMode())
        UIContext.getInstance().displayError
            ("heal.wizard.selectBackup.outOfLuck.title",
                "heal.wizard.selectBackup.outOfLuck.message");
        else
        UIContext.getInstance().displayError
            ("heal.wizard.selectBackup.outOfLuck.title.media",
                "heal.wizard.selectBackup.outOfLuck.message.media");
        getWizard().dispose();
      }
    }
    catch(RemoteException e)
    {
      // If the remote call fails, the error is shown, but the wizard stays open with an empty
      // table.
      UIContext.getInstance().displayError(e);
    }
  }

  /**
   * Modal two-button dialog whose buttons carry keyboard mnemonics. It returns YES_OPTION for the
   * first button, NO_OPTION for the second, and CLOSED_OPTION if the dialog is closed without
   * either. Only index 0 and 1 of the arrays are read, so each array needs at least two entries.
   */
  public int showOptionDialogWithMnemonics
      (String[] buttonText,
       int [] keyMnemonics,
       String title,
       String message,
       int messageType,
       JDialog parent)
  {

    //create an array of JOptionPane buttons and set mnemonics
    final JButton[] options =
        {new JButton(buttonText[0]),
         new JButton(buttonText[1])};
    options[0].setMnemonic(keyMnemonics[0]);
    options[1].setMnemonic(keyMnemonics[1]);

    //create a JOptionPane with no gui of its own
    //but which lets me get a value
    final JOptionPane pane = new JOptionPane(message,
                                             messageType,
                                             JOptionPane.YES_NO_OPTION,
                                             null,
                                             options,
                                             options[0]);

    pane.setInitialValue(options[0]);
    
    //match the parent's orientation
    if (parent != null)
      pane.setComponentOrientation(parent.getComponentOrientation());

    // JButton options do not set the pane's value on their own, so these listeners set it; a value
    // change closes the dialog that createDialog built.
    options[0].addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        pane.setValue(new Integer(JOptionPane.YES_OPTION));
      }
    });

    options[1].addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent be)
      {
        pane.setValue(new Integer(JOptionPane.NO_OPTION));
      }
    });
    JDialog dialog = null;
    if (parent == null)
      dialog = pane.createDialog(null, title);
    else
      dialog = pane.createDialog(parent, title);
    pane.setMessageType(messageType);
    pane.selectInitialValue();

    // The dialog from createDialog is modal, so this call blocks until a button is pressed or the
    // dialog is closed.
    dialog.setVisible(true);
    // closing the dialog without a button leaves no Integer value
    Object value = pane.getValue();
    if (!(value instanceof Integer))
      return JOptionPane.CLOSED_OPTION;
    return ((Integer) value).intValue();
  }
}
