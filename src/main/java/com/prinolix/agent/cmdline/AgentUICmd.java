/*
 * Builds the agent UI's command line options: the constructor first calls setOptions, then
 * setCommandStrings. Every option is optional and takes no argument. The short names, long names
 * and descriptions are mostly looked up through UIContext when the class loads, so UIContext must
 * be able to resolve messages before this class is first touched. The options go into s_Options,
 * which Command holds as a static set shared by every subclass in the JVM. Each option is built
 * through commons-cli's static OptionBuilder, whose pending settings are consumed by the next
 * create call.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.ui.UIContext;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

/**
 * AgentUICmd defines the command line options of the agent UI.
 *
 */
public class AgentUICmd extends Command {

	//-----------------------------------------------------------------------------
    // Constants
    //-----------------------------------------------------------------------------

    /**
	 * Command line option
	 */
    public static final String OPT_REGISTER_SHORT = UIContext.getInstance().getMessage( "cmdline.option.register.short" );
	/**
	 * Long names and descriptions only feed OptionBuilder inside this class. The short names are
	 * public so code holding a parsed CommandLine can test them with hasOption.
	 */
	protected static final String OPT_REGISTER_LONG = UIContext.getInstance().getMessage( "cmdline.option.register.long" );
	protected static final String OPT_REGISTER_DESC = UIContext.getInstance().getMessage( "cmdline.option.register.desc" );

	/**
	 * Uses the same message keys as the first-backup option in Backup, so both commands accept the
	 * same switch text.
	 */
	public static final String OPT_FIRSTBACKUP_SHORT = UIContext.getInstance().getMessage( "cmdline.option.firstbackup.short" );
	protected static final String OPT_FIRSTBACKUP_LONG = UIContext.getInstance().getMessage( "cmdline.option.firstbackup.long" );
	protected static final String OPT_FIRSTBACKUP_DESC = UIContext.getInstance().getMessage( "cmdline.option.firstbackup.desc" );

	public static final String OPT_NOSHOW_SHORT = UIContext.getInstance().getMessage( "cmdline.option.noshow.short" );
	protected static final String OPT_NOSHOW_LONG = UIContext.getInstance().getMessage( "cmdline.option.noshow.long" );
	protected static final String OPT_NOSHOW_DESC = UIContext.getInstance().getMessage( "cmdline.option.noshow.desc" );

	/**
	 * Splash-screen and quit are added last in setOptions, after the media and heal options.
	 */
	public static final String OPT_SHOW_SPLASH_SCREEN_SHORT = UIContext.getInstance().getMessage( "cmdline.option.splash.screen.short" );
	protected static final String OPT_SHOW_SPLASH_SCREEN_LONG = UIContext.getInstance().getMessage( "cmdline.option.splash.screen.long" );
	protected static final String OPT_SHOW_SPLASH_SCREEN_DESC = UIContext.getInstance().getMessage( "cmdline.option.splash.screen.desc" );

	public static final String OPT_QUIT_SHORT = UIContext.getInstance().getMessage( "cmdline.option.quit.short" );
	protected static final String OPT_QUIT_LONG = UIContext.getInstance().getMessage( "cmdline.option.quit.long" );
	protected static final String OPT_QUIT_DESC = UIContext.getInstance().getMessage( "cmdline.option.quit.desc" );

	/**
	 * The only literal short name, so it is not localized. It gets no long name or description
	 * when it is built.
	 */
	public static final String OPT_POST_INSTALL_SHORT = "postinstall";
	/**
	 * For these three options only the short name is kept as a constant; setOptions looks up their
	 * long names and descriptions directly.
	 */
	public static final String OPT_MEDIA_SHORT = UIContext.getInstance().getMessage( "cmdline.agentui.runFromMedia.short" );
	public static final String OPT_MEDIAONLY_SHORT = UIContext.getInstance().getMessage( "cmdline.agentui.runFromMediaOnly.short" );
	public static final String OPT_HEAL_SHORT = UIContext.getInstance().getMessage( "cmdline.agentui.postHeal.short" );

	//-----------------------------------------------------------------------------
    // Methods:
    // 1. Constructor
    // 2. setOptions
    // 3. setCommandStrings
    //-----------------------------------------------------------------------------

    /**
	 * Constructor.
	 */
	public
	AgentUICmd()
	{
		// Set up the options.
		setOptions();

		// And now the command strings
		setCommandStrings();
	}

	//-----------------------------------------------------------------------------

	private void
	setOptions()
	{

		// Add in the base options:
		setBaseOptions();

		// Add in options specific to this client
		OptionBuilder.isRequired(false);

		// OptionBuilder keeps these settings in static state until create() builds the option and
		// clears them, so each group of calls must run right before its own create.
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_REGISTER_DESC );
		OptionBuilder.withLongOpt( OPT_REGISTER_LONG );
		// Adds to the static set inherited from Command, so it sits alongside the base options
		// that setBaseOptions added.
		Option anOption = OptionBuilder.create( OPT_REGISTER_SHORT );
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_FIRSTBACKUP_DESC );
		OptionBuilder.withLongOpt( OPT_FIRSTBACKUP_LONG );
		anOption = OptionBuilder.create( OPT_FIRSTBACKUP_SHORT );
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_NOSHOW_DESC );
		OptionBuilder.withLongOpt( OPT_NOSHOW_LONG );
		anOption = OptionBuilder.create( OPT_NOSHOW_SHORT );
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		// Built straight into the set with only the required and no-argument settings.
		s_Options.addOption(OptionBuilder.create(OPT_POST_INSTALL_SHORT));

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(UIContext.getInstance().getMessage( "cmdline.agentui.runFromMedia.description" ));
		OptionBuilder.withLongOpt( UIContext.getInstance().getMessage("cmdline.agentui.runFromMedia.long") );
		// The media, media-only and heal options follow the same pattern but resolve their long
		// names and descriptions inline.
		s_Options.addOption(OptionBuilder.create(OPT_MEDIA_SHORT));

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(UIContext.getInstance().getMessage( "cmdline.agentui.runFromMediaOnly.description" ));
		OptionBuilder.withLongOpt( UIContext.getInstance().getMessage("cmdline.agentui.runFromMediaOnly.long") );
		s_Options.addOption(OptionBuilder.create(OPT_MEDIAONLY_SHORT));

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(UIContext.getInstance().getMessage( "cmdline.agentui.postHeal.description" ));
		OptionBuilder.withLongOpt( UIContext.getInstance().getMessage("cmdline.agentui.postHeal.long") );
		s_Options.addOption(OptionBuilder.create(OPT_HEAL_SHORT));

		// splash screen and quit options
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_SHOW_SPLASH_SCREEN_DESC);
		OptionBuilder.withLongOpt( OPT_SHOW_SPLASH_SCREEN_LONG );
		// The short name comes from the splash-screen message key resolved when the class loaded.
		anOption = OptionBuilder.create( OPT_SHOW_SPLASH_SCREEN_SHORT );
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription( OPT_QUIT_DESC );
		OptionBuilder.withLongOpt( OPT_QUIT_LONG );
		// The quit option is the last one added.
		anOption = OptionBuilder.create( OPT_QUIT_SHORT );
		s_Options.addOption(anOption);

	}

	//-----------------------------------------------------------------------------

	private void
	setCommandStrings()
    {
       // Passes message keys, not text: the request name, the error title and the completion
       // message, which Command resolves.
       setCommandStrings( "cmdline.agent.request.name",
    		   			  "cmdline.parser.error.title",
    		   			  "agent.completed" );
    }

}
