/*
 * Asks the agent to force a profile update from a file named on the command line. main initialises
 * services for the endpoint and confirms the agent is active. It then refuses to continue when the
 * registration is LDAP-based or profile editing is disallowed. Next it resolves the file path
 * against the working directory, checks that the file exists, and calls forceProfileUpdate. Any
 * failure exits with status 1; success exits with 0.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.TraceLog;

import java.io.File;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

/**
 * Command line to send a profile update request to the agent.
 */
public class UpdateProfile extends Command 
{

   private static final Logger TRACELOG = TraceLog.getTraceLog();

	/**
	 * The file option reuses the message keys of the registration-info command.
	 */
	protected static final String OPT_FILE_SHORT						= UIContext.getInstance().getMessage("cmdline.getregistrationinfo.file.short");
	protected static final String OPT_FILE_LONG						= UIContext.getInstance().getMessage("cmdline.getregistrationinfo.file.long");
	protected static final String OPT_FILE_DESC						= UIContext.getInstance().getMessage("cmdline.getregistrationinfo.file.desc");
	protected static final String OPT_FILE_ARG						= UIContext.getInstance().getMessage("cmdline.getregistrationinfo.file.arg");

	/**
	 * MessageFormat patterns; FILE_NOT_EXISTS receives the resolved path as its first argument.
	 */
	protected static final String FILE_NOT_EXISTS					= UIContext.getInstance().getMessage("cmdline.getregistrationinfo.filenotexists");
	protected static final String UPDATE_NOT_ALLOWED_FOR_LDAP		= UIContext.getInstance().getMessage("updateprofile.error.ldap.notallowed");
	protected static final String UPDATE_NOT_ALLOWED_EDIT_PROFILE	= UIContext.getInstance().getMessage("updateprofile.error.editprofile.notallowed");
	
   public static void main(String[] args) 
   {
	  setCommandStrings();
	  setOptions();
	  CommandLine cmd = parseArgs(args);
	  
	   String serviceEndpoint = cmd.getOptionValue(OPT_ENDPOINT_SHORT);
      // if the serviceEndpoint is not supplied on the command line use the default
      if (null == serviceEndpoint)
      {
         serviceEndpoint = "http://localhost:16386";
      }
        	
      try 
      {
    	  	Services.init(serviceEndpoint);
    	  	
			verifyAgentActive();
			
    	  	// Runs before the file is examined, so an LDAP or edit-disallowed agent exits without
    	  	// touching the path.
    	  	checkForEditProfileIsAllowed();
         String fileName = cmd.getOptionValue(OPT_FILE_SHORT);
         // relative paths are resolved against the working directory
         if (!(fileName.startsWith("/") || fileName.startsWith("\\")) &&
             (fileName.length() < 2 || fileName.charAt(1) != ':')) 
         {
            // A path is treated as relative unless it starts with a slash or backslash or has a
            // drive colon at index 1. Example: data/p.xml becomes the working directory, the
            // platform separator and data/p.xml, while C:\p.xml is kept as given.
            fileName = System.getProperty("user.dir")+System.getProperty("file.separator")+fileName;
         }
         
         if (!new File(fileName).exists()) 
         {
			System.out.println(MessageFormat.format(FILE_NOT_EXISTS, new Object[] {fileName}));
        	// Exits before any request is sent to the agent.
        	System.exit(1);
         }
    	  	RegistrationService regService = Services.getInstance().getRegistrationService();
         regService.forceProfileUpdate(fileName, false);
      }
      catch (Exception e) 
      {
         // Catches every exception, not only remote ones, so a missing file option also ends here
         // with status 1.
         e.printStackTrace(System.out); 
         TRACELOG.severe(TraceLog.formatException(e));
         System.exit(1);
      }
 	  System.exit(0);
   }

   protected static void setOptions() 
   {
	   setBaseOptions();

      // The file option is mandatory. The second withArgName call replaces the first, so usage
      // shows OPT_FILE_ARG.
      OptionBuilder.isRequired( true );
      OptionBuilder.hasArg( true );
      OptionBuilder.withArgName(OPT_FILE_SHORT);
      OptionBuilder.withDescription( OPT_FILE_DESC );
      OptionBuilder.withLongOpt( OPT_FILE_LONG );
      OptionBuilder.withArgName( OPT_FILE_ARG);
      Option anOption = OptionBuilder.create( OPT_FILE_SHORT );
      s_Options.addOption( anOption );
   }

	protected static void setCommandStrings()
	{
		setCommandStrings("cmdline.updateprofile.request.name", "updateprofile.error.title", "updateprofile.completed");
	}
	
	/**
	 * Exits the process instead of returning a flag. The LDAP check comes first, so its message
	 * wins when both conditions hold. Each message pattern is given 0 as its argument.
	 */
	private static void checkForEditProfileIsAllowed()
	{
		try 
		{
			UtilityService utilService = Services.getInstance().getUtilityService();
			boolean editProfileAllowed = utilService.isAllowEditProfile();
			boolean isLDAP = utilService.getRegistrationInfo().isLDAP();
			
			if(isLDAP)
			{
				System.out
						.println(MessageFormat
								.format(
										UPDATE_NOT_ALLOWED_FOR_LDAP,
										new Object[] { Integer.valueOf(0) }));
				System.exit(1);
			}
			if(!editProfileAllowed)
			{
				System.out
						.println(MessageFormat
								.format(
										UPDATE_NOT_ALLOWED_EDIT_PROFILE,
										new Object[] { Integer.valueOf(0) }));
				System.exit(1);
			}
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace( System.out ); 
			TRACELOG.severe(TraceLog.formatException(e));
			// A remote failure while querying permissions stops the command with status 1.
			System.exit(1);
		}
	}
}
