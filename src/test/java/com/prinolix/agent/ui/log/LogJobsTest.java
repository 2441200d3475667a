/*
 * Sets up a registered account with two activity log entries (a backup with a warning and a file,
 * and a failed retrieve) in the StandInServer rule's state. It then runs each program in a child
 * JVM through ChildProgram, passing scripted UI steps, and checks the exit code, the captured
 * output and any files written. Tests of the saved-log tools first call exported() to write both
 * entries to logs.xml. script() takes the steps, then "--", then the program class and its
 * arguments. It keeps the child's output in the output field so that every assertion message can
 * show it.
 */
package com.prinolix.agent.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinolix.LogsViewer.LogsViewer;
import com.prinolix.agent.ui.AgentApplication;
import com.prinolix.agent.ui.ChildProgram;
import com.prinolix.agent.ui.Services;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.ActivityLog;
import standin.agentservice.RegistrationOperations;
import standin.agentservice.StandInServer;
import standin.applethost.AppletHost;

/**
 * The stand-in's activity log in the main program's Log tab, its
 * export, the saved-log-file tools and the logs viewer applet in the applet host, each program in
 * its own JVM with StartupScript playing the user (the main program takes port 16388).
 */
public class LogJobsTest
{
	/**
	 * The list text for the backup entry: the 2 files and 20 bytes are the count and
	 * ActivityLog.size(20) passed to log.start in activities().
	 */
	static final String BACKUP = "Backup of 2 files (20 bytes)";

	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Truenames of the two entries, taken from the long that end() returns. The details request
	 * and exported() use them to address the entries.
	 */
	private String backup;
	private String retrieve;
	/**
	 * Output of the most recent child program, set by script() and used as the message of each
	 * assertion.
	 */
	private String output;

	/** A registered agent whose service logged a backup (a warning, a file) and a failed retrieve. */
	@Before
	public void activities() throws Exception
	{
		// The account number, password and this computer's host name are stored before
		// saveAccount, so the account it saves matches the machine the programs run on.
		standIn.getState().put("agent.active", true);
		standIn.getState().put("registered", true);
		standIn.getState().put("account.number", "12345-56789");
		standIn.getState().put("account.password", "owner-pw");
		standIn.getState().put("account.computer", InetAddress.getLocalHost().getHostName());
		RegistrationOperations.saveAccount(standIn.getState());
		ActivityLog log = new ActivityLog(standIn.getState());
		// One summary line, one missing-file warning and one file record. The warning is what the
		// details window later shows as "Selected file not found: /home/gone.txt".
		backup = Long.toString(log.start(ActivityLog.BACKUP, "backup.description", 2, ActivityLog.size(20))
				.line("summary.files.done", "summary.value", 2).warning("backup.file.missing", "/home/gone.txt")
				.file("/home/docs/a.txt", ActivityLog.FILE_BASE, 20, System.currentTimeMillis(), 0).end());
		// Ended with FAILED and an "Access denied" error; the ViewLogFile and ConvertLogFileToTxt
		// tests look for that error text.
		retrieve = Long.toString(log.start(ActivityLog.RETRIEVE, "retrieve.description", 1, new Date())
				.error("retrieve.file.error", "/home/b.txt", "Access denied").end(ActivityLog.FAILED));
	}

	@Test
	public void theLogTabListsTheEntriesAndViewOpensOne() throws Exception
	{
		// The steps select the History tab, wait for both entries, select the backup row and open
		// its details window, then check the folder, the warning and the file name. After "--"
		// come the main class and its -e endpoint argument.
		int exit = script("main", "tab:History", "see:" + BACKUP, "see:Did not complete", "row:" + BACKUP,
				"click:View Details", "window:LogEntryFrame", "see:/home/docs", "see:Selected file not found: /home/gone.txt",
				"see:a.txt", "--", AgentApplication.class.getName(), "-e", standIn.getEndpoint());
		assertEquals(output, 0, exit);
	}

	@Test
	public void exportWritesTheChosenEntriesAsTextAndAsksBeforeOverwriting() throws Exception
	{
		File txt = new File(folder.getRoot(), "export.txt");
		// The first save is typed without an extension. The second names export.txt and must get
		// the "already exists" prompt, which shows the first save created that file; Yes
		// overwrites it.
		int exit = script("main", "tab:History", "row:" + BACKUP, "click:Export...", "see:AgentLog_12345-56789.txt",
				"type:0:" + new File(folder.getRoot(), "export").getPath(), "click:Save", "see:" + BACKUP,
				"click:Export...", "type:0:" + txt.getPath(), "click:Save", "see:already exists", "click:Yes", "see:" + BACKUP,
				"--", AgentApplication.class.getName(), "-e", standIn.getEndpoint());
		assertEquals(output, 0, exit);
		String text = new String(Files.readAllBytes(txt.toPath()), "UTF-8");
		assertTrue(text, text.contains("Account number: 12345-56789"));
		assertTrue(text, text.contains(BACKUP));
		assertTrue(text, text.contains("/home/docs/a.txt (Full copy, 20 bytes"));
		// Only the selected backup row was exported, so no retrieve entry may appear in the text.
		assertTrue(text, !text.contains("Retrieve of"));
	}

	@Test
	public void e1ViewLogFileOpensOneWindowPerEntry() throws Exception
	{
		File xml = exported();
		// ViewLogFile opens one LogEntryFrame per entry; both the backup description and the
		// retrieve's error must show up.
		int exit = script("window:LogEntryFrame", "see:" + BACKUP, "see:Access denied", "--",
				ViewLogFile.class.getName(), xml.getPath());
		assertEquals(output, 0, exit);

		// With no argument the tool prints its usage and still exits with 0.
		StandInServer.Run run = StandInServer.run(ViewLogFile.class.getName());
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Usage: ViewLogFile <file.xml>"));
		// A path that does not exist yields the "not a valid readable file" message.
		run = StandInServer.run(ViewLogFile.class.getName(), new File(folder.getRoot(), "none.xml").getPath());
		assertTrue(run.toString(), run.output.contains("none.xml is not a valid readable file"));
	}

	@Test
	public void e2ConvertLogFileToTxtWritesTheTextBesideTheFile() throws Exception
	{
		File xml = exported();
		// The text is written beside the XML with the same base name, so logs.xml becomes logs.txt
		// in the same folder.
		StandInServer.Run run = StandInServer.run(ConvertLogFileToTxt.class.getName(), xml.getPath());
		assertEquals(run.toString(), 0, run.exitCode);
		String text = new String(Files.readAllBytes(new File(folder.getRoot(), "logs.txt").toPath()), "UTF-8");
		assertTrue(text, text.contains(BACKUP));
		// The missing-file warning makes the backup's result read "Completed with warnings".
		assertTrue(text, text.contains("Backup result: Completed with warnings"));
		assertTrue(text, text.contains("Could not retrieve /home/b.txt: Access denied"));

		run = StandInServer.run(ConvertLogFileToTxt.class.getName());
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Usage: ConvertLogFileToTxt <file.xml>"));
	}

	@Test
	public void d1TheLogsViewerListsViewsAndExportsTheConsolesEntries() throws Exception
	{
		File xml = exported();
		File txt = new File(folder.getRoot(), "viewer.txt");
		// AppletHost serves logs.xml through -serve and loads the LogsViewer applet with the
		// account parameter. The steps open the details, export the text and wait for the folder
		// to show.
		int exit = script("see:" + BACKUP, "row:" + BACKUP, "click:View Details", "window:LogEntryFrame",
				"see:Selected file not found: /home/gone.txt", "click:Export...", "see:AgentLog_12345-56789.txt",
				"type:0:" + txt.getPath(), "click:Save", "see:/home/docs", "--", AppletHost.class.getName(),
				"-serve", xml.getPath(), LogsViewer.class.getName(), "account=12345-56789");
		assertEquals(output, 0, exit);
		// Opening the details fetches the entry from the console by the backup's truename, and the
		// host logs each request together with its status.
		assertTrue(output, output.contains("console: /console/LogEntry?truename=" + backup + " -> 200"));
		String text = new String(Files.readAllBytes(txt.toPath()), "UTF-8");
		assertTrue(text, text.contains("Account number: 12345-56789") && text.contains(BACKUP));
	}

	@Test
	public void d1AnExpiredSessionRedirectsThePage() throws Exception
	{
		File xml = exported();
		// With -session 0 the console answers the details request with a redirect instead of the
		// entry.
		int exit = script("see:" + BACKUP, "row:" + BACKUP, "click:View Details", "see:", "--", AppletHost.class.getName(),
				"-serve", xml.getPath(), "-session", "0", LogsViewer.class.getName(), "account=12345-56789");
		assertEquals(output, 0, exit);
		assertTrue(output, output.contains("truename=" + backup + " -> 200 RedirectToDefault"));
		assertTrue(output, output.contains("page script: RedirectToDefault();"));
	}

	/** The two entries exported as XML, as the saved-log tools and the web console read them. */
	private File exported() throws Exception
	{
		File xml = new File(folder.getRoot(), "logs.xml");
		// The truenames are exported in list order: backup first, then retrieve.
		new LogExporter(Services.getInstance().getLogService(), null).exportXML(Arrays.asList(backup, retrieve), xml);
		return xml;
	}

	/** Runs StartupScript with the steps, "--" and the program, in the temporary folder; its exit code. */
	private int script(String... stepsAndProgram) throws Exception
	{
		// If no "--" is given, indexOf returns -1 and subList(0, -1) throws
		// IndexOutOfBoundsException.
		int split = Arrays.asList(stepsAndProgram).indexOf("--");
		ChildProgram program = new ChildProgram(folder.getRoot(), Arrays.asList(stepsAndProgram).subList(0, split),
				Arrays.copyOfRange(stepsAndProgram, split + 1, stepsAndProgram.length));
		int exit = program.exitCode();
		// Read after the exit code, so the stored output is complete for the assertion that
		// follows.
		output = program.output();
		return exit;
	}
}
