package com.prinolix.agent.ui.profile;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Helpers for containers laid out with SpringLayout.
 */
public class SpringUtilities {

	private SpringUtilities() {
	}

	/**
	 * Lays the first rows * cols children of the parent out in a grid, filled row by row. Each
	 * column is as wide as its widest child and each row as tall as its tallest one; the parent
	 * takes the size of the grid.
	 *
	 * @param parent a container whose layout is a SpringLayout
	 * @param rows number of rows
	 * @param cols number of columns
	 * @param initialX x of the first column
	 * @param initialY y of the first row
	 * @param xPad space between columns (and after the last one)
	 * @param yPad space between rows (and after the last one)
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++) {
				width = Spring.max(width, getConstraints(parent, layout, r, c, cols).getWidth());
			}
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints constraints = getConstraints(parent, layout, r, c, cols);
				constraints.setX(x);
				constraints.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++) {
				height = Spring.max(height, getConstraints(parent, layout, r, c, cols).getHeight());
			}
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints constraints = getConstraints(parent, layout, r, c, cols);
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
	}

	private static SpringLayout.Constraints getConstraints(Container parent, SpringLayout layout, int row,
			int col, int cols) {
		Component child = parent.getComponent(row * cols + col);
		return layout.getConstraints(child);
	}
}
