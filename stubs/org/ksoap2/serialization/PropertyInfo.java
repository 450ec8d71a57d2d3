package org.ksoap2.serialization;

/** Part of the ksoap2 stand-in: one named value of a SoapObject. */
public class PropertyInfo {

	public String name;
	public Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
