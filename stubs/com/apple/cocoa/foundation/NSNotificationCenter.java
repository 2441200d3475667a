package com.apple.cocoa.foundation;

/**
 * Stand-in for com.apple.cocoa.foundation.NSNotificationCenter of the Cocoa-Java bridge, which
 * shipped only with old Mac OS X and no package registry serves. Used only on a Mac: nothing posts
 * notifications here, so an observer it is given is never called.
 */
public class NSNotificationCenter {

    public static NSNotificationCenter defaultCenter() {
        return new NSNotificationCenter();
    }

    public void addObserver(Object observer, NSSelector selector, String name, Object object) {
    }
}
