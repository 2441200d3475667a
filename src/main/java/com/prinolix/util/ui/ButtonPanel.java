package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 *  The button panel is a specialized JPanel for display standard Connected
 *  Agent buttons ("OK/Cancel", etc.).
 */
public class ButtonPanel extends JPanel {
	
    // ?????? CONSTANTS ???????????????????????????????????????????????????????????????????????????

    /**
     *  Buttons with the <code>LEFT</code> style will be located in the panel
     *  using left-to-right flow within the left hand part of the panel.
     */
    public static final int LEFT = 0;

    /**
     *  Buttons with the <code>RIGHT</code> style will be located in the panel
     *  using left-to-right flow within the right hand part of the panel.
     */
    public static final int RIGHT = 1;

	// ?????? MEMBER VARIABLES ?????????????????????????????????????????????????????????????????????

	private Box leftButtonBox;
	private Box rightButtonBox;

    /**
     * Shared by every ButtonPanel. Each constructor may overwrite it, so a width read once stays
     * in effect for panels built later. It defaults to 73 until a label parses.
     */
    private static int buttonWidth	 	= 73;

	// ?????? CONSTRUCTION ?????????????????????????????????????????????????????????????????????????

	/**
	 *  Creates a new, empty button panel with a line separator above it.
	 */
    public ButtonPanel () {
        this(true);
    }
    
    /**
     *  Creates a new, empty button panel with the given line separator behavior.
     *
     *  @param  separatorAbove <code>true</code> if the interface should be
     *                         created with a separator above the panel, or <code>
     *                         false</code> to omit the separator.
     */
	public ButtonPanel (boolean separatorAbove) {
		try {
			// Any failure here keeps the current width. This covers a missing label or a
			// non-numeric one.
			buttonWidth = Integer.parseInt (UIContext.getInstance().getLabel ("buttonpanel.buttonwidth"));
		} catch (Exception e) {
			// Do nothing; use default.
		}

		setLayout (new BorderLayout());

        if (separatorAbove) {
            add (new JSeparator(), BorderLayout.NORTH);
        }

		JPanel innerPanel = new JPanel (new BorderLayout());
        innerPanel.setBorder (new EmptyBorder (new Insets (11, 9, 9, 9)));

		leftButtonBox = new Box (BoxLayout.X_AXIS); 
		rightButtonBox = new Box (BoxLayout.X_AXIS); 
		
		innerPanel.add (leftButtonBox, BorderLayout.WEST);
		innerPanel.add (rightButtonBox, BorderLayout.EAST);
		
		add (innerPanel);		
	}
	
	// ?????? ADDBUTTON ????????????????????????????????????????????????????????????????????????????

	/**
	 *  Adds a button to the panel with the given style.
	 *
	 *  @param  button The button to be added to the button panel.
	 *  @param  style  The button style (<code>ButtonPanel.LEFT</code> or <code>
	 *                 ButtonPanel.RIGHT</code>).
	 */
	public void addButton (JButton button, int style) {
		JPanel buttonPanel = new JPanel (new BorderLayout());
		// Each button is wrapped in a BorderLayout panel with a fixed preferred size, for example
		// 73x24. This gives buttons in the same Box a common width whatever their text.
		buttonPanel.setPreferredSize (new Dimension (buttonWidth, 24));
        buttonPanel.add (button);
        button.setMargin (new Insets (2, 5, 2, 5));

		// A style other than LEFT or RIGHT adds nothing. The button is silently dropped.
		if (style == LEFT) {
			// A 5-pixel strut is added only between buttons, never before the first one.
			if (leftButtonBox.getComponentCount() > 0) {
				leftButtonBox.add (Box.createHorizontalStrut (5));
			}
			leftButtonBox.add (buttonPanel);
		}
		else if (style == RIGHT) {
			if (rightButtonBox.getComponentCount() > 0) {
				rightButtonBox.add (Box.createHorizontalStrut (5));
			}
			rightButtonBox.add (buttonPanel);
		}
	}

} // End of class ButtonPanel.
