package com.apple.cocoa.foundation;

/**
 * Stand-in for com.apple.cocoa.foundation.NSSelector of the Cocoa-Java bridge, which shipped only
 * with old Mac OS X and no package registry serves. Used only on a Mac: a plain holder of the
 * selector name and parameter types the project gives it.
 */
public class NSSelector {

    private final String name;

    private final Class[] parameterTypes;

    public NSSelector(String name, Class[] parameterTypes) {
        this.name = name;
        this.parameterTypes = parameterTypes;
    }
}
