package com.prinolix.soap;

import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;

import java.rmi.RemoteException;

/**
 * Interface used to allow the implementer to encode a soap method call and receive the
 * methods return value.  This is used by the Soap Connection object to spin during retries while
 * the soap call is attempted multiple times.
 *
 */
public interface ISoapCall 
{
	/**
	 * Soap call implementer should code the method call to the agent from this method.
	 * @param stub the pre-constructed stub.
	 * @return the return value of the soap call.
	 * @throws RemoteException allows any soap exception to propogate to the connection.
	 */
	public Object method( UIRequestHandlerStub stub ) throws RemoteException;
}
