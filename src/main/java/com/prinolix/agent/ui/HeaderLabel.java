/*
 * Swing label that shows a product-specific header image and paints a title over it. The title is
 * drawn in antialiased black, 100 pixels from the left and centered vertically on the image. The
 * image is chosen once, in the constructor, from the product type in UIContext.
 */
package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

class HeaderLabel
    extends JLabel
{
    private final String title;
    private final Font font;

    private static final String HEADER_SV = "headers/header_green.png";
    private static final String HEADER_PC = "headers/header_blue.png";

    private static final int X_OFFSET = 100;

    public HeaderLabel(final String title, final Font font) {
        // Detect product type and set header for SV or PC
        if (UIContext.getInstance().getProductType() == 1) {
            this.setIcon(UIContext.getInstance().getIcon(HEADER_SV));
        }
        else {
            this.setIcon(UIContext.getInstance().getIcon(HEADER_PC));
        }

        this.title = title;
        this.font = font;
    }

    public HeaderLabel(final String title) {
        this(title, new Font("Bitstream Cyberbit", Font.BOLD, 14));
    }

    /**
     * Reports the icon's height instead of the component's own height, so it depends on the
     * constructor having found a non-null icon.
     */
    public int getHeight() {
        return this.getIcon().getIconHeight();
    }

    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);

        final Font oldFont = g.getFont();
        try {
            if (font != null) {
                g.setFont(font);
            }
            else {
                // With a null font, the current font is made bold and 4 points larger, so 12 pt
                // becomes bold 16 pt.
                g.setFont(oldFont.deriveFont(Font.BOLD, oldFont.getSize2D() + 4.0f));
            }

            // Center the text vertically within the header image
            final int iconHeight = this.getIcon().getIconHeight();

            final int stringHeight = g.getFontMetrics().getAscent();
            // The baseline sits half the icon height plus half the ascent down: a 40-pixel icon
            // and a 12-pixel ascent give 20 + 6 = 26, which puts the capitals roughly in the
            // middle of the image.
            final int yOffset = (iconHeight / 2) + (stringHeight / 2);

            // The Graphics2D class is needed to get the antialiasing to work.
            final Graphics2D g2 = (Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            g.setColor(Color.BLACK);
            g.drawString(title, X_OFFSET, yOffset);
        }
        finally {
            g.setFont(oldFont);
        }
    }
}
