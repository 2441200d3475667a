/*
 * Single-line editor bound to one RuleInfo field: rule name, folder, file name or extension. It
 * fills itself from the rule when built and, when the dialog saves, validates its trimmed text and
 * writes it back.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.RuleInfo;

import javax.swing.JTextField;

public class EditRuleTextField extends JTextField  implements RuleEditComponent
{
	private RuleInfo 				m_ruleInfo;
	private final RuleEditComponent.Type m_type;
	private EditRuleDialog mEditDialog;
	
	public EditRuleTextField(EditRuleDialog editDialog, RuleEditComponent.Type type,final RuleInfo ruleInfo) 
	{
		m_ruleInfo = ruleInfo;
		mEditDialog = editDialog;
		m_type = type;
		
		// Other component types leave the field empty, and updateData then stores nothing for
		// them.
		switch (m_type)
		{
			case RULE_NAME:
			{
				this.setText(m_ruleInfo.getRuleName());
				break;
			}
			case LOOK_IN_FOLDER:
			{
				this.setText(m_ruleInfo.getFolder());
				break;
			}
			case FILE_NAME:
			{
				this.setText(m_ruleInfo.getFileName());
				break;
			}
			case EXTENSIONS:
			{
				this.setText(m_ruleInfo.getExtension());
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	public boolean updateData() {
		boolean bValid = true;
		String inputString = "";
		// When disabled, validation is skipped and an empty string is stored for the field.
		if (isEnabled()) 
		{
			inputString = getText().trim();
			
			RuleValidator ruleValidator = null;
			// The Mac product validates with its own validator class.
			if (MainPanel.getProductType()==MainPanel.ProductType.MAC_PRODUCT) {
				ruleValidator = new RuleValidatorMac(mEditDialog);
			} else {
				ruleValidator = new RuleValidator(mEditDialog);
				
			}
			RuleValidator.Validator validationState = ruleValidator.validate(inputString, m_type);
		
			if (validationState != RuleValidator.Validator.VALID)
			{
				// A result other than VALID is kept only if the validator's own dialog returns
				// SUCCEEDED. Otherwise focus returns here and false ends the dialog's save loop
				// before this field is written.
				if (ruleValidator.showDialog(validationState) == RuleValidator.ValidationResultType.SUCCEEDED)
				{
					// The validation dialog succeeded, keep the input.
				}
				else
				{
					bValid = false;
					requestFocus();
					return bValid;
				}
			}	
		}
		
		switch (m_type)
		{
			case RULE_NAME:
			{
				m_ruleInfo.setRuleName(inputString);
				break;
			}
			case LOOK_IN_FOLDER:
			{
				m_ruleInfo.setFolder(inputString);
				break;
			}
			case FILE_NAME:
			{
				m_ruleInfo.setFileName(inputString);
				break;
			}
			case EXTENSIONS:
			{
				m_ruleInfo.setExtension(inputString);
				break;
			}
			default:
			{
				break;
			}
		}
		return bValid;
	}

	public boolean isRuleValid() {
		return true;
	}
}
