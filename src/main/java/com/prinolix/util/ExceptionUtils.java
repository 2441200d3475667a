/*
 * Builds display text for a throwable: the localized "exception" label, the throwable's localized
 * message and, by default, its full stack trace from Commons Lang.
 */
package com.prinolix.util;

import com.prinolix.agent.ui.UIContext;

public final class ExceptionUtils
{

    
    private ExceptionUtils()
    {
    }

    public static String getExceptionString(Throwable t)
    {
        return getExceptionString(t, true);
    }

    public static String getExceptionString(Throwable t, boolean withStackTrace)
    {
        StringBuffer sb = new StringBuffer();

        sb.append(UIContext.getInstance().getLabel("exception")).append(": ");

        sb.append(t.getLocalizedMessage());
        // The trace starts on a new line after the message.
        if (withStackTrace)
        {
            sb.append('\n');
            sb.append(org.apache.commons.lang.exception.ExceptionUtils.getFullStackTrace(t));
        }
        return sb.toString();
    }
    
    
}
