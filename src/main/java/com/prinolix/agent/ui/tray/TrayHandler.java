package com.prinolix.agent.ui.tray;

import com.prinolix.agent.ui.UIStyle;
import com.prinolix.util.TraceLog;

import java.util.logging.Logger;

/**
 * Class to handle systems specific calls and other Tray handling.
 */
public class TrayHandler {
  
  private static Tray s_TrayInstance;
  private static Logger tracelog = TraceLog.getTraceLog();
  
  /**
   * Creates a single Tray on first use, chosen by platform. Linux takes the JDIC tray as Windows does.
   */
  public static Tray getInstance() {
    if ( s_TrayInstance == null ) {
      if(UIStyle.isWindows() || UIStyle.isLinux()) {
        tracelog.info("creating instance of TrayMenuWindows");
        s_TrayInstance = new TrayMenuWindows();
      } else if(UIStyle.isMac()) {
        tracelog.info("creating instance of TrayMenuMac");
        s_TrayInstance = new TrayMenuMac();
      }
    }
    
    return s_TrayInstance;
  }
}
