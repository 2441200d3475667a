package com.prinolix.util;

import com.jniwrapper.win32.process.CurrentProcess;

import org.apache.commons.lang.SystemUtils;

/**
 * Class to access to system information platform wide.
 * <p>
 * Note that this class can only provide its information on Windows and Linux.
 * 
 */
public final class SystemInformation {

	/**
	 * Created eagerly. The class holds no state.
	 */
	private static final SystemInformation INSTANCE = new SystemInformation();

	/*
	 * prevent instantiation by keeping the constructor private.
	 */
	private SystemInformation() {
	}

	/**
	 * Returns the singleton instance of this class.
	 * @return singleton instance of this class
	 */
	public static SystemInformation getInstance() {
		return INSTANCE;
	}

	/**
	 * This method gets the process identifier for the current JVM. This process
	 * identifier is unique across the whole platform, and is meant to be used
	 * for identifying other processes through operating system means.
	 * 
	 * @return the platform-wide process identifier of the current JVM.
	 * @throws UnsupportedOperationException
	 *             if the runtime platform cannot provide such information.
	 */
	public long getProcessId() {

		// Only supported on Windows and Linux.
		if (SystemUtils.IS_OS_WINDOWS) {
			// Process id comes from the jniwrapper Win32 binding. It is reached only when
			// SystemUtils reports Windows.
			return new CurrentProcess().getProcessID();
		} else if (SystemUtils.IS_OS_LINUX) {
			return ProcessHandle.current().pid();
		} else {
			// Other platforms always throw, so callers must catch this or check the platform
			// first.
			throw new UnsupportedOperationException("getProcessId() not implemented on platform");
		}
	}
}
