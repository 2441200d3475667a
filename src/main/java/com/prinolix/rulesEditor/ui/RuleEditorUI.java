/*
 * Browser applet hosting the rule editor: init reads applet parameters and builds a MainPanel in
 * SC_MODE, start notifies the page script, and setRules and getRules let the page exchange admin
 * rules as XML. The lifecycle and script methods are synchronized on the applet, so script calls
 * cannot run while init builds the panel.
 */
package com.prinolix.rulesEditor.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import netscape.javascript.JSObject;

public class RuleEditorUI extends JApplet
{
	
	private final static String SHOW_LOCK_TAB_PARAM_NAME = "ShowLockTab";
	private final static String VIEW_MODE_PARAM_NAME = "ViewMode";
	private final static int HIDE_LOCKED_TAB = 1;
	
	private MainPanel m_MainPanel;
	private boolean bAppletReady = false;
	private boolean m_bViewMode = false;
	private final static String ENCODING_TYPE="UTF-8";

	@Override
	public synchronized void init()
	{
		// getLabel uses the default locale, so labels always resolve from a US locale lookup.
		Locale.setDefault(Locale.US);
		try
		{
			// If this fails, the error is printed and Swing's default look and feel stays.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
		}
		catch( ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch( InstantiationException e)
		{
			e.printStackTrace();
		}
		catch( IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch( UnsupportedLookAndFeelException e)
		{
			e.printStackTrace();
		}
		
		String param = getParameter(VIEW_MODE_PARAM_NAME);
		if (param != null)
		{
			// Only yes or true, in any letter case, turn view mode on.
			m_bViewMode = param.equalsIgnoreCase("yes") || param.equalsIgnoreCase("true")
				 ;
		}
        
		MainPanel.UiMode uiMode = MainPanel.UiMode.SC_MODE;
	    MainPanel.ProductType productType = MainPanel.ProductType.MAC_PRODUCT;
		
		// Parsed as an integer and matched to ProductType ordinals (0 PC, 1 SV, 2 Mac); absent or
		// unmatched values leave MAC_PRODUCT, and non-numeric text throws NumberFormatException
		// out of init.
		param = getParameter(SHOW_LOCK_TAB_PARAM_NAME);
		if (param != null)
		{	   
			for( MainPanel.ProductType pType : MainPanel.ProductType.values() )
			{
				if( pType.ordinal() ==  Integer.parseInt(param))
				{
					productType = pType;
					break;
				}
			}
	    }
		
		m_MainPanel = new MainPanel(uiMode,productType,m_bViewMode);
		
		setSize(600, 600);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(m_MainPanel, BorderLayout.CENTER);	
		
	}
	
	@Override
	public synchronized void start()
	{
		setAppletReady();
	}
	
	@Override
	public synchronized void stop()
	{
		
	}
	
	public static String getLabel( String name)
	{
		return ResourceBundle.getBundle("resources.RulesEditorBundle").getString(name);
	}
	
	//JavaScript API:
	public synchronized void SetViewMode()
	{
	}
	
	public synchronized void setRules(String param) 
	{
		try
		{
			// Plus signs become spaces and %XX escapes are read as UTF-8 bytes.
			String rules = URLDecoder.decode(param, ENCODING_TYPE);
			
			 m_MainPanel.loadAdminRulesFromXml( rules);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
	}
	public synchronized String getRules()
	{
		String rules = m_MainPanel.getAdminRulesAsXml();
		
		try
		{
			
			String encodedRules = new String(rules.getBytes(ENCODING_TYPE),ENCODING_TYPE);
			return encodedRules;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return "";
		}
	}
	
	public synchronized boolean isRulesValid()
	{
		if (m_bViewMode)
			return true;
		return m_MainPanel.isRulesValid();
	}

	protected void setAppletReady()
	{
		// The flag is set before the script call, so a failed call is not retried on a later
		// start.
		if(bAppletReady)
			return;
		try
		{
			bAppletReady = true;
			JSObject win = (JSObject) getAppletContext();
			win.eval("bAppletReady = true;");
		}
		catch (Exception ex)
		{
			System.out.println("Exception setting bAppletReady flag:" + ex.toString());
		}
	}
}
