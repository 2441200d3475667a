package com.prinolix.agent.ui.log.entry;

/**
 * Thrown when an Arg value is missing, unparseable, or has an unknown type code.
 */
public class LocalizationException extends Exception {
  /**
   * <code>LocalizationException</code>
   *
   * @param argType String
   * @param argValue String
   */
    public LocalizationException(String argType, String argValue)
    {
        super("Couldn't format arg type '" + argType + "' with value '" + argValue + "'");
    }

    /**
     * <code>LocalizationException</code>
     *
     * @param argType String
     */
    public LocalizationException(String argType)
     {
         super("Bad format type '" + argType + "'");
     }
}
