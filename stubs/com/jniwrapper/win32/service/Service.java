package com.jniwrapper.win32.service;

import com.prinolix.agent.ui.Services;
import com.prinolix.soap.SoapConnectionFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Stand-in for com.jniwrapper.win32.service.Service of TeamDev's JNIWrapper (WinPack), a commercial
 * Windows library that no package registry serves. Only the members the project calls.
 * <p>
 * The state is RUNNING when the agent service answers a TCP connect on localhost at the port of
 * the endpoint the UI uses (SoapConnectionFactory; the default port before one is set), else
 * STOPPED.
 */
public class Service {

    public enum CurrentState {
        RUNNING, STOPPED
    }

    private static final int CONNECT_TIMEOUT = 2000;

    private final String name;

    Service(String name) {
        this.name = name;
    }

    public CurrentState getCurrentState() throws IOException {
        int port = Services.DEFAULT_SERVICE_PORT;
        String endpoint = SoapConnectionFactory.getInstance().getServiceEndpoint();
        if (endpoint != null) {
            URL url = new URL(endpoint);
            port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress("localhost", port), CONNECT_TIMEOUT);
            return CurrentState.RUNNING;
        } catch (IOException e) {
            return CurrentState.STOPPED;
        } finally {
            socket.close();
        }
    }

    /** Nothing is held open here, so there is nothing to release. */
    public void close() {
    }
}
