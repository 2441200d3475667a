/*
 * Shows one set of rules in a table and runs the list actions on it: move up and down, create,
 * edit, convert to custom, copy, paste and remove. The constructor builds only the table model, so
 * subclasses must call setupTable before setRulesDetailsPanel or any action method, because all of
 * them dereference m_rulesListTable. Every selection or state event recomputes the protected
 * bEnableAction flags through setButtonsEnabled. Create and edit go through EditRuleDialog, which
 * checks names through isRuleNameExist. Pasted rules travel through the system clipboard under a
 * private DataFlavor and are adjusted to this panel's mode before insertion.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIStyle;
import com.prinolix.rulesEditor.Category;
import com.prinolix.rulesEditor.RuleInfo;
import com.prinolix.rulesEditor.RuleNameList;
import com.prinolix.rulesEditor.RuleSource;
import com.prinolix.rulesEditor.Rules;
import com.prinolix.util.BasicTableDataRow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

abstract class RulesListPanelBase extends JPanel implements ListSelectionListener, ChangeListener, EditRuleDialog.RuleNameChecker {
  private static final long serialVersionUID = 1;
  /**
   * Built from a class, so its MIME type carries the RulesClipboardData class name, which
   * isDataInClipboard searches for as a substring.
   */
  private static final DataFlavor dataFlavor = new DataFlavor(RulesClipboardData.class, "ListOfRulesInfo");
  /**
   * The action flags are written only by setButtonsEnabled and never read in this class; they
   * matter only where subclass code consults them.
   */
  protected boolean bEnableActionUp = true;
  protected boolean bEnableActionDown = true;
  protected boolean bEnableActionNew = true;
  protected boolean bEnableActionMakeEditable = true;
  protected boolean bEnableActionCut = true;
  protected boolean bEnableActionCopy = true;
  protected boolean bEnableActionPaste = true;
  protected boolean bEnableActionRemove = true;
  protected boolean bEnableActionEdit = true;
  protected boolean bEnableActionDuplicate = true;
  protected boolean bEnableActionSelectAll = true;
  protected RuleListTable m_rulesListTable;
  private RulesListTableModel m_ruleListTableModel;
  protected RuleDetailsArea m_rulesDetails;
  private MainPanel m_mainPanel;
  /**
   * Chooses the lock state and source of new and pasted rules, and which label key getTopTextPanel
   * shows.
   */
  protected PanelMode mPanelMode;  // identifies the rules list panel type

  /**
   * Each constant holds a resource key, not display text. The first two constants read MainPanel's
   * UI mode once, when the enum class initializes, so a later mode change does not alter their
   * keys.
   */
  public enum PanelMode {
    LOCKED_ADMIN_RULE(MainPanel.getUiMode() == MainPanel.UiMode.AGENT_UI_MODE ? "listtable.user.locked.rules.label"
                                                                              : "listtable.admin.locked.rules.label"),
    UNLOCKED_ADMIN_RULE(MainPanel.getUiMode() == MainPanel.UiMode.AGENT_UI_MODE ? "listtable.user.unlocked.rules.label"
                                                                                : "listtable.admin.unlocked.rules.label"),
    USER_RULE("listtable.user.created.rules.label"),
    LOCKED_ADMIN_RULE_READ_ONLY("listtable.user.locked.rules.label"),
    UNLOCKED_ADMIN_RULE_READ_ONLY("listtable.user.unlocked.rules.label");
    private String name;

    PanelMode(String name) {
      this.name = name;
    }

    public String toString() {
      return name;
    }
  }

  private EditRuleDialog m_editDialog = null;
  protected JPanel mButtonsPanel = new JPanel();

  public RulesListPanelBase(MainPanel mainPanel, PanelMode panelMode) {
    super(new BorderLayout(2, 2));
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    m_mainPanel = mainPanel;
    mPanelMode = panelMode;
    // The table itself is created later in setupTable, which wraps this model.
    m_ruleListTableModel = new RulesListTableModel();
  }

  /**
   * Needs m_rulesListTable already built, since the details area is bound to that table.
   */
  protected void setRulesDetailsPanel() {
    JPanel rulesDetailPanel = new JPanel();
    rulesDetailPanel.setLayout(new BoxLayout(rulesDetailPanel, BoxLayout.Y_AXIS));
    rulesDetailPanel.setPreferredSize(new Dimension(300, 130));
    if (UIStyle.isMac()) {
      rulesDetailPanel.setOpaque(false);
    }

    Border space = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    Border line = new TitledSeparatorBorder(RuleEditorUI.getLabel("details.rules.label"));
    rulesDetailPanel.setBorder(BorderFactory.createCompoundBorder(line, space));

    m_rulesDetails = new RuleDetailsArea(m_rulesListTable);
    JScrollPane scroller = new JScrollPane(m_rulesDetails,
                                           JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroller.setAlignmentX(Component.LEFT_ALIGNMENT);
    rulesDetailPanel.add(scroller);
    add(rulesDetailPanel, BorderLayout.SOUTH);
  }

  /**
   * Reselects the index of the lowest removed row, clamped to the new last row. Example: five rows
   * with rows 3 and 4 selected leave three rows; 3 exceeds 2, so row 2 is selected. An emptied
   * table gets no selection.
   */
  public void removeSelectedRows() {
    if (m_rulesListTable.getSelectedRowCount() > 0) {
      int firstSelectedRow = m_rulesListTable.getSelectedRow();
      m_ruleListTableModel.removeSelectedRows(m_rulesListTable.getSelectedRows());
      if (m_rulesListTable.getRowCount() > 0) {
        if (firstSelectedRow > m_rulesListTable.getRowCount() - 1) {
          firstSelectedRow = m_rulesListTable.getRowCount() - 1;
        }

        setTableSelection(firstSelectedRow, firstSelectedRow);
      }
    }
  }

  /**
   * Does nothing with no selection or when the top row is selected. The selected rules are copied
   * to data rows before removal, then reinserted as one block one index above the first selected
   * row. Example: rows 2-3 selected gives startIndex 1, and rows 1-2 end up selected.
   */
  public void onButtonUp() {
    if (m_rulesListTable.getSelectedRowCount() < 1
        || m_rulesListTable.getSelectedRow() == 0) {
      return;
    }
    int startIndex = m_rulesListTable.getSelectedRow() - 1;
    List<BasicTableDataRow> tableDataRowList = Rules.getDataRowList(m_rulesListTable.createListSelectedRules());
    removeSelectedRows();
    m_ruleListTableModel.insertRowsAt(startIndex, tableDataRowList);
    setTableSelection(startIndex, startIndex + tableDataRowList.size() - 1);
  }

  /**
   * startIndex is taken before removal, so inserting at first selected row plus one after the
   * removal shifts the block down by one. Example: five rows with 1-2 selected gives start 2; rows
   * 0, 3 and 4 become 0-2, and the block lands after old row 3, selected as 2-3.
   */
  public void onButtonDown() {
    if (m_rulesListTable.getSelectedRowCount() < 1
        || m_rulesListTable.getSelectionModel().getMaxSelectionIndex() == m_rulesListTable.getRowCount() - 1) {
      return;
    }
    int startIndex = m_rulesListTable.getSelectedRow() + 1;
    List tableDataRowList = Rules.getDataRowList(m_rulesListTable.createListSelectedRules());
    removeSelectedRows();
    m_ruleListTableModel.insertRowsAt(startIndex, tableDataRowList);
    setTableSelection(startIndex, startIndex + tableDataRowList.size() - 1);
  }

  /**
   * Defaults are CUSTOM and UNLOCKED; the locked admin mode locks the rule, and the user mode sets
   * the source to ADVANCED_RULES. The same RuleInfo given to the dialog is inserted afterwards.
   */
  public void onButtonNew() {
    int index = 0;
    RuleSource source = RuleSource.CUSTOM;
    RuleInfo.RuleLock lock = RuleInfo.RuleLock.UNLOCKED;
    if (mPanelMode == PanelMode.LOCKED_ADMIN_RULE) {
      lock = RuleInfo.RuleLock.LOCKED;
    }
    if (mPanelMode == PanelMode.USER_RULE) {
      source = RuleSource.ADVANCED_RULES;
    }
    RuleInfo ruleInfo = RuleInfo.createDefaultRuleInfo(source, lock);
    m_editDialog = new EditRuleDialog(getParentFrame(), this, ruleInfo, EditRuleDialog.Type.CREATE_RULE);
    if (!m_editDialog.showDialog()) // canceled
    {
      return;
    }

    // The new row goes to the top when nothing is selected, otherwise above the first selected
    // row. Array order follows the columns: the rule itself for the icon column, then category,
    // name and source.
    if (m_rulesListTable.getSelectedRowCount() == 0) {
      index = 0;
      m_ruleListTableModel.insertRowsAt(index, null,
                                        new Object[]{ruleInfo, ruleInfo.getCategory(), ruleInfo.getRuleName(),
                                                     ruleInfo.getSource()});
    }
    else {
      index = m_rulesListTable.getSelectedRow();
      m_ruleListTableModel.insertRowsAt(index, null,
                                        new Object[]{ruleInfo, ruleInfo.getCategory(), ruleInfo.getRuleName(),
                                                     ruleInfo.getSource()});
    }

    setTableSelection(index, index);
  }

  /**
   * Changing the source alters whether a single built-in rule is selected, so the flags are
   * recomputed after the row refresh.
   */
  protected void onButtonConvertToCustom() {
    int row = m_rulesListTable.getSelectedRow();
    if (row != -1) {
      m_ruleListTableModel.getRuleInfo(row).setRuleSource(RuleSource.CUSTOM.getSource());
    }

    m_rulesListTable.updateSelectedRows();
    setButtonsEnabled();
    showSelectedRow();
  }

  protected void onEditRule() {
    int index = m_rulesListTable.getSelectedRow();
    // The dialog works on a copy, so cancelling leaves the table row untouched; the copy replaces
    // the row only on OK.
    RuleInfo ruleInfo = new RuleInfo(m_ruleListTableModel.getRuleInfo(index));
    m_editDialog = new EditRuleDialog(getParentFrame(), this, ruleInfo, EditRuleDialog.Type.EDIT_RULE);

    if (!m_editDialog.showDialog()) // canceled
    {
      return;
    }

    // In the user panel, edited rules always get the ADVANCED_RULES source, whatever the dialog
    // produced.
    if (mPanelMode == PanelMode.USER_RULE) {
      ruleInfo.setRuleSource(RuleSource.ADVANCED_RULES.getSource());
    }

    m_ruleListTableModel.setRuleInfo(ruleInfo, index);
    m_rulesListTable.updateSelectedRows();
    showSelectedRow();
  }

  /**
   * Column 0 holds the icon renderer and is capped at icon width plus 4 pixels. Header reordering
   * is off so the icon column stays first.
   */
  protected void setupTable() {
    m_rulesListTable = new RuleListTable(m_ruleListTableModel);
    m_rulesListTable.setDragEnabled(false);
    m_rulesListTable.setCellSelectionEnabled(false);
    m_rulesListTable.setRowSelectionAllowed(true);
    m_rulesListTable.setColumnSelectionAllowed(false);
    m_rulesListTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    m_rulesListTable.setShowHorizontalLines(false);
    m_rulesListTable.setShowVerticalLines(false);
    m_rulesListTable.getTableHeader().setReorderingAllowed(false);

    TableColumnModel columnModel = m_rulesListTable.getColumnModel();
    TableColumn ZerothColumn = columnModel.getColumn(0);
    TableCellRenderer renderer = new IconTableCellRenderer();

    ZerothColumn.setCellRenderer(renderer);
    ZerothColumn.setResizable(false);
    ZerothColumn.setMaxWidth((int)(RuleInfo.getIconSize().getWidth() + 4));
  }

  /**
   * JTable rejects indexes outside the current rows with an IllegalArgumentException, so callers
   * must pass valid indexes. Focus is requested so keyboard actions apply to the table.
   */
  protected void setTableSelection(int rowStart, int rowEnd) {
    m_rulesListTable.setRowSelectionInterval(rowStart, rowEnd);
    m_rulesListTable.requestFocus();
  }

  /**
   * Every flag starts on (cut, copy and paste only with clipboard permission), and each later
   * check only turns flags off, so no check can undo an earlier one. Example: contiguous rows 0-1
   * of 5 selected: Up goes off because the first row is 0, Down stays on, and the multi-row check
   * turns off Duplicate, New, Paste and Edit.
   */
  protected void setButtonsEnabled() {
    bEnableActionUp = true;
    bEnableActionDown = true;
    bEnableActionNew = true;
    bEnableActionMakeEditable = true;
    bEnableActionCut = isClipboardAccessible();
    bEnableActionCopy = isClipboardAccessible();
    bEnableActionPaste = isClipboardAccessible();
    bEnableActionRemove = true;
    bEnableActionEdit = true;
    bEnableActionDuplicate = true;
    bEnableActionSelectAll = true;
    int rowsSelected = m_rulesListTable.getSelectedRowCount();
    boolean contiguous = m_rulesListTable.isContiguousRangeSelected();
    int rowsCount = m_rulesListTable.getRowCount();

    if (!isDataInClipboard()) {
      bEnableActionPaste = false;
    }

    // perform checks for no selected rows
    if (rowsSelected == 0) {
      bEnableActionUp = false;
      bEnableActionDown = false;
      bEnableActionCut = false;
      bEnableActionCopy = false;
      bEnableActionMakeEditable = false;
      bEnableActionRemove = false;
      bEnableActionEdit = false;
      bEnableActionDuplicate = false;
    }
    else { // perform checks for selected rows
      // Moving and cutting need one contiguous block; copy is still allowed for scattered rows.
      if (!contiguous) {
        bEnableActionCut = false;
        bEnableActionUp = false;
        bEnableActionDown = false;
      }

      if (contiguous) {
        if (m_rulesListTable.getSelectedRow() == 0) {
          bEnableActionUp = false;
        }
      }

      // Down is blocked whenever the highest selected index is the last row.
      if (m_rulesListTable.getSelectionModel().getMaxSelectionIndex() == rowsCount - 1) {
        bEnableActionDown = false;
      }
    }

    // perform additional checks depending on whether a single built-in rule is selected
    if (!m_rulesListTable.isSingleBuiltInRuleSelected()) {
      bEnableActionMakeEditable = false;
    }
    else {  // a single built-in rule is selected
      bEnableActionEdit = false;
    }

    // perform additional checks if more than one row is selected
    if (rowsSelected > 1) {
      bEnableActionDuplicate = false;
      bEnableActionNew = false;
      bEnableActionPaste = false;
      bEnableActionEdit = false;
    }

    // perform additional checks for no rows available
    if (rowsCount == 0) {
      bEnableActionSelectAll = false;
    }
  }

  /**
   * The transferable is also the clipboard owner. The flags are refreshed afterwards so Paste can
   * turn on.
   */
  public void copy() {
    if (isClipboardAccessible()) {
      Clipboard clipboard = getToolkit().getSystemClipboard();
      RuleInfoTransferable transferable = new RuleInfoTransferable(new RulesClipboardData(m_rulesListTable.createListSelectedRules()),
                                                                   dataFlavor);
      clipboard.setContents(transferable, transferable);
      setButtonsEnabled();
    }
  }

  /**
   * True when no security manager is installed; otherwise true only if the accessClipboard
   * permission check raises no SecurityException.
   */
  protected boolean isClipboardAccessible() {
    boolean bFlag = true;
    try {
      if (System.getSecurityManager() == null) {
        bFlag = true;
      }
      else {
        System.getSecurityManager().checkPermission(new java.awt.AWTPermission("accessClipboard"));
      }
    }
    catch (SecurityException e) {
      bFlag = false;
    }

    return bFlag;
  }

  /**
   * False when the clipboard is not accessible or empty; true when any offered flavor's MIME type
   * contains the RulesClipboardData class name.
   */
  protected boolean isDataInClipboard() {
    boolean bFlag = false;
    if (isClipboardAccessible()) {
      Clipboard clipboard = getToolkit().getSystemClipboard();
      Transferable transferable = clipboard.getContents(null);
      if (transferable == null) {
        return bFlag;
      }

      DataFlavor[] flavorArray = transferable.getTransferDataFlavors();
      for (int i = 0; i < flavorArray.length; i++) {
        if (flavorArray[i].getMimeType().indexOf(RulesClipboardData.class.getName()) != -1) {
          bFlag = true;
          break;
        }
      }
    }
    return bFlag;
  }

  public void paste() {
    Clipboard c = getToolkit().getSystemClipboard();
    Transferable t = c.getContents(this);
    if (t == null) {
      return;
    }

    if (!isDataInClipboard()) {
      return;
    }

    try {
      // The pasted rules are adjusted in place to this panel's mode before they become table rows.
      List<RuleInfo> ruleInfoList = ((RulesClipboardData)t.getTransferData(dataFlavor)).getRuleInfoList();
      applyRulesAttr(ruleInfoList);
      List<BasicTableDataRow> tableDataRowList = Rules.getDataRowList(ruleInfoList);
      // The rows go in at the lowest selected index, or at row 0 when nothing is selected, and the
      // pasted block is selected. Example: rows 2 and 4 selected with two rules pasted inserts at
      // 2 and selects 2-3.
      int selectedRow = 0;
      if (m_rulesListTable.getSelectedRow() != -1) {
        selectedRow = m_rulesListTable.getSelectionModel().getMinSelectionIndex();
      }
      m_ruleListTableModel.insertRowsAt(selectedRow, tableDataRowList);
      setTableSelection(selectedRow, selectedRow + tableDataRowList.size() - 1);
    }
    catch (UnsupportedFlavorException e) {
      throw (new IllegalArgumentException("Unsupported Exception in paste method : " + e.toString()));
    }
    catch (Exception e) {
      throw (new IllegalArgumentException("Exception in paste method : " + e.toString()));
    }
  }

  /**
   * Only LOCKED_ADMIN_RULE locks pasted rules; all other modes, the read-only ones included,
   * unlock them. The name list is built from the rules already in this table, so each pasted name
   * is replaced by the one getNextRuleName derives from it.
   */
  private void applyRulesAttr(List<RuleInfo> ruleInfoList) {
    RuleNameList ruleNameList = new RuleNameList(m_ruleListTableModel.getRules());
    for (RuleInfo ruleInfo : ruleInfoList) {
      if (mPanelMode == PanelMode.LOCKED_ADMIN_RULE) {
        ruleInfo.setLocked(RuleInfo.RuleLock.LOCKED);
      }
      else {
        ruleInfo.setLocked(RuleInfo.RuleLock.UNLOCKED);
      }

      if (mPanelMode == PanelMode.USER_RULE) {
        ruleInfo.setRuleSource(RuleSource.ADVANCED_RULES.getSource());
        // Outside full system backup mode, user rules pasted with the APPLICATION_DATA file type
        // become USER_CREATE_DATA.
        if(!MainPanel.isFullSystemBackupMode() && ruleInfo.getFileType() == Category.APPLICATION_DATA.getDataType()) {
          ruleInfo.setFileType(Category.USER_CREATE_DATA);
        }
      }

      // Every product except the Mac one forces extension-only matching.
      if (MainPanel.getProductType() != MainPanel.ProductType.MAC_PRODUCT) {
        ruleInfo.setMatchStrategy(RuleInfo.MatchStrategy.MATCH_EXTENSION_ONLY.ordinal());
      }

      ruleInfo.setRuleName(ruleNameList.getNextRuleName(ruleInfo.getRuleName()));
    }
  }

  public RulesListTableModel getListTableModel() {
    return m_ruleListTableModel;
  }

  /**
   * Both listener callbacks only recompute the action flags.
   */
  public void valueChanged(ListSelectionEvent e) {
    setButtonsEnabled();
  }

  public void stateChanged(ChangeEvent e) {
    setButtonsEnabled();
  }

  /**
   * The comparison ignores case. While editing, the selected row is skipped so a rule can keep its
   * own name. Example: editing row 3 named "Docs" and entering "docs" returns false unless another
   * row matches.
   */
  public boolean isRuleNameExist(String ruleName, EditRuleDialog.Type dialogType) {
    List<RuleInfo> ruleInfoList = getListTableModel().getRules();
    int selectedRow = m_rulesListTable.getSelectedRow();
    for (int i = 0; i < ruleInfoList.size(); i++) {
      if (dialogType != EditRuleDialog.Type.EDIT_RULE || selectedRow != i) {
        if (ruleInfoList.get(i).getRuleName().equalsIgnoreCase(ruleName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The panel must already sit in a window, since getTopLevelAncestor is dereferenced. Returns
   * that window's parent when it is a Frame, otherwise null as the dialog owner.
   */
  private Frame getParentFrame() {
    if (getTopLevelAncestor().getParent() instanceof Frame) {
      return (Frame)getTopLevelAncestor().getParent();
    }
    return null;
  }

  protected void showSelectedRow() {
    // Scrolls to the first selected row.
    m_rulesListTable.scrollToVisible(m_rulesListTable.getSelectedRow());
  }

  protected JPanel getTopTextPanel() {
    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));

    String label;
    // The key from mPanelMode is wrapped in HTML so the JLabel renders it as HTML; on Mac the font
    // is two steps smaller.
    if (UIStyle.isMac()) {
      label = "<html><font size=\"-2\">" + RuleEditorUI.getLabel(mPanelMode.toString()) + "</html>";
    }
    else {
      label = "<html>" + RuleEditorUI.getLabel(mPanelMode.toString()) + "</html>";
    }

    JLabel rulesListTableLable = new JLabel(label);
    // Four-pixel struts pad the label above and below.
    labelPanel.add(Box.createVerticalStrut(4));
    labelPanel.add(rulesListTableLable);
    labelPanel.add(Box.createVerticalStrut(4));
    return labelPanel;
  }
}
