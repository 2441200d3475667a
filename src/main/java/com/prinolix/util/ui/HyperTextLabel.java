package com.prinolix.util.ui;

import com.prinolix.backgroundnotifier.BaseNotificationDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.JLabel;

/**
 *  The hyper-text label is a label with a link.  When pressed the default
 *  browser for the system will be given this link.
 */
public class HyperTextLabel extends JLabel {
	
	// ?????? MEMBER VARIABLES ?????????????????????????????????????????????????????????????????????

	private URL url;

	/**
	 * One listener instance is shared by all labels. It finds its label through the event source,
	 * so it must only be attached to HyperTextLabel components, or the cast fails.
	 */
	private static MouseListener linker = new MouseAdapter() {
		// Spawn the default browser for this page when the
		// user clicks on the link.
		public void mouseClicked (MouseEvent e) {
			final HyperTextLabel self = (HyperTextLabel)e.getSource();
			// A label without a URL ignores clicks.
			if (self.url == null) return;

			BaseNotificationDialog.launchURL(self.getURL().toString());
		}

		// Highlight the cursor for the link the mouse goes over a link, and reset
		// it when the mouse leaves.
		public void mouseEntered (MouseEvent e) {
			final HyperTextLabel self = (HyperTextLabel)e.getSource();
			// The hand icon is set on the top level ancestor (the dialog or window
			// holding the label).  Surround in "try" for safety.
			try {
				// The hand cursor is set on the whole top-level window, not only on the label. The
				// catch swallows the NullPointerException raised when the label is not yet in a
				// window.
				self.getTopLevelAncestor().setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
			} catch (Exception ex) {}
		}

		// See comment above.
		public void mouseExited (MouseEvent e) {
			final HyperTextLabel self = (HyperTextLabel)e.getSource();
			// Again, use surrounded by "try" for an exception-safe context.
			try {
				// Sets the window back to the default cursor, replacing any other cursor that
				// window had set.
				self.getTopLevelAncestor().setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
			} catch (Exception ex) {}
		}
	};

	// ?????? CONSTRUCTION ?????????????????????????????????????????????????????????????????????????

	/**
	 *  Creates the hyper text label with the given displayed text, but empty tool
	 *  tip and URL.
	 *
	 *  @param	text the text to be displayed by the label.
	 */
	public HyperTextLabel (String text) {
		super (text);
		// Blue marks the text as a link. The shared listener supplies the click and cursor
		// behavior.
		setForeground (Color.BLUE);

		addMouseListener (linker);
	}

	/**
	 *  Creates the hyper text label with the given displayed text and tool tip.
	 *  The URL for the link is left empty.
	 *
	 *  @param	text    The text to be displayed by the label.
	 *  @param  tip     The tool tip to be displayed when the user rolls over the
	 *                  label.
	 */
	public HyperTextLabel (String text, String tip) {
		this (text);
		setToolTipText (tip);
	}

	/**
	 *  Creates the hyper text label with the given displayed text and URL.   The
	 *  tool tip for the link is left empty.
	 *
	 *  @param	text    The text to be displayed by the label.
	 *  @param  url     The URL for the link to be displayed when the label is
	 *                  selected.
	 */
	public HyperTextLabel (String text, URL url) {
		this (text);
		this.url = url;
	}

	/**
	 *  Creates the hyper text label with the given displayed text, tool tip
	 *  and URL.
	 *
	 *  @param	text    The text to be displayed by the label.
	 *  @param  tip     The tool tip to be displayed when the user rolls over the
	 *                  label.
	 *  @param  url     The URL for the link to be displayed when the label is
	 *                  selected.
	 */
	public HyperTextLabel (String text, String tip, URL url) {
		// The URL is set through the two-argument constructor, then the tip is added.
		this (text, url);
		setToolTipText (tip);
	}

	// ?????? PUBLIC METHODS ???????????????????????????????????????????????????????????????????????

	/**
	 *  Sets the URL which will be displayed when the label is selected.
	 *
	 *  @param  url The URL linked to this label.
	 */
	public void setURL (URL url) {
		// May be changed after construction. Setting null disables the click action.
		this.url = url;
	}
	
	/**
	 *  Returns the URL which will be displayed when the label is selected.
	 */
	public URL getURL () { return url; }

} // End of class HyperTextLabel.
