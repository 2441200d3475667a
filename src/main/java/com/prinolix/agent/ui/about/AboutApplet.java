/*
 * Hosts the about panel as an applet. init forces the US default locale and adds an AboutPanel
 * with no owning dialog to the content pane. The other lifecycle methods only print a trace line
 * to standard output before delegating to JApplet.
 */
package com.prinolix.agent.ui.about;

import java.awt.Container;
import java.awt.HeadlessException;
import java.util.Locale;

import javax.swing.JApplet;

public class AboutApplet extends JApplet
{
	public AboutApplet() throws HeadlessException {
		super();
	}

	/* (non-Javadoc)
	 * @see java.applet.Applet#init()
	 */
	public void init()
	{
		Locale.setDefault(Locale.US);
		System.out.println("AboutApplet.init() called");
		super.init();
		
		Container cp = getContentPane();
		// No dialog is passed to the panel here, so its close button has nothing to dispose.
		cp.add(new AboutPanel());
	}

	/* (non-Javadoc)
	 * @see java.applet.Applet#destroy()
	 */
	public void destroy()
	{
		System.out.println("AboutApplet.destroy() called");
		super.destroy();
	}

	/* (non-Javadoc)
	 * @see java.applet.Applet#start()
	 */
	public void start()
	{
		System.out.println("AboutApplet.start() called");
		super.start();
	}

	/* (non-Javadoc)
	 * @see java.applet.Applet#stop()
	 */
	public void stop()
	{
		System.out.println("AboutApplet.stop() called");
		super.stop();
	}

}
