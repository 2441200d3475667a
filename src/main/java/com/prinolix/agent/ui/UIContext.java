/*
 * Holds the agent UI's process-wide singleton, which routes error reports, looks up localized
 * strings and icons, sets up Swing labels, buttons and menus from resource bundles, and manages
 * JavaHelp. Until setTopComponent is called, the context acts as a console application and errors
 * go to System.err. After that, errors are logged and queued as ErrorDialogs through
 * ModalDialogSequencer. Text lookups go to MessageContext. The bundle-driven setup methods read
 * keys built by adding suffixes (.text, .tooltip, .icon, .mnemonic, .accelerator) to a base name.
 * The icon cache, media mode and product type are static and shared by all callers, and
 * setFromMedia reloads help on an existing instance.
 */
package com.prinolix.agent.ui;

import com.prinolix.agent.ui.brand.Brand;
import com.prinolix.soap.SoapException;
import com.prinolix.util.IErrorContext;
import com.prinolix.util.TraceLog;
import com.prinolix.util.ui.ModalDialogSequencer;
import com.jniwrapper.win32.service.Service;
import com.jniwrapper.win32.service.ServiceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class UIContext implements IErrorContext
{
    /**
     * Protected so that callers go through getInstance; it starts in console mode and loads help
     * unless the process entry point is the command-line Command class.
     */
    protected UIContext()
    {
        m_topComponent = null;
        m_consoleApplication = true;

        // Determine which 'main' class is calling into here.  If the 'main' is actually the cmdline Command class for
        // invoking various cmdline actions, then do NOT initialize the help.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The last stack element is the bottom frame of the current thread, so on the main thread
        // it names the class whose main method started the process.
        StackTraceElement main = stack[stack.length - 1];
        String mainClass = main.getClassName();
        if (mainClass.equals("com.prinolix.agent.cmdline.Command"))
        {
            // initializeHelp is static, so clearing it here also stops setFromMedia from reloading
            // help later.
            initializeHelp = false;
        }

        if (initializeHelp)
        {
            setupHelpService();
        }
    }

    private static final Logger TRACELOG = TraceLog.getTraceLog();

    private static final String HELP_SETUP_TITLE = "help.setup.title";

    private static final String IMAGE_PREFIX = "images/";

    /**
     * Platform folder of the Mac button images under "images/buttons/"; ends with '/'.
     */
    public static final String PROPERTY_PLATFORM_DIRECTORY = "mac/";
    /**
     * Keyed by the path relative to images/, not the full resource path; getIcon and
     * addBrandedImageToCache share it, so a branded entry stored under a key such as
     * "shield32x32.png" is returned instead of the bundled resource.
     */
    private static Map<String, ImageIcon> ICON_CACHE = new HashMap<String, ImageIcon>();

    /**
     * Default bundle for the button and menu setup methods that take no bundle argument.
     */
    private static ResourceBundle LABEL_BUNDLE = ResourceBundle.getBundle("resources.LabelBundle");

    /**
     * Title resource id used for every RemoteException passed to displayError.
     */
    private static final String REMOTE_ERROR = "soap.remote.error";

    /**
     * Service name opened by IsAgentServiceRunning.
     */
    private static final String AGENTSERVICE = "AgentService";


    /**
     * Lazily creates the singleton; setFromMedia takes this same class lock before it reloads help
     * on s_instance.
     */
    public static synchronized UIContext getInstance()
    {
        if (null == s_instance)
        {
            s_instance = new UIContext();
        }

        return s_instance;
    }

    /**
     * Once a non-null component has been set, any further call throws IllegalStateException;
     * setting it switches error reporting from the console to dialogs for the rest of the process.
     */
    public void setTopComponent(Component topComponent)
    {
        if (null != m_topComponent)
        {
            throw new IllegalStateException();
        }

        m_topComponent = topComponent;
        m_consoleApplication = false;
    }



    /**
     * Loads the image from a file path and caches it under key only when the load succeeded, since
     * ImageIcon reports -1 for width and height when it could not load the image.
     */
    public synchronized void addBrandedImageToCache(String brandedPath, String key)
    {
        ImageIcon icon = new ImageIcon(brandedPath);
        if ((icon.getIconHeight() >= 0) && (icon.getIconWidth() >= 0))
        {
            ICON_CACHE.put(key, icon);
        }
    }

    public void displayError(String titleId, Throwable t)
    {
        internalDisplayError(titleId, t.toString(), t);
    }

    /**
     * The summary message is used as the title resource id, and the detail message is resolved
     * through the platform-optional message lookup.
     */
    public void displayError(SoapException se)
    {
        internalDisplayError(se.getSummaryMessage(), getPlatformOptionalMessage(se.getDetailMessage()), se);
    }

    public String getPlatformOptionalMessage(String name)
    {
        return MessageContext.getInstance().getPlatformOptionalMessage(name);
    }

    public void displayError(RemoteException re)
    {
        displayError(REMOTE_ERROR, re);
    }

    public void displayError(String titleId, String messageId)
    {
        internalDisplayError(titleId, getMessage(messageId), null);
    }


    public void displayError(String titleId, String messageId, String[] params)
    {
        internalDisplayError(titleId, getMessage(messageId, params), null);
    }

    /**
     * Console mode only prints and logs; dialog mode logs the message with the formatted
     * exception, then registers an ErrorDialog with ModalDialogSequencer instead of showing it
     * directly.
     */
    protected void internalDisplayError(String titleId, String message, Throwable t)
    {
        if (m_consoleApplication)
        {
            displayConsoleError(titleId, message);
        }
        else
        {
            TRACELOG.severe(message + "\r\n" + TraceLog.formatException(t));
            ErrorDialog errorDialog = new ErrorDialog(message, getMessage(titleId), t);
            ModalDialogSequencer.getInstance().registerDialog(errorDialog);
        }
    }

    public void displayConsoleError(String titleId, String message)
    {
        // Output looks like "<resolved title>: <message>"; the title id is resolved, but the
        // message is printed as given.
        System.err.println(getMessage(titleId) + ": " + message);
        TRACELOG.severe(message);
    }

    public String getMessage(String name)
    {
        return MessageContext.getInstance().getMessage(name);
    }

    public String getMessage(String name, String[] args)
    {
        return MessageContext.getInstance().getMessage(name, args);
    }

    public String getLogString(String name)
    {
        return MessageContext.getInstance().getLogString(name);
    }

    public String getLogString(String name, String[] args)
    {
        return MessageContext.getInstance().getLogString(name, args);
    }

    public String getFormattedString(String unformatted, String[] params)
    {
        return MessageContext.getInstance().getFormattedString(unformatted, params);
    }

    /**
     * Helper method to setup the help service on start up.
     */
    private void setupHelpService()
    {
        // Media mode selects the alternative help set; setFromMedia calls this method again when
        // that mode changes.
        String helpSetFile = "resources/help/Default/agenthelp.hs";
        if (isMediaMode())
        {
            helpSetFile = "resources/help/agentmedia/Default/agentmediahelp.hs";
        }

        try
        {
            // obtain the HelpSet
            URL helpSetUrl = HelpSet.findHelpSet(getClass().getClassLoader(), helpSetFile);
            m_helpSet = new HelpSet(null, helpSetUrl);

            // Use helpSet to construct a HelpBroker
            m_helpBroker = m_helpSet.createHelpBroker();

            // Set location of help window
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dim = m_helpBroker.getSize();
            // Places the help window against the right screen edge, 10 pixels from the top: on a
            // 1920-pixel-wide screen with a 600-pixel-wide broker, x = 1320.
            Point helpPos = new Point(screenDim.width - dim.width, 10);

            m_helpBroker.setLocation(helpPos);
        }
        catch (Exception ee)
        {
            // Failures are reported, not thrown, so m_helpSet and m_helpBroker may be left null or
            // at earlier values. When this runs from the constructor the context is still in
            // console mode, so the error goes to System.err.
            displayError(HELP_SETUP_TITLE, ee);
        }
    }

    /**
     * Does nothing when help was never set up, for example for the command-line entry point or
     * after a setup failure.
     */
    public void mapToHelpId(Component c, String id)
    {
        if (m_helpBroker != null && m_helpSet != null)
        {
            m_helpBroker.enableHelpOnButton(c, id, m_helpSet);
        }
    }

    public Component getTopComponent()
    {
        return m_topComponent;
    }

    /**
     * Searches for the icon associated with a path. If cached it returns it, if not, it loads it from the images
     * resources and adds it to the cache.
     *
     * @param path for image file
     * @return icon stored for path, or null if the resource was not found
     */
    public synchronized ImageIcon getIcon(String path)
    {
        // Only the resource lookup uses the prefix; the cache key is the bare path.
        String iconPath = IMAGE_PREFIX + path;

        // Misses are not cached, so a missing resource is searched again on every call and null is
        // returned. Without a leading slash, "x.png" resolves to
        // com/prinolix/agent/ui/images/x.png.
        if (!ICON_CACHE.containsKey(path))
        {
            URL iconUrl = UIContext.class.getResource(iconPath);
            if (iconUrl != null)
            {
                ICON_CACHE.put(path, new ImageIcon(iconUrl));
            }
        }

        return ICON_CACHE.get(path);
    }

    public String getLabel(String name)
    {
        return MessageContext.getInstance().getLabel(name);
    }

    public String getOptionalLabel(String name)
    {
        return MessageContext.getInstance().getOptionalLabel(name);
    }

    /**
     * Returns the bundle value after brand product-name substitution, or null when the key is
     * missing, so callers can probe optional keys.
     */
    public String getOptionalLabelFromBundle(ResourceBundle resourceBandle, String name)
    {
        try
        {
            return Brand.getInstance().brandProductName(resourceBandle.getString(name));
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }

    /**
     * Lookup order for base name "x" is "x.text", then "x"; if neither exists, "x.icon" must exist
     * or IllegalArgumentException is thrown. The tooltip and icon are then applied independently.
     */
    public void setupJLabelFromBundle(JLabel component, String name)
    {
        String label = getOptionalLabel(name + ".text");
        if (label != null)
        {
            component.setText(label);
        }
        else
        {
            String fallbackLabel = getOptionalLabel(name);
            if (fallbackLabel != null)
            {
                component.setText(fallbackLabel);
            }
            else
            {
                String iconPath = getOptionalLabel(name + ".icon");
                if (iconPath == null)
                {
                    throw new IllegalArgumentException("label resource not found for " + name);
                }
            }
        }

        String tooltipText = getOptionalLabel(name + ".tooltip");
        if (tooltipText != null)
        {
            component.setToolTipText(tooltipText);
        }

        String iconPath = getOptionalLabel(name + ".icon");
        if (iconPath != null)
        {
            // The .icon value is used as a file path for a new ImageIcon, not passed through
            // getIcon or its cache.
            component.setIcon(new ImageIcon(iconPath));
        }
    }

    public void setupJLabelFromBundle(JLabel component, Component focusComponent, String name)
    {
        setupJLabelFromBundle(component, name);

        // Mnemonics, including their validation, are skipped entirely on Mac.
        if (!UIStyle.isMac())
        {
            String mnemonicText = getOptionalLabel(name + ".mnemonic");
            if (mnemonicText != null)
            {
                // The value must be exactly one character; an empty string also fails this check.
                if ((mnemonicText.length() <= 0) || (mnemonicText.length() > 1))
                {
                    throw new IllegalArgumentException("mnemonic label string too long for " + name + ": \"" +
                            mnemonicText + "\"");
                }

                // Only place the mnemonic if focusComponent != null
                if (null != focusComponent)
                {
                    component.setLabelFor(focusComponent);
                    component.setDisplayedMnemonic(mnemonicText.charAt(0));
                }
            }
        }
    }

    /**
     * Uses the same lookup order as setupJLabelFromBundle, but against the given bundle with brand
     * substitution, and sets the mnemonic on the button itself without needing a focus target.
     */
    private void internalSetupButtonFromBundle(ResourceBundle resourceBandle, AbstractButton button, String name)
    {
        String label = getOptionalLabelFromBundle(resourceBandle, name + ".text");
        if (label != null)
        {
            button.setText(label);
        }
        else
        {
            String fallbackLabel = getOptionalLabelFromBundle(resourceBandle, name);
            if (fallbackLabel != null)
            {
                button.setText(fallbackLabel);
            }
            else
            {
                String iconPath = getOptionalLabelFromBundle(resourceBandle, name + ".icon");
                if (iconPath == null)
                {
                    throw new IllegalArgumentException("label resource not found for " + name);
                }
            }
        }

        String tooltipText = getOptionalLabelFromBundle(resourceBandle, name + ".tooltip");
        if (tooltipText != null)
        {
            button.setToolTipText(tooltipText);
        }

        if (!UIStyle.isMac())
        {
            String mnemonicText = getOptionalLabelFromBundle(resourceBandle, name + ".mnemonic");
            if (mnemonicText != null)
            {
                if ((mnemonicText.length() <= 0) || (mnemonicText.length() > 1))
                {
                    throw new IllegalArgumentException("mnemonic label string too long for " + name + ": \"" +
                            mnemonicText + "\"");
                }

                button.setMnemonic(mnemonicText.charAt(0));
            }
        }

        String iconPath = getOptionalLabelFromBundle(resourceBandle, name + ".icon");
        if (iconPath != null)
        {
            button.setIcon(new ImageIcon(iconPath));
        }
    }

    public void setupButtonFromBundle(AbstractButton button, String name)
    {
        setupButtonFromBundle(LABEL_BUNDLE, button, name);
    }

    /**
     * The accelerator is bound through the window-level InputMap: key press and release map to the
     * "pressed" and "released" action names, so for example "ctrl S" anywhere in the focused
     * window presses and releases the button. A blank or unparsable value is ignored.
     */
    public void setupButtonFromBundle(ResourceBundle resourceBandle, AbstractButton button, String name)
    {
        internalSetupButtonFromBundle(resourceBandle, button, name);

        String acceleratorText = getOptionalLabelFromBundle(resourceBandle, name + ".accelerator");
        if (acceleratorText != null)
        {
            acceleratorText = acceleratorText.trim();
            if (acceleratorText.length() > 0)
            {
                KeyStroke accelerator = KeyStroke.getKeyStroke(acceleratorText);
                if (accelerator != null)
                {
                    InputMap keyMap = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                    // The third argument selects key release: false gives the press binding and
                    // true the release binding, both with the parsed key code and modifiers.
                    keyMap.put(KeyStroke.getKeyStroke(accelerator.getKeyCode(),
                            accelerator.getModifiers(), false), "pressed");
                    keyMap.put(KeyStroke.getKeyStroke(accelerator.getKeyCode(),
                            accelerator.getModifiers(), true), "released");
                }
            }
        }
    }

    public void setupMenuFromBundle(JMenuItem jmenu, String name)
    {
        setupMenuFromBundle(LABEL_BUNDLE, jmenu, name);
    }

    /**
     * The accelerator key is looked up with getOptionalLabel and set through setAccelerator; an
     * unparsable value throws, unlike in setupButtonFromBundle, where it is ignored.
     */
    public void setupMenuFromBundle(ResourceBundle resourceBandle, JMenuItem jmenu, String name)
    {
        internalSetupButtonFromBundle(resourceBandle, jmenu, name);

        String acceleratorText = getOptionalLabel(name + ".accelerator");
        if (acceleratorText != null)
        {
            KeyStroke accelerator = KeyStroke.getKeyStroke(acceleratorText);
            if (accelerator == null)
            {
                throw new IllegalArgumentException("accelerator label not a valid KeyStroke for " + name + ": \"" +
                        acceleratorText + "\"");
            }

            jmenu.setAccelerator(accelerator);
        }
    }

    public String getRulesString(String name)
    {
        // Throws MissingResourceException for an unknown key; this lookup has no optional variant.
        return RULES_EDITOR_BUNDLE.getString(name);
    }

    public Image getAppIconImage()
    {
        // Defaults to the 32x32 shield icon.
        return getAppIconImage(MEDIUM_SHIELD);
    }

    public Image getAppIconImage(String iconType)
    {
        ImageIcon icon = getIcon(iconType);
        return RenderImage(icon);
    }


    /**
     * Redraws the icon into a new ARGB image and then thresholds its alpha channel, so each pixel
     * ends up either fully opaque or fully transparent.
     */
    private Image RenderImage(ImageIcon icon)
    {
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.drawImage(icon.getImage(), 0, 0, null);

        // Make every partially transparent pixel fully transparent
        WritableRaster alpha = image.getAlphaRaster();
        int[] aColor = null;
        int[] vColor = new int[1];
        for (int x = 0; x < w; x++)
        {
            for (int y = 0; y < h; y++)
            {
                vColor = alpha.getPixel(x, y, vColor);
                // Alpha 255 stays; any lower value, such as an antialiased edge at 128, becomes 0.
                if (vColor[0] < 255)
                {
                    aColor = vColor;
                    aColor[0] = 0;
                    alpha.setPixel(x, y, aColor);
                }
            }
        }

        return image;
    }

    /**
     * Stores the static media flag. When help is enabled and the flag actually changes, the
     * existing instance reloads its help set under the same class lock that getInstance uses. If
     * no instance exists yet, the constructor picks up the new mode later through isMediaMode.
     */
    public static void setFromMedia(boolean value)
    {
        // Switch the help file of an existing instance when the media mode changes.
        if (UIContext.initializeHelp)
        {
            if (mediaMode != value)
            {
                mediaMode = value;
                synchronized (UIContext.class)
                {
                    if (s_instance != null)
                        s_instance.setupHelpService();
                }
            }
        }

        // Records the flag in every case, including when help is disabled.
        mediaMode = value;
    }

    public boolean isMediaMode()
    {
        return mediaMode;
    }

    /**
     * productType is static, so the value is shared by all callers; it defaults to 0, which equals
     * PC_PRODUCT, and any int is accepted.
     */
    public void setProductType(int type)
    {
        productType = type;
    }

    public int getProductType()
    {
        return productType;
    }

    // === Data members ===

    private boolean m_consoleApplication = false;
    /**
     * Both stay null until setupHelpService succeeds.
     */
    private HelpSet m_helpSet;
    private HelpBroker m_helpBroker;
    private Component m_topComponent;

    // reference to singleton instance
    protected static UIContext s_instance = null;
    // flag for local media mode (different help systems)
    private static boolean mediaMode = false;
    private static int productType;

    /**
     * Public and static: clearing it before the first getInstance call prevents help setup, and
     * the constructor also clears it for the command-line entry point.
     */
    public static boolean initializeHelp = true;

    public static final int PC_PRODUCT = 0;
    public static final int SV_PRODUCT = 1;

    // Images used for icons and shields
    public static final String SMALL_SHIELD = "shield16x16.png";
    public static final String MEDIUM_SHIELD = "shield32x32.png";
    public static final String BACKUP_TRAYSHIELD = "trayshield_backup32x32.png";
    public static final String DEFAULT_TRAYSHIELD = "trayshield32x32.png";
    public static final String LARGE_SHIELD = "shield48x48.png";
    public static final String HUGE_SHIELD = "shield96x96.png";
    public static final String SPLASH_LOGO = "splash/splash_IM_Logo.png";
    public static final String DEFAULT_FILE = "default.png";

    public static ResourceBundle RULES_EDITOR_BUNDLE = ResourceBundle.getBundle("resources.RulesEditorBundle");

    protected static String s_AgentType = "";

    protected static boolean s_bSetAgentType = false;

    /**
     * Helper method to check if the AgentService is running
     * @return true if the AgentService is running, false otherwise.
     */
    public static boolean IsAgentServiceRunning()
    {
        ServiceManager sm = null;
        Service agentService = null;
        try
        {
            sm = new ServiceManager();
            agentService = sm.open(AGENTSERVICE);
            Service.CurrentState state = agentService.getCurrentState();
            if (state == Service.CurrentState.RUNNING)
                return true;

            return false;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            if (agentService != null)
                agentService.close();
            if (sm != null)
                sm.close();
        }
    }
}
