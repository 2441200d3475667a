package com.prinolix.rulesEditor;

import com.prinolix.util.BasicTableDataRow;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The rules the agent service holds (admin rules or user rules), read from and written back to
 * the service's rules XML:
 * <pre>
 * &lt;Rules&gt;
 *   &lt;LockedRules&gt;
 *     &lt;Rule category="1" source="2" recursive="1" matchStrategy="1"&gt;
 *       &lt;Name&gt;&lt;![CDATA[Documents]]&gt;&lt;/Name&gt;
 *       &lt;Folder&gt;&lt;![CDATA[$(@Personal)]]&gt;&lt;/Folder&gt;
 *       &lt;FileName&gt;&lt;![CDATA[*]]&gt;&lt;/FileName&gt;
 *       &lt;Extensions&gt;&lt;![CDATA[doc,txt]]&gt;&lt;/Extensions&gt;
 *       &lt;TypeCreator&gt;&lt;![CDATA[TEXT/ttxt]]&gt;&lt;/TypeCreator&gt;
 *     &lt;/Rule&gt;
 *   &lt;/LockedRules&gt;
 *   &lt;UnlockedRules&gt; ...Rule elements... &lt;/UnlockedRules&gt;
 *   &lt;SkipDrives&gt;&lt;![CDATA[C,E]]&gt;&lt;/SkipDrives&gt;
 * &lt;/Rules&gt;
 * </pre>
 * A rule's attributes are its Category id, RuleSource code, Scope id (0 folder only, 1 with
 * subfolders) and MatchStrategy ordinal; its texts are CDATA (so a rule name may not hold "]]&gt;",
 * see RuleValidator). The list a rule is in is its lock. SkipDrives holds the comma-joined drive
 * letters of the skip-drive rule. matchStrategy and TypeCreator are Mac-only: toXml(true) writes
 * them, toXml(false) leaves them out. When reading, each list, SkipDrives, matchStrategy and the
 * rule's text elements may be missing (the RuleInfo defaults then apply).
 */
public class Rules {

    private List<RuleInfo> m_lockedRules = new ArrayList<RuleInfo>();
    private List<RuleInfo> m_unlockedRules = new ArrayList<RuleInfo>();
    private SkipRuleInfo m_skipRule = new SkipRuleInfo("");

    /**
     * Replaces the rules held with those of rulesXml.
     */
    public void parseRules(String rulesXml) throws XmlException {
        Element root = XmlUtils.getDocumentRoot(rulesXml);
        XmlUtils.ensureValidElement(root, "Rules");

        List<RuleInfo> lockedRules = new ArrayList<RuleInfo>();
        List<RuleInfo> unlockedRules = new ArrayList<RuleInfo>();
        SkipRuleInfo skipRule = new SkipRuleInfo("");

        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (child.getNodeName().equals("LockedRules")) {
                parseRuleList(child, RuleInfo.RuleLock.LOCKED, lockedRules);
            } else if (child.getNodeName().equals("UnlockedRules")) {
                parseRuleList(child, RuleInfo.RuleLock.UNLOCKED, unlockedRules);
            } else if (child.getNodeName().equals("SkipDrives")) {
                skipRule = new SkipRuleInfo(XmlUtils.getRequiredNode(child, "SkipDrives"));
            }
        }

        m_lockedRules = lockedRules;
        m_unlockedRules = unlockedRules;
        m_skipRule = skipRule;
    }

    private static void parseRuleList(Node list, RuleInfo.RuleLock lock, List<RuleInfo> rules)
            throws XmlException {
        NodeList children = list.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            XmlUtils.ensureValidElement(child, "Rule");
            rules.add(parseRule((Element) child, lock));
        }
    }

    private static RuleInfo parseRule(Element element, RuleInfo.RuleLock lock) throws XmlException {
        RuleInfo ruleInfo = new RuleInfo();
        ruleInfo.setLocked(lock);
        ruleInfo.setFileType(XmlUtils.getRequiredIntAttribute(element, "category"));
        ruleInfo.setRuleSource(XmlUtils.getRequiredIntAttribute(element, "source"));
        ruleInfo.setRecursive(XmlUtils.getRequiredIntAttribute(element, "recursive"));
        if (element.hasAttribute("matchStrategy")) {
            ruleInfo.setMatchStrategy(XmlUtils.getRequiredIntAttribute(element, "matchStrategy"));
        }

        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String name = child.getNodeName();
            String value = XmlUtils.getRequiredNode(child, name);
            if (name.equals("Name")) {
                ruleInfo.setRuleName(value);
            } else if (name.equals("Folder")) {
                ruleInfo.setFolder(value);
            } else if (name.equals("FileName")) {
                ruleInfo.setFileName(value);
            } else if (name.equals("Extensions")) {
                ruleInfo.setExtension(value);
            } else if (name.equals("TypeCreator")) {
                ruleInfo.setFileTypeCreator(value);
            }
        }
        return ruleInfo;
    }

    /**
     * @param isMac true for the Mac form, which adds each rule's match strategy and type/creator
     */
    public String toXml(boolean isMac) {
        StringBuffer xml = new StringBuffer("<Rules>");
        xml.append("<LockedRules>");
        appendRules(xml, m_lockedRules, isMac);
        xml.append("</LockedRules>");
        xml.append("<UnlockedRules>");
        appendRules(xml, m_unlockedRules, isMac);
        xml.append("</UnlockedRules>");
        xml.append(XmlUtils.formXmlString("SkipDrives", m_skipRule.toString(), true));
        xml.append("</Rules>");
        return xml.toString();
    }

    private static void appendRules(StringBuffer xml, List<RuleInfo> rules, boolean isMac) {
        for (RuleInfo ruleInfo : rules) {
            xml.append("<Rule category=\"").append(ruleInfo.getFileType())
               .append("\" source=\"").append(ruleInfo.getRuleSource())
               .append("\" recursive=\"").append(ruleInfo.getRecursive()).append('"');
            if (isMac) {
                xml.append(" matchStrategy=\"").append(ruleInfo.getMatchStrategy()).append('"');
            }
            xml.append('>');
            xml.append(XmlUtils.formXmlString("Name", ruleInfo.getRuleName(), true));
            xml.append(XmlUtils.formXmlString("Folder", ruleInfo.getFolder(), true));
            xml.append(XmlUtils.formXmlString("FileName", ruleInfo.getFileName(), true));
            xml.append(XmlUtils.formXmlString("Extensions", ruleInfo.getExtension(), true));
            if (isMac) {
                xml.append(XmlUtils.formXmlString("TypeCreator", ruleInfo.getTypeCreator(), true));
            }
            xml.append("</Rule>");
        }
    }

    /**
     * One table row per rule: the rule itself (shown as its category icon), its category, name
     * and source.
     */
    public static List<BasicTableDataRow> getDataRowList(List<RuleInfo> rules) {
        List<BasicTableDataRow> rows = new ArrayList<BasicTableDataRow>();
        for (RuleInfo ruleInfo : rules) {
            rows.add(new BasicTableDataRow(new Object[] {ruleInfo, ruleInfo.getCategory(),
                                                         ruleInfo.getRuleName(), ruleInfo.getSource()}));
        }
        return rows;
    }

    public List<RuleInfo> get_lockedRules() {
        return m_lockedRules;
    }

    public List<RuleInfo> get_unlockedRules() {
        return m_unlockedRules;
    }

    /**
     * @return the skip-drive rule, empty ("") when the XML has none
     */
    public SkipRuleInfo get_skip_rule() {
        return m_skipRule;
    }

    public void setLockedRules(List<RuleInfo> rules) {
        m_lockedRules = rules;
    }

    public void setUnlockedRules(List<RuleInfo> rules) {
        m_unlockedRules = rules;
    }

    public void setSkipRule(SkipRuleInfo skipRule) {
        m_skipRule = skipRule;
    }
}
