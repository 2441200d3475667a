/*
 * Remote calls through which a background notifier reports its availability and dialog state,
 * sends account credentials and sets the move-account choice; profileType is a long here, where
 * the SOAP port uses UnsignedInt.
 */
package com.prinolix.agent.rpc.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BackGroundNotifierService extends Remote{
	
	
	public void backGroundNotifierAvailable(boolean available, long profileType) throws RemoteException;
	
	public void BNDialogActive(boolean active, long profileType)throws RemoteException;
	
	/**
	 * No operation with this name appears on UIRequestHandlerPortType.
	 */
	public void sendEMOAccountInformation(boolean enabled, String UserName, String password) throws RemoteException;
	
	public void setMoveAccount(boolean self_service) throws RemoteException;

}
