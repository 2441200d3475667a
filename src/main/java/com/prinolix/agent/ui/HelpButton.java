/*
 * Help button drawn only as its icons and its label from UIContext. While it has keyboard focus,
 * the normal image is swapped for the rollover image. The constructor registers the button against
 * a help id; if that setup fails, a click instead shows an error dialog saying help is
 * unavailable.
 */
package com.prinolix.agent.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicButtonUI;

public class HelpButton
    extends JButton
{
    private static final String HELP = "help";

    public HelpButton(final String helpId) {
        this.updateUI();
        setText(UIContext.getInstance().getLabel(HELP));
        setIcon(UIContext.getInstance().getIcon("buttons/help_normal.png"));
        setPressedIcon(UIContext.getInstance().getIcon("buttons/help_pressed.png"));
        setRolloverIcon(UIContext.getInstance().getIcon("buttons/help_over.png"));

        // Any Throwable here, not only exceptions, leads to the fallback below, and the focus
        // listener may already be attached when mapToHelpId fails.
        try {
            addFocusListener(new FocusListener() {
                public void focusLost(FocusEvent e) {
                    setIcon(UIContext.getInstance().getIcon("buttons/help_normal.png"));
                }

                public void focusGained(FocusEvent e) {
                    setIcon(UIContext.getInstance().getIcon("buttons/help_over.png"));
                }
            });
            UIContext.getInstance().mapToHelpId(this, helpId);
        }
        catch (Throwable t) {
            // No help is Available
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JOptionPane.showMessageDialog(null,
                                                  UIContext.getInstance().getMessage("help.unavailable"),
                                                  UIContext.getInstance().getMessage("help.unavailable.title"),
                                                  JOptionPane.ERROR_MESSAGE);
                }
            });
        }
    }

    /**
     * Replaces the look-and-feel delegate with BasicButtonUI and turns off the border and opacity.
     * Swing calls this again on look-and-feel changes, so the plain look survives them.
     */
    public void updateUI()
    {
        super.updateUI();
        setUI((BasicButtonUI)BasicButtonUI.createUI(this));
        setBorderPainted(false);
        setOpaque(false);
    }
}
