package standin.agentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;
import com.prinolix.agent.rpc.axis.UIRequestHandler_ServiceLocator;
import com.prinolix.soap.SoapAuthentication;

import java.net.URL;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.transport.http.HTTPConstants;
import org.junit.Rule;
import org.junit.Test;

/** The stand-in answers only calls that carry SoapAuthentication's credentials, and only its operations. */
public class AuthorizationTest
{
	@Rule
	public StandInServer standIn = new StandInServer(false);

	private UIRequestHandlerStub stub() throws Exception
	{
		return new UIRequestHandlerStub(new URL(standIn.getEndpoint()), new UIRequestHandler_ServiceLocator());
	}

	@Test
	public void answersTheProjectsCredentials() throws Exception
	{
		UIRequestHandlerStub stub = stub();
		SoapAuthentication.addCredentials(stub);
		assertEquals(standIn.getState().setting("service.version"), stub.getAgentServiceVersion());
	}

	@Test
	public void refusesAWrongBasicAuthorization() throws Exception
	{
		UIRequestHandlerStub stub = stub();
		Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("Authorization", "Basic " + org.apache.axis.encoding.Base64.encode("someone:1-1".getBytes()));
		stub._setProperty(HTTPConstants.REQUEST_HEADERS, headers);
		try {
			stub.getAgentServiceVersion();
			fail("answered a wrong authorization");
		} catch (AxisFault fault) {
			assertFailureFault(fault);
		}
	}

	@Test
	public void answersAnUnknownOperationWithAFault() throws Exception
	{
		UIRequestHandlerStub stub = stub();
		SoapAuthentication.addCredentials(stub);
		Call call = (Call) new UIRequestHandler_ServiceLocator().createCall();
		call.setTargetEndpointAddress(standIn.getEndpoint());
		call.setOperationName(new QName(UIRequestHandlerStub.NAMESPACE, "noSuchOperation"));
		call.setProperty(HTTPConstants.REQUEST_HEADERS, stub._getProperty(HTTPConstants.REQUEST_HEADERS));
		try {
			call.invoke(new Object[0]);
			fail("answered an unknown operation");
		} catch (AxisFault fault) {
			assertFailureFault(fault);
		}
	}

	/** The form SoapConnection reads: one detail, an integer result code (2 = failure). */
	private static void assertFailureFault(AxisFault fault)
	{
		assertEquals(1, fault.getFaultDetails().length);
		assertEquals("2", fault.getFaultDetails()[0].getFirstChild().getNodeValue());
	}
}
