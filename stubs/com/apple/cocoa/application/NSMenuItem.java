package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;

/**
 * Stand-in for com.apple.cocoa.application.NSMenuItem of the Cocoa-Java bridge, which shipped only
 * with old Mac OS X and no package registry serves. Used only on a Mac: a plain holder of the
 * members the project calls.
 */
public class NSMenuItem {

    private final String title;

    private final NSSelector action;

    private final String keyEquivalent;

    private final boolean separator;

    private Object target;

    private boolean enabled = true;

    private NSMenu submenu;

    public NSMenuItem() {
        this("", null, "");
    }

    public NSMenuItem(String title, NSSelector action, String keyEquivalent) {
        this(title, action, keyEquivalent, false);
    }

    private NSMenuItem(String title, NSSelector action, String keyEquivalent, boolean separator) {
        this.title = title;
        this.action = action;
        this.keyEquivalent = keyEquivalent;
        this.separator = separator;
    }

    public static NSMenuItem separatorItem() {
        return new NSMenuItem("", null, "", true);
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setSubmenu(NSMenu submenu) {
        this.submenu = submenu;
    }
}
