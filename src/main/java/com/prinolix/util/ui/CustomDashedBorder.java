package com.prinolix.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
* Used to draw a custom dotted border along the edges of a component.
*/
public class CustomDashedBorder implements Border {

    private Insets insets = new Insets(0,0,0,0);
    /**
     * One pixel drawn and one skipped. The loops step by length+space, which is 2, so every other
     * pixel is painted. With length 1, i+length-1 equals i, so each drawLine is a single pixel.
     */
    private final int length = 1;
    private final int space = 1;

    /**
     * Creates a dashed border with 0 insets
     */
    public CustomDashedBorder() {
    }

    /**
     * Creates a dashed border with the specified insets
     * @param insets
     */
    public CustomDashedBorder (Insets insets) {
        this.insets = insets;
    }

    /**
     * Returns false
     * @return false
     */
    public boolean isBorderOpaque() {
        // The skipped pixels are not painted, so the border is reported as non-opaque.
        return false;
    }

    /**
     * Paint the border of the component
     * @param c
     * @param g
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(UIManager.getColor("Button.focusBorder"));
        // horizontal
        for(int i=0; i<width; i+=(length+space)) {
            g.drawLine(x+i, y, x+i+length-1, y);
            g.drawLine(x+i, y+height-1, x+i+length-1, y+height-1);
        }

        // vertical
        for(int i=0; i<height; i+=(length+space)) {
            g.drawLine(x, y+i, x, y+i+length-1);
            g.drawLine(x+width-1, y+i, x+width-1, y+i+length-1);
        }
    }

    /**
     * Gets the border insets of the component
     * @param c
     * @return Insets
     */
    public Insets getBorderInsets(Component c) {
        // Returns the stored Insets instance itself, so changes made by a caller affect this
        // border.
        return insets;
    }
}
