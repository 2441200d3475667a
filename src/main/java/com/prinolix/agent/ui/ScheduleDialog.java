/*
 * A modal dialog for editing a backup schedule: either manual, or daily on chosen weekdays with a
 * start and end hour. The constructor builds the on/off radio pair, seven day checkboxes and two
 * hour combos from the BackupScheduleInfo it is given. showDialog sets which controls are enabled
 * and blocks until the dialog is hidden. On OK, collectInfo builds a new BackupScheduleInfo from
 * the controls, and only if validateInfo accepts it does it replace the stored one; Cancel hides
 * the dialog without changing anything. EditSchedule runs this round trip against a BackupService
 * and writes back only when the schedule differs.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.rpc.axis.CNSScheduleInfo;
import com.prinolix.agent.rpc.axis.SCHEDULETYPE;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.backup.BackupScheduleInfo;
import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.UIManager;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;

public class ScheduleDialog extends JDialog {
    public final static String TITLE = "schedule.options.title";
    public final static String OK = "ok";
    public final static String CANCEL = "cancel";
    public final static String HELP = "help";
    public final static String SCHEDULE_ON_RADIO = "schedule.options.schedule_on";
    public final static String SCHEDULE_OFF_RADIO = "schedule.options.schedule_off";
    public final static String SCHEDULE_TIME_PROMPT = "schedule.options.time_prompt";
    public final static String SCHEDULE_TIME_EARLIEST = "schedule.options.time_earliest";
    public final static String SCHEDULE_TIME_LATEST = "schedule.options.time_latest";
    public final static String HELP_ID = "backup.schedule";
    /**
     * Day keys in Monday-first display order; index i here belongs with weekDayNumbers[i] and with
     * m_days[i].
     */
    public final static String DAYS[] = new String[] {
            "schedule.options.monday",
            "schedule.options.tuesday",
            "schedule.options.wednesday",
            "schedule.options.thursday",
            "schedule.options.friday",
            "schedule.options.saturday",
            "schedule.options.sunnday" };
    public final static String SCHEDULE_ERROR_TITLE = "schedule.options.error.title";
    public final static String SELECT_ONE_DAY = "schedule.options.error.selectoneday";
    public final static String SELECT_WINDOW = "schedule.options.error.selectwindow";
    public final static String VALIDATION_MESSAGE = "schedule.options.error.validationmessage";
    /**
     * Gives, for each display position, a day number where Sunday is 1 and Monday is 2;
     * subtracting 1 yields the zero-based index BackupScheduleInfo uses, e.g. position 0 (Monday)
     * gives 2, so index 1, and position 6 (Sunday) gives 1, so index 0.
     */
    private static int weekDayNumbers[] = { 2, 3, 4, 5, 6, 7, 1 };

    /**
     * Set only by the OK listener after validation passes; showDialog returns it, so it stays
     * false on Cancel or when the window is closed.
     */
    private boolean okClicked = false;
    /**
     * Starts as the caller's info and is replaced, not modified, on OK, so the original object
     * stays unchanged; EditSchedule relies on this when it compares the old schedule with the new
     * one.
     */
    private BackupScheduleInfo m_info;

    private JCheckBox m_days[];
    protected JRadioButton radio1;
    protected JRadioButton radio2;
    private JComboBox m_startTimeCombo;
    private JComboBox m_endTimeCombo;
    /**
     * Lets the anonymous listeners reach the dialog, since `this` inside them refers to the
     * listener.
     */
    private JDialog thisDialog = this;

    public ScheduleDialog(BackupScheduleInfo info) {
        // Modal, so setVisible(true) in showDialog blocks; the cast needs the top component to be
        // a JFrame or null.
        super((JFrame) UIContext.getInstance().getTopComponent(), true);
        m_info = info;

        setResizable(false);

        setTitle(UIContext.getInstance().getLabel(TITLE));

        getContentPane().setLayout(new BorderLayout());
        // Create overall panel
        JPanel centerPanel = new JPanel();
        {
            centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
            centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            getContentPane().add(centerPanel, BorderLayout.CENTER);
            {
                radio1 = UiUtils.createJRadioButton(SCHEDULE_ON_RADIO);
                radio1.setName(SCHEDULE_ON_RADIO);

                radio2 = UiUtils.createJRadioButton(SCHEDULE_OFF_RADIO);
                radio2.setName(SCHEDULE_OFF_RADIO);

                ButtonGroup buttonGroup = new ButtonGroup();
                buttonGroup.add(radio1);
                buttonGroup.add(radio2);

                // A manual schedule preselects the "off" radio; any other schedule preselects
                // "on".
                if (m_info.isManual()) {
                    radio2.setSelected(true);
                } else {
                    radio1.setSelected(true);
                }

                // Both radios share this listener so that switching between them enables or
                // disables the day and time controls.
                ActionListener RadioListener = new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        ChangeControlState();
                    }
                };

                radio1.addActionListener(RadioListener);
                radio2.addActionListener(RadioListener);

                JPanel option1Panel = new JPanel();
                {
                    JPanel dummyPanel = new JPanel();
                    option1Panel.setLayout(new BoxLayout(option1Panel, BoxLayout.Y_AXIS));
                    option1Panel.setBorder(BorderFactory.createEmptyBorder(0, 20, 5, 20));

                    // Builds m_days and, through createTimePanel, the two combos;
                    // ChangeControlState dereferences all of them, so they must exist before
                    // showDialog runs.
                    JPanel daysPanel = createDaysPanel();
                    option1Panel.add(daysPanel);
                    JPanel timePanel = createTimePanel();

                    /*
                     * Align everything to the left edge.
                     */
                    daysPanel.setAlignmentX(0.0f);
                    timePanel.setAlignmentX(0.0f);
                    option1Panel.add(timePanel);

                    radio1.setAlignmentX(0.0f);
                    option1Panel.setAlignmentX(0.0f);
                    radio2.setAlignmentX(0.0f);
                    centerPanel.add(radio1);
                    centerPanel.add(option1Panel);
                    centerPanel.add(radio2);
                }
            }
            {
                // When validation fails, validateInfo has already shown the error and the dialog
                // stays open with okClicked still false.
                ActionListener okListener = new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        BackupScheduleInfo newInfo = collectInfo();
                        // Only a validated schedule replaces m_info, so getScheduleInfo never
                        // returns rejected input.
                        if (validateInfo(newInfo)) {
                            m_info = newInfo;
                            okClicked = true;
                            thisDialog.setVisible(false);
                        }
                    }

                };

                ActionListener cancelListener = new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        thisDialog.setVisible(false);
                    }

                };

                JPanel buttonPanel = createButtonPanel(okListener, cancelListener, HELP_ID);
                getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            }
        }

        // Sizes the dialog to its contents; together with setResizable(false) this fixes the
        // dialog's size.
        pack();
    }

    private JPanel createTimePanel() {
        JPanel timePanel = new JPanel();
        timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.Y_AXIS));
        timePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        {
            final JLabel scheduleTimeLabel = UiUtils.createJLabel(SCHEDULE_TIME_PROMPT);
            scheduleTimeLabel.setFocusable(true);
            // The label is made focusable and shows a dashed border only while it has focus, which
            // gives keyboard users a visible focus cue.
            scheduleTimeLabel.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e) {
                    scheduleTimeLabel.setBorder(BorderFactory.createEmptyBorder());
                }

                public void focusGained(FocusEvent e) {
                    scheduleTimeLabel.setBorder(new CustomDashedBorder());
                }

            });
            timePanel.add(scheduleTimeLabel);
        }

        {
            JPanel startEndPanel = new JPanel();

            // Two rows of four cells: the labels sit in row one and the combos in row two, each
            // followed by a filler, so each combo lines up under its label.
            GridLayout startEndLayout = new GridLayout(2, 4);
            startEndLayout.setHgap(20);
            startEndPanel.setLayout(startEndLayout);
            startEndPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
            /*
             * Align everything to the left edge.
             */
            startEndPanel.setAlignmentX(0.0f);

            JLabel startTimeLabel = UiUtils.createJLabel(SCHEDULE_TIME_EARLIEST);
            JLabel endTimeLabel = UiUtils.createJLabel(SCHEDULE_TIME_LATEST);

            startEndPanel.add(startTimeLabel);
            startEndPanel.add(UiUtils.createFiller(10, 10));
            startEndPanel.add(endTimeLabel);
            startEndPanel.add(UiUtils.createFiller(10, 10));

            // Each combo preselects the hour of the stored time in minutes; setLabelFor below
            // needs the combos to exist already.
            m_startTimeCombo = createTimeCombo(m_info.getStartTime());
            m_endTimeCombo = createTimeCombo(m_info.getEndTime());
            startTimeLabel.setLabelFor(m_startTimeCombo);
            endTimeLabel.setLabelFor(m_endTimeCombo);

            startEndPanel.add(m_startTimeCombo);
            startEndPanel.add(UiUtils.createFiller(10, 10));

            startEndPanel.add(m_endTimeCombo);
            startEndPanel.add(UiUtils.createFiller(10, 10));

            timePanel.add(startEndPanel);
        }
        return timePanel;
    }

    /**
     * Day and time values are read even when "off" is chosen, so disabled controls still pass on
     * their current values; the interval is always 0.
     */
    private BackupScheduleInfo collectInfo() {
        BackupScheduleInfo info = new BackupScheduleInfo();
        if (radio1.isSelected()) {
            info.setScheduleType(SCHEDULETYPE.eDailySchedule);
        } else {
            info.setScheduleType(SCHEDULETYPE.eNoSchedule);
        }
        info.setStartTime(getSelectedTime(m_startTimeCombo));
        info.setEndTime(getSelectedTime(m_endTimeCombo));

        info.setDaysSelected(getSelectedDays());
        info.setInterval(0);

        return info;
    }

    private boolean validateInfo(BackupScheduleInfo info) {
        boolean failed = false;
        String[] params = new String[2];
        int numStrings = 0;

        // Day and window checks apply only to a scheduled backup; a manual schedule always passes.
        if (!info.isManual()) { // If the user has chosen to schedule the backup,
            // validate these items.
            boolean anySelected = false;
            // Uses the zero-based day index, so indices 0 to 6 cover the whole week whatever the
            // display order.
            for (int i = 0; i < 7; i++) {
                if (info.isDaySelected(i)) {
                    anySelected = true;
                    break;
                }
            }
            if (!anySelected) {
                params[numStrings++] = UIContext.getInstance().getMessage(SELECT_ONE_DAY);
                failed = true;
            }
            // Both times are whole hours in minutes, so choosing the same hour in both combos,
            // e.g. 600 and 600, is rejected.
            if (info.getStartTime() == info.getEndTime()) {
                params[numStrings++] = UIContext.getInstance().getMessage(SELECT_WINDOW);
                failed = true;
            }
        }

        if (failed) {
            // Pads unused slots with empty strings so displayError always gets two parameters;
            // e.g. only a window error gives params[0] as the window message and params[1] as "".
            while (numStrings < params.length) {
                params[numStrings++] = "";
            }
            UIContext.getInstance().displayError(SCHEDULE_ERROR_TITLE, VALIDATION_MESSAGE, params);
        }
        return !failed;
    }

    /**
     * Enables the seven day boxes and both combos only while the "on" radio is selected; it needs
     * m_days and the combos to be built first.
     */
    private void ChangeControlState() {
        boolean bStatus = false;
        if (radio1.isSelected()) {
            bStatus = true;
        }
        for (int i = 0; i < 7; i++) {
            m_days[i].setEnabled(bStatus);
        }
        m_startTimeCombo.setEnabled(bStatus);
        m_endTimeCombo.setEnabled(bStatus);
    }

    /**
     * Fills 24 entries for hours 0 to 23 in the locale's short time format, so each item's index
     * equals its hour. currentSelection is in minutes since midnight and currentSelection / 60
     * picks the hour: 600 gives 10, 1020 gives 17, and 630 also gives 10. A value whose hour is
     * not 0 to 23 leaves index 0 (midnight) selected.
     */
    private JComboBox createTimeCombo(int currentSelection) {
        JComboBox box = new JComboBox();
        DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        int selectedIndex = 0;
        for (int i = 0; i < 24; i++) {
            calendar.set(Calendar.HOUR_OF_DAY, i);
            if ((currentSelection / 60) == i) {
                selectedIndex = i;
            }
            box.addItem(formatter.format(calendar.getTime()));
        }
        box.setSelectedIndex(selectedIndex);
        return box;
    }

    /**
     * The inverse of createTimeCombo: index 17 gives 1020 minutes, so any minutes within the hour
     * in the original value are lost.
     */
    private int getSelectedTime(JComboBox combo) {
        int selectedIndex = combo.getSelectedIndex();
        return selectedIndex * 60;
    }

    private JPanel createDaysPanel() {
        // Kept in display order, Monday first, not in the zero-based day order.
        m_days = new JCheckBox[7];

        JPanel daysPanel = new JPanel();

        // Four rows of two cells hold the seven boxes, leaving the last cell empty.
        daysPanel.setLayout(new GridLayout(4, 2));

        for (int i = 0; i < 7; i++) {
            m_days[i] = UiUtils.createJCheckBoxButton(DAYS[i]);
            // Map the Monday-first display order to the zero-based day index, where Sunday is 0
            if (m_info.isDaySelected(weekDayNumbers[i] - 1)) {
                m_days[i].setSelected(true);
            }
            daysPanel.add(m_days[i]);
        }

        return daysPanel;
    }
    
    /**
     * Fills the array in zero-based day order, 1 for checked and 0 for unchecked; e.g. the Monday
     * box (display 0) is written to index 1 and the Sunday box (display 6) to index 0.
     */
    private short[] getSelectedDays() {
        short selectedDays[] = new short[7];
        for (int i = 0; i < 7; i++) {
            selectedDays[weekDayNumbers[i] - 1] = (short) (m_days[i].isSelected() ? 1 : 0);
        }
        return selectedDays;
    }

    /**
     * Returns a button panel with a separator above a right-aligned row of a filler, the OK, Cancel and Help buttons.
     * The OK button is the default button. The Help button is associated with the help id.
     * 
     * @param okListener ActionListener associated with clicking the OK button.
     * @param cancelListener ActionListener associated with clicking the Cancel button.
     * @param helpID String containing the associated help id.
     */
    private JPanel createButtonPanel(ActionListener okListener, ActionListener cancelListener, String helpID) {
        JPanel buttonAreaPanel = new JPanel();
        buttonAreaPanel.setLayout(new BorderLayout());
        buttonAreaPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        {
            JSeparator separator = new JSeparator();
            buttonAreaPanel.add(separator, BorderLayout.NORTH);
        }
        {
            JPanel buttonPanel = new JPanel();
            buttonAreaPanel.add(buttonPanel, BorderLayout.SOUTH);
            {
                FlowLayout layout = new FlowLayout();
                layout.setHgap(10);
                layout.setAlignment(FlowLayout.RIGHT);
                buttonPanel.setLayout(layout);
                buttonPanel.add(UiUtils.createFiller(20, 10));
                {
                    JButton okButton = UiUtils.createJButton(OK);
                    // Pressing Enter in the dialog fires OK, which still runs validation.
                    this.getRootPane().setDefaultButton(okButton);
                    okButton.addActionListener(okListener);
                    buttonPanel.add(okButton);
                }
                {
                    JButton cancelButton = UiUtils.createJButton(CANCEL);
                    cancelButton.addActionListener(cancelListener);
                    buttonPanel.add(cancelButton);
                }
                {
                    JButton helpButton = UiUtils.createJButton(HELP);
                    // The Help button gets no listener here; its behaviour comes from the help-id
                    // mapping in UIContext.
                    UIContext.getInstance().mapToHelpId(helpButton, helpID);
                    buttonPanel.add(helpButton);
                }

            }
        }

        return buttonAreaPanel;
    }

    public boolean showDialog() {
        setLocationRelativeTo(UIContext.getInstance().getTopComponent());
        // Runs before the dialog is shown so that the enabled state matches the radio preselected
        // in the constructor.
        ChangeControlState();
        setVisible(true);
        // Read only after the modal setVisible returns, i.e. after OK or Cancel has hidden the
        // dialog.
        return okClicked ;
    }
    /**
     * @return the schedule selected by the user.
     */
    public BackupScheduleInfo getScheduleInfo() {
        return m_info;
    }

    /**
     * Fetches the current schedule, edits it, disposes the dialog, and sends the result back only
     * if OK was clicked and its CNS form differs from the original's. Returns true only when a
     * write happened; a RemoteException from either service call reaches the caller.
     */
    public static boolean EditSchedule(BackupService service) throws RemoteException {
        BackupScheduleInfo info = service.getBackupSchedule();
        ScheduleDialog scheduleDialog = new ScheduleDialog(info);
        boolean accepted = scheduleDialog.showDialog();
        scheduleDialog.dispose();
        if (accepted) {
            if (!info.toCNSScheduleInfo().equals(scheduleDialog.getScheduleInfo().toCNSScheduleInfo())) {
                service.setBackupSchedule(scheduleDialog.getScheduleInfo());
                return true;
            }
        }
        return false;
    }

    /**
     * Standalone harness: it opens the dialog on a sample daily schedule and prints the result or
     * "canceled", then exits.
     */
    public static void main(String[] args) {
        try {
            // Any failure to set the system look and feel is ignored, and the default look and
            // feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        } ;

        // Turns off help setup in UIContext for this standalone run.
        UIContext.initializeHelp = false;

        UnsignedByte[] cDays = new UnsignedByte[] {
            new UnsignedByte(1),
            new UnsignedByte(0),
            new UnsignedByte(0),
            new UnsignedByte(1),
            new UnsignedByte(0),
            new UnsignedByte(0),
            new UnsignedByte(1) };

        // 600 and 1020 are minutes since midnight, so the combos open at 10:00 and 17:00.
        CNSScheduleInfo info = new CNSScheduleInfo(cDays, 600, 1020, new UnsignedInt(0), SCHEDULETYPE.eDailySchedule);

        ScheduleDialog d = new ScheduleDialog(BackupScheduleInfo.fromCNSScheduleInfo(info));
        if (d.showDialog()) {
            BackupScheduleInfo bsinfoResult = d.getScheduleInfo();
            System.out.println(bsinfoResult.toString());
        } else {
            System.out.println("canceled");
        }
        System.exit(0);

    }

}
