package com.prinolix.util;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Our own specialized command line parser that
 * removes the line feeds symbols '\r' and '\n' 
 * at the end of the arguments. 
 */
public class CrossPlatformCommandLineParser extends BasicParser
{   
    /**
     * Takes a set of Options and a set of arguments and
     * returns a CommandLine object.
     *
     * @param options
     *            The Options specified by the application.
     * @param arguments
     *            The set of arguments to be parsed.
     * @return The CommandLine object.
     * @exception ParseException   If an error occurs when parsing the
     *            arguments.
     */
    public CommandLine parse(Options options, String[] arguments) throws ParseException
    {
        // Trailing CR and LF are stripped before parsing, so an argument such as "-x\r" is matched
        // as "-x".
        String[] conditionedArguments = removeLineFeeds(arguments); 
        return super.parse(options, conditionedArguments);
    }
    /**
     * Receives the args array and removes line feed '\n' or carriage returns '\r' 
     * @param arguments
     * @return
     */
    private String[] removeLineFeeds(String[] arguments)
    {
        // A new array is built, so the caller's arguments are left unchanged.
        String[] conditionedArguments = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++)
        {
            conditionedArguments[i] = removeLineFeed(arguments[i]);
        }
        return conditionedArguments;
    }
    /**
     * use regular expression to remove line feed '\n' or carriage returns '\r'
     * at the end of the argument string.
     * @param val
     * @return
     */
    private String removeLineFeed(String val)
    {
        // Only the trailing run of CR/LF is removed. "a\r\n" becomes "a", while "a\nb" is
        // unchanged. A null argument throws.
        return val.replaceAll("[\r\n]+$", "");
    }
 }
