/*
 * An AnimatedLabel built from the "progress/working" resource with argument 12, padded on every
 * side by a 15-pixel empty border.
 */
package com.prinolix.agent.ui;

import javax.swing.border.EmptyBorder;

public final class SpinningWheelLabel extends AnimatedLabel {

    public SpinningWheelLabel() {
        super("progress/working", 12);
        setBorder(new EmptyBorder(15, 15, 15, 15));
    }

}
