/*
 * Authorized "qvc-create-free" request that asks for a card with fixed holder data and stores
 * every card in the reply. On a list start tag, parseResponse walks the parser up to the matching
 * list end tag. Each qvc element's attributes become one row in the account's QVC cards table,
 * which is inserted at once. Observers are notified once after the list.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;
import ru.mw.database.QvcCardsUri;
import ru.mw.network.Request;

public class CreateQVC extends Request {

	public CreateQVC(final Account account) {
		super(account);
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		if ((parser.getEventType() == XmlPullParser.START_TAG)
				&& ("list".equals(parser.getName()))) {

			ContentValues values;
			// The loop advances the shared parser itself and stops at the closing list tag,
			// leaving the parser there.
			while (!((parser.getEventType() == XmlPullParser.END_TAG) && ("list"
					.equals(parser.getName())))) {
				if ((parser.getEventType() == XmlPullParser.START_TAG)
						&& ("qvc".equals(parser.getName()))) {
					values = new ContentValues();
					// Each row records the owning account's name alongside the card fields.
					values.put("account", account.name);

					// Attributes map to columns by name: pan goes to masked_pan, full_pan to pan,
					// addr to address, error_message to close_message, and doc to document.
					// Unknown attributes are skipped.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if ("id".equals(parser.getAttributeName(i))) {
							values.put("card_id",
									parser.getAttributeValue(i));
						} else if ("pan".equals(parser.getAttributeName(i))) {
							values.put("masked_pan",
									parser.getAttributeValue(i));
						} else if ("full_pan".equals(parser.getAttributeName(i))) {
							values.put("pan",
									parser.getAttributeValue(i));
						} else if ("addr".equals(parser.getAttributeName(i))) {
							values.put("address",
									parser.getAttributeValue(i));
						} else if ("error_message".equals(parser
								.getAttributeName(i))) {
							values.put("close_message",
									parser.getAttributeValue(i));
						} else if ("cvv".equals(parser.getAttributeName(i))) {
							values.put("cvv",
									parser.getAttributeValue(i));
						} else if ("name".equals(parser.getAttributeName(i))) {
							values.put("name",
									parser.getAttributeValue(i));
						} else if ("doc".equals(parser.getAttributeName(i))) {
							values.put("document",
									parser.getAttributeValue(i));
						} else if ("status".equals(parser.getAttributeName(i))) {
							values.put("status",
									parser.getAttributeValue(i));
                        } else if ("exp".equals(parser.getAttributeName(i))) {
                            try {
                                // The MM/yy value parses to the first day of that month at
                                // midnight in the default time zone and is stored as epoch
                                // seconds. An unparsable value leaves the column unset.
                                SimpleDateFormat f = new SimpleDateFormat("MM/yy");
                                Date exp = f.parse(parser.getAttributeValue(i));
                                values.put("expiration_date",exp.getTime()/1000);
                            } catch (ParseException e) { }
                        } else if ("deleted_utc".equals(parser.getAttributeName(i))) {
							try {
                                // Parsed in UTC and stored in seconds, dropping the milliseconds.
                                // On a parse failure the column is left unset.
                                Date closed = GetQiwiVisaCards.utcFormat().parse(parser.getAttributeValue(i));
                                values.put("closed_date",closed.getTime()/1000);
							} catch (ParseException e) { }
						}
					}

					// Rows are inserted one per qvc element. If the parser throws partway through,
					// the cards already inserted stay stored.
					context.getContentResolver().insert(
							QvcCardsUri.getUri(account),
							values);
				}
				parser.next();
			}
			// A single notification after the whole list lets observers reload once.
			context.getContentResolver().notifyChange(QvcCardsUri.getUri(account), null, false);
		}
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		// The provider id comes from an integer resource; the remaining parameters are the same
		// constants on every request.
		String result = buildParameter(
				"prv_id",
				escapeValue(String
						.valueOf(context.getResources().getInteger(
								R.integer.providerIdQiwiVisaCard))));
		result += buildParameter("from_name", escapeValue("QVC"));
		result += buildParameter("from_name_f", escapeValue("CARD"));
		result += buildParameter("from_name_p", escapeValue("FREE"));
		result += buildParameter("from_address", escapeValue("empty"));
		result += buildParameter("document_number", escapeValue(String.valueOf("000000")));
		result += buildParameter("creation_point", escapeValue("QB_QVC_CARD_POOL1"));
		return result;
	}

	@Override
	public final void onResponseParsed(Account account, Context context) {
	}

	@Override
	public final String getRequestType() {
		return "qvc-create-free";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}
}
