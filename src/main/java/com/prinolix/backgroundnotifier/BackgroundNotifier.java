/*
 * Runs the background notifier process. The constructor starts a MessageListener thread that turns
 * loopback socket lines into notification dialogs, then blocks until Services.init reaches the
 * agent service, so Services.getInstance() is usable by the time process() is called. process()
 * reports this process id as available and then waits on the listener thread, which ends only
 * through System.exit when the shutdown line arrives; shutDownActiveNotifier sends that line from
 * another process.
 */
package com.prinolix.backgroundnotifier;

import com.prinolix.agent.cmdline.Command;
import com.prinolix.agent.rpc.interfaces.BackGroundNotifierService;
import com.prinolix.agent.ui.Services;
import com.prinolix.util.SystemInformation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class waits for user notifications sent by Agent.exe and then presents
 * them.
 * 
 *  
 */
public class BackgroundNotifier extends Command {
    /**
     * Wait between failed availability reports in process(): 120000 ms is 2 minutes.
     */
    private static final int TWO_MINUTES = 120000;
    private static final int FIFTEEN_MINUTES = 900000;

    /**
     * Stays null if the listener's server socket could not be created; that exception is only
     * printed.
     */
    MessageListener m_listener = null;

    /**
     * Working directory at class load; writeAgentNotifierLog looks for the daily log file here.
     */
    public static final String AGENT_LOG_PATH = System.getProperty("user.dir");

    public BackgroundNotifier(boolean mediamode) {
        try {
            m_listener = new MessageListener();
            m_listener.start();
        }
        catch (Exception e) {
            handleException(e);
        }

        // We don't just die if we can't connect
        String serviceEndpoint;
        
        // Media mode talks to the agent service on port 16387, otherwise 16386, both on localhost.
        if(mediamode){
        	serviceEndpoint = "http://localhost:16387"; 
        }
        else{
        	serviceEndpoint = "http://localhost:16386";
        }
        
        // No retry limit: each failed Services.init is printed and followed by a 900000 ms
        // (15-minute) sleep.
        while (true) {
            try {
                Services.init(serviceEndpoint, false);
                break; // connected
            }
            catch (Exception e) {
                // retry after waiting 15 minutes
                handleException(e);
                try {
                    Thread.sleep(FIFTEEN_MINUTES);
                }
                catch (InterruptedException e2) {
                    handleException(e);
                }
            }
        }
    }

    /**
     * notify that the BackGround Notifier is alive and available
     */
    public void process() {
        boolean bconnectionSucceeded = false;

        // At most three attempts; three RemoteExceptions add about six minutes of waiting before
        // the method returns.
        for (int iloop = 0; iloop < 3; iloop++) {
            BackGroundNotifierService srv = Services.getInstance().getBackGroundNotifierService();

            try {
                // On success the method waits on the listener and then breaks out, so no further
                // attempt is made.
                srv.backGroundNotifierAvailable(true, SystemInformation.getInstance().getProcessId());

                try {
                    // The listener loops forever, so this returns only if the wait is interrupted.
                    m_listener.join();
                }
                catch (InterruptedException e) {
                    handleException(e);
                }

                break;
            }
            catch (RemoteException e) {
                handleException(e);

                try {
                    Thread.sleep(TWO_MINUTES);
                }
                catch (InterruptedException e2) {
                    handleException(e);
                }
            }
        }

    }

    /**
     * Disconnects from the Agent Service
     * 
     * @throws RemoteException
     */
    public static void disconnectFromService() throws RemoteException {
        BackGroundNotifierService srv = Services.getInstance().getBackGroundNotifierService();
        // false with process id 0 withdraws the availability announced in process().
        srv.backGroundNotifierAvailable(false, 0);
    }

    /**
     * Attempts to terminate the notifier process by sending it the shutdown
     * command. The notifier will not respond if it is showing a dialog (i.e.
     * modal).
     */
    public static void shutDownActiveNotifier() {
        Socket shutDownSocket = null;
        PrintStream os = null;
        Integer portValue = new Integer(MessageListener.DEFAULT_NOTIFIER_PORT);
        try {
            // Same loopback port MessageListener binds; if no notifier is listening, the
            // connection fails, the exception is dropped and nothing is sent.
            shutDownSocket = new Socket("localhost", portValue.intValue());
            os = new PrintStream(shutDownSocket.getOutputStream());
        }
        catch (UnknownHostException e) {
        }
        catch (IOException e) {
        }

        if (shutDownSocket != null && os != null) {
            if (shutDownSocket.isConnected() == false) {
                return;
            }

            try {
                String exitString = MessageListener.SHUTDOWN_COMMAND_STRING;
                // The listener compares the whole line with this string and calls System.exit(0)
                // on a match; println supplies the terminator that readLine needs.
                os.println(exitString);
                os.flush();
                os.close();
                shutDownSocket.close();
            }
            catch (IOException e) {
                handleException(e);
            }
        }
    }

    /*
     * Appends a timestamped line to today's Agent log, if that log file exists
     */
    public static void writeAgentNotifierLog(String text) {
        Calendar cal = Calendar.getInstance();
        DateFormat ldateFormat = new SimpleDateFormat("yyyyMMdd");

        StringBuilder buf = new StringBuilder();
        // Builds <working dir>/AS_<yyyyMMdd>.log from today's date, so each day has its own file.
        String agentLogFilePath = buf.append(AGENT_LOG_PATH).append("/").append("AS_").append(
                ldateFormat.format(cal.getTime())).append(".log").toString();

        Date stamp = new Date();
        File logFile = new File(agentLogFilePath);
        // The file is only appended to, never created; if it does not exist yet, the text is
        // dropped.
        if (logFile.exists()) {
            try {
                DateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                String time = bartDateFormat.format(stamp);

                BufferedWriter out = new BufferedWriter(new FileWriter(logFile, true));
                // Each entry is a timestamp with time-zone offset, a space, the text and a CRLF
                // terminator.
                out.write(time + " " + text + "\r\n");

                out.close();
            }
            catch (IOException e) {
                handleException(e);
            }
        }
    } // end of writeAgentNotifierLog

    static void handleException(Throwable t) {
        // Errors reaching here are only printed to standard error and are not rethrown.
        t.printStackTrace();
    }
}
