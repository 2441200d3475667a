/*
 * Lays out the log history view: a table of log entries in a bordered or help-enabled box, with
 * Export and View Details buttons below that are enabled only while rows are selected. loadLogs
 * fills the table from the LogService, falling back to an empty list on error. Double-click, Enter
 * and View Details all open one frame per selected entry, reusing an existing frame whose name
 * matches the entry's truename. Export hands the selected row ids to LogExporter.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.CustomButton;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.GroupBoxPanel;
import com.prinolix.agent.ui.OptionsPanel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.BasicTableModel;
import com.prinolix.util.XmlException;
import com.prinolix.util.ui.ModalDialogSequencer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is the top level of all the Log related UI elements.
 * All the Log UI elements should be contained within in and mounted
 * by this container.
 */
public class LogContainer extends JPanel
{
    public static final String SOAP_CONNECTION_MESSAGE = "soap.connection.message";
    /**
     * Resolved once at class initialization, so the text reflects the UIContext messages available
     * when this class is first loaded.
     */
    private static final String SOAP_CONNECTION_MESSAGE_STRING = UIContext.getInstance()
            .getMessage(SOAP_CONNECTION_MESSAGE);    
    public static final String LOGS             = "logs";
    public static final String VIEW_DETAILS     = "logs.view";
    public static final String EXPORT           = "logs.export";

    public final static String HELP             = "help";        
    public final static String HELP_ID          = "history.main";
    public final static String LOGS_ERROR       = "logs.read.error";

    private LogTable           m_logTable;
    /**
     * Chosen at construction; it decides the help-enabled group box and is passed on to each
     * LogEntryFrame.
     */
    private boolean            m_showHelp;

    public LogContainer(BorderLayout layout, boolean showHelp)
    {
        setLayout(layout);
        setOpaque(false);
        
        m_logTable = new LogTable();

        m_showHelp = showHelp;
        
        m_logTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // More than one click with at least one row selected opens the entries.
                if(e.getClickCount() > 1 && m_logTable.getSelectedRowCount() > 0)
                {
                    showLogEntryDialogs();
                }
            }
        });

        m_logTable.addKeyListener(new KeyAdapter(){
        	public void keyPressed(KeyEvent e){
        		// After the entries are opened, a single selected row 0 is added to the selection
        		// again, and for any other single selection row 0 is removed from it.
        		if (e.getKeyCode() == KeyEvent.VK_ENTER){
        			showLogEntryDialogs();
        			int[] selectedIndices = m_logTable.getSelectedRows();
        			if (selectedIndices.length == 1){
        				if (m_logTable.getSelectedRow() == 0){
        					m_logTable.addRowSelectionInterval(0, 0);        					
        				}else{
        					m_logTable.removeRowSelectionInterval(0, 0);	
        				}
        			}     			
        		}
        	}
        });
        // With help shown the table sits in a GroupBoxPanel tied to HELP_ID; otherwise it sits in
        // a plain panel with a shadow-colored line border.
        JPanel listBox = m_showHelp ? new GroupBoxPanel("", HELP_ID)
                                    : createNoHelpPanel();
                
        JScrollPane scroll = new JScrollPane(m_logTable);

        // remove the scroll pane's default border
        scroll.setBorder(BorderFactory.createEmptyBorder());
        
        listBox.add(scroll);        
        add(listBox, BorderLayout.CENTER);

        OptionsPanel buttonPanel = new OptionsPanel();
        buttonPanel.add(Box.createHorizontalGlue());

        final CustomButton exportButton = new CustomButton();
        UIContext.getInstance().setupButtonFromBundle(exportButton, EXPORT);
        // Both buttons start disabled; the selection listener below turns them on once a row is
        // selected.
        exportButton.setEnabled(false);        
        buttonPanel.add(exportButton);
        exportButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e) {
        		exportLogs();
        	}
        });
        
        final CustomButton viewButton = new CustomButton();
        UIContext.getInstance().setupButtonFromBundle(viewButton, VIEW_DETAILS);
        viewButton.setEnabled(false);

        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(viewButton);

        viewButton.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		showLogEntryDialogs();
	        	}
        });        
        
        add(buttonPanel, BorderLayout.SOUTH);
        
        ListSelectionModel rowSM = m_logTable.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				//Ignore extra messages.
				if (e.getValueIsAdjusting()) return;
		
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				// Both buttons follow the same rule: enabled exactly when the selection is not
				// empty.
				boolean enable = !lsm.isSelectionEmpty();
				//Enable the button when a row is selected.
				exportButton.setEnabled(enable);
				viewButton.setEnabled(enable);
			}
		});
    }

    private JPanel createNoHelpPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        Color borderColor = UIManager.getColor("controlShadow");
        panel.setBorder(BorderFactory.createLineBorder(borderColor));

        return panel;
    }

    private void showLogEntryDialogs()
    {
        // The wait cursor set here is reset in the finally block, including on the early return
        // when the session has expired.
        Component topComponent = UIContext.getInstance().getTopComponent();
        try {
            topComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	        BasicTableModel model = (BasicTableModel)m_logTable.getModel();
	        int[] selectedIndices = m_logTable.getSelectedRows();
	
	        // The first new frame is centered on the top component and its location kept; each
	        // later new frame in this loop is placed 20 pixels right and down from the previous,
	        // so a first frame at (100, 100) is followed by (120, 120) and (140, 140). Reused
	        // frames do not move this point.
	        Point lastLocation = null;  // Used to cascade LogEntryframes
	        for(int i = 0;i < selectedIndices.length;i++){
	        	// Errors reading one log are reported and the next one is tried
		        try
		        {
					LogService logService = Services.getInstance().getLogService();
		            // The row id kept by the table model is what the log service looks the entry
		            // up by.
		            LogEntry entry = logService.getLogEntry(model.getRowId(selectedIndices[i]));
		            // If the session has expired, don't take any other actions.
		            if (logService.isSessionExpired())
		            {
		                // Returning here skips any remaining selected rows.
		                return;
		            }
		            
		            // use frame of the same truename if already open
		            Frame logFrame = getFrameForLog(entry);
		            // An existing frame is made visible if hidden and focused, instead of opening
		            // a second one.
		            if (logFrame != null){
		            	if(!logFrame.isVisible()){
		            		logFrame.setVisible(true);
		            	}
		            	logFrame.requestFocus();		            	
		            }else{
			            LogEntryFrame dlg = new LogEntryFrame(entry, m_showHelp);
	
			            if(lastLocation == null)
			            {
			                dlg.setLocationRelativeTo(topComponent);
			                lastLocation = dlg.getLocation();
			            } else
			            {
			                lastLocation.translate(20,20);
			                dlg.setLocation(lastLocation);
			            }
			            dlg.setVisible(true);
		            }
		        } catch(LocalizationException le)
		        {
		            UIContext.getInstance().displayError("localization.error", le);
		        } catch(XmlException xe)
		        {
		            LogEntry.displayParseError();
		        } catch(RemoteException re)
		        {
		            // Verify if this error can be due to soap connection error.
					boolean bAgentServiceRunning = UIContext.IsAgentServiceRunning();
					if (!bAgentServiceRunning) {
			            ErrorDialog errorDialog = new ErrorDialog(SOAP_CONNECTION_MESSAGE_STRING);
			            ModalDialogSequencer.getInstance().registerDialog(errorDialog);
					}
					else {
						UIContext.getInstance().displayError(LOGS_ERROR, re);	
					}
		        } catch(OutOfMemoryError oom)
		        {
		            // Running out of memory while loading one entry is reported like other read
		            // errors, and the loop continues with the next row.
		            UIContext.getInstance().displayError(LOGS_ERROR, oom);
		        } 
	        }
        } finally
        {
            topComponent.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Returns the first open frame whose name equals the entry's truename ignoring case, or null
     * when none matches or entry is null.
     */
    public Frame getFrameForLog(LogEntry entry){
    	Frame[] frames = Frame.getFrames();
    	Frame activeFrame = null;
    	if (entry != null){
	    	for (Frame frame : frames){
	    		if (frame.getName().compareToIgnoreCase(entry.getInfo().getTruename()) == 0){
	    			activeFrame = frame;
	    			break;
	    		}
	    	}
    	}
    	return activeFrame;
    }

    private void exportLogs(){
    	BasicTableModel model = (BasicTableModel)m_logTable.getModel();
        int[] selectedIndices = m_logTable.getSelectedRows();
        // With no selected rows nothing is exported and no LogExporter is created.
        if(selectedIndices.length == 0){
        	return;
        }
        List<String> list = new ArrayList<String>();
        // Row ids are collected in selection order.
        for(int i = 0;i < selectedIndices.length;i++){
        	list.add(model.getRowId(selectedIndices[i]));
        }
		LogService logService = Services.getInstance().getLogService();
        LogExporter log = new LogExporter(logService, UIContext.getInstance().getTopComponent());
        log.export(list);
    }

    /**
     * Requests every log with source value 0; on any exception the read error is shown and the
     * table is given an empty list instead.
     */
    public void loadLogs()
    {
        List<LogEntryInfo> logs = null;
        try
        {
            LogService logService = Services.getInstance().getLogService();
            logs = logService.getAllLogs((byte) 0);
        } catch(Exception e)
        {
            UIContext.getInstance().displayError(LOGS_ERROR, e);
            logs = new ArrayList<LogEntryInfo>();
        }

        m_logTable.setLogs(logs);
    }
}
