/*
 * Stand-in for the agent service (AgentService.exe): the SOAP fault it answers with, in the form
 * com.prinolix.soap.SoapConnection reads (exactly one fault detail, whose text is an integer
 * result code).
 */
package standin.agentservice;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;

/**
 * Codes as SoapOperationResultCode numbers them: 0 success, 1 no connection, 2 failure,
 * 3 in progress, 4 connection timeout.
 */
public class ServiceFault extends AxisFault
{
	public static final int NO_CONNECTION = 1;
	public static final int FAILURE = 2;
	public static final int IN_PROGRESS = 3;

	private static final QName CODE = new QName("", "errorCode");

	private final int code;

	public ServiceFault(int code, String message)
	{
		super(message);
		this.code = code;
		clearFaultDetails();
		addFaultDetail(CODE, Integer.toString(code));
	}

	public int getCode()
	{
		return code;
	}

	/** Any fault on its way out becomes one with a single code detail (FAILURE unless it has one). */
	static ServiceFault of(Throwable t)
	{
		if (t instanceof ServiceFault) {
			return (ServiceFault) t;
		}
		String message = t instanceof AxisFault ? ((AxisFault) t).getFaultString() : t.toString();
		return new ServiceFault(FAILURE, message);
	}
}
