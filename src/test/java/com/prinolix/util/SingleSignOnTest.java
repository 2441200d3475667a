package com.prinolix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Desktop;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The single sign-on login (SsoCredentials), in this JVM. */
public class SingleSignOnTest
{
	/** Without a browser, or with the redirect port taken, the login ends with an error, told once, and frees the port. */
	@Test
	public void loginEndsWithAnErrorWhenNoBrowserOpensOrThePortIsTaken() throws Exception
	{
		assumeFalse("a browser would open", Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		for (boolean portTaken : new boolean[] {false, true}) {
			ServerSocket taken = portTaken ? new ServerSocket(16389, 0, InetAddress.getLoopbackAddress()) : null;
			SsoCredentials sso = new SsoCredentials("https://localhost:1", "idp", "signed in");
			final AtomicInteger told = new AtomicInteger();
			sso.addTokenListener(new SsoThreadListener() {
				public void OnThreadExits() {
					told.incrementAndGet();
				}
			});
			sso.run();
			assertEquals(SsoCredentials.ExitStatus.EXIT_WITH_ERRORS, sso.get_status());
			assertEquals(1, told.get());
			if (taken != null) {
				taken.close();
			}
			new ServerSocket(16389, 0, InetAddress.getLoopbackAddress()).close();
		}
	}
}
