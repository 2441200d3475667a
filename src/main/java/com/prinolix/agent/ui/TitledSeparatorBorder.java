/*
 * Draws a titled border as a single horizontal etched line rather than a box, with title placement
 * left to TitledBorder. Every constructor hands TitledBorder the same shared SeparatorBorder,
 * which narrows whatever area it is given to a two-pixel strip. The border also acts as its own
 * Accessible: the context is built on first request, and its name comes from accessibleName, then
 * the title, then fixed text.
 */
package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * guarantees titled border lines horizontal and etched
 */
public class TitledSeparatorBorder extends TitledBorder implements Accessible
{
    /**
     * One instance serves every border; paintBorder uses only its arguments and constants, so
     * sharing it carries no per-border state.
     */
    private static final SeparatorBorder m_separator;
    /**
     * Stays null until the first getAccessibleContext call, then the same context is returned each
     * time.
     */
    protected AccessibleContext accessibleContext = null;
    /**
     * When non-null, this takes priority over the title as the accessible name.
     */
    protected String accessibleName = null;
    
    public AccessibleContext getAccessibleContext()
    {
	    if (accessibleContext == null)
	    {
	        accessibleContext = new AccessibleTitledSeperatorBorder();
	    }
	    return accessibleContext;
    }
    
    /**
     * Runs at class load, before any constructor, so m_separator is never null when passed to
     * super.
     */
    static
    {
        m_separator = new SeparatorBorder();
    }
    
    public TitledSeparatorBorder()
    {
        super(m_separator);
    }
    
    public TitledSeparatorBorder(String title)
    {
        super(m_separator, title);
    }
    
    public TitledSeparatorBorder(String title, int titleJustification, int titlePosition)
    {
        super(m_separator, title, titleJustification, titlePosition);
    }
    
    public TitledSeparatorBorder(String title, int titleJustification, int titlePosition, Font titleFont)
    {
        super(m_separator, title, titleJustification, titlePosition, titleFont);
    }
    
    public TitledSeparatorBorder(String title, int titleJustification, int titlePosition, Font titleFont, 
    			Color titleColor)
    {
        super(m_separator, title, titleJustification, titlePosition, titleFont, titleColor);
    }
    
    private static class SeparatorBorder extends EtchedBorder
    {
        public static final int	lineInset	= 10;
        public static final int lineHeight  = 2;
        
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            // Given x=0, width=200 and any height, the etched rectangle is painted at x=10, 180
            // wide and 2 high, which reads as a line with a 10-pixel margin on each side.
            x += lineInset;
            width -= lineInset * 2;
            height = lineHeight;
            
            super.paintBorder(c, g, x, y, width, height);
        }
    }
    
    /*
	 * Accessible context exposing the border's title as its accessible name.
	 */
	protected class AccessibleTitledSeperatorBorder extends AccessibleContext
	{
		@Override
		public String getAccessibleName()
		{	
			// The name is chosen in order: explicit accessibleName, then the border's title, then
			// the fixed "Title is blank" text.
			if(accessibleName != null)
			{
				return accessibleName;
			}
			else if(TitledSeparatorBorder.this.getTitle() == null)
			{
				return "Title is blank";
			}
			return TitledSeparatorBorder.this.getTitle();
		}
		
		@Override
		public AccessibleRole getAccessibleRole()
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
		
		@Override
		public AccessibleStateSet getAccessibleStateSet()
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
		
		@Override
		public int getAccessibleIndexInParent()
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
		
		@Override
		public int getAccessibleChildrenCount()
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
		
		@Override
		public Accessible getAccessibleChild(int i)
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
		
		@Override
		public Locale getLocale() throws IllegalComponentStateException
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}

}
