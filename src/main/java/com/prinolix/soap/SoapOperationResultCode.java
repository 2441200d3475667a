/*
 * Defines the fixed set of result codes for agent SOAP calls as shared instances, each carrying a
 * message key that toString returns. Each constructor call appends the new instance to a static
 * list, so a code's position in declaration order is also the integer a server fault reports.
 * fromInteger turns that integer back into the shared instance, which lets callers compare codes
 * with ==.
 */
package com.prinolix.soap;

import com.prinolix.util.TraceLog;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Class that contains the set of potential error conditions that may be 
 * encountered by the agent service (either server side, or client side).
 * 
 * 
 */

public final class SoapOperationResultCode 
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();
    private final String resultMsg;
    /**
     * Must stay declared above the constants below: static fields initialize in textual order, and
     * each constant's constructor adds itself to this list.
     */
    private static final ArrayList<SoapOperationResultCode> SERVICE_RETURN_CODES = new ArrayList<SoapOperationResultCode>(5);

	protected SoapOperationResultCode( String result) 
	{
		this.resultMsg = result;
		SERVICE_RETURN_CODES.add(this);
	}
	
	public static SoapOperationResultCode fromInteger(int i) 
	{
		// For example, 3 gives IN_PROGRESS, while -1 (what SoapConnection passes when a fault
		// detail can't be parsed) or 5 fall back to FAILURE.
		if(i > -1 && i < SERVICE_RETURN_CODES.size() ) {
			return SERVICE_RETURN_CODES.get(i);
		} else {
			TRACELOG.info("Unexpected result code:" + i);
			return FAILURE;
		}
	}
	
	public String toString() 
	{
		return (resultMsg);
	}
	
	// Message constants
	private static final String SUCCESS_MSG = "soap.remote.success.message";
	private static final String NO_CONNECTION_MSG = "soap.remote.noconnection.message";
	private static final String UNKNOWN_ERROR_MSG = "soap.remote.unexpected.message";	
	private static final String IN_PROGRESS_MSG = "soap.remote.inProgress.message";
	private static final String CONNECTION_TIMEOUT_MSG = "soap.remote.timeout.message";
	
	// Return codes -- order is important.
	public static final SoapOperationResultCode SUCCESS = new SoapOperationResultCode(SUCCESS_MSG);
	/**
	 * Position is the wire value: SUCCESS 0, NO_CONNECTION 1, FAILURE 2, IN_PROGRESS 3,
	 * CONNECTION_TIMEOUT 4. Inserting a constant between them shifts every later code.
	 */
	public static final SoapOperationResultCode NO_CONNECTION = new SoapOperationResultCode(NO_CONNECTION_MSG);
	public static final SoapOperationResultCode FAILURE = new SoapOperationResultCode(UNKNOWN_ERROR_MSG);
	public static final SoapOperationResultCode IN_PROGRESS  = new SoapOperationResultCode(IN_PROGRESS_MSG);
    public static final SoapOperationResultCode CONNECTION_TIMEOUT  = new SoapOperationResultCode(CONNECTION_TIMEOUT_MSG);
}
