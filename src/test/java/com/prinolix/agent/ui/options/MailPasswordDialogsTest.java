package com.prinolix.agent.ui.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinolix.agent.ui.Screen;
import com.prinolix.agent.ui.Services;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import standin.agentservice.StandInServer;

/**
 * The e-mail licence stays shut, so Options shows no Passwords tab and the password
 * dialogs that tab would open stay out of reach.
 */
public class MailPasswordDialogsTest
{
	@Rule
	public StandInServer standIn = new StandInServer();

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
}
