/*
 * Sends SOAP 1.1 requests to one fixed service. The two list methods each pass this app's own
 * package under the name packagename, while call builds the request, posts it and flattens the
 * reply into strings. Any failure during the exchange turns into null, so callers test for null
 * rather than catch.
 */
package addicon;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The banner server's app lists for ConstantsBanner.PACKAGE_NAME, from the same service as
 * nordavio.GetImageBanner.
 */
public class URLsearchBanner {

	static final String NAMESPACE = "ns_advmanagement";
	static final String URL = "http://www.adserver.example/advmanagement/ws_advmanagement.asmx";

	/** The listed apps' package names, or null when the call fails. */
	public String[] get_app_packagename_listbanner_icon() {
		return call("get_app_packagename_listbanner_icon", "packagename", ConstantsBanner.PACKAGE_NAME);
	}

	/** The listed apps' names, in the same order as their package names, or null. */
	public String[] get_app_packagename_listbanner() {
		return call("get_app_packagename_listbanner", "packagename", ConstantsBanner.PACKAGE_NAME);
	}

	/**
	 * Calls a method of the service with the given name and value pairs. Gives one string per
	 * property of the response, or null when the call or its answer fails.
	 */
	static String[] call(String method, String... namesAndValues) {
		SoapObject request = new SoapObject(NAMESPACE, method);
		// Walks the varargs two at a time. An odd count throws ArrayIndexOutOfBoundsException
		// here, outside the try, before anything is sent.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			PropertyInfo property = new PropertyInfo();
			property.setName(namesAndValues[i]);
			property.setValue(namesAndValues[i + 1]);
			request.addProperty(property);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Makes ksoap2 write the request in the form a .NET service expects.
		envelope.dotNet = true;
		try {
			// The SOAP action is the namespace, a slash and the method name, e.g.
			// ns_advmanagement/request_clickcounter.
			new HttpTransportSE(URL).call(NAMESPACE + "/" + method, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			// A reply with no properties gives an empty array, not null. A reply that is not a
			// SoapObject throws ClassCastException, which the catch below turns into null.
			String[] values = new String[response.getPropertyCount()];
			for (int i = 0; i < values.length; i++) {
				values[i] = response.getProperty(i).toString();
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}
}
