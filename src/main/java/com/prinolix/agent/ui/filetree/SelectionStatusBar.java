/*
 * Shows the count and total size of the files selected for transfer, plus an optional limit label
 * that gets a warning icon once the selection passes a percentage of the backup limit. The bar
 * registers with the TransferModel as scan, load and rule listener. Scan and load starts replace
 * its contents with a spinner, their ends restore the labels and recompute, and rule changes only
 * recompute. updateStatus asks the TransferService for the summary and does nothing while a scan
 * or load is running.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.ui.MiniSpinningWheelLabel;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.LoadStatusListener;
import com.prinolix.agent.ui.transfer.RuleChangeListener;
import com.prinolix.agent.ui.transfer.ScanStatusListener;
import com.prinolix.agent.ui.transfer.TransferModel;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.util.FileSizeFormat;
import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.CustomDashedBorder;
import com.prinolix.util.ui.ImageIconScalable;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Bar at bottom of page indicating count and size of selected items.
 */
public class SelectionStatusBar extends JPanel implements ScanStatusListener, RuleChangeListener, LoadStatusListener{
  private static final String TOTAL = "status.total";
  private static final String SCAN = "status.scanning";
  private static final String LOAD = "status.loading";

  private static final String LIMIT = "status.limit";

  private TransferService m_service;
  private TransferModel m_model;
  private String m_strTotal;
  private JLabel m_selectionLabel;
  private JLabel m_limitLabel;
  private ImageIconScalable m_warningIcon;
  /**
   * Limit in bytes and threshold percent; both stay 0 if the backup service call fails, making the
   * threshold 0 so any non-empty selection shows the warning.
   */
  private long m_limit = 0;
  private short m_backupThresholdInPercent = 0;
  private boolean m_useLimit;
  private boolean m_selectionFocusListenerAdded = false;

  public SelectionStatusBar(TransferService service, TransferModel model, boolean useLimit){
    FlowLayout layout = new FlowLayout();
    layout.setHgap (5);
    layout.setAlignment (FlowLayout.LEFT);
    setLayout(layout);
    setBackground(UiUtils.darker(UIManager.getColor("Panel.background")));
    m_service = service;
    m_model = model;
    m_model.addScanListener(this);
    m_model.addLoadListener(this);
    m_model.addRuleListener(this);

    m_useLimit = useLimit;
    // A RemoteException here is swallowed, leaving the zero defaults in place.
    try{
      m_limit = Services.getInstance().getBackupService().getBackupLimitSettings().getLimitInMB().longValue();
      // Megabytes to bytes through a double; for example 500 MB becomes 524,288,000 bytes.
      m_limit = (long)(m_limit * 1024.0 * 1024.0); // in Bytes
      m_backupThresholdInPercent = Services.getInstance().getBackupService().getBackupLimitSettings().getBackupThresholdInPercent();
    }catch(RemoteException re){}

    Object[]limitArgs = {
      FileSizeFormat.format(m_limit)
    };
    String sLimitsMessage = UIContext.getInstance().getLabel(LIMIT);
    m_limitLabel = new JLabel(MessageFormat.format(sLimitsMessage, limitArgs));
    m_limitLabel.setFocusable(true);
    m_limitLabel.addFocusListener(new java.awt.event.FocusListener(){
      public void focusLost(FocusEvent e){
        m_limitLabel.setBorder(BorderFactory.createEmptyBorder());
      }
  
      public void focusGained(FocusEvent e){
        m_limitLabel.setBorder(new CustomDashedBorder());
      }
    });
    // The cast requires the look-and-feel to supply an ImageIcon; its image is rescaled to 16x16
    // for the limit label.
    Icon icon = UIManager.getIcon("OptionPane.warningIcon");
    ((ImageIcon)icon).setDescription(null);
    m_warningIcon = new ImageIconScalable( ( (ImageIcon) icon).getImage());
    m_warningIcon.setScaledSize(16, 16);

    m_strTotal = UIContext.getInstance().getLabel(TOTAL);
    m_selectionLabel = new JLabel();

    // The initial content follows the model's current state, so a bar built during a scan or load
    // starts with the spinner and fills in via onScanDone or onLoadDone.
    if (m_model.isScanning()){
      onScanStart();
    }
    else if(m_model.isLoading()){
      onLoadStart();
    }
    else{
      addSelectionLabels();
      updateStatus();
    }
  }
  
  private void addSelectionLabels()
  {
    // The strut keeps the bar at least 18 pixels tall; the limit label is always added but only
    // visible when useLimit was passed.
    add(Box.createVerticalStrut(18));
    add(m_selectionLabel);
    add(m_limitLabel);

    m_limitLabel.setVisible(m_useLimit);
  }

  private void addSpinner(String text){
    // Removes every child, including both labels, so that only the spinner shows; validate and
    // repaint are needed because the children changed after layout.
    removeAll();
    add(new MiniSpinningWheelLabel(text));
    validate();
    repaint();
  }

  private void removeSpinner(){
    // The labels are rebuilt and the numbers recomputed because updateStatus skipped them during
    // the scan or load.
    removeAll();
    addSelectionLabels();
    updateStatus();
    validate();
    repaint();
  }

  public void onScanStart(){
    addSpinner(UIContext.getInstance().getLabel(SCAN));
  }

  public void onScanDone(){
    removeSpinner();
  }

  public void onLoadStart(){
    addSpinner(UIContext.getInstance().getLabel(LOAD));
  }

  public void onLoadDone(){
    removeSpinner();
  }

  public void onRulesChanged(){
    updateStatus();
  }

  public void onRulesUpToDate(){
    updateStatus();
  }

  private void updateStatus(){
    // A RemoteException leaves the labels with their previous text and icon.
    try{
      if(!m_model.isScanning() && !m_model.isLoading()){
        CNSSelectionStatus fileInfo = m_service.getFileSelectionSummary();
        Object[]fileArgs = {
          NumberFormat.getInstance().format(fileInfo.getNFilesSelected()),
          FileSizeFormat.format(new BigInteger(fileInfo.getNSizeSelected().toString()))
        };
        m_selectionLabel.setText(MessageFormat.format(m_strTotal, fileArgs));
        m_selectionLabel.setFocusable(true);
        // The flag stops a second focus listener from being added on each refresh; the label only
        // becomes focusable once it has been filled.
        if (!m_selectionFocusListenerAdded){
        m_selectionFocusListenerAdded = true;
        m_selectionLabel.addFocusListener(new java.awt.event.FocusListener(){
          public void focusLost(FocusEvent e){
            m_selectionLabel.setBorder(BorderFactory.createEmptyBorder());
          }
      
          public void focusGained(FocusEvent e){
            m_selectionLabel.setBorder(new CustomDashedBorder());
          }
        });
        }
        
        if (m_useLimit){
          // Multiplying before dividing keeps precision; for example a 1,073,741,824-byte limit at
          // 80 percent gives 858,993,459, and only a larger selected size shows the icon.
          long nThresholdValue = (m_limit * m_backupThresholdInPercent) / 100;
          if (fileInfo.getNSizeSelected().longValue() > nThresholdValue ){
              m_limitLabel.setIcon(m_warningIcon);
          }else{
              m_limitLabel.setIcon(null);
          }
        }
      }
    }
    catch(RemoteException re){
    }
  }
}
