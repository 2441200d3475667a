/*
 * Shared static base for the agent's command-line tools: a command first calls setCommandStrings
 * and setBaseOptions (usually through its own setOptions), then parseArgs, because parsing and
 * help output read the static option sets and strings those calls fill in. parseArgs parses
 * against the full option set, retries with a help-only set, shows help on request and reports
 * parse errors through UIContext; outside GUI mode help and errors end the JVM. The remaining
 * helpers print completion and error messages, check credentials against the retrieve service and
 * stop when the registration service reports the agent inactive.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.CrossPlatformCommandLineParser;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.UserAccountLoginCredentials;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;

public class Command {
	/**
	 * Receives the formatted exception in displayRequestException, next to the console and stderr
	 * output.
	 */
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	/**
	 * A message key, passed unresolved as the title to displayConsoleError for every parse
	 * failure.
	 */
	protected static final String CMDLINE_PARSER_ERROR_TITLE = "cmdline.parser.error.title";

	// Intervals in milliseconds
	protected static final int POLL_INTERVAL = 5000;

	/**
	 * 60000 ms is one minute; POLL_INTERVAL's 5000 ms is five seconds.
	 */
	protected static final int PROGRESS_INTERVAL = 60000;

	// Common command line tags
	protected static final String OPT_HELP_SHORT = UIContext.getInstance().getMessage("cmdline.option.help.short");
	/**
	 * Every tag is resolved through UIContext when the class loads, so the option letters and
	 * texts are message values; OPT_HELP_SHORT is also the key parseArgs tests with hasOption.
	 */
	protected static final String OPT_HELP_LONG = UIContext.getInstance().getMessage("cmdline.option.help.long");
	protected static final String OPT_HELP_DESC = UIContext.getInstance().getMessage("cmdline.option.help.desc");

	/**
	 * Public so callers can read the endpoint from the CommandLine that parseArgs returns.
	 */
	public static final String OPT_ENDPOINT_SHORT = UIContext.getInstance().getMessage("cmdline.option.endpoint.short");
	protected static final String OPT_ENDPOINT_LONG = UIContext.getInstance().getMessage("cmdline.option.endpoint.long");
	protected static final String OPT_ENDPOINT_ARG = UIContext.getInstance().getMessage("cmdline.option.endpoint.arg");
	protected static final String OPT_ENDPOINT_DESC = UIContext.getInstance().getMessage("cmdline.option.endpoint.desc");

	/**
	 * setBaseOptions does not register the techid and password options; a command that accepts
	 * them has to add them to s_Options itself.
	 */
	protected static final String OPT_TECHID_SHORT = UIContext.getInstance().getMessage("cmdline.option.techid.short");
	protected static final String OPT_TECHID_LONG = UIContext.getInstance().getMessage("cmdline.option.techid.long");
	protected static final String OPT_TECHID_ARG = UIContext.getInstance().getMessage("cmdline.option.techid.arg");
	protected static final String OPT_TECHID_DESC = UIContext.getInstance().getMessage("cmdline.option.techid.desc");

	protected static final String OPT_PASSWORD_SHORT = UIContext.getInstance().getMessage("cmdline.option.password.short");
	protected static final String OPT_PASSWORD_LONG = UIContext.getInstance().getMessage("cmdline.option.password.long");
	protected static final String OPT_PASSWORD_ARG = UIContext.getInstance().getMessage("cmdline.option.password.arg");
	protected static final String OPT_PASSWORD_DESC = UIContext.getInstance().getMessage("cmdline.option.password.desc");

	/**
	 * Null until setBaseOptions runs; parseArgs and showHelpText both read it. Being static, it is
	 * one set for every subclass in the JVM, so the last setOptions call wins.
	 */
	protected static Options s_Options = null;
	/**
	 * Holds only the help option, so parseArgs can still detect a help request when the full parse
	 * fails.
	 */
	private static Options s_HelpOptionsOnly = null;

	// Subclasses will need to set these
	protected static String s_strRequestName;
	protected static String s_strRequestErrorTitle;
	protected static String s_strRequestCompleted;

	/**
	 * Name and completion text are resolved to messages here, but the error title is stored as
	 * given and handed to UIContext as a title argument by displayError and
	 * displayRequestException.
	 */
	protected static void setCommandStrings(String strRequestName, String strRequestErrorTitle, String strRequestCompleted) {

		s_strRequestName = UIContext.getInstance().getMessage(strRequestName);
		s_strRequestErrorTitle = strRequestErrorTitle;
		s_strRequestCompleted = UIContext.getInstance().getMessage(strRequestCompleted);
	}

	/**
	 * Replaces both sets on each call. OptionBuilder keeps static state that each create() call
	 * turns into one Option and resets, so every option's settings must come directly before its
	 * create(). The one help Option instance is shared by both sets.
	 */
	protected static void setBaseOptions() {
		s_Options = new Options();
		s_HelpOptionsOnly = new Options();

		// Help
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_HELP_DESC);
		OptionBuilder.withLongOpt(OPT_HELP_LONG);
		Option anOption = OptionBuilder.create(OPT_HELP_SHORT);
		s_HelpOptionsOnly.addOption(anOption);
		s_Options.addOption(anOption);

		// Endpoint - optional
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_ENDPOINT_ARG);
		OptionBuilder.withDescription(OPT_ENDPOINT_DESC);
		OptionBuilder.withLongOpt(OPT_ENDPOINT_LONG);
		anOption = OptionBuilder.create(OPT_ENDPOINT_SHORT);
		s_Options.addOption(anOption);
	}

	/**
	 * Non-GUI form: a help request or parse error ends the JVM inside parseArgs.
	 */
	public static CommandLine parseArgs(String[] args) {
		return parseArgs(args, false);
	}

	/**
	 * Example: if a command's full set has a required option that is missing and args is just the
	 * help tag, the full parse throws, the help-only parse succeeds, help is shown and a non-GUI
	 * run exits with 0 before the error is reported. Otherwise an error shows the message and help
	 * and exits with 1. In GUI mode nothing exits and the result may be null or the help-only
	 * parse.
	 */
	public static CommandLine parseArgs(String[] args, boolean gui) {
		CommandLineParser parser = new CrossPlatformCommandLineParser();
		CommandLine cmd = null;
		Exception parserException = null;

		// First cut of the parser
		try {
			cmd = parser.parse(s_Options, args);
		}
		catch (UnrecognizedOptionException e) {
			parserException = e;
		}
		catch (ParseException e) {
			parserException = e;		
		}

		// If parsing failed, try the parser with a reduced set of options, which is just the
		// help option.
		if (null == cmd) {
			// Exceptions here are dropped; parserException from the first attempt is what gets
			// reported.
			try {
				cmd = parser.parse(s_HelpOptionsOnly, args);
			}
			catch (UnrecognizedOptionException e2) {
				// Ignored; the original parser error is reported below.
			}
			catch (ParseException e) {
				// Ignored; the original parser error is reported below.
			}
		}

		// If help was requested, show the help text (and exit when not in GUI mode)
		if (null != cmd) {
			if (cmd.hasOption(Command.OPT_HELP_SHORT)) {
				showHelpText(gui);

				// In GUI mode execution goes on, so a parse error can make the help text appear a
				// second time below.
				if (false == gui) {
					System.exit(0);
				}
			}
		}

		// Were there errors? Use the common error message for all of these
		if (null != parserException) {
			displayParserException(parserException);
			showHelpAndExit(gui, 1);
		}

		// Non-GUI runs only get here after a clean full parse without help, so cmd is non-null for
		// them.
		return cmd;
	}

	protected static void showHelpText(boolean gui) {
		HelpFormatter formatter = new HelpFormatter();
		// Long options are printed with a single dash.
		formatter.setLongOptPrefix("-");
		formatter.setSyntaxPrefix("Usage: ");

		if (!gui) {
			System.out.println();

			formatter.printHelp(s_strRequestName, s_Options, true);
		}
		else /* If GUI, write out to a string writer and popup that string */
		{
			StringWriter buffer = new StringWriter();
			PrintWriter outputWriter = new PrintWriter(buffer);

			formatter.printHelp(outputWriter, 74, s_strRequestName, null, s_Options, 1, 3, null, true);
			outputWriter.flush();

			// A null parent shows the dialog over a default frame.
			JOptionPane.showMessageDialog(null, buffer.getBuffer().toString());
		}
	}

	protected static void showHelpAndExit(boolean gui, int nExitCode) {
		showHelpText(gui);

		if (false == gui) {
			System.exit(nExitCode);
		}
	}

	public static void displayRequestCompleted() {
		System.out.println();

		System.out.println(s_strRequestCompleted);
	}

	public static void displayError(String messageId, String[] params) {
		UIContext.getInstance().displayError(s_strRequestErrorTitle, messageId, params);
	}

	public static void displayParserException(Exception e) {
		UIContext.getInstance().displayConsoleError(CMDLINE_PARSER_ERROR_TITLE, e.toString());
	}

	/**
	 * Sends the exception to three places: console error, stderr stack trace and the trace log.
	 */
	public static void displayRequestException(Exception e) {
		UIContext.getInstance().displayConsoleError(s_strRequestErrorTitle, e.toString());
		e.printStackTrace();

		TRACELOG.severe(TraceLog.formatException(e));
	}

	/**
	 * Status 0 means accepted. Known nonzero codes print a matching message, 1 counts as an
	 * invalid password, and any other nonzero code prints nothing; every nonzero status returns
	 * false. Remote failures propagate as RemoteException.
	 */
	protected static boolean validateTechIdAndPassword(String techId, String password) throws RemoteException {
		// Validate the TechId and password with the service
		long status = Services.getInstance().getRetrieveService().validateTechIdAndPassword(techId, password);
		if (status != 0) {
			if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ERROR_UNDEFINED.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.datacenter.unreachable.message"));
			}
			else if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_LDAP_UNREACHABLE.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.ldap.unreachable.message"));
			}
			else if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_PASSWORD_EXPIRED.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.password.expired.message"));
			}
			else if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_PASSWORD_LOCKED_OUT.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.password.locked.message"));
			}
			else if (status == 1 || status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_VERIFY_FAILED.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.password.invalid.message"));
			}

			return false;
		}

		return true;
	}

	/**
	 * Same status mapping as validateTechIdAndPassword, but the service call is the update
	 * variant.
	 */
	protected static boolean validateTechIdAndPasswordForUpdate(String techId, String password) throws RemoteException {
		// Validate the TechId and password with the service
		long status = Services.getInstance().getRetrieveService().validateTechIdAndPasswordForUpdate(techId, password);
		if (status != 0) {
			if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ERROR_UNDEFINED.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.datacenter.unreachable.message"));
			}
			else if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_LDAP_UNREACHABLE.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.ldap.unreachable.message"));
			}
			else if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_PASSWORD_EXPIRED.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.password.expired.message"));
			}
			else if (status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_PASSWORD_LOCKED_OUT.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.password.locked.message"));
			}
			else if (status == 1 || status == UserAccountLoginCredentials.ErrorNAKTypes.NAK_ACCOUNT_VERIFY_FAILED.geteType()) {
				System.out.println(UIContext.getInstance().getMessage("retrieve.password.invalid.message"));
			}

			return false;
		}

		return true;
	}

	/**
	 * Returns normally only when the agent is active; otherwise prints the inactive error and
	 * exits with 1.
	 */
	protected static void verifyAgentActive() throws RemoteException {
		if (!Services.getInstance().getRegistrationService().isAgentActive()) {
			UIContext.getInstance().displayConsoleError("cmdline.inactive.title",
			UIContext.getInstance().getMessage("cmdline.inactive"));
			System.exit(1);
		}
	}
}
