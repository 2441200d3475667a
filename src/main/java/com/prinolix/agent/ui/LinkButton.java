/*
 * Button styled as a hyperlink: its text is underlined through HTML, coloured blue and
 * left-aligned, with no border. Inner listeners switch to the hand cursor on hover and show a
 * dashed border while the button has focus. updateUI keeps the basic, non-opaque delegate so no
 * button background is painted.
 */
package com.prinolix.agent.ui;

import com.prinolix.util.UiUtils;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicButtonUI;

public class LinkButton
    extends JButton
{
    public LinkButton(final String text)
    {
        super("<html><u>" + text + "</u></html>");
        // The accessible name comes from UiUtils.extractTextFromHTML applied to the HTML-wrapped
        // text, so it can only be set after the super call has stored that text.
        getAccessibleContext().setAccessibleName(UiUtils.extractTextFromHTML(getText()));
        this.updateUI();
        setBorder(BorderFactory.createEmptyBorder());
        setHorizontalAlignment(SwingConstants.LEFT);
        setForeground(Color.blue);
        setFocusPainted(false);
        addMouseListener(new CursorTracker(this));
        addFocusListener(new FocusTracker(this));
    }

    private class CursorTracker
        extends MouseAdapter
    {
        private JComponent m_button;

        public CursorTracker(JComponent button)
        {
            m_button = button;
        }

        public void mouseEntered(MouseEvent e)
        {
            m_button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        public void mouseExited(MouseEvent e)
        {
            m_button.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Protected, so subclasses can attach the same focus-border behaviour to other components.
     */
    protected class FocusTracker
        extends FocusAdapter
    {
        protected JComponent target;

        public FocusTracker(JComponent target)
        {
            this.target = target;
        }

        public void focusGained(FocusEvent e)
        {
            // Show the focusable border.
            target.setBorder(new CustomDashedBorder());

            target.requestFocusInWindow();
        }

        public void focusLost(FocusEvent e)
        {
            target.setBorder(BorderFactory.createEmptyBorder());
            // Losing focus drops the dashed border and restores the blue link colour.
            target.setForeground(Color.blue);
        }
    }

    public void updateUI()
    {
        super.updateUI();
        setUI((BasicButtonUI)BasicButtonUI.createUI(this));
        setOpaque(false);
    }
}
