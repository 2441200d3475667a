package com.prinolix.agent.ui.backup;

import com.prinolix.agent.rpc.axis.CNSScheduleInfo;
import com.prinolix.agent.rpc.axis.SCHEDULETYPE;
import com.prinolix.agent.ui.AgentUI;
import com.prinolix.agent.ui.UIContext;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.axis.types.UnsignedByte;
import org.apache.axis.types.UnsignedInt;

/**
 * Contains the backup schedule information.  Provides a method
 * to return a text description of the schedule.  This class is
 * just a wrapper around the AXIS CNSScheduleInfo class.
 */
public class BackupScheduleInfo
{
    // message ids
    private static final String INTERVAL_DESCRIPTION =
        "schedule.description.interval";
    private static final String DAILY_DESCRIPTION =
        "schedule.description.daily";

    // date formatters
    private static final DateFormat dowFormatter =
        new SimpleDateFormat ("EEEE");
    /**
     * Both formatters take the default locale when the class loads; a later locale change does not
     * affect them.
     */
    private static final DateFormat todFormatter =
        DateFormat.getTimeInstance (DateFormat.SHORT);

    /**
     * The wrapped instance is shared with whoever supplied it, so every setter writes straight
     * through to it.
     */
    private CNSScheduleInfo m_schedule;

    /**
     * Factory method.
     *
     * @param scheduleInfo backup schedule info for use by
     * the client
     * @return backup schedule info in the local format
     */
    public static BackupScheduleInfo fromCNSScheduleInfo (CNSScheduleInfo scheduleInfo)
    {
        return new BackupScheduleInfo (scheduleInfo);
    }

    // constructors

    /**
     * Constructor.
     *
     * @param scheduleInfo the schedule info to wrap.  It is
     * not copied, so any changes are reflected in it.
     */
    protected BackupScheduleInfo (CNSScheduleInfo scheduleInfo)
    {
        m_schedule = scheduleInfo;
    }

    /**
     * Alternate constructor.
     */
    public BackupScheduleInfo()
    {
        m_schedule = new CNSScheduleInfo();
    }

    /**
     * Return the CNSScheduleInfo for this object.
     *
     * @return the CNSScheduleInfo object
     */

    public CNSScheduleInfo toCNSScheduleInfo()
    {
        return m_schedule;
    }

    /**
     * Get the start time.
     *
     * @return the start time as an int (minutes after midnight)
     */
    public int getStartTime()
    {
        return m_schedule.getWindowBegin();
    }

    /**
     * Get the end time.
     *
     * @return the end time as an int (minutes after midnight)
     */
    public int getEndTime()
    {
        return m_schedule.getWindowEnd();
    }

    /**
     * Set the start time.
     *
     * @param startTime the start time as an int (minutes after
     * midnight)
     */
    public void setStartTime (int startTime)
    {
        m_schedule.setWindowBegin (startTime);
    }

    /**
     * Set the end time.
     *
     * @param endTime the end time as an int (minutes after midnight)
     */
    public void setEndTime (int endTime)
    {
        m_schedule.setWindowEnd (endTime);
    }

    /**
     * Determine is an individual day is selected.
     *
     * @param day the day: 0 = Sun, 1 = Mon, ..., 6 = Sat
     * @return true if the day is selected, false if not
     */
    public boolean isDaySelected (int day)
    {
        // Only a stored value of exactly 1 counts as selected. A day outside the array bounds
        // throws ArrayIndexOutOfBoundsException.
        return m_schedule.getCDays()[day].intValue() == 1;
    }

    /**
     * Sets which days are selected
     *
     * @param cDays an array of values, one per day, with a value
     *         of 1 if that day is selected (0 means not selected).
     *         0=sunday,...6=saturday.
     */
    public void setDaysSelected (short cDays[])
    {
        // The array length is kept as given; a seven-entry array gives one stored value per day.
        UnsignedByte cDaysInUnsignedByte[] = new UnsignedByte[cDays.length];

        for (int i = 0; i < cDaysInUnsignedByte.length; i++)
            cDaysInUnsignedByte[i] = new UnsignedByte (cDays[i]);

        m_schedule.setCDays (cDaysInUnsignedByte);
    }

    /**
     * Set the backup schedule type.
     *
     * @param type Schedule type: manual,
     * interval, or daily
     */
    public void setScheduleType (SCHEDULETYPE type)
    {
        m_schedule.setSchedule (type);
    }

    /**
     * Set the interval in minutes
     *
     * @param interval time period for between backups, in minutes
     */
    public void setInterval (int interval)
    {
        m_schedule.setNInterval (new UnsignedInt (interval));
    }

    /**
     * Get the interval in minutes.
     */
    public int getInterval()
    {
        return (m_schedule.getNInterval().intValue());
    }

    /**
     * Determine if this schedule is for a manual
     * backup.
     *
     * @return true if this is a manual backup, false
     * if not
     */
    public boolean isManual()
    {
        // eNoSchedule is what this class treats as a manual backup.
        return (m_schedule.getSchedule().equals(SCHEDULETYPE.eNoSchedule));
    }

    /**
     * Determine if this schedule is for an interval
     * backup.
     *
     * @return true if this is an interval backup, false
     * if not
     */
    public boolean isInterval()
    {
        return (m_schedule.getSchedule()
                .equals(SCHEDULETYPE.eIntervalSchedule));
    }

    /**
     * Holder for a day span.
     */
    protected class Span
    {
        /** The starting day. */
        public int start;
        /** The ending day. */
        public int end;

        /** The length of this day span.  */
        public int length()
        {
            // Both ends are inclusive: start 1 and end 2 give length 2.
            return (end - start + 1);
        }
    }

    /**
     * Find the next span of days.   This is a span of
     * selected days (value 1) in the array.   For example, the array
     * [0, 1, 1, 0] has one span with start
     * = 1 and end = 2.
     *
     * @param days the array of day values to search.
     * @param span the next span of days found.  The values
     * are modified.
     * @param start the day to start looking at
     * @return the length of the day span.   Zero if none found.
     */
    protected int findDaySpan (short[] days, Span span, int start)
    {
        // The first 1 opens a span, later 1s extend it, and the first 0 after it ends the search.
        // If no 1 is found, span is left unchanged and 0 is returned.
        boolean spanFound = false;
        int spanLength = 0;

        for (int i = start; i < days.length; i++)
        {
            if (days[i] == 1)
            {
                if (!spanFound)
                {
                    span.end = span.start = i;
                    spanFound = true;
                }
                else
                    span.end = i;

                // Length is refreshed on each selected day, so a span that runs to the array end
                // is still returned. Example: [0, 1, 1] from 0 gives start 1, end 2, length 2.
                spanLength = span.length();
            }
            else if (spanFound)
            {
                spanLength = span.length();
                break;
            }
        }

        return (spanLength);
    }

    /**
     * Get a list of the backup days, in purely text
     * form.  The day names are localized, the
     * separators are not.
     */
    protected String getBackupDays()
    {
        String str = "";
        boolean first = true;
        Span span = new Span();
        int startIndex = 0;
        int spanLength = 0;
        // The unsigned bytes are copied to shorts so findDaySpan can compare each day against 1.
        UnsignedByte daysInUnsignedBytes[] = m_schedule.getCDays();
        short days[] = new short[daysInUnsignedBytes.length];

        for (int i = 0; i < daysInUnsignedBytes.length; i++)
            days[i] = daysInUnsignedBytes[i].shortValue();

        // Each pass resumes after the previous span's end, so every span is written once. Example:
        // [0, 1, 1, 1, 0, 1, 0] gives "Monday-Wednesday,Friday" in an English locale. No selected
        // days give an empty string.
        while ((spanLength = findDaySpan (days, span, startIndex)) != 0)
        {

            // write the separator if not first

            if (!first)
                    str += ","; // to be localized

            // write the span

            if (spanLength > 1)
            {
                str += getDayOfWeek (span.start)
                        + "-" // to be localized
                        + getDayOfWeek (span.end);
            }
            else if (spanLength == 1)
                    str += getDayOfWeek (span.start);

            // start looking again at the day after
            // the end of the span

            startIndex = span.end + 1;

            // done with the first iteration

            first = false;
        }

        return (str);
    }

    /**
     * get a day of the week as localized text, using the
     * system's date formatter.
     *
     * @param day the day of the week (0 = Sunday)
     */
    protected String getDayOfWeek (int day)
    {
        Calendar calendar = new GregorianCalendar();
        // Calendar numbers days from 1 = Sunday, so day 0 maps to Sunday and 6 to Saturday.
        calendar.set (Calendar.DAY_OF_WEEK, day + 1);
        return (dowFormatter.format (calendar.getTime()));
    }

    /**
     * get a time of day as localized text, using the
     * system's date formatter.   The only portion of
     * the date used is the time.
     *
     * @param minutes the number of minutes after midnight
     */
    protected String getTimeOfDay (int minutes)
    {
        Calendar calendar = new GregorianCalendar();
        // Example: 570 minutes sets hour 9 and minute 30; only the time part is formatted, so
        // today's date does not matter.
        calendar.set (Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set (Calendar.MINUTE, minutes % 60);
        return (todFormatter.format (calendar.getTime()));
    }

    /**
     * Generate a textual description of the backup schedule.
     *
     * @return the text description of the schedule, in the
     * user's current locale.
     */
    public String toString()
    {
        String description = "";

        if (m_schedule.getSchedule().equals (SCHEDULETYPE.eIntervalSchedule))
        {
            // The interval is shown divided by 60 and truncated: 90 becomes "1".
            Object args[] = { Long.toString (m_schedule.getNInterval()
                                  .longValue() / 60) };

            description = MessageFormat
                .format (UIContext.getInstance().getLabel (INTERVAL_DESCRIPTION),
                         args);
        }
        else if (m_schedule.getSchedule().equals (SCHEDULETYPE.eDailySchedule))
        {
            // These fill {0}, {1} and {2} of the daily message pattern: the day list, then the
            // window start and end times.
            Object args[] = { getBackupDays(),
                              getTimeOfDay (m_schedule.getWindowBegin()),
                              getTimeOfDay (m_schedule.getWindowEnd()) };

            description = MessageFormat
                .format (UIContext.getInstance().getLabel (DAILY_DESCRIPTION), args);
        }

        // A manual schedule, or any other type, gives an empty description.
        return (description);
    }
 
    /**
     * Determine if the Do-Not-Prompt-for-backup feature enabled.
     *
     * @return true if the do-not-prompt-for-backup is enabled
     * false if not.
     */
    public boolean isDoNotPromptForBackupEnabled ()
    {
        boolean isDoNotPrompt = false;
        
        // Without an AgentUI instance the flag reads false, and the setter below does nothing.
        if (AgentUI.getAgentUI() != null) 
            isDoNotPrompt = AgentUI.getAgentUI().isDoNotPromptForBackupEnabled();

        return (isDoNotPrompt);
    }
    
    /**
     * Enable/disable the Do-Not-Prompt-For-Backup feature
     * 
     * @param bEnabled true for enable; false otherwise
     */
    public void setDoNotPromptForBackupEnabled(boolean bEnabled)
    {
        if (AgentUI.getAgentUI() != null) 
            AgentUI.getAgentUI().setDoNotPromptForBackupEnabled(bEnabled);
    }

}
