package com.prinolix.backgroundnotifier.ui;

import com.prinolix.agent.ui.UIContext;
import com.prinolix.backgroundnotifier.BaseNotificationDialog;
import com.prinolix.util.ui.HyperTextLabel;
import com.prinolix.util.ui.LineWrapLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UpgradeWelcome is a Swing dialog that welcomes the user after an upgrade and offers the site link
 **/

public class UpgradeWelcome extends BaseNotificationDialog {

    private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_BADSITE = "backgroundnotifier.upgrademessage.badsite";
    /**
     * bundle keys for the message and the button
	 */
	//upgrade welcome 
	private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_SITE = "backgroundnotifier.upgrademessage.site";
	private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_PASSWORDDEFINED = "backgroundnotifier.upgrademessage.passworddefined";
	private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_PASSWORDUNDEFINED = "backgroundnotifier.upgrademessage.passwordundefined";
	private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_COMMONMSG = "backgroundnotifier.upgrademessage.commonmsg";
    private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_MESSAGE = "backgroundnotifier.upgrademessage.message";
    private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_NOMORE = "backgroundnotifier.upgrademessage.nomore";
    private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_PASSWORDLDAP = "backgroundnotifier.upgrademessage.passwordldap";
    private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_EMAIL = "backgroundnotifier.upgrademessage.email";
    private static final String BACKGROUNDNOTIFIER_UPGRADEMESSAGE_URL = "backgroundnotifier.upgrademessage.url";
    
	private static final String HELP_ID = "welcome.agent";

	/**
	 * Subtype values for the constructor. NOURL gets only the common top message and no logon
	 * button. Any value outside 0..3 falls to the switch default and gets no mid or bottom
	 * content. It still gets the URL sentence and the logon button, because those checks test only
	 * for NOURL.
	 */
	private static final int URL_LDAP = 0;
	private static final int URL_NOPASSWORD = 1;
	private static final int URL_PASSWORD = 2;
    private static final int NOURL = 3;
	
    private static final Dimension[] messagePanelSize = { new Dimension (340,170),new Dimension (340,170), new Dimension (340,170),new Dimension (300,100)};

    private String m_context = null;
    private String hyperLinkDestination = null;
    
    /**
     * Gets type associated with dialog
     */
    @Override
    public int getType_2() {
        return 5;
    }

    /**
     * Closes dialog for user
     */
    @Override
    public void closeDialog() {
        closeTheDialog();
    }


    public UpgradeWelcome(int subType, String context) {

		// cache context string so we can form the message text

		m_context = context;
		Icon icon = null;
		
		// get the dialog title/message dialog panels. Set an alwaysontop flag
		this.setAlwaysOnTop(true);
		this.toFront();
        this.setModal(true);
		// The icon does not vary with subType, because getSubtypedIcon always returns icons[4].
		this.setDialogIcon(getSubtypedIcon(subType));
		
		// Building the message panel also sets the dialog title and message text. For URL subtypes
		// it also sets hyperLinkDestination, which the logon button reads when clicked.
		this.setMessagePanel(getSubtypedDisplayComponents(subType));
		this.setDialogButtons(setupButtonsOnSubtype(subType));
	}

    /*
     * This method places all the components on the dialog based on the subtype
     */
    private JPanel getSubtypedDisplayComponents(int subType) {
    	JPanel bottomMessagePanel = new JPanel();
        JPanel midMessagePanel = new JPanel();
        // Only the three URL subtypes fill the mid and bottom panels. Otherwise both stay empty
        // JPanels but are still added to the layout.
        switch(subType) {
	        case URL_NOPASSWORD:
	        	midMessagePanel = createMidMessagePanel();
	            bottomMessagePanel = createBottomMessagePanel(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_PASSWORDUNDEFINED);
	            break;
	        case URL_PASSWORD:
	        	midMessagePanel= createMidMessagePanel();
	            bottomMessagePanel = createBottomMessagePanel(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_PASSWORDDEFINED);
	            break;
	        case URL_LDAP:
	        	midMessagePanel= createMidMessagePanel();
	            bottomMessagePanel = createBottomMessagePanel(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_PASSWORDLDAP);
	            break;
	        default:
	                break;
    	}
        
        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new BorderLayout());
        JPanel topMessagePanel = createTopMessagePanel(subType);
        messagePanel.add(topMessagePanel, BorderLayout.NORTH);
        midMessagePanel.setBorder(BorderFactory.createEmptyBorder(0,40,0,50));
        messagePanel.add(midMessagePanel, BorderLayout.CENTER);
        messagePanel.add(bottomMessagePanel, BorderLayout.SOUTH);
    	
        return messagePanel;
    }

    /*
     * Creates the top display panel which is common to all subtypes
     */
    private JPanel createTopMessagePanel(int subType) {
    	
    	this.setDialogTitle(UIContext.getInstance().getMessage(
                BACKGROUNDNOTIFIER_UPGRADEMESSAGE_MESSAGE));
    	// set the message text
    	String messageA = UIContext.getInstance().getMessage(
                BACKGROUNDNOTIFIER_UPGRADEMESSAGE_COMMONMSG);
        // Empty by default, so the NOURL message is the common text alone. The URL sentence is
        // appended with no separator.
        String subTypeMessage = "";
        if (NOURL != subType) {
        	subTypeMessage = UIContext.getInstance().getMessage(
 	                BACKGROUNDNOTIFIER_UPGRADEMESSAGE_URL);
        }
        String message =  messageA + subTypeMessage; 
        this.setMessage(message);
    	JPanel topMessagePanel =  createMessagePanel(340);
		return topMessagePanel;
	}
    
    /*
     * Creates the middle portion display panel - this panel may contain the hyperlink
     */
    private JPanel createMidMessagePanel() {
		JPanel MessagePanel = new JPanel();
		MessagePanel.setLayout(new BoxLayout(MessagePanel, BoxLayout.X_AXIS));
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel,BoxLayout.Y_AXIS));
		
		String midMessage = new StringBuilder("<html>")
			.append(UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_SITE))
			.append("<br>").append("</html>").toString();
	    
		//create the text label with line wraps (and non breaking space)
		LineWrapLabel label = new LineWrapLabel();
		// pick up the SSWS URL string front he agent istance class
	    String hyperLinkText = null;
	    Component linkControl = null;
		// Any exception from getSSWSUrl or from parsing falls back to a plain label with the
		// bad-site text. hyperLinkDestination is assigned only once the URL parses, so it stays
		// null if parsing fails.
		try {
	    	//Show a link 
	    	URL theURL = new URL(getSSWSUrl());
	    	hyperLinkDestination = theURL.toString();
	    	// The href keeps the unbroken URL; only the visible text gets <br> breaks.
	    	hyperLinkText = new String("<html>" + "<a href=\"" + hyperLinkDestination + "\">" + toWrappableHTMLString(theURL) + "</a></html>");
	    	
	    	linkControl = new HyperTextLabel(hyperLinkText, theURL);
	    }
	    catch (Exception e) {
	    	//Just briefly advice of problem because we can't give link
	    	hyperLinkText = new String("<html><b><u>" + UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_BADSITE) + "</u></b></html>");
			linkControl = new JLabel(hyperLinkText);
	    }
		label.setText(midMessage);
		textPanel.add(label);
		
		textPanel.add(linkControl);

		MessagePanel.add(textPanel);
		
		return MessagePanel;
	}

    /* 
     * HTML formatters only matter on the first line, so to wrap the long hyperlink, we have to add line break html
     */
	private String toWrappableHTMLString(URL url) {
    	//Needs font metric calculations, but for now, use a conservative estimator to reasonably guess also
    	//how wide the text will be that comes before this URL on the same line - we want them to line break wrap
    	//at more or less the same lengths, which characterwidthguess*urlcharacterstream.length will accomplish
    	//despite how the first text may be inset. We to declare the hyperlinktext object as <html>....</html> to
    	//assure any <br> tags embedded are taken as is. We cannot use any other tags. But if the first line
    	//is not long enough, well now we have a <br> tag at the beginning. We don't care...
    	int firstLineLength = 0;
    	int maxCharsBetweenBreaks = 50;
    	StringBuffer s = new StringBuffer(url.toString());
    	
        // Each step skips the 4 characters of the inserted <br> plus 50 more, so breaks land every
        // 50 original characters, starting at 50 because firstLineLength is 0. A 120-character URL
        // gets breaks at offsets 50 and 104, the second after original character 100. The bound is
        // the length before any insertion.
        for (int remainingChars=s.length(), i=maxCharsBetweenBreaks+firstLineLength;i<remainingChars;i+=4,i+=maxCharsBetweenBreaks){
                s.insert(i, "<br>"); 
        } 
        return s.toString(); 
	}
	
    /*
     * Creates the bottom portion of the display. This contains the email id message that is common to all subtypes and 
     * the message that corresponds to the subtype
     */
    private JPanel createBottomMessagePanel(String passwordText) {
    	
    	JPanel bottomPanel = new JPanel();
    	bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.Y_AXIS));
    	
    	
		// m_context goes into the HTML as is, and a null context shows as the text null.
		String bottomMessage = "<html>" +
			UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_EMAIL)
			+ " " + m_context + "</html>";
	    
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel,BoxLayout.X_AXIS));
		LineWrapLabel label = new LineWrapLabel();
	    
	    label.setText(bottomMessage);
	    // getLabelHeight gives the height of one line in the label's font, not of the wrapped
	    // text, so this sizes the label to one line plus 4 pixels.
	    int h = getLabelHeight(label);
		label.setPreferredSize(new Dimension(200, h + 4));
		textPanel.setBorder(BorderFactory.createEmptyBorder(0,40,0,20));

		textPanel.add(label);
		
		String instructionMessage = "<html>" +
				UIContext.getInstance().getMessage(passwordText) +
				"<br><br>" +
				UIContext.getInstance().getMessage(BACKGROUNDNOTIFIER_UPGRADEMESSAGE_NOMORE)
				+ "</html>";
	 	JPanel textPanel2 = new JPanel();
	    textPanel2.setLayout(new BoxLayout(textPanel2,BoxLayout.X_AXIS));
	    LineWrapLabel label2 = new LineWrapLabel();
	    textPanel2.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));

	    label2.setText(instructionMessage);
		textPanel2.add(label2);
		h = getLabelHeight(label2);
		label2.setPreferredSize(new Dimension(200, h + 4));

		bottomPanel.add(textPanel);
		// Gap between the two text panels: one line of label2's font plus 1 pixel.
		bottomPanel.add(Box.createVerticalStrut(h + 1));
		bottomPanel.add(textPanel2);
		
		return bottomPanel;
	}

	private int getLabelHeight(LineWrapLabel label) {
		int h = label.getFontMetrics(label.getFont()).getHeight();
		return h;
	}


    /*
     * Setup for the different buttons based on the subtype
     */
    private ArrayList<JButton> setupButtonsOnSubtype(int subType) {
        // form the buttons and listeners for them
    	JDialog theDialog = this;
    	JButton buttonHelp = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonHelp, "backgroundnotifier.button.help");
        UIContext.getInstance().mapToHelpId(buttonHelp, HELP_ID);
        
        JButton buttonStartAgent = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonStartAgent, "backgroundnotifier.button.startagent");
        buttonStartAgent.addActionListener(new ActionListener() { // add a listener for this button, with callback
        	public void actionPerformed(ActionEvent e) {
                // The agent UI is launched before this dialog closes.
                BaseNotificationDialog.launchAgentUI();
           	   	closeTheDialog();
        	}
        });
        
        JButton buttonClose = new JButton();
        UIContext.getInstance().setupButtonFromBundle(buttonClose, "backgroundnotifier.button.close");
        buttonClose.addActionListener(new ActionListener() { // add a listener for this button, with callback
             public void actionPerformed(ActionEvent e) {
             	closeTheDialog();
             }
        });
        
        ArrayList<JButton> buttonsArray = new ArrayList<JButton>();
        if (NOURL != subType) {
        	JButton buttonLogon = new JButton();
            UIContext.getInstance().setupButtonFromBundle(buttonLogon, "backgroundnotifier.button.logonnow");
            buttonLogon.addActionListener(new ActionListener() { // opens the site link, with callback
                 public void actionPerformed(ActionEvent e) {
                	 	// Reads the field at click time, when it holds the parsed site URL, or
                	 	// null if parsing failed.
                	 	BaseNotificationDialog.launchURL(hyperLinkDestination);
                        	closeTheDialog();
                  }
            });
        	// the link to the server
        	buttonsArray.add(buttonLogon);
        }
        buttonsArray.add(buttonStartAgent);
        buttonsArray.add(buttonClose);
        buttonsArray.add(buttonHelp);
        
        return buttonsArray;
    }

    public static Icon getSubtypedIcon(int subType) {
    	return icons[4];
    }
}
