package com.apple.cocoa.foundation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.apple.cocoa.foundation.NSNotificationCenter of the Cocoa-Java bridge, which
 * shipped only with old Mac OS X and no package registry serves. Used only on a Mac: it keeps the
 * observers it is given; nothing posts notifications here.
 */
public class NSNotificationCenter {

    private static final NSNotificationCenter DEFAULT = new NSNotificationCenter();

    private final List<Object[]> observers = new ArrayList<Object[]>();

    private NSNotificationCenter() {
    }

    public static NSNotificationCenter defaultCenter() {
        return DEFAULT;
    }

    public void addObserver(Object observer, NSSelector selector, String name, Object object) {
        observers.add(new Object[] {observer, selector, name, object});
    }
}
