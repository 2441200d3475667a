package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

import org.jfree.ui.RefineryUtilities;

/**
 * Hosts a sequence of registered panels in one dialog with Back/Next/Cancel and an optional Help
 * button. It listens to the model to keep the buttons in step, and to the dialog so that closing
 * the window counts as a cancel.
 */
public abstract class Wizard extends WindowAdapter implements PropertyChangeListener {
  public static final int FINISH_RETURN_CODE = 0;
  public static final int CANCEL_RETURN_CODE = 1;
  public static final int ERROR_RETURN_CODE = 2;

  public static final String NEXT_BUTTON_ACTION_COMMAND = "NextButtonActionCommand";
  public static final String BACK_BUTTON_ACTION_COMMAND = "BackButtonActionCommand";
  public static final String CANCEL_BUTTON_ACTION_COMMAND = "CancelButtonActionCommand";
  public static final String HELP_BUTTON_ACTION_COMMAND = "HelpButtonActionCommand";

  /**
   * Resolved once, when the class loads, so the labels come from whatever UIContext returns at
   * that moment.
   */
  public static final String DEFAULT_BACK_BUTTON_TEXT = UIContext.getInstance().getLabel("wizard.back");
  public static final String DEFAULT_NEXT_BUTTON_TEXT = UIContext.getInstance().getLabel("wizard.next");
  public static final String DEFAULT_FINISH_BUTTON_TEXT = UIContext.getInstance().getLabel("wizard.finish");
  public static final String DEFAULT_CANCEL_BUTTON_TEXT = UIContext.getInstance().getLabel("wizard.cancel");
  public static final String DEFAULT_HELP_BUTTON_TEXT = UIContext.getInstance().getLabel("wizard.help");

  private WizardModel wizardModel;
  private WizardController wizardController;

  private JWizardDialog wizardDialog;
  /**
   * Starts as cancel, so a dialog that is simply shut without a return code set reports a cancel.
   */
  private int returnCode = CANCEL_RETURN_CODE;

  private JPanel cardPanel;
  private CardLayout cardLayout;

  private JWizardNavigationButton backButton;
  private JWizardNavigationButton nextButton;
  private JWizardNavigationButton cancelButton;
  private JWizardNavigationButton helpButton;

  boolean isHelpButtonNeeded;

  public Wizard() {
    this(new WizardModel(), (java.awt.Frame) null, true);
  }

  public Wizard(boolean helpButtonNeeded) {
    this(new WizardModel(), (java.awt.Frame) null, helpButtonNeeded);
  }

  /**
   * Constructs a wizard with a new default wizard model.
   * @param owner the Dialog from which the dialog is displayed or null if this dialog
   *              has no owner
   */
  public Wizard(Dialog owner) {
    this(new WizardModel(), owner);
  }

  /**
   * Constructs a wizard with a new default wizard model and a help button.
   * @param owner the Frame from which the dialog is displayed or null if this dialog
   *              has no owner
   */
  public Wizard(Frame owner) {
    this(new WizardModel(), owner, true);
  }

  public Wizard(Frame owner, boolean helpButtonNeeded) {
    this(new WizardModel(), owner, helpButtonNeeded);
  }

  /**
   * Constructs a wizard with the given wizard model and no help button.
   *
   * @param model WizardModel
   * @param owner the Dialog from which the dialog is displayed or null if this dialog
   *              has no owner
   */
  public Wizard(WizardModel model, java.awt.Dialog owner) {
    // No help flag is set here, so isHelpButtonNeeded keeps its default of false and Help is not
    // added to the button row.
    wizardDialog = new JWizardDialog(owner);
    wizardModel = model;
    initComponents();
  }

  /**
   * Constructs a wizard with the given wizard model.
   *
   * @param model WizardModel
   * @param owner the Frame from which the dialog is displayed or null if this dialog
   *              has no owner
   */
  public Wizard(WizardModel model, java.awt.Frame owner, boolean helpButtonNeeded) {
    wizardDialog = new JWizardDialog(owner);
    wizardModel = model;
    isHelpButtonNeeded = helpButtonNeeded;
    // Must come after the model and the help flag are assigned, because initComponents registers
    // on the model and reads the flag.
    initComponents();
  }

  public void dispose() {
    returnCode = CANCEL_RETURN_CODE;
    wizardDialog.dispose();
  }

  public JDialog getDialog() {
    return wizardDialog;
  }

  public Component getOwner() {
    return wizardDialog.getOwner();
  }

  public void setTitle(String s) {
    wizardDialog.setTitle(s);
  }

  public String getTitle() {
    return wizardDialog.getTitle();
  }

  public void setSize(Dimension d) {
    wizardDialog.setSize(d);
  }

  public void setModal(boolean b) {
    wizardDialog.setModal(b);
  }

  public boolean isModal() {
    return wizardDialog.isModal();
  }

  public int showModalDialog() {
    // Being modal, setVisible blocks until the dialog is disposed, so the return code read
    // afterwards is the final one.
    wizardDialog.setModal(true);
    wizardDialog.pack();
    // Only a Dialog parent gets centering over itself; a Frame owner or no owner centers on the
    // screen.
    if (wizardDialog.getParent() != null && wizardDialog.getParent() instanceof Dialog) {
      RefineryUtilities.centerDialogInParent(wizardDialog);
    } else {
      RefineryUtilities.centerFrameOnScreen(wizardDialog);
    }
    wizardDialog.setVisible(true);
    return returnCode;
  }

  public WizardModel getModel() {
    return wizardModel;
  }

  public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
    panel.setWizard(this);
    // register the panel component with a card layout
    if (panel.getTopBarPanel() != null) {
      JPanel container = new JPanel();
      container.setLayout(new BorderLayout());
      container.add(panel.getTopBarPanel(), BorderLayout.NORTH);
      container.add(panel.getPanelComponent(), BorderLayout.CENTER);
      // The card name is id.toString(), which is the same key setCurrentPanel passes to
      // cardLayout.show.
      cardPanel.add(container, id.toString());
    } else {
      // CardLayout accepts only String constraints, so the card name here is also id.toString().
      cardPanel.add(panel.getPanelComponent(), id.toString());
    }

    wizardModel.registerPanel(id, panel);
  }

  public void registerWizardPanel(WizardPanelDescriptor panel) {
    registerWizardPanel(panel.getPanelDescriptorIdentifier(), panel);
  }

  /**
   * Lets panels share values by key for the lifetime of this wizard; a missing key retrieves null.
   */
  private HashMap storedObjects = new HashMap();

  protected Object retrieveObject(Object key) {
    return storedObjects.get(key);
  }

  protected void storeObject(Object key, Object value) {
    storedObjects.put(key, value);
  }

  public void setCurrentPanel(Object id, boolean isValidationNeeded) {
    if (id == null) {
      // A null target ends the wizard with ERROR_RETURN_CODE instead of changing panels.
      close(ERROR_RETURN_CODE);
      return;
    }

    WizardPanelDescriptor oldPanelDescriptor = wizardModel.getCurrentPanelDescriptor();

    // Let the panel do any cleanup it wants to do
    if (isValidationNeeded) {
      if (oldPanelDescriptor != null) {
        // Returning false from aboutToHidePanel vetoes the move, and the model stays on the old
        // panel.
        if (!oldPanelDescriptor.aboutToHidePanel()) return;
      }
    }

    wizardModel.setCurrentPanel(id);

    // The cursor is restored in finally, so it is put back even if aboutToDisplayPanel throws.
    Cursor oldCursor = wizardDialog.getCursor();

    try {
      // Let the panel prepare itself before it is shown.
      wizardModel.getCurrentPanelDescriptor().aboutToDisplayPanel();
    } finally {
      wizardDialog.setCursor(oldCursor);
    }

    if (wizardModel.getCurrentPanelDescriptor().getHelpId() != null) {
      UIContext.getInstance().mapToHelpId(helpButton, wizardModel.getCurrentPanelDescriptor().getHelpId());
    } else {
      // If neither the panel nor the wizard gives a help id, the earlier mapping on the Help
      // button is left as it was.
      if (getDefaultHelpId() != null)
        UIContext.getInstance().mapToHelpId(helpButton, getDefaultHelpId());
    }

    // Show the panel in the dialog.
    cardLayout.show(cardPanel, id.toString());

    // 	Let the panel know we are displaying it
    wizardModel.getCurrentPanelDescriptor().displayingPanel();
  }

  /**
   * Property names not listed here are ignored. Enabled values must be non-null Booleans, and text
   * values must be non-null because toString is called on them.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // Check to see if the model has changed panels, if so, make sure the
    // buttons are consistent with the panel rules
    if (evt.getPropertyName().equals("currentPanelDescriptorProperty")) {
      wizardController.resetButtonsToPanelRules();
    } else if (evt.getPropertyName().equals("nextButtonTextProperty")) {
      // Check to see if the text has changed for any of the buttons,
      // if it has, set the new text.
      nextButton.setText(evt.getNewValue().toString());
    } else if (evt.getPropertyName().equals("backButtonTextProperty")) {
      backButton.setText(evt.getNewValue().toString());
    } else if (evt.getPropertyName().equals("cancelButtonTextProperty")) {
      cancelButton.setText(evt.getNewValue().toString());
    } else if (evt.getPropertyName().equals("helpButtonTextProperty")) {
      helpButton.setText(evt.getNewValue().toString());
    }
    // Check to see if the enabled state has changed for any of the buttons,
    // if it has, set the new state.
    else if (evt.getPropertyName().equals("nextButtonEnabledProperty")) {
      nextButton.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
    } else if (evt.getPropertyName().equals("backButtonEnabledProperty")) {
      backButton.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
    } else if (evt.getPropertyName().equals("cancelButtonEnabledProperty")) {
      cancelButton.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
    } else if (evt.getPropertyName().equals("helpButtonEnabledProperty")) {
      helpButton.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
    }
    // Check to see if the icon has changed for any of the buttons,
    // if it has, set the new icon.
    else if (evt.getPropertyName().equals("nextButtonIconProperty")) {
      nextButton.setIcon((Icon) evt.getNewValue());
    } else if (evt.getPropertyName().equals("backButtonIconProperty")) {
      backButton.setIcon((Icon) evt.getNewValue());
    } else if (evt.getPropertyName().equals("cancelButtonIconProperty")) {
      cancelButton.setIcon((Icon) evt.getNewValue());
    } else if (evt.getPropertyName().equals("helpButtonIconProperty")) {
      helpButton.setIcon((Icon) evt.getNewValue());
    }
  }

  public int getReturnCode() {
    return returnCode;
  }

  public void setReturnCode(int newReturnCode) {
    this.returnCode = newReturnCode;
  }

  public void close(int code) {
    returnCode = code;
    wizardDialog.dispose();
  }

  private void initComponents() {
    // Registered before the default texts are set below, so those setters can reach
    // propertyChange. The buttons and the controller must already exist by then.
    wizardModel.addPropertyChangeListener(this);

    wizardController = new WizardController(this);

    wizardDialog.getContentPane().setLayout(new BorderLayout());
    wizardDialog.addWindowListener(this);

    JPanel buttonPanel = new JPanel();
    JSeparator separator = new JSeparator();
    Box buttonBox = new Box(BoxLayout.LINE_AXIS);


    cardPanel = new JPanel();
    cardLayout = new CardLayout();
    cardPanel.setLayout(cardLayout);

    backButton = new JWizardNavigationButton();
    nextButton = new JWizardNavigationButton();
    cancelButton = new JWizardNavigationButton();
    helpButton = new JWizardNavigationButton();

    // Runs from the constructor, so a subclass's getDefaultHelpId cannot rely on that subclass's
    // own fields being initialized yet.
    if (getDefaultHelpId() != null)
      UIContext.getInstance().mapToHelpId(helpButton, getDefaultHelpId());

    backButton.setActionCommand(BACK_BUTTON_ACTION_COMMAND);
    nextButton.setActionCommand(NEXT_BUTTON_ACTION_COMMAND);
    cancelButton.setActionCommand(CANCEL_BUTTON_ACTION_COMMAND);
    helpButton.setActionCommand(HELP_BUTTON_ACTION_COMMAND);

    backButton.addActionListener(wizardController);
    nextButton.addActionListener(wizardController);
    cancelButton.addActionListener(wizardController);
    helpButton.addActionListener(wizardController);

    // configure the button panel
    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(separator, BorderLayout.NORTH);
    buttonBox.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
    buttonBox.add(backButton);
    buttonBox.add(Box.createHorizontalStrut(5));
    buttonBox.add(nextButton);
    buttonBox.add(Box.createHorizontalStrut(5));
    buttonBox.add(cancelButton);
    if (isHelpButtonNeeded) {
      buttonBox.add(Box.createHorizontalStrut(5));
      buttonBox.add(helpButton);
    }

    // Set button text to the default values (unless text has been provided)
    if (wizardModel.getBackButtonText() == null) {
      wizardModel.setBackButtonText(DEFAULT_BACK_BUTTON_TEXT);
    }
    if (wizardModel.getNextButtonText() == null) {
      wizardModel.setNextButtonText(DEFAULT_NEXT_BUTTON_TEXT);
    }
    if (wizardModel.getCancelButtonText() == null) {
      wizardModel.setCancelButtonText(DEFAULT_CANCEL_BUTTON_TEXT);
    }
    if (wizardModel.getHelpButtonText() == null) {
      wizardModel.setHelpButtonText(DEFAULT_HELP_BUTTON_TEXT);
    }

    buttonPanel.add(buttonBox, BorderLayout.EAST);

    wizardDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    wizardDialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
  }

  public abstract String getDefaultHelpId();

  /**
   * A close requested from the window itself counts as a cancel.
   */
  public void windowClosing(WindowEvent e) {
    super.windowClosing(e);
    returnCode = CANCEL_RETURN_CODE;
  }

  /**
   * Every close of the window ends here and keeps the return code already set.
   */
  public void windowClosed(WindowEvent e) {
    super.windowClosed(e);
  }

  public void disableNextButton() {
    nextButton.setEnabled(false);
  }

  public void enableNextButton() {
    nextButton.setEnabled(true);
  }
}
