package standin.agentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinolix.agent.rpc.axis.CNSDirectoryInfo;
import com.prinolix.agent.rpc.axis.CNSFileInfo;
import com.prinolix.agent.rpc.axis.CNSHealCandidates;
import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;
import com.prinolix.agent.rpc.axis.UIRequestHandler_ServiceLocator;
import com.prinolix.soap.SoapAuthentication;
import com.prinolix.util.IconUtils;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.axis.types.UnsignedInt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules retrieve and heal rest on, on a vault of two backups with a.txt changed in between. */
public class RetrieveOperationsTest
{
	private static final UnsignedInt PID = new UnsignedInt(ProcessHandle.current().pid());
	private static final UnsignedInt LATEST = new UnsignedInt(System.currentTimeMillis() / 1000 + 2 * 86400);

	@Rule
	public StandInServer standIn = new StandInServer(false);
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File home;
	private String root;
	private UIRequestHandlerStub service;
	private long first;
	private long second;

	@Before
	public void twoBackups() throws Exception
	{
		home = folder.newFolder("home");
		root = home.getPath();
		write("docs/a.txt", "first");
		write("docs/b.txt", "bee");
		write("app/tool.ini", "mode=1");
		standIn.getState().setSetting("backup.root", root);
		service = new UIRequestHandlerStub(new URL(standIn.getEndpoint()), new UIRequestHandler_ServiceLocator());
		SoapAuthentication.addCredentials(service);
		service.includeFolder(utf8(root));
		backUp();
		write("docs/a.txt", "second!");
		backUp();
		first = service.getBackupDates().getDateArray()[0].getDate().longValue();
		second = service.getBackupDates().getDateArray()[1].getDate().longValue();
		service.prepareForRetrieve(PID);
		while (service.isUIFileCachePopulationInProgress()) {
			Thread.sleep(50);
		}
	}

	@Test
	public void theTreeShowsTheVaultAsOfTheChosenDate() throws Exception
	{
		service.setRestoreAsOfDate(LATEST);
		assertEquals("[a.txt 7 @" + second + ", b.txt 3 @" + first + "]", files("docs"));
		service.setRestoreAsOfDate(new UnsignedInt(first));
		assertEquals("[a.txt 5 @" + first + ", b.txt 3 @" + first + "]", files("docs"));
		service.setRestoreAsOfDate(new UnsignedInt(0));
		assertEquals("[a.txt 5 @" + first + ", b.txt 3 @" + first + ", a.txt 7 @" + second + "]", files("docs"));

		service.addRestoreFile(utf8(root + "/docs/a.txt"), false, new UnsignedInt(first));
		assertEquals(FOLDERSELECTEDSTATE.nPartial, service.getRestoreDirectoryInfo(utf8(root)).getFolders()[1].getMNSelected());
		service.addRestoreFolder(utf8(root + "/docs"));
		assertEquals(FOLDERSELECTEDSTATE.nAll, service.getRestoreDirectoryInfo(utf8(root)).getFolders()[1].getMNSelected());
		assertEquals(3, service.getRestoreFileSelectionSummary().getNFilesSelected().intValue());
		assertEquals(15, service.getRestoreFileSelectionSummary().getNSizeSelected().intValue());

		assertEquals(root + "/app/tool.ini", found(service.findDirectoryInfo("*o*", utf8(root), true).getPath()));
		assertEquals(root + "/docs", found(service.findNextDirectoryInfo().getPath()));
		assertFalse(service.findNextDirectoryInfo().isFound());
		assertEquals(root + "/app/tool.ini", found(service.findPreviousDirectoryInfo().getPath()));
		assertFalse(service.findDirectoryInfo("*zzz*", utf8(root), true).isFound());
	}

	@Test
	public void aRestoreRenamesOrReplacesAndKeepsTheFoldersAsAsked() throws Exception
	{
		File to = folder.newFolder("to");
		service.setRestoreAsOfDate(new UnsignedInt(first));
		service.addRestoreFile(utf8(root + "/docs/a.txt"), false, new UnsignedInt(first));
		restore(to, false, false);
		restore(to, false, false);
		assertEquals("first", read(new File(to, "a.txt")));
		assertEquals("first", read(new File(to, "a (1).txt")));
		write("docs/a.txt", "spoilt");
		restore(null, false, true);
		assertEquals("first", read(new File(home, "docs/a.txt")));
		restore(to, true, false);
		assertEquals("first", read(new File(to, root + "/docs/a.txt")));
		assertEquals(0, service.getTransferStatus().getErrorCode().intValue());
	}

	@Test
	public void retrieveRefusalsAndTheSignIn() throws Exception
	{
		refused("prepareForRetrieve", new UnsignedInt(Integer.MAX_VALUE));
		refused("restore");
		refused("setAlternateRestorePath", new File(folder.getRoot(), "missing").getPath(), true);

		standIn.getState().setSetting("retrieve.passwordRequired", "true");
		standIn.getState().put("account.password", "owner-pw");
		assertEquals(6, service.validateTechIdAndPassword("", "wrong").intValue());
		assertEquals(6, service.validateTechIdAndPassword("technician", "owner-pw").intValue());
		assertEquals(0, service.validateTechIdAndPassword("technician", "technician").intValue());
		service.setTechIdAndPassword("", "wrong");
		service.setRestoreAsOfDate(LATEST);
		service.addRestoreFolder(utf8(root + "/docs"));
		restore(folder.newFolder("to"), false, false);
		assertEquals(6, service.getTransferStatus().getErrorCode().intValue());
		assertEquals(0, folder.getRoot().toPath().resolve("to").toFile().list().length);
		assertTrue(new ActivityLog(standIn.getState()).getLatest(0, ActivityLog.RETRIEVE).contains("status=\"4\""));
	}

	@Test
	public void healCandidatesAreTheBackupsFilesNowMissingOrDifferent() throws Exception
	{
		refused("healAnalysis");
		new File(home, "app/tool.ini").delete();
		write("docs/b.txt", "changed");
		service.prepareForHeal(PID);
		assertFalse(service.isHealCompatible(new UnsignedInt(first - 100)).isValidated());
		assertTrue(service.isHealCompatible(new UnsignedInt(first)).isValidated());
		service.setRestoreAsOfDate(new UnsignedInt(first));
		assertEquals("[tool.ini 1]", candidates());
		service.setIncludeData(true);
		assertEquals("[a.txt 2, b.txt 2, tool.ini 1]", candidates());
		assertTrue(service.getDiskSpaceSufficientForHeal().isValidated());

		service.removeRestoreFile(utf8(root + "/docs/b.txt"), false, new UnsignedInt(first));
		service.restore();
		while (service.isAnyProtocolActivityInProgress()) {
			Thread.sleep(50);
		}
		assertEquals("first", read(new File(home, "docs/a.txt")));
		assertEquals("mode=1", read(new File(home, "app/tool.ini")));
		assertEquals("changed", read(new File(home, "docs/b.txt")));
		refused("healAnalysis");
	}

	private String candidates() throws Exception
	{
		service.healAnalysis();
		while (service.isHealAnalysisActive()) {
			Thread.sleep(50);
		}
		service.prepareGetHealCandidates();
		assertTrue(service.areHealCandidatesAvailable());
		CNSHealCandidates packed = service.getHealCandidates();
		int[] actions = IconUtils.bytesToInts(packed.getActions());
		String[] names = service.getHealCandidateFileNames();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			shown.add(names[i] + " " + actions[i]);
		}
		Collections.sort(shown);
		return shown.toString();
	}

	private String files(String folder) throws Exception
	{
		CNSDirectoryInfo info = service.getRestoreDirectoryInfo(utf8(root + "/" + folder));
		List<String> shown = new ArrayList<String>();
		for (CNSFileInfo file : info.getFiles()) {
			shown.add(new File(found(file.getMSName())).getName() + " " + file.getMNSize() + " @" + file.getMTDate());
		}
		return shown.toString();
	}

	private void restore(File to, boolean keepFolders, boolean replace) throws Exception
	{
		service.setReplaceExisting(replace);
		if (to != null) {
			service.setAlternateRestorePath(to.getPath(), keepFolders);
		}
		service.restore();
		while (service.isAnyProtocolActivityInProgress()) {
			Thread.sleep(50);
		}
	}

	private void refused(String operation, Object... args) throws Exception
	{
		for (java.lang.reflect.Method m : UIRequestHandlerStub.class.getMethods()) {
			if (m.getName().equals(operation)) {
				try {
					m.invoke(service, args);
					fail(operation + " was not refused");
				} catch (java.lang.reflect.InvocationTargetException e) {
					assertTrue(e.getCause().toString(), e.getCause() instanceof RemoteException);
				}
				return;
			}
		}
	}

	private void backUp() throws Exception
	{
		service.backup();
		while (service.isAnyProtocolActivityInProgress()) {
			Thread.sleep(50);
		}
	}

	private void write(String name, String text) throws Exception
	{
		File f = new File(home, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private static byte[] utf8(String text) throws Exception
	{
		return text.getBytes("UTF-8");
	}

	private static String found(byte[] path) throws Exception
	{
		return new String(path, "UTF-8");
	}
}
