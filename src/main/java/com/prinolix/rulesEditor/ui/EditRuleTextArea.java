/*
 * Multi-line editor bound to one RuleInfo field, extension or type/creator. It loads that field
 * when built and, when the dialog saves, validates its trimmed text and writes it back.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.rulesEditor.RuleInfo;

import javax.swing.JTextArea;

public class EditRuleTextArea extends JTextArea implements RuleEditComponent 
{
	private RuleInfo 				m_ruleInfo;
	private final RuleEditComponent.Type m_type;
	private EditRuleDialog mEditDialog;
	
	public EditRuleTextArea(EditRuleDialog editDialog, RuleEditComponent.Type type,final RuleInfo ruleInfo) 
	{
		m_ruleInfo = ruleInfo;
		mEditDialog = editDialog;
		m_type = type;
		
		// Other component types start empty and updateData stores nothing for them.
		switch (m_type)
		{
			case EXTENSIONS:
			{
				this.setText(m_ruleInfo.getExtension());
				break;
			}
			case TYPE_CREATOR:
			{
				this.setText(m_ruleInfo.getTypeCreator());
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
		// A disabled area skips validation and stores an empty string, so unchecking a box clears
		// its field on save.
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
				// A result other than VALID is kept only if the validator's dialog returns
				// SUCCEEDED. Otherwise focus returns here and false stops the save before this
				// field is written.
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
			case EXTENSIONS:
			{
				m_ruleInfo.setExtension(inputString);
				break;
			}
			case TYPE_CREATOR:
			{
				m_ruleInfo.setFileTypeCreator(inputString);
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
