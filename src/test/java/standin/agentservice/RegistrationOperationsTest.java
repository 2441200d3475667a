package standin.agentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinolix.agent.rpc.interfaces.RegistrationService;
import com.prinolix.agent.ui.AccountNumber;
import com.prinolix.agent.ui.Services;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.rmi.RemoteException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** The rules registration, recovery and the profile rest on, through the program's services. */
public class RegistrationOperationsTest
{
	@Rule
	public StandInServer standIn = new StandInServer();

	private RegistrationService registration;

	@Before
	public void connect()
	{
		registration = Services.getInstance().getRegistrationService();
	}

	@Test
	public void newAccountsNeedAValidUnusedTicketOrAKnownNetworkId() throws Exception
	{
		standIn.getState().setSetting("feature.ticketRequired", "true");
		standIn.getState().setSetting("registration.tickets", "T-1, T-2");
		assertEquals(56, createNewAccount("T-9"));
		assertEquals(0, createNewAccount("T-1"));
		AccountNumber account = new AccountNumber(registration.getAgentServiceAccountNumber());
		assertTrue(account.isValid() && account.isInitialized());
		assertEquals(58, createNewAccount("T-1"));

		standIn.getState().setSetting("registration.ldap", "true");
		standIn.getState().setSetting("registration.ldapIds", "jane");
		assertEquals(39, createNewAccount("john"));
		assertEquals(0, createNewAccount("jane"));
		standIn.getState().setSetting("registration.enabled", "false");
		assertEquals(15, createNewAccount("jane"));
	}

	@Test
	public void recoveryChecksTheAccountAndTheSignIn() throws Exception
	{
		assertEquals(0, createNewAccount(null));
		String number = registration.getAgentServiceAccountNumber();
		String withoutCheckDigit = number.substring(0, 5) + number.substring(7);
		standIn.getState().put("account.number", "00000-00000");
		standIn.getState().put("registered", false);

		assertEquals(6, recover("98765-43210", "", "owner-pw"));
		assertEquals(6, recover(withoutCheckDigit, "", "not-it"));
		assertEquals(6, recover(withoutCheckDigit, "technician", "not-it"));
		assertEquals(0, recover(withoutCheckDigit, "", "owner-pw"));
		assertEquals(number, registration.getAgentServiceAccountNumber());

		standIn.getState().put("account.computer", "old-computer");
		assertTrue(registration.isSyncRequired());
		assertEquals(0, recover(number, "technician", "technician"));
		assertFalse(registration.isSyncRequired());

		File account = new File(standIn.getDataFolder(), "accounts/" + number + ".properties");
		write(account, "status=onhold\npassword=owner-pw\n");
		registration.setAgentActive(true, false);
		assertEquals(18, recover(number, "", "owner-pw"));
		assertFalse(registration.isAgentActive());
		assertTrue(registration.isAgentInactiveOnNAK());
	}

	@Test
	public void profileComesFromTheRegistrationXml() throws Exception
	{
		File xml = new File(standIn.getDataFolder(), "RegistrationData.xml");
		write(xml, "<REGISTRATIONFIELDS><FIRSTNAME><![CDATA[Jane]]></FIRSTNAME><CITY><![CDATA[Oslo]]></CITY></REGISTRATIONFIELDS>");
		assertEquals(1, transfer(new Call() { public void run() throws RemoteException {
			registration.forceProfileUpdate(xml.getPath(), true); } }));

		assertEquals(0, createNewAccount(null));
		assertTrue(Services.getInstance().getUtilityService().isWelcomeNeeded());
		assertFalse(Services.getInstance().getUtilityService().isWelcomeNeeded());
		assertEquals(0, transfer(new Call() { public void run() throws RemoteException {
			registration.forceProfileUpdate(xml.getPath(), true); } }));
		assertEquals("Jane", Services.getInstance().getUtilityService().getUserProfile().getFirstName());
		assertEquals("Oslo", Services.getInstance().getUtilityService().getUserProfile().getCity());
		assertEquals("", Services.getInstance().getUtilityService().getUserProfile().getLastName());
		assertFalse(xml.exists());
	}

	private interface Call
	{
		void run() throws RemoteException;
	}

	/** Makes the call, waits for the registration it starts and returns its error code. */
	private long transfer(Call call) throws Exception
	{
		call.run();
		while (registration.isRegistering()) {
			Thread.sleep(200);
		}
		return registration.getRegistrationStatus().getErrorCode();
	}

	private long createNewAccount(final String id) throws Exception
	{
		return transfer(new Call() { public void run() throws RemoteException {
			registration.createNewAccount(id, "jane@example.com", "owner-pw"); } });
	}

	private long recover(final String account, final String techId, final String password) throws Exception
	{
		return transfer(new Call() { public void run() throws RemoteException {
			Services.getInstance().getRetrieveService().setTechIdAndPassword(techId, password);
			registration.recoverAccount(account); } });
	}

	private static void write(File file, String text) throws Exception
	{
		Writer out = new FileWriter(file);
		out.write(text);
		out.close();
	}
}
