package com.apple.cocoa.application;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.apple.cocoa.application.NSMenu of the Cocoa-Java bridge, which shipped only with
 * old Mac OS X and no package registry serves. Used only on a Mac: a plain holder of the members
 * the project calls.
 */
public class NSMenu {

    private final String title;

    private final List<NSMenuItem> items = new ArrayList<NSMenuItem>();

    private boolean autoenablesItems = true;

    public NSMenu() {
        this("");
    }

    public NSMenu(String title) {
        this.title = title;
    }

    public void setAutoenablesItems(boolean flag) {
        autoenablesItems = flag;
    }

    public void addItem(NSMenuItem item) {
        items.add(item);
    }

    public void setSubmenuForItem(NSMenu submenu, NSMenuItem item) {
        item.setSubmenu(submenu);
    }
}
