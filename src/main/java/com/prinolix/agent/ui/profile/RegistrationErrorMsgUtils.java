/*
 * Shows a modal error dialog for a failed registration attempt, chosen by the numeric code the
 * attempt returned. displayRegistrationError first reads the community and configuration ids from
 * the utility service, because two of the messages embed them. It then matches the code against
 * ErrorNAKTypesForRegistration, resolves a title key and a message key through UIContext, and
 * hands both to showErrorDialog. The public errorTitle and errorMsg fields hold the text chosen by
 * the latest call, so callers can read them after it returns.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.rpc.axis.CNSRegistrationInfo;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.StandardNotificationDialog;
import com.prinolix.util.ui.UserAccountLoginCredentials;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

public class RegistrationErrorMsgUtils
{
    /**
     * Each error has a pair of bundle keys, a title and a message, resolved through
     * UIContext.getMessage; the community and configuration message keys below are also given
     * parameter values.
     */
    public static final String Registration_UNSPECIFIED_ERROR       = "registration.error.unspecified.title";
    public static final String Registration_UNSPECIFIED_MSG         = "registration.error.unspecified.message";

    public static final String Registration_INVALIDTICKET_ERROR     = "registration.reservationcode.invalid.title";
    public static final String Registration_INVALIDTICKET_MSG       = "registration.reservationcode.invalid.message";

    public static final String Registration_USEDTICKET_ERROR        = "registration.reservationcode.inuse.title";
    public static final String Registration_USEDTICKET_MSG          = "registration.reservationcode.inuse.message";

    public static final String Registration_INSUFFICIENTLICENSES_ERROR = "registration.license.insufficient.title";
    public static final String Registration_INSUFFICIENTLICENSES_MSG   = "registration.license.insufficient.message";

    public static final String Registration_REGDISABLED_ERROR       = "registration.registration.disabled.title";
    public static final String Registration_REGDISABLED_MSG         = "registration.registration.disabled.message";

    public static final String Registration_LDAPUNREACHABLE_ERROR    = "registration.ldap.unreachable.title";
    public static final String Registration_LDAPUNREACHABLE_MSG      = "registration.ldap.unreachable.message";

    public static final String Registration_INVALIDLDAPID_ERROR      = "registration.ldap.invalidid.title";
    public static final String Registration_INVALIDLDAPID_MSG        = "registration.ldap.invalidid.message";

    /**
     * The message for this key gets one parameter, the community id.
     */
    public static final String Registration_NONEXISTENT_COMMUNITY_ERROR = "registration.invalid.community.title";
    public static final String Registration_NONEXISTENT_COMMUNITY_MSG   = "registration.invalid.community.message";

    /**
     * The message for this key gets two parameters: the configuration id first, then the community
     * id.
     */
    public static final String Registration_INVALID_CONFIGURATION_ERROR = "registration.invalid.config.title";
    public static final String Registration_INVALID_CONFIGURATION_MSG   = "registration.invalid.config.message";

    public static final String Registration_MAX_ACTIVE_SESSIONS_ERROR   = "registration.session.maxreached.title";
    public static final String Registration_MAX_ACTIVE_SESSIONS_MSG      = "registration.session.maxreached.message";

    public static final String Registration_BACKUPSERVER_UNREACHABLE_ERROR = "registration.backupserver.unreached.title";
    public static final String Registration_BACKUPSERVER_UNREACHABLE_MSG = "registration.backupserver.unreached.message";

    /**
     * Both fields are reset to null by every call with a nonzero code, so after such a call they
     * hold that call's text or stay null; a zero code returns before the reset and leaves earlier
     * values in place.
     */
    public String errorTitle;
    public String errorMsg;
    
    /* This enum lists the error codes returned by registration attempts */
    public enum ErrorNAKTypesForRegistration
    {
        /**
         * Matching uses only geteType, never the ordinal, so the constants may be declared in any
         * order but their values must stay distinct.
         */
        NO_ERROR(0L),
        NAK_UNSPECIFIED_ERROR(1L),
        NAK_INVALID_TICKET(56L),
        NAK_USED_TICKET_PASSED(58L),
        NAK_INSUFFICIENT_LICENSES(51L),
        NAK_REG_DISABLED(15L),
        NAK_LDAP_UNREACHABLE(24L),
        NAK_INVALID_LDAPID(39L),
        NAK_NONEXISTENT_COMMUNITY(16L),
        NAK_INVALID_CONFIG_ID_PASSED(57L),
        NAK_MAX_ACTIVE_SESSIONS(11L),
        /**
         * The long type is needed because this value, 3342866925, is larger than Integer.MAX_VALUE
         * (2147483647).
         */
        NAK_BACKUPSERVER_UNREACHABLE(3342866925L);
        
        private final long eType;
        
        private ErrorNAKTypesForRegistration(final long errorValue) {
            eType = errorValue;
        }

        public long geteType()
        {
            return eType;
        }
    }    
    
    /**
     * Returns true only when a known code produced a title and a dialog was shown. Example: code
     * 16 matches NAK_NONEXISTENT_COMMUNITY, whose message is filled with the community id, and the
     * method returns true. Code 999 matches no branch, leaves errorTitle null and returns false
     * with no dialog.
     */
    public boolean displayRegistrationError(long errorcode) 
    {
        // These stay 0 when the lookup below fails, and a message that embeds them then shows 0.
        int communityId=0;
        int configId=0;
        UtilityService utilService = Services.getInstance().getUtilityService();
        
        try {
            // The ids are read before the code is checked, so the community and configuration
            // branches can use them. A RemoteException is only printed, and the method carries on
            // with the zero defaults.
            CNSRegistrationInfo info = utilService.getRegistrationInfo();
            communityId=info.getCommunityId();
            configId=info.getConfigurationId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
         // if errorcode = 0 then no error has occurred, so show no error pop-up box, just return
         if ( errorcode == UserAccountLoginCredentials.ErrorNAKTypes.NO_ERROR.geteType() )
            return false;

        // Without this reset, an unknown code would find the previous call's title and show the
        // old dialog again.
        errorTitle = null;
        errorMsg   = null;
        
        if ( errorcode == ErrorNAKTypesForRegistration.NAK_INVALID_TICKET.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_INVALIDTICKET_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_INVALIDTICKET_MSG);
        }
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_USED_TICKET_PASSED.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_USEDTICKET_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_USEDTICKET_MSG);
        }
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_INSUFFICIENT_LICENSES.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_INSUFFICIENTLICENSES_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_INSUFFICIENTLICENSES_MSG);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_REG_DISABLED.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_REGDISABLED_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_REGDISABLED_MSG);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_LDAP_UNREACHABLE.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_LDAPUNREACHABLE_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_LDAPUNREACHABLE_MSG);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_INVALID_LDAPID.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_INVALIDLDAPID_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_INVALIDLDAPID_MSG);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_NONEXISTENT_COMMUNITY.geteType() )
        {
            // The message template fills its placeholder from this array.
            String[] params = new String[1];
            params[0] = Integer.toString(communityId);
            errorTitle = UIContext.getInstance().getMessage(Registration_NONEXISTENT_COMMUNITY_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_NONEXISTENT_COMMUNITY_MSG, params);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_INVALID_CONFIG_ID_PASSED.geteType() )
        {
            // The order matters: the message template expects the configuration id at index 0 and
            // the community id at index 1.
            String[] params = new String[2];
            params[0] = Integer.toString(configId);
            params[1] = Integer.toString(communityId);
            errorTitle = UIContext.getInstance().getMessage(Registration_INVALID_CONFIGURATION_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_INVALID_CONFIGURATION_MSG, params);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_MAX_ACTIVE_SESSIONS.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_MAX_ACTIVE_SESSIONS_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_MAX_ACTIVE_SESSIONS_MSG);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_BACKUPSERVER_UNREACHABLE.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_BACKUPSERVER_UNREACHABLE_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_BACKUPSERVER_UNREACHABLE_MSG);
        } 
        else if ( errorcode == ErrorNAKTypesForRegistration.NAK_UNSPECIFIED_ERROR.geteType() )
        {
            errorTitle = UIContext.getInstance().getMessage(Registration_UNSPECIFIED_ERROR);
            errorMsg   = UIContext.getInstance().getMessage(Registration_UNSPECIFIED_MSG);
        }
        
        // The fields are cleared above, so this tests only a title set by this call.
        if (null != errorTitle)
        {
            showErrorDialog(errorTitle, errorMsg);
            return true;
        }
                
        // Reached for any code outside the enum, for example 999; no dialog is shown.
        return false;
   }
   
    /**
     * Builds a single close button and the look-and-feel error icon, wraps them in a local dialog
     * subclass, wires the button to hide the dialog, then shows it.
     */
    private void showErrorDialog(String title, String message)
    {
        /* Build button and icon for Notification Dialog */
        final JButton buttonOk = new JButton();
        // The button's text and settings come from the resource bundle entry "close".
        UIContext.getInstance().setupButtonFromBundle(buttonOk, "close");

        ArrayList<JButton> buttonList = new ArrayList<JButton>();
        buttonList.add(buttonOk);

        // The cast needs the look and feel to supply an ImageIcon; any other Icon type throws
        // ClassCastException here.
        ImageIcon errorIcon = (ImageIcon) UIManager.getIcon(
                "OptionPane.errorIcon");

        errorIcon.setDescription(null);

        /* Closing the dialog only hides it */
        class ErrorNotification extends StandardNotificationDialog
        {
            public ErrorNotification(
                    Frame          parent,
                    Component      component,
                    Icon           icon,
                    ArrayList<JButton>       buttons,
                    String         title,
                    String         message)
            {
                super(parent, component, icon, buttons, title, message, 250);
            }

            @Override
            public void closeDialog()
            {
                showDialog(false);
            }
        }

        // The dialog is created with no parent frame and no component.
        final ErrorNotification errorDialog =
                new ErrorNotification((Frame) null,
                        null,
                        errorIcon,
                        buttonList,
                        title,
                        message);

        // The button hides the dialog the same way closeDialog does, by calling showDialog(false).
        buttonOk.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    errorDialog.showDialog(false);
                        }
                    });

        // The dialog is shown last, after the listener is attached, so the close button works as
        // soon as it appears.
        errorDialog.showDialogNoDelay(true);
    }   

}
