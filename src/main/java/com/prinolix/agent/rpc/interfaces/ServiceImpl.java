/*
 * Exposes the agent's UI request handler as ordinary Java calls for the UI's retrieve, log,
 * backup, registration, background-notifier and utility services. Almost every method wraps one
 * stub operation in an anonymous ISoapCall and hands it to the single SoapConnection obtained at
 * construction. The connection invokes that call with a UIRequestHandlerStub and returns its
 * Object result, which the method then casts or unboxes. Most methods are synchronized on the
 * instance, so calls made through one object run one at a time. At the boundary, paths are encoded
 * as UTF-8 bytes, millisecond times become whole seconds, ids become unsigned wire types, and raw
 * records are turned into UI model types by the from... factories.
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings;
import com.prinolix.agent.rpc.axis.CNSAgentType;
import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.rpc.axis.CNSBackupDates;
import com.prinolix.agent.rpc.axis.CNSBackupLimitSettings;
import com.prinolix.agent.rpc.axis.CNSBackupPromptSettings;
import com.prinolix.agent.rpc.axis.CNSBackupSettings;
import com.prinolix.agent.rpc.axis.CNSConnectionInfo;
import com.prinolix.agent.rpc.axis.CNSEMOSettings;
import com.prinolix.agent.rpc.axis.CNSExitOptions;
import com.prinolix.agent.rpc.axis.CNSFilePassword;
import com.prinolix.agent.rpc.axis.CNSFindResult;
import com.prinolix.agent.rpc.axis.CNSHealCandidates;
import com.prinolix.agent.rpc.axis.CNSIconConstants;
import com.prinolix.agent.rpc.axis.CNSLocalDriveInfo;
import com.prinolix.agent.rpc.axis.CNSMessage;
import com.prinolix.agent.rpc.axis.CNSPasswordRequired;
import com.prinolix.agent.rpc.axis.CNSPermissionSettings;
import com.prinolix.agent.rpc.axis.CNSProfileFieldDefaultValue;
import com.prinolix.agent.rpc.axis.CNSProfileFieldStatus;
import com.prinolix.agent.rpc.axis.CNSRegisterInstallSettings;
import com.prinolix.agent.rpc.axis.CNSRegistrationInfo;
import com.prinolix.agent.rpc.axis.CNSRootInfo;
import com.prinolix.agent.rpc.axis.CNSSelectionStatus;
import com.prinolix.agent.rpc.axis.CNSSettings;
import com.prinolix.agent.rpc.axis.CNSSettingsRequest;
import com.prinolix.agent.rpc.axis.CNSUserProfile;
import com.prinolix.agent.rpc.axis.CNSValidationResult;
import com.prinolix.agent.rpc.axis.CNSViewSettings;
import com.prinolix.agent.rpc.axis.SOAPLOGINTYPE;
import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;
import com.prinolix.agent.ui.backup.BackupScheduleInfo;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.filetree.FolderNode;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.agent.ui.transfer.DiskInsertInfo;
import com.prinolix.agent.ui.transfer.TransferStatus;
import com.prinolix.soap.ISoapCall;
import com.prinolix.soap.SoapConnection;
import com.prinolix.soap.SoapConnectionFactory;
import com.prinolix.util.DebugSettings;
import com.prinolix.util.StringUtils;
import com.prinolix.util.TraceLog;
import com.prinolix.util.XmlException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.InflaterInputStream;

import org.apache.axis.types.UnsignedInt;
import org.apache.axis.types.UnsignedLong;

/**
 * Implements six service interfaces at once, so one instance can be handed to any UI component
 * that needs retrieve, log, backup, registration, notifier or utility calls. All of those callers
 * share the same connection and the same monitor.
 */
public final class ServiceImpl implements RetrieveService, LogService, BackupService, RegistrationService,
		BackGroundNotifierService, UtilityService {

	/** trace log */
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	/** The underlying connection object */
	private SoapConnection connection;

	/**
	 * Constructor
	 * 
	 * @param serviceEndpoint
	 */
	public ServiceImpl(URL serviceEndpoint) throws RemoteException {
		// The connection comes from the factory singleton instead of being built here. Every later
		// call goes through this field, so it must be set before any method runs.
		this.connection = SoapConnectionFactory.getInstance().getConnection();

		// A null connection fails construction with a bare RemoteException, so a caller never
		// holds an instance without a connection.
		if (connection == null)
			throw new RemoteException();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isBackingUp() throws RemoteException {
		// This is the pattern used throughout. The anonymous ISoapCall is the unit of work,
		// connection.execute supplies the stub and returns whatever method() returns, and the
		// caller casts the result. The flag is boxed because method() must return an Object.
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.isAnyProtocolActivityInProgress());
			}
		});
		// Unboxing assumes execute hands back the Boolean built above. A null result would throw
		// NullPointerException here.
		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isRetrieving() throws RemoteException {
		// Asks the same agent-wide activity flag as isBackingUp and isRegistering, so it reports
		// true while any protocol activity runs, not only a retrieve.
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.isAnyProtocolActivityInProgress());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void prepareForRetrieve(final long processId) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The process id goes across as an unsigned 32-bit value. A negative id, or one
				// above 4294967295, cannot be represented and is rejected by UnsignedInt.
				stub.prepareForRetrieve(new UnsignedInt(processId));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void addRestoreFile(final String fileName, final long revisionDate) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// File names travel as UTF-8 bytes rather than a SOAP string, so non-ASCII names
				// keep their exact bytes. The revision date is truncated from milliseconds to
				// whole seconds: 5999 ms becomes 5. The false flag is sent for every file added
				// here.
				stub.addRestoreFile(StringUtils.toUTF8ByteArray(fileName), false, new UnsignedInt(revisionDate / 1000));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void addRestoreFolder(final String path) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Folder paths use the same UTF-8 byte encoding as file names and carry no
				// revision date.
				stub.addRestoreFolder(StringUtils.toUTF8ByteArray(path));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void removeRestoreFile(final String fileName, final long revisionDate) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Uses the same millisecond-to-second truncation as addRestoreFile, so the
				// revision sent for removal equals the one sent when the file was added. For
				// example, 5000 ms and 5999 ms both map to 5.
				stub.removeRestoreFile(StringUtils.toUTF8ByteArray(fileName), false, new UnsignedInt(revisionDate / 1000));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void removeRestoreFolder(final String path) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Mirrors addRestoreFolder with the same UTF-8 path encoding.
				stub.removeRestoreFolder(StringUtils.toUTF8ByteArray(path));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setAlternateRestorePath(final String path, final boolean keepDirs) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Unlike the selection calls, the alternate path is sent as a plain string rather
				// than UTF-8 bytes. keepDirs is passed through unchanged.
				stub.setAlternateRestorePath(path, keepDirs);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setReplaceExisting(final boolean overwrite) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The boolean is forwarded as is, with no local record of the choice.
				stub.setReplaceExisting(overwrite);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setRestoreAsOfDate(final Date date) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Truncates to whole seconds before sending, e.g. 12345 ms becomes 12. date must
				// be non-null, because getTime() is called inside the unit of work.
				stub.setRestoreAsOfDate(new UnsignedInt(date.getTime() / 1000));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isUIFileCachePopulationInProgress() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed so the result fits the Object return of method().
				return new Boolean(stub.isUIFileCachePopulationInProgress());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isRetrieveFileCacheValid() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.isRetrieveFileCacheValid());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isRetrievePreferenceSet() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub result is returned directly instead of being wrapped in new Boolean,
				// relying on autoboxing; the cast below works either way.
				return stub.isRetrievePreferenceSet();
			}
		});
		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSSelectionStatus getRestoreFileSelectionSummary() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The selection summary is returned as the wire type, with no conversion to a UI
				// model.
				return stub.getRestoreFileSelectionSummary();
			}
		});
		return (CNSSelectionStatus) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized DirectoryInfo getRestoreDirectoryInfo(final String path) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The raw directory record is converted to the UI DirectoryInfo inside the unit of
				// work, so callers only ever see the UI type. The path is UTF-8 encoded like the
				// selection calls.
				return DirectoryInfo.fromCNSDirectoryInfo(stub.getRestoreDirectoryInfo(StringUtils
						.toUTF8ByteArray(path)));
			}
		});

		return (DirectoryInfo) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSFindResult findDirectoryInfo(final String pattern, final String domain) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The pattern is sent as a string while the domain is sent as UTF-8 bytes. The
				// trailing true is fixed for every search started here.
				return stub.findDirectoryInfo(pattern, StringUtils.toUTF8ByteArray(domain), true);
			}
		});

		return (CNSFindResult) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSFindResult findNextDirectoryInfo() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Takes no arguments, so the search it steps through is the one last started by
				// findDirectoryInfo and held by the agent.
				return stub.findNextDirectoryInfo();
			}
		});

		return (CNSFindResult) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSFindResult findPreviousDirectoryInfo() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Steps backwards through the same agent-held search as findNextDirectoryInfo.
				return stub.findPreviousDirectoryInfo();
			}
		});

		return (CNSFindResult) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void restore() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Passes nothing: the restore runs with whatever selection, path, date and
				// overwrite calls were made on the agent before it.
				stub.restore();
				return null;
			}
		});

	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized TransferStatus getRestoreStatus() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Reads the agent's general transfer status. getBackupStatus and
				// getRegistrationStatus call the same stub method, so all three return the same
				// status.
				return TransferStatus.fromCNSTransferStatus(stub.getTransferStatus());
			}
		});
		return (TransferStatus) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized DiskInsertInfo getDiskInsertInfo() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Converted to the UI DiskInsertInfo inside the unit of work.
				return DiskInsertInfo.fromCNSDiskInsertInfo(stub.getDiskInsertInfo());
			}
		});
		return (DiskInsertInfo) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void diskInserted() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Takes no arguments and returns nothing. In this class it pairs with
				// getDiskInsertInfo.
				stub.diskInserted();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void cancelRestore() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returns nothing; the outcome is read through getRestoreStatus.
				stub.cancelRestore();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized List<CNSBackupDateStatus> getBackupDates() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Unwraps the date array from its container. Arrays.asList returns a fixed-size
				// view backed by that array, so callers cannot add or remove entries.
				CNSBackupDates dates = stub.getBackupDates();

				return Arrays.asList(dates.getDateArray());
			}
		});
		// Unchecked cast: the element type of the list is not verified at runtime.
		return (List<CNSBackupDateStatus>) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSPasswordRequired getPasswordRequired(final CNSPasswordRequired pwdReqed)
			throws RemoteException {

		Object result = connection.execute(new ISoapCall() {

			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The caller's request object is passed through unchanged, and the agent's answer
				// comes back as the same type.
				return stub.getPasswordRequired(pwdReqed);
			}
		});

		return (CNSPasswordRequired) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setTechIdAndPassword(final String id, final String password) throws RemoteException {

		connection.execute(new ISoapCall() {

			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The id and password go across as plain strings; nothing is kept locally.
				stub.setTechIdAndPassword(id, password);
				return null;
			}
		});

	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized long validateTechIdAndPassword(final String id, final String password) throws RemoteException {

		Object result = connection.execute(new ISoapCall() {

			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub value is converted to a boxed Long inside the unit of work.
				// validateTechIdAndPasswordForUpdate converts after execute instead, but both
				// methods end with a long.
				return new Long(stub.validateTechIdAndPassword(id, password).longValue());
			}
		});
		return ((Long) result).longValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized long validateTechIdAndPasswordForUpdate(final String id, final String password)
			throws RemoteException {
		Object result = connection.execute(new ISoapCall() {

			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.validateTechIdAndPasswordForUpdate(id, password);
			}
		});
		// The unsigned stub value is converted after execute. longValue keeps the full unsigned
		// 32-bit range positive, so 4294967295 does not turn into -1 as an int would.
		return ((UnsignedInt) result).longValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void updateUserPassword(final String password) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Forwards the new password as a plain string and returns nothing.
				stub.updateUserPassword(password);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized List<LogEntryInfo> getAllLogs(final byte source) throws RemoteException, XmlException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The log list arrives as bytes and is decoded with the platform default charset.
				// A source byte that is negative cannot be represented by UnsignedInt.
				return new String(stub.getLogs(new UnsignedInt(source)));
			}
		});

		String logsXML = (String) result;
		// XML parsing happens after execute returns, so a parse failure surfaces as XmlException
		// from this method, not from the connection call.
		return LogEntryInfo.parseLogEntryInfos(logsXML);
	}

	/**
	 * Return the last log for the specified source and type
	 * 
	 * @param source
	 * @param type
	 * @throws RemoteException
	 * @throws XmlException
	 */
	public synchronized LogEntryInfo getLatestLog(final byte source, final byte type) throws RemoteException,
			XmlException {

		// Returns null without contacting the agent when source is outside 0..1 while type is
		// inside 0..9. For example, source 2 with type 3 returns null, but source 2 with type 12
		// still goes to the agent.
		if ((source < 0 || source > 1) && type >= 0 && type <= 9) {
			return null;
		}

		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Both byte arguments become UnsignedInt. A negative byte such as -1 cannot be
				// represented as unsigned.
				return new String(stub.getLatestLog(new UnsignedInt(source), new UnsignedInt(type)));
			}
		});
		String logsXml = (String) result;
		// The reply is parsed with the same parser as getAllLogs. Only the first entry is kept,
		// and an empty list yields null.
		List logs = LogEntryInfo.parseLogEntryInfos(logsXml);
		if (logs.size() > 0) {
			return (LogEntryInfo) logs.get(0);
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized LogEntry getLogEntry(String truename) throws RemoteException, XmlException {
		// Fetches the compressed detail stream first, then parses it. The nested call takes the
		// same monitor, which Java allows because the lock is reentrant.
		LogEntry entry = LogEntry.parseLogEntry(getLogEntryInputStream(truename));
		return entry;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized InputStream getLogEntryInputStream(final String truename) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// truename must be a decimal number that fits an unsigned 64-bit value.
				// UnsignedLong parses it and throws NumberFormatException for anything else.
				return stub.getLogDetail(new UnsignedLong(truename));
			}
		});
		byte[] bytes = (byte[]) result;
		// The detail bytes are zlib-compressed. InflaterInputStream decompresses lazily as the
		// caller reads, so a corrupt payload fails during reading, not here.
		return new InflaterInputStream(new ByteArrayInputStream(bytes));
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean getTraceEnabled() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Reads the agent's trace flag, not the local TRACELOG setting.
				return new Boolean(stub.getTraceEnabled());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setTraceEnabled(final boolean enabled) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Changes tracing on the agent side only; the local logger is not touched.
				stub.setTraceEnabled(enabled);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void backup() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				stub.backup();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isScanning() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed so the scan flag fits the Object return of method().
				return new Boolean(stub.isScanning());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isBackupFileCacheValid() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Backup-side counterpart of isRetrieveFileCacheValid.
				return new Boolean(stub.isBackupFileCacheValid());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void startScan() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.startScan();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void cancelScan() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returns nothing; isScanning is the query that reports scan activity.
				stub.cancelScan();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void excludeFile(final String fileName) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The false flag matches the one sent by includeFile and the restore selection
				// calls. The name is UTF-8 encoded.
				stub.excludeFile(StringUtils.toUTF8ByteArray(fileName), false);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void excludeFolder(final String path, final boolean bPackageContainer) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.excludeFolder(StringUtils.toUTF8ByteArray(path));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void includeFile(final String fileName) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Same encoding and fixed false flag as excludeFile.
				stub.includeFile(StringUtils.toUTF8ByteArray(fileName), false);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void includeFolder(final String path, final boolean bPackageContainer) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The path is UTF-8 encoded like every other folder selection call.
				stub.includeFolder(StringUtils.toUTF8ByteArray(path));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void commitRuleChanges() throws RemoteException {

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Pairs with abortRuleChanges. Neither takes arguments, so the pending edits they
				// act on are held by the agent.
				stub.commitRuleChanges();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void abortRuleChanges() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returns nothing and sends no data.
				stub.abortRuleChanges();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSIconConstants getIconConstants() throws RemoteException {

		Object result = connection.execute(new ISoapCall() {

			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The icon constants are returned as the wire type without conversion.
				return stub.getIconConstants();
			}
		});

		return (CNSIconConstants) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized FolderNode getRootInfo() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {

			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The root record is converted to a FolderNode inside the unit of work, so callers
				// only see the UI tree type.
				CNSRootInfo rootInfo = stub.getRootInfo();

				return FolderNode.fromCNSRootInfo(rootInfo);
			}
		});

		return (FolderNode) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized DirectoryInfo getDirectoryInfo(final String path) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Uses the backup-side directory query. getRestoreDirectoryInfo is the
				// retrieve-side counterpart with the same conversion.
				return DirectoryInfo.fromCNSDirectoryInfo(stub.getBackupDirectoryInfo(StringUtils.toUTF8ByteArray(path)));
			}
		});

		return (DirectoryInfo) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized FolderNode getNodeInfo(final String path) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Converts a single backup node with FolderNode.fromCNSFolder, whereas getRootInfo
				// uses fromCNSRootInfo.
				return FolderNode.fromCNSFolder(stub.getBackupNodeInfo(StringUtils.toUTF8ByteArray(path)));
			}
		});

		return (FolderNode) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSSelectionStatus getBackupFileSelectionSummary() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Backup-side counterpart of getRestoreFileSelectionSummary, returned as the wire
				// type.
				return stub.getBackupFileSelectionSummary();
			}
		});

		return (CNSSelectionStatus) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized TransferStatus getBackupStatus() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Same stub call and conversion as getRestoreStatus and getRegistrationStatus.
				return TransferStatus.fromCNSTransferStatus(stub.getTransferStatus());
			}
		});

		return (TransferStatus) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void cancelBackup() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Returns nothing; the outcome is read through getBackupStatus.
				stub.cancelBackup();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized BackupScheduleInfo getBackupSchedule() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The agent schedule is converted to the UI BackupScheduleInfo inside the unit of
				// work.
				return BackupScheduleInfo.fromCNSScheduleInfo(stub.getBackupSchedule());
			}
		});

		return (BackupScheduleInfo) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setBackupSchedule(final BackupScheduleInfo info) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// info must be non-null; it is converted back to the wire type inside the unit of
				// work with toCNSScheduleInfo.
				stub.setBackupSchedule(info.toCNSScheduleInfo());
				return null;
			}
		});

	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void register() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Takes no arguments; progress is read through getRegistrationStatus.
				stub.register();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void recoverAccount(final String accountNumber) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The account number is sent as a plain string without local checks.
				stub.recoverAccount(accountNumber);
				return null;
			}
		});
	}

	/*
	 * Cancels a recovery reservation.
	 */
	public synchronized void cancelRegistration() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Sends the stub's cancelRecovery and returns nothing.
				stub.cancelRecovery();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void upgradeAccount(final int con) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The int is passed as is, with no unsigned wrapping, unlike the process ids.
				stub.upgradeAccount(con);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void cancelUpgrade() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				stub.cancelUpgrade();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized TransferStatus getRegistrationStatus() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Same shared transfer status as the restore and backup status calls.
				return TransferStatus.fromCNSTransferStatus(stub.getTransferStatus());
			}
		});

		return (TransferStatus) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isRegistered() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Boxed so the result fits the Object return of method().
				return new Boolean(stub.isRegistered());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void systemReboot(final String cmdLineOptions) throws RemoteException {

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The option string is forwarded unchanged to the agent.
				stub.systemReboot(cmdLineOptions);
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isBackupEnabled() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.isBackupEnabled());
			}
		});
		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized Date getNextScheduledBackup() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The agent reports seconds, and multiplying by 1000 gives the milliseconds Date
				// expects, e.g. 1200 becomes 1200000 ms. The product is computed as a long after
				// longValue.
				return new Date(stub.getNextScheduledBackup().longValue() * 1000);
			}
		});

		return (Date) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void delayScheduledBackup(final int minutes) throws RemoteException {

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Minutes are sent as an unsigned 32-bit value, so a negative argument cannot be
				// represented.
				stub.delayScheduledBackup(new UnsignedInt(minutes));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void cancelScheduledBackup() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Returns nothing; getNextScheduledBackup is the query for the schedule.
				stub.cancelScheduledBackup();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized String getAgentServiceVersion() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The version string is returned exactly as the agent sends it.
				return stub.getAgentServiceVersion();
			}
		});

		return (String) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized String getAgentServiceAccountNumber() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				return stub.getAgentServiceAccountNumber();
			}
		});

		return (String) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void goodBye() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Sends no data and returns nothing; the connection field stays set afterwards.
				stub.goodBye();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized int getProductCode() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed to Integer inside the unit of work and unboxed after execute.
				return new Integer(stub.getProductCode());
			}
		});
		return ((Integer) result).intValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isHealAllowed() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.isHealAllowed());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isAgentServiceAnAdmin() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Asks whether the agent service itself runs with admin rights, not the UI
				// process.
				return new Boolean(stub.isAgentServiceRunningAsAdmin());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void prepareForHeal(final long processId) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Uses the same unsigned process-id wrapping as prepareForRetrieve.
				stub.prepareForHeal(new UnsignedInt(processId));
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSValidationResult isHealCompatible(final long backupDate) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// backupDate must fit the unsigned 32-bit range for UnsignedInt.
				return stub.isHealCompatible(new UnsignedInt(backupDate));
			}
		});

		return (CNSValidationResult) result;
	}

	/**
	 * Starts analysis on the agent and returns nothing; isHealAnalysisActive is the query for its
	 * state.
	 */
	public synchronized void healAnalysis() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.healAnalysis();
				return null;
			}
		});
	}

	/**
	 * Boxed and unboxed like the other boolean queries.
	 */
	public synchronized boolean isHealAnalysisActive() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.isHealAnalysisActive());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * Forwards the flag unchanged; setIncludeApplication is the matching toggle.
	 */
	public synchronized void setIncludeData(final boolean value) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.setIncludeData(value);
				return null;
			}
		});
	}

	/**
	 * Forwards the flag unchanged; setIncludeData is the matching toggle.
	 */
	public synchronized void setIncludeApplication(final boolean value) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.setIncludeApplication(value);
				return null;
			}
		});
	}

	/**
	 * The validation record is returned as the wire type without interpretation.
	 */
	public synchronized CNSValidationResult getDiskSpaceSufficientForHeal() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.getDiskSpaceSufficientForHeal();
			}
		});
		return (CNSValidationResult) result;
	}

	/**
	 * Takes no arguments and returns nothing. The candidate queries below each fetch their data in
	 * their own round trip.
	 */
	public synchronized void prepareGetHealCandidates() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.prepareGetHealCandidates();
				return null;
			}
		});
	}

	/**
	 * Boxed and unboxed like the other boolean queries.
	 */
	public synchronized boolean areHealCandidatesAvailable() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return new Boolean(stub.areHealCandidatesAvailable());
			}
		});
		return ((Boolean) result).booleanValue();
	}

	/**
	 * Returns the whole candidates record, while the four array getters below fetch single
	 * columns.
	 */
	public synchronized CNSHealCandidates getHealCandidates() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.getHealCandidates();
			}
		});
		return (CNSHealCandidates) result;
	}

	/**
	 * Names, paths, icons and types are fetched in four separate round trips, and nothing here
	 * checks that the four arrays have the same length.
	 */
	public synchronized String[] getHealCandidateFileNames() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.getHealCandidateFileNames();
			}
		});
		return (String[]) result;
	}

	public synchronized String[] getHealCandidatePaths() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.getHealCandidatePaths();
			}
		});
		return (String[]) result;
	}

	/**
	 * Icons come back as one raw byte array per entry, with no decoding here.
	 */
	public synchronized byte[][] getHealCandidateIcons() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.getHealCandidateIcons();
			}
		});
		return (byte[][]) result;
	}

	public synchronized String[] getHealCandidateFileTypes() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.getHealCandidateFileTypes();
			}
		});
		return (String[]) result;
	}

	/**
	 * Sends no data and returns nothing.
	 */
	public synchronized void healSessionCanceled() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.healSessionCanceled();
				return null;
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean isRegistering() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Same agent-wide activity flag as isBackingUp and isRetrieving.
				return new Boolean(stub.isAnyProtocolActivityInProgress());
			}
		});
		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized String getSelfServiceURL() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Registration info is fetched first and kept for the comId rewrite below, even
				// when the URL turns out to be null.
				return stub.getRegistrationInfo();
			}
		});
		CNSRegistrationInfo cnsRegInfo = (CNSRegistrationInfo) result;
		
		result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				return stub.getSelfServiceURL();
			}
		});
		String selfServiceUrl = (String) result;
		
		if (selfServiceUrl != null) {
			// The URL is only rewritten when it contains comId; its position marks where the id
			// value starts.
			int index = selfServiceUrl.indexOf("comId");
			
			if (index >= 0) {
				String comId = "";
				// index + 6 skips the five letters of comId plus the following '=', so for
				// ...?comId=-1 the remainder is -1.
				comId = selfServiceUrl.substring(index + 6, selfServiceUrl.length());
				
				// compareTo returning 0 means an exact match with the placeholder -1; any other
				// value, including an empty one, takes the else branch.
				if (comId.compareTo("-1") == 0) {
					// The URL is cut just before comId and both ids are appended. For example,
					// community 7 and configuration 3 give ...?comId=7&configId=3.
					selfServiceUrl = selfServiceUrl.substring(0, index);
					selfServiceUrl += ("comId=" + Integer.toString(cnsRegInfo.getCommunityId()) + "&configId=" + Integer.toString(cnsRegInfo
							.getConfigurationId()));
				} else {
					// Any other comId value is kept, and only the configuration id is appended:
					// ...?comId=42 becomes ...?comId=42&configId=3.
					selfServiceUrl += ("&configId=" + Integer.toString(cnsRegInfo.getConfigurationId()));
				}
			}
		}
		
		// Without comId the URL is returned unchanged, and a null URL is returned as null.
		return selfServiceUrl;
	}

	/**
	 * Informs the agent whether a background notifier is installed and active.
	 * 
	 * @param bAvailable
	 * @param lProcessID
	 */
	public synchronized void backGroundNotifierAvailable(final boolean bAvailable, final long lProcessID)
			throws RemoteException {

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The process id uses the same unsigned 32-bit wrapping as the prepare calls.
				stub.backGroundNotifierAvailable(bAvailable, new UnsignedInt(lProcessID));
				return null;
			}
		});
	}

	/**
	 * Informs the agent when a background dialog is active.
	 * 
	 * @param bActive
	 *            true if a dialog is active
	 * @param type
	 *            the type of dialog active
	 */
	public synchronized void BNDialogActive(final boolean bActive, final long type) throws RemoteException {

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The dialog type is wrapped as an unsigned 32-bit value, so a negative type
				// cannot be represented.
				stub.BNDialogActive(bActive, new UnsignedInt(type));
				return null;
			}
		});
	}

	/**
	 * Sends the user supplied password for the given path to the agent.
	 * 
	 * @param cancelled
	 * @param password
	 * @param path
	 * 
	 * @throws RemoteException
	 */
	public synchronized void sendEMOAccountInformation(final boolean cancelled, final String password,
			final String path) throws RemoteException {

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Reorders this method's (cancelled, password, path) into the stub's (password,
				// path, cancelled) order. It is the same stub call as setUserSuppliedPassword.
				stub.setUserSuppliedPassword(password, path, cancelled);
				return null;
			}
		});

	}

	/**
	 * This API is used to get permission configuration details from agent
	 * 
	 * @return CNSPermissionSettings
	 */
	public synchronized CNSPermissionSettings getPermissionSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Permission settings are returned as the wire type; there is no UI model
				// conversion for the settings types.
				return stub.getPermissionSettings();

			}
		});
		return (CNSPermissionSettings) result;
	}

	public synchronized void setPermissionSettings(final CNSPermissionSettings settings) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// The settings object is forwarded unchanged.
				stub.setPermissionSettings(settings);
				return null;

			}
		});
	}

	/**
	 * This API is used to get register install settings from agent.
	 * 
	 * @return CNSRegisterInstallSettings
	 */
	public synchronized CNSRegisterInstallSettings getRegisterInstallSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Returned as the wire type, with no conversion.
				return stub.getRegisterInstallSettings();

			}
		});
		return (CNSRegisterInstallSettings) result;
	}

	public synchronized void setBackupPromptSettings(final CNSBackupPromptSettings settings) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Forwarded unchanged; getBackupPromptSettings reads the value back.
				stub.setBackupPromptSettings(settings);
				return null;

			}
		});
	}

	public synchronized CNSBackupPromptSettings getBackupPromptSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Returned as the wire type, with no conversion.
				return stub.getBackupPromptSettings();

			}
		});
		return (CNSBackupPromptSettings) result;
	}

	public synchronized CNSBackupLimitSettings getBackupLimitSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Read-only here; no setter for limit settings appears in this class.
				return stub.getBackupLimitSettings();

			}
		});
		return (CNSBackupLimitSettings) result;
	}

	public synchronized CNSBackupSettings getBackupSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Returned as the wire type; setBackupSettings sends the same type back.
				return stub.getBackupSettings();

			}
		});
		return (CNSBackupSettings) result;
	}

	public synchronized void setBackupSettings(final CNSBackupSettings settings) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Forwarded unchanged.
				stub.setBackupSettings(settings);
				return null;

			}
		});
	}

	public synchronized boolean isWelcomeNeeded() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isWelcomeNeeded());

			}
		});
		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean isSyncRequired() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isSyncRequired());

			}
		});
		return ((Boolean) result).booleanValue();
	}

	public synchronized CNSMessage[] getMessages() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The message array is returned exactly as the stub gave it.
				return stub.getMessages();
			}
		});
		return (CNSMessage[]) result;
	}

	public synchronized boolean isShowSelfServiceWebSiteEnabled() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isShowSelfServiceWebSiteEnabled());
			}
		});
		return ((Boolean) result).booleanValue();
	}

	/**
	 * Verifies with the agent if the splash screen should be displayed.
	 * 
	 * @throws RemoteException
	 */
	public synchronized boolean isShowSplashScreen() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Asks the agent rather than a local setting.
				return new Boolean(stub.isShowSplashScreen());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean isAllowTrayIcon() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Asks the agent rather than a local setting.
				return new Boolean(stub.isAllowTrayIcon());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized String getUserRules() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The rule text is returned as the raw string from the agent; getAdminRules is the
				// read-only counterpart.
				return stub.getUserRules();
			}
		});

		return (String) result;
	}

	public synchronized String getAdminRules() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Read-only here; only the user rules have a setter in this class.
				return stub.getAdminRules();
			}
		});

		return (String) result;
	}

	/**
	 * 
	 * @param rules
	 * @throws RemoteException
	 */
	public synchronized void setUserRules(String rules) throws RemoteException {
		// Copied into a final local so the anonymous class can capture it; the other setters mark
		// the parameter final instead.
		final String data = rules;

		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				stub.setUserRules(data);
				return null;
			}
		});
	}

	public synchronized CNSLocalDriveInfo[] getLocalDrivesInfo() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The drive array is returned without conversion.
				return stub.getLocalDrivesInfo();
			}
		});

		return (CNSLocalDriveInfo[]) result;
	}

	public synchronized boolean isFullSystemBackupType() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isFullSystemBackupType());
			}
		});
		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean isConnectionDialup() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isConnectionDialup());
			}
		});
		return ((Boolean) result).booleanValue();
	}

	public synchronized CNSConnectionInfo isConnectionAllowed() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returns the CNSConnectionInfo record unchanged, not a boolean.
				return stub.isConnectionAllowed();
			}
		});
		CNSConnectionInfo cnsConnectionInfo = (CNSConnectionInfo) result;
		return cnsConnectionInfo;
	}

	public synchronized void setUserSuppliedPassword(final String strPassword, final String strUserIDFile,
			final boolean nResponse) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The arguments are forwarded in their own order, unlike
				// sendEMOAccountInformation, which reorders them.
				stub.setUserSuppliedPassword(strPassword, strUserIDFile, nResponse);
				return null;

			}
		});
	}

	public synchronized void setMoveAccount(final boolean response) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Forwards the response flag unchanged.
				stub.setMoveAccount(response);
				return null;

			}
		});
	}

	public synchronized CNSEMOSettings getEMOSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returned as the wire type without conversion.
				return stub.getEMOSettings();
			}
		});

		return (CNSEMOSettings) result;
	}

	public synchronized void setNotesIDPassword(final String path, final String password) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The path and password are forwarded as plain strings.
				stub.setNotesIDPassword(path, password);
				return null;
			}
		});
	}

	public synchronized void setOutlookPassword(final String path, final String password, final boolean delete)
			throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The delete flag is forwarded along with the path and password.
				stub.setOutlookPassword(path, password, delete);
				return null;
			}
		});
	}

	public synchronized int validateNotesIDPassword(final String path, final String password) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub's numeric result is narrowed to int inside the unit of work and unboxed
				// after execute.
				return new Integer(stub.validateNotesIDPassword(path, password).intValue());
			}
		});

		return ((Integer) result).intValue();
	}

	public synchronized int validateOutlookPassword(final String path, final String password) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Narrowed to int in the same way as validateNotesIDPassword.
				return new Integer(stub.validateOutlookPassword(path, password).intValue());
			}
		});

		return ((Integer) result).intValue();
	}

	public synchronized CNSFilePassword[] getEMOOutlookPasswords() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returns the stub's array without conversion.
				return stub.getEMOOutlookPSTpasswords();
			}
		});

		return (CNSFilePassword[]) result;
	}

	public synchronized CNSFilePassword getNotesIDPassword() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// A single CNSFilePassword record is returned from the stub's getNotesUserID.
				return stub.getNotesUserID();
			}
		});

		return (CNSFilePassword) result;
	}

	public synchronized int getNumberOfRevisions() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed to Integer inside the unit of work.
				return new Integer(stub.getNumberOfRevisions());
			}
		});

		return ((Integer) result).intValue();
	}

	public synchronized SOAPLOGINTYPE getTransferType() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The transfer type enumeration is returned as the wire type.
				return stub.getTransferType();
			}
		});

		return (SOAPLOGINTYPE) result;
	}

	/**
	 * Not synchronized itself, but each getAccountSpecificSettings call locks the instance on its
	 * own. The settings are fetched twice: once for the null check and once for the flag.
	 */
	public boolean isDisplayLogDiagnosticsOn() {
		boolean showDiag = false;

		try {
			if (getAccountSpecificSettings() != null) {
				showDiag = getAccountSpecificSettings().isShowInternalDiagnostics();
			}
		} catch (RemoteException e1) {
			// A remote failure is printed and traced, then treated as diagnostics off, so the
			// local debug switch alone decides.
			e1.printStackTrace();
			TRACELOG.severe(TraceLog.formatException(e1));
		}

		// Either source turns diagnostics on, so the local debug switch wins even when the agent
		// says no or could not be reached.
		if (DebugSettings.isDisplayLogDiagnosticsOn() || showDiag) {
			showDiag = true;
		}

		return showDiag;
	}

	/**
	 * Always false: no session expiry is tracked by this class.
	 */
	public boolean isSessionExpired() {
		return false;
	}

	public synchronized void backupAndExit(final CNSExitOptions exitOption) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The exit option is forwarded unchanged; nothing is returned.
				stub.backupAndExit(exitOption);
				return null;
			}
		});
	}

	public synchronized CNSAgentType getAgentType() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returned as the wire type.
				return stub.getAgentType();
			}
		});

		return (CNSAgentType) result;
	}

	public synchronized CNSAccountSpecificSettings getAccountSpecificSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Also used by isDisplayLogDiagnosticsOn, which tolerates a null result.
				return stub.getAccountSpecificSettings();
			}
		});
		return (CNSAccountSpecificSettings) result;
	}

	public synchronized CNSRegistrationInfo getRegistrationInfo() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Same stub call that getSelfServiceURL makes before building its URL.
				return stub.getRegistrationInfo();
			}
		});
		return (CNSRegistrationInfo) result;
	}

	public synchronized CNSUserProfile getUserProfile() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returned as the wire type.
				return stub.getUserProfile();
			}
		});
		return (CNSUserProfile) result;
	}

	public synchronized void forceProfileUpdate(final String fileName,
			final boolean forceDeleteFile) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The file name is a plain string here, not UTF-8 bytes.
				stub.forceProfileUpdate(fileName, forceDeleteFile);
				return null;
			}
		});
	}

	public synchronized CNSProfileFieldStatus getProfileFieldStatus() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returned as the wire type.
				return stub.getProfileFieldStatus();
			}
		});
		return (CNSProfileFieldStatus) result;
	}

	public synchronized CNSProfileFieldDefaultValue getProfileFieldDefaultValue() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Returned as the wire type.
				return stub.getProfileFieldDefaultValue();
			}
		});
		return (CNSProfileFieldDefaultValue) result;
	}

	public synchronized String getCustomFieldLabel() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The label string is returned exactly as the agent sends it.
				return stub.getCustomFieldLabel();
			}
		});
		return (String) result;
	}

	public synchronized void forceProfileSync() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Sends no data and returns nothing.
				stub.forceProfileSync();
				return null;
			}
		});
	}

	public synchronized void createNewAccount(final String id, final String email, final String password)
			throws RemoteException {
		
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The id, email and password are forwarded as plain strings.
				stub.createNewAccount(id, email, password);
				return null;
			}
		});
	}

	public synchronized void setAgentActive(final boolean active, final boolean nak) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Both flags are forwarded unchanged.
				stub.setAgentActive(active, nak);
				return null;
			}
		});
	}

	public synchronized boolean isAgentActive() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				return stub.isAgentActive();
			}
		});
		// Auto-unboxing: a null Boolean from the stub would throw NullPointerException here.
		return (Boolean) result;
	}

	public synchronized void userProfileUpdate() throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Sends no data and returns nothing.
				stub.userProfileUpdate();
				return null;
			}
		});
	}

	public synchronized CNSSettings getSettings(final CNSSettingsRequest req) throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The request object is forwarded and the settings come back as the wire type.
				return stub.getSettings(req);
			}
		});
		return (CNSSettings) result;
	}

	public synchronized boolean isTicketRequired() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isTicketRequired());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean isPasswordSet() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isPasswordSet());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean isAllowEditProfile() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Boxed and unboxed like the other boolean queries.
				return new Boolean(stub.isAllowEditProfile());
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public String getDefaultLDAP() {
		// Not synchronized and makes no agent call: the default is the JVM's user.name property,
		// which is the login name of the UI process.
		return System.getProperty("user.name");
	}

	public synchronized boolean isAgentInactiveOnNAK() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub result is autoboxed and then unboxed after execute.
				return stub.isAgentInactiveOnNAK();
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized String getDefaultReservationCode() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// Maps to the stub's getDefaultRescode and returns the string as given.
				return stub.getDefaultRescode();
			}
		});

		return (String) result;
	}

	public synchronized boolean isStartupWizardNeeded() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub result is autoboxed and then unboxed after execute.
				return stub.isStartupWizardNeeded();
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean isActivationAllowed() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub result is autoboxed and then unboxed after execute.
				return stub.isActivationAllowed();
			}
		});

		return ((Boolean) result).booleanValue();
	}

	public synchronized boolean is64BitOutlookClientInstalled() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {
				// The stub result is autoboxed and then unboxed after execute.
				return stub.is64BitOutlookClientInstalled();
			}
		});

		return ((Boolean) result).booleanValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized CNSViewSettings getViewSettings() throws RemoteException {
		Object result = connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Returned as the wire type; setViewSettings sends the same type back.
				return stub.getViewSettings();
			}
		});

		return (CNSViewSettings) result;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void setViewSettings(final CNSViewSettings settings) throws RemoteException {
		connection.execute(new ISoapCall() {
			public Object method(UIRequestHandlerStub stub) throws RemoteException {

				// Forwarded unchanged.
				stub.setViewSettings(settings);
				return null;
			}
		});

	}
}
