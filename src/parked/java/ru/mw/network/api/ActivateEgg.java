/*
 * Authorized request of type "egg-activate-key" that sends the key given to setKey as the escaped
 * "accept_key" parameter and reads nothing from the reply.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class ActivateEgg extends Request {
	private String key;

	public ActivateEgg(final Account account) {
		super(account);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context) { }

	@Override
	public final String getRequestBody(Account account, Context context) {
		// The key is read only here, so setKey must be called before the body is built.
		String result = buildParameter("accept_key", escapeValue(key));
		
		return result;
	}

	@Override
	public final String getRequestType() { return "egg-activate-key"; }

	@Override
	public final boolean requiresAuthorization() { return true; }

	public final void setKey(String key) {
		this.key = key;
	}

}
