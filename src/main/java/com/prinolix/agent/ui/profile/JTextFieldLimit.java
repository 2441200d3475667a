package com.prinolix.agent.ui.profile;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that holds at most a given number of characters. An insert that would make
 * the text longer is refused as a whole; with a limit of 0 the field stays empty.
 */
public class JTextFieldLimit extends PlainDocument {

	private final int limit;

	/**
	 * @param limit the most characters the text may have
	 */
	public JTextFieldLimit(int limit) {
		super();
		this.limit = limit;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		if (getLength() + str.length() <= limit) {
			super.insertString(offset, str, attr);
		}
	}
}
