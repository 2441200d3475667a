package com.prinolix.util.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * A JLabel whose text keeps its line feeds and wraps at the label's width. The text is shown as
 * HTML, so it is escaped and each line feed becomes a line break; text that already starts with
 * &lt;html&gt; is taken as it is. Unless a preferred size is set, the preferred width is that of
 * the text wrapped at WRAP_WIDTH pixels.
 */
public class LineWrapLabel extends JLabel {

	private static final int WRAP_WIDTH = 400;

	public LineWrapLabel() {
		super();
	}

	public LineWrapLabel(String text) {
		super(text);
	}

	/**
	 * @param fontStyle a Font style, e.g. Font.BOLD
	 */
	public LineWrapLabel(String text, int fontStyle) {
		super(text);
		setFont(getFont().deriveFont(fontStyle));
	}

	public LineWrapLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public void setText(String text) {
		if (text != null && text.length() > 0 && !BasicHTML.isHTMLString(text)) {
			text = "<html>" + text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
					.replaceAll("\r?\n", "<br>") + "</html>";
		}
		super.setText(text);
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		Rectangle text = getTextRectangle(WRAP_WIDTH);
		if (text == null) {
			return super.getPreferredSize();
		}
		Insets insets = getInsets();
		int iconWidth = 0;
		int iconHeight = 0;
		if (getIcon() != null) {
			iconWidth = getIcon().getIconWidth() + getIconTextGap();
			iconHeight = getIcon().getIconHeight();
		}
		return new Dimension(insets.left + insets.right + iconWidth + text.width,
				insets.top + insets.bottom + Math.max(iconHeight, text.height));
	}

	/**
	 * @return the bounds of the i-th character, as the accessible text reports them
	 */
	public Rectangle getCharacterBounds(int i) {
		return getAccessibleContext().getAccessibleText().getCharacterBounds(i);
	}

	/**
	 * @return the area the wrapped text takes at the label's current width (its preferred width
	 *         before it is laid out), or null while the label has no text
	 */
	public Rectangle getTextRectangle() {
		return getTextRectangle(getWidth() > 0 ? getWidth() : getPreferredSize().width);
	}

	private Rectangle getTextRectangle(int labelWidth) {
		View view = (View) getClientProperty(BasicHTML.propertyKey);
		if (view == null || getText() == null || getText().length() == 0) {
			return null;
		}
		Insets insets = getInsets();
		int iconWidth = (getIcon() == null) ? 0 : getIcon().getIconWidth() + getIconTextGap();
		int width = Math.min((int) Math.ceil(view.getPreferredSpan(View.X_AXIS)),
				Math.max(1, labelWidth - insets.left - insets.right - iconWidth));
		view.setSize(width, 0);
		return new Rectangle(insets.left + iconWidth, insets.top, width,
				(int) Math.ceil(view.getPreferredSpan(View.Y_AXIS)));
	}
}
