/*
 * Builds a modal dialog that lists backup dates and lets the user pick one as the point in time
 * for retrieval. The caller builds it with a list of CNSBackupDateStatus, calls showDialog, which
 * blocks until OK or Cancel hides the dialog, then reads getAsOfDate. Each status date is
 * converted from seconds to a Date, and the list is shown through a renderer that formats full
 * date and short time. OK stores the selected row and sets a flag; double-click and Enter both go
 * through the OK button, which is enabled only while a row is selected.
 */
package com.prinolix.agent.ui.retrieve;

import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A modal dialog that prompts the user for the version of backed up files to
 * retrieve.
 */
public class AsOfDateDialog extends JDialog
{
	/**
	 * The dialog title.
	 */
	public static final String TITLE = "view.asof.title";

	/**
	 * The dialog message.
	 */
	public static final String MESSAGE = "view.asof.message";

	/**
	 * The date label.
	 */
	public static final String LIST = "view.asof.list";

	/**
	 * The OK button text.
	 */
	public static final String OK = "ok";

	/**
	 * The CANCEL button text.
	 */
	public static final String CANCEL = "cancel";

	/**
	 * The HELP button text.
	 */
	public static final String HELP = "help";

	/**
	 * The help ID.
	 */
	public static final String HELP_ID = "retrieve.backup_version";

	private JList dateList;
	/**
	 * Anonymous listeners below need this reference to hide the dialog, since inside them "this"
	 * refers to the listener.
	 */
	private JDialog thisDialog;
	/**
	 * Set only by the OK handler, so it stays null after Cancel or a title-bar close.
	 */
	private Date selectedDate;
	/**
	 * Stays false unless the OK handler runs, so any other way of hiding the dialog makes
	 * showDialog return false.
	 */
	private boolean okClicked = false;

	/**
	 * Creates an AsOfDateDialog.
	 * 
	 * @param dates
	 *			the list of versions that can be shown to the user
	 */
	public AsOfDateDialog(List<CNSBackupDateStatus> dates)
	{
		// The modal flag is what makes setVisible(true) in showDialog block until a button hides
		// the dialog.
		super((JFrame) UIContext.getInstance().getTopComponent(), true);
		UIContext context = UIContext.getInstance();
		thisDialog = this;

		setResizable(false);
		setTitle(UIContext.getInstance().getMessage(TITLE));

		getContentPane().setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(centerPanel, BorderLayout.CENTER);

		JLabel messageLabel = new JLabel();
		centerPanel.add(messageLabel);
		// Wrapping the text in html lets the label wrap it across lines within the preferred width
		// set next.
		messageLabel.setText("<html>" + 
				    UIContext.getInstance().getMessage(MESSAGE) + 
				    "</html>");
		messageLabel.setPreferredSize(new Dimension(300, 40));
		centerPanel.add(Box.createVerticalStrut(10));

		JLabel listLabel = new JLabel();
		centerPanel.add(listLabel);
		listLabel.setText(UIContext.getInstance().getLabel(LIST));
		centerPanel.add(Box.createVerticalStrut(5));

		List<Date> listData = new ArrayList<Date>();
		Iterator i = dates.iterator();

		while (i.hasNext())
		{
			CNSBackupDateStatus bds = 
				(CNSBackupDateStatus) i.next();
			// The status date is in seconds and Date takes milliseconds, so 1,000,000,000 seconds
			// becomes 1,000,000,000,000 ms.
			listData.add(new Date(bds.getDate().longValue() * 1000));
		}

		JList dateList = new JList(listData.toArray());
		dateList.setCellRenderer(new DateCellRenderer());
		dateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dateList.setLayoutOrientation(JList.VERTICAL);
		dateList.setVisibleRowCount(-1);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(dateList);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);
		scrollPane.setPreferredSize(new Dimension(300, 200));
		centerPanel.add(scrollPane);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		southPanel.add(new JSeparator());

		JPanel buttonPanel = new JPanel();
		FlowLayout buttonLayout = new FlowLayout();
		buttonLayout.setHgap(10);
		buttonLayout.setAlignment(FlowLayout.RIGHT);
		buttonPanel.setLayout(buttonLayout);
		southPanel.add(buttonPanel);

		final JButton okButton = new JButton();
		buttonPanel.add(okButton);
		okButton.setAlignmentX(RIGHT_ALIGNMENT);
		context.setupButtonFromBundle(okButton, OK);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// getSelectedValue returns the Date object itself, since the list holds the dates
				// and only the renderer turns them into text.
				selectedDate = (Date) dateList.getSelectedValue();
				okClicked = true;
				thisDialog.setVisible(false);
			}
		});
		dateList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
				{
					// Routing the double-click through the OK button reuses its handler, and
					// doClick on a disabled button fires no action.
					okButton.doClick();
				}
			}
		});
		dateList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// An index of -1 means no row is selected.
				okButton.setEnabled(dateList.getSelectedIndex() != -1);
			}
		});

		// Preselecting the first row enables OK at once; with an empty list nothing is selected,
		// this listener never fires, OK stays enabled and clicking it stores null.
		if (listData.size() > 0)
		{
			dateList.setSelectedIndex(0);
		}

		buttonPanel.add(okButton);
		// Makes Enter anywhere in the dialog trigger OK.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton();
		buttonPanel.add(cancelButton);
		cancelButton.setAlignmentX(RIGHT_ALIGNMENT);
		context.setupButtonFromBundle(cancelButton, CANCEL);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Leaves selectedDate and okClicked untouched, so the caller sees false.
				thisDialog.setVisible(false);
			}
		});
		buttonPanel.add(cancelButton);

		JButton helpButton = new JButton();
		buttonPanel.add(helpButton);
		helpButton.setAlignmentX(RIGHT_ALIGNMENT);
		context.setupButtonFromBundle(helpButton, HELP);
		context.mapToHelpId(helpButton, HELP_ID);
		buttonPanel.add(helpButton);

		// Sizes the dialog from the preferred sizes set above; since it is not resizable this size
		// is final.
		pack();
	}

	/**
	 * Gets the date that was selected by the user.
	 * 
	 * @return the selected date
	 */
	public Date getAsOfDate()
	{
		return selectedDate;
	}
	
	/**
	* Shows the dialog and blocks until the user chooses either OK or Cancel.
	* @return true if the user clicked OK, false if they clicked Cancel.
	*/
	public boolean showDialog()
	{
		// Centres on the same top component used as the owner, then blocks here until the dialog
		// is hidden.
		setLocationRelativeTo(UIContext.getInstance().getTopComponent());
		setVisible(true);
		return okClicked;
	}

	/**
	 * Renderer that displays a date with a full date part and a short time
	 * part.
	 * 
	 */
	private static class DateCellRenderer extends DefaultListCellRenderer
	{
		/**
		 * One formatter in the default locale is shared by every renderer instance.
		 */
		private static final DateFormat df = 
		    DateFormat.getDateTimeInstance(DateFormat.FULL, 
		    DateFormat.SHORT);

		/**
		 * Creates a DateCellRenderer.
		 */
		public DateCellRenderer()
		{
		}

		/**
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(
		 * javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, 
		    Object value, int index, boolean isSelected, 
		    boolean cellHasFocus)
		{
			// Passing the formatted string to the superclass keeps the standard label look and
			// selection colours.
			String date = df.format(value);
			return super.getListCellRendererComponent(list, date, 
			    index, isSelected, cellHasFocus);
		}
	}
}
