package standin.agentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinolix.agent.rpc.axis.CNSMessage;
import com.prinolix.agent.rpc.axis.SCHEDULETYPE;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.backup.BackupScheduleInfo;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.filetree.FileNode;
import com.prinolix.agent.ui.filetree.FolderNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the backup jobs rest on: selection, vault, size limit, schedule, and what is refused. */
public class BackupRulesTest
{
	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BackupService backup;
	private File home;

	@Before
	public void homeFolder() throws IOException
	{
		backup = Services.getInstance().getBackupService();
		home = folder.newFolder("home");
		standIn.getState().setSetting("backup.root", home.getPath());
		write("Documents/a.txt", 10);
		write("Documents/b.tmp", 10);
	}

	@Test
	public void lockedRulesThenTheUsersChoicesThenTheOtherRulesDecide() throws Exception
	{
		write("Documents/Old/c.txt", 10);
		write("Desktop/d.txt", 10);
		write("e.txt", 10);
		backup.setUserRules("<Rules><LockedRules/><UnlockedRules>" + rule(1, "$(@Desktop)", "")
				+ rule(3, "C:\\Documents\\Old", "txt") + rule(1, "D:\\", "") + "</UnlockedRules><SkipDrives/></Rules>");
		assertEquals(list("Desktop/d.txt", "Documents/a.txt"), selected());
		assertTrue(file("Documents", "b.tmp").isLocked());

		backup.includeFolder(path("Documents"), false);
		backup.excludeFile(path("Desktop/d.txt"));
		assertEquals(list("Documents/Old/c.txt", "Documents/a.txt"), selected());

		backup.setUserRules("<Rules><LockedRules/><UnlockedRules/><SkipDrives><![CDATA[C]]></SkipDrives></Rules>");
		assertEquals(list(), selected());
	}

	@Test
	public void aBackupVaultsOnlyWhatChangedSinceTheLastRevision() throws Exception
	{
		backupAndWait();
		write("Documents/f.txt", 20);
		Thread.sleep(1000);
		backupAndWait();
		Vault vault = new Vault(standIn.getState());
		List<Vault.Backup> backups = vault.listBackups();
		assertEquals(2, backups.size());
		Map<String, Vault.Entry> latest = vault.manifestAsOf(new Date());
		assertEquals(backups.get(0).name, latest.get(path("Documents/a.txt")).holder);
		assertEquals(backups.get(1).name, latest.get(path("Documents/f.txt")).holder);
		assertFalse(vault.file(backups.get(1).name, path("Documents/a.txt")).exists());
		assertEquals(ActivityLog.COMPLETED, backups.get(1).outcome);
		assertEquals(2, Services.getInstance().getRetrieveService().getNumberOfRevisions());
	}

	@Test
	public void aSelectionOverTheSizeLimitIsNotBackedUp() throws Exception
	{
		standIn.getState().setSetting("backup.sizeLimitMB", "1");
		write("Documents/big.bin", 1100 * 1024);
		backupAndWait();
		assertEquals(ActivityLog.FAILED, Services.getInstance().getLogService().getLatestLog((byte) 0, (byte) 0).getStatus());
		assertTrue(new Vault(standIn.getState()).listBackups().isEmpty());
		CNSMessage[] messages = Services.getInstance().getUtilityService().getMessages();
		assertTrue(messages[0].getMessage(), messages[0].getMessage().startsWith("<msg id=\"message.size.over\">"));
	}

	@Test
	public void theScheduleGivesTheNextBackup() throws Exception
	{
		int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
		BackupScheduleInfo schedule = backup.getBackupSchedule();
		schedule.setDaysSelected(new short[] {1, 1, 1, 1, 1, 1, 1});
		schedule.setStartTime(hour * 60);
		backup.setBackupSchedule(schedule);
		Calendar next = Calendar.getInstance();
		if (next.get(Calendar.HOUR_OF_DAY) + 2 >= 24) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		next.set(Calendar.HOUR_OF_DAY, hour);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		assertEquals(next.getTime(), backup.getNextScheduledBackup());

		backup.delayScheduledBackup(30);
		assertEquals(next.getTimeInMillis() + 30 * 60000, backup.getNextScheduledBackup().getTime());
		backup.cancelScheduledBackup();
		next.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(next.getTime(), backup.getNextScheduledBackup());

		schedule.setScheduleType(SCHEDULETYPE.eIntervalSchedule);
		schedule.setInterval(90);
		backup.setBackupSchedule(schedule);
		assertEquals(90 * 60, (backup.getNextScheduledBackup().getTime() - System.currentTimeMillis()) / 1000, 2);
		schedule.setScheduleType(SCHEDULETYPE.eNoSchedule);
		backup.setBackupSchedule(schedule);
		assertEquals(new Date(0), backup.getNextScheduledBackup());
	}

	@Test
	public void theServiceRefusesWhatItMayNotDo() throws Exception
	{
		State state = standIn.getState();
		state.setSetting("connection.dialup", "true");
		state.setSetting("permission.allowManualBackupOverDialup", "false");
		refused(new Call() { public void run() throws Exception { BackupOperations.of(state).backup(); } });
		state.setSetting("permission.allowEditBackupSet", "false");
		refused(new Call() { public void run() throws Exception { BackupOperations.of(state).includeFolder(path("Documents").getBytes("UTF-8")); } });
		refused(new Call() { public void run() throws Exception { new RulesOperations(state).setUserRules("<Rules><LockedRules>"); } });
		final ScheduleOperations schedule = new ScheduleOperations(state);
		try {
			final com.prinolix.agent.rpc.axis.CNSScheduleInfo info = schedule.getBackupSchedule();
			info.setWindowEnd(info.getWindowBegin());
			refused(new Call() { public void run() throws Exception { schedule.setBackupSchedule(info); } });
		} finally {
			schedule.close();
		}
	}

	private interface Call
	{
		void run() throws Exception;
	}

	private static void refused(Call call) throws Exception
	{
		try {
			call.run();
			fail("not refused");
		} catch (ServiceFault expected) {
			assertEquals(ServiceFault.FAILURE, expected.getCode());
		}
	}

	private void backupAndWait() throws Exception
	{
		backup.backup();
		while (backup.isBackingUp()) {
			Thread.sleep(100);
		}
	}

	/** The selected files as the tree shows them (paths under the root, sorted), after a rescan. */
	private List<String> selected() throws Exception
	{
		backup.startScan();
		while (backup.isScanning()) {
			Thread.sleep(100);
		}
		List<String> paths = new ArrayList<String>();
		selected(home.getPath(), paths);
		Collections.sort(paths);
		assertEquals(paths.size(), backup.getBackupFileSelectionSummary().getNFilesSelected().intValue());
		return paths;
	}

	private void selected(String folder, List<String> into) throws Exception
	{
		DirectoryInfo info = backup.getDirectoryInfo(folder);
		for (FileNode file : info.getFileNodes()) {
			if (file.getSelectionStatus().equals(FOLDERSELECTEDSTATE.nAll)) {
				into.add(file.getFilePath().substring(home.getPath().length() + 1));
			}
		}
		for (FolderNode sub : info.getFolderNodes()) {
			selected(sub.getFilePath(), into);
		}
	}

	private FileNode file(String folder, String name) throws Exception
	{
		for (FileNode node : backup.getDirectoryInfo(path(folder)).getFileNodes()) {
			if (node.getName().equals(name)) {
				return node;
			}
		}
		throw new AssertionError("No file " + name);
	}

	private static String rule(int category, String folder, String extensions)
	{
		return "<Rule category=\"" + category + "\" source=\"1\" recursive=\"1\"><Name><![CDATA[r]]></Name><Folder><![CDATA["
				+ folder + "]]></Folder><FileName><![CDATA[*]]></FileName><Extensions><![CDATA[" + extensions + "]]></Extensions></Rule>";
	}

	private static List<String> list(String... paths)
	{
		return java.util.Arrays.asList(paths);
	}

	private String path(String relative)
	{
		return new File(home, relative).getPath();
	}

	private void write(String relative, int size) throws IOException
	{
		File f = new File(home, relative);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
	}
}
