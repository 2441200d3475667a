package com.prinolix.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//
//Debug settings to control logging behavior, SOAP logging, etc.  Checked on each
//access and only if the file changes are the settings re-loaded.

public class DebugSettings
{   
   /** 
    * root element in the xml file.
    */
   private static final String XMLROOT =
      "MappableItem";
   
   /** 
    * SOAP logging on or off
    */
   private static final String SOAP_LOG =
      "SOAPLog";
   
   /** 
    * LogDiagnostics on or off
    */
   private static final String DISPLAY_DIAGS =
      "DisplayLogDiagnostics";

   /**
    * soap logging is on 
    */   
   private static boolean isSOAPLog = false;
   
   /**
    * display stats on log screen
    */   
   private static boolean isDisplayLogDiagnostics = false;
   
   /**
    * settings file.
    */
   private final static File dsFile =
      new File("DebugSettings.xml");
   
   /** 
    * Last modified date of the settings file.
    */
   private static long lastModified;
   
   /**
    * loads the settings from the debug
    * settings file.
    */
   private static void load()
   {      
      // With no file present, the current values are kept, and those start out false.
      if (!dsFile.exists())
      {
         return;
      }
      
      long modDate = dsFile.lastModified();
  
      // The file is reloaded only when its timestamp is newer than the last one loaded.
      // lastModified starts at 0, so the first existing file is read.
      if (modDate <= lastModified)
      {
         return;
      }
      
      // The timestamp is recorded before parsing, so a file that fails to parse is not retried
      // until it changes again.
      lastModified = modDate;
      
      InputStream in = null;
      try
      {
         in = new BufferedInputStream(new FileInputStream(dsFile));
      }
      catch(FileNotFoundException e)
      {
         return;
      }
      
      try
      {
         Element root = XmlUtils.getDocumentRoot(in);
         XmlUtils.ensureValidElement(root, XMLROOT);

         // Only element children are read; each holds an integer
         // value where non-zero means "on".
         
         for (Node curNode = root.getFirstChild();
              curNode != null;
              curNode = curNode.getNextSibling())
         {
            if (curNode.getNodeType() == Node.ELEMENT_NODE)
            {
               String nodeName = curNode.getNodeName();

               // An element with no child node is ignored.
               Node valueNode = curNode.getFirstChild();
               if (valueNode != null)
               {
                  // The value comes from the first child's text. A non-integer such as "true"
                  // makes parseInt throw, which the catch below absorbs. Settings read before that
                  // element keep their new values.
                  String nodeValue = valueNode.getNodeValue();
            
                  if (nodeName.equals(SOAP_LOG))
                  {
                     isSOAPLog = intStringToBoolean(nodeValue);
                  }
                  else if (nodeName.equals(DISPLAY_DIAGS))
                  {
                     isDisplayLogDiagnostics = intStringToBoolean(nodeValue);
                  }
               }
            }
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         try
         {
            // in is never null here, because a failed open returns before this try.
            in.close();
         }
         catch(IOException e)
         {
         }  
      }

   }
      
   /**
    * parses a string as an integer.
    * @return true if the passed string is a non-zero integer.
    */
   private static boolean intStringToBoolean(String intString)
   {
      // "0" gives false, while "1" or "-1" gives true.
      return Integer.parseInt(intString) != 0;
   }
   
   /*-----------------
    * 
    * Getters
    * 
    */
   /**
    * gets the soap logging indicator.
    * @return true if the switch is "On".
    */
   public static boolean isSOAPLogOn()
   {
      // Each getter checks the file, so edits take effect without a restart.
      load();
      return isSOAPLog;
   }
   
   /**
    * gets the gui logging indicator for stats etc.
    * @return true if the switch is "On".
    */
   public static boolean isDisplayLogDiagnosticsOn()
   {
      load();
      return isDisplayLogDiagnostics;
   }
}
