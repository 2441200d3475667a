package com.prinolix.rulesEditor.ui;

import com.prinolix.util.ui.StandardNotificationDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Checks rule editor fields and shows the result dialog. Paths follow drive-letter and backslash
 * rules; RuleValidatorMac overrides the platform-specific checks.
 */
public class RuleValidator
{
    private static final String YES = "label.error.dialog.yes";
    private static final String NO = "lable.error.dialog.no";
    private static final String CLOSE = "label.error.dialog.close";
    private static final String TITLE = RuleEditorUI.getLabel("lable.error.dialog.title");
    /**
     * Reluctant patterns match each placeholder separately. "$[a]\$[b]" gives two matches, not one
     * spanning both.
     */
    private final static Pattern regKeyPattern = Pattern.compile("\\$\\[.*?\\]");
    private final static Pattern envVarPattern = Pattern.compile("\\$\\(.*?\\)");

    private EditRuleDialog mEditDialog;
    private int mButtonClickedIndex;

    private enum ReplacementType
    {
        REG_KEY, ENV_VAR
    };

    public enum ValidationResultType
    {
        ERROR, WARNING, SUCCEEDED
    }

    /**
     * Each constant carries a severity and a localized message and title. Constants with empty
     * keys have no text. The ILLEGAL_*_CHARS constants are mapped to field-specific constants
     * before they reach the user.
     */
    public enum Validator
    {
        BLANK_RULE_NAME(ValidationResultType.WARNING, "warning.unnamed.rule",
        		"warning.unnamed.rule.title"),
        DUPLICATE_RULE_NAME(ValidationResultType.WARNING,
        		"warning.duplicate.name", "warning.duplicate.name.title"),

        BLANK_FOLDER_NAME(ValidationResultType.ERROR,
                "error.undefined.field", "error.undefined.field.title"),
        BLANK_FILE_NAME(ValidationResultType.ERROR,
                "error.undefined.field", "error.undefined.field.title"),
        ILLEGAL_WINDOWS_CHARS_IN_PATH(ValidationResultType.ERROR, 
        		"error.illegal.characters.in.path", "error.illegal.characters.in.path.title"),
        INVALID_PATH_TO_FOLDER(ValidationResultType.ERROR, 
        		"error.invalid.path.to.folder", "error.invalid.path.to.folder.title"),
        INVALID_DRIVE(ValidationResultType.ERROR,
                "error.invalid.drive.in.path", "error.invalid.drive.in.path.title"),
        UNDEFINED_ENV_VAR(ValidationResultType.ERROR,
                "error.undefined.environment.variable.name", "error.undefined.environment.variable.name.title"),
        DOT_IN_FILENAME(ValidationResultType.WARNING,
                "warning.omit.extensions.in.file.name", "warning.omit.extensions.in.file.name.title"),
        DOT_IN_EXTENSION(ValidationResultType.ERROR, 
        		"error.dot.in.extension", "error.dot.in.extension.title"),
        SPACE_IN_EXTENSION(ValidationResultType.ERROR, 
                "error.separate.multiple.file.types.with.commas", "error.separate.multiple.file.types.with.commas.title"),
        INVALID_FILE_NAME(ValidationResultType.ERROR, 
        		"error.invalid.file.name", "error.invalid.file.name.title"),
        INVALID_EXTENSION(ValidationResultType.ERROR, 
                "error.invalid.file.type", "error.invalid.file.type.title"),
        UNDEFINED_REG_KEY(ValidationResultType.ERROR, 
                "error.undefined.reg.key", "error.undefined.reg.key.title"),
        COMBINATION_REG_KEY_AND_ENV_VAR(ValidationResultType.ERROR, 
                "error.combination.reg.key.and.env.var", "error.combination.reg.key.and.env.var.title"),
        INVALID_RULE_NAME(ValidationResultType.ERROR, 
                "error.invalid.rule.name", "error.invalid.rule.name.title"),
        INVALID_RULE_NAME_SLASH_AT_START(ValidationResultType.ERROR, 
                "error.illegal.character.in.rulename", "error.illegal.character.in.rulename.title"),
        INVALID_RULE_TYPE_CREATOR(ValidationResultType.ERROR, 
                "error.invalid.type.creator", "error.invalid.type.creator.title"),
        INVALID_FOLDER_NAME_MAC(ValidationResultType.ERROR,
                "error.invalid.path.to.folder.mac", "error.invalid.path.to.folder.title"),
        INVALID_FILE_NAME_MAC(ValidationResultType.ERROR,
                "error.invalid.file.name.mac", "error.invalid.file.name.title"),
        INVALID_EXTENSION_MAC(ValidationResultType.ERROR, 
                "error.invalid.extensions.mac", "error.invalid.extensions.mac.title"),
        SPACE_IN_EXTENSION_MAC(ValidationResultType.ERROR, 
                "error.separate.multiple.file.types.with.commas.mac", "error.separate.multiple.file.types.with.commas.title"),
        ILLEGAL_WINDOWS_CHARS(ValidationResultType.ERROR,"",""),
        ILLEGAL_MAC_CHARS(ValidationResultType.ERROR,"",""),
        VALID (ValidationResultType.SUCCEEDED, "",""),
        INVALID (ValidationResultType.ERROR, "",""), ;

        private ValidationResultType type;
        private String				text;
        private String				title;

        Validator(ValidationResultType type, String text, String title)
        {
            this.type = type;
            
            // Labels are resolved once, when the enum is initialized, so RuleEditorUI labels must
            // be loadable by then. An empty key is kept as an empty string instead of being looked
            // up.
            if (text.length() != 0 )
            {
            	this.text = RuleEditorUI.getLabel(text);
            }
            else
            {
            	this.text = text;	
            }
            
            if (title.length() != 0 )
            {
            	this.title = RuleEditorUI.getLabel(title);
            }
            else
            {
            	this.title = title;	
            }

        }

        public final String getText()
        {
            return text;
        }

        public final String getTitle()
        {
            return title;
        }

        public ValidationResultType getType()
        {
            return type;
        }
    };

    /**
     * Pairs a result with the path after placeholder substitution, so later checks see plain text.
     */
    class ReplaceReturn
    {
        private String			str;
        private Validator	validator;

        ReplaceReturn(Validator validator, String str)
        {
            this.validator = validator;
            this.str = str;
        }
    }

    public RuleValidator(EditRuleDialog editDialog)
    {
        mEditDialog = editDialog;
    }

    public RuleValidator()
    {

    }

    public Validator validate(String param, RuleEditComponent.Type validation_type)
    {
        // Input is trimmed before every check. A null param throws NullPointerException.
        String val = param.trim();

        Validator ret = Validator.VALID;
        switch (validation_type)
        {
            case LOOK_IN_FOLDER:
                ret = validateFolderName(val);
                break;

            case FILE_NAME:
                ret = validateFileName(val);
                break;

            case EXTENSIONS:
                ret = validateExtension(val);
                break;

            case RULE_NAME:
                ret = validateRuleName(val);
                break;

            case TYPE_CREATOR:
                ret = ValidateTypeCreator(val);
                break;
                
            default:
                throw new IllegalArgumentException("validation type " + validation_type);
        }
        return ret;
    }

    /**
     * VALID shows nothing and succeeds. An ERROR always yields ERROR. A WARNING succeeds only when
     * button 0 (Yes) was clicked.
     */
    public ValidationResultType showDialog(Validator errorType)
    {
        ValidationResultType ret = ValidationResultType.SUCCEEDED;
        if (errorType != Validator.VALID)
        {
            ArrayList<JButton> buttonsArray = new ArrayList<JButton>();
            if (errorType.getType() == ValidationResultType.WARNING)
            {
                buttonsArray.add(new BaseRuleActionButton(RuleValidator.YES));
                buttonsArray.add(new BaseRuleActionButton(RuleValidator.NO));
            }
            else
            {
                buttonsArray.add(new BaseRuleActionButton(RuleValidator.CLOSE));
            }
            // Buttons are Yes then No for warnings, or Close alone for errors.
            int selectedOption = showDialog(buttonsArray, errorType);
            if (errorType.getType() == ValidationResultType.ERROR)
            {
                ret = ValidationResultType.ERROR;
            }
            else
            // WARNING
            if (selectedOption != 0)
            {
                ret = ValidationResultType.ERROR;
            }
        }//end if

        return ret;
    }// end show

    public int showDialog(ArrayList<JButton> buttonsArray, Validator errorType)
    {
        Icon icon;
        if (errorType.getType() == ValidationResultType.WARNING)
        {
            icon = UIManager.getIcon("OptionPane.warningIcon");
        }
        else
        {
            icon = UIManager.getIcon("OptionPane.errorIcon");
        }
        ((ImageIcon) icon).setDescription(null);

        /*
         * Notification dialog shown on top of mEditDialog; closing is left to the buttons.
         */
        final class ValidationDialog extends StandardNotificationDialog
        {
			public ValidationDialog(Component component, Icon icon, ArrayList<JButton> buttons, String title, String message)
			{
				super(mEditDialog, component, icon, buttons, title, message, 250);
                if (MainPanel.getUiMode() != MainPanel.UiMode.AGENT_UI_MODE)
                {
                    setTitle(RuleValidator.TITLE);
                }
			}//end constructor
           
			public void closeDialog()
	        { }
        }//end class ValidationDialog

        final ValidationDialog validationDialog = new ValidationDialog(mEditDialog, icon, buttonsArray, errorType.getTitle(), errorType.getText());

        
        for (JButton button : buttonsArray)
        {
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The index is taken within buttonsArray, so it matches the order the buttons
                    // were added.
                    mButtonClickedIndex = buttonsArray.indexOf(e.getSource());
                    
                    validationDialog.showDialog(false);
                }
            });
        }//end for loop

        validationDialog.showDialogNoDelay(true);
                
        // The result is read after showDialogNoDelay returns. It is the clicked button's index
        // only if that call blocks until a button hides the dialog.
        return mButtonClickedIndex;
    }//end showDialog

    public Validator validateFolderName(String val)
    {
        if (isEmpty(val))
        {
            return Validator.BLANK_FOLDER_NAME;
        }
        return isValidFolder(val);
    }

    public Validator validateFileName(String val)
    {
        if (isEmpty(val))
        {
            return Validator.BLANK_FILE_NAME;
        }
        // Illegal characters are checked first. A dot only raises the warning when the characters
        // are already valid.
        Validator ret = isValidCharacters(val);
        if (ret != Validator.VALID)
        {
            ret = Validator.INVALID_FILE_NAME;
        } else if (val.indexOf(".") != -1)
        {
            ret = Validator.DOT_IN_FILENAME;
        }
        return ret;
    }

    public Validator validateExtension(String val)
    {

        return isValidExtensions(val);
    }

    public Validator validateRuleName(String val)
    {
        if (isEmpty(val))
        {
            return Validator.BLANK_RULE_NAME;
        }
        // "]]>" is the sequence that ends an XML CDATA section.
        if (val.indexOf("]]>") != -1)
        {
            return Validator.INVALID_RULE_NAME;
        }
        if (val.indexOf("/") == 0)
        {
            return Validator.INVALID_RULE_NAME_SLASH_AT_START;
        }
        // The duplicate check needs an edit dialog. A validator built without one never reports
        // DUPLICATE_RULE_NAME.
        if (mEditDialog != null && mEditDialog.getRulesPanel().isRuleNameExist(val, mEditDialog.getDialogType())) 
        {
            return Validator.DUPLICATE_RULE_NAME;
        }
        return Validator.VALID;
    }

    /**
     * @param val - string to validate
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isValidFolder(String val)
    {
        Validator ret = Validator.VALID;
        // This matches two literal backslashes in a row. It is rejected here because the empty
        // segment it would produce after splitting passes isValidCharacters.
        int index = val.indexOf("\\\\");
        if (index != -1)
        {
            return Validator.INVALID_PATH_TO_FOLDER;
        }

        boolean envVarPresent = isEnvVarPreset(val);
        boolean regKeyPresent = isRegKeyPreset(val);

        // A path may use environment variables or registry keys, but not both.
        if (envVarPresent == true && regKeyPresent == true)
        {
            return Validator.COMBINATION_REG_KEY_AND_ENV_VAR;
        }
        ReplaceReturn replReturn = new ReplaceReturn(Validator.VALID, val);
        if (envVarPresent == true)
        {
            // Each replacement starts from the original val. Only one kind can be present at this
            // point, so nothing is lost.
            replReturn = replaceString(val, RuleValidator.ReplacementType.ENV_VAR);
            if (replReturn.validator != Validator.VALID)
            {
                return replReturn.validator;
            }
        }
        if (regKeyPresent == true)
        {
            replReturn = replaceString(val, RuleValidator.ReplacementType.REG_KEY);
            if (replReturn.validator != Validator.VALID)
            {
                return replReturn.validator;
            }
        }
        val = replReturn.str;

        // Splits on single backslashes; the first segment must be a drive. "c:\Temp\x" gives "c:",
        // "Temp" and "x". A trailing backslash adds no segment, because split drops trailing empty
        // strings.
        String[] stringArray = val.split("\\\\");
        for (int i = 0; i < stringArray.length && ret == Validator.VALID; i++)
        {
          
            if (i == 0)
            {
                ret = isDriveValid(stringArray[i]);
            } else
            {
                ret = isValidCharacters(stringArray[i]);
                if (ret != Validator.VALID)
                {
                    ret = Validator.ILLEGAL_WINDOWS_CHARS_IN_PATH;
                }
            }

        }
        return ret;
    }// end isValidFolder

    /**
     * @param val - string to check validation
     * @param type - which kind of variable (registry key or environment variable) to look for
     * @return validation result together with the string to check further
     */
    private ReplaceReturn replaceString(String val, RuleValidator.ReplacementType type)
    {
        String replaced = val;
        Matcher m;
        if (type == RuleValidator.ReplacementType.REG_KEY)
        {
            m = regKeyPattern.matcher(val);
        } 
        else
        {
            m = envVarPattern.matcher(val);
        }
        boolean bFind = false;
        boolean bStartsFromBegginig = false;
        Validator validator = Validator.VALID;
        // Stops at the first placeholder that fails its check.
        while (m.find() && validator == Validator.VALID)
        {
            bFind = true;
            if (m.start() == 0)
            {
                bStartsFromBegginig = true;
            } 
            if (type == RuleValidator.ReplacementType.ENV_VAR)
            {
                validator = isEnvVarValid(m.group());
            } 
            else if (type == RuleValidator.ReplacementType.REG_KEY)
            {
                validator = isRegKeyValid(m.group());
            }
        }
        ReplaceReturn ret = new ReplaceReturn(Validator.VALID, val);
        if (validator == Validator.VALID)
        {
            if (bFind == true)
            {
                // Each placeholder becomes the plain word "folder", so its brackets are not judged
                // as path characters.
                replaced = m.replaceAll("folder");
                // When the path starts with a placeholder, "c:\" is put in front so the first
                // segment passes the drive check. "$(X)\a" becomes "c:\folder\a".
                if (bStartsFromBegginig == true)
                {
                    String startWithRoot = "c:\\";
                    replaced = startWithRoot + replaced;
                }
                ret.str = replaced;
            }
        } 
        else
        {
            ret.validator = validator;
        }
        return ret;

    }// end replaceString

    /**
     * Check that the string does not contain any of the characters \ / " : < > |
     * 
     * @param val - string to validate
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isValidCharacters(String val)
    {
        // The whole string must avoid these characters. An empty string passes.
        if (val.matches("[^\\\\/\":<>|]*"))
        {
            return Validator.VALID;
        } 
        else
        {
            return Validator.ILLEGAL_WINDOWS_CHARS;
        }
    }// end isValidCharacters

    /**
     * Check if string is a valid drive: a letter c..z or C..Z (or ?) followed by ':', or the wildcard *
     * 
     * @param val - string to check drive
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isDriveValid(String val)
    {
        // The whole segment must match: "D:" and "*" pass, "a:" and "D:x" fail.
        if (!val.matches("[c-zC-Z||[\\?]]:") && (!val.equalsIgnoreCase("*")))
        {
            return Validator.INVALID_DRIVE;
        }
        return Validator.VALID;
    }// end isDriveValid

    /**
     * Check validation of environment variable string: correct format is $(@xxx) or $(xxx)
     * 
     * @param val - string to check
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isEnvVarValid(String val)
    {

        Validator ret = Validator.VALID;
        // A name that is empty or only whitespace, with or without the leading @, counts as
        // undefined. "$( )" and "$(@)" both fail.
        if (val.matches("\\$\\(@\\s*\\)"))
        {
            ret = Validator.UNDEFINED_ENV_VAR;
        } else if (val.matches("\\$\\(\\s*\\)"))
        {
            ret = Validator.UNDEFINED_ENV_VAR;
        }
        return ret;
    }// end isEnvVarValid

    /**
     * Check string for environment variables $( @xxxxx) or $(xxxx)
     * 
     * @param val - string to check
     * @return true if specific var is exist
     */
    public boolean isEnvVarPreset(String val)
    {
        // True when "$(" appears anywhere before a later ")". It only tells isValidFolder whether
        // to scan at all.
        return val.matches(".*\\$\\(.*\\).*");

    }// end isEnvVarPreset

    /**
     * Check string for registry key variables $[ @xxxxx] or $[xxxx]
     * 
     * @param val - string to check
     * @return true if specific var is exist
     */
    public boolean isRegKeyPreset(String val)
    {
        return val.matches(".*\\$\\[.*\\].*");

    }// end isRegKeyPresent

    /**
     * Check validation of registry key variable: correct format is $[@xxx] or $[xxx]
     * 
     * @param val - string to check
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isRegKeyValid(String val)
    {
        Validator ret = Validator.VALID;
        if (val.matches("\\$\\[@\\s*\\]"))
        {
            ret = Validator.UNDEFINED_REG_KEY;
        } else if (val.matches("\\$\\[\\s*\\]"))
        {
            ret = Validator.UNDEFINED_REG_KEY;
        }
        return ret;
    }// end isRegKeyValid

    /**
     * Split a comma delimited string of extensions and check that each single extension is valid
     * 
     * @param val - string to check extension
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isValidExtensions(String val)
    {
        Validator ret = Validator.VALID;
    

        String extensions = val.trim();
        // Without a comma, the whole string is one entry. An empty value is one empty entry and
        // passes. ",txt" yields an empty first entry, which also passes.
        String[] stringArray = { extensions };
        int index = extensions.indexOf(",");
        if (index != -1)
        {
            stringArray = extensions.split(",");
        }

        for (int i = 0; (i < stringArray.length && ret == Validator.VALID); i++)
        {
            ret = isExtValid(stringArray[i]);
        }

        return ret;

    }// end isValidExtensions

    /**
     * Check One Extension string for wanted symbols
     * 
     * @param val - extension string
     * @return return type of validation error (Validator enum, return VALID if validation passed)
     */
    public Validator isExtValid(String val)
    {
        String ext = val.trim();
        // Entries are trimmed, so "txt, doc" passes but "t xt" does not. Spaces are checked before
        // dots.
        if (ext.indexOf(" ") != -1)
        {
            return Validator.SPACE_IN_EXTENSION;
        } 
        else if (ext.indexOf(".") != -1)
        {
           return Validator.DOT_IN_EXTENSION;
        }

        Validator ret = isValidCharacters(ext);
        if (ret != Validator.VALID)
        {
            ret = Validator.INVALID_EXTENSION;
        }
        return ret;
    }// end isExtValid

    public boolean isEmpty(String val)
    {
        String temp = val.trim();
        return (temp.length() == 0);
    }

    /**
     * Validate a comma separated list of type/creator entries. Each entry is XXXX/XXXX, *, *&#47;XXXX or XXXX/*,
     * optionally in quotes, or "XXXX" in quotes.
     */
    public Validator ValidateTypeCreator(String val)
    {
        Validator ret = Validator.VALID;
        String typeCreator = val.trim();
        String[] stringArray = { typeCreator };
        int index = typeCreator.indexOf(",");
        if (index != -1)
        {
            stringArray = typeCreator.split(",");
            for (int i = 0; i < stringArray.length && ret == Validator.VALID; i++)
            {
                ret = isTypeCreatorValid(stringArray[i]);
            }
        } else
        {
            ret = isTypeCreatorValid(typeCreator);

        }

        return ret;
    }// end validateTypeCreator

    private Validator isTypeCreatorValid(String string)
    {
        String val = string.trim();
        // Each "." stands for exactly one character, so type and creator are 4 characters each.
        // "TEXT/ttxt" passes. "TEXT" passes only in quotes. An empty or blank value fails.
        if (!val.matches("..../....") && !val.matches("\"..../....\"") && !val.matches("\"....\"") && !val.matches("\\*")
                && !val.matches("\"\\*\"") && !val.matches("\\*/....") && !val.matches("\"\\*/....\"") && !val.matches("\"..../\\*\"")
                && !val.matches("..../\\*"))
        {
            return Validator.INVALID_RULE_TYPE_CREATOR;
        }

        return Validator.VALID;
    }

}// end RuleValidator class
