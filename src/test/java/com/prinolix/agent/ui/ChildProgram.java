package com.prinolix.agent.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A program (main class and arguments) in its own JVM with StartupScript playing the steps, as the
 * README starts it: in the folder given, stubs/ on PATH, CLASSPATH set, and the folder as TMPDIR,
 * where the launcher stand-in (stubs/Agent.exe) finds the running program.
 */
public final class ChildProgram
{
	public final Process process;
	private final StringBuffer output = new StringBuffer();
	private final Thread reader;

	public ChildProgram(File folder, List<String> steps, String... program) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), StartupScript.class.getName()));
		command.addAll(steps);
		command.add("--");
		command.addAll(Arrays.asList(program));
		process = builder(folder, command).start();
		reader = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
					for (String line; (line = in.readLine()) != null;) {
						output.append(line).append('\n');
					}
				} catch (Exception ignored) {
				}
			}
		};
		reader.start();
	}

	/** The agent UI against the service at the endpoint: the arguments that start with "-" are its options, the others steps. */
	public static ChildProgram agentUI(File folder, String endpoint, String... stepsAndOptions) throws Exception
	{
		List<String> steps = new ArrayList<String>();
		List<String> program = new ArrayList<String>(Arrays.asList(AgentApplication.class.getName(), "-e", endpoint));
		for (String s : stepsAndOptions) {
			(s.startsWith("-") ? program : steps).add(s);
		}
		return new ChildProgram(folder, steps, program.toArray(new String[0]));
	}

	/** Starts the program again through its launcher (stubs/Agent.exe) with the options; the launcher's exit code. */
	public static int launcher(File folder, String... options) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(new File("stubs/Agent.exe").getAbsolutePath()));
		command.addAll(Arrays.asList(options));
		Process launcher = builder(folder, command).start();
		return launcher.waitFor(60, TimeUnit.SECONDS) ? launcher.exitValue() : -1;
	}

	private static ProcessBuilder builder(File folder, List<String> command)
	{
		ProcessBuilder builder = new ProcessBuilder(command).directory(folder).redirectErrorStream(true);
		builder.environment().put("PATH", new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		builder.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		builder.environment().put("TMPDIR", folder.getPath());
		return builder;
	}

	/** Waits until the steps printed a line that starts with the text the given number of times. */
	public void await(String line, int times) throws Exception
	{
		for (long end = System.currentTimeMillis() + 60000; ("\n" + output).split("\n" + line, -1).length <= times; Thread.sleep(200)) {
			if (!process.isAlive() || System.currentTimeMillis() > end) {
				throw new AssertionError("No " + line + " in: " + output);
			}
		}
	}

	public String output()
	{
		return output.toString();
	}

	/** Asserts that the program ends with the exit code, its output the message. */
	public void assertExit(int expected) throws Exception
	{
		int exitCode = exitCode();
		org.junit.Assert.assertEquals(output(), expected, exitCode);
	}

	/** The exit code once the program ended by itself, or -1 after it was stopped when it had not in 150 seconds. */
	public int exitCode() throws Exception
	{
		boolean ended = process.waitFor(150, TimeUnit.SECONDS);
		process.destroyForcibly().waitFor();
		reader.join(2000);
		return ended ? process.exitValue() : -1;
	}
}
