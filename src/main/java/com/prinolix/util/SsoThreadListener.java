/*
 * Callback notified when an SsoCredentials run finishes.
 */
package com.prinolix.util;

public interface SsoThreadListener
{
	public void OnThreadExits();
}
