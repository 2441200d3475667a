/*
 * A toggle button that shows browse images instead of text, takes its remaining setup from the
 * bundle key "browse", and swaps its base icon to the rollover image while it holds keyboard
 * focus.
 */
package com.prinolix.agent.ui.filetree;

import com.prinolix.agent.ui.CustomToggleButton;
import com.prinolix.agent.ui.UIContext;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 *	This button has a image on it, not text.
 *	It looks like a button, not a toggle button.
 *
 */
public class BrowseToggleButton extends CustomToggleButton
{
    private static final String BROWSE = "browse";
    public BrowseToggleButton () {
        super();
        UIContext.getInstance().setupButtonFromBundle(this, BROWSE);
        this.setIcon(UIContext.getInstance().getIcon("buttons/browse_normal.png"));
        this.setPressedIcon(UIContext.getInstance().getIcon("buttons/browse_pressed.png"));
        this.setRolloverIcon(UIContext.getInstance().getIcon("buttons/browse_over.png"));	
        // Keyboard focus gets the same look as a mouse rollover by replacing the base icon itself.
        this.addFocusListener(new FocusAdapter()
        {
			public void focusLost(FocusEvent e)
			{
				// Without this, the rollover image would stay as the base icon after focus moves
				// away.
				BrowseToggleButton.this.setIcon(UIContext.getInstance().getIcon("buttons/browse_normal.png"));	
			}

			public void focusGained(FocusEvent e)
			{
				BrowseToggleButton.this.setIcon(UIContext.getInstance().getIcon("buttons/browse_over.png"));
			}
        	
        });
    }

}
