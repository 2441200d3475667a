/*
 * Shows drive rows, with admin-excluded and protected-system drives greyed out, locked against
 * editing and explained by a tooltip. Renderer and editor preparation both go through
 * componentSetEnabled, which looks up the drive in the model's info column.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.rules.RuleLocalDriveInfo;
import com.prinolix.agent.ui.rules.RuleLocalDriveInfo.DriveState;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class DriveRulesTable extends JTable {

	/**
	 * The tooltip texts are read from the bundle once, when the class loads.
	 */
	private final static String SYSTEM_DRIVE = RuleEditorUI.getLabel("tooltip.system.drive");

	private final static String SKIPPED_BY_ADMIN = RuleEditorUI.getLabel("tooltip.drive.skipped.by.admin");

	public DriveRulesTable(TableModel dm) {
		super(dm);
	}

	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		Component c = super.prepareEditor(editor, row, column);
		componentSetEnabled(row, column, c);
		return c;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

		Component c = super.prepareRenderer(renderer, row, column);

		componentSetEnabled(row, column, c);

		return c;
	}

	private void componentSetEnabled(int row, int column, Component c) {
		// icons column is always enabled
		if (column != 1) {

			RuleLocalDriveInfo dInfo = getDriveInfo(row);

			// Rows without drive info stay enabled; only EXCLUDED_BY_ADMIN and PROTECTED_SYSTEM
			// drives are disabled, and the literal column 1 matches ICON_COLUMN_ID.
			boolean bFlag = true;
			if (dInfo != null) {
				if (dInfo.getState() == DriveState.EXCLUDED_BY_ADMIN || dInfo.getState() == DriveState.PROTECTED_SYSTEM) {
					bFlag = false;
				}
			}
			c.setEnabled(bFlag);
		}
	}

	private RuleLocalDriveInfo getDriveInfo(int row) {

		// Guards against out-of-range rows, including the -1 that rowAtPoint returns when the
		// mouse is below the last row.
		if (row >= getRowCount() || row < 0) {
			return null;
		}

		DriveRulesTableModel dm = (DriveRulesTableModel) getModel();
		RuleLocalDriveInfo dInfo = (RuleLocalDriveInfo) dm.getValueAt(row,
				DriveRulesTableModel.DRIVE_INFO_COLUMN_ID);

		return dInfo;
	}

	public String getToolTipText(MouseEvent event) {

		Point p = event.getPoint();

		int rowIndex = rowAtPoint(p);

		RuleLocalDriveInfo dInfo = getDriveInfo(rowIndex);

		if (dInfo != null) {

			DriveState state = dInfo.getState();

			if (state == DriveState.EXCLUDED_BY_ADMIN) {
				return SKIPPED_BY_ADMIN;
			} else if (state == DriveState.PROTECTED_SYSTEM) {
				return SYSTEM_DRIVE;
			}
		}
		return super.getToolTipText(event);
	}

	/*
	 * Returns true if a cell at <I>row</I> and <I>column</I> is editable.
	 */
	public boolean isCellEditable(int row, int column) {

		// Only the checkbox column can be edited, and only for drives whose isStateChangeable is
		// true; every other cell is read-only.
		if (column == DriveRulesTableModel.CHECK_BOX_COLUMN_ID) {

			RuleLocalDriveInfo dInfo = getDriveInfo(row);

			if (dInfo != null && dInfo.isStateChangeable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When the rows are shorter than the viewport, returning true stretches the table to the
	 * viewport height so its background fills the empty area; this applies only when the table is
	 * the viewport's direct child.
	 */
	public boolean getScrollableTracksViewportHeight() {
		if (getParent() instanceof JViewport) {
			JViewport parent = (JViewport) getParent();
			return (parent.getHeight() > getPreferredSize().height);
		}
		return false;
	}
}
