/*
 * Command line client that connects to the agent's SOAP endpoint, starts a registration or a
 * backup, and polls until it finishes. main registers the command strings and options before
 * parsing, since the parser reads the static option set from Command. The endpoint comes from the
 * inherited endpoint option and defaults to localhost port 16386. Both request methods call
 * Services.init and verifyAgentActive before any service call, then print dots while they poll.
 * Errors are reported through the inherited display helpers, and the process then exits with
 * status 0.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.registration.RegistrationUtils;
import com.prinolix.soap.SoapConnectionException;

import java.rmi.RemoteException;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

/**
 * Command line client that asks the Agent to run a backup or a registration
 * and waits until it has finished.
 *
 */
public class Backup extends Command {

	//-----------------------------------------------------------------------------
    // Constants
    //-----------------------------------------------------------------------------

    /**
	 * Command line option
	 */
    protected static final String OPT_REGISTER_SHORT = UIContext.getInstance().getMessage( "cmdline.option.register.short" );
	/**
	 * These share message keys with AgentUICmd, so the register and first-backup switches read the
	 * same in both commands.
	 */
	protected static final String OPT_REGISTER_LONG = UIContext.getInstance().getMessage( "cmdline.option.register.long" );
	protected static final String OPT_REGISTER_DESC = UIContext.getInstance().getMessage( "cmdline.option.register.desc" );

	protected static final String OPT_FIRSTBACKUP_SHORT = UIContext.getInstance().getMessage( "cmdline.option.firstbackup.short" );
	protected static final String OPT_FIRSTBACKUP_LONG = UIContext.getInstance().getMessage( "cmdline.option.firstbackup.long" );
	protected static final String OPT_FIRSTBACKUP_DESC = UIContext.getInstance().getMessage( "cmdline.option.firstbackup.desc" );


	//-----------------------------------------------------------------------------
    // Attributes
    //-----------------------------------------------------------------------------

    private static final Logger LOG = Logger.getLogger("UIRequestLog.log");

	//-----------------------------------------------------------------------------
    // Methods:
    // 1. setCommandStrings
    // 2. setOptions
    // 3. Main (invoked by the command line)
    //-----------------------------------------------------------------------------

    protected static void
	setCommandStrings()
    {
       setCommandStrings( "cmdline.backup.request.name",
											"backup.error.title",
											"backup.completed" );
    }

	//-----------------------------------------------------------------------------

	protected static  void
	setOptions()
	{
		// Add in the base options:
		setBaseOptions();

		// Add in options specific to this client
		OptionBuilder.isRequired(false);

		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_REGISTER_DESC );
		OptionBuilder.withLongOpt( OPT_REGISTER_LONG );
		Option anOption = OptionBuilder.create( OPT_REGISTER_SHORT );
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_FIRSTBACKUP_DESC );
		OptionBuilder.withLongOpt( OPT_FIRSTBACKUP_LONG );
		anOption = OptionBuilder.create( OPT_FIRSTBACKUP_SHORT );
		s_Options.addOption(anOption);

	}

	//-----------------------------------------------------------------------------

    /**
	 * Main method invoked by the command line handler
	 * @param args Command line arguments
     */
	@SuppressWarnings("static-access")
	public static void
	main( String[] args )
	{
        // Both calls must run before parseArgs, because the parser works from the static option
        // set they fill.
        setCommandStrings();
		setOptions();

		// Parse the command line:
        CommandLine cmd = parseArgs(args);
		// Falls back to the default below when the endpoint option is absent or has no value.
		String serviceEndpoint = cmd.getOptionValue( OPT_ENDPOINT_SHORT );
		if( null == serviceEndpoint )
		{
			serviceEndpoint = "http://localhost:16386";
		}

		// When both switches are given, register wins and no backup is started.
		if( cmd.hasOption( OPT_REGISTER_SHORT ) )
		{
			performRegisterRequest( serviceEndpoint );

		}
		else if( cmd.hasOption( OPT_FIRSTBACKUP_SHORT ) )
		{
			performBackupRequest( serviceEndpoint, true );

		}
		else
        {
			performBackupRequest( serviceEndpoint, false );
        }

		// Reached after success and after a reported RemoteException or interruption alike, so the
		// exit status does not tell them apart.
		System.exit( 0 );

	}

	//-----------------------------------------------------------------------------

	private static void
	performBackupRequest( String serviceEndpoint, boolean firstBackup )
	{
        int nCount = 0;
		// Sets the dot rate: with a 5 second sleep, one dot per 12 polls is one dot per minute.
		int skipCount = 12;

		try
		{
			// Must run before verifyAgentActive and the service lookup, which use the endpoint set
			// here.
			Services.init( serviceEndpoint );

			// Check that we have a valid "port" for querying...
			verifyAgentActive();

			BackupService backupService = Services.getInstance().getBackupService();
			// Starts the backup; the loop below waits while the agent reports either scanning or
			// backing up.
			backupService.backup();

        	try
        	{
				// Print a progress dot every skipCount polls
				while( backupService.isScanning() ||
					   backupService.isBackingUp() )
				{
					// nCount is reduced modulo 12 in place, so it never exceeds 12. Trace: it
					// starts at 0, so a dot prints at once; it climbs to 12, wraps to 0, and the
					// next dot prints.
					if( 0 == (nCount%=skipCount) )
					{
						System.out.print('.');
					}
					++nCount;
					Thread.sleep(5000);
				}
        	}
        	catch( SoapConnectionException e )
        	{
        		// A lost connection during polling is logged and then treated as completion, so
        		// the completed message still shows.
        		LOG.info( "AgentService not responsive. Possible upgrade triggered by backup" );
        	}

			displayRequestCompleted();

		}
		catch( RemoteException e )
		{
			displayRequestException( e );

		}
		catch( InterruptedException e )
        {
			displayRequestException( e );
        }

	} // performBackupRequest

	/** Starts a registration and waits until it has finished. */
	private static void
	performRegisterRequest( String serviceEndpoint )
	{
		try
		{
			// Same setup order as the backup path: init the endpoint, then check that the agent is
			// active.
			Services.init( serviceEndpoint );

			// Check that we have a valid "port" for querying...
			verifyAgentActive();

			Services.getInstance().getRegistrationService().register();

	        // Polls once a second and prints a dot each time. The loop ends only when the agent
	        // stops reporting that it is registering.
	        while( Services.getInstance().getRegistrationService().isRegistering() )
	        {
	            System.out.print( "." );

	            try
	            {
	                // An interruption is swallowed and polling continues.
	                Thread.sleep(1000);
	            }
	            catch(InterruptedException e)
	            {
	            }
	        }
	        // Ends the dot line before any status or error text.
	        System.out.print( "\n" );

	        Services.getInstance().getRegistrationService().getRegistrationStatus();

	        // On failure the error text is printed only when RegistrationUtils returns one; the
	        // completed message is skipped either way.
	        if( !Services.getInstance().getRegistrationService().isRegistered() )
	        {
	            String error = RegistrationUtils.getRegistrationOrRecoveryErrorMessage();

	            if( error != null )
	            {
	                System.out.println( error );
	            }
	        }
	        else
	        {
	        	displayRequestCompleted();
	        }
		}
		catch( RemoteException e )
		{
			// InterruptedException never reaches here because the sleep catches it, so only
			// RemoteException is reported.
			displayRequestException( e );

		}
	} // performRegisterRequest

} // Backup
