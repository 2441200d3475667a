/*
 * Drives the agent UI end to end. The @Before method fills the StandInServer's State with a
 * registered account, settings and folders. Each test then starts the UI in a child JVM through
 * ChildProgram with StartupScript steps, and afterwards reads the State to see what the UI wrote
 * back. Every step list begins with "main", which waits for the main window, so the registration
 * set up by @Before is needed first. runs and ends require exit code 0, which StartupScript gives
 * only when each step is met within its minute. settled polls because the State may still change
 * after the child has exited.
 */
package com.prinolix.agent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.ui.about.AboutApplet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.RegistrationOperations;
import standin.agentservice.State;
import standin.agentservice.StandInServer;
import standin.applethost.AppletHost;

/**
 * The agent UI started as a user starts it, in its own JVM against the stand-in
 * (StartupScript plays the user), working in a temporary folder that is also the agent's install
 * folder, where the stand-in keeps the synchronised profile. The UI's notifier takes port 16388.
 */
public class WindowJobsTest
{
	/**
	 * Each test gets its own StandInServer, built with false. The tests fill and read its State,
	 * and the child UI is given its endpoint.
	 */
	@Rule
	public StandInServer standIn = new StandInServer(false);
	/**
	 * A new folder for each test: its root goes to ChildProgram and into install.folder, and the
	 * home folder under it becomes backup.root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Registered with account 12345-56789 (owner password owner-pw); the data center has the profile. */
	@Before
	public void registered() throws IOException
	{
		State state = standIn.getState();
		state.put("agent.active", true);
		state.put("registered", true);
		state.put("account.number", "12345-56789");
		state.put("account.password", "owner-pw");
		// The child JVM runs on this same host, so this host's name is the computer the account is
		// for.
		state.put("account.computer", InetAddress.getLocalHost().getHostName());
		state.put("profile.FIRSTNAME", "Jane");
		state.put("profile.LASTNAME", "Doe");
		state.put("profile.EMAIL", "jane@example.com");
		state.put("profile.PHONE", "555-0100");
		RegistrationOperations.saveAccount(state);
		// The phone is set only while saveAccount runs and is then removed, so the profile.PHONE
		// key starts empty and settled later waits for the UI's new value.
		state.put("profile.PHONE", null);
		state.setSetting("install.folder", folder.getRoot().getPath());
		state.setSetting("backup.root", folder.newFolder("home").getPath());
	}

	@Test
	public void editsTheProfileAndChangesThePassword() throws Exception
	{
		// The first pass types a wrong current password to reach Invalid Password and the failure
		// message; the second pass, with owner-pw, must succeed. type:4 fills the field at index
		// 4, counting from 0 in component order, of the newest window that has that many editable
		// fields.
		runs("main", "menu:Tools", "click:Edit Profile...", "see:555-0100", "type:4:555-0199",
				"tab:Password", "click:Change password", "type:0:not-it-1", "type:1:New-pass-9", "type:2:New-pass-9", "click:OK",
				"see:Invalid Password", "click:Close", "see:The password could not be changed", "click:OK", "main",
				"menu:Tools", "click:Edit Profile...", "see:555-0199", "tab:Password", "click:Change password",
				"type:0:owner-pw", "type:1:New-pass-9", "type:2:New-pass-9", "click:OK", "main");
		// settled gives the UI's write up to 10 s to reach the State before the comparison.
		assertEquals("555-0199", settled("profile.PHONE", "555-0199"));
		assertEquals("New-pass-9", settled("account.password", "New-pass-9"));
	}

	@Test
	public void asksForAPasswordInTheWizardWhenNoneIsSet() throws Exception
	{
		// An empty password, saved, is what makes Edit Profile open the setup wizard, which the
		// see:Backup Agent Setup step checks.
		standIn.getState().put("account.password", "");
		RegistrationOperations.saveAccount(standIn.getState());
		runs("main", "menu:Tools", "click:Edit Profile...", "see:Backup Agent Setup",
				"see:jane@example.com", "click:Next >", "type:0:Wizard-pw-3", "type:1:Wizard-pw-3", "click:Next >",
				"click:Next >", "click:Finish", "main");
		assertEquals("Wizard-pw-3", settled("account.password", "Wizard-pw-3"));
	}

	@Test
	public void managesTheAccountOnline() throws Exception
	{
		// The step waits for the message the UI shows when no browser opens, with the full URL it
		// tried.
		runs("main", "menu:Tools", "click:Manage Account Online",
				"see:No web browser could be opened for http://localhost/account?comId=1&configId=1", "click:OK");
	}

	@Test
	public void opensHelp() throws Exception
	{
		runs("main", "menu:Help", "click:Backup Agent Help", "see:This program backs up the files on your computer",
				"click:Help", "see:Shows when the next backup runs");
	}

	@Test
	public void showsAbout() throws Exception
	{
		runs("main", "menu:Help", "click:About Backup Agent", "see:Version 1.0.0.0",
				"see:Account number: 12345-56789", "click:Close");
	}

	@Test
	public void hidesTheWindowAndSaysGoodbye() throws Exception
	{
		// Started directly rather than through runs, since the process must stay up: the last step
		// waits for text that never appears, so it is destroyed before that step's minute ends.
		ChildProgram ui = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), "main", "menu:File", "click:Exit", "see:never shown");
		long end = System.currentTimeMillis() + 60000;
		// Waits up to a minute for the goodbye that Exit sends to the service.
		while (standIn.getState().get("ui.goodBye") == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// Exit must hide the window but leave the process running; the child's output is the
		// failure message.
		assertTrue(ui.output(), ui.process.isAlive());
		// waitFor makes sure the first child has ended before the second run uses the same folder.
		ui.process.destroyForcibly().waitFor();
		assertNotNull(ui.output(), standIn.getState().get("ui.goodBye"));

		// from the recovery media, the program ends (the media's own service, started by the program, is told nothing)
		State media = new State(new File(folder.getRoot(), "agentservice-data"));
		// Registers an account in the State under agentservice-data in the install folder, for the
		// service that the -m run starts.
		media.put("agent.active", true);
		media.put("registered", true);
		media.put("account.number", "12345-56789");
		media.put("account.computer", InetAddress.getLocalHost().getHostName());
		// Here Exit must end the child with 0 before see:never shown can time out with 3.
		runs("main", "menu:File", "click:Exit", "see:never shown", "-m");
		// The media service's State must not receive the goodbye.
		assertNull(new State(new File(folder.getRoot(), "agentservice-data")).get("ui.goodBye"));
	}

	@Test
	public void runsTheTrayMenu() throws Exception
	{
		// A 2 MB file with ePassive mode and passiveRateKBps 128 keeps a backup running long
		// enough for the later steps that wait for it.
		File documents = new File(standIn.getState().setting("backup.root"), "Documents");
		documents.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(documents, "big.bin"));
		out.write(new byte[2 * 1024 * 1024]);
		out.close();
		standIn.getState().setSetting("backup.mode", "ePassive");
		standIn.getState().setSetting("backup.passiveRateKBps", "128");
		// After File > Exit hides the window, the tray menu opens it again. Back Up and Shut Down
		// with Restart is what leaves eRestart in backup.exitAfter.
		runs("main", "menu:File", "click:Exit", "tray", "click:Open Backup Agent", "main",
				"tray", "click:About Backup Agent", "see:Account number: 12345-56789", "click:Close",
				"tray", "click:Back Up and Shut Down...", "see:This window closes in 5 minute(s)", "click:Restart", "click:OK",
				"see:Backing up file 1 of 1", "tab:History", "tray", "click:Cancel Backup", "tab:Summary", "see:Outcome: Cancelled",
				"tray", "click:Back Up Now", "see:Backing up file 1 of 1", "tray", "click:Manage Account Online",
				"see:No web browser could be opened", "click:OK");
		assertEquals("eRestart", standIn.getState().get("backup.exitAfter"));
	}

	@Test
	public void closingTheExitChoiceCancelsIt() throws Exception
	{
		// close:ExitOptions sends the window-closing event to the exit-choice dialog; this must
		// cancel it, so no backup starts and backup.exitAfter stays unset.
		runs("main", "tray", "click:Back Up and Shut Down...", "see:This window closes in 5 minute(s)", "close:ExitOptions",
				"tab:Summary", "see:No backup has been made yet");
		assertNull(standIn.getState().get("backup.exitAfter"));
	}

	/**
	 * Uses the ChildProgram constructor directly, with no endpoint among its arguments, so the
	 * applet's version and account both read Unknown.
	 */
	@Test
	public void d3ShowsTheAboutApplet() throws Exception
	{
		// the page's applet has no service to ask, as in a browser
		ends(new ChildProgram(folder.getRoot(), Arrays.asList("see:Version Unknown", "see:Account number: Unknown"),
				AppletHost.class.getName(), AboutApplet.class.getName()));
	}

	/** The state's value once the stand-in's background work has settled on the one expected (or after 10 s). */
	private String settled(String key, String expected) throws InterruptedException
	{
		// The loop's update sleeps 100 ms after each miss; with a null expected, any non-null
		// value counts. After 10 s the current value is returned anyway, so assertEquals reports
		// what is really there.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			String value = standIn.getState().get(key);
			if (expected == null ? value != null : expected.equals(value)) {
				return value;
			}
		}
		return standIn.getState().get(key);
	}

	/** Runs the agent UI with the steps (the arguments that start with "-" are its options) to their end. */
	private void runs(String... stepsAndOptions) throws Exception
	{
		ends(ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), stepsAndOptions));
	}

	private static void ends(ChildProgram program) throws Exception
	{
		// Fails on StartupScript's 3 for a timed-out step or 1 for a main class that cannot be
		// run.
		program.assertExit(0);
	}
}
