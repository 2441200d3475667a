/*
 * Copies localized Swing dialog strings (file chooser and option pane labels, tool tips and
 * titles) from a supplemental resource bundle into the UIManager defaults that Swing's own
 * components read. addAdditionalSwingResources walks the fixed key list and puts each value found
 * in the bundle for the default locale. A missing bundle changes nothing, and a missing key keeps
 * Swing's default for that key only. toString runs that copy first and then reports each key with
 * its current UIManager value; main prints that report.
 */
package com.prinolix.agent.ui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.UIManager;

public class SwingLocaleInitializer 
{
    /**
     * Only these keys are copied; any other entry in the bundle is ignored.
     */
    static final String [] swingResourceKeys =
    {
        "FileChooser.lookInLabelText",
        "FileChooser.saveInLabelText",
        "FileChooser.fileNameLabelText",
        "FileChooser.filesOfTypeLabelText",
        "FileChooser.upFolderToolTipText",
        "FileChooser.upFolderAccessibleName",
        "FileChooser.homeFolderToolTipText",
        "FileChooser.homeFolderAccessibleName",
        "FileChooser.newFolderToolTipText",
        "FileChooser.newFolderAccessibleName",
        "FileChooser.newFolderActionLabelText",
        "FileChooser.listViewButtonToolTipText",
        "FileChooser.listViewButtonAccessibleName",
        "FileChooser.listViewActionLabelText",
        "FileChooser.detailsViewButtonToolTipText",
        "FileChooser.detailsViewButtonAccessibleName",
        "FileChooser.detailsViewActionLabelText",
        "FileChooser.refreshActionLabelText",
        "FileChooser.viewMenuLabelText",
        "FileChooser.sortMenuLabelText",
        "FileChooser.fileNameHeaderText",
        "FileChooser.fileSizeHeaderText",
        "FileChooser.fileTypeHeaderText",
        "FileChooser.fileDateHeaderText",
        "FileChooser.fileAttrHeaderText",
        "FileChooser.saveButtonText",
        "FileChooser.saveDialogTitleText",
        "FileChooser.saveButtonToolTipText",
        "FileChooser.openButtonText",
        "FileChooser.openDialogTitleText",
        "FileChooser.openButtonToolTipText",
        "FileChooser.cancelButtonText",
        "FileChooser.cancelButtonToolTipText",
        "FileChooser.acceptAllFileFilterText",
        "OptionPane.yesButtonText",
        "OptionPane.noButtonText",
        "OptionPane.cancelButtonText"
    };
    
    /** Add additional resources to UIManger that are not part of our
     *  application specific resource bundles.  These resources will be
     *  used by the java swing UI classes such as JFileChooser.
     */
    public static void addAdditionalSwingResources()
    {
        try
        {
            // getBundle throws MissingResourceException when no bundle exists for the default
            // locale or its fallbacks, and the outer catch then leaves every UIManager value
            // untouched.
            ResourceBundle labels = ResourceBundle.getBundle("resources.SupplimentalSwingResources", Locale.getDefault());
            for (int i = 0; i < swingResourceKeys.length; i++)
            {
                String key = swingResourceKeys[i];
                // The per-key try means one absent key skips just that key while the loop goes on
                // to the rest.
                try
                {
                    UIManager.put(key, labels.getString(key));
                }
                catch (MissingResourceException e)
                {
                    // Printed once per absent key, so a bundle lacking three keys prints three
                    // warnings.
                    System.out.println("WARNING: No localized string found for locale.  Using Swing defaults for dialog.");
                }
            }
        }
        catch (MissingResourceException e)
        {
            // No supplemental Strings file.  This is OK.  Swing will use its defaults.
        }
    }

    @Override
    public String toString()
    {
        String outputText = new String();
        // Calling toString therefore changes global UIManager state, not just reads it.
        addAdditionalSwingResources();
        for (int i = 0; i < swingResourceKeys.length; i++)
        {
            // UIManager.get gives null for an unset key, which string concatenation shows as
            // "null".
            outputText += swingResourceKeys[i] + ": " + UIManager.get(swingResourceKeys[i]) + "\n";
        }
        return outputText;
   }

    public static void main(String[] args)
    {
        SwingLocaleInitializer init = new SwingLocaleInitializer();
        System.out.println(init.toString());
    }
}
