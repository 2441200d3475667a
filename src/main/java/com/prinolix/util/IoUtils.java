package com.prinolix.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class IoUtils {

	private static final int BUFFER_SIZE = 8192;

	private IoUtils() {
	}

	/**
	 * Closes the stream, reader or writer; a null is skipped and a failure to close is ignored.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing more can be done with it
			}
		}
	}

	/**
	 * Copies everything left in the input to the output. Neither stream is closed.
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
