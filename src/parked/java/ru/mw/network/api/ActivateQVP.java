/*
 * Authorized "qvc-activate" request that sends one escaped "pan" parameter and parses nothing from
 * the reply.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class ActivateQVP extends Request {
	public ActivateQVP(Account account) {
		super(account);
	}

	private String pan;

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) {
		// Ничего парсить не надо
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		// The pan comes from setPan, which has to be called before the request body is built.
		return buildParameter("pan", escapeValue(pan));
	}

	public final void setPan(String pan) {
		this.pan = pan;
	}

	@Override
	public final String getRequestType() {
		return "qvc-activate";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}
}
