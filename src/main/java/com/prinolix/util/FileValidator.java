package com.prinolix.util;

import java.io.File;
import java.io.IOException;

public class FileValidator
{
    private FileValidator()
    {
    }

    /**
     * Performs some basic heuristics to check that a file
     * is not a 'special' file that the Agent does not
     * support.
     *
     * @param file File to check.
     *
     * @return The file if it passes validation.
     */
    public static File getReadableFile(File file)
        throws IOException
    {
        // The canonical form resolves relative parts and links. The file returned is this one, not
        // the argument.
        File canonicalFile = file.getCanonicalFile();

        // isFile is false for directories and missing paths, so both are rejected along with
        // unreadable files.
        if (canonicalFile == null ||
            !canonicalFile.isFile() ||
            !canonicalFile.canRead())
        {
            // The message shows the path as the caller gave it.
            throw new IOException("File " +
                                  file.getPath() +
                                  " is not a valid readable file.");
        }
        
        return canonicalFile;
    }
}
