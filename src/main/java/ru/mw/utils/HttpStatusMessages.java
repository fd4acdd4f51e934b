/*
 * Maps HTTP status codes to their standard reason phrases, held in a SparseArray shared by all
 * instances. The table is filled by an instance initializer, so it stays empty until the first
 * instance is constructed. getMessage returns null for any code that is not listed.
 */
package ru.mw.utils;

import android.util.SparseArray;

public class HttpStatusMessages {
	private static SparseArray<String> MESSAGES = new SparseArray<String>();
	
	{
		// The size check stops a second construction from appending the same entries again.
		// Because this is an instance block rather than a static one, a static read of the map
		// before any construction finds it empty.
		if (MESSAGES.size() == 0) {
			fillMessages();
		}
	}
	
	/**
	 * Codes are appended in ascending key order, which is the order SparseArray.append handles
	 * without searching.
	 */
	private static void fillMessages() {
		MESSAGES.append(400, "Bad Request");
		MESSAGES.append(401, "Unauthorized");
		MESSAGES.append(402, "Payment Required");
		MESSAGES.append(403, "Forbidden");
		MESSAGES.append(404, "Not Found");
		MESSAGES.append(405, "Method Not Allowed");
		MESSAGES.append(406, "Not Acceptable");
		MESSAGES.append(407, "Proxy Authentication Required");
		MESSAGES.append(408, "Request Timeout");
		MESSAGES.append(409, "Conflict");
		MESSAGES.append(410, "Gone");
		MESSAGES.append(411, "Length Required");
		MESSAGES.append(412, "Precondition Failed");
		MESSAGES.append(413, "Request Entity Too Large");
		MESSAGES.append(414, "Request-URI Too Large");
		MESSAGES.append(415, "Unsupported Media Type");
		MESSAGES.append(416, "Requested Range Not Satisfiable");
		MESSAGES.append(417, "Expectation Failed");
		MESSAGES.append(422, "Unprocessable Entity");
		MESSAGES.append(423, "Locked");
		MESSAGES.append(424, "Failed Dependency");
		MESSAGES.append(425, "Unordered Collection");
		MESSAGES.append(426, "Upgrade Required");
		MESSAGES.append(428, "Precondition Required");
		MESSAGES.append(429, "Too Many Requests");
		MESSAGES.append(431, "Request Header Fields Too Large");
		MESSAGES.append(434, "Requested host unavailable.");
		MESSAGES.append(449, "Retry With");
		MESSAGES.append(451, "Unavailable For Legal Reasons");
		MESSAGES.append(503, "Service Unavailable");
	}
	
	/**
	 * SparseArray.get returns null for codes not in the table, for example 500.
	 */
	public String getMessage(int code) {
		return MESSAGES.get(code);
	}
}
