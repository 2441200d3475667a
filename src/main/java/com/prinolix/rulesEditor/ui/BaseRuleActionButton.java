/*
 * Labels a button from the rules-editor bundle by key, or shows the raw key when that lookup
 * throws MissingResourceException.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.UIContext;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.JButton;

public class BaseRuleActionButton extends JButton {
	
	
	public BaseRuleActionButton(String refKey){
		try {
			UIContext.getInstance().setupButtonFromBundle(UIContext.RULES_EDITOR_BUNDLE, this, refKey);
		} catch(MissingResourceException ex){
			setText(refKey);
		}
	}
	
	/**
	 * Icon-only form, which skips the bundle lookup entirely.
	 */
	public BaseRuleActionButton(Icon icon) {
	  super(icon);
	}


}
