/*
 * Authorized "pwd-change" request that sends the old and new passwords plus an
 * invalidate_all_tokens flag, and reads nothing from the reply. getNewPassword gives callers the
 * new password after the request.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

/**
 * Обработчик Запросов смены пароля
 */
public class ChangePassword extends Request {

	private String old_password;
	private String new_password;
	private boolean invalidate_all_tokens;

	public ChangePassword(final Account account) {
		super(account);
	}

	public final String getNewPassword() {
		return new_password;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) {
		// Ничего парсить не надо
	}

	public final void setInvalidate_all_tokens(boolean invalidate_all_tokens) {
		this.invalidate_all_tokens = invalidate_all_tokens;
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		StringBuilder str = new StringBuilder();
		str.append(buildParameter("old_password", escapeValue(old_password)));
		str.append(buildParameter("new_password", escapeValue(new_password)));
		// The flag is sent unescaped, as "1" or "0".
		str.append(buildParameter("invalidate_all_tokens",
				invalidate_all_tokens ? "1" : "0"));

		return str.toString();
	}

	public final void setOld_password(String old_password) {
		this.old_password = old_password;
	}

	public final void setNew_password(String new_password) {
		this.new_password = new_password;
	}

	@Override
	public final String getRequestType() {
		return "pwd-change";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}

	public final boolean isInvalidate_all_tokens() {
		return invalidate_all_tokens;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.old_password);
		dest.writeString(this.new_password);
		// The boolean is written as the int 1 or 0 after the two passwords; readers have to use
		// the same order.
		dest.writeInt(this.invalidate_all_tokens ? 1 : 0);
	}
}
