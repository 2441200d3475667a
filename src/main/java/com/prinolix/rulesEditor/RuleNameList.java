package com.prinolix.rulesEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out rule names that are not yet taken, compared ignoring case as the rule panels'
 * isRuleNameExist does. Names handed out count as taken, so rules added in one go get distinct
 * names.
 */
public class RuleNameList {

    private final List<String> m_names = new ArrayList<String>();

    public RuleNameList(List<RuleInfo> ruleInfoList) {
        for (RuleInfo ruleInfo: ruleInfoList) {
            m_names.add(ruleInfo.getRuleName());
        }
    }

    /**
     * Returns ruleName when it is free, otherwise the name numbered with the first free number
     * from 2 on: "Docs" gives "Docs (2)", then "Docs (3)"; "Docs (2)" gives "Docs (3)".
     */
    public String getNextRuleName(String ruleName) {
        String name = ruleName;
        if (isTaken(name)) {
            String baseName = ruleName.replaceFirst(" \\(\\d+\\)$", "");
            int number = 2;
            do {
                name = baseName + " (" + number++ + ")";
            } while (isTaken(name));
        }
        m_names.add(name);
        return name;
    }

    private boolean isTaken(String name) {
        for (String taken: m_names) {
            if (taken.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
