/*
 * Runs a browser-based OAuth2 authorization-code sign-in on a background thread. run() binds a
 * loopback HTTP server on a fixed port, opens the system browser at the authorization endpoint,
 * then polls every half second for the code that handle() stores when the redirect arrives with
 * the matching state value. Once a code appears it posts it to the token endpoint, trying a SOCKS
 * proxy, then an HTTP proxy, then a direct connection, and reads access_token from the JSON reply.
 * Callers end polling with StopThread(), read getAccessToken() and get_status(), and registered
 * listeners hear OnThreadExits() as run() finishes.
 */
package com.prinolix.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Acts both as the worker thread body and as the handler for every request the local server
 * receives.
 */
public class SsoCredentials implements Runnable, HttpHandler
{
	private static final int SLEEP_TIME = 500;
	private final static String M_API_OAUTH2 = "m-api-oauth2";
	private final static String USER_AGENT = "User-Agent";
	private final static String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
	private final static String CONTENT_TYPE = "Content-Type";
	private final static String CONTENT_LENGTH = "Content-length";
	private final static String POST = "POST";
	/**
	 * The redirect URI embeds this port, so the server must bind exactly it; if it is taken, run()
	 * ends with EXIT_WITH_ERRORS.
	 */
	private final static Integer PORT = 16389;
	private final static String DEFAULT_CLOSE_BROWSER_MESSAGE = "<HTML><h2 style=\"text-align:center\">Authentication successful. Please close this web browser. </h2></HTML>";
	private final static String REDIRECT_URL = "redirect_uri=http://localhost:".concat(PORT.toString());
	private final static String ACCESS_TOKEN = "access_token";
	private final static String CLIENT_ID = "CB_App";
	/**
	 * Ends with "PartnerIdpId=" so run() can append the partner IdP id and then "&state=".
	 */
	private final static String AUTHORIZATION_ENDPOINT = "/as/authorization.oauth2?response_type=code&client_id="
			.concat(CLIENT_ID).concat("&").concat(REDIRECT_URL).concat("&").concat("PartnerIdpId=");;
	/**
	 * Ends with "code=" so the received code is appended directly.
	 */
	private final static String TOKEN_ENDPOINT = "/as/token.oauth2?grant_type=authorization_code&client_id="
			.concat(CLIENT_ID).concat("&").concat(REDIRECT_URL).concat("&").concat("code=");

	public enum ExitStatus
	{
		SUCCEEDED, EXIT_WITH_ERRORS, TIMED_OUT
	};

	/**
	 * Overwritten only by LogError (EXIT_WITH_ERRORS) or the no-code check at the end of run()
	 * (TIMED_OUT).
	 */
	private ExitStatus m_status = ExitStatus.SUCCEEDED;
	private static final Logger TRACELOG = TraceLog.getTraceLog();
	private List<SsoThreadListener> m_threadListeners = new ArrayList<SsoThreadListener>();
	private HttpServer httpServer = null;
	private String m_partnerIdpId = null;
	private String endPointUrl = null;
	private String m_authorizationCode = null;
	/**
	 * 130 random bits in base 32, at most 26 characters; handle() accepts a code only when the
	 * redirect's state equals this.
	 */
	private final String m_state = new BigInteger(130, new SecureRandom()).toString(32);
	private String m_accessToken = null;
	private String m_closeBrowserMessage = null;
	/**
	 * Format "socksHost:port;webHost:port"; a value without ';', such as the empty string, means a
	 * direct connection only.
	 */
	private String m_socksProxy = null;
	private boolean m_bRunThread = true;
	public static void main(String[] args)
	{
		//Sample End-Point Url : https://sso.example:9031
		//Sample PartnerIdpId : pocidp
		final SsoCredentials sso = new SsoCredentials("https://sso.example:9031", "pocidp",
				DEFAULT_CLOSE_BROWSER_MESSAGE);
		Thread t = new Thread(sso);
		t.start();
		try
		{
			// 2000 * 60 = 120000 ms, so the demo waits at most two minutes before asking the
			// thread to stop.
			t.join(2000 * 60);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		sso.StopThread();
		System.out.println("Token: " + sso.getAccessToken());
		System.out.println("Exist status :" + sso.get_status());
		System.exit(0);
	}

	public SsoCredentials(String endPointUrl, String partnerIdpId, String closeBrowserMessage)
	{
		this.endPointUrl = endPointUrl;
		m_partnerIdpId = partnerIdpId;
		m_closeBrowserMessage = closeBrowserMessage;
		// The empty string contains no ';', so run() skips both proxy attempts.
		m_socksProxy = "";
	}

	public SsoCredentials(String endPointUrl, String partnerIdpId, String closeBrowserMessage, String socksProxy)
	{
		this.endPointUrl = endPointUrl;
		m_partnerIdpId = partnerIdpId;
		m_closeBrowserMessage = closeBrowserMessage;
		m_socksProxy = socksProxy;
	}

	public synchronized void StopThread()
	{
		m_bRunThread = false;
	}

	public String getAccessToken()
	{
		return m_accessToken;
	}

	/**
	 * Synchronized because handle() writes the code on the server's dispatch thread while run()
	 * reads it from its own thread.
	 */
	private synchronized String getOauthCode()
	{
		return m_authorizationCode;
	};

	private synchronized void setOauthCode(String code)
	{
		m_authorizationCode = code;
	};

	public ExitStatus get_status()
	{
		return m_status;
	}

	/**
	 * Null is rejected so onExit() never calls through null; duplicates are kept and notified once
	 * per entry.
	 */
	public void addTokenListener(SsoThreadListener listener)
	{
		if (listener == null)
		{
			throw new NullPointerException();
		}
		synchronized (m_threadListeners)
		{
			m_threadListeners.add(listener);
		}
	}

	public void removeTokenListener(SsoThreadListener listener)
	{
		if (listener == null)
		{
			throw new NullPointerException();
		}
		synchronized (m_threadListeners)
		{
			m_threadListeners.remove(listener);
		}
	}

	/**
	 * Listeners are called in registration order while the list lock is held.
	 */
	private void onExit()
	{
		synchronized (m_threadListeners)
		{
			Iterator<SsoThreadListener> it = m_threadListeners.iterator();
			while (it.hasNext())
			{
				it.next().OnThreadExits();
			}

		}
	}

	@SuppressWarnings("deprecation")
	public void run()
	{
		try
		{
			// Start HTTP server
			httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			// The "/" context routes every path here; handle() acts only on URIs starting with
			// "/?code=".
			httpServer.createContext("/", this);
			// A null executor makes the server use its default one, running handle() on the
			// server's dispatch thread.
			httpServer.setExecutor(null);
			httpServer.start();
		}
		catch (BindException ex)
		{
			// The port is taken, so no redirect can reach this run.
			LogError("in  catch of create HttpServer - ", ex);
			onExit();
			return;
		}
		catch (IOException ex)
		{
			LogError("in  catch of create HttpServer - ", ex);
			onExit();
			return;
		}

		// Open Browser
		String spUrl = endPointUrl.concat(AUTHORIZATION_ENDPOINT).concat(m_partnerIdpId).concat("&state=")
				.concat(m_state);

		URL postUrl = null;
		HttpsURLConnection httpCon = null;
		String oauthCode = null;
		try
		{
			URI uri = new URI(spUrl);
			// Desktop throws UnsupportedOperationException where browsing is not supported; the
			// catch below stops the server since no redirect can come.
			Desktop.getDesktop().browse(uri);
		}
		catch (final URISyntaxException ex)
		{
			LogError("in  catch of constructing URL - ", ex);
			httpServer.stop(0);
			onExit();
			return;
		}
		catch (final IOException | UnsupportedOperationException ex)
		{
			LogError("in  catch of launching browser - ", ex);
			httpServer.stop(0);
			onExit();
			return;
		}

		while (m_bRunThread)
		{
			// Polling for Oauth Code from server.
			try
			{
				// A stored code is noticed within about SLEEP_TIME (500 ms).
				Thread.sleep(SLEEP_TIME);
			}
			catch (Exception ex)
			{
				// ignore if any exception appears.
			}
			oauthCode = getOauthCode();
			if (oauthCode == null)
			{
				continue;
			}

			// The code is appended exactly as received in the redirect query, without decoding.
			String postUrlStr = endPointUrl.concat(TOKEN_ENDPOINT).concat(oauthCode);
			try
			{
				postUrl = new URL(postUrlStr);
				boolean isConnected = false;
				// For "proxy.example:1080;web.example:8080" the SOCKS attempt uses proxy.example
				// port 1080 and the fallback HTTP attempt web.example port 8080.
				if (m_socksProxy.contains(";"))
				{
					//Try for SOCKS Proxy settings first
					String[] proxyDetails = m_socksProxy.split(";", -1);
					if (proxyDetails[0].contains(":"))
					{
						String socksProxyHost = "";
						int socksProxyPort = 0;
						try
						{
							String[] socksProxyDetails = proxyDetails[0].split(":", -1);
							socksProxyHost = socksProxyDetails[0];
							// A missing or non-numeric port throws here and is caught below as a
							// warning, moving on to the next connection option.
							socksProxyPort = Integer.parseInt(socksProxyDetails[1]);
							Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(socksProxyHost,
									socksProxyPort));
							httpCon = (HttpsURLConnection) postUrl.openConnection(proxy);

							// set connection properties...
							setHTTPConnectionAttributes(httpCon, postUrlStr.length());
							httpCon.connect();
							TRACELOG.info("Connected to SP using SOCKS proxy settings from agent configuration. Proxy: "
									+ socksProxyHost + "," + socksProxyPort);
							isConnected = true;
						}
						catch (Exception ex)
						{
							TRACELOG
									.warning("Unable to connect to SP using SOCKS proxy settings from agent configuration. "
											+ "Proxy:" + socksProxyHost + "," + socksProxyPort);
						}
					}

					if (isConnected == false)
					{
						if (proxyDetails[1].contains(":"))
						{
							//Try for WEB Proxy settings next
							String webProxyHost = "";
							int webProxyPort = 0;
							try
							{
								String[] webProxyDetails = proxyDetails[1].split(":", -1);
								webProxyHost = webProxyDetails[0];
								webProxyPort = Integer.parseInt(webProxyDetails[1]);
								Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(webProxyHost,
										webProxyPort));
								httpCon = (HttpsURLConnection) postUrl.openConnection(proxy);

								// set connection properties...
								setHTTPConnectionAttributes(httpCon, postUrlStr.length());
								httpCon.connect();
								TRACELOG
										.info("Connected to SP using WEB proxy settings from AdminPrefs.xml. Proxy: "
												+ webProxyHost + "," + webProxyPort);
								isConnected = true;
							}
							catch (Exception ex)
							{
								TRACELOG
										.warning("Unable to connect to SP using WEB proxy settings from AdminPrefs.xml. "
												+ "Proxy: " + webProxyHost + "," + webProxyPort);
							}
						}
					}
				}
				// Reached when no proxy is configured or every proxy attempt failed.
				if (isConnected == false)
				{
					try
					{
						// A non-https endpoint fails this cast; the ClassCastException reaches the
						// outer catch-all and ends the run with errors.
						httpCon = (HttpsURLConnection) postUrl.openConnection();
						// set connection properties...
						setHTTPConnectionAttributes(httpCon, postUrlStr.length());
						httpCon.connect();
						TRACELOG.info("Connected to SP.");
						isConnected = true;
					}
					catch (IOException ex)
					{
						LogError("Unable to connect to SP. Error: ", ex);
						// Leaves the polling loop; LogError has already set EXIT_WITH_ERRORS.
						break;
					}
				}
				OutputStream ostream = httpCon.getOutputStream();
				DataOutputStream out = new DataOutputStream(ostream);
				try
				{
					// The body is the whole token URL; writeBytes emits one byte per char,
					// matching the Content-length taken from postUrlStr.length().
					out.writeBytes(postUrlStr);
					out.close();
				}
				catch (final IOException e)
				{
					out.close();
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
				try
				{
					String line;
					String json = "";
					// Lines are joined without separators, which leaves JSON content intact.
					for (line = reader.readLine(); line != null; line = reader.readLine())
					{
						json = json + line;
					}
					reader.close();

					// An empty reply leaves m_accessToken null while the status stays SUCCEEDED.
					if (!json.isEmpty())
					{
						m_accessToken = parseAccessToken(json);
					}
				}
				catch (final IOException e)
				{
					reader.close();
				}
			}
			catch (final MalformedURLException ex)
			{
				LogError("in  catch of malformed URL - ", ex);
			}
			catch (final IOException ex)
			{
				LogError("in  catch of Open Connection - ", ex);
			}
			catch (final ParseException ex)
			{
				LogError("in  catch of parsing JSON - ", ex);
			}
			catch (final Exception ex)
			{
				LogError("in  catch of Exception - ", ex);
			}
			// Only one token exchange is attempted per run, whatever its outcome.
			break;
		}
		// Without a code the loop ended through StopThread().
		if (oauthCode == null)
		{
			m_status = ExitStatus.TIMED_OUT;
		}

		if (httpServer != null)
		{
			httpServer.stop(0);
		}
		onExit();
	}

	/**
	 * Logs the message and stack trace, then marks the run EXIT_WITH_ERRORS.
	 */
	private void LogError(String info, Throwable t)
	{
		TRACELOG.warning(info + t.getMessage());
		TRACELOG.severe(TraceLog.formatException(t));
		m_status = ExitStatus.EXIT_WITH_ERRORS;
	}

	/**
	 * Returns null when the reply object has no access_token key; a reply whose top level is not
	 * an object fails the cast and is caught in run().
	 */
	private String parseAccessToken(String json) throws ParseException
	{
		String token = null;
		ContainerFactory containerFactory = new ContainerFactory()
		{
			public List creatArrayContainer()
			{
				return new LinkedList();
			}

			// JSON objects become LinkedHashMap, which the cast below relies on.
			public Map createObjectContainer()
			{
				return new LinkedHashMap();
			}

		};
		JSONParser parser = new JSONParser();
		LinkedHashMap m = new LinkedHashMap();
		m = (LinkedHashMap) parser.parse(json, containerFactory);
		if (m.containsKey(ACCESS_TOKEN))
		{
			token = (String) m.get(ACCESS_TOKEN);
		}
		return token;
	}

	/**
	 * For "/?code=abc&state=xyz", substring(2) gives "code=abc&state=xyz", so aCode is "abc" and
	 * aState "xyz". A state mismatch or a missing code stores nothing, so polling continues, but
	 * the browser still gets the message.
	 */
	public void handle(HttpExchange httpExchange) throws IOException
	{
		final String requestedURI = httpExchange.getRequestURI().toString();
		if (requestedURI.startsWith("/?code="))
		{
			String aCode = null;
			String aState = null;
			for (String param : requestedURI.substring(2).split("&"))
			{
				if (param.startsWith("code="))
				{
					aCode = param.substring(5);
				}
				else if (param.startsWith("state="))
				{
					aState = param.substring(6);
				}
			}
			if (aCode != null && m_state.equals(aState))
			{
				setOauthCode(aCode);
			}
			// The single-space fallback keeps the body non-empty; sendResponseHeaders treats
			// length 0 as chunked.
			final String response = (m_closeBrowserMessage != null) ? m_closeBrowserMessage : " ";
			final byte[] responseBytes = response.getBytes();
			// The length is taken from the encoded bytes, not the characters, so non-ASCII
			// messages are sized correctly.
			httpExchange.sendResponseHeaders(200, responseBytes.length);
			final OutputStream os = httpExchange.getResponseBody();
			os.write(responseBytes);
			os.close();
			httpExchange.close();
		}
	}

	/**
	 * Must run before connect(), since method and output settings cannot change on a connected
	 * URLConnection; urlLength is the declared length of the body run() writes.
	 */
	private void setHTTPConnectionAttributes(HttpsURLConnection httpCon, int urlLength) throws IOException
	{
		httpCon.setDoOutput(true);
		httpCon.setRequestMethod(POST);
		httpCon.setRequestProperty(CONTENT_LENGTH, String.valueOf(urlLength));
		httpCon.setRequestProperty(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED);
		httpCon.setRequestProperty(USER_AGENT, M_API_OAUTH2);
		httpCon.setDoInput(true);
	}
}
