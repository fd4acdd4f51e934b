/*
 * Authorized "cards-drop" request that removes connected cards. The ids collected through addItems
 * are sent as an item-list of item tags. It extends GetConnectedCardsList but overrides the body
 * and request type.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Iterator;

public class DeleteCard extends GetConnectedCardsList {
	private ArrayList items;

	public DeleteCard(final Account account) {
		super(account);
		// Starts empty, so repeated addItems calls add up.
		this.items = new ArrayList();
	}

	public final void addItems(ArrayList items) {
		Iterator localIterator = items.iterator();
		while (localIterator.hasNext()) {
			// Each element is cast to Long, so the list passed in must hold only Long values.
			Long element = (Long) localIterator.next();
			this.items.add((Long) element);
		}
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		StringBuilder xmlItems = new StringBuilder();
		Iterator localIterator = this.items.iterator();

		while (localIterator.hasNext()) {
			Long i = (Long) localIterator.next();
			// For example, ids 5 and 7 give an item-list holding two item tags with the texts 5
			// and 7.
			xmlItems.append(buildTag("item", null, null, escapeValue(String.valueOf(i))));
		}
		String itemList = buildTag("item-list", null, null, xmlItems.toString());
		return itemList;
	}

	@Override
	public final String getRequestType() {
		return "cards-drop";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The id list is written after the parent's state.
		dest.writeList(this.items);
	}
}
