package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.CustomDashedBorder;
import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Dialogs for adding, editing, removing and displaying milestones passwords for Outlook
 *
 */
public class PstPathNameDialog extends JDialog
{
    private static String  TOP_INFO             = "options.dialog.password.outlookdialog.info";
    private static String  BOTTOM_INFO          = "options.dialog.password.outlookdialog.bottominfo";  
    private static String  ADD_BUTTON	          = "options.dialog.password.outlookdialog.add.button";
    private static String  EDIT_BUTTON          = "options.dialog.password.outlookdialog.edit.button";
    private static String  REMOVE_BUTTON        = "options.dialog.password.outlookdialog.remove.button";
    private static String  DIALOG_TITLE         = "options.dialog.password.outlookdialog.title";
    
    private PstPathNameTable      table;
    private PstPathNameTableModel tableModel;    
    JDialog thisDialog;
    JDialog owner;
    
    // buttons
    JButton editButton = new JButton();
    JButton removeButton = new JButton();

    /**
     * Constructor for the dialog
     * Shows even if there are no data available for Outlook in order to give the opportunity to add new passwords
     * @param owner window the dialog is positioned relative to
     * @throws HeadlessException
     */
    public PstPathNameDialog(JDialog owner, boolean modal) throws HeadlessException
    {
      // Always modal and always parented to the top component cast to Frame. The modal argument is
      // not read, and owner is used only for positioning in showDialog.
      super((Frame)UIContext.getInstance().getTopComponent(), UIContext.getInstance().getLabel(DIALOG_TITLE), true);
      thisDialog = this;
      this.owner = owner;
      
      setResizable(false);

      // creates the data model for the table and sets it up (if no data, the table is empty)
      tableModel = new PstPathNameTableModel();
      // Must run before createTablePanel, which wraps the table in its scroll pane.
      setupTable();
      
      // gets the main panel
      JPanel mainPanel = new JPanel();
      JPanel labelInfoPanel = new JPanel();
      labelInfoPanel.setLayout(new BoxLayout(labelInfoPanel, BoxLayout.Y_AXIS));
      
      // the label for the top info
      final JLabel topInfoLabel = new JLabel("<html>" + UIContext.getInstance().getMessage(TOP_INFO) + "</html>");
      topInfoLabel.setFocusable(true);
      topInfoLabel.addFocusListener(new FocusListener()
      {
       public void focusLost(FocusEvent e)
       {
       	topInfoLabel.setBorder(BorderFactory.createEmptyBorder());
       }
       
       public void focusGained(FocusEvent e)
       {
       	topInfoLabel.setBorder(new CustomDashedBorder());
       }
      });
        
      labelInfoPanel.add(topInfoLabel);
      mainPanel.setLayout(new BorderLayout());
      
      // set the borders accordingly
      labelInfoPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
      
      mainPanel.add(labelInfoPanel, BorderLayout.NORTH);
      mainPanel.add(createTablePanel(),BorderLayout.CENTER);

      // get the control button list, create the panel and add it to the main panel 
      mainPanel.add(StandardNotificationDialog.createButtonsPanel(buildControlButtonList()), BorderLayout.SOUTH);
      // An empty model leaves nothing to edit or remove. Otherwise selecting row 0 fires the
      // selection listener, which enables both buttons.
      if (tableModel.getRowCount() == 0)
      {
       editButton.setEnabled(false);
       removeButton.setEnabled(false);
      } 
      else
      {
       table.setRowSelectionInterval(0,0);
      }
      getContentPane().add(mainPanel);
      // Sizes the columns to the loaded data. A margin of 4 adds 8 px to each column.
      packColumns(table,4);
    }
    
    /**
     * Prepares the table for display 
     */
    private void setupTable()
    {
    	table = new PstPathNameTable(tableModel);

    	table.setDragEnabled(false);
      table.setCellSelectionEnabled(false); 
      table.setRowSelectionAllowed(true);                          
      table.setColumnSelectionAllowed(false);                                
			// Single selection makes getSelectedRow the only row that Edit and Remove act on.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);      
      table.setShowHorizontalLines (false);               
      table.setShowVerticalLines (false); 
      table.getTableHeader().setReorderingAllowed(false);         
      // With auto-resize off, the widths set by packColumn hold, and the always-shown horizontal
      // scroll bar handles overflow.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);                     

      table.setColumnSelectionAllowed(false);                                
      table.setRowSelectionAllowed(true);                          
      
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
			{
				public void valueChanged(ListSelectionEvent ev)
				{
				 enableButtons();
			  }
			});				
			
			// No row is selected yet (getSelectedRow is -1), so this disables Edit and Remove.
			enableButtons();   
    }

    /**
     * Creates the panel holding the table, the edit buttons and the bottom remarks
     */
    private JPanel createTablePanel()
    {
     JPanel tablePanel = new JPanel();
     tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS)); 
     JScrollPane tablePane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                                                    
     TableColumn column = table.getColumnModel().getColumn(0);
     column.setPreferredWidth(100);
     // Later calls to packColumn change only the preferred width, so the 380 px minimum keeps
     // column 1 at least that wide.
     table.getColumnModel().getColumn(1).setPreferredWidth(380);  
     table.getColumnModel().getColumn(1).setMinWidth(380);     
    
     // setup the table sub-panel and add the panel with the edit buttons
     tablePanel.add(tablePane);   
     tablePanel.add(createEditButtonsPanel()); 
     tablePanel.add(Box.createVerticalStrut(8)); 
     
     // add The text with the remarks at the bottom of the table
     final JLabel bottomText = new JLabel("<html>" +UIContext.getInstance().getMessage(BOTTOM_INFO) + "</html>");
     bottomText.setFocusable(true);
     bottomText.addFocusListener(new FocusListener()
     {
        
      public void focusLost(FocusEvent e)
      {
       bottomText.setBorder(BorderFactory.createEmptyBorder());
      }
        
      public void focusGained(FocusEvent e)
      {
       bottomText.setBorder(new CustomDashedBorder());
      }
    });  
       
     JPanel labelPanel = new JPanel();
     labelPanel.setLayout(new BorderLayout());
     labelPanel.add(bottomText, BorderLayout.CENTER);
     tablePanel.add(labelPanel);
     
     // initial size of the whole table
     tablePanel.setPreferredSize(new Dimension(300,200));
     tablePanel.setBorder(BorderFactory.createEmptyBorder(5,15,5,15));
     return tablePanel;
    }
    
    /**
     * Creates the panel with the Add, Edit and Remove buttons for the table
     */
    private JPanel createEditButtonsPanel()
    {
     JPanel editButtonsPanel = new JPanel();
     editButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)); 
     editButtonsPanel.add(Box.createHorizontalGlue());
     
     // create the Add button
     JButton addButton = new JButton();
     UIContext.getInstance().setupButtonFromBundle(addButton, ADD_BUTTON);
     addButton.addActionListener(new ActionListener()
     {
         public void actionPerformed(ActionEvent e)
         {
          PstPasswordDialog passwordDialog = new PstPasswordAddDialog(thisDialog);
          passwordDialog.pack();
          // Reopens the same dialog until validation returns 0 or the user cancels. The entered
          // values stay because OK only hides the dialog.
          while(passwordDialog.showDialog()) 
          {
           passwordDialog.getEntryPathName();
           passwordDialog.getEntryFileName();
           
           int code = tableModel.addPassword(passwordDialog.getEntryPathName(), 
                                             passwordDialog.getEntryFileName(),
                                             passwordDialog.getPasswordString());
           if(code == 0)
           {
            // After a successful add, selection goes to the first row.
            table.setRowSelectionInterval(0, 0);
            packColumns(table, 4);  
            passwordDialog.dispose();
            break;
           }
           // error in the password validation
           new MailPasswords(PstPathNameDialog.this).passwordValidationError(code);           
          }
         }
     });
     
     // create the Edit button
     UIContext.getInstance().setupButtonFromBundle(editButton, EDIT_BUTTON);
     editButton.addActionListener(new ActionListener()
     {
         public void actionPerformed(ActionEvent e)
         {
         	PstPasswordEditDialog passwordDialog = new PstPasswordEditDialog(thisDialog);

         	// retrieve the selected password data
         	int selectedRow = table.getSelectedRow();
         	String [] pswdData = tableModel.getDataForRow(selectedRow);
          // The row data is path, file name and password, in that order.
          passwordDialog.setFilePathAndName(pswdData[0], pswdData[1]);
          passwordDialog.getPasswordField().setText(pswdData[2]);
          passwordDialog.pack();
          while(passwordDialog.showDialog()) 
          {
           passwordDialog.getEntryPathName();
           passwordDialog.getEntryFileName();

           // The row index was read before the modal dialog opened, so the table selection cannot
           // change in between.
           int code = tableModel.changePassword(selectedRow,
                                            passwordDialog.getEntryPathName(), 
                                            passwordDialog.getEntryFileName(),
                                            passwordDialog.getPasswordString());
           if(code == 0)
           {
            table.setRowSelectionInterval(0, 0);
            packColumns(table, 4);  
            passwordDialog.dispose();
            break;
           }
          // error in the password validation
           new MailPasswords(PstPathNameDialog.this).passwordValidationError(code);           
          }
         }
     });

     // create the Remove button
     UIContext.getInstance().setupButtonFromBundle(removeButton, REMOVE_BUTTON);
     removeButton.addActionListener(new ActionListener()
     {
         public void actionPerformed(ActionEvent e)
         {
         	int selectedRow = table.getSelectedRow();
         	// Remove is enabled only with a selection, so selectedRow is at least 0 here.
         	tableModel.removeRow(selectedRow);
         	packColumns(table, 4); 
         }
     });

     editButtonsPanel.add(addButton);
     editButtonsPanel.add(editButton);
     editButtonsPanel.add(removeButton);
     return editButtonsPanel;
    }

    /**
     * Build the button list with OK, Cancel and Help buttons
     */
    private List<JButton> buildControlButtonList()
    {
        List<JButton> buttonList = new ArrayList<JButton>();

        // OK button
        JButton buttonOK = new JButton();
        // Pressing Enter in this dialog runs OK, which saves.
        getRootPane().setDefaultButton(buttonOK);       
        buttonList.add(buttonOK);
        UIContext.getInstance().setupButtonFromBundle(buttonOK, "ok");
        
        buttonOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
             // Only OK calls save(). Cancel and closing the window hide the dialog without calling
             // it.
             tableModel.save(); 
             setVisible(false);            
            }
        });
        
        // Cancel button
        JButton buttonCancel = new JButton();
        buttonList.add(buttonCancel);
        UIContext.getInstance().setupButtonFromBundle(buttonCancel, "cancel");

        buttonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {            
            	setVisible(false);
            }
        });
        
        // Help button
        JButton buttonHelp = new JButton();        
        buttonList.add(buttonHelp);
        UIContext.getInstance().setupButtonFromBundle(buttonHelp, "help");
        UIContext.getInstance().mapToHelpId(buttonHelp, "outlook.passwords");
        return buttonList;
    }  
    
    /**
     * Shows the dialog with the passwords table
     */
    public void showDialog()
    {
       setLocationRelativeTo(owner);
       setVisible(true);
    }
    
    /**
     * Hides the dialog when its window is closed
     */
    @SuppressWarnings("unused")
    private void actionForWindowsClose()
    {
      addWindowListener(new WindowAdapter()
      {
          @Override
          public void windowClosing(WindowEvent we)
          {
           setVisible(false);
          }
      });
    }
    
	/**
	 * Packs all columns to their max width, allowing a margin pixels between columns
	 * @param table
	 */
	private void packColumns(JTable table, int margin)
	{
		for (int c=0; c<table.getColumnCount(); c++)
		{
			packColumn(table, c, margin);
		}
	}
	/**
	 * Sets the preferred width of the visiblecolumn
	 * specified by vColIndex. The column will be just
	 * wide enough to show the column head and the
	 * widest cell in the column. Margin pixels are
	 * added to the left and right (resulting in an
	 * additional width of 2*margin pixels).
	 */
	public void packColumn(JTable table, int vColIndex, int margin)
	{
		table.getModel();
		DefaultTableColumnModel dtcm = 
		  (DefaultTableColumnModel)table.getColumnModel();
		TableColumn col =  dtcm.getColumn(vColIndex);
		int width = 0;
		
		// Get width of column header
		TableCellRenderer renderer=col.getHeaderRenderer();
		// The header renderer is null unless it was set explicitly, so the table header's default
		// renderer is used instead.
		if (renderer == null)
		{
			renderer = table.getTableHeader().getDefaultRenderer();
		}
		Component comp = renderer.getTableCellRendererComponent(
			table, col.getHeaderValue(), false, false, 0, 0);
		
		// Worked example: a 60 px header, a widest cell of 200 px and a margin of 4 give 200 + 8 =
		// 208.
		width = comp.getPreferredSize().width;
		
		// Get maximum width of column data
		for (int r=0; r<table.getRowCount(); r++)
		{
			renderer = table.getCellRenderer(r, vColIndex);
			// Rendered as unselected and unfocused, so the width is measured from plain rendering.
			comp = renderer.getTableCellRendererComponent(
				table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			width = Math.max(width, comp.getPreferredSize().width);
		}
		
		// Add margin
		width += 2*margin;
		
		// Set the width
		col.setPreferredWidth(width);
	}
        
    /**
     * Enables\disables the buttons based on the selected row in the table
     */ 
    private void enableButtons()
    {    
      // The selected row index, or -1 when no row is selected.
      int col = table.getSelectedRow();                    
      removeButton.setEnabled(col > -1);
      editButton.setEnabled(col > -1);
    }
}
