package com.prinolix.rulesEditor;

/**
 * The skip-drive rule: the letters of the drives left out of the backup, comma-joined as
 * RulesLocalDriveInfoArray writes and reads them, e.g. "C,E" ("" for none).
 */
public class SkipRuleInfo {

    private final String m_drives;

    public SkipRuleInfo(String drives) {
        m_drives = drives;
    }

    @Override
    public String toString() {
        return m_drives;
    }
}
