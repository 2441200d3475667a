package com.jniwrapper.win32.process;

import java.lang.management.ManagementFactory;

/**
 * Stand-in for com.jniwrapper.win32.process.CurrentProcess of TeamDev's JNIWrapper (WinPack), a
 * commercial Windows library that no package registry serves. Only the members the project calls:
 * the process id of this JVM, as the runtime names it ("pid@host").
 */
public class CurrentProcess {

    public CurrentProcess() {
    }

    public long getProcessID() {
        String name = ManagementFactory.getRuntimeMXBean().getName();
        return Long.parseLong(name.substring(0, name.indexOf('@')));
    }
}
