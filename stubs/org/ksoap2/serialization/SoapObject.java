package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the ksoap2 stand-in: an XML element of a SOAP body, with its child elements as
 * properties. A child holding only text is kept as its String.
 */
public class SoapObject {

	public final String namespace, name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo property : properties) {
			text.append(property.name).append('=').append(property.value).append("; ");
		}
		return text.append('}').toString();
	}
}
