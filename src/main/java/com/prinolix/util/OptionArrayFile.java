package com.prinolix.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of option values read from a text file, one value a line (as the Retrieve command's
 * source file gives its source paths). The file is read as UTF-8; a leading byte order mark and
 * empty lines are skipped.
 */
public class OptionArrayFile {

	private final List<String> options = new ArrayList<String>();

	public OptionArrayFile(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		try {
			String line = reader.readLine();
			if (line != null && line.startsWith("\uFEFF")) {
				line = line.substring(1);
			}
			for (; line != null; line = reader.readLine()) {
				if (line.length() > 0) {
					options.add(line);
				}
			}
		} finally {
			IoUtils.close(reader);
		}
	}

	public List<String> getOptions() {
		return options;
	}
}
