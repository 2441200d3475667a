/*
 * Holds, as one process-wide object, the RPC service interfaces the UI calls. One of the init
 * overloads must create it before getInstance is used; getInstance only logs a warning and returns
 * null before that. The endpoint overloads set up SoapConnectionFactory and block until a
 * ServiceImpl binds, then use that one object for all six interfaces; the other overload takes a
 * separate implementation for each. Each getter throws UnsupportedOperationException when its
 * interface is null, and the error-dialog texts are resolved once when the class loads.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.rpc.interfaces.BackGroundNotifierService;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.rpc.interfaces.ServiceImpl;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.soap.SoapConnectionFactory;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.ModalDialogSequencer;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class Services {
    public static final String SOAP_CONNECTION_TITLE = "soap.connection.title";
    /* This string is used as the title in error connection dialog */
    public static final String SOAP_CONNECTION_TITLE_STRING = UIContext.getInstance()
            .getMessage(SOAP_CONNECTION_TITLE);

    public static final String SOAP_ERROR_COMMUNICATING_SERVICE = "dialog.error.details.communication";
    /* This string is used as the message title in the error communication dialog */
    public static final String SOAP_ERROR_COMMUNICATING_SERVICE_STRING = UIContext.getInstance().getLabel(
            SOAP_ERROR_COMMUNICATING_SERVICE);

    public static final String SOAP_CONNECTION_MESSAGE = "soap.connection.message";

    /*
     * The connection error message is read directly from the message bundle of the current locale.
     */
    private static final ResourceBundle SOAP_CONNECTION_MESSAGE_BUNDLE = ResourceBundle
            .getBundle("resources.MessageBundle");

    /* This string is used as a message in the error connection dialog */
    private static final String SOAP_CONNECTION_MESSAGE_STRING = SOAP_CONNECTION_MESSAGE_BUNDLE
            .getString(SOAP_CONNECTION_MESSAGE);

    public final static int DEFAULT_SERVICE_PORT = 16386;

    public final static int DEFAULT_MEDIAMODE_PORT = 16387;

    public final static String DEFAULT_SERVICE_ENDPOINT = "http://localhost:" + DEFAULT_SERVICE_PORT;

    public final static String DEFAULT_MEDIAMODE_ENDPOINT = "http://localhost:" + DEFAULT_MEDIAMODE_PORT;

    /**
     * Milliseconds per second, used to build Sleep arguments.
     */
    public final static long SECONDS = 1000l;

    /**
     * The connection error dialog is queued only when the failed attempt count equals this value
     * exactly; at about 2 seconds per retry that is roughly 200 seconds of failures, and retrying
     * continues afterwards.
     */
    public final static int DISPLAYRETRYATTEMPTS = 100;

    /**
     * Set by init; getInstance never creates it lazily.
     */
    private static Services s_instance = null;

    private ServiceImpl m_serviceImpl;

    private BackupService m_backupService;

    private RetrieveService m_retrieveService;

    private LogService m_logService;

    private RegistrationService m_registrationService;

    private BackGroundNotifierService m_backgroundnotifierService;

    private UtilityService m_utilityService;

    private static Logger tracelog = TraceLog.getTraceLog();

    public static Services getInstance() {
        if (s_instance == null) {
            tracelog.warning("Services object has not been properly initialized.");
        }
        return s_instance;
    }

    protected Services(String serviceEndpoint, boolean exitOnFailure) throws RemoteException {

        try {
            // The endpoint and error context are set on the connection factory before binding
            // begins.
            SoapConnectionFactory.getInstance().setServiceEndpoint(serviceEndpoint);
            SoapConnectionFactory.getInstance().setErrorContext(UIContext.getInstance());
            tracelog.info("calling bindToSoapService");
            // Blocks until binding succeeds, the thread is interrupted, or the process exits on a
            // malformed URL.
            bindToSoapService(serviceEndpoint, exitOnFailure);
        } catch (RemoteException re) {
            tracelog.info("in RemoteException bindToSoapService");
            throw re;
        }
        // Every field refers to the same ServiceImpl, which must therefore implement all six
        // interfaces for these assignments to compile.
        m_backupService = m_serviceImpl;
        m_retrieveService = m_serviceImpl;
        m_logService = m_serviceImpl;
        m_registrationService = m_serviceImpl;
        m_backgroundnotifierService = m_serviceImpl;
        m_utilityService = m_serviceImpl;
    };

    protected Services(BackupService backupService, RetrieveService retrieveService, LogService logService,
            RegistrationService registrationService, BackGroundNotifierService backgroundnotifierService,
            UtilityService utilityService) {
        // Any argument may be null; the matching getter then throws UnsupportedOperationException.
        m_backupService = backupService;
        m_retrieveService = retrieveService;
        m_logService = logService;
        m_registrationService = registrationService;
        m_backgroundnotifierService = backgroundnotifierService;
        m_utilityService = utilityService;
    }

    public static void init(String serviceEndpoint) throws RemoteException {
        // Init is meant to run once; the assert is checked only when assertions are enabled, and
        // otherwise a second call replaces the instance.
        assert s_instance == null;
        try {
            tracelog.info("in init");
            // Passes exitOnFailure as true.
            s_instance = new Services(serviceEndpoint, true);
        } catch (RemoteException re) {
            tracelog.info("in RemoteException of init");
            throw re;
        }
    }

    public static void init(String serviceEndpoint, boolean exitOnFailure) throws RemoteException {
        assert s_instance == null;
        try {
            s_instance = new Services(serviceEndpoint, exitOnFailure);
        } catch (RemoteException re) {
            throw re;
        }
    }

    public static void init(BackupService backupService, RetrieveService retrieveService, LogService logService,
            RegistrationService registrationService, BackGroundNotifierService backgroundnotifierService,
            UtilityService utilityService) {
        assert s_instance == null;
        s_instance = new Services(backupService, retrieveService, logService, registrationService,
                backgroundnotifierService, utilityService);
    }

    /**
     * Blocks the caller until ServiceImpl can be built, retrying every 2 seconds with no upper
     * limit unless the thread is interrupted. A malformed endpoint shows an error and ends the
     * process with status 1.
     */
    protected void bindToSoapService(String serviceEndpoint, boolean exitOnFailure) throws RemoteException {
        tracelog.info("in attempting bindToSoapService");
        tracelog.info("nonProxyHosts: " + System.getProperty("http.nonProxyHosts"));

        // Counts every attempt, including the first, so the 100th failure is counted as 100.
        int retryattempts = 0;

        // Keep retrying until the agent service is reachable
        while (true) {

            try {
                retryattempts++;
                // A RemoteException from this constructor means the service could not be reached,
                // and the loop retries.
                m_serviceImpl = new ServiceImpl(new URL(serviceEndpoint));
                tracelog.info("bindToSoapService sucessful");
                break;
            } catch (MalformedURLException ue) {
                tracelog.info("in MalformedURLException");
                // A malformed URL cannot succeed on retry, so an error is shown and the process
                // exits with status 1.
                ErrorDialog errorDialog = new ErrorDialog(SOAP_CONNECTION_MESSAGE_STRING);
                errorDialog.setMessageTitle(SOAP_ERROR_COMMUNICATING_SERVICE_STRING);
                errorDialog.setVisible(true);
                System.exit(1);
            } catch (RemoteException re) {
                if (retryattempts == DISPLAYRETRYATTEMPTS) {
                    tracelog.info("Still failed to connect to AgentService; displaying the error message");
                    ErrorDialog errorDialog = new ErrorDialog(SOAP_CONNECTION_MESSAGE_STRING);
                    errorDialog.setMessageTitle(SOAP_CONNECTION_TITLE_STRING);
                    // Hands the dialog to ModalDialogSequencer rather than showing it here, so
                    // this loop keeps retrying and does not block on the dialog.
                    ModalDialogSequencer.getInstance().registerDialog(errorDialog);
                }
                tracelog.warning("Failed connection: " + re.getMessage());
                tracelog.info("Failed to connect to latest AgentService; sleep for 2 sec before retry attempt = "
                        + retryattempts);
                Sleep(2 * SECONDS);
                // Sleep restores the interrupt flag, so an interrupt during the wait is seen here
                // and the last RemoteException is passed up through the constructor and init.
                if (Thread.currentThread().isInterrupted()) {
                    throw re;
                }
                continue;
            }
        }

    }

    /**
     * @throws UnsupportedOperationException if the service has not been initialized.
     */
    public RetrieveService getRetrieveService() {
        // A getter can find its field null only after the six-argument init; the endpoint path
        // sets every field.
        if (m_retrieveService == null) {
            tracelog.info("throwing from getRetrieveService");
            throw new UnsupportedOperationException();
        }
        return m_retrieveService;
    }

    public BackupService getBackupService() {
        if (m_backupService == null) {
            tracelog.info("throwing from getBackupService");
            throw new UnsupportedOperationException();
        }
        return m_backupService;
    }

    public LogService getLogService() {
        if (m_logService == null) {
            tracelog.info("throwing from getLogService");
            throw new UnsupportedOperationException();
        }
        return m_logService;
    }

    public RegistrationService getRegistrationService() {
        if (m_registrationService == null) {
            tracelog.info("throwing from getRegistrationService");
            throw new UnsupportedOperationException();
        }
        return m_registrationService;
    }

    public BackGroundNotifierService getBackGroundNotifierService() {
        if (m_backgroundnotifierService == null) {
            tracelog.info("throwing from getBackGroundNotifierService");
            throw new UnsupportedOperationException();
        }
        return m_backgroundnotifierService;
    }

    public UtilityService getUtilityService() {
        if (m_utilityService == null) {
            tracelog.info("throwing from getUtilityService");
            throw new UnsupportedOperationException();
        }
        return m_utilityService;
    }

    /**
     * Method to wait
     * 
     * @param seconds time to wait, in milliseconds
     */
    private void Sleep(long seconds) {
        try {
            Thread.sleep(seconds);
        } catch (InterruptedException ie) {
            // Re-sets the interrupt flag that Thread.sleep cleared, so that bindToSoapService can
            // detect the interrupt.
            Thread.currentThread().interrupt();
        }
        ;
    }
}
