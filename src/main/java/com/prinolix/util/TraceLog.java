package com.prinolix.util;

import com.prinolix.agent.ui.OSVersion;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * <p>
 * We define a name for our desktop UI trace log as "com.prinolix.agent.ui.TraceLog", used by the java.util.logging
 * package.
 * 
 */
public final class TraceLog {

	private static final Logger LOGGER;

	/** 
	 * Initialization step taking care of adding member inteded for class-based invocation, such as a file handling
	 * member for trace log file writing.
	 */
	public TraceLog() {
		super();
		// The directory must exist before the FileHandler opens its files, or setupFileHandler
		// throws. An existing directory is fine.
		new File("Log").mkdir();
		setupFileHandler();

		// Runs after setupFileHandler so the log files already exist for the chmod glob.
		if (OSVersion.isMac()) {
			setLogPermissions();
		}
	}

	static {
		LOGGER = Logger.getLogger("com.prinolix.agent.ui.TraceLog");
	}

	/**
	 * Returns the {@link Logger} this class uses for logging. 
	 * @return the Logger
	 */
	public static Logger getTraceLog() {
		return LOGGER;
	}

	/**
	 * Adds a rotating file handler to the logger.
	 */
	private void setupFileHandler() {
		// The %g generation gives AgentUI-0.log and AgentUI-1.log. Writing rolls over after about
		// 500000 bytes per file.
		String pattern = "." + File.separator + "Log" + File.separator + "AgentUI-%g.log";
		int limit = 500000; // 500Kb
		int numLogFiles = 2;
		try {
			FileHandler logfile = new FileHandler(pattern, limit, numLogFiles);
			LOGGER.setLevel(Level.INFO);
			logfile.setFormatter(new SimpleFormatter());
			LOGGER.addHandler(logfile);
			// Keeps records off the parent handlers, so they go only to the files.
			LOGGER.setUseParentHandlers(false);
			LOGGER.info("Logger initialised");
		} catch (IOException e) {
			// An unopenable log file makes construction fail unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * HACK. The default log file cannot be written to from
	 * another user. We work around this by editing the file
	 * permissions.
	 */
	private void setLogPermissions() {
		// Run through the shell so the wildcard gets expanded. exec alone passes it to chmod
		// literally.
		String commandArguments[] = new String[] { "/bin/sh", "-c", "chmod a+rw ./Log/AgentUI-*.log" };
		int result = -1;

		try {
			Process chmodProcess = Runtime.getRuntime().exec(commandArguments);
			result = chmodProcess.waitFor();
		} catch (IOException e) {
			LOGGER.info("Caught I/O exception while trying to set permission on AgentUI trace logs.");
		} catch (InterruptedException e) {
			LOGGER.info("Caught exception while trying to set permission on AgentUI trace logs.");
		}

		// Result stays -1 when exec or waitFor throws, so that case is logged as a failure too.
		if (result != 0) {
			LOGGER.info("Failed to set permission on AgentUI trace logs. chmod failed with exit code " + result);
		} else {
			LOGGER.info("Permission for AgentUI trace logs set to a+rw");
		}
	}

	/**
	 * Method to quickly dump a {@link Throwable}'s stack dump to a printable string.
	 * @param t the {@link Throwable} to format.
	 * @return the formatted stack dump string.
	 */
	public static String formatException(Throwable t) {
		if (t != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			t.printStackTrace(pw);
			pw.flush();
			sw.flush();
			return sw.toString();
		} else {
			// A null throwable gives an empty string, never null.
			return ""; 
		}
	}
}
