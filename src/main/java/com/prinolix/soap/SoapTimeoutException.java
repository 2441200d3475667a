package com.prinolix.soap;

/**
 * Exception thrown when a soap call fails but the reason is most likely attributed
 * to a time out with the agent.
 * 
 *
 */
public class SoapTimeoutException extends SoapException 
{
	static final String ERROR_TITLE = "soap.timeout.title";
	static final String ERROR_TEXT = "soap.timeout.message";
	
	public SoapTimeoutException() 
	{
		super(ERROR_TITLE, ERROR_TEXT);
	}	
}
