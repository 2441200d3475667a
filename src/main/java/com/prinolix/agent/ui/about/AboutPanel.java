/*
 * Builds the about screen in three rows: a bold heading beside the product logo, an HTML text
 * block, and a footer with an optional powered-by image and a close button. The constructor first
 * assembles the HTML from the agent service version, the about text and the account number. It
 * then calls initialize, which places the three rows in a BorderLayout. Each get...Panel builds
 * its component on first call and caches it in its field. The close button disposes the owning
 * dialog only when one was passed in.
 */
package com.prinolix.agent.ui.about;

import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.agent.ui.brand.BrandImage;
import com.prinolix.util.UiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jfree.ui.RefineryUtilities;

public class AboutPanel extends JPanel
{
	private JPanel headerPanel = null;
	private JPanel contentPanel = null;
	private JPanel buttonPanel = null;
	private JButton closeButton = null;
	private String heading;
	private JLabel logo;
	private String license;
	/**
	 * Dialog the close button disposes; null when the panel is built by the no-argument
	 * constructor.
	 */
	private final JDialog parent;

	public AboutPanel()
	{
		this(null);
	}

	public AboutPanel(final JDialog dialog)
	{
		super();
        parent = dialog;
		heading = UIContext.getInstance().getMessage("about.heading");
		logo = new JLabel(Brand.getInstance().getBrandImage(BrandImage.HEADERS_PRODUCT_LOGO));
		
		// Each remote lookup is wrapped separately, so a failing call prints "Unknown" in its own
		// place while the rest of the text still renders; e.g. a failed version call gives the
		// version label followed by "Unknown", and the account line is still filled in.
		StringBuffer sb = new StringBuffer("<html><body>");
		sb.append(UIContext.getInstance().getLabel("version"));
		sb.append(' ');
		
		try
		{
			String displayVersion = Services.getInstance().getUtilityService().getAgentServiceVersion();
			sb.append(displayVersion);
			sb.append("<br>");
		}
		catch (Exception e)
		{
			sb.append("Unknown<br>");
		}
        // This second break leaves a blank line between the version line and the about text.
        sb.append("<br>");
        sb.append(UIContext.getInstance().getMessage("about.text"));
        // Add account number
        sb.append("<br>");
        sb.append(UIContext.getInstance().getLabel("accountNumber"));
		sb.append(": ");
		
		try
		{
			String accountNumber = Services.getInstance().getRegistrationService().getAgentServiceAccountNumber();
			sb.append(accountNumber);
			sb.append("<br>");
		}
		catch (Exception e)
		{
			sb.append("Unknown<br>");
		}
		sb.append("</body></html>");
		license = sb.toString();
		// initialize must run last, because the panel getters read heading, logo and license,
		// which are set above.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setLayout(new BorderLayout());
		this.add(getHeaderPanel(), BorderLayout.NORTH);
		this.add(getContentPanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * This method initializes headerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHeaderPanel()
	{
		if (headerPanel == null)
		{
			headerPanel = new JPanel();
			// The 10/15 px empty border matches the text and button rows, so all three rows share
			// the same side margins.
			headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
			headerPanel.setLayout(new BorderLayout(10, 0));
			// The heading goes to the west and the logo to the east, with a 10 px horizontal gap
			// from the layout.
			JLabel header = RefineryUtilities.createJLabel(heading, new Font("", Font.BOLD, 12));
			header.setMaximumSize(new Dimension(100, 100));
			headerPanel.add(header, BorderLayout.WEST);
			headerPanel.add(logo, BorderLayout.EAST);
		}
		return headerPanel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());

			JPanel textPanel = new JPanel();
			textPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
			textPanel.setLayout(new BorderLayout());
			
			JLabel label = RefineryUtilities.createJLabel(license, new Font("", Font.PLAIN, 11));
			// The accessible name is set from UiUtils.extractTextFromHTML applied to the license
			// string, not from the raw HTML markup.
			label.getAccessibleContext().setAccessibleName(UiUtils.extractTextFromHTML(license));
			// Fixes the preferred width at 450 px and keeps the height the label computed for its
			// text.
			label.setPreferredSize(new Dimension(450, label.getPreferredSize().height));
			textPanel.add(label, BorderLayout.CENTER);
			JScrollPane textScrollPane = new JScrollPane(textPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The scroll area is requested at 500x275. Text taller than that scrolls, and scroll
			// bars appear only when needed.
			textScrollPane.setPreferredSize(new Dimension(500, 275));
			contentPanel.add(textScrollPane, BorderLayout.CENTER);

			// The separators above and below the scroll area set it apart from the header and
			// button rows.
			contentPanel.add(new JSeparator(), BorderLayout.NORTH);
			contentPanel.add(new JSeparator(), BorderLayout.SOUTH);
		}
		return contentPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new JPanel();
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
			buttonPanel.setLayout(new BorderLayout());
			
			ImageIcon pic = Brand.getInstance().getBrandImage(BrandImage.HEADERS_POWEREDBY);
			// The powered-by image is optional; when the brand returns none, the west slot stays
			// empty and only the close button shows.
			if (pic != null)
			{
				buttonPanel.add(new JLabel(pic), BorderLayout.WEST);
			}
			
			// The button sits in its own FlowLayout panel so it keeps its preferred size instead
			// of being stretched by the east slot of the BorderLayout.
			JPanel buttonHolderPanel = new JPanel();
			buttonHolderPanel.add(getCloseButton());
			buttonPanel.add(buttonHolderPanel, BorderLayout.EAST);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes closeButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCloseButton()
	{
		if (closeButton == null)
		{
			closeButton = new JButton();
			UIContext.getInstance().setupButtonFromBundle(closeButton, "close");
			closeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
                    // When there is no owning dialog, as in the applet, clicking close has no
                    // effect.
                    if (parent != null) parent.dispose();
				}
			});
		}
		return closeButton;
	}

}
