package com.prinolix.agent.ui;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A one-line label whose text can be selected and copied: a read-only text field drawn like a
 * JLabel.
 */
public class SelectableJLabel extends JTextField
{
    public SelectableJLabel(String text)
    {
        super(text);
        setEditable(false);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder());
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
        setCaretPosition(0);
    }
}
