/*
 * Command-line probe: it points Services at an endpoint, prints the agent service version and
 * exits. The endpoint defaults to localhost port 16386 when no argument is given. Exit codes are 0
 * on success, 1 on a RemoteException and 2 when more than one argument is passed.
 */
package com.prinolix.agent.ui.about;

import com.prinolix.agent.ui.Services;
import com.prinolix.util.TraceLog;

import java.rmi.RemoteException;
import java.util.logging.Logger;

final class AgentServiceVersion
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	public static void main(String[] args) {

		try
		{
			if (args.length == 0)
			{
				Services.init("http://localhost:16386");
			}
			else if (args.length == 1)
			{
				Services.init(args[0]);
			}
			else
			{
				System.out.println("Usage: java " + AgentServiceVersion.class.toString() + " [serviceEndpoint]");
				System.exit(2);
			}
			String version = Services.getInstance().getUtilityService().getAgentServiceVersion();
			System.out.println("AgentService Version " + version);
			System.exit(0);
		}
		catch (RemoteException e)
		{
			e.printStackTrace(System.out);
			TRACELOG.severe(TraceLog.formatException(e));
			System.exit(1);
		}
	}
}
