package com.exe4j;

/**
 * Stand-in for com.exe4j.Controller, the runtime of the exe4j launcher (commercial; no package
 * registry serves it). Only the members the project calls. The launcher that would report a
 * second start is not here, so the registered listener is only kept.
 */
public class Controller {

    public interface StartupListener {
        void startupPerformed(String parameters);
    }

    private static StartupListener startupListener;

    private Controller() {
    }

    public static void registerStartupListener(StartupListener listener) {
        startupListener = listener;
    }
}
