package com.prinolix.agent.ui.sortabletable;

import com.prinolix.agent.ui.AgentUI;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.jfree.ui.SortButtonRenderer;
import org.jfree.ui.SortableTableModel;

/**
 * The Class MacSortTableCellRenderer.
 */
public class MacSortTableCellRenderer extends SortButtonRenderer {

	/** The use labels. */
	private boolean useLabels = UIManager.getLookAndFeel().getID().equals("Aqua");

	/** The table headers that already have a window listener. */
	private final Set<JTableHeader> listenedHeaders = Collections.newSetFromMap(new WeakHashMap<JTableHeader, Boolean>());

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax
	 * .swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The table model must be a SortableTableModel, or this cast throws ClassCastException.
		SortableTableModel model = (SortableTableModel) table.getModel();
		// We need to convert the column index of the table header into the
		// column index of the table model to find out if the column is sorted!
		int cc = table.convertColumnIndexToModel(column);
		// Only the column the model is sorted on gets an arrow icon; other headers are left as the
		// superclass rendered them.
		boolean isSorting = (model.getSortingColumn() == cc);
		boolean isAscending = model.getAscending();
		boolean isActive = AgentUI.getAgentUI().isActive();
		JTableHeader tableHeader = table.getTableHeader();
		// A new icon is made on every render call, seeded with the window's current active state.
		SortTableArrowIcon icon = new SortTableArrowIcon(tableHeader);

		// The casts assume the superclass renders a JLabel under the Aqua look and feel and a
		// JButton otherwise.
		if (useLabels) {
			JLabel label = (JLabel) component;
			if (isSorting) {
				icon.setIconType(isAscending, isActive);
				label.setIcon(icon);
			}
		} else {
			JButton button = (JButton) component;
			if (isSorting) {
				icon.setIconType(isAscending, isActive);
				button.setIcon(icon);
			}
		}

		// Mac OS like arrows behavior: active when window is active, inactive
		// when focus is lost.
		addAgentWindowStateChangeListener(tableHeader, icon);
		return component;
	}

	/**
	 * Adds the agent window state change listener.
	 * 
	 * @param tableHeader
	 *            the table header
	 * @param icon
	 *            the icon
	 */
	private void addAgentWindowStateChangeListener(final JTableHeader tableHeader, final SortTableArrowIcon icon) {
		// Registers one listener per header; it repaints the header on focus changes, and each
		// newly rendered icon is seeded with the window's current active state.
		if (!listenedHeaders.add(tableHeader)) {
			return;
		}
		AgentUI.getAgentUI().addWindowListener(new WindowAdapter() {

			@Override
			public void windowActivated(WindowEvent e) {
				icon.setActive(true);
				tableHeader.repaint();
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
				icon.setActive(false);
				tableHeader.repaint();
			}

		});
	}

}
