/*
 * Stand-in for the web browser that hosted the applets (LogsViewer, the rules editor, AboutApplet):
 * it loads the applet class, gives it its page parameters, an AppletStub and an AppletContext that
 * is also the page's JavaScript window (JSObject), shows it in a window and calls init and start.
 * With -serve it also plays the web console's part for LogsViewer: it serves the entries of a
 * saved log file (the XML that the Log tab's export writes) over HTTP on loopback, names them in
 * the page's LogEntryInfos parameter, and answers "RedirectToDefault: true" once the session has
 * expired. With -script it plays the page's JavaScript calling the applet (the rules editor's
 * setRules, getRules, isRulesValid): each line of standard input calls a public method.
 */
package standin.applethost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import netscape.javascript.JSObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Usage: AppletHost [-serve logs.xml] [-session seconds] [-script] appletClass [name=value ...]
 */
public final class AppletHost extends JSObject implements AppletStub, AppletContext
{
	/** Where LogEntrySource points when the command line does not say. */
	public static final String DEFAULT_ENTRY_SOURCE = "LogEntry?";

	private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
	private final Map<String, InputStream> streams = new HashMap<String, InputStream>();
	private final Map<String, Object> members = new HashMap<String, Object>();
	private final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());
	private final Applet applet;
	private HttpServer console;
	private long sessionEnd = Long.MAX_VALUE;
	private URL documentBase;
	private JFrame frame;
	private boolean active;

	public AppletHost(String appletClass, Map<String, String> parameters) throws Exception
	{
		params.putAll(parameters);
		documentBase = new File("").getAbsoluteFile().toURI().toURL();
		applet = (Applet) Class.forName(appletClass).newInstance();
	}

	/**
	 * Plays the web console: serves the logEntry elements of the file (root logs) by truename on a
	 * loopback port, the page being there; the session expires after the seconds given (negative:
	 * never). LogEntryInfos and LogEntrySource are set unless the command line gave them.
	 */
	public void serve(File logFile, long sessionSeconds) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(logFile).getDocumentElement();
		Transformer xml = TransformerFactory.newInstance().newTransformer();
		xml.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringBuilder infos = new StringBuilder("<logs>");
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element info = (Element) ((Element) n).getElementsByTagName("logEntryInfo").item(0);
			entries.put(info.getAttribute("truename"), text(xml, n).getBytes("UTF-8"));
			infos.append(text(xml, info));
		}
		infos.append("</logs>");
		if (!params.containsKey("LogEntryInfos")) {
			params.put("LogEntryInfos", URLEncoder.encode(infos.toString(), "UTF-8"));
		}
		if (!params.containsKey("LogEntrySource")) {
			params.put("LogEntrySource", DEFAULT_ENTRY_SOURCE);
		}
		if (sessionSeconds >= 0) {
			sessionEnd = System.currentTimeMillis() + sessionSeconds * 1000;
		}
		console = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
		console.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				answer(exchange);
			}
		});
		console.start();
		documentBase = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
				console.getAddress().getPort(), "/console/logs.html");
	}

	private static String text(Transformer xml, Node node) throws Exception
	{
		StringWriter out = new StringWriter();
		xml.transform(new DOMSource(node), new StreamResult(out));
		return out.toString();
	}

	private void answer(HttpExchange exchange)
	{
		try {
			String query = exchange.getRequestURI().getRawQuery();
			String truename = null;
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("truename=")) {
					truename = pair.substring("truename=".length());
				}
			}
			byte[] body = truename == null ? null : entries.get(truename);
			int status = body == null ? 404 : 200;
			if (System.currentTimeMillis() >= sessionEnd) {
				exchange.getResponseHeaders().set("RedirectToDefault", "true");
				body = null;
				status = 200;
			}
			System.out.println("console: " + exchange.getRequestURI() + " -> " + status
					+ (body == null && status == 200 ? " RedirectToDefault" : ""));
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	/** Loads the applet into a window as a page would: init, shown, start. */
	public void open(final int width, final int height) throws Exception
	{
		applet.setStub(this);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new JFrame(applet.getClass().getSimpleName());
				frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						close();
						System.exit(0);
					}
				});
				frame.getContentPane().add(applet);
				applet.setSize(width, height);
			}
		});
		applet.init();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.pack();
				frame.setSize(width, height);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
		active = true;
		applet.start();
	}

	/** Leaves the page: stop, destroy, window and console gone. */
	public void close()
	{
		if (active) {
			active = false;
			applet.stop();
			applet.destroy();
		}
		if (frame != null) {
			frame.dispose();
		}
		if (console != null) {
			console.stop(0);
		}
	}

	public JFrame getFrame()
	{
		return frame;
	}

	/**
	 * The page's script calling a public method of the applet, with no argument or one string, as
	 * LiveConnect does from the page's thread.
	 */
	public Object callApplet(String method, String argument) throws Exception
	{
		if (argument == null) {
			return applet.getClass().getMethod(method).invoke(applet);
		}
		return applet.getClass().getMethod(method, String.class).invoke(applet, argument);
	}

	/**
	 * Runs the page's calls, one a line: "method [argument]"; an argument "@file" is that file's
	 * text URL-encoded, as the page encodes what it hands over. Prints each result.
	 */
	public void script(InputStream in) throws Exception
	{
		java.io.BufferedReader lines = new java.io.BufferedReader(new java.io.InputStreamReader(in, "UTF-8"));
		for (String line; (line = lines.readLine()) != null;) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			int space = line.indexOf(' ');
			String method = space < 0 ? line : line.substring(0, space);
			String argument = space < 0 ? null : line.substring(space + 1).trim();
			try {
				if (argument != null && argument.startsWith("@")) {
					byte[] text = java.nio.file.Files.readAllBytes(new File(argument.substring(1)).toPath());
					argument = URLEncoder.encode(new String(text, "UTF-8"), "UTF-8");
				}
				System.out.println("page: " + method + " -> " + callApplet(method, argument));
			} catch (Exception e) {
				System.out.println("page: " + method + " failed: " + e);
			}
		}
	}

	/** The scripts the applet had the page run, in order. */
	public List<String> getScripts()
	{
		return scripts;
	}

	// AppletStub

	public boolean isActive()
	{
		return active;
	}

	public URL getDocumentBase()
	{
		return documentBase;
	}

	public URL getCodeBase()
	{
		return documentBase;
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	public void appletResize(int width, int height)
	{
		if (frame != null) {
			frame.setSize(width, height);
		}
	}

	// AppletContext

	public AudioClip getAudioClip(URL url)
	{
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name)
	{
		return name != null && name.equals(params.get("name")) ? applet : null;
	}

	public Enumeration<Applet> getApplets()
	{
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url)
	{
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target)
	{
		System.out.println("page: show " + url + " in " + target);
	}

	public void showStatus(String status)
	{
		System.out.println("status: " + status);
	}

	public void setStream(String key, InputStream stream)
	{
		streams.put(key, stream);
	}

	public InputStream getStream(String key)
	{
		return streams.get(key);
	}

	public Iterator<String> getStreamKeys()
	{
		return streams.keySet().iterator();
	}

	// JSObject: the page's window

	/**
	 * Runs a script of the page. The console's page answers RedirectToDefault() by going to its
	 * default (sign-in) page, which unloads the applet.
	 */
	public Object eval(String script)
	{
		scripts.add(script);
		System.out.println("page script: " + script);
		if (script.trim().startsWith("RedirectToDefault(")) {
			System.out.println("page: session expired, going to the default page");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					close();
				}
			});
		}
		return null;
	}

	public Object call(String name, Object... args)
	{
		StringBuilder script = new StringBuilder(name).append('(');
		for (int i = 0; args != null && i < args.length; i++) {
			script.append(i > 0 ? ", " : "").append(args[i]);
		}
		return eval(script.append(");").toString());
	}

	public Object getMember(String name)
	{
		return members.get(name);
	}

	public void setMember(String name, Object value)
	{
		members.put(name, value);
	}

	public void removeMember(String name)
	{
		members.remove(name);
	}

	public Object getSlot(int index)
	{
		return members.get(Integer.toString(index));
	}

	public void setSlot(int index, Object value)
	{
		members.put(Integer.toString(index), value);
	}

	public static void main(String[] args)
	{
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		String appletClass = null;
		File serve = null;
		long session = -1;
		boolean script = false;
		try {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("-serve")) {
					serve = new File(args[++i]);
				} else if (args[i].equals("-session")) {
					session = Long.parseLong(args[++i]);
				} else if (args[i].equals("-script")) {
					script = true;
				} else if (appletClass == null) {
					appletClass = args[i];
				} else {
					int eq = args[i].indexOf('=');
					parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
				}
			}
			if (appletClass == null) {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			System.out.println("Usage: AppletHost [-serve logs.xml] [-session seconds] [-script] appletClass [name=value ...]");
			System.exit(2);
		}
		try {
			AppletHost host = new AppletHost(appletClass, parameters);
			if (serve != null) {
				host.serve(serve, session);
				System.out.println("console: serving " + host.entries.size() + " log entries at " + host.getDocumentBase());
			}
			host.open(800, 600);
			if (script) {
				host.script(System.in);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
