package com.prinolix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  Process a <CODE>String</CODE> for links.
 *  
 *
 */  
public class Linkifier {

    // URI
    static final Pattern p = Pattern.compile("((?:http://|https://|mailto:|ftp://)[^\\s<>]+?)(?=[.,!?=]?(?:[\\s]|$))", Pattern.CASE_INSENSITIVE);

    /**
     * Process a <CODE>String</CODE> for links.
     * 
     *  @param text The <CODE>String</CODE> to process.
     * 
     *  @return A <CODE>String</CODE> with links.
     */
    public static String process(String text) {
        Matcher m = p.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find())
            m.appendReplacement(sb, "<a href=\"$1\">$1</a>");
        m.appendTail(sb);
        return sb.toString();
    }
}
