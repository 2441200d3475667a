/*
 * Reads the configuration, technician ID and password options, works out which combination was
 * supplied, authenticates in the matching way, then asks the agent's registration service to
 * upgrade the account to a configuration id. main drives the whole flow. Validate and Authenticate
 * take no arguments beyond the mode; they read the static fields configId, techID and password, so
 * main must assign those first. Authenticate can rewrite configId, and main parses whatever it
 * leaves. A failed validation or authentication ends the run through printMessageAndQuit.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.UserAccountLoginCredentials;

import java.rmi.RemoteException;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

/**
 * Command line to send an update configuration request to the agent.
 */
public class UpdateConfiguration extends Command 
{
	
	/**
	 * 
	 * NO_DIALOG = techid, password, configid provided 
	 * THROUGH_DIALOG = no parameter supplied 
	 * THROUGHDIALOG_WITH_CONFIGID = only configid provided 
	 * FILSET_CHANGE = techid, password provided but no configid 
	 * ERROR_TYPE = the validation failed
	 */
	public static enum upgradeType
	{
		/**
		 * Validate returns one of these constants and Authenticate switches on it; ERROR_TYPE
		 * reaches Authenticate's default branch and fails.
		 */
		NO_DIALOG, THROUGH_DIALOG, THROUGHDIALOG_WITH_CONFIGID, FILSET_CHANGE, ERROR_TYPE
	}	
	
	/**
	 * These option names are looked up from the UI message resources when the class loads, so the
	 * actual short and long flags depend on those resources.
	 */
	protected static final String OPT_CONFIGURATION_SHORT			= UIContext.getInstance().getMessage("cmdline.option.configuration.short");
	protected static final String OPT_CONFIGURATION_LONG			= UIContext.getInstance().getMessage("cmdline.option.configuration.long");
	protected static final String OPT_CONFIGURATION_DESC			= UIContext.getInstance().getMessage("cmdline.option.configuration.desc");
	protected static final String OPT_CONFIGURATION_ARG			= UIContext.getInstance().getMessage("cmdline.option.configuration.arg");
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	
	/**
	 * State shared by main, Validate and Authenticate. main overwrites the empty-string defaults,
	 * and an option absent from the command line leaves null here.
	 */
	static String configId = "", techID = "", password = "";
	/**
	 * Sent to upgradeAccount; it stays 0 unless configId still holds text after Authenticate.
	 */
	static int configurationId = 0;
	
	protected static void setCommandStrings()
	{
		setCommandStrings("cmdline.upgrade.request.name", "upgrade.error.title", "upgrade.completed");
	}
	
	protected static void setOptions() 
	{
		setBaseOptions();
		// OptionBuilder keeps its settings in static state until create() consumes them, so each
		// group of calls must end in create before the next option is configured. All three
		// options are optional, because Validate decides which combinations are acceptable.
		OptionBuilder.isRequired( false );
		OptionBuilder.hasArg( true );
		OptionBuilder.withArgName(OPT_CONFIGURATION_ARG);
		OptionBuilder.withDescription( OPT_CONFIGURATION_DESC );
		OptionBuilder.withLongOpt( OPT_CONFIGURATION_LONG );
		Option anOption = OptionBuilder.create( OPT_CONFIGURATION_SHORT );
		s_Options.addOption( anOption );
		
     	OptionBuilder.isRequired( false );
        OptionBuilder.hasArg( true );
		OptionBuilder.withArgName(OPT_TECHID_ARG);
        OptionBuilder.withDescription( OPT_TECHID_DESC );
        OptionBuilder.withLongOpt( OPT_TECHID_LONG );
        anOption = OptionBuilder.create( OPT_TECHID_SHORT );
        s_Options.addOption( anOption );
        
     	OptionBuilder.isRequired( false );
        OptionBuilder.hasArg( true );
		OptionBuilder.withArgName(OPT_PASSWORD_ARG);
        OptionBuilder.withDescription( OPT_PASSWORD_DESC );
        OptionBuilder.withLongOpt( OPT_PASSWORD_LONG );
        anOption = OptionBuilder.create( OPT_PASSWORD_SHORT );
        s_Options.addOption( anOption );
   }
	
	public static void main(String[] args) 
	{
		int resultCode = 0;
		setCommandStrings();
		setOptions();
		CommandLine cmd = parseArgs(args);
		
		int nCount = 0, skipCount = 12;
		upgradeType uT = upgradeType.ERROR_TYPE;
		
		// The endpoint is read by its short name; without it the agent is assumed on the local
		// port below.
		String serviceEndpoint = cmd.getOptionValue(OPT_ENDPOINT_SHORT);
		// if the serviceEndpoint is not supplied on the command line use the default
		if (null == serviceEndpoint)
		{
			serviceEndpoint = "http://localhost:16386";
		}

		try 
		{
			// Services must be initialised before verifyAgentActive or any Services.getInstance
			// call below.
			Services.init(serviceEndpoint);
			verifyAgentActive();
		} 
		catch (RemoteException e) 
		{
			UIContext.getInstance().displayError(e);
			System.exit(0);
		}
		
   		// Commons CLI accepts the long name here as well as the short one; a missing option yields
   		// null, which Validate uses to tell which values were supplied.
   		configId = 	cmd.getOptionValue(OPT_CONFIGURATION_LONG);
   		techID = 	cmd.getOptionValue(OPT_TECHID_LONG);
   		password = 	cmd.getOptionValue(OPT_PASSWORD_LONG);

   		uT = upgradeType.ERROR_TYPE;
		// Example: only the configuration option given leaves techID and password null and
		// configId set, so the mode is THROUGHDIALOG_WITH_CONFIGID.
		uT = Validate();
	
		if(uT  ==  upgradeType.ERROR_TYPE)
		{
			printMessageAndQuit();
		}
		
		resultCode = 0;
   		//authenticate by just validating the login password
		if(!Authenticate(uT))
		{
			printMessageAndQuit();
		}

		System.out.println("Authentication successful.");
		    	
		//send the upgrade request
		try {    	
    		RegistrationService regService = Services.getInstance().getRegistrationService();
    		
    		// Skipped when configId is null or was cleared; otherwise the trimmed text must be a
    		// decimal integer, or parseInt throws NumberFormatException.
    		if(configId != "" && configId != null)
    			configurationId = Integer.parseInt(configId.trim());
    		regService.upgradeAccount(configurationId);
    		displayRequestCompleted();
    	} 
    	catch (RemoteException e)
    	{
    		// Only a RemoteException from the upgrade call gives exit status 1; success exits with
    		// 0.
    		resultCode = 1;
		}
    	System.exit(resultCode);
    }

	public static void printMessageAndQuit() 
	{
		// Prints a generic message and hands off to showHelpAndExit; the exit(0) after it runs
		// only if that call returns.
		System.out.println("The program encountered an error. It will now exit");
		showHelpAndExit(false, 1);
		System.exit(0);
	}
   
   /**
    * Classifies the supplied options purely by null checks. A technician ID without a password, or
    * the reverse, is an error; otherwise configId's presence picks the mode. Example: ID and
    * password without a configuration gives FILSET_CHANGE.
    */
   public static upgradeType Validate()
    {
    	upgradeType result = upgradeType.ERROR_TYPE;
    	
    	if ((techID != null && password == null) || (techID == null && password != null))
    	{
    		System.out.println("ERROR: Please supply valid techid as well as password");
    		return result;
    	}
    	if( techID == null && password == null)
    	{
    		if(configId == null)
    		{
    			result = upgradeType.THROUGH_DIALOG;
    		}
    		else
    		{
    			result = upgradeType.THROUGHDIALOG_WITH_CONFIGID;
    		}
    	}
    		
    	else
    	{
    		if(configId == null)
    		{
    			result = upgradeType.FILSET_CHANGE;
    		}
    		else
    		{
    			result = upgradeType.NO_DIALOG;
    		}
    	}
    	
    	return result;    	
    }
            
    /**
     * Returns true unless credential validation fails, the mode is ERROR_TYPE, or a
     * RemoteException occurs. The technician ID and password are pushed to the retrieve service
     * first, in every mode, including the dialog modes where both are null.
     */
    public static boolean Authenticate(UpdateConfiguration.upgradeType uT)
    {
    	boolean result = true;
    	
    	try 
    	{
			Services.getInstance().getRetrieveService().setTechIdAndPassword(techID, password);
    		RetrieveService retService = Services.getInstance().getRetrieveService();
    		switch(uT)
    		{
    		case NO_DIALOG:
        		if(!validateTechIdAndPasswordForUpdate(techID, password))
        		{
        			System.out.println("ERROR: The Technician ID or password is incorrect.");
        			result = false;
        		}
    			break;
    			
    		case FILSET_CHANGE:
        		if(!validateTechIdAndPasswordForUpdate(techID, password))
        		{
        			System.out.println("ERROR: The Technician ID or password is incorrect.");
        			result = false;
        		}
        		// Clearing configId makes main send configurationId 0. This happens even when
        		// validation failed, but in that case main quits before sending anything.
        		configId = "";
    			break;
    			
    		case THROUGH_DIALOG:
    		case THROUGHDIALOG_WITH_CONFIGID:
    			// Both dialog modes delegate to UserAccountLoginCredentials, whose return value
    			// replaces configId. The result stays true in these modes.
    			final UserAccountLoginCredentials accountCredentials = new UserAccountLoginCredentials(retService);
    			configId = accountCredentials.validateUserCredentialsThroughUpdateConfiguration(configId);
    			break;

    		default:
    			result = false;
    		}
   		} 
    	catch (RemoteException e)
    	{
    		// The remote error is shown to the user and reported as a failed authentication.
    		UIContext.getInstance().displayError(e);
			result = false;
		}
    	return result;
    }
    
}
