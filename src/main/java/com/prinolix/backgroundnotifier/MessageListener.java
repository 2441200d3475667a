package com.prinolix.backgroundnotifier;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Used to wait for and listen to user notification requests coming from the
 * Agent.exe through a local socket
 * 
 *  
 */
public class MessageListener extends Thread {
    /**
     * The port that we listen on for notifications
     */
    public static final int DEFAULT_NOTIFIER_PORT = 16388;

    /**
     * Each incoming line is decoded as UTF-8.
     */
    private static final String ENCODING_TYPE = "UTF-8";

    /**
     * A line equal to this ends the whole process.
     */
    public static final String SHUTDOWN_COMMAND_STRING = "Exit as commanded";

    /**
     * How long do we wait when we encounter a socket or processing error
     */
    private static final int DELAY_ON_EXCEPTION = 2000;

    ServerSocket m_serverSocket = null;

    NotificationDialogManager notificationManager;

    String m_inputXMLMessage = null;

    private int m_notifierPort = DEFAULT_NOTIFIER_PORT;

    /**
     * Creates a new message listener on the default port
     * 
     * @throws IOException
     */
    public MessageListener() throws IOException {
        this(DEFAULT_NOTIFIER_PORT);
    }

    /**
     * Creates a message listener on the given port
     * 
     * @param port
     * @throws IOException
     */
    public MessageListener(int port) throws IOException {
        m_notifierPort = port;

        notificationManager = new NotificationDialogManager();
        InetAddress localAddress = InetAddress.getByName(null);
        // Bound to the loopback address, so only local processes can connect. Fails with an
        // IOException if the port is already taken. A backlog of 0 uses the default queue length.
        m_serverSocket = new ServerSocket(m_notifierPort, 0, localAddress);
        // A daemon thread, so it does not keep the JVM alive by itself.
        setDaemon(true);
    }

    /**
     * Reads a line from a connected client into the inputXMLMessage
     * @throws IOException 
     */
    public void getNextInputLine() throws IOException {
        // One connection carries one message; anything after the first line is discarded.
        Socket clientSocket = null;

        // Reset first, so a failed accept or read leaves null instead of the previous message.
        m_inputXMLMessage = null;

        clientSocket = m_serverSocket.accept();

        try {
            BufferedReader inputStream = new BufferedReader(new InputStreamReader(new BufferedInputStream(clientSocket
                    .getInputStream()), ENCODING_TYPE));
            // Null if the client closes without sending a line; run() then shows nothing.
            m_inputXMLMessage = inputStream.readLine();
            inputStream.close();
        }
        finally {
            clientSocket.close();
        }
    }

    /**
     * Run this listener. This thread doesn't terminate.
     */
    public void run() {
        while (true) {
            try {
                getNextInputLine();
                String NotificationText = getInputXMLMessage();

                if (SHUTDOWN_COMMAND_STRING.equals(NotificationText)) {
                    // Ends the JVM at once, even with a dialog open.
                    System.exit(0);
                }

                if (null != NotificationText) {
                    notificationManager.showNotification(NotificationText);
                }
            }
            catch (Throwable t) {
                // Catch all exceptions and errors coming from above
                BackgroundNotifier.handleException(t);
                try {
                    // Pause after any error so a persistent failure doesn't make the loop spin.
                    sleep(DELAY_ON_EXCEPTION);
                }
                catch (InterruptedException e) {
                }
            }
        }
    }

    synchronized private String getInputXMLMessage() {
        return m_inputXMLMessage;
    }

}
