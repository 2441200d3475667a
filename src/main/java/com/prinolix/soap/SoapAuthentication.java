package com.prinolix.soap;

import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

/**
 * Class used for generating SOAP authentication parameters for a simple,
 * shared-key authentication to the agent.
 *
 */
public final class SoapAuthentication 
{
	private static byte[] sharedSecret = "SHARED_SECRET_PLACEHOLDER".getBytes();
														   	 
	private static long counter = 0;
	
	private static byte[] hash( byte[] nonce ) throws NoSuchAlgorithmException 
	{
		byte[] clearKey = new byte[sharedSecret.length + nonce.length];
		System.arraycopy( sharedSecret, 0, clearKey, 0, sharedSecret.length );
		System.arraycopy( nonce, 0, clearKey, sharedSecret.length, nonce.length );
		 
		MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
		
		// Reset the message digest before use
		digest.reset();
		return digest.digest(clearKey);
	}
	

	private static String encodeCredentials() throws 
		NoSuchAlgorithmException, InvalidKeyException 
	{
		String nonce = 
				(Long.toString(System.currentTimeMillis()) + "-" + Long.toString(counter));
		counter = (counter % Long.MAX_VALUE) + 1;
		
		byte[] key = hash(nonce.getBytes());
		
		// Base64-encode the binary hash
		String userName = org.apache.axis.encoding.Base64.encode(key);
		
		String auth = userName + ":" + nonce;

		// Encode the credentials for the Basic authorization header
		return org.apache.axis.encoding.Base64.encode(auth.getBytes());
	}
	
	private static void addHttpHeader(UIRequestHandlerStub stub, String headerName, 
										String headerValue) 
	{
		// Get/Create the configuration for this request
		Hashtable ht = (Hashtable)stub._getProperty( org.apache.axis.transport.http.HTTPConstants.REQUEST_HEADERS );
		if (ht == null) { ht = new Hashtable(); }
		 
		// Set the request headers in the configuration
		ht.put( headerName, headerValue );
		 
		// Write the configuration
		stub._setProperty( org.apache.axis.transport.http.HTTPConstants.REQUEST_HEADERS, ht );		
	}
	
	public static void addCredentials(UIRequestHandlerStub stub) throws 
		InvalidKeyException, NoSuchAlgorithmException
	{
		addHttpHeader(stub, "Authorization", "Basic " + encodeCredentials());
	}
}
