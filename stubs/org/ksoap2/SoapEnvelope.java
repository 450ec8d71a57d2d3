package org.ksoap2;

/**
 * Stand-in for ksoap2, which no registry here serves: a small SOAP 1.1 client with just the
 * members the app calls. An envelope holds the request (bodyOut) and the answer (bodyIn).
 */
public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	public Object bodyIn, bodyOut;

	public SoapEnvelope(int version) {
		// The version is only stored here; unlike ksoap2, it never chooses the envelope namespace,
		// which stays SOAP 1.1.
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
