/*
 * Drives the agent UI's backup screens end to end. The @Before method registers an account in the
 * StandInServer State and writes two files under a home folder set as backup.root. Each test then
 * runs StartupScript steps in a child JVM through runs. Afterwards it checks the State and its
 * settings, the Vault's backups or the service's files. state and home are set by @Before and then
 * used by write, selection and the assertions.
 */
package com.prinolix.agent.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.ui.ChildProgram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.State;
import standin.agentservice.StandInServer;
import standin.agentservice.Vault;

/**
 * The agent UI started as a user starts it, in its own JVM against
 * the stand-in (StartupScript plays the user), on a backup root with a Documents folder (selected
 * by the administrator's default rule) and a Pictures folder. The UI's notifier takes port 16388.
 */
public class BackupWindowJobsTest
{
	/**
	 * Built with false as in WindowJobsTest; state points at its State.
	 */
	@Rule
	public StandInServer standIn = new StandInServer(false);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private State state;
	private File home;

	@Before
	public void registeredWithFiles() throws IOException
	{
		state = standIn.getState();
		state.put("agent.active", true);
		state.put("registered", true);
		state.put("account.number", "12345-56789");
		state.put("account.computer", InetAddress.getLocalHost().getHostName());
		home = folder.newFolder("home");
		state.setSetting("backup.root", home.getPath());
		// 600 KB under Documents and 2000 bytes under Pictures; only Documents is selected by
		// default, so counts start at one file.
		write("Documents/report.doc", 600 * 1024);
		write("Pictures/holiday.jpg", 2000);
	}

	@Test
	public void showsTheLastBackupTheScheduleAndTheMessages() throws Exception
	{
		// A 1 MB limit at 50 percent puts the threshold at 512 KB, and the 600 KB backup passes
		// it, so the size-limit message is expected.
		state.setSetting("backup.sizeLimitMB", "1");
		state.setSetting("backup.thresholdPercent", "50");
		runs("main", "see:No backup has been made yet", "see:There are no messages", "see:Monday-Friday",
				"click:Back Up Now", "see:Outcome: Completed", "see:backup size limit of 1 MB",
				"click:<html><u>Details</u></html>", "see:Backup of 1 files (600 KB)");
	}

	@Test
	public void backsUpNowUnlessTheDialUpPermissionForbids() throws Exception
	{
		// With dial-up on and manual backups forbidden, both Back Up Now entries refuse until the
		// Options dialog allows manual dial-up.
		state.setSetting("connection.dialup", "true");
		state.setSetting("permission.allowManualBackupOverDialup", "false");
		runs("main", "click:Back Up Now", "see:Backups are not allowed over a dial-up connection", "click:Close",
				"menu:File", "click:Back Up Now", "see:Backups are not allowed over a dial-up connection", "click:Close",
				"menu:Tools", "click:Options...", "click:Allow manual dial-up connections", "click:OK",
				"tab:Backup", "see:Selected: 1 files", "click:Back Up Now", "see:Outcome: Completed");
		// The first backup must list only report.doc, keyed by its path, and its stored copy must
		// have the source's bytes.
		Vault vault = new Vault(state);
		String backup = vault.listBackups().get(0).name;
		File report = new File(home, "Documents/report.doc");
		assertEquals(Arrays.asList(report.getPath()), new ArrayList<String>(vault.manifest(backup).keySet()));
		assertTrue(Arrays.equals(Files.readAllBytes(report.toPath()),
				Files.readAllBytes(vault.file(vault.manifest(backup).get(report.getPath())).toPath())));
	}

	@Test
	public void showsTheProgressAndCancels() throws Exception
	{
		// A low passive rate keeps the 600 KB backup running long enough for the progress window
		// and its Cancel.
		state.setSetting("backup.mode", "ePassive");
		state.setSetting("backup.passiveRateKBps", "64");
		runs("main", "click:Back Up Now", "see:Backup in Progress", "see:report.doc", "click:Cancel",
				"see:Outcome: Cancelled");
		assertEquals(0, new Vault(state).listBackups().get(0).outcome);
	}

	@Test
	public void ticksFoldersAndFilesAndKeepsTheLockedItems() throws Exception
	{
		write("Documents/notes.txt", 1000);
		write("Documents/old.tmp", 100);
		// Trace: 2 files at the start, 3 after ticking Pictures, 2 after Space on the chosen
		// notes.txt row, 3 after ticking Documents and closing its message.
		runs("main", "tab:Backup", "see:Selected: 2 files", "tick:Pictures", "see:Selected: 3 files", "row:Documents",
				"row:notes.txt", "key:SPACE", "see:Selected: 2 files", "tick:Documents",
				"see:All the items in it that you can change are now selected", "click:Close", "see:Selected: 3 files");
		Properties selection = selection();
		// Each key is the folder's full path as File builds it from home.
		assertEquals("true", selection.getProperty(new File(home, "Pictures").getPath()));
		assertEquals("true", selection.getProperty(new File(home, "Documents").getPath()));
	}

	@Test
	public void undoesThePendingChanges() throws Exception
	{
		runs("main", "tab:Backup", "see:Selected: 1 files", "tick:Pictures", "see:Selected: 2 files", "click:Undo Changes",
				"click:Yes", "see:Selected: 1 files");
		// Undo confirmed with Yes must leave the saved selection empty.
		assertTrue(selection().isEmpty());
	}

	/** The backup selection the service keeps: the user's choices by path. */
	private Properties selection() throws IOException
	{
		Properties selection = new Properties();
		// try-with-resources closes the stream even if load throws.
		try (java.io.InputStream in = new java.io.FileInputStream(state.file("selection.properties"))) {
			selection.load(in);
		}
		return selection;
	}

	@Test
	public void editsTheScheduleAndRefusesAnEmptyWindow() throws Exception
	{
		// The first OK is refused because the two times are equal. key:ENTER answers that message
		// through its default button, and picking 9:00 AM gives the window asserted at the end.
		runs("main", "menu:Tools", "click:Backup Schedule...", "click:Monday", "click:Saturday", "pick:5:00 PM",
				"click:OK", "see:The start and end times must be different", "key:ENTER", "pick:9:00 AM", "click:OK",
				"see:Tuesday-Saturday, between 9:00 AM and 5:00 PM");
		assertEquals("0011111", state.get("schedule.days"));
		// 540 is 9:00 AM counted in minutes after midnight (9 × 60).
		assertEquals("540", state.get("schedule.begin"));
	}

	@Test
	public void delaysTheScheduledBackupAndStopsPrompting() throws Exception
	{
		state.setSetting("prompt.leadSeconds", "10");
		state.put("schedule.handled", Long.toString(System.currentTimeMillis()));
		// schedule.delayed two minutes ahead is the due time the prompt counts down to, as the
		// skip test's "in 2 minutes" shows.
		state.put("schedule.delayed", Long.toString(System.currentTimeMillis() + 120000));
		runs("main", "see:A scheduled backup is about to start", "pick:5 minutes",
				"click:Do not ask me again; always start scheduled backups right away", "click:OK", "main");
		// Choosing 5 minutes on top of the 2 left gives about 7 minutes, so the rest must fall
		// between 360000 and 420000 ms after the run's own time.
		long delayed = Long.parseLong(state.get("schedule.delayed")) - System.currentTimeMillis();
		assertTrue(String.valueOf(delayed), delayed > 360000 && delayed <= 420000);
		assertEquals("true", state.setting("view.doNotPromptForBackup"));
	}

	@Test
	public void skipsTheScheduledBackup() throws Exception
	{
		state.setSetting("prompt.leadSeconds", "10");
		long due = System.currentTimeMillis() + 120000;
		state.put("schedule.handled", Long.toString(System.currentTimeMillis()));
		state.put("schedule.delayed", Long.toString(due));
		runs("main", "see:The backup will start in 2 minutes", "click:Skip this scheduled backup", "click:OK", "main");
		// Skipping sets schedule.delayed to 0 and moves schedule.handled to at least the skipped
		// due time.
		assertEquals("0", state.get("schedule.delayed"));
		assertTrue(Long.parseLong(state.get("schedule.handled")) >= due);
	}

	@Test
	public void setsTheOptions() throws Exception
	{
		state.setSetting("feature.allowTrayIcon", "false");
		runs("main", "menu:Tools", "click:Options...", "click:Background: use less of the computer and network", "click:OK", "main");
		assertEquals("ePassive", state.setting("backup.mode"));
		assertEquals("the hidden tray box changes nothing", "true", state.setting("prompt.showTrayIcon"));

		// With the feature on, the tray box is shown, so the same run can clear
		// prompt.showTrayIcon.
		state.setSetting("feature.allowTrayIcon", "true");
		runs("main", "menu:Tools", "click:Options...", "click:Allow automatic dial-up connections",
				"click:Background: use less of the computer and network",
				"click:Do not alert me before a scheduled backup starts",
				"click:Show the icon in the taskbar notification area", "click:OK", "main");
		assertEquals("true", state.setting("permission.allowAutomaticBackupOverDialup"));
		assertEquals("ePassive", state.setting("backup.mode"));
		assertEquals("true", state.setting("view.doNotPromptForBackup"));
		assertEquals("false", state.setting("prompt.showTrayIcon"));
	}

	@Test
	public void addsAUserRuleThatTheBackupTreeFollows() throws Exception
	{
		// The first Save, with Pictures as the folder, must be refused as Invalid Drive. Field 1
		// is then typed again as C:\Pictures. Copy and Paste add the rule named Photos (2), and
		// the jpg rule adds holiday.jpg, so the count is 2.
		runs("main", "menu:Tools", "click:Advanced Rules...", "tab:Locked Rules", "see:Temporary files",
				"tab:Unlocked Rules", "see:Documents", "tab:My Rules", "click:New...", "type:0:Photos", "type:1:Pictures",
				"type:3:jpg", "click:Save", "see:Invalid Drive", "click:Close", "type:1:C:\\Pictures", "click:Save",
				"click:Copy", "click:Paste", "see:Photos (2)", "click:OK", "tab:Backup", "see:Selected: 2 files");
		// Read as UTF-8, rules-user.xml must hold the pasted rule's name and folder in CDATA
		// sections.
		String rules = new String(Files.readAllBytes(state.file("rules-user.xml").toPath()), "UTF-8");
		assertTrue(rules, rules.contains("<Name><![CDATA[Photos (2)]]></Name><Folder><![CDATA[C:\\Pictures]]></Folder>"));
	}

	private void write(String path, int size) throws IOException
	{
		File f = new File(home, path);
		// Creates any missing parent folders, then writes size zero bytes.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
	}

	/** Runs the agent UI with the steps to their end. */
	private void runs(String... steps) throws Exception
	{
		// Unlike WindowJobsTest's runs, it passes only steps and takes no options.
		ChildProgram ui = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), steps);
		ui.assertExit(0);
	}
}
