/*
 * A wizard page that collects a ticket (reservation) code. It has a titled content panel with info
 * text, a label marked as required and a code field, and a blank filler panel below it. The page
 * listens to the field's document: Next is enabled while the text is non-empty and disabled when
 * it is empty. A non-empty default reservation code is filled in and made read-only, and
 * setCodeFieldEnabled makes the field editable again.
 */
package com.prinolix.agent.ui.profile;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.util.ui.Wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * TicketPage for collecting the ID info.
 */
class TicketPage extends JPanel implements DocumentListener
{
    private JTextField codeField = new JTextField(10);


    private static String TICKET_HEADER = "startupwiz.ticket.header";
    /**
     * These two texts are resolved when the class loads. TICKET_HEADER stays a key and is passed
     * to UserProfileTitledPanel.
     */
    private static String TICKET_INFO = UIContext.getInstance().getLabel("startupwiz.ticket.info");
    private static String TICKET_LABEL = UIContext.getInstance().getLabel("startupwiz.ticket.label");
    
    private Wizard wizard;
    private String defaultReservationCode;

    /**
     * Constructor for the TicketPage object
     */
    public TicketPage(Wizard _wizard)
    {
        wizard = _wizard;
        
        this.setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();

        setBorder( BorderFactory.createEmptyBorder( 10, 15, 0, 15 ) );
        // With horizontal fill, the content panel stretches across the page width.
        c.fill = GridBagConstraints.HORIZONTAL;

        c.weightx = 0.8;
        c.weighty = 0.5;
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.FIRST_LINE_START;

        add( getContentPanel(), c );

        // Add blank panel at bottom to soak up "empty" space.
        c.gridx = 0;
        // weighty is still 0.5 here, so the blank row and the content row share the extra vertical
        // space equally.
        c.gridy = 1;

        add( getBlankPanel(), c );
    }

    /**
     * Gets the ContentPanel attribute of the TicketPage object
     * 
     * @return The ContentPanel value
     */
    private UserProfileTitledPanel getContentPanel()
    {
        UserProfileTitledPanel contentPanel = new UserProfileTitledPanel(TICKET_HEADER, BorderFactory.createEmptyBorder( 0, 20, 0, 0 ));
        contentPanel.setLayout(new BorderLayout());
        

        // Ticket Info
        JLabel label = new JLabel( TICKET_INFO );
        contentPanel.add(label,BorderLayout.NORTH);

        // Setup Ticket Panel
        JPanel ticketPanel = new JPanel();
        // The HTML markup puts a red asterisk in front of the label text to mark the field as
        // required.
        JLabel ticketLabel = new JLabel ( "<html><font color=red>*</font><font color=black>" + TICKET_LABEL + "</font></html>"); 

        ticketPanel.setLayout(new SpringLayout());
        ticketPanel.add( ticketLabel );
        ticketPanel.add( codeField );
        codeField.getDocument().addDocumentListener(this);

        // This filler is the third cell, so makeCompactGrid gets exactly 1 row by 3 columns. The
        // next line sets an initial x of 20, an initial y of 5 and padding of 10.
        ticketPanel.add(new JLabel("  "));

        SpringUtilities.makeCompactGrid( ticketPanel, 1, 3, 20, 5, 10, 10 );

        contentPanel.add( ticketPanel,BorderLayout.SOUTH );
        return contentPanel;
    }

    /**
     * Creates panel to be placed at the bottom
     * 
     * @return The BlankPanel value
     */
    public JPanel getBlankPanel()
    {
        JPanel blankPanel = new JPanel();
        JLabel blankLabel = new JLabel(" ");
        blankPanel.add( blankLabel );
        return blankPanel;
    }

    public String getTicket()
    {
        return codeField.getText();
    }


    /**
     * This event reports attribute changes, not text edits, so Next is left as it is.
     */
    public void changedUpdate(DocumentEvent arg0)
    {
        // there is a change but does nothing
    }


    public void insertUpdate(DocumentEvent e)
    {
        // getTicket is not trimmed, so a lone space counts as entered. For example, typing "a"
        // enables Next and deleting it disables Next again.
        if (!getTicket().equals(""))
            wizard.enableNextButton();
        else
            wizard.disableNextButton();   
    }

    public void removeUpdate(DocumentEvent e)
    {
        if (!getTicket().equals(""))
            wizard.enableNextButton();
        else
            wizard.disableNextButton();
    }
    
    public void setDefaultReservationCode( String code )
    {
        defaultReservationCode = code;
        // A null or empty code leaves the field as it is and still editable.
        if( (defaultReservationCode != null) && defaultReservationCode.length() > 0 )
        {
			// The listener is already attached, so setText triggers insertUpdate, and Next is
			// enabled for the prefilled code.
			codeField.setText(defaultReservationCode);
			codeField.setEditable(false);

        }
    }
    
    public void setCodeFieldEnabled() {
    	// StartupWizard calls this after an invalid-ticket or used-ticket error, so a locked
    	// default code can be edited. The text already in the field stays.
    	codeField.setEditable(true);
    }
}
