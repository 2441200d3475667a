package standin.agentservice;

import com.prinolix.agent.ui.ChildProgram;
import com.prinolix.agent.ui.Services;
import com.prinolix.soap.SoapConnectionFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * JUnit rule for job tests: starts the stand-in agent service in-process on a free loopback port
 * with a temporary data folder, and points the program's Services at it.
 *
 * <pre>
 * &#64;Rule public StandInServer standIn = new StandInServer();
 * ... Services.getInstance().getUtilityService().getAgentServiceVersion() ...
 * ... standIn.getState().setSetting("activation.allowed", "false");
 * ... StandInServer.Run run = StandInServer.run(SomeMain.class.getName(), standIn.getEndpoint());
 * </pre>
 */
public class StandInServer extends ExternalResource
{
	private final boolean initServices;
	private File dataFolder;
	private AgentServiceStandIn service;

	/** Starts the stand-in and points Services at it. */
	public StandInServer()
	{
		this(true);
	}

	/** With initServices false, Services stays uninitialised (for programs that init it themselves). */
	public StandInServer(boolean initServices)
	{
		this.initServices = initServices;
	}

	protected void before() throws Throwable
	{
		dataFolder = Files.createTempDirectory("agentservice-data").toFile();
		service = new AgentServiceStandIn(0, dataFolder);
		// No scheduled backup falls due while a test runs: the schedule counts from a day later.
		service.getState().put("schedule.handled", Long.toString(System.currentTimeMillis() + 86400000L));
		resetServices();
		if (initServices) {
			Services.init(getEndpoint(), false);
		}
	}

	protected void after()
	{
		service.stop();
		resetServices();
		delete(dataFolder);
	}

	public String getEndpoint()
	{
		return service.getEndpoint();
	}

	public int getPort()
	{
		return service.getPort();
	}

	public State getState()
	{
		return service.getState();
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	/** Stops the service and starts it again on the same port and data folder (state kept). */
	public void restart() throws Exception
	{
		int port = service.getPort();
		service.stop();
		service = new AgentServiceStandIn(port, dataFolder);
	}

	/**
	 * Forgets the program's Services and its cached SOAP connection, so the next Services.init
	 * (the test's or the program's own) connects afresh.
	 */
	public static void resetServices()
	{
		try {
			Field services = Services.class.getDeclaredField("s_instance");
			services.setAccessible(true);
			services.set(null, null);
			Field factory = SoapConnectionFactory.class.getDeclaredField("instance");
			factory.setAccessible(true);
			factory.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A program run in its own JVM: its exit code and its output (stdout and stderr). */
	public static final class Run
	{
		public final int exitCode;
		public final String output;

		Run(int exitCode, String output)
		{
			this.exitCode = exitCode;
			this.output = output;
		}

		public String toString()
		{
			return "exit " + exitCode + ":\n" + output;
		}
	}

	/** Runs mainClass in a child JVM with the test classpath (for programs that call System.exit). */
	public static Run run(String mainClass, String... args) throws Exception
	{
		List<String> program = new ArrayList<String>(Arrays.asList(mainClass));
		program.addAll(Arrays.asList(args));
		ChildProgram child = new ChildProgram(new File("."), new ArrayList<String>(), program.toArray(new String[0]));
		int exitCode = child.exitCode();
		return new Run(exitCode, child.output());
	}

	private static void delete(File f)
	{
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		f.delete();
	}
}
