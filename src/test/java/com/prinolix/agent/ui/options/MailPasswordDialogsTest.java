package com.prinolix.agent.ui.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.prinolix.agent.ui.Screen;
import com.prinolix.agent.ui.Services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agentservice.State;
import standin.agentservice.StandInServer;

/**
 * Jobs A25, A26: the e-mail licence stays shut (Options shows no Passwords tab), so the password
 * dialogs that tab opens are opened directly, as its buttons do, and used as a user would.
 */
public class MailPasswordDialogsTest
{
	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception
	{
		Screen.closeAll();
	}

	@Test
	public void optionsShowNoPasswordsTabWithoutTheLicence() throws Exception
	{
		assertFalse(Services.getInstance().getUtilityService().getEMOSettings().isEmoLicensed());
		Screen.later(new Runnable() {
			public void run() {
				try {
					new OptionsDialog().setVisible(true);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		JTabbedPane tabs = Screen.find(JTabbedPane.class);
		assertEquals(1, tabs.getTabCount());
		assertEquals("Backup", tabs.getTitleAt(0));
	}

	@Test
	public void a25AddsEditsAndRemovesOutlookPasswords() throws Exception
	{
		File pst = file("mail.pst", "!BDN personal folders");
		File text = file("notes.txt", "plain text");
		String key = "emo.outlook.password." + pst.getPath();

		openOutlookPasswords();
		Screen.click("Add...");
		Screen.type(0, new File(folder.getRoot(), "missing.pst").getPath());
		Screen.type(1, "pst-secret");
		Screen.click("OK");
		Screen.see("File Not Found");
		Screen.click("Close");
		Screen.type(0, text.getPath());
		Screen.click("OK");
		Screen.see("Invalid Outlook File");
		Screen.click("Close");
		Screen.type(0, pst.getPath());
		Screen.type(1, "");
		Screen.click("OK");
		Screen.see("Invalid Outlook Password");
		Screen.click("Close");
		Screen.type(1, "pst-secret");
		Screen.click("OK");
		Screen.gone(PstPasswordAddDialog.class);
		assertEquals("mail.pst", Screen.find(PstPathNameTable.class).getValueAt(0, 0));
		assertNull(state().get(key));
		Screen.click("OK");
		Screen.gone(PstPathNameDialog.class);
		assertEquals("pst-secret", state().get(key));

		openOutlookPasswords();
		Screen.click("Edit...");
		Screen.type(1, "new-secret");
		Screen.click("OK");
		Screen.gone(PstPasswordEditDialog.class);
		Screen.click("OK");
		Screen.gone(PstPathNameDialog.class);
		assertEquals("new-secret", state().get(key));

		openOutlookPasswords();
		assertEquals(folder.getRoot().getPath(), Screen.find(PstPathNameTable.class).getValueAt(0, 1));
		Screen.click("Remove");
		Screen.click("OK");
		Screen.gone(PstPathNameDialog.class);
		assertNull(state().get(key));
	}

	@Test
	public void a26StoresTheNotesIdPassword() throws Exception
	{
		File id = file("user.id", "Notes ID");
		openNotesPassword();
		Screen.type(0, id.getPath());
		Screen.click("OK");
		Screen.see("Invalid Notes Password");
		Screen.click("Close");
		Screen.type(1, "notes-pw");
		Screen.click("OK");
		Screen.gone(LotusNotesRequestDialog.class);
		assertEquals(id.getPath(), state().get("emo.notes.idFile"));
		assertEquals("notes-pw", state().get("emo.notes.password"));

		openNotesPassword();
		Screen.see(id.getPath());
		Screen.click("Cancel");
	}

	private void openOutlookPasswords()
	{
		Screen.later(new Runnable() {
			public void run() {
				PstPathNameDialog dialog = new PstPathNameDialog(null, false);
				dialog.pack();
				dialog.showDialog();
			}
		});
	}

	private void openNotesPassword()
	{
		Screen.later(new Runnable() {
			public void run() {
				new LotusNotesRequestDialog(null).showDialog();
			}
		});
	}

	private File file(String name, String content) throws IOException
	{
		File f = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return f;
	}

	private State state()
	{
		return standIn.getState();
	}
}
