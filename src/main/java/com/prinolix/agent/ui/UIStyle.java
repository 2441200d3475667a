/*
 * Adds nothing to OSVersion; callers use it for platform checks such as isMac.
 */
package com.prinolix.agent.ui;

public class UIStyle extends OSVersion
{
}
