/*
 * Builds the Mac-styled rules list: a table of rules over a details area in a vertical split pane,
 * with a strip of image buttons and a gear drop-down menu under the table. The constructor hands
 * the mode to the base class and then runs init, which builds the table, wires listeners and lays
 * out the buttons for the current panel mode. Each button and menu item calls a base-class
 * operation such as onButtonNew, removeSelectedRows, onEditRule, copy or paste. The overridden
 * setButtonsEnabled copies the base class's bEnableAction flags onto both the buttons and the menu
 * items, so a button and the menu item that shares its action always agree. A double-click on a
 * selected row edits it, but only while the Edit menu item is enabled.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.UIStyle;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

@SuppressWarnings("serial")
public class MacRulesListPanel extends RulesListPanelBase implements MouseListener
{       
    /**
     * Static gear icons, loaded once when the class is initialised, with the platform directory in
     * each path; the gear menu shows them as its normal, pressed and disabled states.
     */
    public static final Icon gearNormalIcon = UIContext.getInstance().getIcon("buttons/"+UIContext.PROPERTY_PLATFORM_DIRECTORY+"gear_normal.png");
    public static final Icon gearPressedIcon = UIContext.getInstance().getIcon("buttons/" +UIContext.PROPERTY_PLATFORM_DIRECTORY+"gear_pressed.png");
    public static final Icon gearInactiveIcon = UIContext.getInstance().getIcon("buttons/" +UIContext.PROPERTY_PLATFORM_DIRECTORY+"gear_inactive.png");
    
    /**
     * The menu items are fields because setButtonsEnabled toggles them later; in non-user modes
     * only Copy and Select All are put in the menu, yet every item is still enabled or disabled.
     */
    private final JMenuItem menuNewRule    = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.new.rule");
    private final JMenuItem menuEditRule    = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.edit.rule");
    private final JMenuItem menuDeleteRule = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.delete.rule");
    private final JMenuItem menuCutRule    = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.cut.rule");
    private final JMenuItem menuCopyRule   = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.copy.rule");
    private final JMenuItem menuPasteRule = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.paste.rule");
    private final JMenuItem menuDuplicateRule    = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.duplicate.rule");
    private final JMenuItem menuSelectAllRules = UiUtils.createJMenuItemFromBundle(UIContext.RULES_EDITOR_BUNDLE, "rule.editor.menu.select.all.rule");
    private Color bkColor;
    
    /**
     * Each button takes three image names: normal, pressed and inactive. Only USER_RULE mode adds
     * these buttons to the panel; in other modes they still exist and setButtonsEnabled still sets
     * them.
     */
    private final MacRulesActionButton m_buttonNew = new MacRulesActionButton("plus_sign_normal.png", "plus_sign_pressed.png", "plus_sign_inactive.png");
    private final MacRulesActionButton m_buttonRemove = new MacRulesActionButton("minus_sign_normal.png", "minus_sign_pressed.png", "minus_sign_inactive.png");
    private final MacRulesActionButton m_buttonEdit = new MacRulesActionButton("edit_sign_normal.png", "edit_sign_pressed.png", "edit_sign_inactive.png");
    private final MacRulesActionButton m_buttonUp = new MacRulesActionButton("move_rule_up_normal.png", "move_rule_up_pressed.png", "move_rule_up_inactive.png");
    private final MacRulesActionButton m_buttonDown = new MacRulesActionButton("move_rule_down_normal.png", "move_rule_down_pressed.png", "move_rule_down_inactive.png");
    
    public MacRulesListPanel(MainPanel mainPanel, PanelMode panelMode)
    {
        // The base constructor runs first, so mPanelMode and the other inherited fields that init
        // reads are in place before init runs.
        super(mainPanel, panelMode);
        init();
    }
    
    private void init()
    {
        // Must come first, because the details area and the listeners below all use
        // m_rulesListTable.
        setupTable();
        
        // The details area gets the table itself and appears under it in the split pane.
        m_rulesDetails = new RuleDetailsArea(m_rulesListTable);

        // Only vertical scrolling is offered; the horizontal bar is suppressed.
        JScrollPane rulesDetailedScroller = new JScrollPane(m_rulesDetails, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        rulesDetailedScroller.setAlignmentX(Component.LEFT_ALIGNMENT);
    
        // The panel is both the selection listener and the mouse listener; clicks reach
        // mouseClicked below, which handles double-click editing.
        m_rulesListTable.getSelectionModel().addListSelectionListener(this);
        m_rulesListTable.addMouseListener(this);
        
        JScrollPane scrollTablePane = new JScrollPane();
        // Adding the table to the viewport makes it the scrolled view.
        scrollTablePane.getViewport().add(m_rulesListTable);

        // Fills mButtonsPanel before it is placed at the bottom of the list panel below.
        setupActionButtonsPanel();            
        JPanel rulesListPanel = new JPanel();
        
        if (UIStyle.isMac())
        {
            // Transparent on Mac so the parent background shows through around the table and
            // buttons.
            rulesListPanel.setOpaque(false);                   
        }
        rulesListPanel.setLayout(new BorderLayout());
        rulesListPanel.add(mButtonsPanel, BorderLayout.SOUTH);
        rulesListPanel.add(scrollTablePane, BorderLayout.CENTER);

        // The table and its buttons go in the top half and the details area in the bottom half.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, rulesListPanel, rulesDetailedScroller);
        splitPane.setResizeWeight(0.6); // the rules table on top gets most of the extra space
        
        // An empty border removes the split pane's default outline.
        splitPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                    
        setLayout(new BorderLayout());
        // The header panel from the base class sits above the split pane.
        add(getTopTextPanel(), BorderLayout.NORTH);                
        add(splitPane, BorderLayout.CENTER);

    }

    private void setupActionButtonsPanel()
    {
        // Listeners are attached once here; the gear menu is built before the layout because both
        // branches below place it.
        setButtonsListeners();
        JMenuBar menuBar = setupGearMenuButton();

        mButtonsPanel.setOpaque(false);
        mButtonsPanel.setLayout( new BorderLayout() );
        
        // Only USER_RULE mode gets the full button set; every other mode shows just the gear menu.
        if (mPanelMode == RulesListPanelBase.PanelMode.USER_RULE)
        {
            JPanel leftButtonsPanel = new JPanel();
            FlowLayout flowLayoutLeft = new FlowLayout(FlowLayout.LEFT);
            // A zero horizontal gap lets the image buttons sit flush against each other.
            flowLayoutLeft.setHgap(0);
            leftButtonsPanel.setLayout(flowLayoutLeft);
            
            // left hand side.
            leftButtonsPanel.add(m_buttonNew);
            leftButtonsPanel.add(m_buttonRemove);
            leftButtonsPanel.add(m_buttonEdit);

            
            m_buttonRemove.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.remove.tooltip") );
            m_buttonNew.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.new.tooltip") );
            m_buttonEdit.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.edit.tooltip") );
            
            // The gear menu sits in the same left-hand row, after the New, Remove and Edit
            // buttons.
            leftButtonsPanel.add(menuBar); 
            
            // Right hand side.
            FlowLayout flowLayoutRight = new FlowLayout(FlowLayout.RIGHT);
            flowLayoutRight.setHgap(0);
            JPanel rightButtonsPanel = new JPanel();
            rightButtonsPanel.setLayout(flowLayoutRight);
            // Down is added before Up, so Up ends up at the far right edge.
            rightButtonsPanel.add(m_buttonDown);
            rightButtonsPanel.add(m_buttonUp);

            m_buttonUp.setMetaAccelerator(KeyEvent.VK_UP);
            m_buttonDown.setMetaAccelerator(KeyEvent.VK_DOWN);

            m_buttonUp.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.up.tooltip") );
            m_buttonDown.setToolTipText( RuleEditorUI.getLabel("rules.editor.button.down.tooltip") );
                        
            mButtonsPanel.add(leftButtonsPanel, BorderLayout.WEST);
            mButtonsPanel.add(rightButtonsPanel, BorderLayout.EAST);
            
        }
        else
        {
            // Non-user modes show only the gear menu, which createMenu limits to Copy and Select
            // All.
            JPanel leftButtonsPanel = new JPanel();
            FlowLayout flowLayoutLeft = new FlowLayout(FlowLayout.LEFT);
            flowLayoutLeft.setHgap(0);
            leftButtonsPanel.setLayout(flowLayoutLeft);
            leftButtonsPanel.add(menuBar);            
            mButtonsPanel.add(leftButtonsPanel, BorderLayout.WEST);            
        }
    }
    
    @Override
    protected void setButtonsEnabled()
    {
        // The base implementation runs first; after it, the inherited flags are copied onto the
        // widgets.
        super.setButtonsEnabled();
        
        m_buttonUp.setEnabled(bEnableActionUp);
        m_buttonDown.setEnabled(bEnableActionDown);
        m_buttonNew.setEnabled(bEnableActionNew);
        m_buttonRemove.setEnabled(bEnableActionRemove);
        m_buttonEdit.setEnabled(bEnableActionEdit);
        // Delete shares the remove flag with the minus button, and Edit shares the edit flag that
        // mouseClicked checks.
        menuNewRule.setEnabled(bEnableActionNew);
        menuCutRule.setEnabled(bEnableActionCut);
        menuCopyRule.setEnabled(bEnableActionCopy);
        menuPasteRule.setEnabled(bEnableActionPaste);
        menuDeleteRule.setEnabled(bEnableActionRemove);
        menuEditRule.setEnabled(bEnableActionEdit);
        menuSelectAllRules.setEnabled(bEnableActionSelectAll);
        menuDuplicateRule.setEnabled(bEnableActionDuplicate);
    }
    
    private JMenuBar setupGearMenuButton()
    {

        // A JMenu can only be shown inside a menu bar, so the gear is wrapped in a bar of its own
        // with no text, only the icon.
        JMenuBar menuBar = new JMenuBar();
        menuBar.setOpaque(false);
      
        JMenu menu = new JMenu();
        createMenu(menu);
        menu.setBorder(BorderFactory.createEmptyBorder());
        menu.setOpaque(false);
        menu.setIcon(gearNormalIcon);
        menu.setPressedIcon(gearPressedIcon);
        menu.setDisabledIcon(gearInactiveIcon);
        
        // setPressedIcon alone does not keep the gear pressed while the popup is open. The
        // listener shows the pressed icon on selection and restores the normal icon on
        // deselection.
        menu.addMenuListener(new MenuListener()
        {
            public void menuCanceled(MenuEvent e)
            {
            }

            public void menuDeselected(MenuEvent e)
            {
               ((JMenu)e.getSource()).setIcon(gearNormalIcon);
            }

            public void menuSelected(MenuEvent e)
            {
                ((JMenu)e.getSource()).setIcon(gearPressedIcon);
            }            
        });
        
        menuBar.add(menu);     
        menuBar.setBorder(BorderFactory.createEmptyBorder());
        return menuBar;
    }
    
    /**
     * Each action is registered once. The matching buttons and menu items call the same base
     * methods, so both routes behave the same way.
     */
    private void setButtonsListeners()
    {
        m_buttonUp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onButtonUp();   
            }
        });
        
        m_buttonDown.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onButtonDown();   
            }
        });
        
        m_buttonNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onButtonNew();   
            }
        });
        
        menuNewRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onButtonNew();   
            }
        });
        
        m_buttonRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeSelectedRows();   
            }
        });
        
        menuDeleteRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeSelectedRows();   
            }
        });
        
        m_buttonEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onEditRule();
            }
        });
        
        menuEditRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onEditRule();  
            }
        });
        
        menuCutRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cut copies before removing; in the reverse order the selected rows would be gone
                // before copy could read them.
                copy();
                removeSelectedRows();
                
            }
        });
        
        menuCopyRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                copy();   
            }
        });
        
        menuPasteRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                paste();   
            }
        });
        
        menuSelectAllRules.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Select All acts on the table directly rather than through a base-class method.
                m_rulesListTable.selectAll();   
            }
        });
        
        menuDuplicateRule.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Duplicate reuses copy followed by paste, so it goes through the same path as the
                // separate Copy and Paste items.
                copy();
                paste();
            }
        });

    }
    
    private void createMenu(JMenu menu)
    {
        Font font = menu.getFont();
        // The menu items use a font two points smaller than the menu's current font; for example,
        // a 13-point menu font gives 11-point items.
        Font newFont = font.deriveFont((float)(font.getSize2D() - 2.0));
        menuNewRule.setFont(newFont);
        menuEditRule.setFont(newFont);
        menuDeleteRule.setFont(newFont);
        menuCutRule.setFont(newFont);                
        menuCopyRule.setFont(newFont);
        menuPasteRule.setFont(newFont);
        menuDuplicateRule.setFont(newFont);
        menuSelectAllRules.setFont(newFont);
        
        // USER_RULE mode gets the full menu with a separator before the clipboard group. All admin
        // modes, locked or not and read-only or not, fall through to default and get Copy and
        // Select All only.
        switch (mPanelMode)
        {
            case USER_RULE:
                menu.add(menuNewRule);
                menu.add(menuEditRule);
                menu.add(menuDeleteRule);
                menu.add(new JSeparator());
                menu.add(menuCutRule);                
                menu.add(menuCopyRule);
                menu.add(menuPasteRule);
                menu.add(menuDuplicateRule);
                menu.add(menuSelectAllRules);
                break;
                
            case LOCKED_ADMIN_RULE:
            case LOCKED_ADMIN_RULE_READ_ONLY:
            case UNLOCKED_ADMIN_RULE:
            case UNLOCKED_ADMIN_RULE_READ_ONLY:
            default:
                menu.add(menuCopyRule);
                menu.add(menuSelectAllRules);
                break;
        }
        
        
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
        
        // Only clicks on the table count. The click count must be exactly 2, so a third rapid
        // click (count 3) does not edit again.
        if (e.getSource() == m_rulesListTable)
        {
            if (e.getClickCount() == 2)
            {
                // only when a row is selected.
                if (m_rulesListTable.getSelectedRow() != -1)
                {
                    // The Edit menu item's enabled state mirrors bEnableActionEdit from
                    // setButtonsEnabled, so a double-click obeys the same rule as the Edit button.
                    if (menuEditRule.isEnabled())
                    {
                        onEditRule();
                    }
                }
            }
        }   
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e)
    {
    }
    
    
};
