package com.jniwrapper.win32.service;

/**
 * Stand-in for com.jniwrapper.win32.service.ServiceManager of TeamDev's JNIWrapper (WinPack), a
 * commercial Windows library that no package registry serves. Only the members the project calls.
 * <p>
 * There is no Windows service control manager here: a service is looked on as running when it
 * answers on the port the UI talks to it on (see Service).
 */
public class ServiceManager {

    public ServiceManager() {
    }

    public Service open(String serviceName) {
        return new Service(serviceName);
    }

    /** Nothing is held open here, so there is nothing to release. */
    public void close() {
    }
}
