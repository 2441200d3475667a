/*
 * Builds a borderless, transparent Swing button that shows platform-specific icons for its normal,
 * pressed and disabled states. It can also bind a Meta-key shortcut that works while its window
 * has focus. The constructor loads the icons through UIContext before initialize applies them, and
 * updateUI reinstalls the basic button UI each time it runs.
 */
package com.prinolix.rulesEditor.ui;

import com.prinolix.agent.ui.UIContext;

import java.awt.event.InputEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicButtonUI;

public class MacRulesActionButton extends JButton {
    private Icon normalIcon = null;
    private Icon pressedIcon = null;
    private Icon disabledIcon = null;

    public MacRulesActionButton(String refKeyNormal, String refKeyPressed, String refKeyDisabled) {

        // Each icon path joins "buttons/", the platform directory constant and the caller's key.
        normalIcon = UIContext.getInstance().getIcon("buttons/" + UIContext.PROPERTY_PLATFORM_DIRECTORY + refKeyNormal);
        pressedIcon = UIContext.getInstance().getIcon("buttons/" + UIContext.PROPERTY_PLATFORM_DIRECTORY + refKeyPressed);
        disabledIcon = UIContext.getInstance().getIcon("buttons/" + UIContext.PROPERTY_PLATFORM_DIRECTORY + refKeyDisabled);

        initialize();
    }

    private void initialize() {
        updateUI();

        setIcon(normalIcon);
        setPressedIcon(pressedIcon);
        setDisabledIcon(disabledIcon);
        setContentAreaFilled(false);
        setBorder(BorderFactory.createEmptyBorder());
        setBorderPainted(false);
        setDefaultCapable(false);
    }

    /**
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#updateUI()
     */
    @Override
    public void updateUI() {
    	// Forces BasicButtonUI whatever look and feel is installed, then turns border painting and
    	// opacity off again, since installing a UI delegate can reset them.
    	setUI((BasicButtonUI) BasicButtonUI.createUI(this));
        setBorderPainted(false);
        setOpaque(false);
    }
    
    public void setMetaAccelerator(int keyCode) {
    	InputMap keyMap = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    	// Key press maps to the "pressed" action and key release (third argument true) to
    	// "released", so Meta plus the key presses the button and releasing it clicks, while any
    	// component in its window has focus.
    	keyMap.put(KeyStroke.getKeyStroke(keyCode, InputEvent.META_MASK, false), "pressed");
    	keyMap.put(KeyStroke.getKeyStroke(keyCode, InputEvent.META_MASK, true), "released");
    }
}
