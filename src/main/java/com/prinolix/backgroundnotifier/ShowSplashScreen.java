/*
 * Builds an undecorated, non-resizable frame that layers logo, slogan and powered-by panels over a
 * background image, keeps it on top for a number of seconds, then hides and disposes it. All of
 * this happens inside the constructor, because it ends by calling showTheSplash, which sleeps on
 * the calling thread. Constructing the object therefore blocks for the display time, which is 5
 * seconds by default.
 */
package com.prinolix.backgroundnotifier;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.brand.BrandImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Shows a splash screen for a number of seconds, then hides and disposes it.
 * 
 * 
 */

public class ShowSplashScreen extends JFrame {
    boolean m_running;

    private Image Splash;

    boolean errored = false;

    boolean bComplete = false;

    /**
     * showTheSplash reads this from inside the constructor, so a value passed to setDisplayTime
     * after construction does not affect that showing.
     */
    int m_nSecondsToShow = 5;

    private static final String SPLASH_BACKGROUND = "splash/splash_background.png";

    /**
     * Slogan colour given as RGB components.
     */
    private static final Color textColor = new Color(0, 69, 132);

    public void setDisplayTime(int nTime) {
        m_nSecondsToShow = nTime;
    }

    /**
     * The constructor
     */
    public ShowSplashScreen() {
        // empty title
        super("");

        setResizable(false);
        setUndecorated(true);

        // Used to layer the background panel and the live content panel
        JPanel overlayLayoutPanel = createOverlayLayoutPanel();

        // Contains the logo panel, the slogan panel and the powered by panel
        JPanel boxLayoutPanel = createBoxLayoutPanel();
        // Vertical spacing in pixels: 13 above the logo, 125 between the logo and the slogan, and
        // 14 below the slogan. The glue takes the remaining height, which pushes the powered-by
        // panel to the bottom.
        boxLayoutPanel.add(Box.createVerticalStrut(13));
        boxLayoutPanel.add(createBrandableLogoPanel());
        boxLayoutPanel.add(Box.createVerticalStrut(125));
        boxLayoutPanel.add(createBrandedTextPanel());
        boxLayoutPanel.add(Box.createVerticalStrut(14));
        boxLayoutPanel.add(Box.createVerticalGlue());
        boxLayoutPanel.add(createPoweredByPanel());

        // OverlayLayout paints the first-added child on top, so the transparent box panel is drawn
        // over the background label added after it.
        overlayLayoutPanel.add(boxLayoutPanel);
        overlayLayoutPanel.add(createBackgroundLabel());

        getContentPane().add(overlayLayoutPanel);

        setLocationRelativeTo(null);
        // pack sets the final size from the children's preferred sizes, replacing the size
        // createBackgroundLabel set.
        pack();
        showTheSplash();
    }

    private void showTheSplash() {
        setVisible(true);
        // Keeps the splash above other windows for the whole wait.
        setAlwaysOnTop(true);
        toFront();
        // wait for x seconds
        try {
            // Waits m_nSecondsToShow × 1000 ms, which is 5 × 1000 = 5000 ms by default. An
            // interrupt ends the wait early, and the splash is still hidden and disposed.
            Thread.sleep(m_nSecondsToShow * 1000);
        }
        catch (InterruptedException e) {
        }

        // hide the splash
        this.setVisible(false);
        // Releases the frame's native window resources once it is hidden.
        dispose();
    }

    private JLabel createBackgroundLabel() {
        ImageIcon splashBackGround = UIContext.getInstance().getIcon(SPLASH_BACKGROUND);
        // clear the image description
        splashBackGround.setDescription(null);
        JLabel backgroundLabel = new JLabel(splashBackGround);
        backgroundLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        backgroundLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Sizes the frame to the background image's pixel dimensions, so the overlay covers the
        // whole picture.
        int nWidth = splashBackGround.getImage().getWidth(this);
        int nHeight = splashBackGround.getImage().getHeight(this);

        this.setSize(nWidth, nHeight);

        return backgroundLabel;
    }

    private JPanel createBoxLayoutPanel() {
        JPanel boxLayoutPanel = new JPanel();
        boxLayoutPanel.setLayout(new BoxLayout(boxLayoutPanel, BoxLayout.Y_AXIS));
        // Non-opaque so the background image underneath shows through; the child panels are made
        // non-opaque for the same reason.
        boxLayoutPanel.setOpaque(false);
        // TOP and LEFT alignment on both overlay children pins them to the same top-left corner.
        // With different alignments, one layer would be offset from the other.
        boxLayoutPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        boxLayoutPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return boxLayoutPanel;
    }

    private JPanel createBrandableLogoPanel() {
        ImageIcon splashBranding = Brand.getInstance().getBrandImage(BrandImage.SPLASH_LOGO);
        JPanel brandableLogoPanel = new JPanel();
        brandableLogoPanel.setOpaque(false);
        brandableLogoPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        brandableLogoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JLabel brandableLogoLabel = new JLabel(splashBranding);
        brandableLogoPanel.add(brandableLogoLabel);
        return brandableLogoPanel;
    }

    private JPanel createBrandedTextPanel() {
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        textPanel.setOpaque(false);

        JLabel text1 = new JLabel(UIContext.getInstance().getLabel("splash.slogan"));
        text1.setOpaque(false);
        // Derives a 24-point font from the label's default font, keeping its family and style.
        text1.setFont(text1.getFont().deriveFont(24.0f));
        text1.setForeground(textColor);
        textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The slogan is shown only when unbranded; a branded build gets an empty panel that still
        // sits in its row.
        if (!Brand.getInstance().isBranded()) {
            textPanel.add(text1);
        }

        return textPanel;
    }

    private JPanel createOverlayLayoutPanel() {
        JPanel overlayLayoutPanel = new JPanel();
        OverlayLayout overlay = new OverlayLayout(overlayLayoutPanel);
        overlayLayoutPanel.setLayout(overlay);
        overlayLayoutPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        overlayLayoutPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return overlayLayoutPanel;
    }

    private JPanel createPoweredByPanel() {
        ImageIcon splashPoweredBy = Brand.getInstance().getBrandImage(BrandImage.SPLASH_POWEREDBY);
        JPanel poweredByPanel = new JPanel();
        poweredByPanel.setOpaque(false);
        poweredByPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        poweredByPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Without a powered-by image, a filler from Brand is added instead, so the bottom row is
        // never empty.
        if (splashPoweredBy != null) {
            JLabel poweredBy = new JLabel(splashPoweredBy);
            poweredByPanel.add(poweredBy);
        } else {
            poweredByPanel.add(Brand.getInstance().getFiller(BrandImage.SPLASH_POWEREDBY));
        }
        return poweredByPanel;
    }

}
