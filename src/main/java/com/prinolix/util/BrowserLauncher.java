package com.prinolix.util;

import com.prinolix.agent.ui.UIContext;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web pages in the system browser.
 */
public final class BrowserLauncher {

	/**
	 * Error title and message (the URL is {0}) shown when no browser can be opened.
	 */
	private static final String BROWSER_ERROR_TITLE = "browser.error.title";

	private static final String BROWSER_ERROR_MESSAGE = "browser.error.message";

	private BrowserLauncher() {
	}

	/**
	 * Opens the URL in the system browser. Where none can be opened, the program's error
	 * reporting says so; nothing is thrown.
	 */
	public static void openURL(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			UIContext.getInstance().displayError(BROWSER_ERROR_TITLE, BROWSER_ERROR_MESSAGE, new String[] { url });
		}
	}
}
