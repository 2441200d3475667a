package com.prinolix.agent.ui;

import com.prinolix.util.TraceLog;
import com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel;

import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.util.logging.Logger;

import javax.swing.UIManager;

import sun.security.action.GetPropertyAction;

/**
 * The OS is detected once, when the class loads, and never re-checked. On a Mac, loading also
 * registers the application-menu adapter.
 */
public class OSVersion
{
    public static final int kOSUnknown = 0;
    public static final int kOSWindows = 1;
    public static final int kOSMacintosh = 2;
    public static final int kOSLinux = 3;

    private static final Logger TRACELOG =
        TraceLog.getTraceLog();

    private static int OSType = kOSUnknown;

    static {
        // Prefix match on os.name; anything else, e.g. "SunOS", stays unknown and every isX()
        // returns false.
        String OSName = System.getProperty("os.name");
        if (OSName.startsWith("Windows"))
            OSType = kOSWindows;
        else if (OSName.startsWith("Mac"))
            OSType = kOSMacintosh;
        else if (OSName.startsWith("Linux"))
            OSType = kOSLinux;
        else
            OSType = kOSUnknown;

        if (isMac()) {
            String errMsg = "This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled ";
            try {
                // Load and register the Mac OS X adapter reflectively so
                // it is only required on Macs
                Class osxAdapter = ClassLoader.getSystemClassLoader()
                                              .loadClass("com.prinolix.agent.ui.MacOSXAdapter");
                Class[] defArgs = {};
                Method registerMethod = osxAdapter.getDeclaredMethod("registerMacOSXApplication",
                                                                     defArgs);

                if (registerMethod != null) {
                    Object[] args = {};
                    registerMethod.invoke(osxAdapter, args);
                }
            }
            catch (NoClassDefFoundError e) {
                // NoClassDefFoundError is an Error, which catch (Exception) would miss. Each
                // failure is only logged so class loading still completes.
                TRACELOG.warning(errMsg + "(" + e + ")");
            }
            catch (ClassNotFoundException e) {
                TRACELOG.warning(errMsg + "(" + e + ")");
            }
            catch (Exception e) {
                TRACELOG.warning("Exception while loading the MacOSXAdapter: " + e);
            }
        }
    }

    // Detects if the current platform is using the Windows XP visual style
    public static boolean isXP()
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // The property is absent off Windows, giving null.
        Boolean themeActive = (Boolean)toolkit.getDesktopProperty("win.xpstyle.themeActive");
        // treat a missing property as no active theme
        if (themeActive == null)
            themeActive = Boolean.FALSE;

        // XP style needs an active theme, swing.noxp unset and a
        // look and feel other than Windows classic.
        return (themeActive.booleanValue() &&
                AccessController.doPrivileged(new GetPropertyAction("swing.noxp")) == null &&
                !(UIManager.getLookAndFeel() instanceof WindowsClassicLookAndFeel));
    }

    // Detects if we're running on windows.
    public static boolean isWindows()
    {
        return (OSType == kOSWindows);
    }

    // Detects if we're running on a Mac
    public static boolean isMac()
    {
        return (OSType == kOSMacintosh);
    }

    // Detects if we're running on Linux
    public static boolean isLinux()
    {
        return (OSType == kOSLinux);
    }
}
