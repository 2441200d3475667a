/*
 * Runs a browser applet that shows log entries. It implements the log and registration service
 * interfaces itself and passes itself to Services.init. init switches to the US locale, then
 * builds the GUI on the Swing event thread from the LogEntrySource, account and URL-encoded
 * LogEntryInfos applet parameters. The parsed summary list is returned by getAllLogs. Single
 * entries are fetched on demand over HTTP from the LogEntrySource prefix plus a truename query,
 * resolved against the page's document base. A RedirectToDefault response header marks the session
 * expired and calls the page's JavaScript. The registration methods do nothing or return fixed
 * values.
 */
package com.prinolix.LogsViewer;

import com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.WaitCursorEventQueue;
import com.prinolix.agent.ui.log.LogContainer;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.util.XmlException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import netscape.javascript.JSObject;

@SuppressWarnings("serial")
public class LogsViewer extends JApplet implements LogService, RegistrationService {

    private static final String PARAM_LOGENTRYINFOS = "LogEntryInfos";
    private static final String PARAM_LOGENTRYSOURCE = "LogEntrySource";
    private static final String TRUENAME = "truename";
    private static final String ACCOUNT = "account";
    private static final String UTF_8 = "UTF-8";
    /**
     * Prefix placed before every entry request URL. It stays "" until initGui reads the
     * LogEntrySource parameter, and becomes null when that parameter is absent.
     */
    private String m_logEntrySource = "";
    /**
     * Stays "" unless initGui gets past the source check; then it holds the account parameter, or
     * null if that parameter is absent.
     */
    private String m_accountNumber = "";
    private LogContainer m_logContainer;
    /**
     * Filled once in initGui. It stays null when the LogEntryInfos parameter is missing or fails
     * to decode or parse.
     */
    private List<LogEntryInfo> m_logEntries;
    /**
     * Set to true only in getConnection when the server sends the redirect header; nothing resets
     * it.
     */
    private boolean sessionExpired = false;

    @Override
    public List<LogEntryInfo> getAllLogs(byte source) throws RemoteException,
            XmlException {
        // The source argument is ignored; every caller gets the same list parsed at startup,
        // possibly null.
        return m_logEntries;
    }

    @Override
    public LogEntryInfo getLatestLog(byte source, byte type)
            throws RemoteException, XmlException {
        // Always null.
        return null;
    }

    /**
     * Get the log entry from the server using the truename passed on the URL
     * query string. Parse the response XML from the server to create a
     * LogEntry.
     * 
     * @param truename
     *            the identifier of the log entry
     * @return LogEntry, or null if it could not be retrieved
     */
    @Override
    public LogEntry getLogEntry(String truename) throws RemoteException,
            XmlException {
        LogEntry logEntry = null;

        try {
            URLConnection conn = getConnection(truename);
            BufferedInputStream in = new BufferedInputStream(
                    conn.getInputStream());

            try {

                // The finally below closes the stream even when parsing throws.
                logEntry = LogEntry.parseLogEntry(in);
            } finally {
                in.close();
            }

        } catch (XmlException xe) {

            // Malformed XML goes to the shared parse-error display, and any other failure is only
            // printed; in both cases the method returns null.
            LogEntry.displayParseError();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return logEntry;
    }

    @Override
    public boolean isDisplayLogDiagnosticsOn() {
        // Always true.
        return true;
    }

    private URLConnection getConnection(String truename)
            throws MalformedURLException, IOException {

        // For example, a source of "Logs.aspx?" and a truename of abc give
        // "Logs.aspx?truename=abc".
        String queryString = new StringBuilder()
                .append(m_logEntrySource)
                .append(TRUENAME)
                .append("=")
                .append(truename)
                .toString();

        // A relative prefix resolves against the page that hosts the applet.
        URL url = new URL(getDocumentBase(), queryString);
        URLConnection conn = url.openConnection();

        // Must be set before the header read below, because URLConnection refuses property changes
        // once it is connected.
        conn.setDoOutput(true);

        // getHeaderField connects and sends the request, so the redirect check runs before any
        // caller reads the body.
        String redirect = conn.getHeaderField("RedirectToDefault");
        if (redirect != null && redirect.compareToIgnoreCase("true") == 0) {

            sessionExpired = true;
            // Reaches the hosting page through the browser's JavaScript bridge and runs its
            // RedirectToDefault function.
            JSObject win = (JSObject) getAppletContext();
            win.eval("RedirectToDefault();");
            return null; // No further java processing should occur
        }

        return conn;
    }

    /**
     * Return the InputStream for retrieval of the log entry identified by the
     * truename parameter.
     * 
     * @param truename the identifier of the log entry
     * @return InputStream, or null if it could not be opened
     */
    @Override
    public InputStream getLogEntryInputStream(String truename)
            throws RemoteException {

        try {
            URLConnection conn = getConnection(truename);
            // The caller owns the returned stream and must close it.
            return conn.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean getTraceEnabled() throws RemoteException {
        // Always false; setTraceEnabled below ignores its argument.
        return false;
    }

    @Override
    public void setTraceEnabled(boolean enabled) throws RemoteException {

    }

    @Override
    public String getAgentServiceAccountNumber() throws RemoteException {
        return m_accountNumber;
    }

    @Override
    public void init() {

        // Set before the GUI is built, so components created in initGui pick up US locale
        // defaults.
        Locale.setDefault(Locale.US);

        try {
            // invokeAndWait blocks until initGui has finished on the event thread. An interruption
            // or an exception thrown by initGui only prints a message, which can leave the applet
            // partly built.
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    initGui();
                }
            });
        } catch (Exception e) {
            System.err.println("initGui didn't successfully complete");
        }
    }

    private void initGui() {
        // Set look and feel.
        try {

            // If this fails, the default look and feel stays in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }

        try {
            // Register this applet as the top component.
            UIContext.getInstance().setTopComponent(this);
        } catch (IllegalStateException ex) {
        }

        // Passes this applet in the third and fourth places and null in every other slot.
        Services.init(null, null, this, this, null, null);

        // Pushed onto the system queue, so every later AWT event passes through it.
        EventQueue waitQueue = new WaitCursorEventQueue(500);
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);

        // Created before the source check, but added to the content pane only when that check
        // passes.
        m_logContainer = new LogContainer(new BorderLayout(5, 5), false);
        m_logEntrySource = getParameter(PARAM_LOGENTRYSOURCE);

        // Without a source parameter the method returns early: the content pane stays empty and
        // loadLogs is never called.
        if (m_logEntrySource == null) {
            return;
        }

        m_accountNumber = getParameter(ACCOUNT);
        String logsXml = getParameter(PARAM_LOGENTRYINFOS);

        if (logsXml != null) {
            try {
                // The parameter is URL-encoded UTF-8, so "%3C" becomes "<" and "+" becomes a space
                // before parsing. A failure here leaves m_logEntries null.
                logsXml = URLDecoder.decode(logsXml, UTF_8);
                m_logEntries = LogEntryInfo.parseLogEntryInfos(logsXml);
            } catch (XmlException ex) {

                ex.printStackTrace();
            } catch (UnsupportedEncodingException ex) {

                ex.printStackTrace();
            }
        }

        // Runs after the list has been parsed, still on the event thread.
        m_logContainer.loadLogs();

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(m_logContainer);
    }

    /**
     * Registration is not supported by the viewer.
     */
    @Override
    public void register() throws RemoteException {
    }

    @Override
    public void recoverAccount(String accountNumber) throws RemoteException {

    }

    @Override
    public void cancelRegistration() throws RemoteException {

    }

    @Override
    public void upgradeAccount(int con) throws RemoteException {

    }

    @Override
    public void cancelUpgrade() throws RemoteException {

    }

    @Override
    public TransferStatus getRegistrationStatus() throws RemoteException {
        return null;
    }

    @Override
    public boolean isRegistered() throws RemoteException {
        return false;
    }

    @Override
    public boolean isSyncRequired() throws RemoteException {
        return false;
    }

    @Override
    public void systemReboot(String cmdLineOptions) throws RemoteException {
    }

    @Override
    public boolean isBackupEnabled() throws RemoteException {
        return false;
    }

    @Override
    public boolean isHealAllowed() throws RemoteException {
        return false;
    }

    @Override
    public boolean isRegistering() throws RemoteException {
        return false;
    }

    @Override
    public SOAPLOGINTYPE getTransferType() throws RemoteException {
        // Always reports the invalid login type.
        return SOAPLOGINTYPE.eLoginInvalid;
    }

    public boolean isSessionExpired() {

        // Prints the flag to standard output on every call.
        System.out.println(sessionExpired);

        return sessionExpired;
    }

	@Override
	public CNSAccountSpecificSettings getAccountSpecificSettings()
			throws RemoteException {
		return null;
	}

	@Override
	public void forceProfileUpdate(String fileName, boolean forceDeleteFile)
			throws RemoteException {
		
	}

	@Override
	public void createNewAccount(String id, String email,
			String password) throws RemoteException {
		
	}

	@Override
	public void forceProfileSync() throws RemoteException {
		
	}

	@Override
	public void userProfileUpdate() throws RemoteException {
		
	}

	@Override
	public boolean isAgentActive() throws RemoteException {
		return false;
	}

	@Override
	public boolean isAgentInactiveOnNAK() throws RemoteException {
		return false;
	}

	@Override
	public void setAgentActive(boolean active, boolean nak)
			throws RemoteException {
		
	}

	@Override
	public String getDefaultReservationCode() throws RemoteException {
		return null;
	}

	@Override
	public boolean isStartupWizardNeeded() throws RemoteException {
		return false;
	}

	@Override
	public boolean isActivationAllowed() throws RemoteException {
		return false;
	}

}
