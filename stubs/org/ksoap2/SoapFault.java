package org.ksoap2;

import java.io.IOException;

/** Part of the ksoap2 stand-in: the Fault that a SOAP server answered with. */
public class SoapFault extends IOException {

	public SoapFault(String message) {
		// Holds only a message; ksoap2's SoapFault also has faultcode and faultstring fields.
		super(message);
	}
}
