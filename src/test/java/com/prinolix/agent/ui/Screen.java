package com.prinolix.agent.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * A user's part on the windows of this JVM, for GUI tests that open the program's dialogs
 * themselves: each call waits up to 30 seconds for what it needs, on the event thread.
 */
public final class Screen
{
	private Screen()
	{
	}

	/** Runs on the event thread later, as a user action does (a modal dialog it opens blocks only there). */
	public static void later(Runnable action)
	{
		SwingUtilities.invokeLater(action);
	}

	/** Clicks the showing, enabled button with that text. */
	public static void click(final String text) throws Exception
	{
		final AbstractButton button = waitFor("button " + text, new Callable<AbstractButton>() {
			public AbstractButton call() {
				for (Component c : components()) {
					if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isEnabled()) {
						return (AbstractButton) c;
					}
				}
				return null;
			}
		});
		later(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Sets the text of the n-th editable text field of the newest window that has one. */
	public static void type(final int n, final String text) throws Exception
	{
		waitFor("field " + n, new Callable<Boolean>() {
			public Boolean call() {
				List<Window> windows = Arrays.asList(Window.getWindows());
				for (int w = windows.size() - 1; w >= 0; w--) {
					List<JTextComponent> fields = new ArrayList<JTextComponent>();
					for (Component c : windows.get(w).isShowing() ? components(windows.get(w)) : new ArrayList<Component>()) {
						if (c instanceof JTextComponent && ((JTextComponent) c).isEditable() && c.isEnabled()) {
							fields.add((JTextComponent) c);
						}
					}
					if (fields.size() > n) {
						fields.get(n).setText(text);
						return Boolean.TRUE;
					}
				}
				return null;
			}
		});
	}

	/** Waits until a showing window's title, label, button or field shows the text; returns all shown. */
	public static String see(final String text) throws Exception
	{
		return waitFor("text " + text, new Callable<String>() {
			public String call() {
				String shown = showing();
				return shown.contains(text) ? shown : null;
			}
		});
	}

	/** The showing component of the type (the first found), waiting for one. */
	public static <T> T find(final Class<T> type) throws Exception
	{
		return waitFor(type.getSimpleName(), new Callable<T>() {
			public T call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && type.isInstance(w)) {
						return type.cast(w);
					}
				}
				for (Component c : components()) {
					if (type.isInstance(c)) {
						return type.cast(c);
					}
				}
				return null;
			}
		});
	}

	/** Waits until no window of the type shows. */
	public static void gone(final Class<? extends Window> type) throws Exception
	{
		waitFor(type.getSimpleName() + " gone", new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && type.isInstance(w)) {
						return null;
					}
				}
				return Boolean.TRUE;
			}
		});
	}

	/** Closes every window left. */
	public static void closeAll() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});
	}

	private static <T> T waitFor(String what, final Callable<T> found) throws Exception
	{
		final AtomicReference<T> result = new AtomicReference<T>();
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						result.set(found.call());
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			});
			if (result.get() != null) {
				return result.get();
			}
			Thread.sleep(200);
		}
		throw new AssertionError("No " + what + " on the screen: " + showing());
	}

	/** Everything a user can read on the screen now. */
	public static String showing()
	{
		StringBuilder text = new StringBuilder();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				text.append('[').append(w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "").append("] ");
			}
		}
		for (Component c : components()) {
			String s = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			for (int row = 0; c instanceof JTable && row < ((JTable) c).getRowCount(); row++) {
				for (int column = 0; column < ((JTable) c).getColumnCount(); column++) {
					text.append(((JTable) c).getValueAt(row, column)).append(" | ");
				}
			}
			if (s != null && s.length() > 0) {
				text.append(s.replaceAll("<[^>]*>", "")).append(" | ");
			}
		}
		return text.toString();
	}

	/** The showing components, those of the newest window (a modal dialog on top) first. */
	public static List<Component> components()
	{
		List<Component> all = new ArrayList<Component>();
		Window[] windows = Window.getWindows();
		for (int w = windows.length - 1; w >= 0; w--) {
			if (windows[w].isShowing()) {
				all.addAll(components(windows[w]));
			}
		}
		return all;
	}

	public static List<Component> components(Container parent)
	{
		List<Component> all = new ArrayList<Component>();
		for (Component c : parent.getComponents()) {
			if (c.isShowing()) {
				all.add(c);
				if (c instanceof Container) {
					all.addAll(components((Container) c));
				}
			}
		}
		return all;
	}
}
