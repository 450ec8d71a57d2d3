package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Part of the ksoap2 stand-in: posts an envelope to a SOAP 1.1 service over HttpURLConnection. */
public class HttpTransportSE {

	static final int TIMEOUT = 20000;
	final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try {
			OutputStream out = connection.getOutputStream();
			envelope.write(out);
			out.close();
			// A SOAP 1.1 server answers a Fault with status 500 and the Fault in the body.
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			envelope.parse(in);
			in.close();
		} finally {
			connection.disconnect();
		}
	}
}
