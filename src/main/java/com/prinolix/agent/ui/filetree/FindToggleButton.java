/*
 * Find toggle button labelled from the "find" bundle key, with normal, pressed and rollover icons.
 * A focus listener shows the rollover icon while the button has keyboard focus and the normal icon
 * once focus is lost, so focus looks the same as hovering.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.ui.CustomToggleButton;
import com.prinolix.agent.ui.UIContext;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Find toggle button whose icon follows the focus state.
 */
public class FindToggleButton extends CustomToggleButton {
	private static final String FIND = "find";

	public FindToggleButton() {
		UIContext.getInstance().setupButtonFromBundle(this, FIND);
		this.setIcon(UIContext.getInstance().getIcon("buttons/find_normal.png"));
		this.setPressedIcon(UIContext.getInstance().getIcon("buttons/find_pressed.png"));
		this.setRolloverIcon(UIContext.getInstance().getIcon("buttons/find_over.png"));
        // Replaces the base icon on focus changes; the pressed and rollover icons set above are
        // not touched.
        this.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				FindToggleButton.this.setIcon(UIContext.getInstance().getIcon("buttons/find_normal.png"));
			}

			public void focusGained(FocusEvent e) {
				FindToggleButton.this.setIcon(UIContext.getInstance().getIcon("buttons/find_over.png"));
			}
        });
	}
}
