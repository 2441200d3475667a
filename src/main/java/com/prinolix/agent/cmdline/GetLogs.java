/*
 * Command-line tool that collects every agent log entry from the log service into a single TXT or
 * XML file under the temp directory. main sets the command strings and options, parses the
 * arguments, connects the services to the endpoint (localhost by default), checks that the agent
 * is active, builds the output path and passes it to saveAllLogs. saveAllLogs writes a header
 * holding the agent version and account number, then copies each entry's stream into the file,
 * wrapping everything in an AgentHistory element for XML.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.IoUtils;
import com.prinolix.util.LogUtils;
import com.prinolix.util.XmlException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

public class GetLogs extends Command {

	// Command line tags
	protected static final String OPT_LOGFILE_SHORT = "lf";
	protected static final String OPT_LOGFILE_LONG = "Log File Name";
	protected static final String OPT_LOGFILE_ARG = "LogFileName";
	protected static final String OPT_LOGFILE_DESC = "Log File Name " + "with or without path. "
										+ "This is Optional. Default file name is Agent_XXXXX-XXXXX_MM-DD-YYYY_MM-SS";

	protected static final String OPT_LOGFORMAT_SHORT = "fm";
	protected static final String OPT_LOGFORMAT_LONG = "Log File Format";
	protected static final String OPT_LOGFORMAT_ARG = "TXT|XML";
	protected static final String OPT_LOGFORMAT_DESC = "Log file format - TXT or XML. " 
											+ "This is Optional. Default format is TXT";

	/**
	 * Keys for the request name, error title and completion text used by help and messages.
	 */
	protected static void setCommandStrings() {
		setCommandStrings("cmdline.getlogs.request.name", "getlogs.error.title", "getlogs.completed");
	}

	/**
	 * setBaseOptions must come first because it replaces s_Options; the log file and format
	 * options are then added to that new set.
	 */
	protected static void setOptions() {
		setBaseOptions();

		// Log file name - optional
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_LOGFILE_ARG);
		OptionBuilder.withDescription(OPT_LOGFILE_DESC);
		OptionBuilder.withLongOpt(OPT_LOGFILE_LONG);
		Option anOption = OptionBuilder.create(OPT_LOGFILE_SHORT);
		s_Options.addOption(anOption);

		// Log file format - optional
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_LOGFORMAT_ARG);
		OptionBuilder.withDescription(OPT_LOGFORMAT_DESC);
		OptionBuilder.withLongOpt(OPT_LOGFORMAT_LONG);
		anOption = OptionBuilder.create(OPT_LOGFORMAT_SHORT);
		s_Options.addOption(anOption);
	}

	/**
	 * setCommandStrings and setOptions must run before parseArgs, which prints help from
	 * s_strRequestName and s_Options.
	 */
	public static void main(String[] args) {
		setCommandStrings();
		setOptions();

		// The non-GUI parse exits on errors or help, so cmd is non-null from here on.
		CommandLine cmd = Command.parseArgs(args);

		// Check endpoint
		String serviceEndpoint = cmd.getOptionValue(OPT_ENDPOINT_SHORT);
		if (null == serviceEndpoint) {
			serviceEndpoint = "http://localhost:16386";
		}

		System.out.println(args);
		System.out.println(args);

		// Any failure from here prints its stack trace and exits with 1.
		try {
			// Init the services
			Services.init(serviceEndpoint);

			// Verify agent status
			verifyAgentActive();

			// Get log file path name
			String logFile = "";
			String logFormat = "";
			String accountNumber = Services.getInstance().getRegistrationService().getAgentServiceAccountNumber();
			// Pattern gives month-day-year, then 24-hour hour and minute.
			String currentDateTime = getFormattedCurrentDate("MM-dd-yyyy_HH-mm");

			// Set if either option is present, which enables the extension trimming below.
			boolean isOptionGiven = false;
			if (cmd.hasOption(OPT_LOGFILE_SHORT) == true) {
				logFile = cmd.getOptionValue(OPT_LOGFILE_SHORT);
				isOptionGiven = true;
			}

			// Init format
			if (cmd.hasOption(OPT_LOGFORMAT_SHORT) == true) {
				logFormat = cmd.getOptionValue(OPT_LOGFORMAT_SHORT);
				isOptionGiven = true;
			}

			// Init DEFAULT pathname
			if (logFile.equals("")) {
				logFile = "Agent_" + accountNumber + "_" + currentDateTime;
			}

			// Init DEFAULT file format (XML or TXT)
			if (logFormat.equals("") || (logFormat.equalsIgnoreCase("TXT") == false && logFormat.equalsIgnoreCase("XML") == false)) {
				logFormat = "TXT";
			}

			// Trim everything from the last '.' on.
			if (isOptionGiven == true) {
				// Example: "-lf logs/out.txt -fm xml" trims to "logs/out" and later becomes
				// "logs/out.xml".
				int trimLen = logFile.lastIndexOf('.');
				if (-1 != trimLen) {
					try {
						logFile = logFile.substring(0, trimLen);
					}
					catch (IndexOutOfBoundsException e) {
						e.printStackTrace(System.out);

						// Provide a fallback default
						logFile = "Agent_" + accountNumber + "_" + currentDateTime;
						System.out.println("Ignoring the exception and continue with default file name...");
					}
				}
			}

			// A trailing separator marks a directory, so the default name is appended to it.
			if (logFile.endsWith("/") || logFile.endsWith("\\")) {
				logFile = logFile + "Agent_" + accountNumber + "_" + currentDateTime;
			}

			// The extension keeps the case the user gave the format in.
			logFile = logFile + "." + logFormat;

			// Get temp folder	
			final String property = "java.io.tmpdir";
			final String tempDir = System.getProperty(property);

			// The name is joined to java.io.tmpdir with backslash separators.
			logFile = tempDir + "\\Connected_zip\\" +  logFile;							

			System.out.println("Writing agent history into: " + logFile);

			// Write all logs into the file
			GetLogs.saveAllLogs(logFile, logFormat);
		}
		catch (Exception e) {
			e.printStackTrace(System.out);

			System.exit(1);
		}

		System.out.println("DONE! Exiting from main...");

		System.exit(0);
	}

	// Aggregates all application logs into one file, in TXT or XML format.
	private static void saveAllLogs(String logFile, String logFormat) throws IOException, XmlException {
		System.out.println("saveAllLogs begin...");

		// The output file is written through LogFileWriter and closed in the finally block below.
		File outFile = new File(logFile);
		if (outFile == null) {
			return;
		}

		LogFileWriter txtOut = new LogFileWriter(outFile);

		// The root element opened here is closed in the finally block, so it is still written when
		// reading an entry fails.
		if (logFormat.equalsIgnoreCase("XML")) {
			txtOut.writeln("<AgentHistory>");
		}

		//Try to display the version, but don't bomb if it's not around
		try {
			// A failure while reading the version is swallowed; in XML nothing is written for it
			// if getAgentVersionString throws.
			if (logFormat.equalsIgnoreCase("XML")) {
				String agentVersion = LogUtils.getAgentVersionString();
				txtOut.write("<AgentVersion>");
				txtOut.write(agentVersion);
				txtOut.writeln("</AgentVersion>");
			}
			else {
				txtOut.writeln(LogUtils.getAgentVersionString());
				txtOut.writeln();
			}
		}
		catch (Exception e) {
		}

		// Get account number
		if (logFormat.equalsIgnoreCase("XML")) {
			// XML takes the account number from the registration service, TXT from LogUtils.
			txtOut.write("<AccountNumber>");
			txtOut.write(Services.getInstance().getRegistrationService().getAgentServiceAccountNumber());
			txtOut.writeln("</AccountNumber>");
		}
		else {
			txtOut.writeln(LogUtils.getAccountNumber());
			txtOut.writeln();
		}

		// Init stream
		BufferedInputStream in = null;

		try {
			
			// Get service
			LogService logService = Services.getInstance().getLogService();

			// Show all logs
			List<LogEntryInfo> logList = logService.getAllLogs((byte) 0);

			// Each entry is read through a stream the log service opens by the entry's truename.
			Iterator<LogEntryInfo> logIterator = logList.listIterator();
			while (logIterator.hasNext()) {
				LogEntryInfo logEntry = logIterator.next();

				// Close the previous entry's stream before opening the next one
				IoUtils.close(in);
				in = new BufferedInputStream(logService.getLogEntryInputStream(logEntry.getTruename()));

				// TXT goes through LogUtils; XML copies the raw text in 1024-char chunks, decoded
				// with the platform default charset.
				if (logFormat.equalsIgnoreCase("TXT")) {
					LogUtils.writeLogTextToStream(in, txtOut);
				}
				else {
					// And for XML...
					InputStreamReader reader = new InputStreamReader(in);
					char[] contents = new char[1024];
					int len = 0;
					while ((len = reader.read(contents)) != -1) {
						String text = new String(contents, 0, len);
						txtOut.write(text);
					   }
				}
			}
		}
		finally {
			if (logFormat.equalsIgnoreCase("XML")) {
				txtOut.writeln();
				txtOut.writeln("</AgentHistory>");
			}

			// Closes the stream of the last entry, which the loop leaves open.
			IoUtils.close(in);
			txtOut.close();
		}
	}

	/**
	 * If the pattern is invalid SimpleDateFormat throws IllegalArgumentException, and the method
	 * falls back to the default pattern used by main.
	 */
	protected static String getFormattedCurrentDate(String format) {
		DateFormat dateFormat = null;
		try {
			dateFormat = new SimpleDateFormat(format);
		}
		catch (IllegalArgumentException e) {
			format = "MM-dd-yyyy_HH-mm";
			dateFormat = new SimpleDateFormat(format);
		}

		Date date = new Date();

		return dateFormat.format(date);
	}

}
