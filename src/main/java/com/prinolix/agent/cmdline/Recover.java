/*
 * Recovers an existing backup account from the command line. It registers its options, then reads
 * the service endpoint, credentials and account number, and rejects an invalid account number
 * before contacting any service. It then connects to the agent, sets the credentials, starts
 * recovery and polls until registration stops. The exit code is 0 when the account ends up
 * registered and 1 otherwise. setCommandStrings and setOptions must run before parseArgs, because
 * parsing reads the options that setOptions adds to s_Options.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.ui.AccountNumber;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.registration.RegistrationUtils;
import com.prinolix.util.TraceLog;

import java.rmi.RemoteException;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

public class Recover extends Command
{
	/**
	 * The option flag, argument name and description texts come from UIContext message resources
	 * when the class loads, so the flag a user types is whatever those messages hold.
	 */
	protected final static String OPT_ACCOUNT_SHORT = UIContext.getInstance().getMessage("cmdline.option.account.short");

	protected final static String OPT_ACCOUNT_LONG = UIContext.getInstance().getMessage("cmdline.option.account.long");

	protected final static String OPT_ACCOUNT_ARG = UIContext.getInstance().getMessage("cmdline.option.account.arg");

	protected final static String OPT_ACCOUNT_DESC = UIContext.getInstance().getMessage("cmdline.option.account.desc");

	private static final Logger TRACELOG = TraceLog.getTraceLog();

	/**
	 * Passes the message keys for the request name, error title and completion text to the base
	 * class, which the shared Command helpers use for output.
	 */
	protected static void setCommandStrings()
	{
		setCommandStrings("cmdline.recover.request.name", "recover.error.title", "recover.completed");
	}

	/**
	 * The base options are added first, then tech id as optional and password and account as
	 * required, so commons-cli parsing rejects a command line that lacks either required one.
	 */
	protected static void setOptions()
	{
		setBaseOptions();

		// OptionBuilder keeps static settings that each create call consumes, so each option's
		// settings must be made directly before its own create call.
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_TECHID_ARG);
		OptionBuilder.withDescription(OPT_TECHID_DESC);
		OptionBuilder.withLongOpt(OPT_TECHID_LONG);
		Option anOption = OptionBuilder.create(OPT_TECHID_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(true);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_PASSWORD_ARG);
		OptionBuilder.withDescription(OPT_PASSWORD_DESC);
		OptionBuilder.withLongOpt(OPT_PASSWORD_LONG);
		anOption = OptionBuilder.create(OPT_PASSWORD_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(true);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_ACCOUNT_ARG);
		OptionBuilder.withDescription(OPT_ACCOUNT_DESC);
		OptionBuilder.withLongOpt(OPT_ACCOUNT_LONG);
		anOption = OptionBuilder.create(OPT_ACCOUNT_SHORT);
		s_Options.addOption(anOption);
	}

	public static void main(String[] args)
	{
		setCommandStrings();
		setOptions();

		CommandLine cmd = parseArgs(args);

		// Without an endpoint option the command falls back to a fixed local endpoint.
		String serviceEndpoint = cmd.getOptionValue(OPT_ENDPOINT_SHORT);
		if (null == serviceEndpoint)
		{
			serviceEndpoint = "http://localhost:16386";
		}

		String techId = cmd.getOptionValue(OPT_TECHID_SHORT);
		String password = cmd.getOptionValue(OPT_PASSWORD_SHORT);

		String account = cmd.getOptionValue(OPT_ACCOUNT_SHORT);
		// The account number is checked locally first; an invalid one is logged with the number
		// filled into the message and the process exits with 1 before any service call.
		AccountNumber acc = new AccountNumber(account);
		if (!acc.isValid())
		{
			TRACELOG.info(UIContext.getInstance().getMessage("registration.recovery.badAccountNumber",
					new String[] { account }));
			System.exit(1);
		}

		int resultCode = 0;
		try
		{
			// Services.init must come before any Services.getInstance call below, and
			// verifyAgentActive is run before any request is sent.
			Services.init(serviceEndpoint);
			verifyAgentActive();

			// Credentials are set on the retrieve service before recovery starts, so they are in
			// place when recoverAccount is called.
			Services.getInstance().getRetrieveService().setTechIdAndPassword(techId, password);

			Services.getInstance().getRegistrationService().recoverAccount(account);
			// recoverAccount returns while registration may still be running, so this polls once a
			// second; interruptions are swallowed, so the loop ends only when isRegistering turns
			// false.
			while (Services.getInstance().getRegistrationService().isRegistering())
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					// ignore
				}
			}
			// If recovery did not register the account, resultCode is 1 even when no error
			// message is available.
			if (!Services.getInstance().getRegistrationService().isRegistered())
			{
				resultCode = 1;
				String error = RegistrationUtils.getRegistrationOrRecoveryErrorMessage();
				if (error != null)
				{
					// The error goes to standard error with a localized title prefix and is also
					// written to the trace log.
					System.err.println(UIContext.getInstance().getMessage("cmdline.inactive.title") + ": " + error);
					TRACELOG.info(error);
				}
			}
			else
			{
				displayRequestCompleted();
			}
		}
		catch (RemoteException e)
		{
			// A remote failure anywhere in the sequence is shown through the UI context and gives
			// exit code 1.
			UIContext.getInstance().displayError(e);
			resultCode = 1;
		}
		// Exits with 0 only after a confirmed registration; every failure path above sets 1.
		System.exit(resultCode);
	}
}
