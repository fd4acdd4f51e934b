/*
 * Holds a single public string constant and nothing else.
 */
package ru.mw.database;

public class MiscConstants {
	public static final String label = "h";
}
