package org.jdesktop.jdic.tray;

import java.awt.AWTException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JDIC's org.jdesktop.jdic.tray.SystemTray (JDesktop Integration Components), which no
 * package registry serves. Only the members the project calls, plus getTrayIcons().
 * <p>
 * Icons are handed on to java.awt.SystemTray where the desktop has a tray. Where it has none (a
 * desktop without a tray, such as Xvfb) the icons are only kept, so their menus can still be
 * reached and run through getTrayIcons().
 */
public class SystemTray {

    private static final SystemTray DEFAULT = new SystemTray();

    private final List<TrayIcon> icons = new ArrayList<TrayIcon>();

    private SystemTray() {
    }

    public static SystemTray getDefaultSystemTray() {
        return DEFAULT;
    }

    /**
     * Adds the icon; adding one that is already there does nothing.
     */
    public synchronized void addTrayIcon(TrayIcon trayIcon) {
        if (icons.contains(trayIcon)) {
            return;
        }
        icons.add(trayIcon);
        if (java.awt.SystemTray.isSupported()) {
            try {
                java.awt.SystemTray.getSystemTray().add(trayIcon.getDesktopTrayIcon());
            } catch (AWTException e) {
                // the desktop refused the icon: it is kept here only
            }
        }
    }

    public synchronized void removeTrayIcon(TrayIcon trayIcon) {
        if (icons.remove(trayIcon) && java.awt.SystemTray.isSupported()) {
            java.awt.SystemTray.getSystemTray().remove(trayIcon.getDesktopTrayIcon());
        }
    }

    /**
     * @return the icons now shown (added and not removed), in the order they were added
     */
    public synchronized List<TrayIcon> getTrayIcons() {
        return new ArrayList<TrayIcon>(icons);
    }
}
