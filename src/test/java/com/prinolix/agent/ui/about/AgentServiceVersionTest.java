/*
 * Runs AgentServiceVersion as a separate program through StandInServer.run against the rule's
 * endpoint, and checks its exit code and output.
 */
package com.prinolix.agent.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import standin.agentservice.StandInServer;

/** Printing the agent service version. */
public class AgentServiceVersionTest
{
	@Rule
	public StandInServer standIn = new StandInServer();

	@Test
	public void printsTheVersionAndExitsZero() throws Exception
	{
		StandInServer.Run run = StandInServer.run(AgentServiceVersion.class.getName(), standIn.getEndpoint());
		assertEquals(run.toString(), 0, run.exitCode);
		// The expected version is the service.version setting held in the server's State.
		assertTrue(run.toString(), run.output.contains("AgentService Version " + standIn.getState().setting("service.version")));
	}

	@Test
	public void secondArgumentPrintsUsageAndExitsTwo() throws Exception
	{
		// One argument after the endpoint must be refused with the usage text and exit code 2.
		StandInServer.Run run = StandInServer.run(AgentServiceVersion.class.getName(), standIn.getEndpoint(), "extra");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Usage: java "));
	}
}
