package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A Swing component that renders an image so it stretches to the size of the
 * parent. This is useful to make backgrounds that do not repeat.
 */
public class StretchedImage
extends JComponent
{
    // **************************************************************
    // Public Constants
    // **************************************************************

    /**
     * Orientation to the west side of the panel.
     */
    public static final int WEST   = 0;

    /**
     * Orientation on the center of the panel.
     */
    public static final int CENTER = 1;

    /**
     * Orientation on the east side of the panel.
     */
    public static final int EAST   = 2;

    // **************************************************************
    // Private Data Members
    // **************************************************************

    /**
     * The image to show.
     */
    private Image image = null;

    /**
     * The component orientation.
     */
    private int orientation = WEST;

    /**
     * The size of this component as a portion of the parent.
     */
    private double portion = 0.33;

    // **************************************************************
    // Constructors and Finalizers
    // **************************************************************

    /**
     * Create a stretched image with no image. The default orientation is west.
     */
    public StretchedImage() { }

    /**
     * Create a stretched image with the given image. The default orientation
     * is west.
     *
     * @param   _image      The image to create.
     */
    public StretchedImage (
        Image           _image
    )
    {
        this.image = _image;
    }

    /**
     * Create a stretched image with the image name given. The default
     * orientation is west.
     *
     * @param   _imageName      The resource name of an image.
     */
    public StretchedImage (
        String          _imageName
    )
    {
        // The image is resolved once at construction; later changes to the named resource are not
        // picked up.
        this.image = UIContext.getInstance().getIcon( _imageName ).getImage();
    }

    // **************************************************************
    // Public Get/Set Methods
    // **************************************************************

    /**
     * Get the component orientation.
     *
     * @return  The orientation.
     */
    public final int getOrientation() {
        return orientation;
    }

    /**
     * Set the component orientation.
     *
     * @param   _orientation        The orientation to set.
     */
    public final void setOrientation (
        int             _orientation
    )
    {
        // The check relies on WEST, CENTER and EAST being the contiguous values 0 to 2; a new
        // orientation outside that range needs this test changed.
        if( (_orientation < WEST) || (_orientation > EAST) ) {
            throw new IllegalArgumentException ( "bad orientation: " + _orientation );
        }
        this.orientation = _orientation;
    }

    /**
     * Get the width portion of the component relative to the parent.
     *
     * @return  The portion of the parent width.
     */
    public final double getPortion() {
        return portion;
    }

    /**
     * Set the width portion of the component relative to the parent.
     * Valid values range from greater than or equal to zero and less than or
     * equal to one.
     *
     * @param   _portion        The width portion.
     */
    public final void setPortion (
        double          _portion
    )
    {
        // Both bounds are allowed: 0.0 gives a zero-width component and 1.0 gives the full parent
        // width.
        if( (_portion < 0.0) || (_portion > 1.0) ) {
            throw new IllegalArgumentException( "bad portion: " + _portion );
        }
        this.portion = _portion;
    }

    // **************************************************************
    // Public Methods Overriding JComponent
    // **************************************************************

    /**
     * Paint the stretched image.
     *
     * @param   _g      The graphics context.
     */
    @Override
    protected void paintComponent (
        Graphics        _g
    )
    {
        Rectangle r = getBounds();

        // With a null observer nothing repaints when an image that is still loading finishes
        // later.
        _g.drawImage( image, 0, 0, r.width, r.height, null );
    }

    /**
     * Get the preferred size of this component.
     *
     * @return  The preferred size.
     */
    @Override
    public final Dimension getPreferredSize()
    {
        // The size is taken from the parent, so calling this before the component is added to a
        // container throws NullPointerException.
        Rectangle r = getParent().getBounds();

        if( (orientation == WEST) || (orientation == EAST) ) {
            // For WEST and EAST the width is truncated: a 500 by 400 parent with portion 0.33
            // gives 165 by 400.
            return new Dimension( (int) (r.width * portion), r.height );
        }

        // CENTER always fills the whole parent and ignores portion.
        return new Dimension( r.width, r.height );
    }

}
