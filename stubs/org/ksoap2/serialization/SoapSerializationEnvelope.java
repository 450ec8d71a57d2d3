package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Part of the ksoap2 stand-in: writes bodyOut as a SOAP 1.1 request and reads the answer into
 * bodyIn. With dotNet, as .NET services expect, the request's children are in its namespace.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the answer's body element; throws the server's Fault. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		// Returns only the first property, while ksoap2 returns a Vector of all of them when the
		// body holds more than one.
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public void write(OutputStream out) throws IOException, XmlPullParserException {
		SoapObject request = (SoapObject) bodyOut;
		String childNamespace = dotNet ? request.namespace : "";
		XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
		xml.setOutput(out, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body");
		xml.setPrefix(dotNet ? "" : "n0", request.namespace);
		xml.startTag(request.namespace, request.name);
		for (PropertyInfo property : request.properties) {
			xml.startTag(childNamespace, property.name).text(String.valueOf(property.value)).endTag(childNamespace, property.name);
		}
		xml.endTag(request.namespace, request.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		xml.endDocument();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xml = factory.newPullParser();
		xml.setInput(in, null);
		for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
			if (event == XmlPullParser.START_TAG && xml.getName().equals("Body")) {
				xml.nextTag();
				boolean fault = xml.getName().equals("Fault");
				Object body = read(xml);
				bodyIn = fault ? new SoapFault(String.valueOf(body)) : body;
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body");
	}

	/** Reads the element at the parser's start tag: a SoapObject, or its text if it has no children. */
	private static Object read(XmlPullParser xml) throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(xml.getNamespace(), xml.getName());
		StringBuilder text = new StringBuilder();
		for (int event = xml.next(); event != XmlPullParser.END_TAG; event = xml.next()) {
			if (event == XmlPullParser.START_TAG) {
				PropertyInfo child = new PropertyInfo();
				child.setName(xml.getName());
				child.setValue(read(xml));
				element.addProperty(child);
			} else if (event == XmlPullParser.TEXT) {
				text.append(xml.getText());
			}
		}
		// An element with only text, or with nothing, comes back as a plain String, where ksoap2
		// gives a SoapPrimitive.
		return element.getPropertyCount() == 0 ? text.toString() : element;
	}
}
