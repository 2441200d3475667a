/*
 * Sets the profile field status settings in the StandInServer state, opens UserProfileDialog on
 * the Swing thread, and checks the result. The hidden address section leaves three tabs, a
 * required field left empty blocks OK, and a read-only field shows the service's default value and
 * cannot be edited. Screen.closeAll in @After disposes whatever the test left open.
 */
package com.prinolix.agent.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinolix.agent.ui.Screen;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import standin.agentservice.State;
import standin.agentservice.StandInServer;

/**
 * The rules the profile job rests on: the profile dialog shows the fields as the service's field status
 * says (hidden, required, read-only with the service's default value).
 */
public class ProfileFieldsTest
{
	@Rule
	public StandInServer standIn = new StandInServer();

	@After
	public void closeWindows() throws Exception
	{
		Screen.closeAll();
	}

	@Test
	public void fieldsAreHiddenRequiredOrReadOnlyAsTheServiceSays() throws Exception
	{
		State state = standIn.getState();
		state.put("registered", true);
		// With the address section hidden, only the User, Password and Other tabs remain, in that
		// order.
		state.setSetting("profile.status.addressInfo", "eHIDDEN");
		state.setSetting("profile.status.phoneNumber", "eREQUIRED");
		state.setSetting("profile.status.company", "eREADONLY");
		state.setSetting("profile.default.COMPANY", "Example Corp");
		Screen.later(new Runnable() {
			public void run() {
				new UserProfileDialog().setVisible(true);
			}
		});
		JTabbedPane tabs = Screen.find(JTabbedPane.class);
		assertEquals("User Password Other", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
		assertEquals(3, tabs.getTabCount());

		// The indices count the dialog's text fields; the phone number, which is required, is left
		// empty.
		Screen.type(0, "Jane");
		Screen.type(2, "Doe");
		Screen.type(3, "jane@example.com");
		Screen.click("OK");
		// OK with the empty required field opens a "Correct the following" message, and the second
		// OK closes it.
		Screen.see("Correct the following");
		Screen.click("OK");

		final JTabbedPane pane = tabs;
		// The tab is switched on the Swing event thread, and invokeAndWait returns only after the
		// switch.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane.setSelectedIndex(2);
			}
		});
		JTextField company = field(tabs.getComponentAt(2), "Example Corp");
		assertFalse(company.isEditable());
		Screen.click("Cancel");
	}

	/**
	 * Returns the first text field under the component whose text equals the given text, or null.
	 * The caller then fails with a NullPointerException.
	 */
	private static JTextField field(Component c, String text)
	{
		for (Component f : Screen.components((Container) c)) {
			if (f instanceof JTextField && text.equals(((JTextField) f).getText())) {
				return (JTextField) f;
			}
		}
		return null;
	}
}
