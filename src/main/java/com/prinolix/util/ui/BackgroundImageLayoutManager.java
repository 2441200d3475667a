/*
 * Lays out components on top of one another inside a parent, each placed by an optional Insets
 * constraint, so a full-size background image can sit beneath smaller panels and buttons.
 * addLayoutComponent stores each component's insets in a map. On every layout pass,
 * layoutContainer derives a rectangle from the parent's current size and those insets, then
 * shrinks it to the component's maximum size. A negative left or top inset measures that edge back
 * from the right or bottom instead. The static helpers lower the background alpha of a component
 * tree, and main builds a demo window using all of these.
 */
package com.prinolix.util.ui;

import com.prinolix.agent.ui.UIContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Used to put a image background on a panel, and then have components placed on
 * top of it. Supports positive or negative pixel offsets.
 */
public class BackgroundImageLayoutManager implements LayoutManager2 {
    /**
     * Holds one entry per managed component, whose value is its constraint or null. Adding the
     * same component again replaces its insets instead of duplicating it.
     */
    private Map<Component, Insets> comps = new HashMap<>();

    @Override
    public void addLayoutComponent(Component c, Object insets) {
        // Container.add without a constraint arrives here with null, and that component then fills
        // the whole parent. Any constraint that is not an Insets, including a String, throws
        // IllegalArgumentException.
        if (insets == null || (insets instanceof Insets)) {
            comps.put(c, (Insets) insets);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public float getLayoutAlignmentX(Container c) {
        // Both alignments report 0, which is the left or top edge for layouts that ask for
        // alignment.
        return 0;
    }

    @Override
    public float getLayoutAlignmentY(Container c) {
        return 0;
    }

    /**
     * Nothing is cached between passes, so there is nothing to clear.
     */
    @Override
    public void invalidateLayout(Container c) {
    }

    @Override
    public Dimension maximumLayoutSize(Container c) {
        // Maximum, minimum and preferred sizes are all a fixed 300x300, whatever the children
        // need.
        return new Dimension(300, 300);
    }

    /**
     * Container.add passes constraints, even String names, to the Object overload for a
     * LayoutManager2, so this overload stores nothing.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void layoutContainer(Container parent) {
        // HashMap order is unspecified, but every rectangle depends only on the parent and that
        // component, so the order does not change the result.
        for (Component comp : comps.keySet()) {
            // Each component starts from a fresh rectangle at the parent's origin with the parent's
            // size, so one component's insets never carry over to the next.
            Rectangle bounds = new Rectangle(0, 0, parent.getWidth(), parent.getHeight());
            Insets in = comps.get(comp);

            if (in != null) {
                applyBound(bounds, in);
            }
            // Clipping keeps the top-left corner and trims width and height only, so a component
            // with a small maximum size stays at its inset position.
            Dimension maxSize = comp.getMaximumSize();

            if (bounds.width > maxSize.width) {
                bounds.width = maxSize.width;
            }

            if (bounds.height > maxSize.height) {
                bounds.height = maxSize.height;
            }
            comp.setBounds(bounds);
        }
    }

    // offsets in bounds by insets.
    private void applyBound(Rectangle bounds, Insets in) {
        // Worked example: Insets(-50, -80, 30, 20) on a 300x300 parent gives x = 300 - 80 = 220
        // and y = 300 - 50 = 250. Width becomes 300 - (-80 + 20) = 360 and height 300 - (-50 + 30)
        // = 320, before layoutContainer clips them to the maximum size.
        if (in.left < 0) {
            bounds.x += bounds.width + in.left;
        } else {
            bounds.x += in.left;
        }

        if (in.top < 0) {
            bounds.y += bounds.height + in.top;
        } else {
            bounds.y += in.top;
        }
        // Worked example: Insets(60, 100, 60, 20) on 300x300 gives x = 100, y = 60, width = 300 -
        // 120 = 180 and height = 300 - 120 = 180.
        bounds.width -= in.left + in.right;
        bounds.height -= in.top + in.bottom;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(300, 300);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(300, 300);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        // Once removed, a component is skipped by later layout passes and keeps its last bounds.
        comps.remove(comp);
    }

    // utility routine to make a JLabel or JTextField translucent
    // so graphics objects painted below show through.
    public static void makeTranslucent(Component c) {
        Color oldColor = c.getBackground();
        // Keeps the colour's RGB and sets alpha to 150 out of 255.
        Color newColor = new Color(oldColor.getRed(), oldColor.getGreen(),
                oldColor.getBlue(), 150);
        c.setBackground(newColor);
    }

    public static void makeAllTranslucent(Component c) {
        // Runs on the component itself and then, depth first, on every descendant.
        makeTranslucent(c);

        if (c instanceof Container) {
            // Recurses into every descendant, whether or not it is itself a Container.
            List componentList = Arrays.asList(((Container) c).getComponents());

            Iterator it = componentList.iterator();
            while (it.hasNext()) {
                makeAllTranslucent((Component) it.next());
            }
        }
    }

    // Demo code.
    public static void main(String[] args) {
        JPanel panel = new JPanel();
        panel.setLayout(new BackgroundImageLayoutManager());

        final JLabel backgroundImage = new JLabel(UIContext.getInstance().getIcon("installerbackground.png"));

        JPanel smallPanel = new JPanel();
        smallPanel.setLayout(new BoxLayout(smallPanel, BoxLayout.Y_AXIS));

        JLabel label2 = new JLabel("Last Name");
        // For the small panel in the 300x300 demo panel, these insets give the rectangle (100, 60,
        // 180, 180).
        Insets in = new Insets(60, 100, 60, 20);
        label2.setForeground(Color.yellow);

        smallPanel.add(label2);

        JTextField textField = new JTextField();
        smallPanel.add(textField);
        textField.setColumns(24);
        // Capping the field at its preferred size keeps the vertical BoxLayout from stretching it
        // across the panel.
        textField.setMaximumSize(textField.getPreferredSize());

        label2 = new JLabel("FirstName");
        label2.setForeground(Color.red);
        smallPanel.add(label2);
        smallPanel.setOpaque(true);
        // The glue takes the leftover height, so the labels and field stay packed at the top.
        smallPanel.add(Box.createGlue());

        panel.add(smallPanel, in);

        JLabel label3 = new JLabel("I don't stretch");
        in = new Insets(30, 50, 20, 10);

        panel.add(backgroundImage);
        label3.setOpaque(true);
        label3.setForeground(Color.yellow);
        // With its maximum set to its preferred size, layoutContainer keeps this label at its
        // natural size, anchored at x = 50 and y = 30.
        label3.setMaximumSize(label3.getPreferredSize());
        panel.add(label3, in);

        JButton doneBtn = new JButton("done");
        // The negative top and left insets anchor the button from the bottom-right, as traced in
        // applyBound.
        panel.add(doneBtn, new Insets(-50, -80, 30, 20));

        doneBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        // Component positioning is not used with image.
        backgroundImage.setVerticalAlignment(SwingConstants.BOTTOM);
        // The label's bounds cover the whole panel, so these alignments put the icon in the
        // panel's lower-left corner.
        backgroundImage.setHorizontalAlignment(SwingConstants.LEFT);
        // Adding the label again moves it to the panel's last index, and Swing paints the last
        // child first, so the image ends up beneath the other components.
        panel.add(backgroundImage);

        // Only the small panel and its children are made translucent, so the image shows through
        // them.
        makeAllTranslucent(smallPanel);

        JFrame f = new JFrame();
        f.setContentPane(panel);
        // pack uses preferredLayoutSize, so the window's content is 300x300.
        f.pack();
        f.setVisible(true);
    }
}
