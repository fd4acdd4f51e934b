/*
 * Maps HTTP client error codes from 400 to 451 to short reason phrases. The table is static and
 * shared by all instances. The first constructor call fills it, and getMessage looks codes up in
 * it.
 */
package ru.mw.utils;

import android.util.SparseArray;

public class HttpCodeResolver 
{
	/**
	 * SparseArray keeps int keys without boxing, and append is cheapest when keys arrive in
	 * ascending order, as they do below.
	 */
	private static SparseArray<String> messages = new SparseArray<String>();
	
	private static void initMessages()
	{
		messages.append(400, "Bad Request");
		messages.append(401, "Unauthorized");
		messages.append(402, "Payment Required");
		messages.append(403, "Forbidden");
		messages.append(404, "Not Found");
		messages.append(405, "Method Not Allowed");
		messages.append(406, "Not Acceptable");
		messages.append(407, "Proxy Authentication Required");
		messages.append(408, "Request Timeout");
		messages.append(409, "Conflict");
		messages.append(410, "Gone");
		messages.append(411, "Length Required");
		messages.append(412, "Precondition Failed");
		messages.append(413, "Request Entity Too Large");
		messages.append(414, "Request-URI Too Large");
		messages.append(415, "Unsupported Media Type");
		messages.append(416, "Requested Range Not Satisfiable");
		messages.append(417, "Expectation Failed");
		messages.append(422, "Unprocessable Entity");
		messages.append(423, "Locked");
		messages.append(424, "Failed Dependency");
		messages.append(425, "Unordered Collection");
		messages.append(426, "Upgrade Required");
		messages.append(428, "Precondition Required");
		messages.append(429, "Too Many Requests");
		messages.append(431, "Request Header Fields Too Large");
		messages.append(434, "Requested host unavailable.");
		messages.append(449, "Retry With");
		messages.append(451, "Unavailable For Legal Reasons");
	}
	
	public HttpCodeResolver()
	{
		// Filling only while the table is empty stops later constructions from adding the entries
		// again.
		if(messages.size() == 0)
			initMessages();
	}
	
	public String getMessage(int code)
	{
		// Returns null for any code not in the table, such as 200 or 500.
		return messages.get(code);
	}
	
}
