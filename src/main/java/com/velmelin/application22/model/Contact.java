/*
 * Holds one phonebook entry as plain public strings, and is Serializable so the whole entry can be
 * written and read back as one object.
 */
package com.velmelin.application22.model;

import java.io.Serializable;

/**
 * A phonebook entry. Every field is "" until the definition sets it.
 */
public class Contact implements Serializable {
	/**
	 * Kept at 1 so entries written earlier still deserialize while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String firstName = "";
	public String lastName = "";
	public String company = "";
	public String jobTitle = "";
	public String mobilePhone = "";
	public String phone = "";
	public String email = "";
	public String address = "";
	public String notes = "";
	public String picture = "";
}
