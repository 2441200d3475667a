/*
 * Stand-in for the agent service (AgentService.exe, the native backup engine the UI talks to over
 * SOAP): its settings and its own state, kept in the data folder across restarts.
 */
package standin.agentservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Shared by every operation area. Two properties files in the data folder:
 * <ul>
 * <li>settings.properties: what an administrator sets (backup root, version, technician
 * sign-in, permissions, features). Written with defaults on first start; an area adds its own
 * defaults with {@link #defaultSetting} in its constructor.</li>
 * <li>state.properties: what the service itself records (registration, activation, ...).</li>
 * </ul>
 * Areas that need more (selections, logs, vault) keep files or folders under {@link #file}.
 */
public final class State
{
	public static final String SETTINGS_FILE = "settings.properties";
	public static final String STATE_FILE = "state.properties";

	private final File dataFolder;
	private final Properties settings = new Properties();
	private final Properties state = new Properties();

	public State(File dataFolder) throws IOException
	{
		this.dataFolder = dataFolder.getAbsoluteFile();
		if (!this.dataFolder.isDirectory() && !this.dataFolder.mkdirs()) {
			throw new IOException("Cannot create data folder " + this.dataFolder);
		}
		load(settings, SETTINGS_FILE);
		load(state, STATE_FILE);

		defaultSetting("backup.root", System.getProperty("user.home"));
		defaultSetting("service.version", "1.0.0.0");
		defaultSetting("product.code", "0");
		defaultSetting("agent.type", "ePC");
		defaultSetting("technician.id", "technician");
		defaultSetting("technician.password", "technician");
		defaultSetting("activation.allowed", "true");
		defaultSetting("permission.allowEditBackupSchedule", "true");
		defaultSetting("permission.allowEditBackupSet", "true");
		defaultSetting("permission.allowEditDialupPermissions", "true");
		defaultSetting("permission.allowAutomaticBackupOverDialup", "false");
		defaultSetting("permission.allowManualBackupOverDialup", "true");
		defaultSetting("feature.backupEnabled", "true");
		defaultSetting("feature.healAllowed", "true");
		defaultSetting("feature.allowEditProfile", "true");
		defaultSetting("feature.showSplashScreen", "true");
		defaultSetting("feature.allowTrayIcon", "true");
		defaultSetting("feature.showSelfServiceWebSite", "true");
		defaultSetting("feature.ticketRequired", "false");

		defaultState("registered", "false");
		defaultState("account.number", "00000-00000");
		defaultState("agent.active", "false");
		defaultState("agent.inactiveOnNAK", "false");
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	/** A file or folder of the service's own under the data folder. */
	public File file(String name)
	{
		return new File(dataFolder, name);
	}

	// Settings

	/** Adds the setting with its default value when the settings file does not have it yet. */
	public synchronized void defaultSetting(String key, String value)
	{
		if (settings.getProperty(key) == null) {
			settings.setProperty(key, value);
			save(settings, SETTINGS_FILE);
		}
	}

	public synchronized String setting(String key)
	{
		String value = settings.getProperty(key);
		if (value == null) {
			throw new IllegalStateException("No setting " + key + " in " + file(SETTINGS_FILE));
		}
		return value;
	}

	public boolean settingFlag(String key)
	{
		return Boolean.parseBoolean(setting(key).trim());
	}

	public int settingInt(String key)
	{
		return Integer.parseInt(setting(key).trim());
	}

	public synchronized void setSetting(String key, String value)
	{
		settings.setProperty(key, value);
		save(settings, SETTINGS_FILE);
	}

	// The service's own state

	public synchronized void defaultState(String key, String value)
	{
		if (state.getProperty(key) == null) {
			state.setProperty(key, value);
			save(state, STATE_FILE);
		}
	}

	public synchronized String get(String key)
	{
		return state.getProperty(key);
	}

	/** The keys of the service's own state that start with the prefix, sorted. */
	public synchronized SortedSet<String> keys(String prefix)
	{
		SortedSet<String> keys = new TreeSet<String>();
		for (String key : state.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		return keys;
	}

	public boolean flag(String key)
	{
		return Boolean.parseBoolean(get(key));
	}

	public synchronized void put(String key, String value)
	{
		if (value == null) {
			state.remove(key);
		} else {
			state.setProperty(key, value);
		}
		save(state, STATE_FILE);
	}

	public void put(String key, boolean value)
	{
		put(key, Boolean.toString(value));
	}

	private void load(Properties properties, String name) throws IOException
	{
		File f = file(name);
		if (f.isFile()) {
			InputStream in = new FileInputStream(f);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
	}

	private void save(Properties properties, String name)
	{
		File f = file(name);
		File tmp = new File(dataFolder, name + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				properties.store(out, "Stand-in agent service");
			} finally {
				out.close();
			}
			if (!tmp.renameTo(f)) {
				f.delete();
				if (!tmp.renameTo(f)) {
					throw new IOException("Cannot write " + f);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
