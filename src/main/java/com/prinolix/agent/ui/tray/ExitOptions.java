/*
 * Shows a modal, always-on-top dialog that asks whether to log off, shut down or restart, and
 * closes itself when a countdown runs out. The constructor builds the layout, records shutdown as
 * the default choice and starts a background thread running run(), which sleeps one minute per
 * step, counts m_remainingTime down and rewrites the timeout label. showDialog() blocks in
 * setVisible(true) until the OK or Cancel handler, the title-bar close or the countdown hides the
 * dialog, then interrupts the thread. Callers then read the choice through getExitOption() and
 * isCancelled().
 */
package com.prinolix.agent.ui.tray;

import com.prinolix.agent.rpc.axis.EXITOPTION;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class ExitOptions extends JDialog implements ActionListener, Runnable {
  /**
   * Set to eShutdown during construction and then overwritten by the radio, Cancel and
   * window-closing handlers, so the last write wins.
   */
  private EXITOPTION                         exitOption                      = null;

  public static final String                 MESSAGE                         = "tray.menu.backupandexit.exitoptions.message.text";

  public static final String                 REMAINING_TIME_MESSAGE          = "tray.menu.backupandexit.exitoptions.remainingtimemessage.text";

  public static final String                 LOGOFF_TEXT                     = "tray.menu.backupandexit.exitoptions.logoff";
  public static final String                 SHUTDOWN_TEXT                   = "tray.menu.backupandexit.exitoptions.shutdown";
  public static final String                 RESTART_TEXT                    = "tray.menu.backupandexit.exitoptions.restart";
  public static final String                 OK                              = "tray.menu.backupandexit.exitoptions.ok";
  public static final String                 CANCEL                          = "tray.menu.backupandexit.exitoptions.cancel";

  private static long                        SLEEP_INTERVAL                  = 60 * 1000;                                   // timer
  // delay
  // in
  // milliseconds

  private JDialog                            thisDialog;
  private Box                                verticalBox;

  private ButtonGroup                        buttonGroup                     = new ButtonGroup();
  private JRadioButton                       logoffRadio;
  private JRadioButton                       shutdownRadio;
  private JRadioButton                       restartRadio;

  private JButton                            okButton;
  private JButton                            cancelButton;
  private JLabel                             timeoutLabel;
  private boolean                            bAutoExitNeeded;

  /**
   * Minutes left before the countdown hides the dialog; decremented only by run().
   */
  long                                       m_remainingTime;
  long                                       m_timeOut;
  /**
   * Countdown thread, started at the end of the constructor and interrupted by showDialog().
   */
  Thread                                     thread;

  public ExitOptions(long timeOut, final String productName) {
    // The top component from UIContext must be a Frame, or null, for this cast to succeed; being
    // modal, setVisible(true) blocks its caller until the dialog is hidden.
    super((Frame) UIContext.getInstance().getTopComponent(), true);

    setAlwaysOnTop(true);
    setResizable(false);
    setModal(true);
    // Integer division turns milliseconds into whole minutes, dropping any remainder: 300000 gives
    // 5, 90000 gives 1, and anything under 60000 gives 0, so run() hides the dialog without
    // sleeping.
    m_timeOut = timeOut / SLEEP_INTERVAL;
    m_remainingTime = timeOut / SLEEP_INTERVAL;

    // Closing from the title bar disposes the dialog and counts as cancel.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setExitOption(EXITOPTION.eDoNotExit);
      }
    });
    setTitle(productName);

    getContentPane().setLayout(new BorderLayout());

    // Matches the preselected shutdown radio below, so pressing OK without touching the radios, or
    // letting the countdown expire, yields eShutdown.
    setExitOption(EXITOPTION.eShutdown); // default

    // left image
    JLabel leftImage = new JLabel();
    leftImage.setBorder(new EmptyBorder(10, 10, 10, 10));
    leftImage.setVerticalAlignment(JLabel.TOP);
    leftImage.setIcon(UIContext.getInstance().getIcon("shield32x32.png"));
    getContentPane().add(leftImage, BorderLayout.WEST);

    // center panel
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
    centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    {
      // message
      JLabel label = UiUtils.createJLabel(MESSAGE);
      centerPanel.add(label);

      centerPanel.add(Box.createVerticalStrut(10));

      // logoff radio
      logoffRadio = UiUtils.createJRadioButton(LOGOFF_TEXT);
      // The ButtonGroup keeps one radio selected at a time; each radio's own listener records its
      // option, because exitOption is never read back from the group.
      buttonGroup.add(logoffRadio);
      centerPanel.add(logoffRadio);
      logoffRadio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setExitOption(EXITOPTION.eLogoff);
        }
      });

      // shutdown radio
      shutdownRadio = UiUtils.createJRadioButton(SHUTDOWN_TEXT);
      buttonGroup.add(shutdownRadio);
      shutdownRadio.setSelected(true);
      centerPanel.add(shutdownRadio);
      shutdownRadio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setExitOption(EXITOPTION.eShutdown);
        }
      });

      // restart radio
      restartRadio = UiUtils.createJRadioButton(RESTART_TEXT);
      buttonGroup.add(restartRadio);
      centerPanel.add(restartRadio);
      restartRadio.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setExitOption(EXITOPTION.eRestart);
        }
      });

      // Remaining Time Message
      centerPanel.add(Box.createVerticalStrut(10));
      {
        // The pattern from UIContext receives the starting minute count as MessageFormat argument
        // 0.
        final Object[] arguments = new Object[] { m_timeOut };
        timeoutLabel = new JLabel();
        centerPanel.add(timeoutLabel);
        timeoutLabel.setText(MessageFormat.format(UIContext.getInstance().getLabel(REMAINING_TIME_MESSAGE),
            arguments));
        centerPanel.add(Box.createVerticalStrut(10));
      }
    }

    // south panel
    JPanel southPanel = new JPanel();
    southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));

    getContentPane().add(southPanel, BorderLayout.SOUTH);
    // separator
    JSeparator separator = new JSeparator();
    southPanel.add(separator);

    // button panel
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonPanelLayout = new FlowLayout();
    buttonPanelLayout.setHgap(10);
    buttonPanelLayout.setAlignment(FlowLayout.RIGHT);
    buttonPanel.setLayout(buttonPanelLayout);
    {
      southPanel.add(buttonPanel);

      // ok button
      okButton = UiUtils.createJButton(OK);
      okButton.setDefaultCapable(true);
      okButton.setFocusPainted(true);
      okButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
      buttonPanel.add(okButton);

      // cancel button
      cancelButton = UiUtils.createJButton(CANCEL);
      cancelButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
      buttonPanel.add(cancelButton);
    }

    getRootPane().setDefaultButton(okButton);
    pack();

    setLocationRelativeTo(UIContext.getInstance().getTopComponent());

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    // The countdown starts here at construction, not in showDialog(), so any delay before
    // showDialog() uses up time.
    thread = new Thread(this);
    thread.start();
  }

  public void actionPerformed(final ActionEvent evt) {
    bAutoExitNeeded = false;
    Object src = evt.getSource();

    // OK only hides, keeping the choice made with the radios; the other source, Cancel, records
    // eDoNotExit first. Enter also reaches this branch through the default button.
    if (src == okButton) {
      setVisible(false);
    } else {
      setExitOption(EXITOPTION.eDoNotExit); // cancel
      setVisible(false);
    }
  }

  public void showDialog() {

    setVisible(true);
    // Reached once the modal wait ends; interrupting makes the sleeping thread leave run() through
    // the empty catch, so it neither updates the label nor hides the dialog again.
    thread.interrupt();

  }

  public void run() {
    try {
      // Each pass sleeps one interval, then shows the decremented count: starting from 5, the
      // label reads 4, 3, 2, 1, 0 at one-minute steps and the dialog is hidden after the fifth
      // minute.
      while (m_remainingTime != 0) {
        // Sleep per minute
        Thread.sleep(SLEEP_INTERVAL);

        m_remainingTime--;
        Object[] arguments = new Object[] { m_remainingTime };
        timeoutLabel.setText(MessageFormat.format(UIContext.getInstance().getLabel(REMAINING_TIME_MESSAGE), arguments));
      }
      // Hiding ends the modal wait in showDialog() without touching exitOption, so a timeout goes
      // ahead with whichever option was last selected.
      setVisible(false);
    } catch (InterruptedException e) {
    }
  }

  public EXITOPTION getExitOption() {
    return exitOption;
  }

  public void setExitOption(EXITOPTION param) {
    this.exitOption = param;
  }

  /**
   * True only for eDoNotExit, which Cancel and closing the window set.
   */
  public boolean isCancelled() {
    if (exitOption == EXITOPTION.eDoNotExit)
      return (true);
    else
      return (false);
  }
}
