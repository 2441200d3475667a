/*
 * Holds the folder and file name of one table row, joins them into a full path, and shows only the
 * folder as its text.
 */
package com.prinolix.agent.ui.heal;

import java.io.File;

class FolderData {
    public final String folder;
    public final String filename;

    public FolderData(String folder, String filename) {
        this.folder = folder;
        this.filename = filename;
    }

    public String getFullPath() {
        // A separator is added only when the folder lacks a trailing one, so on Unix both "/tmp"
        // and "/tmp/" with "a.txt" give "/tmp/a.txt".
        StringBuffer fullpath = new StringBuffer(folder);
        if (!folder.endsWith(File.separator))
            fullpath.append(File.separatorChar);
        fullpath.append(filename);
        return fullpath.toString();
    }

    public String toString() {
        return folder;
    }
}
