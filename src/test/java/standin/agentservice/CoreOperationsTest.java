package standin.agentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.rpc.axis.AGENTTYPE;
import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.AccountNumber;
import com.prinolix.agent.ui.Services;

import org.junit.Rule;
import org.junit.Test;

/** The start-up questions every program asks, answered from a fresh install's state. */
public class CoreOperationsTest
{
	@Rule
	public StandInServer standIn = new StandInServer();

	@Test
	public void freshInstallThenActivationSurvivesARestart() throws Exception
	{
		RegistrationService registration = Services.getInstance().getRegistrationService();
		assertFalse(registration.isAgentActive());
		assertFalse(registration.isAgentInactiveOnNAK());
		assertTrue(registration.isActivationAllowed());
		AccountNumber account = new AccountNumber(registration.getAgentServiceAccountNumber());
		assertTrue(account.isValid());
		assertFalse(account.isInitialized());
		assertEquals(0, Services.getInstance().getUtilityService().getProductCode());
		assertEquals(AGENTTYPE.ePC, Services.getInstance().getUtilityService().getAgentType().getAgentType());

		registration.setAgentActive(true, false);
		standIn.restart();
		assertTrue(registration.isAgentActive());
	}
}
