/*
 * Checks how the notifier turns notification lines into dialogs and reports them back to the
 * service. A single MessageListener on a free port lives for the whole run. Each test sends it a
 * PopupMessage line over a socket (or uses Notifier.send), then waits with dialog() for a showing
 * dialog of the expected class with the expected texts. It presses a button on the Swing thread,
 * and closed() waits until no dialog shows and the service reports active dialog 0. mainProgram
 * instead drives the agent UI in a child JVM on the default notifier port and ends it with the
 * shutdown line. waitFor polls every 200 ms and gives up after 60 s.
 */
package com.prinolix.backgroundnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.rpc.axis.BACKUPMODE;
import com.prinolix.agent.rpc.interfaces.BackupService;
import com.prinolix.agent.ui.ChildProgram;
import com.prinolix.agent.ui.Screen;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.ui.BackupLimit;
import com.prinolix.backgroundnotifier.ui.BackupResult;
import com.prinolix.backgroundnotifier.ui.ErrorMessage;
import com.prinolix.backgroundnotifier.ui.HealComplete;
import com.prinolix.backgroundnotifier.ui.MissedBackup;
import com.prinolix.backgroundnotifier.ui.MoveAccount;
import com.prinolix.backgroundnotifier.ui.PasswordInfoRequest;
import com.prinolix.backgroundnotifier.ui.PushedMessage;
import com.prinolix.backgroundnotifier.ui.UpgradeWelcome;
import com.prinolix.backgroundnotifier.ui.WrongComputer;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import standin.agentservice.Notifier;
import standin.agentservice.RegistrationOperations;
import standin.agentservice.StandInServer;
import standin.agentservice.State;

/**
 * Notifications reach the notifier's MessageListener as the service sends them (the
 * stand-in's own events through Notifier.send, the others as a line to the port), and the dialog
 * shows, reports itself to the service (BNDialogActive) and passes its answer on. Those that
 * need the main program and run it in its own JVM; the others use one listener in this JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NotifierJobsTest
{
	/** One listener for the whole run: it never stops, as in the program. */
	private static MessageListener listener;

	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void notifierAvailable() throws Exception
	{
		if (listener == null) {
			// Port 0 lets the system pick a free port; the socket is closed so MessageListener can
			// bind that port itself.
			ServerSocket free = new ServerSocket(0);
			free.close();
			listener = new MessageListener(free.getLocalPort());
			listener.start();
		}
		state().setSetting("notifier.port", Integer.toString(listener.m_serverSocket.getLocalPort()));
		Services.getInstance().getBackGroundNotifierService().backGroundNotifierAvailable(true, 1);
	}

	@Test
	public void errorNotice() throws Exception
	{
		// Type 1 with subtype 2 must bring up ErrorMessage with the incorrect-user title. While it
		// shows, the service holds 1 as its active dialog.
		send(line(1, 2, 0, null));
		Window dialog = dialog(ErrorMessage.class, message("backgroundnotifier.emo.outlookincorrectuser.title"));
		assertEquals(1, Notifier.activeDialog(state()));
		press(dialog, "Close");
		closed();
	}

	@Test
	public void backupResultAndLimit() throws Exception
	{
		send(line(3, 1, 0, "Backup of 3 files"));
		// Type 3 with subtype 1 selects the "with warnings" result text, and the line's own text
		// appears too.
		dialog(BackupResult.class, message("backgroundnotifier.backupresult.withwarnings"), "Backup of 3 files");
		send(line(4, 0, 0, "Close to the limit"));
		// While the self-service site setting is at its default, the limit dialog offers "Manage
		// Account Online". After the setting is set to false, the next limit dialog must not.
		Window almost = dialog(BackupLimit.class, message("backgroundnotifier.backuplimit.almostatlimit"), "Close to the limit",
				"Manage Account Online");
		press(almost, "Close");
		closed();
		state().setSetting("feature.showSelfServiceWebSite", "false");
		send(line(4, 1, 0, "Over the limit"));
		Window at = dialog(BackupLimit.class, message("backgroundnotifier.backuplimit.atlimit"), "Over the limit");
		assertFalse(text(at).contains("Manage Account Online"));
		press(at, "Close");
		closed();

		// a backup's result: View Details shows its log entry
		backup(1);
		press(dialog(BackupResult.class, message("backgroundnotifier.backupresult.success")), "View Details");
		Window details = window("LogEntryDialog");
		assertTrue(text(details), text(details).contains("Backup of 1 files"));
		details.dispose();
		closed();
	}

	@Test
	public void newMessagesAndUpgrade() throws Exception
	{
		send(line(2, 0, 0, "You have 2 new messages"));
		press(dialog(PushedMessage.class, message("backgroundnotifier.pushedmessage.newmessages"), "You have 2 new messages"), "Cancel");
		closed();
		// Subtypes 0 to 2 show the account link, the address and "Log On Now"; subtype 3 shows
		// only the common message. It is trimmed because text() collapses whitespace.
		for (int subType = 0; subType < 4; subType++) {
			send(line(5, subType, 0, "pat@example.com"));
			Window welcome = dialog(UpgradeWelcome.class, subType == 3 ? message("backgroundnotifier.upgrademessage.commonmsg").trim()
					: "http://localhost/account?comId=1&configId=1");
			assertEquals(subType != 3, text(welcome).contains("pat@example.com"));
			assertEquals(subType != 3, text(welcome).contains("Log On Now"));
			press(welcome, "Close");
			closed();
		}
	}

	@Test
	public void missedBackupAndWrongComputer() throws Exception
	{
		send(line(6, 0, 0, "The backup of Monday did not run"));
		press(dialog(MissedBackup.class, message("backgroundnotifier.missedbackup.msg"), "The backup of Monday did not run"), "Close");
		closed();
		send(line(8, 0, 0, "Account in use on OFFICE-PC"));
		final Window wrong = dialog(WrongComputer.class, message("backgroundnotifier.wrongcomputer.message"), "Account in use on OFFICE-PC");
		// the backup result that follows a wrong computer notice is not shown
		send(line(3, 3, 0, "Backup stopped"));
		send(line(2, 0, 0, "after"));
		final Window after = dialog(PushedMessage.class, "after");
		waitFor(new Callable<Boolean>() { public Boolean call() { return !wrong.isShowing() && notices() == 1; } });
		press(after, "Cancel");
		closed();
	}

	@Test
	public void passwordRequest() throws Exception
	{
		File pst = folder.newFile("mail.pst");
		Notifier.send(state(), Notifier.PASSWORD_REQUEST, 3, 0, "message.text", pst.getPath());
		Window request = dialog(PasswordInfoRequest.class, message("backgroundnotifier.emo.outlook.top.title"), "mail.pst");
		// Fills every password field in the request before OK.
		for (Component c : Screen.components(request)) {
			if (c instanceof JPasswordField) {
				((JPasswordField) c).setText("pst-pw");
			}
		}
		press(request, "OK");
		final String key = "emo.outlook.password." + pst.getPath();
		// OK stores the password under a key built from the file's path.
		waitFor(new Callable<Boolean>() { public Boolean call() { return "pst-pw".equals(state().get(key)); } });
		closed();
		assertFalse(state().flag("notifier.passwordCancelled"));

		// a request that is not waited for cancels itself after its time out
		send(line(7, 1, 4000, null));
		dialog(PasswordInfoRequest.class, message("backgroundnotifier.emo.lotusnotesbackup.top.title"));
		waitFor(new Callable<Boolean>() { public Boolean call() { return state().flag("notifier.passwordCancelled"); } });
		closed();
	}

	@Test
	public void moveAccount() throws Exception
	{
		// The account is bound to another computer. No sets moveDeclined and leaves the account in
		// place; Yes clears the flag and moves the account to this host.
		state().put("account.computer", "OFFICE-PC");
		send(line(9, 0, 0, "Move your account here?"));
		press(dialog(MoveAccount.class, message("backgroundnotifier.moveaccount.message"), "Move your account here?"), "No");
		closed();
		assertTrue(state().flag("account.moveDeclined"));
		assertEquals("OFFICE-PC", state().get("account.computer"));
		send(line(9, 0, 0, "Move it now?"));
		press(dialog(MoveAccount.class, "Move it now?"), "Yes");
		closed();
		assertFalse(state().flag("account.moveDeclined"));
		assertEquals(InetAddress.getLocalHost().getHostName(), state().get("account.computer"));
	}

	@Test
	public void healComplete() throws Exception
	{
		// HEAL_COMPLETE with subtype 2 shows the "with errors" text, and the service records 10 as
		// the active dialog.
		Notifier.send(state(), Notifier.HEAL_COMPLETE, 2, 0, null);
		Window heal = dialog(HealComplete.class, message("backgroundnotifier.healresult.witherrors"));
		assertEquals(10, Notifier.activeDialog(state()));
		press(heal, "Close");
		closed();
	}

	/**
	 * The main program: its notifier registers, a backup switches it to Summary, the
	 * scheduled backup prompt, OK on new messages and Start on the upgrade welcome
	 * bring the hidden window back through Agent.exe, the analyzer, and the shutdown line ends it.
	 */
	@Test
	public void mainProgram() throws Exception
	{
		State state = state();
		state.put("agent.active", true);
		state.put("registered", true);
		state.put("account.number", "12345-56789");
		state.put("account.password", "owner-pw");
		state.put("account.computer", InetAddress.getLocalHost().getHostName());
		RegistrationOperations.saveAccount(state);
		// The child's notifier listens on the default port, so every line below goes there and not
		// to this JVM's listener.
		state.setSetting("notifier.port", Integer.toString(MessageListener.DEFAULT_NOTIFIER_PORT));
		// The script's steps run in order: the result dialog is closed, the scheduled-backup
		// prompt gets OK and the window hides, the new-messages OK brings the main window back,
		// and the upgrade welcome's start button brings it back again.
		ChildProgram child = ChildProgram.agentUI(folder.getRoot(), standIn.getEndpoint(), "main", "tab:History", "see:Last Backup",
				"see:" + message("backgroundnotifier.backupresult.success"), "click:Close",
				"see:" + UIContext.getInstance().getMessage("backup.automatic.message"), "click:OK", "hide",
				"see:" + message("backgroundnotifier.pushedmessage.newmessages"), "click:OK", "main", "hide",
				"see:pat@example.com", "click:" + UIContext.getInstance().getLabel("backgroundnotifier.button.startagent"), "main",
				"see:never shown");
		try {
			// The second argument grows each time the same text must appear again, as with "main "
			// at 2 and then 3.
			child.await("tab History", 1);
			// its notifier told the service it is there, with the program's process id
			waitFor(new Callable<Boolean>() { public Boolean call() { return !"1".equals(state().get("notifier.pid")); } });
			String pid = Long.toString(child.process.pid());
			assertEquals(pid, state.get("notifier.pid"));
			// 64 KB at the 16 KB/s passive rate set in backup() takes about 4 s, and its result
			// dialog is what the script closes.
			backup(64);
			child.await("clicked Close", 1);
			waitFor(new Callable<Boolean>() { public Boolean call() { return Notifier.activeDialog(state()) == 0; } });
			// Type 11 with a 120000 ms time out brings up the scheduled-backup prompt; its OK
			// changes schedule.delayed from "0".
			send(MessageListener.DEFAULT_NOTIFIER_PORT, line(11, 0, 120000, null));
			child.await("hidden", 1);
			waitFor(new Callable<Boolean>() { public Boolean call() { return !"0".equals(state().get("schedule.delayed")); } });
			send(MessageListener.DEFAULT_NOTIFIER_PORT, line(2, 0, 0, "New messages"));
			// OK ran Agent.exe, which brought the running program's window back
			child.await("main ", 2);
			child.await("hidden", 2);
			send(MessageListener.DEFAULT_NOTIFIER_PORT, line(5, 0, 0, "pat@example.com"));
			child.await("main ", 3);
			// The pid is unchanged, so the window came back in the same running program and not in
			// a new one.
			assertEquals(pid, state.get("notifier.pid"));
			// Type 13 with "x64" starts the analyzer, whose log in the temporary folder must name
			// the x64 executable.
			send(MessageListener.DEFAULT_NOTIFIER_PORT, line(13, 0, 0, "x64"));
			final File analyzerLog = new File(folder.getRoot(), "CompoundFileAnalyzer.log");
			waitFor(new Callable<Boolean>() { public Boolean call() { return analyzerLog.isFile(); } });
			assertTrue(new String(Files.readAllBytes(analyzerLog.toPath())).contains("CompoundFileAnalyzer_x64.exe"));
			send(MessageListener.DEFAULT_NOTIFIER_PORT, MessageListener.SHUTDOWN_COMMAND_STRING);
			child.assertExit(0);
			assertFalse(state.flag("notifier.available"));
		} finally {
			// Runs even when an assertion fails, so the child JVM never outlives the test.
			child.process.destroyForcibly();
		}
	}

	// Helpers

	private State state()
	{
		return standIn.getState();
	}

	private static String message(String key)
	{
		return UIContext.getInstance().getMessage(key);
	}

	/** The line the service sends, the text as the generic message.text. */
	private static String line(int type, int subType, int timeOut, String text)
	{
		// For example, line(3, 1, 0, "Backup of 3 files") gives
		// <PopupMessage><Type>3</Type><SubType>1</SubType><TimeOut>0</TimeOut> followed by a
		// NotificationText element with one arg, then the closing tag. The text is inserted as it
		// is, without XML escaping.
		return "<PopupMessage><Type>" + type + "</Type><SubType>" + subType + "</SubType><TimeOut>" + timeOut + "</TimeOut>"
				+ (text == null ? "" : "<NotificationText id=\"message.text\"><arg type=\"0\">" + text + "</arg></NotificationText>")
				+ "</PopupMessage>";
	}

	private static void send(String line) throws Exception
	{
		send(listener.m_serverSocket.getLocalPort(), line);
	}

	private static void send(int port, String line) throws Exception
	{
		// One connection per line: the newline ends the line, and closing the writer flushes it
		// before the socket closes.
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
		Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		out.write(line + "\n");
		out.close();
		socket.close();
	}

	/** A backup of one file of the size given (KB) in passive mode at 16 KB a second. */
	private void backup(int kilobytes) throws Exception
	{
		File root = folder.newFolder("root");
		FileOutputStream out = new FileOutputStream(new File(root, "data.bin"));
		// kilobytes * 1024 zero bytes, so backup(64) writes a file of 65536 bytes.
		out.write(new byte[kilobytes * 1024]);
		out.close();
		state().setSetting("backup.root", root.getPath());
		// Passive mode at 16 KB/s fixes how long the backup takes.
		state().setSetting("backup.mode", BACKUPMODE._ePassive);
		state().setSetting("backup.passiveRateKBps", "16");
		BackupService backup = Services.getInstance().getBackupService();
		backup.getRootInfo();
		backup.includeFolder(root.getPath(), false);
		backup.backup();
	}

	/** The showing notification dialog of that class that shows all the texts. */
	private static Window dialog(final Class<?> type, final String... texts) throws Exception
	{
		// A one-element array lets the anonymous Callable hand back the window. If several match,
		// the last one in Window.getWindows() order wins.
		final Window[] found = new Window[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && type.isInstance(w) && containsAll(text(w), texts)) {
						found[0] = w;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static Window window(final String simpleName) throws Exception
	{
		final Window[] found = new Window[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					// Matched by simple class name, since the class is not referenced here.
					if (w.isShowing() && w.getClass().getSimpleName().equals(simpleName)) {
						found[0] = w;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static boolean containsAll(String text, String... parts)
	{
		for (String part : parts) {
			if (!text.contains(part)) {
				return false;
			}
		}
		return true;
	}

	/** Showing notification dialogs. */
	private static int notices()
	{
		int n = 0;
		for (Window w : Window.getWindows()) {
			// Only showing BaseNotificationDialog windows are counted; other windows, such as the
			// log entry dialog, are not.
			n += w.isShowing() && w instanceof BaseNotificationDialog ? 1 : 0;
		}
		return n;
	}

	/** No notification dialog shows and the service was told so. */
	private void closed() throws Exception
	{
		// Both must hold: no dialog on screen, and the service's active dialog reset to 0.
		waitFor(new Callable<Boolean>() { public Boolean call() { return notices() == 0 && Notifier.activeDialog(state()) == 0; } });
	}

	/** What the window shows: its labels, buttons and text, without HTML tags and line breaks. */
	private static String text(Window w)
	{
		StringBuilder text = new StringBuilder();
		for (Component c : Screen.components(w)) {
			// Labels, buttons and text components give their text; any other component gives null
			// and is skipped.
			String s = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			if (s != null) {
				// <br> becomes a space before the other tags are removed, so "<html>A<br>B</html>"
				// gives "A B | " rather than "AB | ".
				text.append(s.replaceAll("<br>", " ").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ")).append(" | ");
			}
		}
		return text.toString();
	}

	private static void press(Window w, String button) throws Exception
	{
		for (Component c : Screen.components(w)) {
			if (c instanceof AbstractButton && button.equals(((AbstractButton) c).getText())) {
				final AbstractButton b = (AbstractButton) c;
				// invokeLater rather than invokeAndWait, so a modal dialog opened by the click
				// cannot block the test thread.
				SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
				return;
			}
		}
		throw new AssertionError("No button " + button + " in " + text(w));
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// The condition is checked before the deadline, so it gets one last call after 60 s before
		// the AssertionError lists the showing windows.
		for (long end = System.currentTimeMillis() + 60000; !condition.call(); Thread.sleep(200)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out; showing: " + Screen.showing());
			}
		}
	}
}
