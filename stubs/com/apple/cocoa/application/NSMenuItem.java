package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;

/**
 * Stand-in for com.apple.cocoa.application.NSMenuItem of the Cocoa-Java bridge, which shipped only
 * with old Mac OS X and no package registry serves. Used only on a Mac: the members the project
 * calls, which do nothing here.
 */
public class NSMenuItem {

    public NSMenuItem() {
    }

    public NSMenuItem(String title, NSSelector action, String keyEquivalent) {
    }

    public static NSMenuItem separatorItem() {
        return new NSMenuItem();
    }

    public void setTarget(Object target) {
    }

    public void setEnabled(boolean enabled) {
    }
}
