/*
 * Before each test, a home folder gets four files, and the account is registered in the State of
 * the StandInServer rule. Home is then backed up twice, with two files changed between the
 * backups. Each test runs the agent UI in a child JVM with scripted steps and needs exit code 0.
 * It then checks files on disk or the SOAP service.
 */
package com.prinolix.agent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;
import com.prinolix.agent.rpc.axis.UIRequestHandler_ServiceLocator;
import com.prinolix.soap.SoapAuthentication;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.RegistrationOperations;
import standin.agentservice.StandInServer;
import standin.agentservice.State;

/**
 * Find, retrieve and heal, run in the agent UI (its own JVM, see StartupScript)
 * on a vault of two backups the stand-in made of files changed in between.
 */
public class RetrieveJobsTest
{
	@Rule
	public StandInServer standIn = new StandInServer(false);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File home;
	/**
	 * The service's first backup date, in seconds; the heal test multiplies it by 1000 to build a
	 * Date.
	 */
	private long firstBackup;

	@Before
	public void twoBackups() throws Exception
	{
		home = folder.newFolder("home");
		write("Documents/report.txt", "report, first draft");
		write("Documents/notes.txt", "notes");
		write("Program/helper.dll", "helper");
		write("Program/settings.ini", "theme=light");
		State state = standIn.getState();
		// The retrieve test expects home's full path under the chosen folder, and heal writes back
		// into home itself.
		state.setSetting("backup.root", home.getPath());
		state.put("agent.active", true);
		state.put("registered", true);
		state.put("account.number", "12345-56789");
		state.put("account.password", "owner-pw");
		state.put("account.computer", InetAddress.getLocalHost().getHostName());
		// The account values are put into the State before saveAccount reads them.
		RegistrationOperations.saveAccount(state);
		UIRequestHandlerStub service = service();
		service.includeFolder(home.getPath().getBytes("UTF-8"));
		// The first backup holds "report, first draft" and "theme=light"; the second holds the
		// later texts, and notes and helper are unchanged.
		backUp(service);
		write("Documents/report.txt", "report, second and last draft");
		write("Program/settings.ini", "theme=dark");
		backUp(service);
		// Index 0 is the first backup, the one the retrieve and heal tests expect to get back.
		firstBackup = service.getBackupDates().getDateArray()[0].getDate().longValue();
	}

	@Test
	public void findsThroughTheVaultWithNextAndPrevious() throws Exception
	{
		// The fourth Find Next shows the end-of-list message; the text "zzz" then matches nothing.
		run("main", "tab:Retrieve", "click:Find", "type:0:.txt", "click:Find Next", "click:Find Next", "click:Find Next",
				"see:The search reached the end of the list.", "click:OK", "click:Find Previous", "type:0:zzz",
				"click:Find Next", "see:No matching files or folders were found.");
	}

	@Test
	public void retrievesTheChosenVersionAfterTheSignIn() throws Exception
	{
		// The Retrieve tab asks for the password first, so a wrong one must show Invalid Password
		// before the right one is typed.
		standIn.getState().setSetting("retrieve.passwordRequired", "true");
		File alternate = folder.newFolder("retrieved");
		// The "missing" folder is never created, so the first target must be refused before the
		// alternate folder is accepted.
		run("main", "tab:Retrieve", "type:0:wrong-pw", "click:OK", "see:Invalid Password", "click:Close",
				"type:0:owner-pw", "click:OK", "pick:Versions as of a date...", "click:OK",
				"click:Find", "type:0:report", "click:Find Next", "key:SPACE", "see:Selected: 1 files",
				"click:Retrieve", "type:0:" + new File(folder.getRoot(), "missing"), "key:ENTER",
				"see:The folder you chose does not exist", "click:OK",
				"type:0:" + alternate, "click:Recreate the original folder structure", "key:ENTER",
				"see:Retrieve Completed Successfully");
		// Because the original folder structure is recreated, the file lands at alternate + home's
		// full path; its text is the first draft.
		assertEquals("report, first draft", read(new File(alternate, home.getPath() + "/Documents/report.txt")));
	}

	@Test
	public void healsFromTheChosenBackup() throws Exception
	{
		// helper.dll is deleted and report.txt is spoilt, so heal must restore both.
		new File(home, "Program/helper.dll").delete();
		write("Documents/report.txt", "report, spoilt");
		// The row label is the Date of firstBackup: for example 5 seconds becomes new Date(5000),
		// printed by its toString.
		run("main", "menu:Tools", "click:Heal...", "click:Next >", "row:" + new Date(firstBackup * 1000), "click:Next >",
				"click:Roll back my data files too", "click:Next >", "see:helper.dll", "see:Data file", "click:Next >",
				"click:Finish", "see:Heal Completed Successfully", "click:OK");
		assertEquals("helper", read(new File(home, "Program/helper.dll")));
		assertEquals("theme=light", read(new File(home, "Program/settings.ini")));
		// The report only comes back because "Roll back my data files too" was chosen.
		assertEquals("report, first draft", read(new File(home, "Documents/report.txt")));
	}

	@Test
	public void cancelEndsTheHealSession() throws Exception
	{
		// The wizard is cancelled at the backup choice, and the steps then go on to another tab.
		run("main", "menu:Tools", "click:Heal...", "click:Next >", "see:Select a Backup", "click:Cancel", "tab:History");
		try {
			// A closed session makes healAnalysis throw RemoteException; a normal return fails the
			// test.
			service().healAnalysis();
			fail("the heal session is still open");
		} catch (RemoteException expected) {
		}
	}

	/** The program's SOAP stub with its credentials (Services would leave a keep-alive thread behind). */
	private UIRequestHandlerStub service() throws Exception
	{
		UIRequestHandlerStub stub = new UIRequestHandlerStub(new URL(standIn.getEndpoint()), new UIRequestHandler_ServiceLocator());
		SoapAuthentication.addCredentials(stub);
		return stub;
	}

	private void backUp(UIRequestHandlerStub service) throws Exception
	{
		service.backup();
		// Polls every 100 ms until the service is idle, so the files written next are not part of
		// this backup.
		while (service.isAnyProtocolActivityInProgress()) {
			Thread.sleep(100);
		}
	}

	private void write(String name, String text) throws Exception
	{
		File f = new File(home, name);
		// Creates Documents or Program on the first write to them; later writes find them already
		// there.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** Runs the agent UI with the steps, which must all pass. */
	private void run(String... steps) throws Exception
	{
		// The temp root is the child's working folder and TMPDIR.
		ChildProgram ui = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), steps);
		// Waits up to 150 seconds; any exit code but 0 fails, with the child's output as the
		// message.
		ui.assertExit(0);
	}
}
