package com.prinolix.agent.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Event queue that shows the wait cursor on a window while one of its events takes longer than
 * the given delay to dispatch, and takes it away when the dispatch ends.
 */
public class WaitCursorEventQueue extends EventQueue
{
    private final int m_delay;

    /** Window of the event being dispatched, while the delay has not run out; else null. */
    private Window m_pending;

    /** When the pending dispatch started. */
    private long m_started;

    /** Window now showing the wait cursor, or null. */
    private Window m_waiting;

    /** The cursor that window had set before, or null when it had none. */
    private Cursor m_savedCursor;

    /**
     * @param delay milliseconds an event may take before the wait cursor shows
     */
    public WaitCursorEventQueue(int delay)
    {
        m_delay = delay;
        Thread timer = new Thread("WaitCursorTimer")
        {
            @Override
            public void run()
            {
                waitForSlowEvents();
            }
        };
        timer.setDaemon(true);
        timer.start();
    }

    @Override
    protected void dispatchEvent(AWTEvent event)
    {
        startDispatch(event.getSource());
        try
        {
            super.dispatchEvent(event);
        }
        finally
        {
            endDispatch();
        }
    }

    private synchronized void startDispatch(Object source)
    {
        // An event dispatched from inside another one (a modal dialog's loop) takes its place.
        restoreCursor();
        m_pending = null;
        if (source instanceof Component)
        {
            m_pending = (source instanceof Window) ? (Window) source
                    : SwingUtilities.getWindowAncestor((Component) source);
            m_started = System.currentTimeMillis();
            notifyAll();
        }
    }

    private synchronized void endDispatch()
    {
        m_pending = null;
        restoreCursor();
    }

    private void restoreCursor()
    {
        if (m_waiting != null)
        {
            m_waiting.setCursor(m_savedCursor);
            m_waiting = null;
            m_savedCursor = null;
        }
    }

    private synchronized void waitForSlowEvents()
    {
        while (true)
        {
            try
            {
                if (m_pending == null)
                {
                    wait();
                }
                else
                {
                    long left = m_started + m_delay - System.currentTimeMillis();
                    if (left > 0)
                    {
                        wait(left);
                    }
                    else
                    {
                        m_waiting = m_pending;
                        m_pending = null;
                        m_savedCursor = m_waiting.isCursorSet() ? m_waiting.getCursor() : null;
                        m_waiting.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    }
                }
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
