package com.apple.cocoa.application;

/**
 * Stand-in for com.apple.cocoa.application.NSMenu of the Cocoa-Java bridge, which shipped only with
 * old Mac OS X and no package registry serves. Used only on a Mac: the members the project calls,
 * which do nothing here.
 */
public class NSMenu {

    public NSMenu() {
    }

    public NSMenu(String title) {
    }

    public void setAutoenablesItems(boolean flag) {
    }

    public void addItem(NSMenuItem item) {
    }

    public void setSubmenuForItem(NSMenu submenu, NSMenuItem item) {
    }
}
