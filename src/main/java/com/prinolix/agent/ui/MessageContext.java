/*
 * Looks up localized text in three fixed resource bundles for messages, logs and labels, and runs
 * message and label results through a StringBrander. getInstance builds the brander once from the
 * SOAP connection, while a caller can build one directly from an agent type. Required lookups
 * rethrow MissingResourceException and optional ones return null. Platform lookups first try a key
 * suffixed with the running OS before the plain key, and log strings are returned unbranded.
 */
package com.prinolix.agent.ui;

import com.prinolix.soap.SoapConnection;
import com.prinolix.soap.SoapConnectionFactory;
import com.prinolix.util.TraceLog;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class MessageContext
{
    private static final Logger TRACELOG =
        TraceLog.getTraceLog();

    private static final ResourceBundle MESSAGE_BUNDLE =
        ResourceBundle.getBundle("resources.MessageBundle");

    private static final ResourceBundle LOGS_BUNDLE =
        ResourceBundle.getBundle("resources.LogsBundle");

    private static final ResourceBundle LABEL_BUNDLE =
        ResourceBundle.getBundle("resources.LabelBundle");

    private StringBrander stringBrander;

    private static MessageContext instance;

    /**
     * Lazily creates the shared instance under the class lock. Instances made with the public
     * constructor are separate from it.
     */
    public static synchronized MessageContext getInstance()
    {
        if (instance == null)
            instance = new MessageContext();
        return instance;
    }

    private MessageContext() {
        // determine type of agent we are currently running (SV or PC)
        SoapConnection connection = SoapConnectionFactory.getInstance().getConnection();

        // Without a connection, the brander gets an empty agent type, which the warning reports as
        // the PC default.
        if (connection != null) {
            stringBrander = StringBrander.create(connection);
        } else {
            TRACELOG.warning("Could not determine agent type.  Defaulting Agent type to PC.");
            stringBrander = new StringBrander("");
        }
    }

    public MessageContext(String agentType) {
        stringBrander = new StringBrander(agentType);
    }

    public String getMessage(String name)
    {
        return getResourceBundleString(MESSAGE_BUNDLE, name, false, false);
    }

    /**
     * The looked-up text is already branded, then formatted with MessageFormat and branded again;
     * for example, "Found {0} files" with {"3"} gives "Found 3 files".
     */
    public String getMessage(String name, String[] args)
    {
        final String msg = getFormattedString(getMessage(name), args);
        return stringBrander.brandProductName(msg);
    }

    public String getLogString(String name)
    {
        // Throws MissingResourceException for an unknown key and applies no branding.
        return LOGS_BUNDLE.getString(name);
    }

    public String getLogString(String name, String[] args)
    {
        return getFormattedString(getLogString(name), args);
    }

    public String getFormattedString(String unformatted, String[] params)
    {
        // MessageFormat rules apply: {n} is replaced by params[n], and single quotes act as
        // escapes.
        MessageFormat formatter = new MessageFormat(unformatted);
        return formatter.format(params);
    }

    public String getPlatformOptionalMessage(String name)
    {
        return getResourceBundleString(MESSAGE_BUNDLE, name, true, true);
    }

    public String getOptionalMessage(String name)
    {
        return getResourceBundleString(MESSAGE_BUNDLE, name, true, false);
    }

    public String getLabel(String name)
    {
        return getResourceBundleString(LABEL_BUNDLE, name, false, false);
    }

    public String getOptionalLabel(String name)
    {
        return getResourceBundleString(LABEL_BUNDLE, name, true, false);
    }

    /**
     * Uses the caller's bundle, brands the value, and returns null instead of throwing when the
     * key is missing.
     */
    public String getOptionalLabelFromBundle(ResourceBundle resourceBundle, String name) {
        try {
            return stringBrander.brandProductName(resourceBundle.getString(name));
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public String getPlatformOptionalLabel(ResourceBundle resourceBundle, String name)
    {
        return getResourceBundleString(resourceBundle, name, true, true);
    }

    private String getResourceBundleString(ResourceBundle bundle, String name,
                                           boolean optional, boolean searchPlatforms)
    {
        String value = null;

        // For name "a" on a Mac, "a.mac" is tried first through an optional, non-platform
        // recursive call. If that key is missing, or the OS is unknown, value stays null and "a"
        // is looked up below.
        if (searchPlatforms)
        {
            String platformResource = null;
            if (OSVersion.isWindows())
                platformResource = name + ".windows";
            else if (OSVersion.isMac())
                platformResource = name + ".mac";
            else if (OSVersion.isLinux())
                platformResource = name + ".linux";

            // Unknown platforms have no platform-specific key; fall back to the plain name
            if (platformResource != null)
                value = getResourceBundleString(bundle, platformResource, true, false);
        }

        if (value == null)
        {
            try
            {
                value = bundle.getString(name);
            }
            catch (MissingResourceException e)
            {
                if (optional)
                    value = null;
                else
                    throw e;
            }
        }

        // Branding is applied only to values that were found; optional misses return null.
        return (value != null ? stringBrander.brandProductName(value) : null);
    }
}
