/*
 * Pairs a country code with a phone number string, both private.
 */
package ru.mw.objects;

import ru.mw.utils.CountryCode;

public class PhoneNumber {

	private CountryCode mCountry;
	private String mPhoneNumber;
}
