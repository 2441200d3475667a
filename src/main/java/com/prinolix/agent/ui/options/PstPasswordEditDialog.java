/*
 * Builds the modal editing dialog for one Outlook .pst password by combining the parent class's
 * file and password panel with an explanatory label and the parent's OK and Cancel buttons.
 */
package com.prinolix.agent.ui.options;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.CustomDashedBorder;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for editing milestones passwords for Outlook
 */
public class PstPasswordEditDialog extends PstPasswordDialog
{
 private static String DIALOG_TITLE =
   "options.dialog.password.outlookdialog.pstpassworddialog.edittitle";
 
 private static String EDIT_INFO_TEXT = 
   "options.dialog.password.outlookdialog.pstpassworddialog.editinfo";  

	/**
   * Constructor 
   */
  public PstPasswordEditDialog(JDialog parent)
  {
  	// DIALOG_TITLE is a bundle key, which the parent constructor resolves through getLabel.
  	super(parent, DIALOG_TITLE);
  	setResizable(false);
  
    // now create the proper main panel for the dialog
    JPanel mainPanel = createMainPanel();

    // finally the center panel with the text and the edit field
    JPanel centerPanel = createCenterPanel();
    
    // The html wrapping lets the message break across lines within createLabel's 380-pixel
    // preferred width.
    final JLabel labelText = createLabel("<html>" + 
      UIContext.getInstance().getMessage(EDIT_INFO_TEXT) + "</html>");
    labelText.setFocusable(true);
    // Both borders use the same 15,15,5,15 insets, so focus changes leave the text in place;
    // createLabel's initial 20,15,20,20 border is gone after the first focus change.
    labelText.addFocusListener(new FocusListener() {
    	
     public void focusLost(FocusEvent e)
     {
     	labelText.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
     }
     
     public void focusGained(FocusEvent e)
     {
     	labelText.setBorder(new CustomDashedBorder(new Insets(15,15,5,15)));
     	}
     });
    
    // createMainPanel already placed the button panel in SOUTH.
    mainPanel.add(labelText , BorderLayout.NORTH);
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(mainPanel);
  }	
}
