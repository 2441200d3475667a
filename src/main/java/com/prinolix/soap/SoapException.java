package com.prinolix.soap;

import java.rmi.RemoteException;

public class SoapException extends RemoteException {

	static final String ERROR_TITLE = "soap.error.title";
	static final String ERROR_MESSAGE = "soap.error.message";

	private String errorSummary;
	private String errorDetail;
	
	/**
	 * Creates a soap exception with the generic soap error title and
	 * detail message keys. The message argument is not stored.
	 */	
	public SoapException(String message)
	{
		this.errorDetail = ERROR_MESSAGE;
		this.errorSummary = ERROR_TITLE;		
	}
	
	/**
	 * Creates a soap exception with the specified summary title and
	 * detail message keys.
	 */
	public SoapException(String title, String message) {
		super();
		this.errorDetail = message;
		this.errorSummary = title;
	}
	
	public final String getDetailMessage() {
		return errorDetail;
	}
	
	public final String getSummaryMessage() {
		return errorSummary;
	}
	


}
