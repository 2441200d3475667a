package com.prinolix.agent.ui;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A multi-line label whose text wraps at word boundaries and can be selected and copied: a
 * read-only text area drawn like a JLabel.
 */
public class SelectableJLabelTextArea extends JTextArea
{
    public SelectableJLabelTextArea(String text)
    {
        super(text);
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder());
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
        setCaretPosition(0);
    }
}
