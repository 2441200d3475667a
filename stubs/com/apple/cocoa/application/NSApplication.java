package com.apple.cocoa.application;

/**
 * Stand-in for com.apple.cocoa.application.NSApplication of the Cocoa-Java bridge, which shipped
 * only with old Mac OS X and no package registry serves. Used only on a Mac: a plain holder of the
 * members the project calls.
 */
public class NSApplication {

    public static final int TerminateCancel = 0;

    private static final NSApplication SHARED = new NSApplication();

    private Object delegate;

    private NSApplication() {
    }

    public static NSApplication sharedApplication() {
        return SHARED;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }
}
