/*
 * Stand-in for the agent service (AgentService.exe): the operations the background notifier and
 * its dialogs call (com.prinolix.backgroundnotifier, through BackGroundNotifierService).
 */
package standin.agentservice;

import java.rmi.RemoteException;

import org.apache.axis.types.UnsignedInt;

public class NotifierOperations
{
	private final State state;

	/** A service that has just started knows no notifier and no open dialog yet. */
	public NotifierOperations(State state)
	{
		this.state = state;
		state.defaultSetting(Notifier.PORT, "16388");
		state.put("notifier.available", false);
		state.put("notifier.pid", null);
		state.put("notifier.dialog", null);
	}

	/** The notifier comes (with its process id) or goes (0); notifications go only to one that came. */
	public void backGroundNotifierAvailable(boolean available, UnsignedInt processId) throws RemoteException {
		state.put("notifier.available", available);
		state.put("notifier.pid", available ? processId.toString() : null);
		if (!available) {
			state.put("notifier.dialog", null);
		}
	}

	/** Which notification dialog is open; a late close of a replaced dialog leaves the newer one. */
	public synchronized void BNDialogActive(boolean active, UnsignedInt type) throws RemoteException {
		if (active) {
			state.put("notifier.dialog", type.toString());
		} else if (type.toString().equals(state.get("notifier.dialog"))) {
			state.put("notifier.dialog", null);
		}
	}

	/**
	 * The answer to the pending password request: the client sends the password first and the
	 * Notes ID file (null for Outlook, whose file the request named) second. A password that is
	 * not cancelled is kept for its file.
	 */
	public synchronized void setUserSuppliedPassword(String password, String idFile, boolean cancelled) throws RemoteException {
		String file = idFile != null ? idFile : state.get("notifier.passwordFile");
		state.put("notifier.passwordRequest", null);
		state.put("notifier.passwordFile", null);
		state.put("notifier.passwordCancelled", cancelled);
		if (cancelled || file == null) {
			return;
		}
		if (idFile != null) {
			state.put("emo.notes.idFile", idFile);
			state.put("emo.notes.password", password);
		} else {
			state.put("emo.outlook.password." + file, password);
		}
	}

	/** Yes moves the account to this computer; No leaves it on the one it is on. */
	public synchronized void setMoveAccount(boolean move) throws RemoteException {
		state.put("account.moveDeclined", !move);
		if (move) {
			state.put("account.computer", RegistrationOperations.computerName());
		}
	}
}
