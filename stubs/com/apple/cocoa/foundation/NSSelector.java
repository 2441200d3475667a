package com.apple.cocoa.foundation;

/**
 * Stand-in for com.apple.cocoa.foundation.NSSelector of the Cocoa-Java bridge, which shipped only
 * with old Mac OS X and no package registry serves. Used only on a Mac: only the constructor the
 * project calls.
 */
public class NSSelector {

    public NSSelector(String name, Class[] parameterTypes) {
    }
}
