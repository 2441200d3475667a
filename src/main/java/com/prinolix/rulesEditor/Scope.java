package com.prinolix.rulesEditor;

import com.prinolix.rulesEditor.ui.RuleEditorUI;

/**
 * Whether a rule looks in its folder only or in the folder and all its subfolders; the id is
 * RuleInfo's recursive value. Labels are looked up when the enum class initializes, as in
 * Category.
 */
public enum Scope {
    FOLDER_ONLY             (0, RuleEditorUI.getLabel("rules.editor.scope.folder.only")),
    FOLDER_AND_SUBFOLDERS   (1, RuleEditorUI.getLabel("rules.editor.scope.folder.and.subfolders"));

    private final int m_id;
    private final String m_scopeString;

    private Scope(int id, String text) {
        m_id = id;
        m_scopeString = text;
    }

    /**
     * Unknown ids map to FOLDER_AND_SUBFOLDERS, the scope of a new rule.
     */
    public static Scope getScopeById(int id) {
        for (Scope scope: Scope.values()) {
            if (scope.m_id == id) {
                return scope;
            }
        }
        return FOLDER_AND_SUBFOLDERS;
    }

    public int getId() {
        return m_id;
    }

    @Override
    public String toString() {
        return m_scopeString;
    }
}
