package com.prinolix.agent.ui.registration;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LocalizationException;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.StatusSection;
import com.prinolix.util.XmlException;

import java.rmi.RemoteException;
import java.util.Iterator;

/** Some utility methods related to Registration.
 *
 */
public final class RegistrationUtils
{
    /** The error label to be displayed when registration fails */
    public static final String REGISTRATION_FAILED = "registration." +
        "RegistrationOrRecoveryProgressPopUp.registration_failed";

    /** Helper class has no public constructor. */
    private RegistrationUtils()
    {
    }

    /** Returns the logged Error message for registration or recovery
     * failure. The returned message is used to display to the user when
     * Register/Account Recovery fails.
     *
     * @return the logged Error.. Probably registration failed message!.
     */
    public static String getRegistrationOrRecoveryErrorMessage()
    {
        // Stays empty if the log cannot be read, which leads to the generic failure text below.
        String message = "";
        boolean bRegister = false;

        try
        {
            bRegister = Services.getInstance().getRegistrationService()
                .isRegistered();
            // Evaluates to the string "0", the log entry that is read here.
            String truename = 0 + "";
            LogEntry entry = Services.getInstance().getLogService()
                .getLogEntry(truename);
            StatusSection errors = entry.getErrors();
            Iterator it = errors.iterator();

            // Each message overwrites the one before, so only the last readable error is kept.
            while (it.hasNext())
            {
                StatusSection.StatusMessage curMsg = 
                    (StatusSection.StatusMessage) it.next();

                try
                {
                    message = curMsg.getMessage();
                }
                catch (LocalizationException le)
                {
                    // A message that cannot be localized is reported and skipped, and the loop
                    // goes on.
                    UIContext.getInstance().displayError("localization." +
                        "error", le);
                }
            }
        }
        catch (RemoteException e)
        {
            UIContext.getInstance().displayError("logs.read.error", e);
        }
        catch (XmlException xe)
        {
            LogEntry.displayParseError();
        }

        // Registered with no logged error returns null, meaning nothing to show. An empty message
        // without registration falls back to the bundled failure text.
        if (bRegister && (message.length() == 0))
        {
            return null;
        }
        else if (message.length() == 0)
        {
            return UIContext.getInstance().getMessage(REGISTRATION_FAILED);
        }
        else
        {
            return message;
        }
    }
}
