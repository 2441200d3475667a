/*
 * Stand-in for the agent service (AgentService.exe): the one protocol activity it runs at a time
 * (registration, account recovery, profile update, backup, restore, heal), as the UI sees it
 * through getTransferStatus, getTransferType and isAnyProtocolActivityInProgress (those three
 * operations are in RegistrationOperations; the UI asks them for every kind of transfer).
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.CNSTransferStatus;
import com.prinolix.agent.rpc.axis.SOAPACTIVITYSTATUS;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;

import java.util.Map;
import java.util.WeakHashMap;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * An area starts its activity with {@link #begin}, updates the counts of the status it gets back
 * while it works (the UI polls it), checks {@link #isCancelled} and ends it with {@link #end}.
 * After the end the status keeps the activity's type and error code, which the UI reads once the
 * activity is over (0: no error; registration and sign-in failures carry the NAK codes the UI
 * names in RegistrationErrorMsgUtils and UserAccountLoginCredentials).
 */
public final class Transfers
{
	private static final Map<State, Transfers> OF_STATE = new WeakHashMap<State, Transfers>();

	private CNSTransferStatus status = idle(SOAPLOGINTYPE.eLoginInvalid);
	private boolean active;
	private volatile boolean cancelled;

	/** The activity record of the service whose state this is. */
	public static synchronized Transfers of(State state)
	{
		Transfers transfers = OF_STATE.get(state);
		if (transfers == null) {
			transfers = new Transfers();
			OF_STATE.put(state, transfers);
		}
		return transfers;
	}

	/** Starts an activity; refused while another one runs. */
	public synchronized CNSTransferStatus begin(SOAPLOGINTYPE type, SOAPACTIVITYSTATUS activity) throws ServiceFault
	{
		if (active) {
			throw new ServiceFault(ServiceFault.IN_PROGRESS, "Another activity is in progress: " + status.getETransferType());
		}
		status = idle(type);
		status.setEStatus(activity);
		active = true;
		cancelled = false;
		return status;
	}

	/** Ends the running activity with its error code. */
	public synchronized void end(long errorCode)
	{
		status.setEStatus(SOAPACTIVITYSTATUS.eStatusUnknown);
		status.setErrorCode(new UnsignedInt(errorCode));
		active = false;
	}

	public synchronized boolean isActive()
	{
		return active;
	}

	public synchronized CNSTransferStatus getStatus()
	{
		return status;
	}

	/** Asks the running activity to stop; it sees this through {@link #isCancelled}. */
	public synchronized void cancel()
	{
		if (active) {
			cancelled = true;
			status.setEStatus(SOAPACTIVITYSTATUS.eStatusInProgressCancel);
		}
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	/** Every field set: the wire type has no nillable element. */
	private static CNSTransferStatus idle(SOAPLOGINTYPE type)
	{
		UnsignedInt none = new UnsignedInt(0);
		return new CNSTransferStatus(type, SOAPACTIVITYSTATUS.eStatusUnknown, none, new byte[0], none, none,
				new UnsignedLong(0), new UnsignedLong(0), none, none, none);
	}
}
