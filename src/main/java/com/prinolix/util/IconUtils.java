package com.prinolix.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Builds icons from the image bytes the agent service sends, and unpacks the int arrays it sends
 * packed in bytes.
 */
public class IconUtils
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	/**
	 * Decodes image bytes (any format ImageIO reads) into an icon; null when there are no bytes or
	 * they are no image.
	 */
	public static Icon createIcon(byte[] bytes)
	{
		if (bytes == null || bytes.length == 0)
		{
			return null;
		}
		try
		{
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
			if (image != null)
			{
				return new ImageIcon(image);
			}
			TRACELOG.warning("Icon data is in an unknown image format.");
		}
		catch (IOException e)
		{
			TRACELOG.warning("Could not read icon data: " + e.toString());
		}
		return null;
	}

	/**
	 * One icon per entry of the table, in order, so icon ids index the list; empty for null.
	 */
	public static List<Icon> createIcons(byte[][] table)
	{
		List<Icon> icons = new ArrayList<Icon>();
		if (table != null)
		{
			for (int i = 0; i < table.length; i++)
			{
				icons.add(createIcon(table[i]));
			}
		}
		return icons;
	}

	/**
	 * Unpacks 4-byte little-endian ints; null for null.
	 */
	public static int[] bytesToInts(byte[] bytes)
	{
		if (bytes == null)
		{
			return null;
		}
		int[] ints = new int[bytes.length / 4];
		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(ints);
		return ints;
	}
}
