/*
 * Final heal wizard page, which restates the chosen backup date and the file-handling choices
 * before Finish. Each call to getPanelComponent builds a new panel and reassigns the three label
 * fields. aboutToDisplayPanel then fills those labels from the HealWizard, so it needs
 * getPanelComponent to have run first, or the labels are still null.
 */
package com.prinolix.agent.ui.heal;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.LineWrapLabel;
import com.prinolix.util.ui.WizardPanelDescriptor;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class SummaryPage extends WizardPanelDescriptor
{  

  /**
   * Fully qualified class name, used as this page's descriptor identifier.
   */
  public static final String ID    = SummaryPage.class.getName();

  private LineWrapLabel dateLabel;

  private LineWrapLabel excludeUserDataLabel;

  private LineWrapLabel exclusionsLabel;

  public SummaryPage()
  {
    setPanelDescriptorIdentifier(ID);
    setTopBarInformation
            (UIContext.getInstance().
            getLabel("heal.wizard.summaryPage.topBarInfoSummary"),
            UIContext.getInstance().
                    getLabel("heal.wizard.summaryPage.topBarInfoConfirm"));

  }

  public String getHelpId() {
    return "heal.summary";
  }

  /**
   * Gets the applied settings panel
   * @return the summary panel
   */
  public Component getPanelComponent()
  {
    // The panel is rebuilt on every call, and only the latest panel's labels receive the text set
    // in aboutToDisplayPanel.
    JPanel panel = createSummaryPanel();
    setPanelComponent(panel);
    return panel;
  }

  /**
   * Gets the panel displaying all applied settings
   * as well as additional messages.
   * @return the summary panel
   */
  private JPanel createSummaryPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    UIContext uiContext = UIContext.getInstance();

    LineWrapLabel label = new LineWrapLabel
      (uiContext.getLabel("heal.wizard.summaryPage.healSettingsChosen"));
    label.setBorder(BorderFactory.createEmptyBorder(30, 30, 0, 30));
    // An index of -1 appends the label at the end, keeping the vertical order in which the labels
    // are added.
    panel.add(label, -1);

    label = new LineWrapLabel
      (uiContext.getLabel("heal.wizard.summaryPage.selectedBackup"));
    label.setBorder(BorderFactory.createEmptyBorder(30, 30, 0, 30));
    panel.add(label, -1);

    // Blank placeholder, filled in aboutToDisplayPanel; its 90-pixel left inset indents it under
    // its heading.
    dateLabel = new LineWrapLabel("");
    dateLabel.setBorder(BorderFactory.createEmptyBorder(0, 90, 0, 30));
    panel.add(dateLabel, -1);

    label = new LineWrapLabel
      (uiContext.getLabel("heal.wizard.summaryPage.fileHandling"));
    label.setBorder(BorderFactory.createEmptyBorder(30, 30, 0, 30));
    panel.add(label, -1);

    // Nested box that groups the rollback message with the two variable file-handling lines.
    JPanel messagesPanel = new JPanel();
    messagesPanel.setLayout(new BoxLayout(messagesPanel, BoxLayout.Y_AXIS));
    
    label = new LineWrapLabel
         (uiContext.getLabel("heal.wizard.summaryPage.rollBack"));
    label.setBorder(BorderFactory.createEmptyBorder(0, 90, 0, 30));
    messagesPanel.add(label, -1);

    excludeUserDataLabel = new LineWrapLabel("");
    excludeUserDataLabel.setBorder(BorderFactory.createEmptyBorder(0, 90, 0, 30));
    messagesPanel.add(excludeUserDataLabel, -1);

    exclusionsLabel =  new LineWrapLabel("");
    exclusionsLabel.setBorder(BorderFactory.createEmptyBorder(0, 90, 0, 30));
    messagesPanel.add(exclusionsLabel, -1);
         
     panel.add(messagesPanel, -1);
         
    label = new LineWrapLabel
      (uiContext.getLabel("heal.wizard.summaryPage.clickFinish"));
    label.setBorder(BorderFactory.createEmptyBorder(30, 30, 0, 30));
    panel.add(label, -1);

    return panel;
  }

  public Object getBackPanelDescriptor()
  {
    return PreviewChangesPage.ID;
  }

  /**
   * For this panel, there is no next descriptor
   * @return WizardPanelDescriptor.FINISH
   */
  public Object getNextPanelDescriptor()
  {
    // As the last page, it leads to FINISH rather than to another page.
    return WizardPanelDescriptor.FINISH;
  }

  public void aboutToDisplayPanel()
  {
    UIContext uiContext = UIContext.getInstance();
    // The stored backup date is in seconds, so it is multiplied by 1000 before being formatted in
    // LONG date and time style.
    DateFormat format = SimpleDateFormat.getDateTimeInstance(DateFormat.LONG,
                                                             DateFormat.LONG);
    dateLabel.setText
      (format.format(new Date(((HealWizard)getWizard()).getSelectedBackupDate()*1000)));

    if (((HealWizard)getWizard()).isRollBackDataFiles())
    {
      excludeUserDataLabel.setText
        (uiContext.getLabel("heal.wizard.summaryPage.rollBackData"));
    }
    else
    {
      excludeUserDataLabel.setText
        (uiContext.getLabel("heal.wizard.summaryPage.rollBackNoData"));
    }

    // The exclusions text is set only when exclusions exist; otherwise the label keeps its empty
    // text, or any text set earlier on the same panel.
    if (((HealWizard)getWizard()).hasUserExclusions())
    {
      exclusionsLabel.setText
        (uiContext.getLabel("heal.wizard.summaryPage.rollBackNoExclude"));
    }
  }
}
