/*
 * Declares log access for the UI: lists of log entry info by log type, the latest log limited to a
 * number of lines, a single entry by String detail id either parsed into a LogEntry or as a raw
 * InputStream, the trace flag and account-specific settings. Methods that return parsed log data
 * also declare XmlException.
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.agent.rpc.axis.CNSAccountSpecificSettings;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.XmlException;

import java.io.InputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface LogService extends Remote{
	/**
	 * Retrieves the list of log entry info objects given the log type.
	 * 
	 * @throws RemoteException
	 * @throws XmlException
	 */
	public List<LogEntryInfo> getAllLogs(byte logType) 
							throws RemoteException, XmlException;
	
	/**
	 * Both arguments are bytes, so each must lie between -128 and 127; a maxLines of 200, for
	 * example, cannot be passed.
	 */
	public LogEntryInfo getLatestLog(byte logType, byte maxLines) 
							throws RemoteException, XmlException;

	public LogEntry getLogEntry(String detailId)
							throws RemoteException, XmlException;
	
	/**
	 * Unlike getLogEntry, this stream form declares no XmlException.
	 */
	public InputStream getLogEntryInputStream(String detailId) 
							throws RemoteException;
	
	public boolean getTraceEnabled()throws RemoteException;

	public void setTraceEnabled(boolean enable) throws RemoteException;
	
	/**
	 * Neither this method nor isSessionExpired declares RemoteException, so an implementation has
	 * to answer both without throwing that checked exception.
	 */
	public boolean isDisplayLogDiagnosticsOn();
	
	public boolean isSessionExpired();	
	
	public CNSAccountSpecificSettings getAccountSpecificSettings()throws RemoteException;

}
