/*
 * A Mac variant of RuleValidator in which the colon is the only illegal character. Folders are
 * checked as one string, with no drive, placeholder or separator checks. Dots are allowed in file
 * names and extensions. Each failure maps to a Mac-specific result.
 */
package com.prinolix.rulesEditor.ui;

/**
 * extends the validation for Mac version.
 */
public class RuleValidatorMac extends RuleValidator
{
	public RuleValidatorMac(EditRuleDialog editDialog)
	{
		super(editDialog);
	}
        public RuleValidatorMac()
	{
		super();
	}

    public Validator isExtValid(String val)
    {
    	String ext = val.trim();

    	// The space check runs first, so "a b:" reports the space error rather than the colon.
    	if(ext.indexOf(" ") != -1)
        {
            return Validator.SPACE_IN_EXTENSION_MAC;
        }
        
        Validator ret = isValidCharacters(ext);
        if(ret != Validator.VALID)
        {
        	ret = Validator.INVALID_EXTENSION_MAC;
        }
    	
    	return ret;
    }// end isExtValid


	public Validator validateFileName(String val)
	{
		if(isEmpty(val))
		{
			return Validator.BLANK_FILE_NAME;
		}
		
		Validator ret = isValidCharacters(val);
		if(ret != Validator.VALID)
		{
			ret = Validator.INVALID_FILE_NAME_MAC;	
		}
			
		return ret;	
	}//end validateFileName method
	
	public Validator validateFolderName(String val) 
	{
		Validator ret;
		if(isEmpty(val))
		{
			return Validator.BLANK_FOLDER_NAME;
		}

		ret = isValidCharacters(val);
		if(ret != Validator.VALID)
		{
			ret = Validator.INVALID_FOLDER_NAME_MAC;
		}

		return ret;
	}//end validateFolderName

	public Validator isValidCharacters(String val) 
	{
		if(val.indexOf(':') == -1)
		{
			return Validator.VALID;
		}
		else
		{
			return Validator.ILLEGAL_MAC_CHARS;
		}
		

	}//end isValidCharacters


}//end RuleValidatorMac class
