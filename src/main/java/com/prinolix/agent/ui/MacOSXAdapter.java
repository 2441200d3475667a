/*
 * Connects the macOS application menu to the agent. registerMacOSXApplication adds one shared
 * adapter as the application listener. Its About, Quit and Preferences handlers call AgentUtils,
 * AgentUI and a new OptionsDialog. On OS versions 10.4 and 10.5, the same adapter also observes
 * Cocoa control-tint changes and copies the tint into UIStyleMac.
 */
package com.prinolix.agent.ui;

import com.apple.cocoa.application.NSColor;
import com.apple.cocoa.foundation.NSNotificationCenter;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.prinolix.agent.ui.options.OptionsDialog;
import com.prinolix.util.AgentUtils;
import com.prinolix.util.TraceLog;

import java.awt.HeadlessException;
import java.rmi.RemoteException;
import java.util.logging.Logger;

/*
 * This class is used to hook into the OSX application menu.
 * It should never be called on any non-macosx platform.
 */
public class MacOSXAdapter extends ApplicationAdapter {
    
    private static final Logger TRACELOG = TraceLog.getTraceLog();

    private static Application theApplication = Application.getApplication();
    private static MacOSXAdapter theAdapter = new MacOSXAdapter();

    static {
        // Runs once when the class loads, so the Preferences item is enabled before any listener
        // is registered.
        theApplication.setEnabledPreferencesMenu(true);
    }

    public static void registerMacOSXApplication() {
        theApplication.addApplicationListener(theAdapter);
        String os = System.getProperty("os.version");
        if (os.startsWith("10.4") || os.startsWith("10.5")) {
            try {
                // Probing for the Cocoa class lets registration return quietly, with the listener
                // already added, when the class cannot be loaded.
                Class.forName("com.apple.cocoa.foundation.NSNotificationCenter");
            } catch (ClassNotFoundException e) {
                System.out.println("No NSNotificationCenter... skipping Tint change notification");
                System.out.println(e.getMessage());
                return;
            }
            NSNotificationCenter notificationCenter = NSNotificationCenter.defaultCenter();
            // Cocoa calls the method by this name, so it must match controlTintChanged below,
            // which takes no parameters.
            NSSelector selector = new NSSelector("controlTintChanged", new Class[] {});
            notificationCenter.addObserver(theAdapter, selector, "NSControlTintDidChangeNotification", null);
            // Reading the tint here seeds UIStyleMac before the first change notification arrives.
            UIStyleMac.currentMacControlTint = NSColor.currentControlTint();
        }
    }

    public void handleAbout(ApplicationEvent ae) {
        ae.setHandled(true);
        AgentUtils.aboutAgent();
    }

    public void handleQuit(ApplicationEvent ae) {
        // Marking the event unhandled keeps the system from quitting by itself and leaves shutdown
        // to doWindowClose.
        ae.setHandled(false);

        AgentUI.getAgentUI().doWindowClose();
    }

    public void handlePreferences(ApplicationEvent ae) {
        ae.setHandled(true);
        try {
            OptionsDialog dlg = new OptionsDialog();
            dlg.setVisible(true);
        } catch (HeadlessException e1) {
            e1.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(e1));
        } catch (RemoteException e1) {
            e1.printStackTrace();
            TRACELOG.severe(TraceLog.formatException(e1));
        }
    }

    // control tint change notification method
    public void controlTintChanged() {
        UIStyleMac.currentMacControlTint = NSColor.currentControlTint();
    }

}
