/*
 * Mutable pair of a name string and a value string; both stay null until their setters are called.
 */
package com.priravan.sdk.payments.model;

public final class NameValue {
	private String name;
	private String value;

	public String getValue() {
		return this.value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
