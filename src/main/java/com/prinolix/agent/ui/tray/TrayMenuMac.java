/*
 * Sets the Mac OS X dock tile image through the MacJNI native library and mirrors the Swing tray
 * menu into the dock menu through the Cocoa-Java bridge. setupDefaultSystemTray installs the
 * static Delegate as the NSApplication delegate, and setupTrayIconMenu then has MacOSXDockMenu
 * turn trayMenu into a tree of JMenuItemDelegate snapshots held by that Delegate. That order
 * matters: if the delegate is still null, no dock menu is built. Each time the dock asks for its
 * menu, Delegate refreshes the Swing state on the event thread, copies the enabled and visible
 * flags into the snapshots and builds a new NSMenu whose items forward clicks back to Swing.
 */
package com.prinolix.agent.ui.tray;

import com.apple.cocoa.application.NSApplication;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSMenuItem;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.eawt.ApplicationAdapter;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.TraceLog;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Class to set the dock icon and dock menu through native calls
 */
public class TrayMenuMac extends Tray {
  
  /* return values of setDockTileFromResourceName(); */
  protected static final int kJNI_STATUS_OK = 0;
  /**
   * Codes that the native setDockTileFromResourceName can return; setIconInternal turns each one
   * into a log message, and any other non-zero value is logged as a raw number.
   */
  protected static final int kJNI_ERR_UNKNOWN = 1000;
  protected static final int kJNI_ERR_RESOURCE_NAME = 1001;
  protected static final int kJNI_ERR_BUNDLE = 1002;
  protected static final int kJNI_ERR_RESOURCE = 1003;
  protected static final int kJNI_ERR_IMAGE = 1004;

  private final static Logger TRACELOG = TraceLog.getTraceLog();
  
  
  static {
    // Runs once, when the class is first initialised, so the native method is linked before the
    // constructor sets the first icon; if the library cannot be loaded, System.loadLibrary throws
    // UnsatisfiedLinkError.
    System.loadLibrary("MacJNI");
  }
  
  /**
   * Static and set up lazily, so every instance shares one NSApplication; it is only obtained on
   * OS versions starting with 10.4 or 10.5.
   */
  private static NSApplication app;

  /**
   * Stays null unless setupDefaultSystemTray reached the Cocoa branch, and MacOSXDockMenu checks
   * it before handing over menu items.
   */
  private static Delegate delegate;
  

  /**
   * Contructor.
   */
  public TrayMenuMac() {
    setDefaultIcon();
  }

  /**
   * Implemented in the MacJNI native library
   */
  protected static native int setDockTileFromResourceName(String basename, String extension);
  
  /* (non-Javadoc)
   * @see com.prinolix.agent.ui.tray.Tray#setupDefaultSystemTray()
   */
  void setupDefaultSystemTray() {
    // The Cocoa bridge is only tried when os.version starts with "10.4" or "10.5"; on other
    // versions this method does nothing, so the delegate stays null and no dock menu is built.
    String os = System.getProperty("os.version");

    if(os.startsWith("10.4") || os.startsWith("10.5")){
      try {
        // Probes for the bridge class before NSApplication is touched, so a missing bridge ends in
        // an early return rather than a linkage error.
        Class.forName("com.apple.cocoa.application.NSApplication");
      } 
      catch (ClassNotFoundException e) {
        System.out.println("No NSApplication... skipping dock menu");
        System.out.println(e.getMessage());
        return;
      } 
    
      // The null checks keep one application and one delegate, even if this setup runs more than
      // once.
      if (app == null) {
        app = NSApplication.sharedApplication();
      }
      if(delegate == null) {
        delegate = new Delegate();
        app.setDelegate(delegate);
      }
    }
  }

  /* (non-Javadoc)
   * @see com.prinolix.agent.ui.tray.Tray#setupTrayIconMenu()
   */
  void setupTrayIconMenu() {
    TRACELOG.info("in setupTrayIconMenu");
    
    menuManageAccountOnline = createManageAccountOnlineItem();
    // Separators are MenuItemSeparator instances, which buildDelegateList turns into separator
    // delegates for the dock menu.
    trayMenu.add(new MenuItemSeparator());
    
    menuBackupNow = createBackupNowItem();
    menuBackupExitWindows = new JMenuItem(); // not implemented
    menuCancel = createCancelBackupItem();
    trayMenu.add(new MenuItemSeparator());
    
    menuAbout = createAboutItem();
    
    // The snapshot is taken once, here. Later changes to menu structure or item text never reach
    // the dock; only the enabled and visible flags are re-read each time the dock menu opens.
    MacOSXDockMenu dockMenu = new MacOSXDockMenu();
    dockMenu.setMenu(trayMenu);
  }

  /* (non-Javadoc)
   * @see com.prinolix.agent.ui.tray.Tray#showTrayIcon()
   */
  public void showTrayIcon() {
  }

  public void hideTrayIcon() {
    // TODO - FIND A WAY TO DELETE DOCKTILE
  }

  public void setToolTip(String tooltip) {
    // not supported? on MacOSX
  }

  public boolean isTrayIconPermitted(){
    return true;
  }

  
  /**
   * Splits at the last dot, so "Shield_backup.icns" gives basename "Shield_backup" and extension
   * "icns"; a name without a dot passes the whole name and a null extension to the native call.
   */
  private void setIconInternal(String iconFileName) {
    
    TRACELOG.info("Setting dock icon to " + iconFileName);

    String basename = iconFileName;
    String extension = null;
    int idx = iconFileName.lastIndexOf('.');
    if(idx != -1) {
      basename = iconFileName.substring(0, idx);
      extension = iconFileName.substring(idx + 1);
    }

    int status = kJNI_ERR_UNKNOWN;
    if (basename == null) {
      status = kJNI_ERR_RESOURCE_NAME;
    } else {
      status = setDockTileFromResourceName(basename, extension);
    }

    if (status != kJNI_STATUS_OK) {

      /*
       * we could bring up a dialog box, but it doesn't seem productive to do so since (in
       * most cases) the issue will persist
       */

      String errMsg;

      /* errMsg below begins with a colon to make the whole message less confusing */
      switch (status) {
      case kJNI_ERR_UNKNOWN:
        errMsg = ": Unknown error";
        break;

      case kJNI_ERR_RESOURCE_NAME:
        errMsg = ": Cannot determine resource name";
        break;

      case kJNI_ERR_BUNDLE:
        errMsg = ": Cannot find application bundle";
        break;

      case kJNI_ERR_RESOURCE:
        errMsg = ": Cannot find resource";
        break;

      case kJNI_ERR_IMAGE:
        errMsg = ": Cannot create image";
        break;

      default:
        errMsg = ": SetApplicationDockTileImage() returned " + status;
      }

      TRACELOG.warning("Error setting dock icon to " + iconFileName + errMsg);

      /* if we failed to set a regular icon, fall back to the default one */
      if (!iconFileName.equals("Shield.icns")) {
        /* recursive call, but only once */
        setIconInternal("Shield.icns");
      }
    }
  }
  
  public void setDefaultIcon() {
    // Media mode swaps the default shield for its media variant; all the other state icons are the
    // same in both modes.
    if (UIContext.getInstance().isMediaMode()) {
      setIconInternal( "Shield_media.icns" );
    } else {
      setIconInternal( "Shield.icns" );
    }
  }

  public void setBackupIcon() {
    setIconInternal( "Shield_backup.icns" );
  }
  
  public void setRetrieveIcon() {
    setIconInternal( "Shield_retrieve.icns" );
  }

  public void setSuccessfulIcon() {
    setIconInternal( "Shield_successful.icns" );    
  }
  
  public void setWarningIcon() {
    setIconInternal( "Shield_warning.icns" );        
  }

  public void setFailedIcon() {
    setIconInternal( "Shield_error.icns" );      
  }



  void exitSysTray() {
    // dont know what to do here
  }
  
  /**
   * Called from Delegate.applicationDockMenu on the Swing event thread, just before readState
   * copies the Swing flags into the snapshots.
   */
  private void updateMenuItems() {
    updateTrayMenuState();
    updateManageAccountOnlineMenu();
  }
  
  private class MacOSXDockMenu { 
    private List m_menuItems; 
  
    private void setMenu(JMenu menu) { 
      buildDelegateMenu(menu);
    } 
  
    private void setMenu(JPopupMenu menu) {
      buildDelegateMenu(menu);
    }
  
    private void buildDelegateMenu(JMenu menu) { 
      if (TrayMenuMac.delegate != null) { 
        m_menuItems = buildDelegateList(menu); 
        TrayMenuMac.delegate.setMenuItems(m_menuItems);
      } 
    } 

    private void buildDelegateMenu(JPopupMenu menu) {
      if (TrayMenuMac.delegate != null) {
        m_menuItems = buildDelegateList(menu);
        TrayMenuMac.delegate.setMenuItems(m_menuItems);
      }
    }
    
    private List buildDelegateList(JMenu menu) {
      List items = new ArrayList();
      
      for(int i = 0; i < menu.getItemCount(); i++) {
        
        Component comp = menu.getMenuComponent(i);
        // The separator test has to come before the JMenuItem test, because MenuItemSeparator
        // extends JMenuItem and would otherwise become a clickable dashed item.
        if(comp instanceof JSeparator || comp instanceof MenuItemSeparator) {
          items.add(new JMenuItemDelegate(true));
        } else if(comp instanceof JMenu){
          JMenu mn = (JMenu) comp;
          JMenuItemDelegate del = new JMenuItemDelegate(mn);
          // Recursively add submenus
          del.submenu = buildDelegateList(mn);
          items.add(del);
        } else if(comp instanceof JMenuItem) {
          JMenuItem mi = (JMenuItem) menu.getMenuComponent(i);
          items.add(new JMenuItemDelegate(mi));
        }
      }
      return items;    
    }

    private List buildDelegateList(JPopupMenu menu) {
      List items = new ArrayList();

      // The popup variant walks getSubElements instead of components, and any nested JMenu is
      // expanded through the JMenu overload.
      MenuElement[] elements = menu.getSubElements();
      for(int i=0; i<elements.length; i++) {

        MenuElement comp = elements[i];
        if(comp instanceof JSeparator || comp instanceof MenuItemSeparator) {
          items.add(new JMenuItemDelegate(true));
        } else if(comp instanceof JMenu){
          JMenu mn = (JMenu) comp;
          JMenuItemDelegate del = new JMenuItemDelegate(mn);
          // Recursively add submenus
          del.submenu = buildDelegateList(mn);
          items.add(del);
        } else if(comp instanceof JMenuItem) {
          JMenuItem mi = (JMenuItem) comp;
          items.add(new JMenuItemDelegate(mi));
        }
      }
      return items;
    }
  }
  
  /**
   * A snapshot of one Swing item, since the Cocoa menu is built off the Swing thread. enabled and
   * visible stay false until readState fills them, so an item that readState has not reached would
   * be left out of the dock menu.
   */
  private class JMenuItemDelegate {
    
    JMenuItem jmenuitem;
    
    String text;
    
    List submenu = new ArrayList();
    
    boolean isSeparator;

    boolean enabled;

    boolean visible;

    private JMenuItemDelegate(JMenuItem item) {
      jmenuitem = item;
      text = item.getText();
    }

    private JMenuItemDelegate(boolean isSeparator) {
      this.isSeparator = isSeparator;
    }
    
    /**
     * Cocoa calls this through the "doClick" selector outside the Swing thread, so the click is
     * re-posted to the event queue. Separator delegates have no jmenuitem, but they never become
     * NSMenuItems.
     */
    public void doClick() {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          jmenuitem.doClick();
        }
      });
    }
    
    private String getText() {
      return text;
    }
    
    private boolean isSeparator() {
      return isSeparator;
    }

    private boolean isEnabled() {
      return enabled;
    }

    private boolean isVisible() {
      return visible;
    }
  }

  private class Delegate extends ApplicationAdapter {
    
    private List menuitems;
    /**
     * The selector name and empty argument list must match JMenuItemDelegate.doClick, because
     * Cocoa sends this selector to each item's target.
     */
    private final NSSelector actionSel = new NSSelector("doClick", new Class[] {});

    public NSMenu applicationDockMenu(NSApplication sender)  {
      // The list is captured once, so the state refresh and the menu build work on the same
      // snapshot even if setMenuItems replaces it in between.
      final List items = menuitems;
      Runnable update = new Runnable() {
        public void run() {
          updateMenuItems();
          if (items != null) {
            readState(items);
          }
        }
      };
      // invokeAndWait blocks until the Swing state has been read, so buildMenu sees fresh flags.
      // After an interrupt or a failed update, the menu is still built from whatever state the
      // snapshots already hold.
      if (SwingUtilities.isEventDispatchThread()) {
        update.run();
      } else {
        try {
          SwingUtilities.invokeAndWait(update);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
          TRACELOG.warning("Error updating dock menu: " + e.getCause());
        }
      }
      return buildMenu(items, null);
    }

    /**
     * Recurses into every submenu; separators have no Swing item to read, and their submenu list
     * is empty.
     */
    private void readState(List delegates) {
      for (int i = 0; i < delegates.size(); i++) {
        JMenuItemDelegate mi = (JMenuItemDelegate) delegates.get(i);
        if (!mi.isSeparator()) {
          mi.enabled = mi.jmenuitem.isEnabled();
          mi.visible = mi.jmenuitem.isVisible();
        }
        readState(mi.submenu);
      }
    }
    
    public int applicationShouldTerminate(NSApplication sender) {
      AgentUI.getAgentUI().doWindowClose();
      // Cancelling termination turns Quit from the dock into the same window close that AgentUI
      // uses, instead of ending the process.
      return NSApplication.TerminateCancel;
    }

    /**
     * Clicking the dock icon either raises the visible window or shows the hidden one.
     */
    public boolean applicationShouldHandleReopen(NSApplication sender, boolean hasVisibleWindows) {
      AgentUI agentUI = AgentUI.getAgentUI();
      
      if (agentUI.isVisible()) {
        agentUI.toFront();
      } else {
        agentUI.setVisible(true);
      }
      
      return false;
    }

    private void setMenuItems(List menuItems) {
      menuitems = menuItems;
    }
  
    private NSMenu buildMenu(List delegates, String title) { 
      NSMenu dockMenu;
      if(title != null) {
        dockMenu = new NSMenu(title);
      } else {
        dockMenu = new NSMenu(); 
      }
      if (delegates != null) {
	      NSMenuItem nsitem;
	      JMenuItemDelegate mi;
	      NSMenu submenu;
	      // Starting at true drops leading separators and collapses runs of them. Hidden items do
	      // not reset the flag, so [A, sep, hidden, sep, B] becomes A, separator, B; a trailing
	      // separator is still kept.
	      boolean earlierWasASeparator = true;
	      
	      // With auto-enabling off, Cocoa keeps the enabled state set from each snapshot instead
	      // of working it out from the targets.
	      dockMenu.setAutoenablesItems(false); 
	      for(int i = 0; i < delegates.size(); i++) {
	        
	        if (!(delegates.get(i) instanceof JMenuItemDelegate)) { 
	          continue; 
	        }
	        
	        mi = (JMenuItemDelegate) delegates.get(i);
	        
	        if(mi.isSeparator()) {
	          if(!earlierWasASeparator) {
	            nsitem = new NSMenuItem();
	            nsitem = nsitem.separatorItem();
		        dockMenu.addItem(nsitem);
		        earlierWasASeparator = true;
	          }
	        } else if(mi.isVisible()) {
		        nsitem = new NSMenuItem(mi.getText(), actionSel, "");
		
		        nsitem.setTarget(mi);
		        nsitem.setEnabled(mi.isEnabled());
		        dockMenu.addItem(nsitem);
		        
		        // A submenu is built recursively and titled with its parent item's text.
		        if(mi.submenu.size() > 0) {
		          submenu = buildMenu(mi.submenu, mi.getText());
		          dockMenu.setSubmenuForItem(submenu, nsitem);
		        }  
		        earlierWasASeparator = false;
	        }
	      }
      }
      return dockMenu; 
    }
  }  
  
  /**
   * Shows as a disabled dashed entry in Swing, reports a JSeparator as its component, and ignores
   * key, mouse and selection events so it cannot be highlighted.
   */
  private class MenuItemSeparator extends JMenuItem {

    private JSeparator separator = new JSeparator();
    
    private MenuItemSeparator() {
      super("------------------------------");
      setEnabled(false);
    }
    
    public MenuElement[] getSubElements() {
      return new MenuElement[0];
    }
    
    public Component getComponent() {
      return separator;
    }

    public void processKeyEvent(KeyEvent event, MenuElement[] path, MenuSelectionManager manager) {
    }
    
    public void processMouseEvent(MouseEvent event, MenuElement[] path, MenuSelectionManager manager) {
    }

    public void menuSelectionChanged(boolean isIncluded) {
    }
    
    
  }
}
