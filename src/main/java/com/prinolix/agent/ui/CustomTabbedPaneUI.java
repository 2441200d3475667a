/*
 * Draws tabs sized from their icons, with titles split into at most two lines at the first "<br>".
 * layoutLabel places the icon and text using the longest line, then paintText draws each line
 * centred below the previous one. paintTabBorder and paintTabBackground share a shape bevelled at
 * the bottom-left corner, so the fill and the outline match.
 */
package com.prinolix.agent.ui;

import com.prinolix.util.UiUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Each tabbed pane gets its own instance, and deselectedColor is recomputed from the current
 * Panel.background on each install.
 */
class CustomTabbedPaneUI extends BasicTabbedPaneUI {
	/**
	 * A darker shade of Panel.background used for unselected tabs; it is null until
	 * installDefaults runs, and paintTabBackground then falls back to the tab's own background.
	 */
	private Color deselectedColor;
	private static final String breakString = "<br>";

	public static ComponentUI createUI(JComponent c) {
		return new CustomTabbedPaneUI();
	}

	protected void installDefaults() {
		super.installDefaults();
		deselectedColor = UiUtils.darker(UIManager.getColor("Panel.background"));
	}

    protected void uninstallDefaults() {
    	super.uninstallDefaults();
    }

	/**
	 * Splits only at the first break, so "A<br>B<br>C" gives "A" and "B<br>C"; a title with no
	 * break comes back as a one-element array.
	 */
	private String[] breakupLines(String title) {
		int lineBreak = title.indexOf(breakString);

		if (lineBreak == -1)
			return new String[] {
			    title
			};

		String firstLine = title.substring(0, lineBreak);
		String secondLine = title.substring(lineBreak + breakString.length());
		return new String[] {
		    firstLine, secondLine
		};
	}

	/**
	 * The size depends only on the tab's icon, so every tab needs one; a 32-pixel icon gives 32 *
	 * 9 / 4 = 72.
	 */
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		Icon icon = getIconForTab(tabIndex);
		int width = icon.getIconWidth();

		return (width * 9) / 4;
	}

	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		Icon icon = getIconForTab(tabIndex);
		int height = icon.getIconHeight();

		return (height * 9) / 4;
	}

	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		iconRect.y = 0;
		iconRect.x = 0;
		textRect.y = 0;
		textRect.x = 0;

		String[] lines = breakupLines(title);
		String longest = "";

		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() > longest.length())
				longest = lines[i];
		}

		// The text sits centred below the icon with a 4-pixel gap. The longest line is chosen by
		// character count, with ties keeping the first, and it sizes the text rectangle that
		// paintText uses.
		SwingUtilities.layoutCompoundLabel(tabPane, metrics, longest, icon, SwingUtilities.CENTER, SwingUtilities.CENTER, SwingUtilities.BOTTOM, SwingUtilities.CENTER, tabRect, iconRect, textRect, 4);
	}

	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
		int initialX = textRect.x;
		int initialWidth = textRect.width;
		String[] lines = breakupLines(title);

		for (int i = 0; i < lines.length; i++) {
			int lineWidth = metrics.stringWidth(lines[i]);
			int padding = 0;

			// Centres each line by its pixel width: with a 60-pixel rectangle and a 40-pixel line,
			// the padding is 10, so x shifts by 10 and the width drops to 50. textRect is changed
			// in place, and y moves down by one rectangle height for each line.
			if (lineWidth < initialWidth)
				padding = (initialWidth - lineWidth) / 2;

			textRect.x = initialX + padding;
			textRect.width = initialWidth - padding;
			super.paintText(g, tabPlacement, font, metrics, tabIndex, lines[i], textRect, isSelected);
			textRect.y += textRect.height;
		}
	}

	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		int tabCount = tabPane.getTabCount();
		int currentRun = getRunForTab(tabCount, tabIndex);
		int firstIndex = tabRuns[currentRun];
		int bottom = h - 1;
		int right = w - 1;
		int left = 0;

		g.translate(x, y);
		g.setColor(isSelected ? lightHighlight : highlight);
		g.drawLine(left + 1, bottom - 6, left + 6, bottom - 1);

		// The first tab of a run has its top highlight on row 0; other tabs draw it on row 1 and
		// put a shadow line on row 0.
		if (tabIndex != firstIndex)
			g.drawLine(left + 1, 1, right, 1);
		else
			g.drawLine(left, 0, right, 0);

		g.drawLine(left + 1, 0, left + 1, bottom - 6);
		g.drawLine(left + 6, bottom - 1, right, bottom - 1);
		g.setColor(shadow);
		g.drawLine(left + 1, bottom - 5, left + 6, bottom);

		if (tabIndex != firstIndex)
			g.drawLine(left, 0, right, 0);

		g.drawLine(left, 0, left, bottom - 6);
		g.drawLine(left + 6, bottom, right, bottom);
		g.translate(-x, -y);
	}

	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Color bgColor = (isSelected || deselectedColor == null) ? tabPane.getBackgroundAt(tabIndex) : deselectedColor;
		g.setColor(bgColor);
		// Together the two rectangles leave the bottom-left corner unfilled. The first stops 4
		// pixels above the bottom edge; the second starts 5 pixels in and covers the next 3 rows,
		// following the bevelled border.
		g.fillRect(x + 2, y, w - 2, h - 4);
		g.fillRect(x + 5, y + (h - 1) - 3, w - 5, 3);
	}
}
