package com.prinolix.agent.ui.filetree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.rpc.axis.FOLDERSELECTEDSTATE;
import com.prinolix.agent.ui.Screen;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.backup.BackupOptionsPanel;
import com.prinolix.agent.ui.backup.BackupTransferService;
import com.prinolix.agent.ui.transfer.TransferModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.StandInServer;

/**
 * Jobs A16, A17: the Backup tab's tree, selection status bar and options bar (as BackupTab puts
 * them together) on the stand-in's backup root; checks go through the handlers a click on a
 * checkbox calls. Documents is selected by the administrator's default rule, its .tmp file locked
 * out; the size limit is 1 MB.
 */
public class BackupSelectionTest
{
	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TreeTable tree;
	private JLabel limit;
	private Component top;

	@Before
	public void showTheTree() throws Exception
	{
		File home = folder.newFolder("home");
		write(home, "Documents/report.doc", 600 * 1024);
		write(home, "Documents/notes.txt", 1000);
		write(home, "Documents/old.tmp", 100);
		write(home, "Music/song.mp3", 400 * 1024);
		write(home, "Music/live.mp3", 300 * 1024);
		standIn.getState().setSetting("backup.root", home.getPath());
		standIn.getState().setSetting("backup.sizeLimitMB", "1");
		onScreen(new Callable<Void>() {
			public Void call() {
				TransferModel model = TransferModel.getInstance();
				BackupTransferService service = new BackupTransferService();
				tree = new TreeTable(service, model, "Files", false, "backuptab");
				SelectionStatusBar bar = new SelectionStatusBar(service, model, true);
				limit = (JLabel) bar.getComponent(2);
				JFrame frame = new JFrame("Backup");
				frame.getContentPane().add(tree, BorderLayout.CENTER);
				frame.getContentPane().add(bar, BorderLayout.NORTH);
				frame.getContentPane().add(new BackupOptionsPanel(tree, model), BorderLayout.SOUTH);
				frame.setSize(800, 500);
				frame.setVisible(true);
				top = topComponent(frame);
				return null;
			}
		});
	}

	@After
	public void closeWindows() throws Exception
	{
		topComponent(top);
		Screen.closeAll();
	}

	@Test
	public void a16ChecksFoldersAndFilesKeepsLockedItemsAndWarnsAtTheLimit() throws Exception
	{
		Screen.see("Selected: 2 files, 601");
		final FolderNode documents = child("Documents");
		assertEquals(FOLDERSELECTEDSTATE.nPartial, documents.getSelectionStatus());
		assertEquals(FOLDERSELECTEDSTATE.nAll, documents.getUnlockedSelectionStatus());
		assertTrue(documents.containsLocked());
		assertNull(limit.getIcon());

		check(file(documents, "notes.txt"));
		Screen.see("Selected: 1 files, 600 KB");
		final FolderNode partial = child("Documents");
		assertEquals(FOLDERSELECTEDSTATE.nPartial, partial.getUnlockedSelectionStatus());
		Screen.later(new Runnable() {
			public void run() {
				tree.onNodeCheckAction(partial);
			}
		});
		Screen.see("All the items in it that you can change are now selected");
		Screen.click("Close");
		assertEquals(FOLDERSELECTEDSTATE.nPartial, child("Documents").getSelectionStatus());

		onScreen(new Callable<Void>() {
			public Void call() {
				tree.onNodeCheckAction(child("Music"));
				return null;
			}
		});
		Screen.see("Selected: 4 files, 1.3 MB");
		assertNotNull(limit.getIcon());
		assertEquals("true", load("selection.properties").getProperty(new File(standIn.getState().setting("backup.root"), "Music").getPath()));
	}

	@Test
	public void a17UndoesThePendingChanges() throws Exception
	{
		onScreen(new Callable<Void>() {
			public Void call() {
				tree.onNodeCheckAction(child("Music"));
				return null;
			}
		});
		Screen.see("Selected: 4 files");
		Screen.click("Undo Changes");
		Screen.click("Yes");
		Screen.see("Selected: 2 files");
		assertEquals(FOLDERSELECTEDSTATE.nNone, child("Music").getSelectionStatus());
		assertTrue(load("selection.properties").isEmpty());
	}

	/**
	 * The main window is the top component the undo confirmation and the locked-items notice are
	 * shown over; it is set once per program, so the test puts its window there for its run.
	 */
	private static Component topComponent(Component window)
	{
		try {
			java.lang.reflect.Field top = UIContext.class.getDeclaredField("m_topComponent");
			top.setAccessible(true);
			Component was = (Component) top.get(UIContext.getInstance());
			top.set(UIContext.getInstance(), window);
			return was;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private FolderNode child(String name)
	{
		FolderNode root = (FolderNode) tree.getModel().getRoot();
		for (int i = 0; i < tree.getModel().getChildCount(root); i++) {
			FolderNode child = (FolderNode) tree.getModel().getChild(root, i);
			if (child.getName().equals(name)) {
				return child;
			}
		}
		throw new AssertionError("No folder " + name);
	}

	private Node file(FolderNode folder, String name)
	{
		for (Node file : tree.getModel().getCachedDirectoryInfo(folder).getFileNodes()) {
			if (file.getName().equals(name)) {
				file.setParent(folder);
				return file;
			}
		}
		throw new AssertionError("No file " + name);
	}

	private void check(final Node node) throws Exception
	{
		onScreen(new Callable<Void>() {
			public Void call() {
				tree.onItemCheckAction(node);
				return null;
			}
		});
	}

	private static <T> T onScreen(Callable<T> action) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(action);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	private Properties load(String name) throws IOException
	{
		Properties p = new Properties();
		java.io.InputStream in = new java.io.FileInputStream(standIn.getState().file(name));
		p.load(in);
		in.close();
		return p;
	}

	private static void write(File home, String path, int size) throws IOException
	{
		File f = new File(home, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
	}
}
