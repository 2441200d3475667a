package com.prinolix.rulesEditor;

import java.awt.Dimension;
import java.io.Serializable;

/**
 * One backup rule: its category (Category id), name and source code (RuleSource), and what it
 * matches: files named fileName with one of the comma-separated extensions (or, on the Mac, of
 * the comma-separated type/creator pairs, as matchStrategy says) in folder, with or without its
 * subfolders (Scope id).
 */
public class RuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The ordinal is what is stored, so the order must not change.
     */
    public enum MatchStrategy {
        IGNORE_MATCH,
        MATCH_EXTENSION_ONLY,
        MATCH_TYPE_CREATOR_ONLY,
        MATCH_EXTENSION_OR_TYPE_CREATOR
    }

    public enum RuleLock {
        LOCKED,
        UNLOCKED
    }

    /**
     * The category icons are 16x16.
     */
    private static final Dimension ICON_SIZE = new Dimension(16, 16);

    // The defaults are Category.USER_CREATE_DATA and Scope.FOLDER_AND_SUBFOLDERS, written as their
    // ids so that a RuleInfo can be made without loading those enums' labels and icons.
    private int m_fileType = 1;
    private String m_ruleName = "";
    private String m_folder = "";
    private int m_recursive = 1;
    private String m_fileName = "*";
    private String m_extension = "";
    private String m_typeCreator = "";
    private int m_matchStrategy = MatchStrategy.MATCH_EXTENSION_ONLY.ordinal();
    private RuleLock m_lock = RuleLock.UNLOCKED;
    private int m_ruleSource;

    /**
     * An empty user-data rule for all files ("*") of a folder still to be given, with its
     * subfolders, matched by extension.
     */
    public RuleInfo() {
    }

    public RuleInfo(RuleInfo ruleInfo) {
        setRuleInfo(ruleInfo);
    }

    public static RuleInfo createDefaultRuleInfo(RuleSource source, RuleLock lock) {
        RuleInfo ruleInfo = new RuleInfo();
        ruleInfo.setRuleSource(source.getSource());
        ruleInfo.setLocked(lock);
        return ruleInfo;
    }

    public static Dimension getIconSize() {
        return ICON_SIZE;
    }

    public void setRuleInfo(RuleInfo ruleInfo) {
        m_fileType = ruleInfo.m_fileType;
        m_ruleName = ruleInfo.m_ruleName;
        m_folder = ruleInfo.m_folder;
        m_recursive = ruleInfo.m_recursive;
        m_fileName = ruleInfo.m_fileName;
        m_extension = ruleInfo.m_extension;
        m_typeCreator = ruleInfo.m_typeCreator;
        m_matchStrategy = ruleInfo.m_matchStrategy;
        m_lock = ruleInfo.m_lock;
        m_ruleSource = ruleInfo.m_ruleSource;
    }

    /**
     * @return the category's label
     */
    public String getCategory() {
        return Category.getDataTypeAsString(m_fileType);
    }

    public int getFileType() {
        return m_fileType;
    }

    public void setFileType(Category category) {
        m_fileType = category.getDataType();
    }

    /**
     * Takes the Category id as Rules reads it, without loading Category.
     */
    void setFileType(int fileType) {
        m_fileType = fileType;
    }

    public String getRuleName() {
        return m_ruleName;
    }

    public void setRuleName(String ruleName) {
        m_ruleName = ruleName;
    }

    /**
     * @return the source's label
     */
    public String getSource() {
        for (RuleSource source: RuleSource.values()) {
            if (source.getSource() == m_ruleSource) {
                return source.toString();
            }
        }
        return "";
    }

    public int getRuleSource() {
        return m_ruleSource;
    }

    public void setRuleSource(int ruleSource) {
        m_ruleSource = ruleSource;
    }

    public int getRecursive() {
        return m_recursive;
    }

    public void setRecursive(Scope scope) {
        m_recursive = scope.getId();
    }

    /**
     * Takes the Scope id as Rules reads it, without loading Scope.
     */
    void setRecursive(int recursive) {
        m_recursive = recursive;
    }

    public String getRecursiveAsString() {
        return Scope.getScopeById(m_recursive).toString();
    }

    public String getFolder() {
        return m_folder;
    }

    public void setFolder(String folder) {
        m_folder = folder;
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public String getExtension() {
        return m_extension;
    }

    public void setExtension(String extension) {
        m_extension = extension;
    }

    public String getTypeCreator() {
        return m_typeCreator;
    }

    public void setFileTypeCreator(String typeCreator) {
        m_typeCreator = typeCreator;
    }

    /**
     * @return a MatchStrategy ordinal
     */
    public int getMatchStrategy() {
        return m_matchStrategy;
    }

    public void setMatchStrategy(int matchStrategy) {
        m_matchStrategy = matchStrategy;
    }

    public void setLocked(RuleLock lock) {
        m_lock = lock;
    }
}
