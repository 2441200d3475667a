package com.prinolix.agent.ui;

import com.prinolix.agent.rpc.axis.AGENTTYPE;
import com.prinolix.agent.rpc.axis.CNSAgentType;
import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;
import com.prinolix.soap.ISoapCall;
import com.prinolix.soap.SoapConnection;
import com.prinolix.soap.SoapException;
import com.prinolix.util.TraceLog;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

/**
 * Resolves product-name tokens from an optional branded bundle and falls back to the default
 * bundle. The replacement names are static, so the last instance constructed decides the names
 * that every instance returns.
 */
public final class StringBrander
{
	/**
	 * Loaded when the class initializes. If this bundle is missing, getBundle throws and the class
	 * cannot be used.
	 */
	private static ResourceBundle DEFAULT_BRANDSTRING_BUNDLE = ResourceBundle.getBundle("resources.BrandedStringsBundle");
	private static ResourceBundle BRANDSTRING_BUNDLE;
	
	private static String productNameStringID = UIStyle.isMac() ? "agent.productname.mac" : "agent.productname.windows";
	private static String longProductNameStringID = UIStyle.isMac() ? "agent.longproductname.mac" : "agent.longproductname.windows";
	
	private String productName = DEFAULT_BRANDSTRING_BUNDLE.getString(productNameStringID);
	private String longProductName = DEFAULT_BRANDSTRING_BUNDLE.getString(longProductNameStringID);
	/**
	 * Starts from the default names. initBrandInfo overwrites them when the branded bundle
	 * supplies a value.
	 */
	protected static String replacementProductName = DEFAULT_BRANDSTRING_BUNDLE.getString(productNameStringID);
	protected static String replacementLongProductName = DEFAULT_BRANDSTRING_BUNDLE.getString(longProductNameStringID);
		
    //core product string token
    private static String BRANDABLE_PRODUCTNAME = "${ProductName}";
    private static String BRANDABLE_LONGPRODUCTNAME = "${LongProductName}";
    
	// Read the server agent type name once when the class is loaded.
	private static String serverAgentType = DEFAULT_BRANDSTRING_BUNDLE.getString("agent.agenttype");
	public static final String PCSO = "ePCSO";

	private boolean showPoweredBy = true;
	private String agentType;
	private boolean branded = false;
	
	// Factory method to make things easy
	public static StringBrander create(SoapConnection connection)
	{
		// Empty means no agent-type suffix. It stays empty on a null reply or a failed call.
		String agentType = "";
    	
        try
        {
            Object result = connection.execute(new ISoapCall()
                    {
                        public Object method(UIRequestHandlerStub stub)
                            throws RemoteException
                        {
                            return stub.getAgentType();
                        }
                    });
            
            CNSAgentType type = (CNSAgentType)result;

            if (type != null && type.getAgentType() == AGENTTYPE.ePCSO)
            {
            	// The leading space lets getProductName append it directly, e.g. "Name" + " Type".
            	agentType = " " + serverAgentType;
            }
        }
        catch (SoapException e) 
        { 
        	// Catch exceptions.  The default agent type, PC, should be shown in that case.
        	TraceLog.getTraceLog().warning("Error fetching agent type.  Default to PC.");
        }
        
        return new StringBrander(agentType);
	}
	
	/* Constructor.
	 * This constructor will initialize all the BRAND_STRINGS from branding only if 
	 * the resource containing the branded strings exists.  
	 */
	public StringBrander(String initialAgentType) 
	{
		this.agentType = initialAgentType;
		initBrandInfo();
	}
	
	/* Use this method to initialize the reseource bundle only if the bundle to hold the
	 * localized and branded string exist on the client machine.
	 */    
	private void initBrandInfo()
	{
	    try
	    {
	        // getBundle throws when the branded bundle is absent. The early return then leaves
	        // branded false and the names as they were.
	        BRANDSTRING_BUNDLE = ResourceBundle.getBundle("brandedresources.BrandedStringsBundle");
	    }
	    catch(Exception e)
	    { 
	        /* Branded resource bundle not found.  The default bundle is used. */
	        return;

	    }

	    if (BRANDSTRING_BUNDLE != null)
	    {    
	        try
	        {
	            String brandedProductName = BRANDSTRING_BUNDLE.getString(productNameStringID);
	            if (brandedProductName!= null)
	            {
	                // This must be set before brandProductName runs, because that method reads the
	                // replacement through the static getter.
	                replacementProductName = brandedProductName;
	                productName = brandProductName(BRANDABLE_PRODUCTNAME);
	            }
	        }
	        catch (Exception e)
	        {/* Branded product not found, use default product name. */}

	        try
	        {
	            String brandedLongProductName = BRANDSTRING_BUNDLE.getString(longProductNameStringID);
	            if (brandedLongProductName!= null)
	            {
	                replacementLongProductName = brandedLongProductName;
	                longProductName = brandProductName(BRANDABLE_LONGPRODUCTNAME);
	            }
	        }
	        catch (Exception e)
	        { /* Branded product not found, use default product name.*/ }
	        
	        try
	        {
	            String poweredByFlagValllue = BRANDSTRING_BUNDLE.getString("agent.poweredby");
	            // Any value other than "true", ignoring case, hides the powered-by text.
	            showPoweredBy = Boolean.parseBoolean(poweredByFlagValllue);
	        }
	        catch (Exception e)
	        { /* Branded powered by flag not found, use default setting. */ }
	        
	        // This is set even when none of the three keys was present in the branded bundle.
	        branded = true;
	    }
	    else
	    {
	          replacementProductName = productName;
	          replacementLongProductName = longProductName;
	    }
	}
	
	/** Returns the current localized product name. */
	public String getProductName()
	{
	    return replacementProductName != null ? replacementProductName + agentType : productName + agentType;
	}
	

	/**
	 * This method must be used if customers use branding.
	 * brandeableString - name of the core product string ie: ${ProductName}, 
	 * ${LongProductName}, ${AgentType}, ${ProductName} ${LongProductName}  
	 */
	public String brandProductName(String brandableString)
	{
	    String result = brandableString;
	    
	    // Only one product token is substituted per call. With both present, ${ProductName} wins
	    // and ${LongProductName} is left as is. ${AgentType} is replaced only when a product token
	    // was found.
	    if (result.contains(BRANDABLE_PRODUCTNAME) || result.contains(BRANDABLE_LONGPRODUCTNAME))
	    {
	        //Substitute the token for the branded string
	        String brandname;
	        if (result.contains(BRANDABLE_PRODUCTNAME))
	        {
	            brandname  = getReplacementProductName();
	        }
	        else
	        {
	            brandname  = getLongReplacementProductName();
	        }
	        
	        // Escape "$" characters in the brand name so replaceAll treats them literally.
	        brandname = brandname.replace("$", "\\\\\\$");

	        if (result.contains(BRANDABLE_PRODUCTNAME))
	        {
	            // In a replaceAll replacement, "\\" yields a backslash and "\$" a dollar. So a
	            // brand "A$B" lands in the result as "A\$B" and is turned back into "A$B" below.
	            result = result.replaceAll("([$][{]ProductName[}])", brandname);
	        }
	        else
	        {
	            result = result.replaceAll("([$][{]LongProductName[}])", brandname);
	        }
	        
	        // Substitute the agent type token, then restore escaped "$" characters.
	        result = result.replaceAll("([$][{]AgentType[}])", agentType.length() > 0 ? agentType + " " : agentType);
	        // This also turns any "\$" already present in the input text into "$".
	        result = result.replace("\\$", "$");
	    }
	    
	    return result;
	}

    /** Returns the current localized product name. */
    protected static String getReplacementProductName()
    {
        return replacementProductName;
    }

    /** Returns the current localized long product name. */
    protected static String getLongReplacementProductName()
    {
        return replacementLongProductName;
    }
    
    public boolean getIsBranded()
    {
        return branded;
    }
}
