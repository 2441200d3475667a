package com.prinolix.soap;

import com.prinolix.util.IErrorContext;
import com.prinolix.util.TraceLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Class used to establish soap connections.
 * Acts as the factory from creating new connections, and logs errors if they fail.
 * 
 * 
 *
 */
public final class SoapConnectionFactory implements IErrorContext
{
	private static SoapConnectionFactory instance = null;
	private String servicesEndpoint;
		
	private SoapConnection connection;
	private IErrorContext errorContext = this;
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	
	private SoapConnectionFactory() {}
	public static SoapConnectionFactory getInstance() 
	{
		if( instance == null) {
			instance = new SoapConnectionFactory();
		}
		return instance;
	}
		
	/**
	 * Sets the endpoint of the services that all connections generated from this
	 * factory will point to.
	 * @param newEndpoint
	 */
	synchronized public void setServiceEndpoint(String newEndpoint)
	{
		servicesEndpoint = newEndpoint;
	}
	
	/**
	 * Returns the endpoint set by setServiceEndpoint, or null before it is set.
	 */
	synchronized public String getServiceEndpoint()
	{
		return servicesEndpoint;
	}
	
	/**
	 * Sets the object to use as the error-displaying context for exceptions
	 * thrown while using the factory or connections created by the factory.
	 * @param newContext
	 */
	synchronized public void setErrorContext(IErrorContext newContext)
	{
		errorContext = newContext;
	}
	
	/**
	 * Retrieves the shared connection, creating it on first use.
	 * Returns null if the connection could not be created.
	 */
	synchronized public SoapConnection getConnection() 
	{
		if(connection == null) {
			try {	connection = new SoapConnection(new URL(servicesEndpoint), errorContext); }
			catch (MalformedURLException e) {
				TRACELOG.warning("Failed to connect to: " + servicesEndpoint + ".  AgentService access will be disabled.");				
				return null;
			}
			catch (RemoteException e){
				e.printStackTrace();
				TRACELOG.severe(e.toString());
				return null;
			}
		}
		return connection;
	}
	
	//implements the IErrorContext interface for logging errors
	public void displayError(String titleId, Throwable t)
	{
		TRACELOG.severe(titleId + " " + t.toString());		
	}
	public void displayError(SoapException se)
	{
		TRACELOG.severe(se.toString());
	}
	public void displayError(RemoteException re)
	{
		TRACELOG.severe(re.toString());
	}
	public void displayError(String titleId, String messageId)
	{
		TRACELOG.severe(titleId + " " + messageId);
	}
	public void displayError(String titleId, String messageId, String[] params)
	{
		TRACELOG.severe(titleId + " " + messageId + " " + Arrays.toString(params));
	}
}
