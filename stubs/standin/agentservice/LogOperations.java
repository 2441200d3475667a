/*
 * Stand-in for the agent service (AgentService.exe): the operations that read its activity log
 * (the Log tab, the latest backup or retrieve on the Summary tab and in result dialogs, export),
 * and the account setting that lets the log show its internal diagnostics.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

public class LogOperations
{
	private static final Pattern TRUENAME = Pattern.compile("truename=\"(\\d+)\"");

	private final State state;
	private final ActivityLog log;

	public LogOperations(State state)
	{
		this.state = state;
		log = new ActivityLog(state);
		state.defaultSetting("account.showInternalDiagnostics", "false");
	}

	public CNSAccountSpecificSettings getAccountSpecificSettings() throws RemoteException {
		CNSAccountSpecificSettings settings = new CNSAccountSpecificSettings();
		settings.setShowInternalDiagnostics(state.settingFlag("account.showInternalDiagnostics"));
		return settings;
	}

	/** The client sends the source (0, agent) under the port type's name logType. */
	public String getLogs(UnsignedInt logType) throws RemoteException {
		try {
			return log.getLogs(logType.intValue());
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	/** The client sends the source and the entry type under the port type's names. */
	public String getLatestLog(UnsignedInt logType, UnsignedInt maxLines) throws RemoteException {
		try {
			return log.getLatest(logType.intValue(), maxLines.intValue());
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	/** Truename 0 is the latest registration or account recovery, whose errors Backup -register and Recover print. */
	public byte[] getLogDetail(UnsignedLong activityNo) throws RemoteException {
		byte[] detail;
		try {
			detail = log.getDetail(activityNo.longValue() == 0 ? latestRegistration() : activityNo.longValue());
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
		if (detail == null) {
			throw new ServiceFault(ServiceFault.FAILURE, "No log entry " + activityNo);
		}
		return detail;
	}

	private long latestRegistration() throws IOException
	{
		long latest = 0;
		for (byte type : new byte[] {ActivityLog.REGISTRATION, ActivityLog.ACCOUNT_RECOVERY, ActivityLog.SYNCH}) {
			Matcher m = TRUENAME.matcher(log.getLatest(ActivityLog.AGENT_SOURCE, type));
			if (m.find()) {
				latest = Math.max(latest, Long.parseLong(m.group(1)));
			}
		}
		return latest;
	}
}
