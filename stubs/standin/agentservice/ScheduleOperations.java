/*
 * Stand-in for the agent service (AgentService.exe): the backup schedule and the scheduled backups.
 * A daily schedule backs up at the earliest hour of its window on each of its days; an interval
 * schedule every nInterval minutes after the last backup. A scheduler thread prompts the user
 * (notification 11) when the next scheduled backup is near and starts it when it is due; the user
 * may delay it, or cancel it (the next one is then due).
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSScheduleInfo;
import com.prinolix.agent.rpc.axis.MSGTYPE;
import com.prinolix.agent.rpc.axis.SCHEDULETYPE;

import java.io.Closeable;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;

/**
 * State: schedule.type, schedule.days (seven 0/1 digits, Sunday first), schedule.begin and
 * schedule.end (minutes after midnight), schedule.interval (minutes); schedule.handled (millis: the
 * scheduled backups up to then are done or cancelled), schedule.delayed (millis: the next one is
 * delayed until then, 0 if not). Setting prompt.leadSeconds: how long before a scheduled backup
 * the user is prompted.
 */
public class ScheduleOperations implements Closeable
{
	private static final long MINUTE = 60000L;
	/** When the scheduled backup is due but another activity runs, it waits this long. */
	private static final int BUSY_DELAY_MINUTES = 10;

	private final State state;
	private final ActivityLog log;
	private final Thread scheduler;
	private volatile boolean closed;
	private long prompted;

	public ScheduleOperations(State state)
	{
		this.state = state;
		this.log = new ActivityLog(state);
		state.defaultSetting("prompt.leadSeconds", "300");
		state.defaultState("schedule.type", SCHEDULETYPE._eDailySchedule);
		state.defaultState("schedule.days", "0111110");
		state.defaultState("schedule.begin", "600");
		state.defaultState("schedule.end", "1020");
		state.defaultState("schedule.interval", "0");
		state.defaultState("schedule.handled", Long.toString(System.currentTimeMillis()));
		state.defaultState("schedule.delayed", "0");
		scheduler = new Thread("backup-scheduler") {
			public void run() {
				while (!closed) {
					try {
						tick(System.currentTimeMillis());
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		scheduler.setDaemon(true);
		scheduler.start();
	}

	public void close()
	{
		closed = true;
		scheduler.interrupt();
	}

	public CNSScheduleInfo getBackupSchedule() throws RemoteException {
		String days = state.get("schedule.days");
		UnsignedByte[] cDays = new UnsignedByte[7];
		for (int i = 0; i < 7; i++) {
			cDays[i] = new UnsignedByte(days.charAt(i) - '0');
		}
		return new CNSScheduleInfo(cDays, Integer.parseInt(state.get("schedule.begin")), Integer.parseInt(state.get("schedule.end")),
				new UnsignedInt(Long.parseLong(state.get("schedule.interval"))), SCHEDULETYPE.fromString(state.get("schedule.type")));
	}

	/** Stores the schedule (refused when it is malformed or the user may not edit it). */
	public void setBackupSchedule(CNSScheduleInfo scheduleInfo) throws RemoteException {
		if (!state.settingFlag("permission.allowEditBackupSchedule")) {
			throw new ServiceFault(ServiceFault.FAILURE, "The backup schedule may not be changed");
		}
		UnsignedByte[] cDays = scheduleInfo.getCDays();
		SCHEDULETYPE type = scheduleInfo.getSchedule();
		int begin = scheduleInfo.getWindowBegin();
		int end = scheduleInfo.getWindowEnd();
		long interval = scheduleInfo.getNInterval() == null ? 0 : scheduleInfo.getNInterval().longValue();
		if (type == null || cDays == null || cDays.length != 7 || begin < 0 || begin >= 1440 || end < 0 || end >= 1440
				|| type == SCHEDULETYPE.eDailySchedule && begin == end || type == SCHEDULETYPE.eIntervalSchedule && interval <= 0) {
			throw new ServiceFault(ServiceFault.FAILURE, "Invalid backup schedule");
		}
		StringBuilder days = new StringBuilder();
		for (UnsignedByte day : cDays) {
			days.append(day.intValue() == 1 ? '1' : '0');
		}
		synchronized (this) {
			state.put("schedule.type", type.getValue());
			state.put("schedule.days", days.toString());
			state.put("schedule.begin", Integer.toString(begin));
			state.put("schedule.end", Integer.toString(end));
			state.put("schedule.interval", Long.toString(interval));
			state.put("schedule.handled", Long.toString(System.currentTimeMillis()));
			state.put("schedule.delayed", "0");
		}
		try {
			log.start(ActivityLog.SETTINGS, "settings.description")
					.line("summary.details", "schedule.updated", describe(type, days.toString(), begin, end, interval)).end();
		} catch (IOException e) {
			throw new ServiceFault(ServiceFault.FAILURE, e.toString());
		}
	}

	/** In seconds; 0 when no backup is scheduled. */
	public UnsignedInt getNextScheduledBackup() throws RemoteException {
		return new UnsignedInt(next(System.currentTimeMillis()) / 1000);
	}

	/** The next scheduled backup runs the minutes given later. */
	public synchronized void delayScheduledBackup(UnsignedInt maxWaitMinutes) throws RemoteException {
		long now = System.currentTimeMillis();
		long next = next(now);
		if (next != 0) {
			state.put("schedule.delayed", Long.toString(Math.max(now, next) + maxWaitMinutes.longValue() * MINUTE));
		}
	}

	/** The next scheduled backup does not run; the one after it is next. */
	public synchronized void cancelScheduledBackup() throws RemoteException {
		long next = next(System.currentTimeMillis());
		if (next != 0) {
			handled(Math.max(next, System.currentTimeMillis()));
		}
	}

	/** Prompts when the next backup is near and starts it when due. */
	synchronized void tick(long now) throws Exception
	{
		long next = next(now);
		if (next == 0) {
			return;
		}
		long lead = state.settingInt("prompt.leadSeconds") * 1000L;
		if (next > now && next - now <= lead && prompted != next) {
			prompted = next;
			Notifier.send(state, Notifier.SCHEDULED_BACKUP, 0, (int) (next - now), null);
		}
		if (next > now) {
			return;
		}
		if (Transfers.of(state).isActive()) {
			state.put("schedule.delayed", Long.toString(now + BUSY_DELAY_MINUTES * MINUTE));
			return;
		}
		handled(now);
		if (!SettingsOperations.backupAllowed(state, false)) {
			SettingsOperations.addMessage(state, MSGTYPE.eWarningMsg, "message.backup.dialup", new Date(next));
			return;
		}
		try {
			BackupOperations.of(state).startBackup(true);
		} catch (ServiceFault e) {
			System.out.println("Scheduled backup not started: " + e.getFaultString());
		}
	}

	private void handled(long until)
	{
		state.put("schedule.handled", Long.toString(until));
		state.put("schedule.delayed", "0");
	}

	/** When the next scheduled backup is due (millis; 0 when none is scheduled). */
	long next(long now)
	{
		String type = state.get("schedule.type");
		long handled = Long.parseLong(state.get("schedule.handled"));
		long delayed = Long.parseLong(state.get("schedule.delayed"));
		if (type.equals(SCHEDULETYPE._eNoSchedule)) {
			return 0;
		}
		if (delayed > handled) {
			return delayed;
		}
		if (type.equals(SCHEDULETYPE._eIntervalSchedule)) {
			long last = handled;
			List<Vault.Backup> backups = new Vault(state).listFinishedBackups();
			if (!backups.isEmpty()) {
				last = Math.max(last, backups.get(backups.size() - 1).date.getTime());
			}
			return Math.max(now, last + Long.parseLong(state.get("schedule.interval")) * MINUTE);
		}
		String days = state.get("schedule.days");
		int begin = Integer.parseInt(state.get("schedule.begin"));
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(Math.max(now, handled));
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 8; i++) {
			if (days.charAt(day.get(Calendar.DAY_OF_WEEK) - 1) == '1') {
				Calendar at = (Calendar) day.clone();
				at.add(Calendar.MINUTE, begin);
				if (at.getTimeInMillis() > handled) {
					return at.getTimeInMillis();
				}
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return 0;
	}

	private static String describe(SCHEDULETYPE type, String days, int begin, int end, long interval)
	{
		if (type == SCHEDULETYPE.eNoSchedule) {
			return "manual";
		}
		if (type == SCHEDULETYPE.eIntervalSchedule) {
			return "every " + interval + " minutes";
		}
		return "days " + days + " (Sunday first), " + String.format("%02d:%02d-%02d:%02d", begin / 60, begin % 60, end / 60, end % 60);
	}
}
