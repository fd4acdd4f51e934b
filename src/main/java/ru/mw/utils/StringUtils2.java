/*
 * True for a null string or one of length zero; a string of only spaces counts as non-empty.
 */
package ru.mw.utils;

public class StringUtils2 {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
