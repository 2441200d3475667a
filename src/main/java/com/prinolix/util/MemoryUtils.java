package com.prinolix.util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;

/**
 * Utility class to wrap the memory info management java functions and add some handy methods.
 *  
 */
public final class MemoryUtils {

	/** The name of the thread instantiated by periodic GC call */
	public static final String FORCED_GC_THREAD_NAME = "MemoryUtils.periodicGCThread";

	/**
	 * Pause between GC requests in milliseconds, 60000 ms being one minute, counted from the end
	 * of each request.
	 */
	private static final int DELAY_BETWEEN_FORCED_GC_THREAD_CALLS = 60000;

	private static final MemoryUtils INSTANCE = new MemoryUtils();

	private boolean stopGCThread = false;
	private Thread gcThread = null;

	/**
	 * Singleton instance class, so constructor is private.
	 */
	private MemoryUtils() {
	}

	/**
	 * Returns the singleton instance of this class.
	 * @return singleton instance of this class
	 */
	public static MemoryUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * This methods returns the current memory usage of the JVM.
	 * This memory usage does not account for freed up memory which has not
	 * yet been garbage collected.
	 * @return the current memory usage in bytes.
	 */
	public long getCurrentMemoryUsage() {
		MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
		MemoryUsage heapMemory = memory.getHeapMemoryUsage();
		MemoryUsage nonHeapMemory = memory.getNonHeapMemoryUsage();
		// Sum of used heap and non-heap bytes, so it can exceed the heap size alone.
		return heapMemory.getUsed() + nonHeapMemory.getUsed();
	}

	/**
	 * This method starts a thread that will periodically perform a GC
	 * @return <code>true</code> if a thread was instantiated, <code>false</code>
	 * otherwise
	 */
	public synchronized boolean startPeriodicGC() {
		// Only one GC thread at a time: a second call while one runs returns false and leaves it
		// alone.
		if (gcThread == null) {
			// Must be false before the thread starts, or its first pass would exit at once.
			stopGCThread = false;
			gcThread = new Thread(new Runnable() {

				public void run() {
					while (true) {
						try {
							// Checked before each GC. The interrupt from stopPeriodicGC ends the
							// sleep, the catch swallows it, and the loop comes back here.
							if (stopGCThread) {
								break;
							}

							ManagementFactory.getMemoryMXBean().gc();

							Thread.sleep(DELAY_BETWEEN_FORCED_GC_THREAD_CALLS);
						} catch (Throwable t) {
						}
					}
				}

			}, MemoryUtils.FORCED_GC_THREAD_NAME);

			// Daemon, so this thread never keeps the JVM from exiting.
			gcThread.setDaemon(true);
			gcThread.start();
			return true;
		}
		return false;
	}

	/**
	 * This method stops the periodic GC
	 * @return <code>true</code> if a running thread was stopped, <code>false</code>
	 * otherwise
	 */
	public synchronized boolean stopPeriodicGC() {
		if (gcThread != null) {
			// The flag is set before the interrupt, so the woken thread sees it and leaves the
			// loop.
			stopGCThread = true;
			gcThread.interrupt();
			// Only returns once the GC thread has ended, whatever interrupts this thread gets.
			while (gcThread.isAlive()) {
				try {
					gcThread.join();			
				} catch (InterruptedException e) {
					// keep waiting.
				}
			}
			// Clearing the reference lets startPeriodicGC create a fresh thread later.
			gcThread = null;
			stopGCThread = false;
			return true;
		}
		return false;
	}
}
