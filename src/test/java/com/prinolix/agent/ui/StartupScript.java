package com.prinolix.agent.ui;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Runs a program (the agent UI: AgentApplication) in this JVM and plays a user's part on its
 * windows, as a job test's child process: StartupScript STEP... -- MAIN-CLASS ARGS... Steps, each
 * waiting up to a minute for what it needs:
 *   click:TEXT      click the showing, enabled button (or radio button) with that text
 *   type:N:TEXT     set the text of the N-th editable text field of the newest window that has one
 *   see:TEXT        a showing window's title, label, button, field or table shows that text
 *   window:CLASS    a window of that class (simple name) is showing
 *   close:CLASS     close the showing window of that class as its title bar's close box does
 *   main            print the main window's title, tabs and menus once it is showing
 *   hide            close the main window as File > Exit does
 *   shot:FILE       save a screenshot
 *   tray            open the tray icon's menu as a click on the icon does (Xvfb has no tray to click)
 *   tab:TITLE       select the showing tab with that title
 *   menu:TEXT       open the main window's menu with that text (then click: its items)
 *   tick:TEXT       press the mouse on the checkbox of the showing tree row with that text
 *   row:TEXT        add the row of a showing table that shows that text to the table's selection
 *                   (in a tree: select the row)
 *   key:NAME        press the key (KeyEvent.VK_NAME) in the newest window: on its table that has a
 *                   chosen row (Space checks it), else where its focus is (Enter: the default button)
 *   pick:TEXT       choose the item with that text in a showing, enabled combo box
 * Prints one line per step; after the last step (without steps: when main returns) it exits with 0,
 * on a step that times out with 3.
 */
public class StartupScript
{
	public static void main(String[] args) throws Exception
	{
		int split = Arrays.asList(args).indexOf("--");
		final Method main = Class.forName(args[split + 1]).getMethod("main", String[].class);
		main.setAccessible(true);
		final String[] mainArgs = Arrays.copyOfRange(args, split + 2, args.length);
		Thread program = new Thread("program-main") {
			public void run() {
				try {
					main.invoke(null, (Object) mainArgs);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
					System.exit(1);
				}
			}
		};
		program.start();
		if (split == 0) {
			program.join();
		}
		for (String step : Arrays.copyOfRange(args, 0, split)) {
			String found = null;
			for (long end = System.currentTimeMillis() + 60000; found == null && System.currentTimeMillis() < end;) {
				Thread.sleep(300);
				found = onEventThread(step);
			}
			if (found == null) {
				System.out.println("timeout " + step + " showing: " + Screen.showing());
				System.exit(3);
			}
			System.out.println(found);
		}
		System.exit(0);
	}

	private static String onEventThread(final String step) throws Exception
	{
		final String[] result = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result[0] = perform(step);
				} catch (Exception e) {
					result[0] = "error " + step + ": " + e;
				}
			}
		});
		return result[0];
	}

	private static String perform(String step) throws Exception
	{
		String verb = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
		String arg = step.substring(Math.min(step.length(), verb.length() + 1));
		AgentUI main = AgentUI.getAgentUI();
		if (verb.equals("click")) {
			for (Component c : Screen.components()) {
				if (c instanceof AbstractButton && arg.equals(((AbstractButton) c).getText()) && c.isEnabled()) {
					final AbstractButton button = (AbstractButton) c;
					// later, as a click that opens a modal dialog returns only when that closes
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							button.doClick();
						}
					});
					return "clicked " + arg;
				}
			}
		} else if (verb.equals("type")) {
			int n = Integer.parseInt(arg.substring(0, arg.indexOf(':')));
			List<Window> windows = new ArrayList<Window>(Arrays.asList(Window.getWindows()));
			for (int w = windows.size() - 1; w >= 0; w--) {
				List<JTextComponent> fields = new ArrayList<JTextComponent>();
				for (Component c : Screen.components(windows.get(w))) {
					if (c instanceof JTextComponent && ((JTextComponent) c).isEditable() && c.isEnabled()) {
						fields.add((JTextComponent) c);
					}
				}
				if (fields.size() > n) {
					fields.get(n).setText(arg.substring(arg.indexOf(':') + 1));
					return "typed " + arg;
				}
			}
		} else if (verb.equals("see")) {
			return Screen.showing().contains(arg) ? "saw " + arg : null;
		} else if (verb.equals("window")) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w.getClass().getSimpleName().equals(arg)) {
					return "window " + arg;
				}
			}
		} else if (verb.equals("close")) {
			for (final Window w : Window.getWindows()) {
				if (w.isShowing() && w.getClass().getSimpleName().equals(arg)) {
					// later, as closing a modal dialog returns to the code that showed it
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
						}
					});
					return "closed " + arg;
				}
			}
		} else if (verb.equals("main") && main != null && main.isShowing()) {
			String seen = "main \"" + main.getTitle() + "\" tabs";
			for (Component c : Screen.components(main)) {
				if (c instanceof JTabbedPane) {
					for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
						seen += " " + ((JTabbedPane) c).getTitleAt(i);
					}
				}
			}
			JMenuBar menus = main.getJMenuBar();
			seen += " menus";
			for (int i = 0; i < menus.getMenuCount(); i++) {
				seen += " " + menus.getMenu(i).getText();
			}
			return seen;
		} else if (verb.equals("hide") && main != null && main.isShowing()) {
			main.doWindowClose();
			return "hidden";
		} else if (verb.equals("menu") && main != null && main.isShowing()) {
			for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
				if (arg.equals(main.getJMenuBar().getMenu(i).getText())) {
					main.getJMenuBar().getMenu(i).doClick();
					return "menu " + arg;
				}
			}
		} else if (verb.equals("tab")) {
			for (Component c : Screen.components()) {
				if (c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab(arg) >= 0) {
					final JTabbedPane tabs = (JTabbedPane) c;
					final int tab = tabs.indexOfTab(arg);
					// later, as a tab that asks for a password returns only when that is answered
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tabs.setSelectedIndex(tab);
						}
					});
					return "tab " + arg;
				}
			}
		} else if (verb.equals("tick")) {
			for (Component c : Screen.components()) {
				for (int row = 0; c instanceof JTree && row < ((JTree) c).getRowCount(); row++) {
					if (arg.equals(String.valueOf(((JTree) c).getPathForRow(row).getLastPathComponent()))) {
						final JTree tree = (JTree) c;
						final Rectangle bounds = tree.getRowBounds(row);
						// later, as a press that opens a modal dialog returns only when that closes
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
										bounds.x + 4, bounds.y + bounds.height / 2, 1, false, MouseEvent.BUTTON1));
							}
						});
						return "ticked " + arg;
					}
				}
			}
		} else if (verb.equals("row")) {
			for (Component c : Screen.components()) {
				for (int row = 0; c instanceof JTree && row < ((JTree) c).getRowCount(); row++) {
					if (arg.equals(String.valueOf(((JTree) c).getPathForRow(row).getLastPathComponent()))) {
						((JTree) c).setSelectionRow(row);
						return "row " + arg;
					}
				}
				for (int row = 0; c instanceof JTable && row < ((JTable) c).getRowCount(); row++) {
					for (int column = 0; column < ((JTable) c).getColumnCount(); column++) {
						if (arg.equals(String.valueOf(((JTable) c).getValueAt(row, column)))) {
							((JTable) c).addRowSelectionInterval(row, row);
							return "row " + arg;
						}
					}
				}
			}
		} else if (verb.equals("key")) {
			Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			List<Window> windows = new ArrayList<Window>(Arrays.asList(Window.getWindows()));
			for (int w = windows.size() - 1; w >= 0; w--) {
				if (windows.get(w).isShowing()) {
					if (windows.get(w).getMostRecentFocusOwner() != null) {
						target = windows.get(w).getMostRecentFocusOwner();
					}
					for (Component c : Screen.components(windows.get(w))) {
						if (c instanceof JTable && ((JTable) c).getSelectedRow() >= 0) {
							target = c;
						}
					}
					break;
				}
			}
			if (target != null) {
				final Component on = target;
				final int code = KeyEvent.class.getField("VK_" + arg).getInt(null);
				// later, as a key that opens a modal dialog returns only when that closes
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						on.dispatchEvent(new KeyEvent(on, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
						on.dispatchEvent(new KeyEvent(on, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
					}
				});
				return "key " + arg;
			}
		} else if (verb.equals("pick")) {
			for (Component c : Screen.components()) {
				for (int i = 0; c instanceof JComboBox && i < ((JComboBox) c).getItemCount(); i++) {
					if (arg.equals(String.valueOf(((JComboBox) c).getItemAt(i))) && c.isEnabled()) {
						final JComboBox box = (JComboBox) c;
						final int item = i;
						// later, as a choice that opens a modal dialog returns only when that closes
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								box.setSelectedIndex(item);
							}
						});
						return "picked " + arg;
					}
				}
			}
		} else if (verb.equals("tray")) {
			for (org.jdesktop.jdic.tray.TrayIcon icon : org.jdesktop.jdic.tray.SystemTray.getDefaultSystemTray().getTrayIcons()) {
				icon.getPopupMenu().setVisible(false);
				icon.getPopupMenu().setInvoker(icon.getPopupMenu());
				icon.getPopupMenu().setLocation(600, 400);
				icon.getPopupMenu().setVisible(true);
				return "tray menu";
			}
		} else if (verb.equals("shot")) {
			shot(new File(arg));
			return "shot " + arg;
		}
		return null;
	}

	private static void shot(File file) throws AWTException, IOException
	{
		ImageIO.write(new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png", file);
	}
}
