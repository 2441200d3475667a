package com.prinolix.agent.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one file extension. Folders are always shown so the user can browse.
 */
public class AbstractFileFilter extends FileFilter
{
    private final String m_extension;

    private final String m_description;

    /**
     * @param extension the extension without the dot, e.g. "xml"
     * @param description the text the file chooser shows for this filter
     */
    public AbstractFileFilter(String extension, String description)
    {
        m_extension = extension;
        m_description = description;
    }

    @Override
    public boolean accept(File f)
    {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + m_extension.toLowerCase());
    }

    @Override
    public String getDescription()
    {
        return m_description;
    }

    /**
     * @return the extension of this filter, without the dot
     */
    public String getFileFilter()
    {
        return m_extension;
    }
}
