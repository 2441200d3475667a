package com.prinolix.util.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the Wizard's navigation buttons, and sets the buttons to the rules of each panel the
 * wizard moves to.
 */
public class WizardController implements ActionListener {

	private final Wizard wizard;

	public WizardController(Wizard wizard) {
		this.wizard = wizard;
	}

	/**
	 * Help needs nothing here: UIContext.mapToHelpId has JavaHelp open the topic from the button.
	 */
	public void actionPerformed(ActionEvent e) {
		if (Wizard.NEXT_BUTTON_ACTION_COMMAND.equals(e.getActionCommand())) {
			nextButtonPressed();
		} else if (Wizard.BACK_BUTTON_ACTION_COMMAND.equals(e.getActionCommand())) {
			backButtonPressed();
		} else if (Wizard.CANCEL_BUTTON_ACTION_COMMAND.equals(e.getActionCommand())) {
			wizard.close(Wizard.CANCEL_RETURN_CODE);
		}
	}

	/**
	 * On FINISH the last panel is asked aboutToHidePanel too (pages copy their input into the
	 * wizard's data there) and may keep the wizard open by answering false.
	 */
	private void nextButtonPressed() {
		WizardPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();
		Object nextId = descriptor.getNextPanelDescriptor();
		if (nextId == WizardPanelDescriptor.FINISH) {
			if (descriptor.aboutToHidePanel()) {
				wizard.close(Wizard.FINISH_RETURN_CODE);
			}
		} else {
			wizard.setCurrentPanel(nextId, true);
		}
	}

	/**
	 * Going back skips the panel's aboutToHidePanel unless the panel asked for validation.
	 */
	private void backButtonPressed() {
		WizardPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();
		wizard.setCurrentPanel(descriptor.getBackPanelDescriptor(), descriptor.isValidationRequired());
	}

	/**
	 * Cancel is enabled, Back only when the panel has a previous panel, Next unless the panel has
	 * no next one; Next reads Finish when the next one is FINISH. Next is enabled before the panel
	 * is asked for its next panel, because several panels set the Next button themselves while
	 * they answer.
	 */
	void resetButtonsToPanelRules() {
		WizardModel model = wizard.getModel();
		WizardPanelDescriptor descriptor = model.getCurrentPanelDescriptor();

		model.setCancelButtonEnabled(Boolean.TRUE);
		model.setBackButtonEnabled(Boolean.valueOf(descriptor.getBackPanelDescriptor() != null));

		model.setNextButtonEnabled(Boolean.TRUE);
		Object nextId = descriptor.getNextPanelDescriptor();
		if (nextId == WizardPanelDescriptor.FINISH) {
			model.setNextButtonText(Wizard.DEFAULT_FINISH_BUTTON_TEXT);
		} else {
			model.setNextButtonText(Wizard.DEFAULT_NEXT_BUTTON_TEXT);
		}
		if (nextId == null) {
			model.setNextButtonEnabled(Boolean.FALSE);
		}
	}
}
