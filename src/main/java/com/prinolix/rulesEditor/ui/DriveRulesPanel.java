/*
 * Lays out a titled, scrollable table of local drives in which the user ticks the drives that
 * rules apply to. The constructor wires a DriveRulesTable to its own DriveRulesTableModel. It
 * gives the first column a one-click checkbox editor and the second a fixed-width icon. Callers
 * supply drives through setRulesLocalDriveInofArray, which refills the model. They later read the
 * unticked drives back through getUsersSkippedRules or the exposed model.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.rules.RulesLocalDriveInfoArray;
import com.prinolix.util.ui.CheckCellRenderer;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;

public class DriveRulesPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Wrapping the text in html tags makes the JLabel render the bundle text as HTML, so it can
	 * wrap and carry markup.
	 */
	private final String TABLE_LABEL = "<html>"
			+ RuleEditorUI.getLabel("drive.rules.list.label") + "</html>";

	/**
	 * Holds the last array handed to the setter, only so the getter can return it; the table
	 * itself reads from the model.
	 */
	private RulesLocalDriveInfoArray mRulesLocalDriveInofArray;

	private DriveRulesTable driveRulesTable = null;

	private DriveRulesTableModel driveRulesTableModel = new DriveRulesTableModel();

	public DriveRulesPanel() {

		setLayout(new BorderLayout(2, 2));

		driveRulesTable = new DriveRulesTable(driveRulesTableModel);
		driveRulesTable.setDragEnabled(false);
		// Turning cell selection on and then column selection off leaves row selection only, so
		// whole rows are selected, several at a time.
		driveRulesTable.setCellSelectionEnabled(true);
		driveRulesTable.setRowSelectionAllowed(true);
		driveRulesTable.setColumnSelectionAllowed(false);
		driveRulesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		driveRulesTable.setShowHorizontalLines(false);
		driveRulesTable.setShowVerticalLines(false);
		driveRulesTable.getTableHeader().setReorderingAllowed(false);
		
		
		TableColumn column = driveRulesTable.getColumnModel().getColumn(
				DriveRulesTableModel.CHECK_BOX_COLUMN_ID);

		CheckCellRenderer checkRenderer = new CheckCellRenderer();
		checkRenderer.setHorizontalAlignment(JLabel.CENTER);

		column.setCellRenderer(checkRenderer);
		JCheckBox chBox = new JCheckBox();
		chBox.setHorizontalAlignment(JLabel.CENTER);
		chBox.setBackground(driveRulesTable.getBackground());

		DefaultCellEditor chBoxEditor = new DefaultCellEditor(chBox);
		// One click toggles the box, instead of the default two clicks needed to start editing.
		chBoxEditor.setClickCountToStart(1);

		column.setCellEditor(chBoxEditor);

		// Setting min, max and current width to 20 with resizing off pins the checkbox column at
		// 20 pixels.
		column.setMinWidth(20);
		column.setMaxWidth(20);
		column.setWidth(20);
		column.setResizable(false);

		
		column = driveRulesTable.getColumnModel().getColumn(DriveRulesTableModel.ICON_COLUMN_ID);
		
		// icon column
		column.setCellRenderer(new IconTableCellRenderer()); 
		column.setMinWidth(20);
		column.setMaxWidth(20);
		column.setWidth(20);
		column.setResizable(false);
		
		column = driveRulesTable.getColumnModel().getColumn(DriveRulesTableModel.DRIVE_INFO_COLUMN_ID);
			
		//drive name colum	
		column.setCellRenderer(new IconTableCellRenderer());

		JPanel toplPanel = new JPanel();
		toplPanel.setLayout(new BoxLayout(toplPanel, BoxLayout.Y_AXIS));

		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		labelPanel.add(Box.createHorizontalStrut(10));
		final JLabel rulesListTableLable = new JLabel(TABLE_LABEL);
		// The label is focusable so keyboard focus can land on the title; the dashed border shows
		// focus and is removed when focus leaves.
		rulesListTableLable.setFocusable(true);
		rulesListTableLable.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				rulesListTableLable.setBorder(BorderFactory.createEmptyBorder());
			}

			public void focusGained(FocusEvent e) {
				rulesListTableLable.setBorder(new CustomDashedBorder());
			}
		});

		labelPanel.add(rulesListTableLable);
		labelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		toplPanel.add(Box.createVerticalStrut(30));
		toplPanel.add(labelPanel);
		toplPanel.add(Box.createVerticalStrut(10));

		add(toplPanel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel(new BorderLayout());
		// The table sits inside a plain panel, not directly in the viewport, so JTable does not
		// install its header into the scroll pane and
		// DriveRulesTable.getScrollableTracksViewportHeight returns false.
		centerPanel.add(driveRulesTable, BorderLayout.CENTER);

		JScrollPane scroller = new JScrollPane(centerPanel,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		scroller.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(scroller, BorderLayout.CENTER);

		// These empty struts act as margins: 10 pixels left, 186 right and 135 below the table.
		add(Box.createHorizontalStrut(10), BorderLayout.WEST);
		add(Box.createHorizontalStrut(186), BorderLayout.EAST);

		add(Box.createVerticalStrut(135), BorderLayout.SOUTH);
	}

	public RulesLocalDriveInfoArray getRulesLocalDriveInofArray() {
		return mRulesLocalDriveInofArray;
	}

	public void setRulesLocalDriveInofArray(RulesLocalDriveInfoArray rulesLocalDriveInofArray) {
		this.mRulesLocalDriveInofArray = rulesLocalDriveInofArray;
		// Replaces every row; a null array leaves the table empty.
		driveRulesTableModel.populate(rulesLocalDriveInofArray);
	}

	public String getUsersSkippedRules() {
		// As a side effect, each unticked drive that the user may change gets marked
		// EXCLUDED_BY_USER, as done in DriveRulesTableModel.
		return driveRulesTableModel.getSkippedByUserLocalDriveArray().getUserSkipDrives();
	}

	public final DriveRulesTableModel getDriveRulesTableModel() {
		return driveRulesTableModel;
	}
}
