/*
 * Draws a one-pixel outline in a given colour with quarter-circle corners of radius m_curve. It
 * reserves m_curve pixels of inset on every side.
 */
package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class RoundedCornerBorder  implements Border
{
	public RoundedCornerBorder(int borderCurve, Color borderColor)
	{
		m_curve = borderCurve;
		m_color = borderColor;
	}
	
    public Insets getBorderInsets(Component c)
    { 
        return new Insets(m_curve, m_curve, m_curve, m_curve);
    }

	public boolean isBorderOpaque()
	{
		return false;
	}
	
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    { 
    	int c1 = m_curve;
    	int c2 = m_curve*2;
    	
        // Makes x+w the last pixel inside the component, so a 100-wide component has its right
        // edge at x+99.
        w--; h--;
		
		g.setColor(m_color);
		g.drawLine(x+c1, y, (x+w)-c1, y);
		g.drawLine(x+c1, y+h, (x+w)-c1, y+h);
		g.drawLine(x, (y+h)-c1, x, y+c1);
		g.drawLine(x+w, y+c1, x+w, (y+h)-c1);

		
    	// Each arc fills a 2*curve square in its corner and sweeps 90 degrees clockwise. It meets
    	// the straight edges, which stop curve pixels short of each corner.
    	g.drawArc(x, y, c2, c2, 180, -90);
    	g.drawArc((x+w)-c2, y, c2, c2, 90, -90);
    	g.drawArc(x, (y+h)-c2, c2, c2, -90, -90);
    	g.drawArc((x+w)-c2, (y+h)-c2, c2, c2, 0, -90);
    }
    
	protected int m_curve;
	protected Color m_color;

}
