/*
 * Reports the Mac control tint, fetching it from AgentUtils when first needed and caching it; when
 * isMac() is false the result stays 0.
 */
package com.prinolix.agent.ui;

import com.prinolix.util.AgentUtils;

public class UIStyleMac extends UIStyle
{
	public static final int kMacDefaultControlTint = 0;
	public static final int kMacBlueControlTint = 1;
	public static final int kMacGraphiteControlTint = 6;
	public static final int kMacClearControlTint = 7;
	
	static int currentMacControlTint = 0;
	public static int getMacControlTint()
	{
		if (isMac())
		{
			// Zero also marks "not fetched yet", so a default tint of 0 is fetched again on every
			// call.
			if (currentMacControlTint == 0)
			{
				currentMacControlTint = AgentUtils.getCurrentControlTint();
			}
		}
		
		return currentMacControlTint;
	}
}
