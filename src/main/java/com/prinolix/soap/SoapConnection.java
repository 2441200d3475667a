package com.prinolix.soap;

import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;
import com.prinolix.agent.rpc.axis.UIRequestHandler_ServiceLocator;
import com.prinolix.util.IErrorContext;
import com.prinolix.util.TraceLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

import org.apache.axis.AxisFault;

/**
 * Connection object which wraps around the service stub methods to execute
 * the soap rpc functionality.  It also provides fail-over semantics, allowing 
 * retries for network failures and no-connection exceptions.
 * 
 *
 */
public final class SoapConnection
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	
	//keepalive scheduler
	private Thread keepAliveThread;
	private UIRequestHandlerStub serviceStub;
	private URL serviceEndpoint;
	private IErrorContext errorContext;	
	private static final long KEEP_ALIVE_INTERVAL = 10 * 60 * 1000; // 10 minutes
	
	//Constants
	private static final int MAX_CONNECTION_RETRIES = 5;	
	private static final int CONNECTION_TIMEOUT_TRIES = 2;
	private static final int WAIT_BETWEEN_RETRIES = 3 * 1000; // 3 seconds
				
	public SoapConnection( URL serviceEndpoint, IErrorContext errorContext ) throws
		RemoteException
	{
		this.serviceEndpoint = serviceEndpoint;
		this.errorContext = errorContext;
		
		UIRequestHandler_ServiceLocator serviceLocator = new 
					UIRequestHandler_ServiceLocator();
    	serviceLocator.getEngine().setOption(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		// Keep the session so the connection persists across calls.
    	serviceLocator.setMaintainSession(true);

    	serviceStub = new UIRequestHandlerStub( serviceEndpoint, serviceLocator );
    	
    	// Do a quick call immediately to establish the connection to the server,
    	// then start the keep alive thread.
    	// Exceptions are not trapped here; they propagate back to the caller.
    	serviceStub.keepAlive();
    	
    	launchKeepAliveThread();
	}
		
	// Wrapper for making soap calls
	public Object execute( ISoapCall callback ) throws SoapException
	{
		return execute(callback, true);
	}

	// Wrapper for making soap calls that allows silent failure (popup not displayed on fail).
	public Object executeSilent( ISoapCall callback ) throws SoapException
	{
		return execute(callback, false);
	}

	/**
	 * Called by all public method to execute a passed-in SOAP call object, with semantics
	 * for retrying on network failure or a call refused as in progress.  Returns the actual return object for 
	 * the specified call (i.e. Object of type Integer for UIRequestHandler.openContext).
	 * If display parameter is true, then the framework will intercept failures and 
	 * automatically display error messages returned to the client.
	 */
	private Object execute( ISoapCall callback, boolean display ) throws SoapException
	{
		SoapOperationResultCode errorCode = SoapOperationResultCode.SUCCESS;
		for (int numRetries=0; numRetries < MAX_CONNECTION_RETRIES; numRetries++)
		{
			SoapOperationResult result = executeImpl( callback );
			if (result.failed())
			{
				errorCode = result.getCode();
				
				if (errorCode == SoapOperationResultCode.NO_CONNECTION)
				{
					// Couldn't connect, so wait then try again.
					TRACELOG.warning("Could not connect to agent service at service endpoint: " + serviceEndpoint);
                } else if (errorCode == SoapOperationResultCode.CONNECTION_TIMEOUT)
                {
                    numRetries += Math.ceil(CONNECTION_TIMEOUT_TRIES);
                } else
                {
                	TRACELOG.warning("Soap error: " + errorCode.toString() + " in method: " +
                				callback.getClass().getEnclosingMethod());
                	// A call the service refused is not repeated; one refused as in progress may
                	// go through once the activity ends.
                	if (errorCode != SoapOperationResultCode.IN_PROGRESS)
                		break;
                }
				
				// Wait to retry
				try { Thread.sleep(WAIT_BETWEEN_RETRIES); }
				catch (InterruptedException ex ) { 
					TRACELOG.warning("Interrupted exception in thread wait: " + ex.toString());
					Thread.currentThread().interrupt();
					break;
				}				
			} else
			{
			  return result.getReturnParameter();
			}
		}		
				
		SoapException e = null;
		if (errorCode == SoapOperationResultCode.NO_CONNECTION) 
		{
			e = new SoapConnectionException();
		} else if (errorCode == SoapOperationResultCode.CONNECTION_TIMEOUT)
		{
            e = new SoapTimeoutException();
        }else
		{
			e = new SoapException("Soap error: " + errorCode.toString() + " in method: " +
					callback.getClass().getEnclosingMethod());			
		}
		if( display) {
			errorContext.displayError( e );
		}
		throw e;
	}


	/**
	 * Executes a single attempt at a SOAP call, without the shared retry semantics provided
	 * by other methods in this class.  Displays the error message if the operation is unable
	 * to complete successfully, and throws a SoapException.
	 * If successful, will return the object from the agent.  Note, while this method guarantees
	 * a synchronous call, it does not attempt to spawn the action on another thread -- so if you wish to
	 * use this method in a UI call, you should launch it from a working thread (i.e. you're responsible
	 * for the getting the UI "responsive" in the event that it takes a while)
	 */
	public Object executeWithoutRetry(ISoapCall callback) throws SoapException
	{
		SoapOperationResult result = executeImpl( callback );
		
		if (!result.failed()) {
		  return result.getReturnParameter();
		}

		SoapOperationResultCode errorCode = result.getCode();		
		if (errorCode == SoapOperationResultCode.NO_CONNECTION) 
		{
			TRACELOG.warning("Could not connect to agent service.");
			SoapException e = new SoapConnectionException();
			errorContext.displayError(e);
			throw e;
		} else
		{
			TRACELOG.warning("Soap error: " + errorCode.toString() + " in method: " +
					callback.getClass().getEnclosingMethod());
			
			SoapException e = new SoapException(errorCode.toString());
			errorContext.displayError(e);
			throw e;			
		}		
	}
	
	/**
	 * Private function which actually performs a single attempt at making a SOAP call.
	 * Does not cause any retry semantics -- those aspects are governed by the callers of this.
	 * Failures are reported through the returned result instead of exceptions.
	 */
	private SoapOperationResult executeImpl( ISoapCall callback ) throws SoapException
	{
		Object resultObject = null;
		try {
			SoapAuthentication.addCredentials(serviceStub);
			resultObject = callback.method(serviceStub);
		} catch (AxisFault ex)
		// Map the fault to a result code; server faults carry the code in the <detail> tag.
		{
	    	if (ex.getCause() instanceof ClassCastException)
	    	{
	    		TRACELOG.severe("ClassCastException: Most likely client-server stub mismatch.");
	    		return new SoapOperationResult(SoapOperationResultCode.FAILURE, null);
	    	} else if(ex.getCause() instanceof SoapConnectionException ||
	    			ex.getCause() instanceof ConnectException) 
	    	{
	    		TRACELOG.severe(SoapOperationResultCode.NO_CONNECTION.toString());
	    		return new SoapOperationResult(SoapOperationResultCode.NO_CONNECTION, null );
	    	} else if(ex.getCause() instanceof SocketTimeoutException) 
	    	{
	    		TRACELOG.severe("Timed out trying to access agent service.");
	    		return new SoapOperationResult(SoapOperationResultCode.CONNECTION_TIMEOUT, null);
	    	}  
	    	int soapErrorInteger = -1;
	    	if(ex.getFaultDetails().length == 1) {
	    		try {
	    			String sError = ex.getFaultDetails()[0].getFirstChild().getNodeValue();
	    			soapErrorInteger = Integer.parseInt(sError);
	    		} catch (NumberFormatException nfe) {
	    			TRACELOG.severe("Unexpected error format.  Non-numeric value in the SOAP Fault <detail> tag");
	    		} catch (NullPointerException npe) {
	    			TRACELOG.severe("Unexpected error format.  Empty SOAP Fault <detail> tag");
	    		}
	    	} else
	    	{
	    		TRACELOG.severe("Unexpected error format.  Incorrect number of fields in the SOAP Fault <detail> tag");
	    	}
	    	
	    	SoapOperationResultCode errorCode = SoapOperationResultCode.fromInteger(soapErrorInteger);
			return new SoapOperationResult(errorCode, null);
		} catch (RemoteException re)
		{
			// trap all remote exceptions.
			return new SoapOperationResult(SoapOperationResultCode.NO_CONNECTION, null);
		} catch (InvalidKeyException e) {
			TRACELOG.severe("Invalid Key exception generating SOAP authentication.");
			return new SoapOperationResult(SoapOperationResultCode.NO_CONNECTION, null);
        } catch (NoSuchAlgorithmException e) {
        	TRACELOG.severe("No Such Algorithm exception generating SOAP authentication.");			
        	return new SoapOperationResult(SoapOperationResultCode.NO_CONNECTION, null);
		}
			
		// Being here means completion was successful.
		return new SoapOperationResult(SoapOperationResultCode.SUCCESS, resultObject);		
	}
	
	/**
     * Sends keep alive requests every KEEP_ALIVE_INTERVAL milliseconds
     */
	private void launchKeepAliveThread() {
		ThisKeepAliveRunnable runnable = new ThisKeepAliveRunnable();
		keepAliveThread = new Thread(runnable);
		keepAliveThread.setDaemon(true);
		keepAliveThread.start();
	}
	
	// Inner classes
	private class ThisKeepAliveRunnable implements Runnable
	{		
		public void run() {
			while(true) {
				try {
					Thread.sleep(KEEP_ALIVE_INTERVAL);
					serviceStub.keepAlive();
				} catch (RemoteException e) {
					e.printStackTrace();
					TRACELOG.severe(TraceLog.formatException(e));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}		
}
