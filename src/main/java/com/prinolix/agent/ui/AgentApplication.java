package com.prinolix.agent.ui;

import com.prinolix.agent.cmdline.AgentUICmd;
import com.prinolix.agent.cmdline.Command;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.tray.TrayHandler;
import com.prinolix.backgroundnotifier.BackgroundNotifier;
import com.prinolix.backgroundnotifier.ShowSplashScreen;
import com.prinolix.util.MemoryUtils;
import com.prinolix.util.StreamGobbler;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.ModalParentStack;
import com.exe4j.Controller;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.apache.commons.cli.CommandLine;

/**
 * Receives the option string through startupPerformed() when the launcher is started a second
 * time.
 */
public class AgentApplication implements Controller.StartupListener {

    private static final Logger TRACELOG=TraceLog.getTraceLog();
    private AgentUI agentUI;
    /** A second start that asked for the window before agentUI existed. */
    private volatile boolean showRequested = false;
    private BackgroundNotifier notifier;
    
    /**
     * Holds the most recently constructed instance.
     */
    static AgentApplication theApp=null;
    
    CommandLine cmd;
    /**
     * Constructor
     */
    public AgentApplication(String[] args) {
        super();
        theApp = this;
        
        //disinherit any proxies with hosts resolving to localhost
        System.setProperty("http.nonProxyHosts", "localhost");
        System.setProperty("http.nonProxyHosts", "localhost");

        //
        // Register a startup listener. When the Exe4j launcher starts the
        // AgentApplication a second time, the startupPerformed() method is
        // called along with an option value in the message.
        //
        TRACELOG.info("calling registerStartupListener");
        Controller.registerStartupListener( this );
        new AgentUICmd();
        cmd = Command.parseArgs(args,true);
        // This application needs to shutdown by itself only when it is in non-media mode
        // In media mode, the media controller takes care of this application's exit.
        if (cmd.hasOption( AgentUICmd.OPT_MEDIA_SHORT )  == false ) {
            TRACELOG.info("calling initShutdown()");
            initShutdown();
        }
        TRACELOG.info("calling initServices()");
        // Must run before checkForActivation() and showTheSplashScreen(), because both go through
        // Services.getInstance().
        initServices();
        //
        // Check that the agent is active.
        //
        TRACELOG.info("check if activated");
        // May end the process through AgentUI.totalShutdown() before any tray icon or window
        // exists.
        checkForActivation();
        
        TRACELOG.info("creating  systray icon");
        TrayHandler.getInstance();
        //
        // If we have been called with the quit option then terminate.
        //
        if ( cmd.hasOption( AgentUICmd.OPT_QUIT_SHORT ) == true  ) {
            System.exit(0);
        }
        //
        // Show the splash screen if requested.
        //       
        TRACELOG.info("calling showTheSplashScreen()");
        showTheSplashScreen();
        //
        // Launch the background notification polling process.
        //
        (new Thread( new Runnable() {
            public void run() {
                TRACELOG.info("start BackgroundNotifier thread");
                boolean mediaMode =  cmd.hasOption( AgentUICmd.OPT_MEDIA_SHORT );
                notifier = new BackgroundNotifier( mediaMode );
                notifier.process();
            }
        })).start();
        
        agentUI = new AgentUI();
        // The listener is attached before initAgentUI(), so the first show already pushes the form
        // onto the modal stack.
        this.agentUI.addComponentListener(new AgentComponentAdapter());
        TRACELOG.info("calling initAgentUI");
        this.agentUI.initAgentUI (cmd);
        if (showRequested)
            agentUI.setVisible(true);
        TRACELOG.info("End of AgentApplication init ");
    }

    //
	// This class is used to add the AgentUI form to the ModalStack 
	// once the form is shown on the screen.
	//
	public  class AgentComponentAdapter extends ComponentAdapter { 

		/**
		 * Hiding pops and showing pushes, so dialogs use AgentUI as their parent only while it is
		 * on screen.
		 */
		public void componentHidden( ComponentEvent option ) {
			ModalParentStack.getInstance().popWindow(agentUI);
		}
		
		
		public void componentShown( ComponentEvent option ) {
			ModalParentStack.getInstance().pushWindow(agentUI);
		}
	}

    /**
     * Check that the agent is active.
     */
    private void checkForActivation() {
        try {
            RegistrationService registrationService =
            Services.getInstance().getRegistrationService();
            
            if( registrationService.isAgentActive() ) {
                TRACELOG.info("Agent is active");
                return;
            } else {
                TRACELOG.info("Agent is NOT active");
                // Display an errorbox if the sevice was stopped on an 
                // error while the user was online.  Only do this if the 
                // agent is not considered active as well.
                if( registrationService.isAgentInactiveOnNAK() ) {
                    AgentUI.StandardNotficationDialogBox dlg = new 
                    AgentUI.StandardNotficationDialogBox(ModalParentStack.getInstance().getParent(), false );
                    dlg.setModal(true);
                    dlg.showDialogNoDelay(true);
                    TRACELOG.info("did show registration error message");
                }
                
                if (registrationService.isActivationAllowed() ) {
                	TRACELOG.info("Show activation dialog");
                    ActivationDialog dlg = new ActivationDialog();
                    dlg.setModal(true);
                    dlg.showDialogNoDelay(true);
                    
                    // Declining or closing the dialog shuts the whole agent down.
                    if( dlg.isActivateRequested() ) {
                    	TRACELOG.info("Activation requested");
                    	registrationService.setAgentActive( true, false );
                    } else
                    	AgentUI.totalShutdown();
                    
                } else {
                    TRACELOG.info("Agent is NOT allowed to be activated");
                    AgentUI.totalShutdown();
                }
            }
        } catch( RemoteException e ) {
            // A remote failure is only reported, and startup carries on as if the check had
            // passed.
            UIContext.getInstance().displayError( e );
        }            
    }
    
    //
    // Performs any shutdown processing
    //
    private void initShutdown() {
        ShutdownHook shutdownHook = new ShutdownHook();
        Runtime.getRuntime().addShutdownHook( shutdownHook );
    }

    /**
     * Each unexport has its own try, so a failure in the first does not skip the second.
     */
    private void shutdown() {
        //
        // Unexport the agentUI exported object.
        //
        try {
            AgentUI.disconnectFromService();
        } catch (RemoteException e) {
            UIContext.getInstance().displayError(e);
        }
        //
        // Unexport the BackgroundNotifier exported object.
        //
        try {
            BackgroundNotifier.disconnectFromService();
        } catch( RemoteException e ) {
            UIContext.getInstance().displayError(e);
        }
    }
    
    /**
     * This shutdown hook gets executed when the Agent UI is shutdown
     */
    private class ShutdownHook extends Thread {
        public void run() {
            shutdown();
        }
    }
    
    
    /**
     * Shows the Splash screen
     */
    public void showTheSplashScreen() {
        // If we have been called with the show splash screen
        // command line option, then show the splash screen

        if( cmd.hasOption(AgentUICmd.OPT_SHOW_SPLASH_SCREEN_SHORT) ) {
       		try {
                if( Services.getInstance().getUtilityService().isShowSplashScreen() ) {
                    new ShowSplashScreen();
                }
            } catch( java.rmi.RemoteException e ) {
                UIContext.getInstance().displayError( "agent.startup.failure", e);
            }
       	}
    }

    /**
     * Waits up to 30 seconds for the service process to start.
     * @param port	<code>int</code> local port of the service.
     * @return			<code>boolean</code> true if service started and false otherwise.
     */
    private boolean waitForService(int port) {
        //
        // Allow no more than thirty seconds for service to start.
        //
    	TRACELOG.info("Begin waitForService.");
        // Thirty attempts one second apart give about 30 seconds, plus the time each connect takes
        // to fail.
        for( int i=0; i < 30; i++) {
        	//
        	// If the socket was successfully opened then the service started.
        	//
        	Socket s = null;
        	try {
        		s = new Socket( "localhost", port );
        		// The finally block still closes the probe socket after this return.
        		return(true);
        	} catch( Exception e ) {
        		//
        		// Ignore any errors.
        		//
        	} finally {
        		if (s != null) {
        			try {
						s.close();
					} catch (IOException e) {
						// ignore
					}
        		}
        	}
        	//
        	// Wait for a second before retrying.
        	//
        	try {
        		// An interrupt does not end the wait early; the loop simply goes on.
        		Thread.sleep( 1000L );
        	} catch (InterruptedException e) {
        		// ignore
        	}
        }        
        //
        // The service failed to start.
        //
        return(false);
    }
    
    private void initServices() { 
        /*
         * initialize Service:
         * - Service is expecting a param to be passed as to what url to use. Default to local.
         */ 
    	String serviceEndpoint = "http://localhost:16386";
    	TRACELOG.info("Service endpoint = "+serviceEndpoint);
        // Outside media mode, the option overrides the default endpoint. In media mode it is
        // replaced again by port 16387.
        if ( cmd.getOptionValue( AgentUICmd.OPT_ENDPOINT_SHORT ) != null ) {
            serviceEndpoint = cmd.getOptionValue( AgentUICmd.OPT_ENDPOINT_SHORT );
        }
        //
        // In media mode start up a local AgentService to be used.
        // In media-only mode just set the media info.
        //
        boolean mediaMode =  cmd.hasOption( AgentUICmd.OPT_MEDIA_SHORT ) ;
        boolean mediaOnlyMode = cmd.hasOption( AgentUICmd.OPT_MEDIAONLY_SHORT );
      
        // Media-only mode records the media flag but does not start a local service.
        if( mediaMode == true || mediaOnlyMode == true) {
            // The flag is set before the first getInstance(), so initialization sees it.
            UIContext.setFromMedia( mediaMode );
            UIContext.getInstance();  // init if not already initialized
            if (! mediaOnlyMode)  {
                try {
                	//
                	// Starts Agent service manually and waits for it to start.
                	//
                	final Process agentServiceProcess = Runtime.getRuntime().exec("AgentService.exe -i -p 16387");
                                       
                	// At JVM exit the child service is killed, and the hook waits for it to
                	// terminate.
                	Runtime.getRuntime().addShutdownHook( new Thread() {
                		public void run() {
                			agentServiceProcess.destroy();
            				try {
            					agentServiceProcess.waitFor();
            				} catch (InterruptedException e) {
            					UIContext.getInstance().displayError("agent.startup.failureInMediaMode", e);
            				}
                		}
                	});
                	                	
                	//
                	// Drain the standard error and output streams of the service process.
                	//
                	StreamGobbler gobbleStdError = new StreamGobbler( agentServiceProcess.getErrorStream() );
                	StreamGobbler gobbleStdOut = new StreamGobbler( agentServiceProcess.getInputStream() );
                	gobbleStdError.start();
                	gobbleStdOut.start();
                	                	
                	waitForService( 16387 );
                	// The endpoint switches to the local service no matter what waitForService()
                	// returned.
                	serviceEndpoint = "http://localhost:16387"  ;
                } catch( Exception e ) {
                   UIContext.getInstance().displayError("agent.startup.failureInMediaMode", e);
                   TRACELOG.warning("catch of agentservice get runtime");
                   // Failing to launch the local service in media mode is fatal.
                   System.exit( 1 );
                }
            }
        }
        try {
        	TRACELOG.info("Before init service");
            Services.init( serviceEndpoint, false );
        } catch( java.rmi.RemoteException e ) {
        	TRACELOG.warning("in Services.init catch block");
            // A failed Services.init is only reported; startup continues.
            UIContext.getInstance().displayError(e);
        }
    }
    
    //
    // Callback for exe4j launcher EXE.
    // 
    public void startupPerformed( String option ) {
        
        TRACELOG.info("in startupPerformed");
        // create a command line parser for the supported options
        
         // if Agent is already running, before it was quit we can end up here too, 
         // but if the Agent was supposed to be running, never quit, but closed, then
         // we either need to show or kill it.
         String[] args = {option};
         CommandLine cmdLine = Command.parseArgs(args, true);
         
         // A quit option exits at once. Otherwise the UI is shown only if it is hidden, and a
         // visible UI is left as it is; before the UI exists, the constructor shows it at its end.
         if ( cmdLine.hasOption( AgentUICmd.OPT_QUIT_SHORT ) ) {
            System.exit(0);
        } else if (agentUI == null) {
            showRequested = true;
        } else if (!agentUI.isVisible()) {
        	TRACELOG.info("setting agentUI to visible");
            agentUI.setVisible(true);
        }
    }
    
    public AgentUI getAgentUI () {
    	return agentUI;
    }
    
    /**
     * @param args
     */
    public static void main(String[] args) {

        new TraceLog();
        MemoryUtils.getInstance().startPeriodicGC();

        try {
         	// set the look and feel of JVM to the Operating System look
            // this affects all components
            
            boolean swingAatextSet = new Boolean(System
              .getProperty("swing.aatext", "false")).booleanValue();
            if (swingAatextSet){
                String currentLanguage = System.getProperty("user.language");

                //unsetting this system property if current language is Chinese or Japanese.
                if (currentLanguage.equals("zh")||currentLanguage.equals("ja"))
                    System.setProperty("swing.aatext", "false");
            }

            // Set before any Swing component is created, so every component gets the system look
            // and feel.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );

            //
            // Create the AgentApplication and the AgentUI.
            //
            new AgentApplication(args);

        } catch ( Exception e2) {
            // Any exception thrown while constructing the application is reported as a startup
            // failure.
            UIContext.getInstance().displayError( "agent.startup.failure", e2);
        }
    }

}
