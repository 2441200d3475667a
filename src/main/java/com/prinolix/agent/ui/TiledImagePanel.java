package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JPanel;

/**
 * <p>A subclass of JPanel that allows you to tile an image onto
 * its background.  The background image is referred to as the tile
 * image.</p>
 * 
 */
public class TiledImagePanel extends JPanel
{
	// The TiledImagePanel is opaque by default, and that makes using it with
	// transaparent objects very messy.  This code should be converted to maintain
	// transparency and move to the CustomLookAndFeel.
	
	private Image			m_tileImage;
	/**
	 * Cached by setTileImage. The value is -1 if the image size was not yet known at that time,
	 * and tiling is then skipped.
	 */
	private int				m_tileWidth;
	private int				m_tileHeight;

	/**
	 * Reused on every paint so that a repaint does not allocate.
	 */
	private Rectangle		m_rb			= new Rectangle(0, 0, 1, 1);
	private Insets			m_insets		= new Insets(0, 0, 0, 0);
	
	/**
	 * Constructs a new TiledImagePanel with the passed
	 * tile image.
	 * 
	 * @param tile The image to tile onto the panel's background
	 */
	public TiledImagePanel(Image tile)
	{
		super();
		setup(tile);
	}
	
	/**
	 * Constructs a new TiledImagePanel with the passed
	 * layout manager and tile image.
	 * 
	 * @param tile The image to tile onto the panel's background
	 * @param layout The LayoutManager to use for the panel
	 */
	public TiledImagePanel(Image tile, LayoutManager layout)
	{
		super(layout);
		setup(tile);
	}
	
	/**
	 * Constructs a new TiledImagePanel with the passed
	 * double buffering setting and tile image.
	 * 
	 * @param tile The image to tile onto the panel's background
	 * @param isDoubleBuffered The double buffering settting for the panel
	 */
	public TiledImagePanel(Image tile, boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
		setup(tile);
	}
	
	/**
	 * Constructs a new TiledImagePanel with the passed
	 * layout manager, double buffering settting and tile image.
	 * 
	 * @param tile The image to tile onto the panel's background
	 * @param layout The LayoutManager to use for the panel
	 * @param isDoubleBuffered The double buffering settting for the panel
	 */
	public TiledImagePanel(Image tile, LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		setup(tile);
	}

	private void setup(Image tile)
	{
		setTileImage(tile);
		// Opaque tells Swing this panel fills its whole area, so nothing behind it is painted
		// first.
		setOpaque(true);
	}
	
	/**
	 * Gets the tile image for the TiledImagePanel.
	 * 
	 * @return The tile image
	 */
	public Image getTileImage()
	{
		return m_tileImage;
	}
	
	/**
	 * Sets the tile image for the TiledImagePanel.
	 * 
	 * @param tile The tile image
	 */
	public void setTileImage(Image tile)
	{
		m_tileImage = tile;
		if (m_tileImage != null)
		{
			m_tileHeight = m_tileImage.getHeight(this);
			m_tileWidth = m_tileImage.getWidth(this);
		}
		else
		{
			m_tileHeight = 0;
			m_tileWidth = 0;
		}
	}

	/**
	 * Overrides the JPanel paintComponent method to draw the tile image.
	 *
	 * @param g - the <code>Graphics</code> object to protect
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// Skip tiling when there is no image or its size is not yet known.
		if (m_tileImage == null || m_tileWidth <= 0 || m_tileHeight <= 0)
		{
			return;
		}
		
		Color bgColor = getBackground();
		
		m_rb.setBounds(0, 0, getWidth(), getHeight());
		// Shrinks the area to the inside of the border. For example, width 200 with insets of 5
		// and 5 leaves 190, starting 5 pixels in.
		Insets insets = getInsets(m_insets);
		m_rb.translate(insets.left, insets.top);
		m_rb.width -= insets.left + insets.right;
		m_rb.height -= insets.top + insets.bottom;
		// Saved so the clip can be restored for the border and children painted afterwards.
		Shape clip = g.getClip();
		// Intersects with the existing clip, so the last tile in each row or column is cut off at
		// the edge.
		g.clipRect(m_rb.x, m_rb.y, m_rb.width, m_rb.height);
		
		// For example, height 100 and tile height 32 give rows at offsets 0, 32, 64 and 96, with
		// the last row showing 4 pixels.
		for (int yp = m_rb.y; yp < m_rb.y + m_rb.height; yp += m_tileHeight)
		{
			for (int xp = m_rb.x; xp < m_rb.x + m_rb.width; xp += m_tileWidth)
			{
				// Transparent pixels of the tile are drawn in the panel background color.
				g.drawImage(m_tileImage, xp, yp, bgColor, this);
			}
		}
		
		g.setClip(clip);
	}
}
