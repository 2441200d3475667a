package com.apple.cocoa.application;

/**
 * Stand-in for com.apple.cocoa.application.NSApplication of the Cocoa-Java bridge, which shipped
 * only with old Mac OS X and no package registry serves. Used only on a Mac: the members the
 * project calls, which do nothing here.
 */
public class NSApplication {

    public static final int TerminateCancel = 0;

    public static NSApplication sharedApplication() {
        return new NSApplication();
    }

    public void setDelegate(Object delegate) {
    }
}
