package com.prinolix.util.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A StretchedImage that paints a plain colour instead of an image: a strip whose width is the
 * given portion of the parent's width (on the west side unless the orientation is changed).
 */
public class StretchedRectangle extends StretchedImage {

	private final Color color;

	public StretchedRectangle(Color _color, double _portion) {
		this.color = _color;
		setPortion(_portion);
	}

	protected void paintComponent(Graphics _g) {
		_g.setColor(color);
		_g.fillRect(0, 0, getWidth(), getHeight());
	}
}
