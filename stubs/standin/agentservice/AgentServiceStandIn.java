/*
 * Stand-in for the agent service (AgentService.exe), the native backup engine the UI reaches over
 * SOAP at localhost:16386 (16387 in media mode). It speaks the same SOAP: Apache Axis 1.4,
 * rpc/encoded, namespace http://localhost/UIRequestHandler.wsdl, with the project's rpc/axis
 * types on the wire.
 */
package standin.agentservice;

import com.prinolix.agent.rpc.axis.UIRequestHandlerPortType;
import com.prinolix.agent.rpc.axis.UIRequestHandlerStub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.JavaServiceDesc;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.JavaProvider;
import org.apache.axis.server.AxisServer;

/**
 * Usage: AgentServiceStandIn [-p port] [-d dataFolder] [-i]. The port defaults to 16386, the data
 * folder to agentservice-data under the working directory; -i (the media-mode form
 * "AgentService.exe -i -p 16387") runs it in the foreground, as it always runs.
 */
public final class AgentServiceStandIn
{
	public static final int DEFAULT_PORT = 16386;
	public static final String DEFAULT_DATA_FOLDER = "agentservice-data";
	public static final String NAMESPACE = "http://localhost/UIRequestHandler.wsdl";
	static final String SERVICE_NAME = "UIRequestHandler";

	private final State state;
	private final Dispatcher dispatcher;
	private final AxisServer engine;
	private final HttpServer http;
	private final ExecutorService executor;

	/** Starts the service on the loopback port (0 for any free one) with its state in dataFolder. */
	public AgentServiceStandIn(int port, File dataFolder) throws Exception
	{
		state = new State(dataFolder);
		dispatcher = new Dispatcher(state);

		SOAPService service = new SOAPService(dispatcher);
		service.setName(SERVICE_NAME);
		service.setOption(JavaProvider.OPTION_CLASSNAME, UIRequestHandlerPortType.class.getName());
		service.setOption(JavaProvider.OPTION_ALLOWEDMETHODS, "*");
		service.setStyle(Style.RPC);
		service.setUse(Use.ENCODED);
		JavaServiceDesc desc = (JavaServiceDesc) service.getServiceDescription();
		desc.setDefaultNamespace(NAMESPACE);
		UIRequestHandlerStub.registerTypeMappings(desc.getTypeMappingRegistry());

		SimpleProvider config = new SimpleProvider();
		config.deployService(SERVICE_NAME, service);
		engine = new AxisServer(config);

		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "agentservice-standin");
				t.setDaemon(true);
				return t;
			}
		});
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.setExecutor(executor);
		http.start();
	}

	public int getPort()
	{
		return http.getAddress().getPort();
	}

	/** The endpoint as the programs name it. */
	public String getEndpoint()
	{
		return "http://localhost:" + getPort();
	}

	public State getState()
	{
		return state;
	}

	public void stop()
	{
		http.stop(0);
		executor.shutdownNow();
		dispatcher.close();
	}

	private void serve(HttpExchange exchange) throws IOException
	{
		int status = 200;
		Message response;
		MessageContext msgContext = new MessageContext(engine);
		try {
			msgContext.setTransportName("http");
			msgContext.setProperty(Dispatcher.AUTHORIZATION, exchange.getRequestHeaders().getFirst("Authorization"));
			msgContext.setRequestMessage(new Message(exchange.getRequestBody(), false,
					exchange.getRequestHeaders().getFirst("Content-Type"), null));
			msgContext.setTargetService(SERVICE_NAME);
			engine.invoke(msgContext);
			response = msgContext.getResponseMessage();
		} catch (Exception e) {
			status = 500;
			response = new Message(ServiceFault.of(e));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			response.writeTo(body);
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.size());
		OutputStream out = exchange.getResponseBody();
		body.writeTo(out);
		out.close();
	}

	public static void main(String[] args)
	{
		int port = DEFAULT_PORT;
		File dataFolder = new File(DEFAULT_DATA_FOLDER);
		try {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("-p") || args[i].equals("--port")) {
					port = Integer.parseInt(args[++i]);
				} else if (args[i].equals("-d") || args[i].equals("--data")) {
					dataFolder = new File(args[++i]);
				} else if (!args[i].equals("-i")) {
					throw new IllegalArgumentException(args[i]);
				}
			}
		} catch (RuntimeException e) {
			System.out.println("Usage: java " + AgentServiceStandIn.class.getName() + " [-p port] [-d dataFolder] [-i]");
			System.exit(2);
		}
		try {
			AgentServiceStandIn service = new AgentServiceStandIn(port, dataFolder);
			System.out.println("Agent service stand-in listening on " + service.getEndpoint()
					+ " (" + service.http.getAddress().getAddress().getHostAddress() + ")");
			System.out.println("Data folder: " + service.getState().getDataFolder());
		} catch (Exception e) {
			System.out.println("Agent service stand-in could not start: " + e);
			System.exit(1);
		}
	}
}
