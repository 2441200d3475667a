/*
 * Stand-in for the agent service (AgentService.exe): the Axis provider that checks the Basic
 * authorization SoapAuthentication sends and hands each SOAP operation of UIRequestHandlerPortType
 * to the operation area that offers it.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.UIRequestHandlerPortType;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.holders.IntHolder;

import org.apache.axis.Handler;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.Base64;
import org.apache.axis.providers.java.RPCProvider;

/**
 * Each area is a plain class with a constructor taking the {@link State}; its public methods are
 * port-type operations with the port type's Java signatures (an area may also implement
 * {@link Closeable}, called when the service stops). Add an area to {@link #AREAS}.
 */
final class Dispatcher extends RPCProvider
{
	/** The key SoapAuthentication shares with the service. */
	private static final byte[] SHARED_SECRET = "SHARED_SECRET_PLACEHOLDER".getBytes();

	/** The message context property holding the request's Authorization header. */
	static final String AUTHORIZATION = "standin.authorization";

	/** The operation areas, one class per job area. */
	static final Class<?>[] AREAS = {
		CoreOperations.class,
		RegistrationOperations.class,
		SettingsOperations.class,
		RulesOperations.class,
		BackupOperations.class,
		ScheduleOperations.class,
		RetrieveOperations.class,
		HealOperations.class,
		NotifierOperations.class,
		LogOperations.class,
		ProfileOperations.class,
		MailPasswordOperations.class,
		CommandLineOperations.class,
	};

	private final Map<String, Object> areas = new HashMap<String, Object>();
	private final Map<String, Method> operations = new HashMap<String, Method>();
	private final List<Object> instances = new ArrayList<Object>();

	Dispatcher(State state) throws Exception
	{
		for (Class<?> area : AREAS) {
			Object instance = area.getConstructor(State.class).newInstance(state);
			instances.add(instance);
			for (Method m : area.getDeclaredMethods()) {
				if (!Modifier.isPublic(m.getModifiers()) || Modifier.isStatic(m.getModifiers())
						|| (instance instanceof Closeable && m.getName().equals("close") && m.getParameterTypes().length == 0)) {
					continue;
				}
				Method op;
				try {
					op = UIRequestHandlerPortType.class.getMethod(m.getName(), m.getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException(area.getName() + "." + m.getName() + " has no port-type signature");
				}
				if (op.getReturnType() != m.getReturnType()) {
					throw new IllegalStateException(area.getName() + "." + m.getName() + " returns another type than the port type");
				}
				if (operations.put(m.getName(), m) != null) {
					throw new IllegalStateException("Operation " + m.getName() + " is in two areas");
				}
				areas.put(m.getName(), instance);
			}
		}
	}

	/** Areas that keep threads or files open get closed here. */
	void close()
	{
		for (Object instance : instances) {
			if (instance instanceof Closeable) {
				try {
					((Closeable) instance).close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** The port type describes the operations; the areas do the work, so no service object is made. */
	public Object getServiceObject(MessageContext msgContext, Handler service, String clsName, IntHolder scopeHolder)
	{
		return this;
	}

	protected Object invokeMethod(MessageContext msgContext, Method method, Object obj, Object[] argValues) throws Exception
	{
		// SoapConnection makes its first keepAlive before SoapAuthentication adds credentials.
		if (!method.getName().equals("keepAlive") && !authorized((String) msgContext.getProperty(AUTHORIZATION))) {
			throw new ServiceFault(ServiceFault.FAILURE, "Authorization refused");
		}
		Method m = operations.get(method.getName());
		if (m == null) {
			throw new ServiceFault(ServiceFault.FAILURE, "Operation not offered by the stand-in agent service: " + method.getName());
		}
		try {
			return m.invoke(areas.get(method.getName()), argValues);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) {
				throw (Exception) cause;
			}
			throw e;
		}
	}

	/** The header is "Basic base64(user:nonce)", user being base64(SHA-1(secret + nonce)). */
	private static boolean authorized(String header)
	{
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String credentials = new String(Base64.decode(header.substring(6).trim()));
		int colon = credentials.indexOf(':');
		if (colon < 0) {
			return false;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(SHARED_SECRET);
			digest.update(credentials.substring(colon + 1).getBytes());
			return Base64.encode(digest.digest()).equals(credentials.substring(0, colon));
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}
}
