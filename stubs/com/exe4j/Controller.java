package com.exe4j;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for com.exe4j.Controller, the runtime of the exe4j launcher (commercial; no package
 * registry serves it). Only the members the project calls. The launcher's part is played by the
 * script stubs/Agent.exe: the running program listens on a loopback port that it writes to
 * Agent.exe.port in $TMPDIR (default /tmp); a second start through the script sends its options
 * there as one line, which the registered listener gets through startupPerformed().
 */
public class Controller {

    public interface StartupListener {
        void startupPerformed(String parameters);
    }

    private Controller() {
    }

    public static void registerStartupListener(final StartupListener listener) {
        try {
            final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
            File portFile = new File(System.getenv("TMPDIR") == null ? "/tmp" : System.getenv("TMPDIR"), "Agent.exe.port");
            try (FileOutputStream out = new FileOutputStream(portFile)) {
                out.write((server.getLocalPort() + "\n").getBytes("UTF-8"));
            }
            portFile.deleteOnExit();
            Thread accepter = new Thread("exe4j-startup-listener") {
                public void run() {
                    while (true) {
                        try (Socket second = server.accept()) {
                            String line = new BufferedReader(new InputStreamReader(second.getInputStream(), "UTF-8")).readLine();
                            listener.startupPerformed(line == null ? "" : line);
                        } catch (IOException e) {
                            return;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            accepter.setDaemon(true);
            accepter.start();
        } catch (IOException e) {
            System.err.println("exe4j stand-in: no second-start port: " + e);
        }
    }
}
