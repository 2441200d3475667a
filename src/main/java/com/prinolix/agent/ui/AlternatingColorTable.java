/*
 * Stripes rows by index parity. Unselected cells of even rows keep the table background, odd rows
 * (1, 3, ...) get the stripe colour, and selected cells keep the renderer's selection colour.
 */
package com.prinolix.agent.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table whose unselected rows alternate between the table background and a light stripe colour.
 */
public class AlternatingColorTable extends JTable
{
    private static final Color STRIPE_COLOR = new Color(237, 243, 254);

    public AlternatingColorTable(TableModel model)
    {
        super(model);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        if (!isCellSelected(row, column))
        {
            // Set on every call, since a renderer component is reused across cells.
            c.setBackground(row % 2 == 0 ? getBackground() : STRIPE_COLOR);
        }
        return c;
    }
}
