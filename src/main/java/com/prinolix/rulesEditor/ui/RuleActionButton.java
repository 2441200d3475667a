/*
 * Rule editor button with Ctrl shortcuts: setCtrlAccelerator binds Ctrl plus a key, anywhere in
 * the focused window, to the button's standard pressed and released actions, so the shortcut
 * presses it like a click.
 */
package com.prinolix.rulesEditor.ui;

import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

public class RuleActionButton extends BaseRuleActionButton
{
	private static final long serialVersionUID = 1L;

	public RuleActionButton(String refKey)
	{
		super(refKey);
	}
	
	public RuleActionButton( Icon icon)
	{
		super(icon);
	}
	
	// Accelerator with CTRL modifier
	public void setCtrlAccelerator( int keyCode)
	{
		InputMap keyMap = getInputMap( WHEN_IN_FOCUSED_WINDOW);
		keyMap.put(KeyStroke.getKeyStroke(keyCode, KeyEvent.CTRL_MASK, false), "pressed");
		keyMap.put(KeyStroke.getKeyStroke(keyCode, KeyEvent.CTRL_MASK, true), "released");
	}
}
