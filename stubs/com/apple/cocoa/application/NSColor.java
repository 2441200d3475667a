package com.apple.cocoa.application;

/**
 * Stand-in for com.apple.cocoa.application.NSColor of the Cocoa-Java bridge, which shipped only with
 * old Mac OS X and no package registry serves. Used only on a Mac: only the member the project
 * calls.
 */
public class NSColor {

    /** NSDefaultControlTint (0); the bridge that would read the user's tint is not here. */
    public static int currentControlTint() {
        return 0;
    }
}
