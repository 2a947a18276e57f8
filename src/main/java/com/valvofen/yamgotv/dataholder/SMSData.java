/*
 * Holds a contact's name and phone number, both set in the constructor; there are getters but no
 * setters.
 */
package com.valvofen.yamgotv.dataholder;

/**
 * A contact's name and phone number, as listed in the SMS invite picker.
 */
public class SMSData {
	String name;
	String number;

	public SMSData(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
