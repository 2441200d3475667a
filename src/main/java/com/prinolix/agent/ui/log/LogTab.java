package com.prinolix.agent.ui.log;

import com.prinolix.agent.ui.CustomTabbedPane;
import com.prinolix.agent.ui.HeaderGraphicPanel;
import com.prinolix.agent.ui.Tab;
import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;

import javax.swing.Icon;

/**
 * Tab holding the log list under a header panel.
 */
public class LogTab extends Tab {
    private LogContainer m_logContainer;

    public LogTab(final CustomTabbedPane tabPane) {
        super(tabPane);

        setFocusable(true);
        getAccessibleContext().setAccessibleName(UIContext.getInstance().getLabel("logs"));

        // The container starts empty here and is filled when the tab is selected.
        m_logContainer = new LogContainer(new BorderLayout(5, 5), true);
        add(new HeaderGraphicPanel(getLabel()), BorderLayout.NORTH);
        add(m_logContainer);
    }

    public String getLabel() {
        return UIContext.getInstance().getLabel("logs");
    }

    /**
     * Returns the icon for the tab.
     * @return the icon for the tab
     */
    public Icon getIcon() {
        return UIContext.getInstance().getIcon("tabs/tab_history.png");
    }

    /**
     * This function is called when the tab is selected.
     * @return true if the tab can be selected
     */
    public boolean onSelected() {
        // Logs are reloaded on every selection so the list reflects the current state; selection
        // is never refused.
        m_logContainer.loadLogs();
        return true;
    }
}
