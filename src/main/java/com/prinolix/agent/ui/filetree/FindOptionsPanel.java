/*
 * Find panel that sends a file name pattern and a search location to the TransferService and moves
 * the tree table to each match it returns. Next either starts a fresh search or steps forward, and
 * Previous steps back; m_bNewFind decides which one Next does. Editing the pattern or choosing a
 * folder in the tree (onNodeSelection) sets m_bNewFind again, so the next Next starts over from
 * the chosen folder. m_bDuringSynch keeps the panel's own tree moves from counting as a user
 * selection.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.ui.CustomButton;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.transfer.TransferService;
import com.prinolix.util.StringUtils;
import com.prinolix.util.UiUtils;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class FindOptionsPanel extends JPanel implements TreeTableListener {
	// message bundle keys
	private static final String TITLE = "find.title";
	private static final String PATTERN = "find.pattern";
	private static final String LOCATION = "find.location";
	private static final String NEXT = "find.next";
	private static final String PREVIOUS = "find.previous";
	private static final String FIND_ERROR = "find.error";
	private static final String FINISHED_TITLE = "find.finished.title";
	private static final String FINISHED_NOMATCH = "find.finished.nofind";
	private static final String FINISHED_DONE = "find.finished.end";

	// instance vars
	private TransferService m_service;
	private TreeTable m_table;
	private JTextField m_findPattern;
	private JTextField m_findLocation;
	private CustomButton m_findNext;
	private CustomButton m_findPrev;
	/**
	 * Folder passed to syncTreeWithPath as the base for matches; comes from the user's tree
	 * selection, or from the model root when the location is empty.
	 */
	private FolderNode m_findRootNode;
	/**
	 * True only while synchTreeTable runs, so onNodeSelection ignores selections the find itself
	 * causes.
	 */
	private boolean m_bDuringSynch;
	/**
	 * Starts true, so the first Next always calls findDirectoryInfo rather than
	 * findNextDirectoryInfo.
	 */
	private boolean m_bNewFind = true;

	/**
	 * Constructor
	 */
	public FindOptionsPanel(TransferService service, TreeTable table) {
		m_service = service;
		m_table = table;
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBackground(UIManager.getColor("Panel.background"));
		Color borderColor = UIManager.getColor("controlShadow");
		this.setBorder(BorderFactory.createLineBorder(borderColor));
		
		// header panel
		JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
		headerPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor),
				BorderFactory.createEmptyBorder(5, 10, 5, 10)));
		headerPanel.setBackground(UiUtils.darker(UIManager.getColor("Panel.background")));
		headerPanel.add(new JLabel("<html><b>" +
								   UIContext.getInstance().getLabel(TITLE) +
								   "</b></html>"));
		JButton closeButton = new JButton(UIManager.getIcon("InternalFrame.closeIcon"));
		closeButton.setBorder(null);
		closeButton.setOpaque(false);
		closeButton.setFocusable(false);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The close icon only asks the table to hide the find options; search state stays
				// as it is.
				m_table.showFindOptions(false);
			}
		});
		headerPanel.add(Box.createHorizontalGlue());
		headerPanel.add(closeButton);
		this.add(headerPanel);

		m_findPattern = new JTextField();
		m_findLocation = new JTextField();
		// Read-only; set from the selected folder or, on the first search, from the model root.
		m_findLocation.setEditable(false);
		JPanel fieldPanel = new JPanel();
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		// Filled row by row: the two labels on top, their fields below.
		GridLayout gridLayout = new GridLayout(2, 2);
		gridLayout.setHgap(10);
		fieldPanel.setLayout(gridLayout);
		JLabel pattern = new JLabel();
		UIContext.getInstance().setupJLabelFromBundle(pattern, m_findPattern, PATTERN);
		JLabel location = new JLabel();
		UIContext.getInstance().setupJLabelFromBundle(location, m_findLocation, LOCATION);
		fieldPanel.add(pattern);
		fieldPanel.add(location);
		fieldPanel.add(m_findPattern);
		fieldPanel.add(m_findLocation);
		fieldPanel.setOpaque(false);
		this.add(fieldPanel);

		// Listen for the pattern being entered...
		m_findPattern.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				processDocumentChange(e);
			}
			public void insertUpdate(DocumentEvent e) {
				processDocumentChange(e);
			}
			public void removeUpdate(DocumentEvent e) {
				processDocumentChange(e);
			}
			// Any edit to the pattern restarts the search: Next is enabled only if the trimmed
			// text is non-blank, and Previous waits for a step. If getText fails, enable stays
			// false. m_findNext and m_findPrev are assigned further down; this is fine because the
			// listener runs only on later edits.
			private void processDocumentChange(DocumentEvent e) {
				boolean enable = false;
				try {
					Document d = e.getDocument();
					String text = d.getText(0, d.getLength()).trim();
					enable = (text.length() > 0);
				}
				catch (BadLocationException ex) { }
				m_bNewFind = true;
				m_findNext.setEnabled(enable);
				m_findPrev.setEnabled(false);
			}
		});
		
		// Add button panel at the bottom
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setOpaque(false);
		buttonPanel.add(Box.createHorizontalGlue());
		m_findNext = new CustomButton();
		UIContext.getInstance().setupButtonFromBundle(m_findNext, NEXT);
		m_findNext.setEnabled(false); // requires pattern match...
		// Sets the default button only if the panel already has a root pane when it is built.
		if (this.getRootPane() != null) {
			this.getRootPane().setDefaultButton(m_findNext);
		}
		buttonPanel.add(m_findNext);
		buttonPanel.add(Box.createHorizontalStrut(5));
		m_findPrev = new CustomButton();
		UIContext.getInstance().setupButtonFromBundle(m_findPrev, PREVIOUS);
		m_findPrev.setEnabled(false); // requires a "next" query first...
		buttonPanel.add(m_findPrev);
		this.add(buttonPanel);
		
		// Add action listeners
		m_findNext.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				try {
					if (m_bNewFind) {
						// With no location yet, the search falls back to the model root, which
						// also becomes the sync base.
						if (m_findLocation.getText().length() == 0) {
							m_findRootNode = (FolderNode)m_table.getModel().getRoot();
							m_findLocation.setText(m_findRootNode.getFilePath());
						}
						String pattern = m_findPattern.getText().trim();
						// A pattern with no wildcard becomes a contains-match, e.g. "report" is
						// sent as "*report*", while "*.txt" is sent unchanged.
						if (pattern.indexOf('*') == -1 && pattern.indexOf('?') == -1) {
							pattern = "*" + pattern + "*";
						}
						CNSFindResult match = m_service.findDirectoryInfo(pattern, m_findLocation.getText());
						if (match.isFound()) {
							// Only a match ends the fresh search; after a miss m_bNewFind stays
							// true, so the next click starts over.
							m_bNewFind = false;
							synchTreeTable(StringUtils.fromUTF8ByteArray(match.getPath()));
						}
						else {
							displayDialog(FINISHED_NOMATCH);
						}
						// A fresh search is at its first match, so there is nothing before it to
						// step back to.
						m_findPrev.setEnabled(false);
					}
					else {
						CNSFindResult match = m_service.findNextDirectoryInfo();
						if (match.isFound()) {
							synchTreeTable(StringUtils.fromUTF8ByteArray(match.getPath()));
							// After a forward step there is an earlier match, so Previous becomes
							// usable.
							m_findPrev.setEnabled(true);
						}
						else {
							// At the end of the results only Next is disabled; Previous keeps its
							// state so the user can still step back.
							m_findNext.setEnabled(false);
							displayDialog(FINISHED_DONE);
						}					
					}
				}
				catch (RemoteException re) {
					// On a remote failure the buttons and m_bNewFind are left as they were, so the
					// same click can be tried again.
					UIContext.getInstance().displayError(FIND_ERROR, re);
				}
			}
		});
		
		m_findPrev.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				try {
					// Mirrors the forward step: a hit enables Next again, and running out disables
					// only Previous.
					CNSFindResult match = m_service.findPreviousDirectoryInfo();
					if (match.isFound()) {
						synchTreeTable(StringUtils.fromUTF8ByteArray(match.getPath()));
						m_findNext.setEnabled(true);
					}
					else {
						m_findPrev.setEnabled(false);
						displayDialog(FINISHED_DONE);
					}
				}
				catch (RemoteException re) {
					UIContext.getInstance().displayError(FIND_ERROR, re);
				}
			}
		});
	}
	
	/**
	 * Simple utility routine to display dialogs
	 */
	private void displayDialog(String msgId) {
		// Info dialog over the top component, with the shared find title and the given message.
		JOptionPane.showMessageDialog(UIContext.getInstance().getTopComponent(),
				UIContext.getInstance().getMessage(msgId),
				UIContext.getInstance().getMessage(FINISHED_TITLE),
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Utility to synch firing of selection events on tree-table with respect
	 * to find event listener collection
	 */
	private void synchTreeTable(String path) {
		// The flag is raised before syncTreeWithPath and lowered after it, so selection events
		// that the sync fires do not reset the search location or m_bNewFind.
		m_bDuringSynch = true;
		m_table.syncTreeWithPath(new File(path), m_findRootNode);
		m_bDuringSynch = false;
	}
	
	/* (non-Javadoc)
	 * @see com.prinolix.agent.ui.filetree.TreeTableListener#onNodeSelection(com.prinolix.agent.ui.filetree.FolderNode, com.prinolix.agent.ui.filetree.FileTableModel)
	 */
	public void onNodeSelection(FolderNode node, FileTableModel tableModel) {
		// A selection made by the user makes that folder the new search base and forces a fresh
		// search; Next depends on the pattern being non-blank.
		if (!m_bDuringSynch) {
			m_findRootNode = node;
			m_findLocation.setText(node.getFilePath());
			m_bNewFind = true;
			m_findNext.setEnabled(m_findPattern.getText().trim().length() > 0);
			m_findPrev.setEnabled(false);
		}
	}

	/* (non-Javadoc)
	 * @see com.prinolix.agent.ui.filetree.TreeTableListener#onNodeCheckAction(com.prinolix.agent.ui.filetree.FolderNode)
	 */
	public void onNodeCheckAction(FolderNode node) { }

	/* (non-Javadoc)
	 * @see com.prinolix.agent.ui.filetree.TreeTableListener#onItemCheckAction(com.prinolix.agent.ui.filetree.Node)
	 */
	public void onItemCheckAction(Node node) { }

	/* (non-Javadoc)
	 * @see com.prinolix.agent.ui.filetree.TreeTableListener#onItemAction(com.prinolix.agent.ui.filetree.Node)
	 */
	public void onItemAction(Node node) { }
}
