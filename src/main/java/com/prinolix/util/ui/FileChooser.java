/*
 * Shows a modal open-file, open-directory or save dialog and keeps the file the user picks. When
 * UIStyle.isMac() is true it uses the AWT FileDialog, and otherwise a JFileChooser. A caller sets
 * a title in the constructor and can set a default selection, then calls one show method, which
 * blocks until the dialog closes. Each show method returns true only when the user confirms, and
 * only then replaces selectedFile. After a cancel, getSelectedFile therefore still returns the
 * earlier choice, or null.
 */
package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIStyle;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * The FileChooser is an abstract that Java does not natively provide. The Mac OS X
 * FileDialog is a platform specific dialog that is much more useful for providing
 * feedback and visual cues to users, it is here wrapped so that the usage is totally abstracted.
 */
public class FileChooser {

    private File selectedFile = null;
    /**
     * On the FileDialog path this is cast to Frame, so there it must be a Frame or null, or a
     * ClassCastException is thrown.
     */
    private Component parentComponent;

    /**
     * Used as the dialog title exactly as given, and null when the one-argument constructor is
     * used.
     */
    private String titleString;
    /**
     * A path string. FileDialog gets it split into parent directory and name, e.g.
     * "/data/report.txt" becomes "/data" and "report.txt". JFileChooser takes it whole as its
     * starting directory, where null means the default directory.
     */
    private String defaultSelection = null;

    public FileChooser(Component parent) {
        parentComponent = parent;
    }

    public FileChooser(Component parent, String titleId) {
        parentComponent = parent;
        titleString = titleId;
    }

    public boolean showOpenFileDialog() {
        if (UIStyle.isMac()) {
            FileDialog fd = new FileDialog((Frame) parentComponent, titleString, FileDialog.LOAD);
            if(defaultSelection != null) {
                File def = new File(defaultSelection);
                fd.setDirectory(def.getParent());
                fd.setFile(def.getName());
            }

            fd.setVisible(true);
            // FileDialog returns a null file when the user cancels. A confirmed pick joins
            // directory and name into one File.
            String pathName = fd.getDirectory();
            String fileName = fd.getFile();
            if (pathName != null && fileName != null) {
                selectedFile = new File(pathName, fileName);
                return true;
            }
        }
        else {
            JFileChooser fc = new JFileChooser(defaultSelection);
            fc.setDialogTitle(titleString);
            // showOpenDialog blocks until the chooser closes. Any result other than
            // APPROVE_OPTION, such as cancel or error, falls through to false.
            int returnVal = fc.showOpenDialog(parentComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                selectedFile = fc.getSelectedFile();
                return true;
            }
        }
        return false;
    }

    public boolean showOpenDirectoryDialog() {
        if (UIStyle.isMac()) {
            FileDialog fd = new FileDialog((Frame) parentComponent, titleString, FileDialog.LOAD);

            if(defaultSelection != null) {
                File def = new File(defaultSelection);
                fd.setDirectory(def.getParent());
                fd.setFile(def.getName());
            }
            // FileDialog reads this property when it is shown, so it is set right before
            // setVisible so that folders can be picked. It is restored right after, or removed if
            // it was unset, so later file dialogs pick files again.
            String key = "apple.awt.fileDialogForDirectories";
            String val = System.getProperty(key);
            System.setProperty(key, "true");
            fd.setVisible(true);
            if (val == null) {
                System.getProperties().remove(key);
            }
            else {
                System.setProperty(key, val);
            }

            String pathName = fd.getDirectory();
            String fileName = fd.getFile();
            // In folder mode the chosen folder is likewise rebuilt from the returned directory and
            // name.
            if (pathName != null && fileName != null) {
                selectedFile = new File(pathName, fileName);
                return true;
            }
        }
        else {
            JFileChooser fc = new JFileChooser(defaultSelection);
            // Limits the selection to directories. A confirmed result is then a folder.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle(titleString);
            int returnVal = fc.showOpenDialog(parentComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                selectedFile = fc.getSelectedFile();
                return true;
            }
        }
        return false;
    }

    public boolean showSaveFileDialog() {
        if (UIStyle.isMac()) {
            FileDialog fd = new FileDialog((Frame) parentComponent, titleString, FileDialog.SAVE);
            if(defaultSelection != null) {
                File def = new File(defaultSelection);
                fd.setDirectory(def.getParent());
                fd.setFile(def.getName());
            }

            fd.setVisible(true);
            String pathName = fd.getDirectory();
            String fileName = fd.getFile();
            if (pathName != null && fileName != null) {
                selectedFile = new File(pathName, fileName);
                return true;
            }
        }
        else {
            JFileChooser fc = new JFileChooser(defaultSelection);
            fc.setDialogTitle(titleString);
            // The returned file is the name the user typed or picked, and it need not exist yet.
            int returnVal = fc.showSaveDialog(parentComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                selectedFile = fc.getSelectedFile();
                return true;
            }
        }
        return false;
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    public void setDefaultSelection(String path) {
        // Takes effect on the next show call, and null clears it.
        defaultSelection = path;
    }
}
