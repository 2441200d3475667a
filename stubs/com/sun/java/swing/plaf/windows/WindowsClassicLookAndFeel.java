package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel, a look and feel that only
 * Windows builds of the JDK have. The project only tests the current look and feel against it with
 * instanceof (OSVersion.isXP); nothing installs it. On a Windows JDK the JDK's own class is the
 * one loaded.
 */
public class WindowsClassicLookAndFeel extends MetalLookAndFeel {
}
