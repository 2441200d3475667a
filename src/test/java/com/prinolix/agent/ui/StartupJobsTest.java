/*
 * Each test sets flags and settings in the State of the StandInServer rule and then runs the agent
 * UI in a child JVM. run() stores the exit code and output in fields, which the assertions check
 * along with the State afterwards. Several tests run the UI twice and change the State between the
 * runs, so each run sees what the one before left. registered() puts in the account most tests
 * start from.
 */
package com.prinolix.agent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.RegistrationOperations;
import standin.agentservice.State;
import standin.agentservice.StandInServer;
import standin.agentservice.Transfers;

/**
 * The agent UI started as a user starts it, in its own JVM against the stand-in (see
 * StartupScript for the steps), under the display the test run has. Only one runs at a time: the
 * UI's notifier takes port 16388.
 */
public class StartupJobsTest
{
	/**
	 * The recovery test types this number as its two halves, 12345 and 56789, into two fields.
	 */
	static final String ACCOUNT = "12345-56789";
	/**
	 * The text the "main" step prints for the main window. It is checked in the output with
	 * contains, and awaited twice in the second-launch test.
	 */
	static final String MAIN = "main \"Backup Agent\" tabs Summary Backup Retrieve History menus File Tools Help";

	@Rule
	public StandInServer standIn = new StandInServer(false);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each run overwrites these fields. The exit code is -1 if the program had not ended within
	 * 150 seconds.
	 */
	private int exitCode;
	private String output;

	@Test
	public void startsToTheMainWindow() throws Exception
	{
		registered();
		run("main");
		assertEquals(output, 0, exitCode);
		assertTrue(output, output.contains(MAIN));
	}

	@Test
	public void showsTheSplashScreen() throws Exception
	{
		registered();
		// "-s" starts with "-", so it goes to the UI as an option; the other arguments are steps.
		run("window:ShowSplashScreen", "main", "-s");
		assertEquals(output, 0, exitCode);
	}

	@Test
	public void activatesTheAgent() throws Exception
	{
		registered();
		state().put("agent.active", false);
		// Yes activates and gives exit 0. A later No gives exit 1, and so does a run with
		// activation not allowed; after these the agent stays inactive.
		run("see:is not active on this computer yet", "click:Yes", "main");
		assertEquals(output, 0, exitCode);
		assertTrue(state().flag("agent.active"));

		state().put("agent.active", false);
		run("click:No", "main");
		assertEquals(output, 1, exitCode);
		state().setSetting("activation.allowed", "false");
		run("main");
		assertEquals(output, 1, exitCode);
		assertFalse(state().flag("agent.active"));
	}

	@Test
	public void createsANewAccountThroughTheWizard() throws Exception
	{
		state().setSetting("feature.ticketRequired", "true");
		state().setSetting("registration.tickets", "TICKET-7");
		// Only TICKET-7 is valid, so the first pass reaches Finish and shows Invalid Reservation
		// Code. Close then returns to retype the ticket. The name fields are typed by their index,
		// so field 1 is skipped.
		run("click:Yes", "see:Welcome", "click:Next >", "click:Create a new account", "click:Next >",
				"type:0:TICKET-0", "click:Next >", "type:0:Jane", "type:2:Doe", "type:3:jane@example.com", "click:Next >",
				"type:0:Secret-77", "type:1:Secret-77", "click:Next >", "click:Next >", "click:Finish",
				"see:Invalid Reservation Code", "click:Close", "type:0:TICKET-7", "click:Next >", "click:Next >",
				"type:0:Secret-77", "type:1:Secret-77", "click:Next >", "click:Next >", "click:Finish", "main");
		assertEquals(output, 0, exitCode);
		assertTrue(state().flag("registered"));
		// The new number comes from the service, so only its being initialized is checked.
		assertTrue(new AccountNumber(state().get("account.number")).isInitialized());
		assertEquals("Secret-77", state().get("account.password"));
		assertEquals("Jane", state().get("profile.FIRSTNAME"));
		assertEquals("jane@example.com", state().get("profile.EMAIL"));

		// With the account cleared, the wizard opens again. Cancel, Yes and Cancel must end with
		// exit 1 and the agent inactive.
		state().put("registered", false);
		state().put("account.number", "00000-00000");
		run("see:Welcome", "click:Cancel", "click:Yes", "click:Cancel", "main");
		assertEquals(output, 1, exitCode);
		assertFalse(state().flag("agent.active"));
	}

	@Test
	public void recoversAnAccount() throws Exception
	{
		registered();
		state().put("registered", false);
		state().put("account.number", "00000-00000");
		// Goes back one page and forward again before choosing the owner route. The wrong password
		// must fail before owner-pw is typed in field 2.
		run("click:Next >", "click:Recover an existing account", "click:Next >", "click:< Back", "click:Next >", "click:I am the account owner",
				"type:0:12345", "type:1:56789", "type:2:not-it", "click:Finish", "see:Invalid Password", "click:Close",
				"type:2:owner-pw", "click:Finish", "main");
		assertEquals(output, 0, exitCode);
		assertEquals(ACCOUNT, state().get("account.number"));
		assertTrue(state().flag("registered"));
	}

	@Test
	public void registersSilentlyWithLdap() throws Exception
	{
		state().put("agent.active", true);
		// With the wizard off and LDAP on, the only step is "main", so registering needs no
		// dialog.
		state().setSetting("registration.wizard", "false");
		state().setSetting("registration.ldap", "true");
		run("main");
		assertEquals(output, 0, exitCode);
		assertTrue(state().flag("registered"));
	}

	@Test
	public void showsWhyAnUnregisteredComputerFailed() throws Exception
	{
		state().put("agent.active", true);
		state().setSetting("registration.wizard", "false");
		state().setSetting("feature.ticketRequired", "true");
		state().setSetting("registration.defaultTicket", "OLD-TICKET");
		standIn.restart();
		run("see:This computer is not registered yet", "click:Show Details", "see:Reservation code OLD-TICKET is not valid");
		assertEquals(output, 0, exitCode);

		registered();
		// This number differs from ACCOUNT in one digit. The UI must report the account invalid,
		// and the run ends with exit 1.
		state().put("account.number", "12345-46789");
		run("see:The account of this computer is not valid", "click:Close", "main");
		assertEquals(output, 1, exitCode);
	}

	@Test
	public void resynchronizesAfterAMove() throws Exception
	{
		registered();
		// A computer name other than this host's triggers Synchronize Account; after sign-in the
		// State holds this host's name.
		state().put("account.computer", "old-computer");
		run("see:Synchronize Account", "type:0:not-it", "click:OK", "see:Invalid Password", "click:Close",
				"type:0:owner-pw", "click:OK", "main");
		assertEquals(output, 0, exitCode);
		assertEquals(InetAddress.getLocalHost().getHostName(), state().get("account.computer"));
	}

	@Test
	public void tellsThatBackupIsDisabledOrMakesTheFirstBackup() throws Exception
	{
		registered();
		state().setSetting("backup.root", folder.getRoot().getPath());
		state().setSetting("feature.backupEnabled", "false");
		// While backup is disabled, the "-f" run must make no vault folder.
		run("see:Restart Required", "click:Close", "main", "-f");
		assertEquals(output, 0, exitCode);
		File vault = new File(standIn.getDataFolder(), "vault");
		assertFalse(vault.exists());

		state().setSetting("feature.backupEnabled", "true");
		run("main", "-f");
		assertEquals(output, 0, exitCode);
		// The UI may exit while a transfer is still running, so the test polls until it ends
		// before counting the vault.
		while (Transfers.of(state()).isActive()) {
			Thread.sleep(200);
		}
		assertEquals(1, vault.list().length);
	}

	@Test
	public void welcomesAtFirstUse() throws Exception
	{
		registered();
		state().put("welcome.needed", true);
		run("main", "see:is now protecting this computer", "click:Close");
		assertEquals(output, 0, exitCode);
		assertFalse(state().flag("welcome.needed"));
	}

	@Test
	public void secondLaunchShowsTheWindowOrQuits() throws Exception
	{
		registered();
		// The "see:never shown" step never succeeds, so this program ends through the launcher's
		// -q and not by its steps. The launcher without options must show the hidden window, which
		// prints MAIN a second time.
		ChildProgram first = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), "main", "hide", "main", "see:never shown");
		first.await("hidden", 1);
		assertEquals(0, ChildProgram.launcher(folder.getRoot()));
		first.await(MAIN, 2);
		// The notifier's recorded pid must be this child's.
		assertEquals(Long.toString(first.process.pid()), state().get("notifier.pid"));
		assertEquals(0, ChildProgram.launcher(folder.getRoot(), "-q"));
		first.assertExit(0);
		assertFalse(state().flag("notifier.available"));

		// a second start while the first one still asks to activate shows its window once that exists
		state().put("agent.active", false);
		first = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), "see:is not active on this computer yet", "click:Yes", "main", "-n");
		// A length of 0 also covers a port file that does not exist yet. The launcher starts only
		// after the first UI has written its port.
		while (new File(folder.getRoot(), "Agent.exe.port").length() == 0) {
			Thread.sleep(50);
		}
		assertEquals(0, ChildProgram.launcher(folder.getRoot()));
		first.assertExit(0);
	}

	@Test
	public void runsFromMedia() throws Exception
	{
		// The State is built in the working folder, not the one of the StandInServer; "-m" must
		// show only the Retrieve and History tabs.
		State media = new State(new File(folder.getRoot(), "agentservice-data"));
		media.put("agent.active", true);
		media.put("registered", true);
		media.put("account.number", ACCOUNT);
		media.put("account.computer", InetAddress.getLocalHost().getHostName());
		run("main", "-m");
		assertEquals(output, 0, exitCode);
		assertTrue(output, output.contains("tabs Retrieve History menus"));
	}

	private State state()
	{
		return standIn.getState();
	}

	/** This computer registered with account 12345-56789 (owner password owner-pw), agent active. */
	private void registered() throws IOException
	{
		state().put("agent.active", true);
		state().put("registered", true);
		state().put("account.number", ACCOUNT);
		state().put("account.password", "owner-pw");
		state().put("account.computer", InetAddress.getLocalHost().getHostName());
		// The puts come first because saveAccount reads them from the State.
		RegistrationOperations.saveAccount(state());
	}

	/** Runs the agent UI with the steps to their end; the arguments that start with "-" are its options. */
	private void run(String... stepsAndOptions) throws Exception
	{
		ChildProgram program = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), stepsAndOptions);
		// exitCode also joins the output reader, so output() is read only after it.
		exitCode = program.exitCode();
		output = program.output();
	}
}
