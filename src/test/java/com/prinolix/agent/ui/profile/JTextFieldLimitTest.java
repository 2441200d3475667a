package com.prinolix.agent.ui.profile;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class JTextFieldLimitTest
{
	@Test
	public void refusesTextPastTheLimitAndKeepsWhatFits() throws Exception
	{
		JTextField field = new JTextField();
		field.setDocument(new JTextFieldLimit(5));
		field.setText("abc");
		field.getDocument().insertString(3, "def", null);
		assertEquals("abc", field.getText());
		field.getDocument().insertString(3, "de", null);
		assertEquals("abcde", field.getText());
	}
}
