/*
 * Turns one XML log entry from a stream into export text, and builds the agent version and account
 * number lines. A stream that fails to parse, or whose root element is not a log entry, produces
 * an error message in the output and not an exception. Only IOExceptions from the writer
 * propagate.
 */
package com.prinolix.util;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.log.LogFileWriter;
import com.prinolix.agent.ui.log.entry.LogEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import org.w3c.dom.Element;

public final class LogUtils
{
   
   private static final String TXT_LINE_SEPARATOR = 
       "------------------------------------------------------------------------";

   /**
    * Parses a log entry from the XML stream and writes it as text to the
    * log file writer, or writes a parse error message if it cannot be read.
    */
   public static void writeLogTextToStream(InputStream in, LogFileWriter out) 
       throws UnsupportedEncodingException, IOException
   {
      Element parent = null;
      // A parse failure is logged to the console, and an error line is written to the output so
      // the export still shows that an entry was skipped.
      try
      {
         parent = XmlUtils.getDocumentRoot(in);
      }
      catch(XmlException e)
      {
         System.out.println(UIContext.getInstance().getMessage("logs.parse.error.root"));
         out.write(UIContext.getInstance().getMessage("logs.parse.error.entry"));
         
         // Keep this simple and just leave vs rethrowing.
         return;
      }

      LogEntry entry;
      // The root name is matched without regard to case, so "LogEntry" is also accepted.
      if (parent.getNodeName().equalsIgnoreCase("logEntry"))
      {
         try
         {
            entry = LogEntry.fromXml(parent);
         }
         catch(XmlException e)
         {
            System.out.println(UIContext.getInstance().getMessage("logs.parse.error.entry"));
            out.write(UIContext.getInstance().getMessage("logs.parse.error.entry"));
            
             
            return;
         }

         // A blank line and a separator go before each entry, so consecutive entries written to
         // the same writer stay visually apart.
         out.writeln();
         out.write(TXT_LINE_SEPARATOR);
         entry.toExportLogStream(out);
      }
      else
      {
         // The wrong root element's name goes only to the console; the output gets the generic
         // entry error.
         System.out.println("Root element was not 'logEntry', it was '" +
                            parent.getNodeName() + "'");
         out.write(UIContext.getInstance().getMessage("logs.parse.error.entry"));           

      }
   }

   /**
    * The product name fills the "application.title" pattern, and the version label and the
    * service-reported version follow it. A RemoteException from the version lookup propagates to
    * the caller.
    */
   public static String getAgentVersionString()
       throws RemoteException
   {
       // Text version of client info

       //Application Name
       String prodName = MessageFormat.format(
           UIContext.getInstance().getLabel("application.title"),
           Brand.getInstance().getProductName());

       //And version
       String displayVersion =
           Services.getInstance().getUtilityService().getAgentServiceVersion();
       String prodVersionTitle = UIContext.getInstance().getLabel("version");
      
       return prodName + " " + prodVersionTitle + ": " + displayVersion;
   }
   
   /**
    * A failed account number lookup of any kind still returns the label, with "?" in place of the
    * number.
    */
   public static String getAccountNumber()
   {      
       // Account number
       String accountNumber = UIContext.getInstance().getLabel("accountNumber");
       accountNumber += ": ";
    
       try
       {
           String number =
               Services.getInstance().getRegistrationService().getAgentServiceAccountNumber();
       
           accountNumber += number;
       }
       catch(Exception e)
       {
           accountNumber += "?";
       }      
       
       return accountNumber;
   }
}
