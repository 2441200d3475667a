/*
 * Launches an external analyzer executable instead of showing a window. The constructor runs the
 * x64 executable when the context contains "64" and the plain one otherwise, and the show and
 * close methods do nothing.
 */
package com.prinolix.backgroundnotifier.ui;

import com.prinolix.backgroundnotifier.BaseNotificationDialog;

public class LaunchCompoundFileAnalyzer extends BaseNotificationDialog
{
    public int getType_2() { return 13;}


    public void showTheDialog(){}
    public void closeTheDialog(){}
    public void closeDialog() {}

    private String m_context=null;
    
    public LaunchCompoundFileAnalyzer(String context)
    {
        m_context = context;
        // context must be non-null; for example, "x64" selects the x64 executable.
        if (context.contains("64"))
        {
            LaunchCFA("CompoundFileAnalyzer_x64.exe");
        }
        else
        {
            LaunchCFA("CompoundFileAnalyzer.exe");
        }

    }

    private void LaunchCFA(String commandLine)
    {
        try
        {
            Runtime.getRuntime().exec(commandLine);
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
    }
}
