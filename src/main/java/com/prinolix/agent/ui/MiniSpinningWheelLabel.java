package com.prinolix.agent.ui;

/**
 * Small spinner that cycles through 12 frames named from the ICON_BASE prefix.
 */
public final class MiniSpinningWheelLabel
    extends AnimatedLabel
{
    // Spinning Wheel component.  This is a JLabel that displays
    // an array of images as an animated wheel.
    private static final String ICON_BASE = "progress/18pixel_anmtn";
    private static final int ICON_COUNT = 12;

    public MiniSpinningWheelLabel()
    {
        super(ICON_BASE, ICON_COUNT);
    }

    public MiniSpinningWheelLabel(String text)
    {
        super(ICON_BASE, ICON_COUNT);
        // Focusable so the status text can receive keyboard focus.
        setFocusable(true);
        setText(text);
    }
}
