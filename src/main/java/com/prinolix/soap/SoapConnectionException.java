package com.prinolix.soap;

/**
 * Exception thrown when a soap call fails but the reason is most likely attributed
 * to the fact that we can no longer connect to the agent.
 *
 */
public class SoapConnectionException extends SoapException 
{
	static final String ERROR_TITLE = "soap.connection.title";
	static final String ERROR_TEXT = "soap.connection.message";
	
	public SoapConnectionException() 
	{
		super(ERROR_TITLE, ERROR_TEXT);
	}	
}
