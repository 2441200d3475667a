/*
 * Builds a fixed-size error dialog over the parent taken from ModalParentStack, showing an icon,
 * an HTML message from buildMessage and a row of buttons. When an exception is given, a Details
 * button shows or hides its stack frames, and both OK and Enter dispose the dialog. The message
 * text is kept so that setMessageTitle can rebuild the label and getUniqueId can identify the
 * dialog.
 */
package com.prinolix.agent.ui;

import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.ModalDialog;
import com.prinolix.util.ui.ModalParentStack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import org.jfree.ui.RefineryUtilities;

public class ErrorDialog extends ModalDialog {
	/**
	 * Whether the stack-frame list is shown; it flips on each Details click.
	 */
	private boolean expanded = false;
	private JLabel messageBlock = null;
	private String msgText = null;

	public ErrorDialog(Throwable exception) {
		// Uses the exception's localized message as the text and the bundle's dialog.error.title
		// as the window title.
		this(exception.getLocalizedMessage(), UIContext.getInstance().getLabel("dialog.error.title"), exception, null);
	}

	public ErrorDialog(String msgText) {
		this(msgText, UIContext.getInstance().getLabel("dialog.error.title"), null, null);
	}

	public ErrorDialog(String msgText, String dlgTitle) {
		this(msgText, dlgTitle, null, null);
	}

	public ErrorDialog(String message, String title, Throwable exception) {
		this(message, title, exception, null);
	}

	public ErrorDialog(String msgText, String dlgTitle, Throwable exception, String msgTitle) {
		super(ModalParentStack.getInstance().getParent(), dlgTitle);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);

		this.msgText = msgText;

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		JLabel iconLabel;

		if (UIStyle.isMac())
			iconLabel = new JLabel(UIContext.getInstance().getIcon("logs/Error.png"));
		else {
			ImageIcon errorIcon = (ImageIcon)UIManager.getIcon("OptionPane.errorIcon");
			errorIcon.setDescription(null);
			iconLabel = new JLabel(errorIcon);
		}

		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setVerticalAlignment(SwingConstants.CENTER);

		JPanel iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.PAGE_AXIS));
		iconPanel.setBorder(new EmptyBorder(20, 20, 10, 10));
		iconPanel.add(iconLabel);
		iconPanel.add(Box.createVerticalGlue());
		mainPanel.add(iconPanel, BorderLayout.WEST);

		String msgComplete = buildMessage(msgTitle, msgText);
		messageBlock = new JLabel(msgComplete);
		messageBlock.setBorder(new EmptyBorder(20, 20, 10, 10));

		// The width is clamped to 262..524 pixels, so a 700-pixel message becomes 524 and a
		// 150-pixel one becomes 262; the height is the preferred height plus 40.
		Dimension d = messageBlock.getPreferredSize();

		if (d.width > 524)
			d.width = 524;

		if (d.width < 262)
			d.width = 262;

		d.height = messageBlock.getPreferredSize().height + 40;
		messageBlock.setPreferredSize(d);

		mainPanel.add(messageBlock, BorderLayout.CENTER);

		final JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BorderLayout());
		buttonsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout());

		if (exception != null) {
			// Each stack frame becomes one row in a monospaced font, and the scroll pane gets the
			// same width clamp as the message.
			final JList stackFramesList = new JList(exception.getStackTrace());
			stackFramesList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			stackFramesList.setFont(new Font("monospaced", Font.PLAIN, 11));
			stackFramesList.setBorder(new BevelBorder(BevelBorder.LOWERED));
			final JScrollPane exceptionTextScrollPane = new JScrollPane(stackFramesList);

			d = exceptionTextScrollPane.getPreferredSize();

			if (d.width > 524)
				d.width = 524;

			if (d.width < 262)
				d.width = 262;

			exceptionTextScrollPane.setPreferredSize(d);

			final JButton expand = new JButton();
			UIContext.getInstance().setupButtonFromBundle(expand, "dialog.error.details.show");
			buttons.add(expand);
			expand.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Adds or removes the scroll pane at the bottom of the button panel
							// and swaps the button label, then pack resizes the dialog to fit.
							if (!expanded) {
								UIContext.getInstance().setupButtonFromBundle(expand, "dialog.error.details.hide");
								buttonsPanel.add(exceptionTextScrollPane, BorderLayout.SOUTH);
							} else {
								UIContext.getInstance().setupButtonFromBundle(expand, "dialog.error.details.show");
								buttonsPanel.remove(exceptionTextScrollPane);
							}

							expanded = !expanded;
							mainPanel.setMinimumSize(new Dimension(262, 90));
							mainPanel.setMaximumSize(new Dimension(524, 160));
							pack();
						}
				}
			);
		}

		final JButton ok = new JButton(UIContext.getInstance().getLabel("ok"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(ok);
		// Enter closes the dialog both as the default button and through a binding scoped to the
		// focused window, so it works whichever component has focus.
		getRootPane().setDefaultButton(ok);
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		buttonsPanel.add(buttons, BorderLayout.EAST);

		mainPanel.add(buttonsPanel, BorderLayout.SOUTH);

		getContentPane().add(mainPanel);
		mainPanel.setMinimumSize(new Dimension(262, 90));
		mainPanel.setMaximumSize(new Dimension(524, 160));
		pack();
		RefineryUtilities.centerFrameOnScreen(this);
	}

	/**
	 * This will set or replace the title of the current dialog message.
	 *
	 * @param newMsgTitle The new title to be used.
	 */
	public void setMessageTitle(String newMsgTitle) {
		// Combines the stored message text with the new title; the label keeps the preferred size
		// set in the constructor.
		String msgComplete = buildMessage(newMsgTitle, msgText);
		messageBlock.setText(msgComplete);

		//Get rid of the HTML markup as the label doesn't do it
		messageBlock.getAccessibleContext().setAccessibleName(UiUtils.extractTextFromHTML(msgComplete));
		getRootPane().revalidate();
	}

	/**
	 * With title "T" and text "X", the result is "<html><b>T</b><br><br><p
	 * style=...>X</p></html>"; a null title leaves out the bold header and its two breaks.
	 */
	private String buildMessage(String msgTitle, String msgText) {
		String msgComplete = "<html>";

		if (msgTitle != null)
			msgComplete += ("<b>" + msgTitle + "</b><br><br>");

		msgComplete += "<p style=font-family:\"lucida grande\";font-size:11>" + msgText + "</p>";
		msgComplete += "</html>";

		return msgComplete;
	}

	/**
	 * Shows a sample dialog with a title, a message and an exception, then exits the VM.
	 */
	public static void main(final String[] args) {
		ErrorDialog d = new ErrorDialog("Ho ho ho ho .. Merry Christmas!", "Seasons Greetings", new IllegalArgumentException("crap"), "Ding Dong! Someone at the door!");
		d.setVisible(true);
		System.exit(0);
	}

	public String getUniqueId() {
		// Two dialogs with the same window title and message text produce the same id.
		return getTitle() + msgText;
	}
}
