/*
 * Runs RuleEditorUI in AppletHost, which plays the browser page, with ViewMode and ShowLockTab
 * parameters. The page script's calls are made through callApplet: setRules with URL-encoded XML,
 * then isRulesValid and getRules. The edit test adds a rule through the dialog; it is first
 * refused for a folder without a drive, then saved with a full path. The returned XML must have
 * the new rule first and the admin rule and skip drives unchanged. In view mode "New..." is
 * disabled. Each test opens its own host, and @After closes it along with all windows.
 */
package com.prinolix.rulesEditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.ui.Screen;

import java.awt.Component;
import java.awt.Container;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import standin.applethost.AppletHost;

/**
 * The rules editor in the applet host, which plays the browser: the page's parameters
 * and its script calls setRules (URL-encoded XML), isRulesValid and getRules.
 */
public class RuleEditorAppletTest
{
	/**
	 * One locked rule on C:\ for tmp files, no unlocked rules, and E as the only skipped drive.
	 */
	private static final String ADMIN_RULES = "<Rules><LockedRules><Rule category=\"3\" source=\"0\" recursive=\"1\">"
			+ "<Name><![CDATA[Temporary files]]></Name><Folder><![CDATA[C:\\]]></Folder><FileName><![CDATA[*]]></FileName>"
			+ "<Extensions><![CDATA[tmp]]></Extensions></Rule></LockedRules><UnlockedRules></UnlockedRules>"
			+ "<SkipDrives><![CDATA[E]]></SkipDrives></Rules>";

	private AppletHost host;

	@After
	public void leaveThePage() throws Exception
	{
		host.close();
		Screen.closeAll();
	}

	@Test
	public void d2EditsTheAdminRulesAndHandsThemBack() throws Exception
	{
		open("no");
		// The first script the applet runs tells the page it is ready.
		assertEquals("bAppletReady = true;", host.getScripts().get(0));
		host.callApplet("setRules", URLEncoder.encode(ADMIN_RULES, "UTF-8"));
		assertTrue(tableShows("Temporary files"));
		Screen.click("New...");
		// The indices count the rule dialog's text fields. A folder with no drive letter gets
		// "Invalid Drive" on save.
		Screen.type(0, "Videos");
		Screen.type(1, "Videos");
		Screen.type(3, "avi,mp4");
		Screen.click("Save");
		Screen.see("Invalid Drive");
		Screen.click("Close");
		Screen.type(1, "C:\\Videos");
		Screen.click("Save");
		assertTrue(tableShows("Videos"));
		assertEquals(Boolean.TRUE, host.callApplet("isRulesValid", null));
		String rules = (String) host.callApplet("getRules", null);
		// The new rule comes first among the locked rules, with category 1 and the full folder
		// path.
		assertTrue(rules, rules.startsWith("<Rules><LockedRules><Rule category=\"1\" source=\"0\" recursive=\"1\">"
				+ "<Name><![CDATA[Videos]]></Name><Folder><![CDATA[C:\\Videos]]></Folder>"));
		// The admin rule, the empty unlocked rules and the skip drives come back unchanged after
		// it.
		assertTrue(rules, rules.endsWith("<Extensions><![CDATA[tmp]]></Extensions></Rule></LockedRules><UnlockedRules></UnlockedRules>"
				+ "<SkipDrives><![CDATA[E]]></SkipDrives></Rules>"));
	}

	@Test
	public void d2InViewModeShowsTheRulesOnly() throws Exception
	{
		open("yes");
		host.callApplet("setRules", URLEncoder.encode(ADMIN_RULES, "UTF-8"));
		assertTrue(tableShows("Temporary files"));
		// With ViewMode "yes" the rules still load and validate, but "New..." is disabled.
		assertFalse(enabled(host.getFrame(), "New..."));
		assertEquals(Boolean.TRUE, host.callApplet("isRulesValid", null));
	}

	/** Whether the page shows the text in a table cell (waiting up to 10 s for it). */
	private boolean tableShows(String text) throws Exception
	{
		// Polls every 200 ms for up to 10 s, and returns false on timeout instead of throwing.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (Component c : Screen.components(host.getFrame())) {
				// One index walks every cell of a table: with 2 columns, cell 3 is row 3 / 2 = 1,
				// column 3 % 2 = 1. The instanceof check in the condition ends the loop at once
				// for other components.
				for (int cell = 0; c instanceof JTable && cell < ((JTable) c).getRowCount() * ((JTable) c).getColumnCount(); cell++) {
					if (text.equals(String.valueOf(((JTable) c).getValueAt(cell / ((JTable) c).getColumnCount(), cell % ((JTable) c).getColumnCount())))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Whether a showing button with the text is enabled. */
	private static boolean enabled(Container parent, String text)
	{
		boolean enabled = false;
		for (Component c : Screen.components(parent)) {
			// |= checks every component, so any enabled button with that text makes the result
			// true.
			enabled |= c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isEnabled();
		}
		return enabled;
	}

	private void open(String viewMode) throws Exception
	{
		Map<String, String> page = new HashMap<String, String>();
		page.put("ViewMode", viewMode);
		page.put("ShowLockTab", "0");
		// A new host for each test; leaveThePage closes it and then all windows.
		host = new AppletHost(RuleEditorUI.class.getName(), page);
		host.open(640, 520);
	}
}
