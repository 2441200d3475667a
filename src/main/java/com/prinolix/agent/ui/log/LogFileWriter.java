/*
 * Writes text to a file as UTF-8 through a buffer; writeln appends the platform line separator,
 * and close hands the writer to IoUtils.close so buffered text reaches the file.
 */
package com.prinolix.agent.ui.log;

import com.prinolix.util.IoUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class LogFileWriter {
    public LogFileWriter(final File f) throws IOException {
        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
    }

    Writer out;

    public void write(String outputText) throws UnsupportedEncodingException, IOException {
        out.write(outputText);
    }

    public void writeln(String outputText) throws UnsupportedEncodingException, IOException {
        // A null text writes only the line break, giving an empty line.
        if (outputText != null) {
            write(outputText);
        }
        out.write(LINE_BREAK);
    }

    public void writeln() throws UnsupportedEncodingException, IOException {
        out.write(LINE_BREAK);
    }

    /**
     * Falls back to \n when the line.separator property is unset.
     */
    private static final String LINE_BREAK = System.getProperty("line.separator", "\n");

    public void close() {
        IoUtils.close(out);
    }
}
