/*
 * Stand-in for the agent service (AgentService.exe): its activity log. Every activity of the
 * service (backup, retrieve, heal, registration, settings and profile updates...) leaves one entry,
 * kept as the logEntry XML that LogEntryInfo and LogEntry parse, one file per entry in the "logs"
 * folder of the data folder.
 */
package standin.agentservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

/**
 * An area records an activity with {@link #start}, adds what happened to the {@link Activity} and
 * ends it with {@link Activity#end}, which writes the entry. Message ids are LogsBundle ids; their
 * arguments are formatted by type: String as text, Date as date and time, Number as number,
 * {@link #size} as a file size. The XML has no whitespace between elements and no declaration, as
 * the parsers and the XML export (which joins entries inside one logs element) need.
 */
public final class ActivityLog
{
	/** Log entry types (LogEntryInfo). */
	public static final byte BACKUP = 0;
	public static final byte RETRIEVE = 1;
	public static final byte HEAL = 2;
	public static final byte DIAGNOSTIC = 3;
	public static final byte SETTINGS = 4;
	public static final byte REGISTRATION = 5;
	public static final byte RULES = 6;
	public static final byte SYNCH = 7;
	public static final byte UPGRADE = 8;
	public static final byte ACCOUNT_RECOVERY = 9;

	/** Outcomes (LogEntryInfo). */
	public static final byte CANCELLED = 0;
	public static final byte COMPLETED = 1;
	public static final byte WARNINGS = 2;
	public static final byte ERRORS = 3;
	public static final byte FAILED = 4;

	/** Additional-details file types (AdditionalDetailsSection): 1 base copy, 4 removed. */
	public static final int FILE_BASE = 1;
	public static final int FILE_REMOVED = 4;

	/** The service's own activities are agent activities. */
	public static final byte AGENT_SOURCE = 0;

	private static final Pattern INFO = Pattern.compile(
			"<logEntryInfo truename=\"(\\d+)\" source=\"(\\d+)\" type=\"(\\d+)\".*?</logEntryInfo>");

	private final State state;
	private final File folder;

	public ActivityLog(State state)
	{
		this.state = state;
		this.folder = state.file("logs");
	}

	/** An argument shown as a file size. */
	public static Object size(long bytes)
	{
		return new Size(bytes);
	}

	/** Starts recording an activity; its description is the message id with its arguments. */
	public Activity start(byte type, String descriptionId, Object... args)
	{
		return new Activity(type, message("description", descriptionId, args));
	}

	/** The logs element with the info of every entry of the source, oldest first. */
	public String getLogs(int source) throws IOException
	{
		StringBuilder xml = new StringBuilder("<logs>");
		for (String info : infos(source, -1)) {
			xml.append(info);
		}
		return xml.append("</logs>").toString();
	}

	/** The logs element with the info of the latest entry of the source and type, if any. */
	public String getLatest(int source, int type) throws IOException
	{
		List<String> infos = infos(source, type);
		return "<logs>" + (infos.isEmpty() ? "" : infos.get(infos.size() - 1)) + "</logs>";
	}

	/** The entry's logEntry XML, zlib-compressed; null when there is no such entry. */
	public byte[] getDetail(long truename) throws IOException
	{
		byte[] xml;
		synchronized (state) {
			File f = new File(folder, truename + ".xml");
			if (!f.isFile()) {
				return null;
			}
			xml = read(f);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(bytes);
		out.write(xml);
		out.close();
		return bytes.toByteArray();
	}

	private List<String> infos(int source, int type) throws IOException
	{
		List<Long> names = new ArrayList<Long>();
		List<String> infos = new ArrayList<String>();
		synchronized (state) {
			File[] files = folder.listFiles();
			if (files == null) {
				return infos;
			}
			for (File f : files) {
				if (f.getName().matches("\\d+\\.xml")) {
					names.add(Long.valueOf(f.getName().substring(0, f.getName().length() - 4)));
				}
			}
			Collections.sort(names);
			for (Long name : names) {
				Matcher m = INFO.matcher(new String(read(new File(folder, name + ".xml")), "UTF-8"));
				if (m.find() && Integer.parseInt(m.group(2)) == source
						&& (type < 0 || Integer.parseInt(m.group(3)) == type)) {
					infos.add(m.group());
				}
			}
		}
		return infos;
	}

	private static byte[] read(File f) throws IOException
	{
		InputStream in = new FileInputStream(f);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	static long seconds(long millis)
	{
		return millis / 1000;
	}

	/** An element holding a message id and its arg children, e.g. description, detail, value. */
	static String message(String tag, String id, Object... args)
	{
		StringBuilder xml = new StringBuilder("<").append(tag).append(" id=\"").append(escape(id)).append("\">");
		for (Object arg : args) {
			int type;
			String value;
			if (arg instanceof Size) {
				type = 4;
				value = Long.toString(((Size) arg).bytes);
			} else if (arg instanceof Date) {
				type = 1;
				value = Long.toString(seconds(((Date) arg).getTime()));
			} else if (arg instanceof Number) {
				type = 2;
				value = arg.toString();
			} else {
				type = 0;
				value = String.valueOf(arg);
			}
			xml.append("<arg type=\"").append(type).append("\">").append(escape(value)).append("</arg>");
		}
		return xml.append("</").append(tag).append(">").toString();
	}

	static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static final class Size
	{
		final long bytes;

		Size(long bytes)
		{
			this.bytes = bytes;
		}
	}

	/** One activity being recorded. Its sections appear in the entry only when they have lines. */
	public final class Activity
	{
		private final byte type;
		private final String description;
		private final long startTime = System.currentTimeMillis();
		private final StringBuilder summary = new StringBuilder();
		private final StringBuilder errors = new StringBuilder();
		private final StringBuilder warnings = new StringBuilder();
		private final StringBuilder trace = new StringBuilder();
		private final StringBuilder details = new StringBuilder();
		private final Map<String, Integer> paths = new HashMap<String, Integer>();

		Activity(byte type, String description)
		{
			this.type = type;
			this.description = description;
		}

		/** A summary line: its name id and its value message. */
		public Activity line(String nameId, String valueId, Object... args)
		{
			summary.append("<lineItem id=\"").append(escape(nameId)).append("\">")
					.append(message("value", valueId, args)).append("</lineItem>");
			return this;
		}

		public Activity error(String id, Object... args)
		{
			errors.append(status(id, args));
			return this;
		}

		public Activity warning(String id, Object... args)
		{
			warnings.append(status(id, args));
			return this;
		}

		/** A line of the diagnostic (trace) section. */
		public Activity trace(String id, Object... args)
		{
			trace.append("<message file=\"\" line=\"\" date=\"").append(seconds(System.currentTimeMillis()))
					.append("\">").append(message("detail", id, args)).append("</message>");
			return this;
		}

		/**
		 * A line of the additional details: the file, its type (FILE_BASE...), size, modification
		 * time and, for a heal, the action (1..6 as AdditionalDetailsSection numbers them; 0 none).
		 */
		public Activity file(String path, int fileType, long size, long modifiedMillis, int action)
		{
			File f = new File(path);
			String dir = f.getParent() == null ? "" : f.getParent();
			Integer id = paths.get(dir);
			if (id == null) {
				id = Integer.valueOf(paths.size() + 1);
				paths.put(dir, id);
				details.append("<pn id=\"").append(id).append("\">").append(escape(dir)).append("</pn>");
			}
			details.append("<fn id=\"").append(id).append("\"");
			if (action != 0) {
				details.append(" ha=\"").append(action).append("\"");
			}
			details.append(">").append(escape(f.getName())).append("</fn><al t=\"").append(fileType)
					.append("\" s=\"").append(size).append("\" dt=\"").append(seconds(modifiedMillis)).append("\"/>");
			return this;
		}

		private String status(String id, Object... args)
		{
			return "<message date=\"" + seconds(System.currentTimeMillis()) + "\">" + message("detail", id, args) + "</message>";
		}

		/** Ends the activity: failed with errors, completed with warnings, or completed. */
		public long end() throws IOException
		{
			return end(errors.length() > 0 ? ERRORS : warnings.length() > 0 ? WARNINGS : COMPLETED);
		}

		/** Ends the activity with the outcome given and writes its entry; returns its truename. */
		public long end(byte status) throws IOException
		{
			synchronized (state) {
				String last = state.get("log.lastActivity");
				long truename = (last == null ? 0 : Long.parseLong(last)) + 1;
				StringBuilder xml = new StringBuilder("<logEntry>");
				xml.append("<logEntryInfo truename=\"").append(truename).append("\" source=\"").append(AGENT_SOURCE)
						.append("\" type=\"").append(type).append("\" status=\"").append(status)
						.append("\" startTime=\"").append(seconds(startTime))
						.append("\" endTime=\"").append(seconds(System.currentTimeMillis())).append("\">")
						.append(description).append("</logEntryInfo>");
				xml.append("<summary>").append(summary).append("</summary>");
				if (errors.length() > 0) {
					xml.append("<errors>").append(errors).append("</errors>");
				}
				if (warnings.length() > 0) {
					xml.append("<warnings>").append(warnings).append("</warnings>");
				}
				if (trace.length() > 0) {
					xml.append("<diagnostic>").append(trace).append("</diagnostic>");
				}
				if (details.length() > 0) {
					xml.append("<additionalDetails>").append(details).append("</additionalDetails>");
				}
				xml.append("</logEntry>");
				if (!folder.isDirectory() && !folder.mkdirs()) {
					throw new IOException("Cannot create " + folder);
				}
				OutputStream out = new FileOutputStream(new File(folder, truename + ".xml"));
				try {
					out.write(xml.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
				state.put("log.lastActivity", Long.toString(truename));
				return truename;
			}
		}
	}
}
