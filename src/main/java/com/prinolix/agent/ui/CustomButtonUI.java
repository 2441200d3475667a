/*
 * Paints buttons with bitmap backgrounds chosen from the button model's state. createUI gives
 * every button one shared delegate, and installDefaults loads the eight static images and
 * configures the button. paint then draws the background before the standard text and icon. The
 * images must be loaded before getPreferredSize or painting, since both read the static fields
 * directly.
 */
package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class CustomButtonUI extends BasicButtonUI {
	private static final CustomButtonUI customButtonUI = new CustomButtonUI();;
	private static Image imgLeftNormal;
	private static Image imgRightNormal;
	private static Image imgLeftOver;
	private static Image imgRightOver;
	private static Image imgLeftPressed;
	private static Image imgRightPressed;
	private static Image imgLeftDisabled;
	private static Image imgRightDisabled;
	/**
	 * Belongs to the shared delegate, so the first install loads the images and any uninstall
	 * makes the next install reload them.
	 */
	private boolean bInitialized = false;

	public static ComponentUI createUI(JComponent b) {
		return customButtonUI;
	}

	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);

		if (!bInitialized) {
			imgLeftNormal = UIContext.getInstance().getIcon("buttons/button_left_normal.png").getImage();
			imgRightNormal = UIContext.getInstance().getIcon("buttons/button_right_normal.png").getImage();
			imgLeftOver = UIContext.getInstance().getIcon("buttons/button_left_over.png").getImage();
			imgRightOver = UIContext.getInstance().getIcon("buttons/button_right_over.png").getImage();
			imgLeftPressed = UIContext.getInstance().getIcon("buttons/button_left_pressed.png").getImage();
			imgRightPressed = UIContext.getInstance().getIcon("buttons/button_right_pressed.png").getImage();
			imgLeftDisabled = UIContext.getInstance().getIcon("buttons/button_left_disabled.png").getImage();
			imgRightDisabled = UIContext.getInstance().getIcon("buttons/button_right_disabled.png").getImage();
			bInitialized = true;
		}

		b.setBorderPainted(false);
		b.setRolloverEnabled(true);
		b.setOpaque(false);

		// The key is written into the global UIManager defaults just before installColorsAndFont
		// reads it, which gives the button a black foreground.
		UIManager.put("CustomButton.foreground", Color.BLACK);
		LookAndFeel.installColorsAndFont(b, "Button.background", "CustomButton.foreground", "Button.font");
	}

	protected void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
		bInitialized = false;
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		// The width comes from the basic text and icon layout, but the height is fixed to the
		// normal left image's height.
		d.height = imgLeftNormal.getHeight(c);

		return d;
	}

	public void paint(Graphics g, JComponent c) {
		paintButtonBackground(g, c);
		super.paint(g, c);
	}

	static void paintButtonBackground(Graphics g, final JComponent c) {
		AbstractButton b = (AbstractButton)c;
		final ButtonModel model = b.getModel();

		// paint runs repeatedly, so a client-property flag attaches the focus listener once per
		// button; setting rollover on focus gain makes keyboard focus show the over images.
		if (b.getClientProperty("CustomButtonUI.focusListener") == null) {
		b.putClientProperty("CustomButtonUI.focusListener", Boolean.TRUE);
		b.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				model.setRollover(false);
			}

			public void focusGained(FocusEvent e) {
				model.setRollover(true);
			}
		});
		}

		Image imgLeft = imgLeftNormal;
		Image imgRight = imgRightNormal;

		// The order of precedence is pressed or selected, then disabled, then rollover, else
		// normal, so a selected button that is disabled still shows the pressed images.
		if ((model.isArmed() && model.isPressed()) || model.isSelected()) {
			imgLeft = imgLeftPressed;
			imgRight = imgRightPressed;
		}

		else if (!model.isEnabled()) {
			imgLeft = imgLeftDisabled;
			imgRight = imgRightDisabled;
		}

		else if (model.isRollover()) {
			imgLeft = imgLeftOver;
			imgRight = imgRightOver;
		}

		Dimension d = c.getSize();
		int x = 0;
		int y = 0;
		int w = d.width;
		int h = d.height;

		g.drawImage(imgLeft, x, y, c);
		int leftWidth = imgLeft.getWidth(c);
		int rightWidth = imgRight.getWidth(c);

		// Draws the right image at every one-pixel step from the left image's width up to the
		// button width minus the right image's width; for a 100-pixel button with 10-pixel images,
		// this covers offsets 10 to 89.
		for (int dx = leftWidth;dx < w - rightWidth;dx++)
			g.drawImage(imgRight, dx, y, c);
	}
}
