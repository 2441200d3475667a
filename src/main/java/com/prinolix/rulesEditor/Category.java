/*
 * Maps numeric rule data types to a display label and icon, both resolved once when the enum's
 * constants are built. The id-based helpers go through getCategoryById, so they share its
 * fallback.
 */
package com.prinolix.rulesEditor;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.rulesEditor.ui.RuleEditorUI;

import javax.swing.Icon;

public enum Category {
    /**
     * Labels and icons are fetched during enum class initialization, so RuleEditorUI and UIContext
     * must be usable before Category is first touched.
     */
    USER_CREATE_DATA        (1, RuleEditorUI.getLabel("rules.editor.category.user.data"),           UIContext.getInstance().getIcon("rules/user_rule.png")),
    APPLICATION_DATA        (2, RuleEditorUI.getLabel("rules.editor.category.applicarion.data"),    UIContext.getInstance().getIcon("rules/application_rule.png")),
    EXCLUSIONS              (3, RuleEditorUI.getLabel("rules.editor.category.exclusions"),          UIContext.getInstance().getIcon("rules/exclude_rule.png"));
    
    private final int m_dataType;
    private final String m_dataTypeString;
    private final Icon m_dataTypeIcon;
    
    private Category(int dataType, String text, Icon icon) {
        m_dataType = dataType;
        m_dataTypeString = text;
        m_dataTypeIcon = icon;
    }
    
    public static String getDataTypeAsString(int dataType) {
        return getCategoryById(dataType).toString();
    }

    public static Icon getDataTypeAsIcon(int dataType) {
        return getCategoryById(dataType).getIcon();
    }
    
    /**
     * Linear scan over values(). An unknown id such as 0 or 7 yields USER_CREATE_DATA rather than
     * null, so callers never receive null from this lookup.
     */
    public static Category getCategoryById(int dataType) {
        for (Category category: Category.values()) {
            if (category.m_dataType == dataType) {
                return category;
            }
        }
        return USER_CREATE_DATA;
    }
    
    public int getDataType() {
        return m_dataType;
    }
    
    /**
     * Returns the label, not the constant name, which is what getDataTypeAsString hands back.
     */
    @Override
    public String toString() {
        return m_dataTypeString;
    }
    
    public Icon getIcon() {
        return m_dataTypeIcon;
    }
}
