/*
 * Builds the main window's menu bar with File, Tools and Help menus, whose labels come from
 * message-bundle keys passed to UiUtils. The constructor creates each menu in turn and keeps the
 * item references in fields. Menu listeners refresh those items each time the Tools menu opens,
 * and the File menu too outside media mode. Each refresh queries the remote services for
 * permissions, hides or disables items, and disables visible items while AgentUtils.isBusy() is
 * true. A failed service query falls back to the restrictive state, and media mode, read from
 * UIContext, drops Backup Now, hides several Tools items, makes Exit end the process and puts heal
 * behind an admin check.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.heal.HealWizard;
import com.prinolix.agent.ui.options.OptionsDialog;
import com.prinolix.agent.ui.profile.SyncProfileHandler;
import com.prinolix.agent.ui.rules.AdvancedRuleDialog;
import com.prinolix.util.AgentUtils;
import com.prinolix.util.TraceLog;
import com.prinolix.util.UiUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu bar for the main Agent UI.
 */
public class AgentMenuBar extends JMenuBar
{
    /** Trace log. */
    private static final Logger TRACELOG = TraceLog.getTraceLog();

    /** Menu nodes for the menu bar */
    static final String FILE_MENU_RESOURCE = "menu.file";
    static final String FILE_BACKUPNOW_MENU_RESOURCE = "menu.file.backupNow";
    static final String FILE_EXIT_MENU_RESOURCE = "menu.file.exit";
    static final String TOOLS_MENU_RESOURCE = "menu.tools";
    static final String TOOLS_SCHEDULE_MENU_RESOURCE = "menu.tools.backupSchedule";
    static final String TOOLS_HEAL_MENU_RESOURCE = "menu.tools.heal";
    static final String TOOLS_OPTIONS_MENU_RESOURCE = "menu.tools.options";
    static final String TOOLS_PROFILE_MENU_RESOURCE = "menu.tools.profile";
    static final String TOOLS_ADVANCED_RULES_MENU_RESOURCE = "menu.tools.advancedRules";
    static final String TOOLS_MANAGE_ACCOUNT_ONLINE_MENU_RESOURCE = "menu.tools.manageAccountOnline";
    static final String HELP_MENU_RESOURCE = "menu.help";
    static final String HELP_HELP_MENU_RESOURCE = "menu.help.help";
    static final String HELP_HELP_ABOUT_RESOURCE = "menu.help.about";
    /**
     * Public message key handed to displayError when loading advanced-rule data fails with an
     * IOException that is not a RemoteException; the other keys in this block are package-visible
     * and are only passed to UiUtils to build menus and items.
     */
    public static final String COMPREESOR_ERROR = "compressor.error";

    /** Reference to the agent ui parent. */
    private final JFrame parent;

    /** File menu for backup now item */
    private JMenuItem backupNowMenu;
    /** Tools menu heal item */
    private JMenuItem healMenu;
    /** Tools menu advanced rules item */
    private JMenuItem advRulesMenu;
    /** Tools menu options item */
    private JMenuItem optionsMenu;
    /** Tools menu edit sync profile item */
    private JMenuItem profileMenu;
    /** Tools menu schedule item */
    private JMenuItem scheduleMenuItem;

    /**
     * Tools item whose action calls AgentUtils.openSSWSLink; its visibility follows
     * AgentUtils.isManageAccountOnlineMenuAvailable each time the Tools menu opens.
     */
    private JMenuItem manageAccountOnlineMenuItem;

    /**
     * Default Constructor.
     * @param parent agent frame.
     */
    public AgentMenuBar(JFrame parent)
    {
        super();
        // parent must be stored before the setup calls because the Exit, profile and
        // help-unavailable listeners read it; menus appear left to right as File, Tools, Help
        // because createMenu adds each one to the bar as it is created.
        this.parent = parent;

        // Setup the file menu.
        setupFileMenu();

        // Setup the Tools menu
        setupToolsMenu();

        // Setup the Help menu
        setupHelpMenu();
    }

    /**
     * Sets up the File menu in the menu bar.
     */
    private void setupFileMenu()
    {
        // createMenu has already added the menu to this bar, so nothing else here attaches it.
        JMenu fileMenu = createMenu(FILE_MENU_RESOURCE);

        // If not in media mode, add the backup now menu item
        if (!UIContext.getInstance().isMediaMode())
        {
            // Add a listener to configure the backup now state
            fileMenu.addMenuListener(new MenuListener()
            {
                public void menuSelected(MenuEvent e)
                {
                    // Re-reads registration and busy state every time the File menu opens, so the
                    // item does not keep the state computed at construction.
                    updateBackupNowState();
                }

                public void menuDeselected(MenuEvent e)
                {
                }

                public void menuCanceled(MenuEvent e)
                {
                }
            });

            // Add the backup now menu item.
            backupNowMenu = createMenuItem(fileMenu,
                                           FILE_BACKUPNOW_MENU_RESOURCE,
                                           new ActionListener()
                                           {
                                               public void actionPerformed(ActionEvent e)
                                               {
                                                   // Enablement is only recomputed when the menu opens,
                                                   // so allowManualBackup is checked again at click
                                                   // time before switching to the summary tab and
                                                   // starting the backup.
                                                   if (AgentUI.allowManualBackup())
                                                   {
                                                       AgentUI.switchToSummaryTabAndKickBackupOff();
                                                   }
                                               }
                                           });

            // Must run after backupNowMenu is assigned, since updateBackupNowState dereferences
            // that field; it gives the item a state before the menu is first opened.
            updateBackupNowState();

            // Add the separator.
            fileMenu.addSeparator();
        }

        // Add the exit menu item.
        createMenuItem(fileMenu,
                       FILE_EXIT_MENU_RESOURCE,
                       new ActionListener()
                       {
                           public void actionPerformed(ActionEvent e)
                           {
                               // With no parent frame the Exit item does nothing at all.
                               if (parent != null)
                               {
                                   // Clear the password fields.
                                   AgentUI.clearRetrievePasswordFromMemory();

                                   // Hide the window.
                                   parent.setVisible (false);

                                   // If in media mode then exit
                                   if (UIContext.getInstance().isMediaMode())
                                   {
                                       // In media mode the frame is disposed, the thread pauses
                                       // one second, and System.exit(0) ends the process; an
                                       // interrupt during the pause is swallowed and the exit
                                       // still follows.
                                       parent.dispose();

                                       try
                                       {
                                           Thread.sleep(1000);
                                       }
                                       catch (InterruptedException f)
                                       {
                                       }

                                       System.exit(0);
                                   }
                                   else
                                   {
                                       // Switch to the summary tab.
                                       AgentUI.switchToSummaryTab();
                                       // Outside media mode Exit only hides the window and drops
                                       // the service connection, leaving the process running; a
                                       // RemoteException from the disconnect is shown through
                                       // UIContext instead of propagating.
                                       try
                                       {
                                           // Disconnect from the service.
                                           AgentUI.disconnectFromService();
                                       }
                                       catch (RemoteException exp)
                                       {
                                           UIContext.getInstance().displayError(exp);
                                       }
                                   }
                               }
                           }
                       });
    }

    /** Setup the tools menu */
    private void setupToolsMenu()
    {
        JMenu toolsMenu = createMenu(TOOLS_MENU_RESOURCE);

        // Add a listener to configure the state of the tools menu items
        toolsMenu.addMenuListener(new MenuListener()
        {
            public void menuSelected(MenuEvent e)
            {
                // These six updates re-query the services on every opening of the Tools menu, so a
                // permission or busy change shows up the next time the user opens it; the items
                // they touch are created by the setup calls below, before the menu can be opened.
                updateScheduleState();
                updateAdvRulesState();
                updateHealState();
                updateManageAccountOnlineMenu();
                updateOptionsMenu();
                updateProfileMenu();
            }

            public void menuDeselected(MenuEvent e)
            {
            }

            public void menuCanceled(MenuEvent e)
            {
            }
        });

        // The order of these calls fixes the item order in the Tools menu: schedule, advanced
        // rules, heal, profile, manage account online, options.
        setupScheduleMenu(toolsMenu);
        setupAdvancedRulesMenu(toolsMenu);
        setupHealMenu(toolsMenu);
        setupProfileMenu(toolsMenu);
        setupManageAccountOnlineMenu(toolsMenu);
        setupOptionMenu(toolsMenu);

    }

    /** Setup the manage account online menu */
    private void setupManageAccountOnlineMenu(JMenu toolsMenu)
    {
        manageAccountOnlineMenuItem = createMenuItem(toolsMenu,
                               TOOLS_MANAGE_ACCOUNT_ONLINE_MENU_RESOURCE,
                               new ActionListener()
                               {
                                   public void actionPerformed(ActionEvent e)
                                   {
                                       // Opening the link is left entirely to AgentUtils; no state
                                       // in this class changes.
                                       AgentUtils.openSSWSLink();
                                   }
                               });

    }
    /** Setup the schedule menu */
    private void setupScheduleMenu(JMenu toolsMenu)
    {
        scheduleMenuItem = createMenuItem(toolsMenu,
                                          TOOLS_SCHEDULE_MENU_RESOURCE,
                                          new ActionListener()
                                          {
                                              public void actionPerformed(ActionEvent e)
                                              {
                                                  // Any exception from the service lookup or the
                                                  // schedule dialog is printed to standard output and
                                                  // logged at severe level, never shown to the user.
                                                  try
                                                  {
                                                      // Edit the schedule
                                                      if (ScheduleDialog.EditSchedule(Services.getInstance().getBackupService()))
                                                      {
                                                          // A refresh is queued only when EditSchedule returns
                                                          // true; the queued task runs on the event thread,
                                                          // waits half a second, then refreshes the summary
                                                          // tab so it shows the new schedule.
                                                          SwingUtilities.invokeLater (new Runnable()
                                                          {
                                                              public void run()
                                                              {
                                                                  try
                                                                  {
                                                                      Thread.sleep(500);

                                                                      // Refresh the summary tab to display the new schedule
                                                                      AgentUI.refreshSummaryTab();
                                                                  }
                                                                  catch (InterruptedException e)
                                                                  {
                                                                  }
                                                              }
                                                          });
                                                      }
                                                  }
                                                  catch (Exception ex)
                                                  {
                                                      ex.printStackTrace(System.out);
                                                      TRACELOG.severe(TraceLog.formatException(ex));
                                                  }
                                              }
                                          });
    }

    /** Setup the heal menu */
    private void setupHealMenu(JMenu toolsMenu)
    {
        healMenu = createMenuItem(toolsMenu,
                                  TOOLS_HEAL_MENU_RESOURCE,
                                  new ActionListener()
                                  {
                                      public void actionPerformed(ActionEvent e)
                                      {
                     // in media mode only run if the agent service is an admin
                                          Component parent = UIContext.getInstance().getTopComponent();
                                          // The local parent holds UIContext's top component and
                                          // shadows the frame field; checkMediaModeAdmin returns
                                          // false only in media mode, after showing a not-admin
                                          // dialog or, when the check itself throws, after only
                                          // logging.
                                          if (! checkMediaModeAdmin(parent))
                                          {
                                              return;
                                          }

                                          HealWizard healWizard;
                                          // The wizard is owned by the top component only when
                                          // that component is a Frame; otherwise the no-argument
                                          // constructor is used.
                                          if (parent instanceof Frame)
                                          {
                                              healWizard = new HealWizard((Frame) parent);
                                          }
                                          else
                                          {
                                              healWizard = new HealWizard();
                                          }

                                          healWizard.showModalDialog();
                                      }
                                  });
    }

    /** Setup the advanced rules menu */
    private void setupAdvancedRulesMenu(JMenu toolsMenu)
    {
        advRulesMenu = createMenuItem(toolsMenu,
                                      TOOLS_ADVANCED_RULES_MENU_RESOURCE,
                                      new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent e)
                                          {
                                              try
                                              {
                                                  // One BackupService instance feeds the dialog
                                                  // constructor, the drive list and both rule sets,
                                                  // and the full-system flag from UtilityService is
                                                  // passed along with the drive info.
                                                  BackupService backupService = Services.getInstance().getBackupService();

                                                  // Create the dialog.
                                                  AdvancedRuleDialog advRulesDialog = new AdvancedRuleDialog(backupService);

                                                  // Set the local drive info in the drop down list.
                                                  CNSLocalDriveInfo[] dInfo = backupService.getLocalDrivesInfo();

                                                  // Populate list.
                                                  advRulesDialog.setAdminRules(backupService.getAdminRules());
                                                  advRulesDialog.setUserRules(backupService.getUserRules());

                                                  UtilityService utilityService = Services.getInstance().getUtilityService();
                                                  boolean fullSystem = utilityService.isFullSystemBackupType();

                                                  advRulesDialog.setLocalDriveInfos(dInfo, fullSystem);

                                                  advRulesDialog.setVisible(true);

                                                  // Once setVisible returns, a rescan is requested
                                                  // only when skipped rules or user rules changed; the
                                                  // admin rules are loaded into the dialog but no
                                                  // change flag for them is read here.
                                                  if(advRulesDialog.isSkippedRulesChanged()
                                                          || advRulesDialog.isUserRulesChanged())
                                                  {
                                                      AgentUI.getAgentUI().rescan();
                                                  }
                                              }
                                              catch (final RemoteException ex)
                                              {
                                                  // RemoteException is caught first because it is a
                                                  // subclass of IOException; the next branch then
                                                  // handles any other I/O failure with the
                                                  // COMPREESOR_ERROR key, and swapping the two catches
                                                  // would not compile.
                                                  UIContext.getInstance().displayError(ex);
                                              }
                                              catch( final IOException ex )
                                              {
                                                  UIContext.getInstance().displayError(
                                                          COMPREESOR_ERROR, ex);
                                              }
                                          }
                                      });
    }

    /** Setup the options menu  */
    private void setupOptionMenu(JMenu toolsMenu)
    {
        // The outer try covers only building the item; failures while opening the dialog are
        // handled inside the listener itself.
        try
        {
            optionsMenu = createMenuItem(toolsMenu,
                                         TOOLS_OPTIONS_MENU_RESOURCE,
                                         new ActionListener()
                                         {
                                             public void actionPerformed(ActionEvent e)
                                             {
                                               OptionsDialog dlg = null;

                                                  // Create the dialog.
                                               try
                                               {
                                                   // If the constructor throws HeadlessException or
                                                   // RemoteException, dlg stays null, the error is
                                                   // printed and logged, and no dialog is shown; other
                                                   // runtime exceptions propagate out of the listener.
                                                   dlg = new OptionsDialog();
                                               }
                                               catch (HeadlessException e1)
                                               {
                                                   e1.printStackTrace();
                                                   TRACELOG.severe(TraceLog.formatException(e1));
                                               }
                                               catch (RemoteException e1)
                                               {
                                                   e1.printStackTrace();
                                                   TRACELOG.severe(TraceLog.formatException(e1));
                                               }

                                               if (dlg != null)
                                               {
                                                   dlg.setVisible(true);
                                               }
                                             }
                                         });
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
            TRACELOG.severe(TraceLog.formatException(ex));
        }
    }

    /** Setup the edit profile menu  */
    private void setupProfileMenu(JMenu toolsMenu)
    {
        try
        {
            profileMenu = createMenuItem(toolsMenu,
                                         TOOLS_PROFILE_MENU_RESOURCE,
                                         new ActionListener()
                                         {
                                             public void actionPerformed(ActionEvent e)
                                             {
                                                 try
                                                 {
                                                     // The handler receives the frame passed to this menu
                                                     // bar, not UIContext's top component as the heal
                                                     // item uses; only HeadlessException is caught and
                                                     // merely printed.
                                                     SyncProfileHandler handler = new SyncProfileHandler(parent);
                                                     handler.go();
                                                 }
                                                 catch (HeadlessException e1)
                                                 {
                                                     e1.printStackTrace();
                                                 }
                                             }
                                         });
            // Sets the profile item's initial state right after it is assigned; unlike the options
            // setup, this catch only prints to standard output and does not log.
            updateProfileMenu();
        }
        catch (Exception ex)
        {
            ex.printStackTrace(System.out);
        }
    }

    /** Setup the help menu. */
    private void setupHelpMenu()
    {
        JMenu helpMenu = createMenu(HELP_MENU_RESOURCE);

        // If we can map to the internal help system, do it, otherwise show a help unavailable message when selected.
        JMenuItem javaHelpButton = createMenuItem(helpMenu,
                                                  HELP_HELP_MENU_RESOURCE,
                                                  null);
        try
        {
            UIContext services = UIContext.getInstance();
            // The item was created without a listener; it is passed to mapToHelpId with id
            // "agent.main", and if that throws anything, including an Error since Throwable is
            // caught, a listener showing the help-unavailable dialog is attached instead.
            services.mapToHelpId(javaHelpButton, "agent.main");
        } catch (Throwable t) {
            // Show a help unavailable message when this menu item is selected.
            javaHelpButton.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e)
                        {
                            JOptionPane.showMessageDialog(
                                    parent,
                                    UIContext.getInstance().getMessage("help.unavailable"),
                                    UIContext.getInstance().getMessage("help.unavailable.title"),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    });

        }

        // Separates the help item from the About item, whose action calls AgentUtils.aboutAgent.
        helpMenu.addSeparator();

        createMenuItem(helpMenu,
                       HELP_HELP_ABOUT_RESOURCE,
                       new ActionListener()
                       {
                           public void actionPerformed(ActionEvent e)
                           {
                                  // Show the about page
                                  AgentUtils.aboutAgent();
                           }
                       }
                );
    }

    /**
     * Check if this feature is allowed in media mode.  This need to give the admins
     *   a way to run.
     * @param parent the parent component for the dialog if failed.
     * @return true if allowed false otherwise.
     */

    private boolean checkMediaModeAdmin(Component parent)
    {
        // Outside media mode every caller is allowed. In media mode the result is true only when
        // the retrieve service reports the agent service as an admin; a non-admin gets an error
        // dialog and false, and any exception during the check is printed and logged and also
        // yields false, with no dialog.
        if (UIContext.getInstance().isMediaMode())
        {
            try
            {
                if (Services.getInstance().getRetrieveService().isAgentServiceAnAdmin())
                {
                    return true;
                }

                // Grab the information icon
                ImageIcon infoIcon = (ImageIcon) UIManager.getIcon("OptionPane.informationIcon");

                // Clear the description to prevent the dialog from getting a silly key
                infoIcon.setDescription(null);

                // ERROR_MESSAGE type is used, but the explicitly passed information icon replaces
                // the default error icon; the title is the brand's product name.
                JOptionPane.showMessageDialog(parent,
                        UIContext.getInstance().getMessage("heal.unavailable.notadmin"),
                        Brand.getInstance().getProductName(),
                        JOptionPane.ERROR_MESSAGE,
                        infoIcon);

                return false;
            }
            catch (Exception ex)
            {
                ex.printStackTrace(System.out);
                TRACELOG.severe(TraceLog.formatException(ex));
            }

            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Configure the backup now state.
     */
    private void updateBackupNowState()
    {
        // Starts false so a failing registration query leaves the item disabled. For example
        // isBackupEnabled true with AgentUtils.isBusy() true still gives setEnabled(false); only
        // enabled and idle turns it on.
        boolean backupEnabled = false;
        try
        {
            backupEnabled = Services.getInstance().getRegistrationService().isBackupEnabled();
        }
        catch (Exception e)
        {
        }

        // Unlike the Tools items, Backup Now is never hidden here, only disabled.
        backupNowMenu.setEnabled(backupEnabled && !AgentUtils.isBusy());
    }

    /**
     * Configure the heal menu state.
     */
    private void updateHealState()
    {
        boolean healAllowed = false;
        try
        {
            healAllowed = Services.getInstance().getRegistrationService().isHealAllowed();
        }
        catch (Exception e)
        {
        }

        // A disallowed heal, or a registration query that throws, hides the item; when allowed it
        // is shown and enabled only while the agent is not busy.
        if (healAllowed)
        {
            healMenu.setVisible(true);
            healMenu.setEnabled(!AgentUtils.isBusy());
        }
        else
        {
            healMenu.setVisible(false);
        }
    }

    /**
     * Configure the schedule state.
     */
    private void updateScheduleState()
    {
        // Same pattern as heal: hidden when not allowed, otherwise visible and enabled only when
        // not busy.
        if (isScheduleAllowed())
        {
            scheduleMenuItem.setVisible(true);
            scheduleMenuItem.setEnabled(!AgentUtils.isBusy());
        }
        else
        {
            scheduleMenuItem.setVisible(false);
        }
    }

    /**
     * Check if the schedule editing is allowed.
     * @return true if allow false otherwise
     */
    boolean isScheduleAllowed()
    {
        boolean scheduleAllowed = false;
        try
        {
            // Permission is checked first and the schedule type only when permission is granted:
            // permission true with an interval schedule gives false, permission true with a
            // non-interval schedule gives true; an exception from either query leaves false.
            scheduleAllowed = Services.getInstance().getUtilityService().getPermissionSettings().isAllowEditBackupSchedule();

            if (scheduleAllowed)
            {
                // If the schedule is an interval schedule do not allow scheduling
                scheduleAllowed = !Services.getInstance().getBackupService().getBackupSchedule().isInterval();
            }
        }
        catch (Exception e)
        {
        }

        // Media mode overrides both queries and always yields false, so the schedule item never
        // shows in media mode.
        return scheduleAllowed && !UIContext.getInstance().isMediaMode();
    }

    /**
     * Creates a menu and adds it to the menu bar.
     * @param resourceName name to obtain from the message bundle for the menu.
     */
    private JMenu createMenu(String resourceName)
    {
        // Each menu is added to this bar as it is created, which fixes its left-to-right position.
        JMenu menu = UiUtils.createJMenu(resourceName);
        add(menu);
        return menu;
    }

    /**
     * Creates a menu item and associates a action with itself.
     * @param parentMenu parent menu for the menu item.
     * @param resourceName name to obtain from the message bundle for the menu item.
     * @param l listener for when the menu is selected.
     */
    private JMenuItem createMenuItem(JMenu parentMenu,
                                     String resourceName,
                                     ActionListener l)
    {
        JMenuItem menuItem = UiUtils.createJMenuItem(resourceName);
        // A null parentMenu returns an unattached item and a null listener leaves the item without
        // an action; the help item relies on the null-listener case and attaches its listener
        // later only on failure.
        if (parentMenu != null)
            parentMenu.add(menuItem);
        if (l != null)
            menuItem.addActionListener(l);
        return menuItem;
    }

    /** Check if the advanced rules menu is available. */
    private boolean isAdvancedRulesAvailable()
    {
        boolean canEdit = false;
        try
        {
            // If the services are still loading this will throw an exception
            UtilityService utilityService = Services.getInstance().getUtilityService();

            // canEdit stays false when the lookup throws, so the item is hidden rather than the
            // menu-open handler failing.
            canEdit = utilityService.getPermissionSettings().isAllowEditBackupSet();
        }
        catch (Exception e)
        {
        }
        // Requires the backup-set edit permission and not media mode; both must hold for the item
        // to show.
        return canEdit && !UIContext.getInstance().isMediaMode();
    }

    /**
     * Configure the adv rules state.
     */
    private void updateAdvRulesState()
    {
        // Visible only when available, and then enabled only while the agent is not busy.
        if (isAdvancedRulesAvailable())
        {
            advRulesMenu.setVisible(true);
            advRulesMenu.setEnabled(!AgentUtils.isBusy());
        }
        else
        {
            advRulesMenu.setVisible(false);
        }
    }

    /** Check if the options menu is active. */
    private boolean isOptionsMenuAvailable()
    {
        boolean optionsMenuAvailable = false;
        try
        {
            // Either the schedule-edit permission or isEmoLicensed makes options available;
            // short-circuit || skips the EMO query when the first is true. For example schedule
            // editing denied but EMO licensed still shows the item outside media mode.
            if (Services.getInstance().getUtilityService().getPermissionSettings().isAllowEditBackupSchedule()
                    || Services.getInstance().getUtilityService().getEMOSettings().isEmoLicensed())
            {
                optionsMenuAvailable = true;
            }
        }
        catch (Exception e)
        {
        }
        // Media mode always makes the result false regardless of the queries.
        return optionsMenuAvailable && !UIContext.getInstance().isMediaMode();
    }

    /** Configure the options menu item to be available or not. */
    private void updateOptionsMenu()
    {
        // Visible only when available, and then enabled only while the agent is not busy.
        if (isOptionsMenuAvailable())
        {
            optionsMenu.setVisible(true);
            optionsMenu.setEnabled(!AgentUtils.isBusy());
        }
        else
        {
            optionsMenu.setVisible(false);
        }
    }

    /** Configure the edit profile menu item state. */
    private void updateProfileMenu()
    {
        boolean editProfileAllowed = false;
        boolean isLDAP = false;
        try
        {
            // If the services are still loading this will throw an exception
            UtilityService utilService = Services.getInstance().getUtilityService();
            // If getRegistrationInfo throws after isAllowEditProfile returned true,
            // editProfileAllowed stays true and isLDAP stays false, so the item is still shown.
            editProfileAllowed = utilService.isAllowEditProfile();
            isLDAP = utilService.getRegistrationInfo().isLDAP();
        }
        catch (Exception e)
        {
        }

        // Allowed and not LDAP makes the item visible; in media mode it stays visible but
        // disabled, outside media mode it is enabled unless busy. LDAP registration, a denied
        // permission or a failed first query hides it.
        if (editProfileAllowed && !isLDAP)
        {
            profileMenu.setVisible (true);
            if (! UIContext.getInstance().isMediaMode())
            {
                profileMenu.setEnabled(!AgentUtils.isBusy());
            }
            else
            {
                profileMenu.setEnabled(false);
            }
        }
        else
        {
            profileMenu.setVisible(false);
        }
    }

    /**
     * Configure the ManageAccountOnline menu item state.
     */
    private void updateManageAccountOnlineMenu()
    {
        // Availability is decided entirely by AgentUtils, with no media-mode check in this method.
        if (AgentUtils.isManageAccountOnlineMenuAvailable())
        {
            manageAccountOnlineMenuItem.setVisible(true);
            manageAccountOnlineMenuItem.setEnabled(!AgentUtils.isBusy());
        }
        else
        {
            manageAccountOnlineMenuItem.setVisible(false);
        }
    }
}
