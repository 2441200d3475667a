package com.prinolix.util;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.UIStyle;
import com.prinolix.util.ui.LineWrapLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * {@link JComponent} utility class collecting often used UI code.
 * 
 */
public final class UiUtils {
	
	/*
	 * Disallow instantiation by keeping the constructor private.
	 */
	private UiUtils() {
		
	}

	/**
	 * Method that creates a standard horizontal filler. This will typically be used to create a
	 * {@link Box.Filler} for space reservation in a FlowLayout, in which case only the
	 * width parameter is relevant.
	 * @param width the width of the filler.
	 * @param height the height of the filler.
	 * @return the horizontal {@link JComponent} filler.
	 */
	public static JComponent createFiller(int width, int height) {
		// Equal minimum, preferred and maximum sizes keep the filler at a fixed size.
		Dimension constraint = new Dimension(width, height);
		return new Box.Filler(constraint, constraint, constraint);
	}

	/**
	 * Creates a standard {@link JMenu} with the specified text and mnemonic
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JMenu}
	 * @return the new {@link JMenu}.
	 */
	public static final JMenu createJMenu(String resourceName) {
		JMenu menu = new JMenu();
		UIContext.getInstance().setupMenuFromBundle(menu, resourceName);
		return menu;
	}

	/**
	 * Creates a {@link JMenuItem} geared for our menubar.
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JMenuItem}
	 * @return the new {@link JMenuItem}.
	 */
	public static JMenuItem createJMenuItem(String resourceName) {

		JMenuItem menuItem = new JMenuItem();
		UIContext.getInstance().setupMenuFromBundle(menuItem, resourceName);
		return menuItem;
	}

	/**
	 * Creates a {@link JMenuItem} from an entry of the given bundle.
	 * @param bundle the {@link ResourceBundle} holding the entry
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JMenuItem}
	 * @return the new {@link JMenuItem}.
	 */
	public static JMenuItem createJMenuItemFromBundle(ResourceBundle bundle, String resourceName) {

		JMenuItem menuItem = new JMenuItem();
		UIContext.getInstance().setupMenuFromBundle(bundle, menuItem, resourceName);
		return menuItem;
	}

	/**
	 * Creates a {@link JButton} geared for our dialogs.
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JButton}
	 * @return the new {@link JButton}.
	 */
	public static JButton createJButton(String resourceName) {

		JButton button = new JButton();
		UIContext.getInstance().setupButtonFromBundle(button, resourceName);
		return button;
	}

	/**
	 * Creates a {@link JCheckBox} geared for our dialogs.
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JCheckBox}
	 * @return the new {@link JCheckBox}.
	 */
	public static JCheckBox createJCheckBoxButton(String resourceName) {

		JCheckBox button = new JCheckBox();
		UIContext.getInstance().setupButtonFromBundle(button, resourceName);
		return button;
	}

	/**
	 * Creates a {@link JRadioButton} geared for our dialogs.
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JRadioButton}
	 * @return the new {@link JRadioButton}.
	 */
	public static JRadioButton createJRadioButton(String resourceName) {
		JRadioButton button = new JRadioButton();
		UIContext.getInstance().setupButtonFromBundle(button, resourceName);
		return button;
	}

	/**
	 * Creates a {@link JLabel} geared for our dialogs.
	 * @param resourceName a {@link String} bundle key that describes the {@link JLabel}
	 * @return the new {@link JLabel}.
	 */
	public static JLabel createJLabel(String resourceName) {

		JLabel label = new JLabel();

		// Text lookup order is key.text, then the bare key. If neither exists, an icon entry must
		// stand in, or the label is rejected.
		String text = UIContext.getInstance().getOptionalLabel(resourceName + ".text");
		if (text != null) {
			label.setText(text);
		} else {
			text = UIContext.getInstance().getOptionalLabel(resourceName);
			if (text != null) {
				label.setText(text);
			} else {
				text = UIContext.getInstance().getOptionalLabel(resourceName + ".icon");
				// we need to have something so test against the icon resource
				if (null == text) {
					throw new IllegalArgumentException("label resource not found for " + resourceName);
				}
			}
		}

		// The icon is applied whenever it exists, even alongside text.
		text = UIContext.getInstance().getOptionalLabel(resourceName + ".icon");
		if (text != null) {
			label.setIcon(UIContext.getInstance().getIcon(text));
		}

		// Mnemonics are skipped on Mac.
		if (!UIStyle.isMac()) {
			text = UIContext.getInstance().getOptionalLabel(resourceName + ".mnemonic");
			if (text != null) {
				// The mnemonic entry must be exactly one character. Empty or longer values throw.
				if (text.length() <= 0 || text.length() > 1) {
					throw new IllegalArgumentException("mnemonic label string too long for " + resourceName + ": \""
							+ text + "\"");
				}
				label.setDisplayedMnemonic(text.charAt(0));
			}
		}
		return label;
	}

	/**
	 * Used to create a label that contains a message. The method is used as a shortcut to the {@link UIContext} when
	 * we actually want that.
	 * @param messageName the {@link String} key with which the bundle will retrieve the Locale specific
	 * message to be displayed.
	 * @return newly created JLabel supporting line feeds
	 */
	public static LineWrapLabel createMessageLabel(String messageName) {
		return new LineWrapLabel(UIContext.getInstance().getMessage(messageName));
	}

	/**
	 * Same as {@link #createMessageLabel(String)} but they can pass in the font style for this label. This is useful
	 * when a message needs to be displayed to very clearly stand out from the rest of the message in a dialog box.
	 * @param messageName the {@link String} key with which the bundle will retrieve the Locale specific
	 * message to be displayed.
	 * @param fontStyle the font style.
	 * @return newly created {@link JLabel} supporting line feeds
	 */
	public static LineWrapLabel createMessageLabel(String messageName, int fontStyle) {

		return new LineWrapLabel(UIContext.getInstance().getMessage(messageName), fontStyle);
	}

	/**
	 * Creates a {@link JMenuItem} geared for our popup menus.
	 * @param menu the {@link JPopupMenu} to associate with the menu item (can be <code>null</code>).
	 * @param resourceName the {@link String} representing the bundle entry for the
	 * {@link JMenuItem}
	 * @param l the {@link ActionListener} to associate with the menu item (can be <code>null</code>).
	 * @return the new {@link JMenuItem}.
	 */
	public static JMenuItem createPopupMenuItem(JPopupMenu menu, String resourceName, ActionListener l) {
		// Menu and listener are both optional and are attached only when non-null.
		JMenuItem menuItem = createJMenuItem(resourceName);

		if (menu != null) {
			menu.add(menuItem);
		}

		if (l != null) {
			menuItem.addActionListener(l);
		}

		return menuItem;
	}

	/**
	 * Method to convert a color to the formatted equivalent used in HTML, like "#FF00FF" to define red-blue.
	 * @param c {@link Color} to convert.
	 * @return the HTML-formatted color representation 
	 */
    public static String colorToHTMLColor(Color c) {
    	// Masking drops alpha, and 0x1000000 forces a seventh hex digit that substring cuts off,
    	// so leading zeros survive. Color(0, 0, 255) gives "10000ff", then "#0000ff", in
    	// lowercase.
    	return "#" + Integer.toHexString(c.getRGB() & 0xFFFFFF | 0x1000000).substring(1);
    }
	
    /**
     * Clamps i into [lower, upper].
     */
    private static int bound(int i, int lower, int upper) {
        if( i < lower )
            i = lower;
        else if( i > upper )
            i = upper;
        return i;
    }

    private static int scale(int i, double percent) {
        // Rounds, then clamps to 0..255: 240 * 1.1 = 264 becomes 255, and 255 * 0.9 = 229.5
        // becomes 230.
        return bound( (int)Math.round(i*percent), 0, 255);
    }

    /**
     * Method to darken a color by 10%, like for changing button border colors.
     * 
     * @param c the {@link Color} to darken.
     * @return the darkened {@link Color}.
     */
    public static Color darker(Color c) {
        double percent=0.9;
        // Alpha is kept unchanged.
        return new Color( scale(c.getRed(), percent),
                scale(c.getGreen(), percent),
                scale(c.getBlue(), percent),
                c.getAlpha());
    }

	/**
	 * Method to brighten a color by 10%, like for changing button border colors.
	 * 
	 * @param c the {@link Color} to brighten.
	 * @return the brightened {@link Color}.
	 */
    public static Color lighter(Color c) {
        double percent=1.1;
        return new Color( scale(c.getRed(), percent),
                scale(c.getGreen(), percent),
                scale(c.getBlue(), percent),
                c.getAlpha() );
    }
	
	   /**
	   * A basic regex-based method to strip tags from text.
	   * <p> 
	   * @param htmlString to convert to plain text
	   * @return formatted string stripped from any HTML tag codes. 
	   */
	   public static String stripTagsFromHTML(String htmlString) {
		  // The reluctant match removes each tag up to its first '>'. Entities stay as they are.
		  return htmlString.replaceAll("\\<.*?\\>", "");
	   }

	   /**
	   * A method to parse through some HTML code and strip all tags leaving in 
	   * plain text. This code uses a {@link HTMLEditorKit.ParserCallback}-derived inner class 
	   * for light-weight HTML parsing. Every text chunk is followed by a space, since a word
	   * could easily end in one table cell and start in the next. For instance
	   * <blockquote><code>&lt;td&gt;supported&lt;/td&gt;&lt;td&gt;viaRegistry&lt;/td&gt; &lt;/tr&gt;</code></blockquote> 
	   * would otherwise render as "supportedviaRegistry". 
	   * <p>
	   * If parsing fails, a simple regex-based approach is used instead.
	   *   
	   * @param htmlString to convert to plain text
	   * @return formatted string stripped from any HTML tag codes.
	   */
	   public static String extractTextFromHTML(String htmlString) {

		   try {
			   final StringBuffer sb = new StringBuffer();
			   ParserDelegator parserDelegator = new ParserDelegator();
			   
			   // Only text is collected. Tags, comments and parse errors produce nothing.
			   HTMLEditorKit.ParserCallback parserCallback = new HTMLEditorKit.ParserCallback() {

				   public void handleText(char[] data, int pos) {
					   sb.append(data);
					   // The trailing space keeps words from adjacent cells apart. Any non-empty
					   // result ends with a space.
					   sb.append(" ");
				   }

				   public void handleStartTag(HTML.Tag tag, MutableAttributeSet attribute, int pos) {
				   }

				   public void handleEndTag(HTML.Tag t, int pos) {
				   }

				   public void handleSimpleTag(HTML.Tag t, MutableAttributeSet attribute, int pos) {
				   }

				   public void handleComment(char[] data, int pos) {
				   }

				   public void handleError(String errMsg, int pos) {
				   }
			   };

			   StringReader reader = new StringReader(htmlString);
			   // ignoreCharSet is true, so a charset declaration in the markup does not abort the
			   // parse.
			   parserDelegator.parse(reader, parserCallback, true);
			   return sb.toString();
			   
		   } catch (IOException e) {
			   // Fall back to a simple regex-based approach.
			   
			   // Rub out first the table cells, where simply tags may separate words without spaces.
			   String fixedUpString = htmlString.replaceAll("\\</[tT][dD]\\>", " ");
			   
			   // Replace line breaks as well
			   fixedUpString = fixedUpString.replaceAll("\\<[bB][rR]\\>", " ");
			   
			   // To get rid of those spaces, those damn &nbsp; characters
			   fixedUpString = fixedUpString.replaceAll("&nbsp;", " ");
		   
			   // End of table cells, plain <br> in either case and &nbsp; become spaces before the
			   // strip, so adjacent words stay apart.
			   return stripTagsFromHTML(fixedUpString);
		   }
	   }
	
}
