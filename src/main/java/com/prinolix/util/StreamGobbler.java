package com.prinolix.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * <p>
 * This is a simple {@link Thread} which empties out
 * the input stream coming from the subprocess.
 * 
 */
public class StreamGobbler extends Thread {

	private InputStream is;
	private byte buf[];

	/**
	 * Constructor for this {@link Thread}.
	 * @param is the {@link InputStream}
	 */
	public StreamGobbler(InputStream is) {
		this.is = is;
		buf = new byte[1024];
	}

	/**
	 * Reads from the assigned {@link InputStream} until it ends,
	 * discarding the data.
	 */
	public void run() {
		int found = 0;
		// A null stream ends the thread at once.
		if (null == is) {
			return;
		}

		try {
			// The data is read and discarded until end of stream. Draining keeps the child process
			// from stalling on a full output pipe.
			while ((found = is.read(buf, 0, buf.length)) != -1)
				;
		} catch (InterruptedIOException e) {
			// we should stop because the parent process is dead
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
