package com.prinolix.agent.ui.summary;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Panel for a scroll pane that keeps it as wide as the viewport, so its contents wrap instead of
 * scrolling sideways, and at least as tall as the viewport.
 */
public class ScrollablePanel extends JPanel implements Scrollable
{
	private static final int UNIT_INCREMENT = 16;

	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return UNIT_INCREMENT;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return true;
	}

	public boolean getScrollableTracksViewportHeight()
	{
		// When the viewport is taller than the contents, the panel stretches to fill it.
		if (getParent() instanceof JViewport)
		{
			return getParent().getHeight() > getPreferredSize().height;
		}
		return false;
	}
}
