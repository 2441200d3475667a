/*
 * A JAX-RPC message handler that, when SOAP logging is switched on in DebugSettings at init time,
 * appends every request, response and fault message to Log/soap.log. It never blocks or changes a
 * message: each handle method runs the same common path, which always returns true.
 */
package com.prinolix.agent.rpc.interfaces;

import com.prinolix.util.DebugSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;

public class ServiceHandler  extends GenericHandler {
	/**
	 * Static, so every handler instance shares one lock and concurrent writes from different
	 * instances cannot interleave in the single log file.
	 */
	private static final Object soapLogMutex = new Object();
	
	private HandlerInfo m_info;
	
	private boolean isLogging = false;
	
	public void init(HandlerInfo info){
		m_info = info;
		// The logging flag is read once here, so later changes to DebugSettings do not affect an
		// instance that is already initialised.
		isLogging = DebugSettings.isSOAPLogOn();
	}
	
	public QName[] getHeaders(){
		// Depends on init having run first; before that m_info is null and this call throws
		// NullPointerException.
		return m_info.getHeaders();
	}
	
	/**
	 * An important part of this method would be placing any headers from the
	 * client to the SOAP message list.  Right now, there are no headers.
	 */
	public boolean handleRequest(MessageContext context){
		return commonHandler(context);
	}
	
	public boolean handleResponse(MessageContext context){
		return commonHandler(context);
	}
	
	public boolean handleFault(MessageContext context){
		return commonHandler(context);
	}
	
	private boolean commonHandler(MessageContext context){
		if(isLogging){
			logSoapMessage(context);
		}
		// Returning true lets processing continue along the handler chain whether or not logging
		// happened.
		return true;
	}
	
	/**
	 * Appends the SOAP message, prefixed with the current date, to Log/soap.log.
	 */
	private void logSoapMessage(MessageContext context){
		
		// Holding the lock covers the whole sequence of creating, opening, writing and closing, so
		// each entry is written as one unbroken block.
		synchronized(soapLogMutex){
			SOAPMessageContext soapContext = (SOAPMessageContext) context;
			
			try{
				
				// A relative path, so the Log directory is resolved against the process's working
				// directory.
				File logDir = new File("Log");
				
				if(!logDir.exists()){
					// The result of mkdir is ignored; if the directory cannot be created, the open
					// below fails and is caught.
					logDir.mkdir();
				}
				
				File logFile = new File(logDir, "soap.log");
				
				if(!logFile.exists()){
					logFile.createNewFile();
				}
				
				// The true argument opens the file in append mode, so earlier entries are kept.
				FileOutputStream fos = new FileOutputStream(logFile, true);
				try{
				
				Date date = new Date();
				// The date is written directly before the message with no separator, using the
				// platform default charset.
				fos.write(date.toString().getBytes());
				
				soapContext.getMessage().writeTo(fos);
				// The newline written after each message separates consecutive entries.
				fos.write(new String("\n").getBytes());
				
				}finally{
					fos.close();
				}
				
			}catch(Exception exc){
				// Any failure is printed and swallowed, so a logging error never stops the message
				// from being processed.
				exc.printStackTrace();
			}
		}
	}

}
