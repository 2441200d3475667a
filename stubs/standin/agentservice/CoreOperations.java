/*
 * Stand-in for the agent service (AgentService.exe): the operations the start-up of every
 * program makes (connection, version, account number, product, activation, agent type).
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.AGENTTYPE;
import com.prinolix.agent.rpc.axis.CNSAgentType;

import java.rmi.RemoteException;

public class CoreOperations
{
	private final State state;

	public CoreOperations(State state)
	{
		this.state = state;
	}

	public void keepAlive() throws RemoteException {
	}

	/** A program says goodbye when it closes its window or ends; the time is kept as ui.goodBye. */
	public void goodBye() throws RemoteException {
		state.put("ui.goodBye", Long.toString(System.currentTimeMillis()));
	}

	public String getAgentServiceVersion() throws RemoteException {
		return state.setting("service.version");
	}

	/** "00000-00000" until registration assigns one: valid but not initialized. */
	public String getAgentServiceAccountNumber() throws RemoteException {
		return state.get("account.number");
	}

	public int getProductCode() throws RemoteException {
		return state.settingInt("product.code");
	}

	public CNSAgentType getAgentType() throws RemoteException {
		CNSAgentType type = new CNSAgentType();
		type.setAgentType(AGENTTYPE.fromValue(state.setting("agent.type")));
		return type;
	}

	public boolean isAgentActive() throws RemoteException {
		return state.flag("agent.active");
	}

	public boolean isAgentInactiveOnNAK() throws RemoteException {
		return state.flag("agent.inactiveOnNAK");
	}

	public boolean isActivationAllowed() throws RemoteException {
		return state.settingFlag("activation.allowed");
	}

	/**
	 * Activation needs the administrator's leave: switching the agent on is refused unless
	 * activation is allowed.
	 */
	public synchronized void setAgentActive(boolean agentActive, boolean isInactiveOnNAK) throws RemoteException {
		if (agentActive && !state.flag("agent.active") && !isActivationAllowed()) {
			throw new ServiceFault(ServiceFault.FAILURE, "Activation is not allowed");
		}
		state.put("agent.active", agentActive);
		state.put("agent.inactiveOnNAK", isInactiveOnNAK);
	}
}
