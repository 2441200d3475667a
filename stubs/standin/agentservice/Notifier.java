/*
 * Stand-in for the agent service (AgentService.exe): how it pushes notifications to the UI's
 * background notifier (com.prinolix.backgroundnotifier.MessageListener), one line of XML per
 * connection to localhost:16388, as NotificationDialogManager parses it:
 *   <PopupMessage><Type/><SubType/><TimeOut/><NotificationText id=".."><arg type="0">..</arg></NotificationText></PopupMessage>
 *
 * Other areas call:
 *
 *   Notifier.send(state, Notifier.BACKUP_RESULT, subType, timeOut, textId, args...)
 *
 * type: one of the constants below; subType as the dialog numbers them; timeOut in milliseconds
 * (password request, scheduled backup countdown), 0 otherwise; textId: a LogsBundle id
 * for the NotificationText, which the dialogs of types 2-6, 8 and 9 show as their message (with
 * null, none is sent and those dialogs show "null"), args formatted as ActivityLog formats them (String,
 * Date, Number, ActivityLog.size). It sends nothing unless a notifier has said it is available
 * (backGroundNotifierAvailable) and returns whether the line was delivered. A password request
 * (PASSWORD_REQUEST) carries the mail file it asks for as its first argument.
 * Notifier.activeDialog(state) gives the type of the dialog the notifier reports open (0 for none).
 */
package standin.agentservice;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;

public final class Notifier
{
	/** Notification types (BaseNotificationDialog). */
	public static final int BACKUP_RESULT = 3;
	public static final int BACKUP_LIMIT = 4;
	public static final int PASSWORD_REQUEST = 7;
	public static final int HEAL_COMPLETE = 10;
	public static final int SCHEDULED_BACKUP = 11;
	public static final int BACKUP_STARTING = 12;

	/** The setting naming the loopback port the notifier listens on. */
	static final String PORT = "notifier.port";

	private Notifier()
	{
	}

	public static boolean send(State state, int type, int subType, int timeOut, String textId, Object... args)
	{
		if (!state.flag("notifier.available")) {
			return false;
		}
		StringBuilder line = new StringBuilder("<PopupMessage>");
		line.append("<Type>").append(type).append("</Type>");
		line.append("<SubType>").append(subType).append("</SubType>");
		line.append("<TimeOut>").append(timeOut).append("</TimeOut>");
		if (textId != null) {
			line.append(ActivityLog.message("NotificationText", textId, args));
		}
		line.append("</PopupMessage>");
		if (type == PASSWORD_REQUEST) {
			// the answer (setUserSuppliedPassword) belongs to this request: its subtype and file
			state.put("notifier.passwordRequest", Integer.toString(subType));
			state.put("notifier.passwordFile", args.length > 0 ? String.valueOf(args[0]) : null);
		}
		return deliver(state, line.toString());
	}

	/** The type of the dialog the notifier reports active, 0 when none is. */
	public static int activeDialog(State state)
	{
		String type = state.get("notifier.dialog");
		return type == null ? 0 : Integer.parseInt(type);
	}

	static synchronized boolean deliver(State state, String line)
	{
		try {
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), state.settingInt(PORT));
			try {
				Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
				out.write(line + "\n");
				out.flush();
			} finally {
				socket.close();
			}
			return true;
		} catch (IOException e) {
			System.out.println("Notifier not reached: " + e);
			return false;
		}
	}
}
