/*
 * Runs a heal analysis for the heal wizard and lets the user review and exclude the files it would
 * change. When the page is shown, a background thread asks the retrieve service to analyse, polls
 * it, and checks disk space. It then loads the heal candidates into a shared table model on the
 * event thread, while a dialog lets the user abandon the wizard. The combo box switches which list
 * the model shows. On leaving, file names the model reports as changed are removed from the
 * restore after the user confirms.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.rpc.axis.CNSHealCandidates;
import com.prinolix.agent.rpc.axis.CNSValidationResult;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.ErrorDialog;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.FileSizeFormat;
import com.prinolix.util.TraceLog;
import com.prinolix.util.XmlUtils;
import com.prinolix.util.ui.CheckCellRenderer;
import com.prinolix.util.ui.ColoredTableCellRenderer;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.time.StopWatch;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Listens to its own filter combo box, so item changes there drive which candidate list the table
 * model exposes.
 */
public class PreviewChangesPage extends WizardPanelDescriptor implements ItemListener {

    private static final Logger TRACELOG = TraceLog.getTraceLog();

    /**
     * Used as this page's panel identifier, so wizard navigation can find the page by class name.
     */
    public final static String ID = PreviewChangesPage.class.getName();

    private JPanel panel = new JPanel(new BorderLayout());

    private JComboBox selectionBox = new JComboBox();

    /**
     * Shared by the table, the filter handler, the analysis thread and aboutToHidePanel; the
     * analysis thread only touches it through invokeAndWait.
     */
    private HealFileSelectionsModel changesTableModel = new HealFileSelectionsModel();
    private HealFileSelectionsTable changesTable = new HealFileSelectionsTable(changesTableModel);
    
    /**
     * error handling constant
     */
    private static final String GENERIC_HEAL_ANALYSIS_ERROR = "heal.wizard.analysis.error";
    
    public PreviewChangesPage() {
        setPanelDescriptorIdentifier(ID);
        setPanelComponent(panel);
        setTopBarInformationFromBundles(
            "heal.wizard.previewChanges.topBar.title",
            "heal.wizard.previewChanges.topBar.message");

        // Keeps the columns created with the table, so the renderers and editors set below are not
        // rebuilt away if the model reports a structure change.
        changesTable.setAutoCreateColumnsFromModel(false);
        changesTable.setCellSelectionEnabled(true);
        changesTable.setColumnSelectionAllowed(false);
        changesTable.setDragEnabled(false);
        changesTable.setRowSelectionAllowed(true);
        changesTable.setShowHorizontalLines(false);
        changesTable.setShowVerticalLines(false);
        changesTable.getTableHeader().setReorderingAllowed(false);
        changesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JPanel topSelector = new JPanel(new FlowLayout(FlowLayout.LEADING));
        topSelector.add(new JLabel(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show")));
        topSelector.add(selectionBox);
        // The four labels are added in the order all, deleted, added, replaced. Combo index
        // therefore differs from the model's list number, which itemStateChanged maps from the
        // label text.
        selectionBox.removeAllItems();
        selectionBox.addItem(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.all"));
        selectionBox.addItem(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.deleted"));
        selectionBox.addItem(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.added"));
        selectionBox.addItem(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.replaced"));
        // Selecting index 0 before the listener is registered keeps this initial selection from
        // calling useList.
        selectionBox.setSelectedIndex(0);
        selectionBox.addItemListener(this);
        panel.add(topSelector, BorderLayout.NORTH);

        // Column 0 holds the include checkbox; a click count of 1 lets one click toggle it rather
        // than first entering edit mode.
        TableColumn column = changesTable.getColumnModel().getColumn(0);
        CheckCellRenderer checkRenderer = new CheckCellRenderer();
        checkRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        column.setCellRenderer(checkRenderer);
        final JCheckBox chBox = new JCheckBox();
        chBox.setHorizontalAlignment(SwingConstants.CENTER);
        chBox.setBackground(changesTable.getBackground());
        final DefaultCellEditor chBoxEditor = new DefaultCellEditor(chBox);
        chBoxEditor.setClickCountToStart(1);
        column.setCellEditor(chBoxEditor);
        // Min, max and width all set to 20 with resizing off pins the column at 20 pixels.
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setWidth(20);
        column.setResizable(false);

        // Column 1 is also pinned at 20 pixels, with its content centred.
        column = changesTable.getColumnModel().getColumn(1);
        ColoredTableCellRenderer iconRenderer = new ColoredTableCellRenderer();
        iconRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        column.setCellRenderer(iconRenderer);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setWidth(20);
        column.setResizable(false);

        // Column 2 can grow but never narrows below 200 pixels.
        column = changesTable.getColumnModel().getColumn(2);
        iconRenderer = new ColoredTableCellRenderer();
        iconRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        column.setCellRenderer(iconRenderer);
        column.setMinWidth(200);
        column.setWidth(200);

        // Columns 3 and 4 share the model-specific renderer and start at 150 pixels, with no
        // minimum.
        column = changesTable.getColumnModel().getColumn(3);
        column.setCellRenderer(new HealFileSelectionsCellRenderer());
        column.setWidth(150);

        column = changesTable.getColumnModel().getColumn(4);
        column.setCellRenderer(new HealFileSelectionsCellRenderer());
        column.setWidth(150);
        
        JScrollPane scroller = new JScrollPane();
        // Painting the viewport in the table's background makes the empty area below the last row
        // match the rows.
        scroller.getViewport().setBackground(changesTable.getBackground());
        scroller.getViewport().add(changesTable);
        scroller.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        panel.add(scroller, BorderLayout.CENTER);
    }

    public String getHelpId() {
        return "heal.preview_changes";
    }

    /**
     * Only SELECTED events act, so the DESELECTED event for the old item is ignored. Labels map to
     * model lists as all to 0, added to 1, deleted to 2, replaced to 3; a label matching none
     * leaves the list unchanged.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            String item = e.getItem().toString();
            if (item.equals(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.all"))) {
                changesTableModel.useList(0);
            } else if (item.equals(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.deleted"))) {
                changesTableModel.useList(2);
            } else if (item.equals(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.added"))) {
                changesTableModel.useList(1);
            } else if (item.equals(UIContext.getInstance().getLabel("heal.wizard.previewChanges.show.replaced"))) {
                changesTableModel.useList(3);
            }
        }
    }
    
    public Object getBackPanelDescriptor() {
        return DataFileHandlingPage.ID;
    }

    public Object getNextPanelDescriptor() {
        return SummaryPage.ID;
    }

    /**
     * Next stays disabled until the analysis thread finishes successfully and re-enables it.
     */
    public void aboutToDisplayPanel() {
            getWizardModel().setNextButtonEnabled(new Boolean(false));
    }
    
    /**
     * Creates the cancel dialog and the analysis thread, starts the thread first and then shows
     * the dialog. Choosing cancel disposes the whole wizard rather than stopping the service call.
     */
    public void displayingPanel() {
        
        final AnalysisInProgressDialog cancelDialog =
            new AnalysisInProgressDialog(getWizard().getDialog(), new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getWizard().dispose();
                }
            });
        
        Thread analysisThread = new Thread() {

            public void run() {
				
                setName("Heal Analysis Thread");
                
                try {
                    // All three navigation buttons are off while the remote calls run, so the user
                    // cannot leave the page mid-analysis.
                    getWizardModel().setBackButtonEnabled(new Boolean(false));
                    getWizardModel().setCancelButtonEnabled(new Boolean(false));
                    getWizardModel().setNextButtonEnabled(new Boolean(false));

                    // The model and the combo box change on the event thread, which paints them.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            changesTableModel.clear();
                        }
                    });

                    StopWatch sw = new StopWatch();

                    sw.start();

                    // Starts the analysis, then polls every 5 seconds until the service reports it
                    // inactive. An interrupt only shows an error and the polling continues.
                    Services.getInstance().getRetrieveService().healAnalysis();
                    while (Services.getInstance().getRetrieveService().isHealAnalysisActive()) {
                        try {
							Thread.sleep(5000);
						} catch (InterruptedException ie) {
							UIContext.getInstance().displayError("thread.interrupted.error", ie);
						}
                    }

                    sw.stop();
                    sw.reset();
                    sw.start();

                    // check the disk space requirement
                    CNSValidationResult enoughSpace =
                        Services.getInstance().getRetrieveService().getDiskSpaceSufficientForHeal();
                    // On insufficient space, the service's info XML becomes the message for an
                    // error dialog handed to the dialog sequencer. The wizard is then disposed and
                    // the thread returns without re-enabling any buttons.
                    if (!enoughSpace.isValidated()) {
                        // error, disk space is not enough
                        ErrorDialog errorDialog =
                            new ErrorDialog(
                                getDiskSpaceErrorMessage(enoughSpace.getInfo()),
                                UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.title"));
                        ModalDialogSequencer.getInstance().registerDialog(errorDialog);
                        getWizard().dispose();
                        return;
                    }

                    sw.stop();
                    sw.reset();
                    sw.start();

                    // Candidates are requested here, then polled every 5 seconds until the service
                    // reports them available; interrupts are handled as in the analysis loop.
                    Services.getInstance().getRetrieveService().prepareGetHealCandidates();

                    // heal candidates loop

                    while (!Services.getInstance().getRetrieveService().areHealCandidatesAvailable()) {
                        try {
							Thread.sleep(5000);
						} catch (InterruptedException ie) {
							UIContext.getInstance().displayError("thread.interrupted.error", ie);
						}
                    }
                 
                    RetrieveService Service = Services.getInstance().getRetrieveService(); 
                    	
                    
                    CNSHealCandidates candidatesList = Service.getHealCandidates();

                    // If any of the five candidate arrays is null, nothing is added. The thread
                    // still goes on to enable Next, leaving an empty table.
                    if(validateHealCandidateList(candidatesList)) {
                    	
                    	// The four arrays are fetched separately and passed with the candidates to
                    	// the model as parallel data.
                    	String[] fileNames = Service.getHealCandidateFileNames();
                 
                      	String[] paths = Service.getHealCandidatePaths();
                
                    	byte[][] icons = Service.getHealCandidateIcons();
                    	
                    	String[] fileTypes = Service.getHealCandidateFileTypes();
                    	
                    	SwingUtilities.invokeAndWait(new Runnable() {
                    	    public void run() {
                    	        changesTableModel.add(candidatesList, fileNames, paths, icons, fileTypes);
                    	    }
                    	});
                    }
                    
                    sw.stop();

                    // Calls useList(0) explicitly because setSelectedIndex(0) fires no item event
                    // when index 0 is already selected, e.g. on a second visit to this page.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            changesTableModel.useList(0);
                            selectionBox.setSelectedIndex(0);
                        }
                    });

                    // Success path: close the progress dialog and enable all three buttons.
                    cancelDialog.dispose();
                    
                    getWizardModel().setBackButtonEnabled(new Boolean(true));
                    getWizardModel().setNextButtonEnabled(new Boolean(true));
                    getWizardModel().setCancelButtonEnabled(new Boolean(true));
                } catch (RemoteException e) {
                    // After a remote failure, Back and Cancel are enabled so the user can leave,
                    // but Next stays off because no valid candidate list was loaded.
                    cancelDialog.dispose();
                    UIContext.getInstance().displayError(e);
                    getWizardModel().setBackButtonEnabled(new Boolean(true));
                    getWizardModel().setNextButtonEnabled(new Boolean(false));
                    getWizardModel().setCancelButtonEnabled(new Boolean(true));
                } catch (Exception e) {
                    cancelDialog.dispose();
                    // Any other exception is shown under the generic analysis error key, with the
                    // same button states as the remote failure.
                    UIContext.getInstance().displayError(GENERIC_HEAL_ANALYSIS_ERROR, e);
                    getWizardModel().setBackButtonEnabled(new Boolean(true));
                    getWizardModel().setNextButtonEnabled(new Boolean(false));
                    getWizardModel().setCancelButtonEnabled(new Boolean(true));
                }
            }
            
            // Checks only that the five candidate arrays are non-null; their lengths are not
            // compared.
            private boolean validateHealCandidateList(CNSHealCandidates candidatesList) {
            	
            	return (candidatesList.getFileTypeIDs() != null &&  
            			candidatesList.getIconIDs() != null &&
            			candidatesList.getPathIDs() != null &&
            			candidatesList.getMDates() != null &&
            			candidatesList.getActions() != null);
            }
            
        };

        analysisThread.start();
        cancelDialog.setVisible(true);
    }

    /**
     * Builds the multi-volume no-space message from XML shaped as a HealDiskSpace root with
     * VolumeInfo children. Each child holds Volume, SpaceNeeded and FreeSpace as consecutive
     * sibling nodes. Null, blank or unparsable input, or any throwable while building, yields the
     * single generic no-space message instead.
     */
    static final String getDiskSpaceErrorMessage(String xml) {
        try {
            xml = xml.trim();
            if (xml.length() == 0)
                throw new NullPointerException();
            StringBuffer sb = new StringBuffer();
            sb.append(UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.message.1"));
            String volumeLabel = UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.volume.header");
            String volumeNeededLabel =
                UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.volume.needed");
            String volumeAvailableLabel =
                UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.volume.available");
            Element element = XmlUtils.getDocumentRoot(xml);
            XmlUtils.ensureValidElement(element, "HealDiskSpace");
            // Non-element nodes and elements not named VolumeInfo are skipped, so only VolumeInfo
            // entries add text.
            for (Node currentNode = element.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling()) {

                // skip anything other than element
                if (currentNode.getNodeType() != Node.ELEMENT_NODE)
                    continue;

                if (currentNode.getNodeName().equals("VolumeInfo")) {
                    Element volumeInfo = (Element) currentNode;
                    XmlUtils.ensureValidElement(volumeInfo, "VolumeInfo");
                    Node node = volumeInfo.getFirstChild();
                    String volume = XmlUtils.getRequiredNode(node, "Volume");
                    node = node.getNextSibling();
                    String needed = XmlUtils.getRequiredNode(node, "SpaceNeeded");
                    node = node.getNextSibling();
                    String available = XmlUtils.getRequiredNode(node, "FreeSpace");

                    // Each volume adds e.g. "<header> C:<br><needed> X<br><available> Y<p>", where
                    // X and Y are the formatted sizes. The HTML breaks separate volumes inside the
                    // error dialog.
                    sb.append(volumeLabel);
                    sb.append(' ');
                    sb.append(volume);
                    sb.append(":<br>");
                    sb.append(volumeNeededLabel);
                    sb.append(' ');
                    sb.append(diskSpaceString(needed));
                    sb.append("<br>");
                    sb.append(volumeAvailableLabel);
                    sb.append(' ');
                    sb.append(diskSpaceString(available));
                    sb.append("<p>");
                }
            }

            sb.append(UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.message.2"));
            return sb.toString();
        } catch (Throwable t) {
        }

        // somehow, we can't properly parse the multi-volume message

        return UIContext.getInstance().getMessage("heal.wizard.previewChanges.noSpace.message");

    }

    /**
     * Parses the value as a BigInteger so large byte counts fit, then formats it. Input that is
     * not an integer, such as "12abc" or null, is returned unchanged.
     */
    static final String diskSpaceString(String in) {
        try {
            BigInteger b = new BigInteger(in);
            return FileSizeFormat.format(b);
        } catch (Throwable t) {
        }
        return in;
    }

    
    /** when moving to next panel validate selection */
    public boolean aboutToHidePanel(){
        
        // Returning false keeps the wizard on this page.
        try {
           
             List allChanges = changesTableModel.getChangedFilenames();
            
             if (allChanges.size() > 0){
                 
                 // If every file in the model is in the changed list, there would be nothing left
                 // to heal, so an error is shown and the page stays.
                 if(allChanges.size() == changesTableModel.getFileCount()){
                         
                     JOptionPane.showMessageDialog(
                         getWizard().getDialog(),
                         UIContext.getInstance().getMessage("heal.wizard.previewChanges.NoFiles.message"),
                         UIContext.getInstance().getMessage("heal.wizard.previewChanges.NoFiles.title"),
                         JOptionPane.ERROR_MESSAGE);
                     
                     return false;
                     
                 }
                 
                 // Only an explicit No re-selects every file and stays on the page. Yes, or
                 // closing the dialog (CLOSED_OPTION), goes on to remove the changed files.
                 int result = JOptionPane.showConfirmDialog(
                         getWizard().getDialog(),
                         UIContext.getInstance().getMessage("heal.wizard.previewChanges.confirm.message"),
                         UIContext.getInstance().getMessage("heal.wizard.previewChanges.confirm.title"),
                             JOptionPane.YES_NO_OPTION);
                     
                     // user decided not to exclude
                     if (result == JOptionPane.NO_OPTION) {
                         changesTableModel.selectAll();
                         changesTableModel.fireTableDataChanged();
                         
                         return false;
                     }else{
                         
                         // Each changed file is removed from the restore with the selected backup
                         // date multiplied by 1000; the 1000L makes the product a long.
                         Iterator i = allChanges.iterator();
                         while (i.hasNext()) {
                             String filename = (String) i.next();
                             
                             Services.getInstance().getRetrieveService()
                                 .removeRestoreFile(
                                         filename, ((HealWizard)getWizard()).getSelectedBackupDate() * 1000L);
                         }
                         
                         ((HealWizard) getWizard()).setUserExclusions(true);
                     }                    
             }else{
                 ((HealWizard)getWizard()).setUserExclusions(false);
             }
             
             
        } catch (RemoteException e) {
            // A remote failure mid-loop is logged and keeps the user on the page. Files already
            // removed before the failure stay removed.
            e.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(e));
            return false;
            
        }
        
            // Reached when there were no changes, or after every changed file was removed and the
            // exclusion flag set.
            return true;
    }
    
}
