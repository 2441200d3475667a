package org.jdesktop.jdic.tray;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * Stand-in for JDIC's org.jdesktop.jdic.tray.TrayIcon (JDesktop Integration Components), which no
 * package registry serves. Only the members the project calls, plus getPopupMenu() and
 * getActionListeners().
 * <p>
 * It keeps its icon, caption, tooltip, Swing popup menu and action listeners. When SystemTray
 * hands it on to the desktop's tray, a java.awt.TrayIcon is made from them that shows the
 * Swing menu on the popup trigger and passes its actions to the listeners.
 */
public class TrayIcon {

    private ImageIcon icon;

    private final String caption;

    private final JPopupMenu menu;

    private String toolTip;

    private boolean iconAutoSize;

    private final List<ActionListener> listeners = new ArrayList<ActionListener>();

    private java.awt.TrayIcon desktopTrayIcon;

    public TrayIcon(ImageIcon icon, String caption, JPopupMenu menu) {
        this.icon = icon;
        this.caption = caption;
        this.menu = menu;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
        if (desktopTrayIcon != null) {
            desktopTrayIcon.setToolTip(toolTip);
        }
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
        if (desktopTrayIcon != null) {
            desktopTrayIcon.setImage(icon.getImage());
        }
    }

    public void setIconAutoSize(boolean autoSize) {
        iconAutoSize = autoSize;
        if (desktopTrayIcon != null) {
            desktopTrayIcon.setImageAutoSize(autoSize);
        }
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
        if (desktopTrayIcon != null) {
            desktopTrayIcon.addActionListener(listener);
        }
    }

    public ActionListener[] getActionListeners() {
        return listeners.toArray(new ActionListener[listeners.size()]);
    }

    public JPopupMenu getPopupMenu() {
        return menu;
    }

    /**
     * The icon as the desktop's tray shows it, made on first use.
     */
    synchronized java.awt.TrayIcon getDesktopTrayIcon() {
        if (desktopTrayIcon == null) {
            desktopTrayIcon = new java.awt.TrayIcon(icon.getImage(), toolTip != null ? toolTip : caption);
            desktopTrayIcon.setImageAutoSize(iconAutoSize);
            for (ActionListener listener : listeners) {
                desktopTrayIcon.addActionListener(listener);
            }
            desktopTrayIcon.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    showMenu(e);
                }

                public void mouseReleased(MouseEvent e) {
                    showMenu(e);
                }
            });
        }
        return desktopTrayIcon;
    }

    private void showMenu(MouseEvent e) {
        if (menu != null && e.isPopupTrigger()) {
            menu.setLocation(e.getXOnScreen(), e.getYOnScreen());
            menu.setInvoker(menu);
            menu.setVisible(true);
        }
    }
}
