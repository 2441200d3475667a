/*
 * Runs each command-line tool in a separate JVM through StandInServer.run, always passing this
 * test's endpoint with -e, and checks its exit code and printed output. Meanwhile this JVM talks
 * to the same server through Services, both to set up the state a tool needs (activation,
 * registration, backups) and to confirm the effect afterwards. Settings written into the server
 * state turn features off or on, which drives the refusal cases. Backed-up content is checked with
 * Vault, which reads the same server state. The two rules give every test a new server and a new
 * temporary folder.
 */
package com.prinolix.agent.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.AccountNumber;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.StandInServer;
import standin.agentservice.Vault;

/** Each command-line tool run in its own JVM against the stand-in, as a user runs it. */
public class CommandLineJobsTest
{
	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private RegistrationService registration;
	private File documents;
	private File letter;

	@Before
	public void setUp() throws Exception
	{
		registration = Services.getInstance().getRegistrationService();
		File home = temp.newFolder("home");
		// The temporary home is the backup root, and letter.txt lies under it in Documents, so
		// later backups pick it up.
		standIn.getState().setSetting("backup.root", home.getPath());
		documents = new File(home, "Documents");
		letter = new File(documents, "letter.txt");
		write(letter, "first");
	}

	@Test
	public void backUpNow() throws Exception
	{
		activate();
		register();
		StandInServer.Run run = run("Backup");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains(message("backup.completed")));
		Vault vault = new Vault(standIn.getState());
		// The single finished backup; its manifest maps each source path to the stored copy of
		// that file.
		Vault.Backup backup = vault.listFinishedBackups().get(0);
		assertEquals("first", read(vault.file(vault.manifest(backup.name).get(letter.getPath()))));

		// a call the service refuses is made once, not repeated
		standIn.getState().setSetting("feature.backupEnabled", "false");
		run = run("Backup");
		// Counts occurrences of the warning. The limit -1 keeps trailing empty parts, so a warning
		// at the very end still counts: "x WARNING: Soap error" splits into 2 parts, which is 1
		// occurrence.
		assertEquals(run.output, 1, run.output.split("WARNING: Soap error", -1).length - 1);
	}

	@Test
	public void registerTheAgent() throws Exception
	{
		activate();
		standIn.getState().setSetting("registration.enabled", "false");
		// With registration disabled, -r still exits 0 but prints the refusal and leaves the agent
		// unregistered.
		StandInServer.Run run = run("Backup", "-r");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Registration is disabled for this computer"));
		assertFalse(registration.isRegistered());

		standIn.getState().setSetting("registration.enabled", "true");
		run = run("Backup", "-r");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains(message("backup.completed")));
		assertTrue(new AccountNumber(registration.getAgentServiceAccountNumber()).isInitialized());
	}

	@Test
	public void historyToAFile() throws Exception
	{
		// Where the root folder is not writable the test is skipped, not failed.
		assumeTrue("GetLogs writes its Windows path into the root folder", new File("/").canWrite());
		activate();
		String number = register();
		for (String format : new String[] {"XML", "TXT"}) {
			// nanoTime gives each format and each run its own file name; the file's full path is
			// then taken from the tool's output.
			StandInServer.Run run = run("GetLogs", "-lf", "history-" + System.nanoTime(), "-fm", format);
			assertEquals(run.toString(), 0, run.exitCode);
			Matcher path = Pattern.compile("Writing agent history into: (.*)").matcher(run.output);
			assertTrue(run.output, path.find());
			File file = new File(path.group(1).trim());
			try {
				String history = read(file);
				// XML is checked for the number inside its AccountNumber element; TXT only for the
				// number itself.
				assertTrue(history, history.contains(format.equals("XML") ? "<AccountNumber>" + number + "</AccountNumber>" : number));
				assertTrue(history, history.contains(format.equals("XML") ? "registration.description" : "Registration of account"));
			} finally {
				// The history file lies outside the TemporaryFolder, so it is deleted here.
				file.delete();
			}
		}
	}

	@Test
	public void registrationInfo() throws Exception
	{
		activate();
		String number = register();
		backUp();
		// The ampersand checks that the XML output escapes it as &amp;.
		standIn.getState().put("profile.COMPANY", "Smith & Sons");
		StandInServer.Run run = run("GetRegistrationInfo", "-x", "-a", "-c", "-f", "-r", "-l");
		assertEquals(run.toString(), 0, run.exitCode);
		for (String part : new String[] {number, "<Configuration>1</Configuration>", "Temporary files; Documents",
				"<Email>jane@example.com</Email>", "<Company>Smith &amp; Sons</Company>", "<Status>" + message("backgroundnotifier.backupresult.success") + "</Status>"}) {
			assertTrue(run.output, run.output.contains(part));
		}
		run = run("GetRegistrationInfo", "-b", "-a", "-c");
		assertTrue(run.output, run.output.contains(number + ", 1, 1"));
		// Run with no arguments at all (not even -e): usage is printed and the exit code is still
		// 0.
		run = StandInServer.run(GetRegistrationInfo.class.getName());
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains("Usage: "));
	}

	@Test
	public void recoverAnAccount() throws Exception
	{
		activate();
		// The account exists only in the server's data folder and is not yet registered on this
		// computer.
		String number = dataCenterAccount();
		StandInServer.Run run = run("Recover", "-a", number, "-p", "owner-pw");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains(message("recover.completed")));
		assertEquals(number, registration.getAgentServiceAccountNumber());
		// The first name from the account's properties file must come across with the recovery.
		assertEquals("Jane", Services.getInstance().getUtilityService().getUserProfile().getFirstName());
	}

	@Test
	public void listBackupDates() throws Exception
	{
		activate();
		register();
		long first = backUp();
		long second = backUp();
		StandInServer.Run run = run("Retrieve", "-l");
		assertEquals(run.toString(), 0, run.exitCode);
		SimpleDateFormat format = new SimpleDateFormat(Retrieve.ALTERNATE_DATE_TIME_FORMAT);
		// Each date is listed in the alternate format, followed by its raw seconds in parentheses;
		// the seconds are multiplied by 1000 because Date takes milliseconds.
		assertTrue(run.output, run.output.contains(format.format(new Date(first * 1000)) + " (" + first + ")"));
		assertTrue(run.output, run.output.contains(format.format(new Date(second * 1000)) + " (" + second + ")"));
	}

	@Test
	public void restoreFiles() throws Exception
	{
		activate();
		register();
		long first = backUp();
		write(letter, "second");
		File note = new File(documents, "sub/note.txt");
		write(note, "note");
		// The second backup has letter.txt with "second" and adds sub/note.txt.
		backUp();

		File restored = temp.newFolder("restored");
		Date asOf = new Date(first * 1000);
		// Date and time are cut to seconds, which matches the second resolution that backUp
		// returns.
		StandInServer.Run run = run("Retrieve", "-d", new SimpleDateFormat("yyyy-MM-dd").format(asOf),
				"-t", new SimpleDateFormat("HH:mm:ss").format(asOf), "-o", restored.getPath(), "-s", letter.getPath());
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains(message("retrieve.completed")));
		// Restored files keep their full source path beneath the output folder.
		assertEquals("first", read(new File(restored, letter.getPath())));

		File sources = temp.newFile("sources.txt");
		// A one-line source file naming Documents with a trailing separator.
		write(sources, documents.getPath() + File.separator + "\n");
		restored = temp.newFolder("latest");
		run = run("Retrieve", "-o", restored.getPath(), "-f", sources.getPath(), "-n");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals("second", read(new File(restored, letter.getPath())));
		// Even though note.txt lies under Documents/sub, it is expected to be absent from this
		// restore.
		assertFalse(new File(restored, note.getPath()).exists());
	}

	@Test
	public void updateConfiguration() throws Exception
	{
		activate();
		register();
		StandInServer.Run run = run("UpdateConfiguration", "-c", "2", "-i", "technician", "-p", "technician");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.output, run.output.contains(message("upgrade.completed")));
		assertEquals(2, Services.getInstance().getUtilityService().getRegistrationInfo().getConfigurationId());
	}

	@Test
	public void updateProfile() throws Exception
	{
		activate();
		register();
		File profile = temp.newFile("profile.xml");
		write(profile, "<REGISTRATIONFIELDS><CITY><![CDATA[Oslo]]></CITY></REGISTRATIONFIELDS>");
		StandInServer.Run run = run("UpdateProfile", "-f", profile.getPath());
		assertEquals(run.toString(), 0, run.exitCode);
		// The profile update finishes in the background, so the test waits until registering ends
		// before reading the city.
		waitForRegistration();
		assertEquals("Oslo", Services.getInstance().getUtilityService().getUserProfile().getCity());
	}

	/** The agent must be active; a recovery or retrieve the tool or the service refuses exits 1. */
	@Test
	public void recoveryAndRetrieveRefusals() throws Exception
	{
		StandInServer.Run run = run("GetRegistrationInfo", "-a");
		assertEquals(run.toString(), 1, run.exitCode);
		// Before activation every tool call is expected to exit 1 with the inactive message.
		assertTrue(run.output, run.output.contains(message("cmdline.inactive")));
		activate();

		String number = dataCenterAccount();
		String badCheckDigit = null;
		// Replaces the character at index 6 (the first digit after the dash) with '0', '1', ...
		// until AccountNumber rejects the result. For a number of 24680-11357, the first try is
		// 24680-01357, which is kept if it is invalid.
		for (char digit = '0'; badCheckDigit == null || new AccountNumber(badCheckDigit).isValid(); digit++) {
			badCheckDigit = number.substring(0, 6) + digit + number.substring(7);
		}
		// a second half that begins with 0 keeps its five digits, so its check digit 0 is checked too
		for (String refused : new String[] {badCheckDigit, "24680-01358"}) {
			run = run("Recover", "-a", refused, "-p", "owner-pw");
			assertEquals(run.toString(), 1, run.exitCode);
			// No activity is logged, so the tool rejected the number itself without calling the
			// service.
			assertNull("no call reached the service", standIn.getState().get("log.lastActivity"));
		}
		run = run("Recover", "-a", number, "-p", "not-it");
		assertEquals(run.toString(), 1, run.exitCode);
		// A well-formed number with the wrong password does reach the service; the refusal leaves
		// the agent unregistered.
		assertTrue(run.output, run.output.contains("The password or technician ID for account " + number + " is not valid"));
		assertFalse(registration.isRegistered());

		run = run("Retrieve", "-d", "17.12.2026", "-a");
		assertEquals(run.toString(), 1, run.exitCode);
		// Passing -d together with -a is rejected with the usage text.
		assertTrue(run.output, run.output.contains("Usage: "));
		standIn.getState().setSetting("retrieve.passwordRequired", "true");
		run = run("Retrieve", "-a");
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains(message("retrieve.password.tech")));
	}

	/** Only a technician changes the configuration; the profile needs a file and the administrator's leave. */
	@Test
	public void configurationAndProfileRefusals() throws Exception
	{
		activate();
		register();
		StandInServer.Run run = run("UpdateConfiguration", "-c", "2", "-i", "technician", "-p", "not-it");
		assertEquals(run.toString(), 1, run.exitCode);
		// The configuration stays at 1 after a wrong technician password.
		assertEquals(1, Services.getInstance().getUtilityService().getRegistrationInfo().getConfigurationId());

		File missing = new File(temp.getRoot(), "missing.xml");
		run = run("UpdateProfile", "-f", missing.getPath());
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains(missing.getPath()));
		File profile = temp.newFile("profile.xml");
		write(profile, "<REGISTRATIONFIELDS><CITY><![CDATA[Oslo]]></CITY></REGISTRATIONFIELDS>");
		standIn.getState().setSetting("feature.allowEditProfile", "false");
		run = run("UpdateProfile", "-f", profile.getPath());
		assertEquals(run.toString(), 1, run.exitCode);
		// The expected text has its {0} filled with 0, as the tool prints it.
		assertTrue(run.output, run.output.contains(message("updateprofile.error.editprofile.notallowed").replace("{0}", "0")));
		// allowEditProfile stays false, so with both switches set the LDAP message is the one
		// expected.
		standIn.getState().setSetting("registration.ldap", "true");
		run = run("UpdateProfile", "-f", profile.getPath());
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains(message("updateprofile.error.ldap.notallowed").replace("{0}", "0")));
		// None of the refused runs changed the profile.
		assertEquals("", Services.getInstance().getUtilityService().getUserProfile().getCity());
	}

	/** As AgentApplication does once the user accepts the activation dialog. */
	private void activate() throws Exception
	{
		// Checking this first makes a failed precondition show up here rather than later.
		assertTrue(registration.isActivationAllowed());
		registration.setAgentActive(true, false);
	}

	private String register() throws Exception
	{
		// Starts registration, which runs in the background; the account number is read only after
		// it ends.
		registration.createNewAccount(null, "jane@example.com", "owner-pw");
		waitForRegistration();
		return registration.getAgentServiceAccountNumber();
	}

	private void waitForRegistration() throws Exception
	{
		while (registration.isRegistering()) {
			Thread.sleep(200);
		}
	}

	/** Backs up now (a second after any earlier backup); returns the backup's date in seconds. */
	private long backUp() throws Exception
	{
		// Over one second of delay gives this backup a date in seconds that differs from any
		// earlier backup.
		Thread.sleep(1100);
		BackupService backup = Services.getInstance().getBackupService();
		backup.backup();
		// Polls until both the scan and the backup have finished.
		while (backup.isScanning() || backup.isBackingUp()) {
			Thread.sleep(200);
		}
		List<Vault.Backup> backups = new Vault(standIn.getState()).listFinishedBackups();
		// The last finished backup is taken as the one just made; its milliseconds are divided
		// down to seconds.
		return backups.get(backups.size() - 1).date.getTime() / 1000;
	}

	/** An account the data center keeps from another computer, with a valid number. */
	private String dataCenterAccount() throws Exception
	{
		String number = null;
		for (int i = 0; number == null || !new AccountNumber(number).isValid(); i++) {
			// Candidates in order: i=0 gives 24680-11357, i=8 gives 24680-91357, and i=9 gives
			// 24680-11358, continuing until one is valid.
			number = "24680-" + (i % 9 + 1) + (1357 + i / 9);
		}
		// The server reads an account it holds from accounts/<number>.properties in its data
		// folder.
		write(new File(standIn.getDataFolder(), "accounts/" + number + ".properties"),
				"status=active\npassword=owner-pw\nprofile.FIRSTNAME=Jane\n");
		return number;
	}

	private StandInServer.Run run(String tool, String... args) throws Exception
	{
		// -e comes first so that every tool reaches this test's server.
		List<String> all = new ArrayList<String>(Arrays.asList("-e", standIn.getEndpoint()));
		all.addAll(Arrays.asList(args));
		// The class name is Command's package plus the tool name, e.g. ".Retrieve".
		return StandInServer.run(Command.class.getPackage().getName() + "." + tool, all.toArray(new String[all.size()]));
	}

	private static String message(String key)
	{
		return UIContext.getInstance().getMessage(key);
	}

	private static void write(File file, String text) throws Exception
	{
		// Creates missing parent folders so that nested paths such as sub/note.txt can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
