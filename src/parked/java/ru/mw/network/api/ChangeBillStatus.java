/*
 * Authorized "change-bill" request that accepts or rejects a bill. When accepting, the body also
 * carries the provider set through setProviderId, a card link id when that provider id equals
 * 1771, and the currency code. Rejecting sends only the bill id and status. parseResponse picks up
 * a confirm_url extra from the reply, exposed through getConfirmUrl.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.PaymentDetailsRequest;
import ru.mw.network.ProviderRequest;
import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.utils.CurrencyResolver;

public class ChangeBillStatus extends Request implements
		ProviderRequest, PaymentDetailsRequest {

	private Long billId;
	private Long bill_to_prv;
	private Long to_txn_card_link_id;
	private Currency currency;
	private String confirmUrl;
	/**
	 * Defaults to false, so a request built without setAccept rejects the bill.
	 */
	private boolean accept = false;

	public ChangeBillStatus(final Account account) {
		super(account);
	}

	public final String getConfirmUrl() {
		return confirmUrl;
	}

	public final void setBillId(long billId) {
		this.billId = billId;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser, Context context)
			throws IOException, XmlPullParserException {

		// Runs once per parser event. Only an extra start tag with name="confirm_url" is read, and
		// nextText consumes its text content.
		if ((parser.getEventType() == XmlPullParser.START_TAG)
				&& ("extra".equals(parser.getName()))) {
			String name = parser.getAttributeValue(null, "name");
			if ("confirm_url".equals(name)) {
				this.confirmUrl = parser.nextText();
			}
		}
	}

	@Override
	public final void setProviderId(Long bill_id) {
		this.bill_to_prv = bill_id;
	}

	@Override
	public final void setSelection(String bill_to_prv_val_name, String selectionId) {
		
	}

	@Override
	public final void setCurrency(Currency cid) {
		this.currency = cid;
	}

	@Override
	public final void setAmount(Amount amount) {
		// Not implemented
	}	

	public final void setAccept(boolean accept) {
		this.accept = accept;
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		StringBuilder result = new StringBuilder();

		result.append(buildParameter("bill-id", escapeValue(String.valueOf(this.billId))));
		result.append(buildParameter("status", escapeValue(this.accept ? "accept" : "reject")));
		if (this.accept) {
			result.append(buildParameter("bill_to_prv",
					escapeValue(String.valueOf(bill_to_prv))));
			// The comparison unboxes bill_to_prv, so setProviderId has to be called before an
			// accepted request is built.
			if (bill_to_prv == 1771) {
				result.append(buildParameter("to_txn_card_link_id",
						escapeValue(String.valueOf(to_txn_card_link_id))));
			}
			result.append(buildParameter("currency", escapeValue(CurrencyResolver.getInstance(
                                context).getCurrencyCode(currency))));
		}

		return result.toString();
	}

	@Override
	public final void setCardLinkId(Long txnCardLinkId) {
		this.to_txn_card_link_id = txnCardLinkId;
	}

	@Override
	public final String getRequestType() {
		return "change-bill";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}

	public final boolean isAccept() {
		return accept;
	}

	/**
	 * Unboxes billId, so setBillId has to be called first.
	 */
	public final long getBillId() {
		return billId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// writeLong unboxes billId, so it must be non-null when parceled; bill_to_prv and
		// to_txn_card_link_id may be unset. The read order must match: accept, billId,
		// bill_to_prv, to_txn_card_link_id, currency, confirmUrl.
		dest.writeSerializable(this.accept);
		dest.writeLong(this.billId);
		dest.writeSerializable(this.bill_to_prv);
		dest.writeSerializable(this.to_txn_card_link_id);
		dest.writeSerializable(this.currency);
		dest.writeString(this.confirmUrl);
	}
}
