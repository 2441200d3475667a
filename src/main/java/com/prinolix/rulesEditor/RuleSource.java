package com.prinolix.rulesEditor;

import com.prinolix.rulesEditor.ui.RuleEditorUI;

/**
 * Where a rule comes from; the code is what RuleInfo keeps and the rules XML holds. Labels are
 * looked up when the enum class initializes, as in Category.
 */
public enum RuleSource {
    CUSTOM              (0, RuleEditorUI.getLabel("rules.editor.source.custom")),
    ADVANCED_RULES      (1, RuleEditorUI.getLabel("rules.editor.source.advanced")),
    BUILT_IN_LIBRARY    (2, RuleEditorUI.getLabel("rules.editor.source.library"));

    private final int m_source;
    private final String m_sourceString;

    private RuleSource(int source, String text) {
        m_source = source;
        m_sourceString = text;
    }

    public int getSource() {
        return m_source;
    }

    @Override
    public String toString() {
        return m_sourceString;
    }
}
