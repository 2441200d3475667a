/*
 * Runs as a standalone viewer for a log file saved as XML: main checks the path, and displayLogs
 * opens one LogEntryFrame per child of a root named logs, cascading them across the screen. It
 * passes itself to Services.init and answers the LogService methods with fixed values, except
 * isDisplayLogDiagnosticsOn, which reads DebugSettings. XML parse errors are shown in an error
 * dialog; any other failure while displaying is printed and written to the trace log.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings;
import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.DebugSettings;
import com.prinolix.util.FileValidator;
import com.prinolix.util.TraceLog;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ViewLogFile implements LogService {

    private static final Logger TRACELOG = TraceLog.getTraceLog();

    public void displayLogs(File file) {
        try {
            // The look and feel is set before any frame is built so every frame uses the system
            // one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            Services.init(null, null, this, null, null, null);

            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            Element root = XmlUtils.getDocumentRoot(in);
            if (root.getNodeName().equalsIgnoreCase("logs")) {
                Node curNode = root.getFirstChild();
                // Null until the first frame is centred; after that it holds the position reused,
                // shifted 20 pixels right and down, for each next frame, so a first frame at (300,
                // 200) puts the next at (320, 220) and the one after at (340, 240).
                Point lastLocation = null;
                while (curNode != null) {
                    LogEntry entry = LogEntry.fromXml((Element) curNode);
                    LogEntryFrame dlg = new LogEntryFrame(entry, false);
                    if (lastLocation == null) {
                        dlg.setLocationRelativeTo(null);
                        lastLocation = dlg.getLocation();
                    } else {
                        // cascade each further frame below and right of the previous one
                        lastLocation.translate(20, 20);
                        dlg.setLocation(lastLocation);
                    }
                    dlg.disableExport();
                    dlg.setVisible(true);
                    curNode = curNode.getNextSibling();
                }
            } else {
                System.out.println("Root element was not 'logs', it was '" + root.getNodeName() + "'");
            }
        } catch (XmlException xe) {
            UIContext.getInstance().displayError("logs.parse.error.message", xe);
        } catch (Throwable t) {
            t.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(t));
        }
    }

    public static void main(String[] args) {
        // Without a path argument the usage line is printed and the process exits with status 0.
        if (args.length < 1) {
            System.out.println("Usage: ViewLogFile <file.xml>");
            System.exit(0);
        }

        ViewLogFile vlf = new ViewLogFile();

        File logFile = new File(args[0]);

        try {
            // getReadableFile checks the path first; an IOException from it shows an error dialog
            // and goes to the trace log, and no frame is opened.
            File canonicalLogFile = FileValidator.getReadableFile(logFile);
            vlf.displayLogs(canonicalLogFile);
        } catch (IOException ie) {
            UIContext.getInstance().displayError("errors", ie);
            TRACELOG.severe(TraceLog.formatException(ie));
        }
    }

    /**
     * The remaining LogService methods are stubs: lookups return null, getTraceEnabled and
     * isSessionExpired return false, and setTraceEnabled does nothing.
     */
    public List<LogEntryInfo> getAllLogs(byte source) throws RemoteException, XmlException {
        return null;
    }

    public LogEntryInfo getLatestLog(byte source, byte type) throws RemoteException, XmlException {
        return null;
    }

    public LogEntry getLogEntry(String truename) throws RemoteException, XmlException {
        return null;
    }

    public InputStream getLogEntryInputStream(String truename) throws RemoteException {
        return null;
    }

    public boolean getTraceEnabled() throws RemoteException {
        return false;
    }

    public boolean isDisplayLogDiagnosticsOn() {
        return DebugSettings.isDisplayLogDiagnosticsOn();
    }

    public boolean isSessionExpired() {
        return false;
    }

    public void setTraceEnabled(boolean enabled) throws RemoteException {
    }

    public CNSAccountSpecificSettings getAccountSpecificSettings() throws RemoteException {
        return null;
    }
}
