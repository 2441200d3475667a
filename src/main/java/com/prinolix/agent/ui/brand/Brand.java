package com.prinolix.agent.ui.brand;

import com.prinolix.agent.rpc.axis.CNSAgentType;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.UIStyle;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ImageIcon;

/**
 * An instance of this class wraps the branding related information.
 * 
 */
public class Brand {
	/**
	 * Agent Default BrandedStringsBundle.
	 */
	private static ResourceBundle DEFAULT_BRANDSTRING_BUNDLE = ResourceBundle
			.getBundle("resources.BrandedStringsBundle");

	/**
	 * Agent Modified BrandedStringsBundle.
	 */
	private static ResourceBundle BRANDSTRING_BUNDLE = null;

	/**
	 * Product name string id from default BrandedStringsBundle.
	 */
	private static String productNameStringID = UIStyle.isMac() ? "agent.productname.mac"
			: "agent.productname.windows";

	/**
	 * Long Product Name ID from default BrandedStringsBundle.
	 */
	private static String longProductNameStringID = UIStyle.isMac() ? "agent.longproductname.mac"
			: "agent.longproductname.windows";

	/**
	 * Product Name.
	 */
	private String productName = DEFAULT_BRANDSTRING_BUNDLE.getString(productNameStringID);

	/**
	 * Long Product Name.
	 */
	private String longProductName = DEFAULT_BRANDSTRING_BUNDLE.getString(longProductNameStringID);

	/**
	 * Branded Replacement string for Product Name.
	 */
	protected static String replacementProductName = DEFAULT_BRANDSTRING_BUNDLE
			.getString(productNameStringID);

	/**
	 * Branded Replacement string for Product Long Name.
	 */
	protected static String replacementLongProductName = DEFAULT_BRANDSTRING_BUNDLE
			.getString(longProductNameStringID);

	/**
	 * Product Name BrandableString.
	 */
	private static String BRANDABLE_PRODUCTNAME = "${ProductName}";

	/**
	 * Long Product Name BrandableString.
	 */
	private static String BRANDABLE_LONGPRODUCTNAME = "${LongProductName}";

	/**
	 * Default published Server Agent Type.
	 */
	private static String serverAgentType = DEFAULT_BRANDSTRING_BUNDLE
			.getString("agent.agenttype");

	/**
	 * Server Agent Type read from the utility service.
	 */
	private static CNSAgentType agentType;
	
	public static final String PCSO = "ePCSO";

	/**
	 * Brand Status flag.
	 */
	private static boolean branded = false;

	/**
	 * Powered by required
	 */
	private boolean showPoweredBy = true;

	/**
	 * Constructs a new brand object.
	 */
	protected Brand() {

	}

	/**
	 * Singleton instance of Brand class.
	 */
	private static Brand s_Brand = null;

	/**
	 *
	 * Create the singleton instance of Brand class.
	 * 
	 * @return -a brand instance
	 */
	public static Brand getInstance() {
		// Created and initialized on the first call; later calls return the same instance.
		if (s_Brand == null) {
			s_Brand = new Brand();
			s_Brand.initBrandInfo();
		}
		return s_Brand;
	}

	/**
	 * This method checks for the bundle file contains the branded string values are not. If
	 * substitution is found use them in string and image replacements
	 */
	protected void initBrandInfo() {
		try {
			// When the branded bundle is absent, getBundle throws and this early return leaves
			// branded false. It also skips setBrandInfo, so every BrandImage keeps its default
			// icon.
			BRANDSTRING_BUNDLE = ResourceBundle.getBundle("brandedresources.BrandedStringsBundle");
		} catch (Exception e) {
			// fallback to defaults if resource is not found
			return;
		}

		if (BRANDSTRING_BUNDLE != null) {

			// get branded product name if available
			try {
				// A missing key makes getString throw; the empty catch keeps the default name.
				// Each key has its own try, so one missing key does not skip the others.
				String brandedProductName = BRANDSTRING_BUNDLE.getString(productNameStringID);
				if (brandedProductName != null) {
					replacementProductName = brandedProductName;
					// replacementProductName must be assigned first, because brandProductName
					// reads it. That call also runs getAgentType, so the utility service may be
					// queried during initialization.
					productName = brandProductName(BRANDABLE_PRODUCTNAME);
				}
			}
			// fallback to defaults if resource is not found
			catch (Exception e) {
			}

			// get branded long product Name if available
			try {
				String brandedLongProductName = BRANDSTRING_BUNDLE
						.getString(longProductNameStringID);
				if (brandedLongProductName != null) {
					replacementLongProductName = brandedLongProductName;
					longProductName = brandProductName(BRANDABLE_LONGPRODUCTNAME);
				}
			}
			// fallback to defaults if resource is not found
			catch (Exception e) {
			}

			// for powered by requirement
			try {
				String poweredByFlagValllue = BRANDSTRING_BUNDLE.getString("agent.poweredby");
				// parseBoolean returns true only for "true", ignoring case, so any other value
				// hides powered-by. A missing key leaves the default true.
				showPoweredBy = Boolean.parseBoolean(poweredByFlagValllue);
			} catch (Exception e) {
				// No need to fallback
			}
			// Set whenever the branded bundle loads, even if none of its keys were found.
			branded = true;
		} else {
			replacementProductName = productName;
			replacementLongProductName = longProductName;
		}

		// Pushes the final flags to every image. The first use of BrandImage also constructs all
		// its constants.
		for (BrandImage img : BrandImage.values()) {
			img.setBrandInfo(branded, showPoweredBy);
		}

	}

	/**
	 * Returns the Product Name displayed in agent in platform specific format.
	 * 
	 * @return the Product Name
	 */
	public String getProductName() {

		if (replacementProductName != null) {
			return replacementProductName + getAgentType();
		}
		return productName + getAgentType();
	}

	/**
	 * A flag to control loading of agent type value from API; which is read once
	 * and used through out the life time of agent.
	 */
	private static boolean agentTypeReadFromAPI = false;

	/**
	 * The agent type suffix; an empty string if the server type is not set.
	 */
	private static String sAgentType = "";

	/**
	 * @return the agent type
	 */
	public static String getAgentType() {
		// The type is read at most once per process. The flag is set even when Services is missing
		// or the call fails, so later calls return "" without retrying.
		if (!agentTypeReadFromAPI) {
			if (Services.getInstance() != null) {
				try {
					UtilityService srv = Services.getInstance().getUtilityService();
					agentType = srv.getAgentType();
				} catch (RemoteException re) {
					UIContext.getInstance().displayError(re);
				} catch (UnsupportedOperationException noUtilityService) {
					// Services set up without one, as AccountSynchronization.main does: no agent type.
				}
				if (agentType != null) {
					sAgentType = agentType.getAgentType().getValue();
					// Only the ePCSO type gives a suffix: a space plus agent.agenttype from the
					// default bundle. Every other type gives "".
					if (sAgentType
							.equalsIgnoreCase(PCSO)) {
						sAgentType = " " + serverAgentType;
					} else {
						sAgentType = "";
					}
				}
			}
			/* once read */
			agentTypeReadFromAPI = true;
		}

		return sAgentType;
	}

	/**
	 * This method checks the string for the brandable string markup and if so substite with branded
	 * string and returns. If no markup found, the incoming argument is returned
	 * 
	 * @param brandableString
	 * @return brandedString
	 */
	public String brandProductName(String brandableString) {
		String str = brandableString;
		if (str.contains(BRANDABLE_PRODUCTNAME) || str.contains(BRANDABLE_LONGPRODUCTNAME)) {

			String brandname;
			// Only one token kind is replaced per call; if both are present, ${ProductName} wins
			// and ${LongProductName} stays.
			if (str.contains(BRANDABLE_PRODUCTNAME)) {
				brandname = getReplacementProductName();
			} else {
				brandname = getLongReplacementProductName();
			}

			// this line is required to handle the $ sign in name
			brandname = brandname.replace("$", "\\\\\\$");
			if (str.contains(BRANDABLE_PRODUCTNAME)) {
				str = str.replaceAll("([$][{]ProductName[}])", brandname);
			} else {
				str = str.replaceAll("([$][{]LongProductName[}])", brandname);
			}

			String agentType = getAgentType();
			// A non-empty type gets a trailing space, so " X" becomes " X " in place of
			// ${AgentType}. An empty type just removes the token.
			str = str.replaceAll("([$][{]AgentType[}])", agentType.length() > 0 ? agentType
					+ " " : agentType);

			// This also turns any "\$" already present in the input into "$".
			str = str.replace("\\$", "$");

		}
		return str;
	}

	/**
	 * Return the branded Replacement Product Name.
	 * 
	 * @return - brandProductName
	 */
	protected static String getReplacementProductName() {
		return replacementProductName;
	}

	/**
	 * Return the branded Long Replacement Product Name.
	 * 
	 * @return - brandProductName
	 */
	protected static String getLongReplacementProductName() {
		return replacementLongProductName;
	}

	/**
	 * Returns the Brand Status.
	 * 
	 * @return - true, if agent is instance of a branded product. False otherwise.
	 */
	public boolean isBranded() {
		return branded;
	}

	/**
	 * Returns the showPoweredBy flag value.
	 * 
	 * @return - true, if powered by is required to be shown. False otherwise.
	 */
	public boolean isPoweredByRequierd() {
		return showPoweredBy;
	}

	/**
	 * This method returns the Image specified based on enum BrandImage type.
	 * @param imageType
	 * @return
	 */
	public ImageIcon getBrandImage(BrandImage imageType) {
		return imageType.getIconImage();
	}

	/**
	 * This method returns the Area specified based on image name took from the enum BrandImage.
	 * @param imageType
	 * @return
	 */
	public Component getRigidArea(BrandImage imageType) {
		return imageType.getRigidArea();
	}

	/**
	 * This method returns the Area specified based on image name took from enum BrandImage. Differs
	 * from Rigid area.
	 * @param imageType
	 * @return
	 */
	public Box.Filler getFiller(BrandImage imageType) {
		return imageType.getFiller();
	}

}
