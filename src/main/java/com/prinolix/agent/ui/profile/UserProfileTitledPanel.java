package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.TitledSeparatorBorder;
import com.prinolix.agent.ui.UIContext;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

/**
 * Panel laid out with SpringLayout whose border is a titled separator, with the given spacing
 * border inside it.
 */
public class UserProfileTitledPanel extends JPanel {

	public UserProfileTitledPanel(String title, Border space) {
		setLayout(new SpringLayout());

		Border line = new TitledSeparatorBorder(UIContext.getInstance().getLabel(title));
		this.setBorder(BorderFactory.createCompoundBorder(line, space));
	}
	
	//create Jpanel with blank label for layout purpose
	public JPanel getBlankPanel() {
		// The single-space label gives the panel a text row's height, so it can fill an empty grid
		// cell.
		JPanel blankPanel = new JPanel();
		JLabel blankLabel = new JLabel(" ");
		blankPanel.add(blankLabel);
		return blankPanel;
	}
	
	/**
	 * creates a label box, prefixed with a red star if the field is required
	 */
	public Box createLabelBox(String labelResource, Component focusComponent, boolean isRequired) {
		Box labelBox = Box.createHorizontalBox();
		JLabel star = new JLabel("<html><font color=red>*</font></html>");
		JLabel l = new JLabel();
		UIContext.getInstance().setupJLabelFromBundle(l, focusComponent, labelResource);

		if (isRequired) {
			labelBox.add(star);
			// Maximum sizes are pinned to preferred sizes so the trailing glue takes any extra
			// width and the star and label stay left-aligned.
			star.setMaximumSize(star.getPreferredSize());
		}

		labelBox.add(l);
		l.setMaximumSize(l.getPreferredSize());
		labelBox.add(Box.createHorizontalGlue());
		return labelBox;
	}
	
	/**
	 * creates a label box for the given label, prefixed with a red star if the
	 * field is required
	 */
	public Box createLabelBox(JLabel l, String labelResource, Component focusComponent, boolean isRequired) {
		Box labelBox = Box.createHorizontalBox();
		JLabel star = new JLabel("<html><font color=red>*</font></html>");
		UIContext.getInstance().setupJLabelFromBundle(l, focusComponent, labelResource);

		if (isRequired) {
			labelBox.add(star);
			star.setMaximumSize(star.getPreferredSize());
		}

		labelBox.add(l);
		l.setMaximumSize(l.getPreferredSize());
		labelBox.add(Box.createHorizontalGlue());
		return labelBox;
	}


}
