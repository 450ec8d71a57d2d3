package bannerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the maker's banner server, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the app's SOAP 1.1 calls from stubs/banner-data.properties, counts the clicks it is
 * told of and prints each, and serves stubs/icon.png for every icon. The app keeps its fixed host
 * name and reaches this server through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=(its port).
 */
public class BannerServer {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NAMESPACE = "ns_advmanagement";

	public final Properties data = new Properties();
	final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();
	final HttpServer server;

	/** Starts on the given port of 127.0.0.1, or on a free one for 0. */
	public BannerServer(int port) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/banner-data.properties"), "UTF-8")) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/advmanagement/ws_advmanagement.asmx", this::soap);
		server.createContext("/advmanagement/icon/", this::icon);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** How many clicks on the app with this package name the server was told of. */
	public int clicks(String packageName) {
		return clicks.getOrDefault(packageName, 0);
	}

	public void stop() {
		server.stop(0);
	}

	void soap(HttpExchange exchange) throws IOException {
		String method;
		Map<String, String> params = new HashMap<String, String>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
			Element call = firstElement(body.getFirstChild());
			method = call.getLocalName();
			for (Element param = firstElement(call.getFirstChild()); param != null; param = firstElement(param.getNextSibling())) {
				params.put(param.getLocalName(), param.getTextContent());
			}
		} catch (Exception e) {
			reply(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>");
			return;
		}
		List<String> values = answer(method, params.getOrDefault("packagename", ""), params);
		if (values == null) {
			reply(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no method " + escape(method)
					+ "</faultstring></soap:Fault>");
			return;
		}
		StringBuilder result = new StringBuilder();
		for (String value : values) {
			result.append("<string>").append(escape(value)).append("</string>");
		}
		reply(exchange, 200, "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + result + "</"
				+ method + "Result></" + method + "Response>");
	}

	/** The strings that a method answers for a package name, or null for a method it doesn't know. */
	List<String> answer(String method, String packageName, Map<String, String> params) {
		switch (method) {
		case "get_advdetail":
			return Arrays.asList(data.getProperty(packageName + ".advdetail", "").split(","));
		case "get_app_packagename_listbanner_icon":
			return apps(packageName, 0);
		case "get_app_packagename_listbanner":
			return apps(packageName, 1);
		case "request_clickcounter":
			int count = clicks.merge(packageName, 1, Integer::sum);
			System.out.println("banner server: click " + count + " on " + packageName + " from "
					+ params.get("mypackagename") + " (" + params.get("type") + ")");
			return Collections.singletonList(String.valueOf(count));
		default:
			return null;
		}
	}

	/** Field 0 (package) or 1 (name) of each app listed for a package name. */
	List<String> apps(String packageName, int field) {
		List<String> values = new ArrayList<String>();
		for (String app : data.getProperty(packageName + ".apps", "").split(";")) {
			if (!app.isEmpty()) {
				values.add(app.split("\\|")[field]);
			}
		}
		return values;
	}

	void icon(HttpExchange exchange) throws IOException {
		byte[] png = Files.readAllBytes(Paths.get("stubs/icon.png"));
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(png);
		}
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, xml.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(xml);
		}
	}

	static Element firstElement(Node node) {
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
