package com.prinolix.soap;

/**
 * Value object returned from methods which perform network
 * operations.
 * The class will always return a valid code indicating the current status.
 * If the operation is successful and there is a valid result parameter, it will
 * be place in the returnParameter field.
 *
 */
public final class SoapOperationResult {
	
	private SoapOperationResultCode resultCode;
	private Object returnObject;
	
	public SoapOperationResult( SoapOperationResultCode code, Object result )
	{
		this.resultCode = code;
		this.returnObject = result;
	}	

	public SoapOperationResultCode getCode() {
		return resultCode;
	}	

	public boolean failed()
	{
		if (resultCode == SoapOperationResultCode.SUCCESS) {
			return false;			
		} else {
			return true;
		}
		
	}
	
	/**
	 * Return the method return parameter that was returned from the endpoint agent.
	 * Note that this is a generic object -- you may have to cast it before using it.
	 * @return the returned object, or null if there is none.
	 */
	public Object getReturnParameter() {
		return returnObject;
	}
}
