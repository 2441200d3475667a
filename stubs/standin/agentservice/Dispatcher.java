/*
 * Stand-in for the agent service (AgentService.exe): the Axis provider that hands each SOAP
 * operation of UIRequestHandlerPortType to the operation area that offers it.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.UIRequestHandlerPortType;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.holders.IntHolder;

import org.apache.axis.Handler;
import org.apache.axis.MessageContext;
import org.apache.axis.providers.java.RPCProvider;

/**
 * Each area is a plain class with a constructor taking the {@link State}; its public methods are
 * port-type operations with the port type's Java signatures (an area may also implement
 * {@link Closeable}, called when the service stops). Add an area to {@link #AREAS}.
 */
final class Dispatcher extends RPCProvider
{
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
}
