/*
 * Fetches the eggs in a date range with an authenticated "egg-get-remittances" request and turns
 * the reply's list into EggReport objects. Call setDateRange before buildParams, which formats
 * both bounds as dd.MM.yyyy. parse is entered on the outer "list" start tag and moves the pull
 * parser forward itself until the matching end tag. Each "egg" becomes one report built from its
 * attributes, and a nested "list" of "egg_key" elements supplies either the accept key or an email
 * recipient. Reports pile up in eggs, which is never cleared, so a second parse appends to it.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.EggReport;

public class GetEggsHistory extends Request {

    /**
     * Raw list of EggReport objects in reply order. getEggs hands out this same instance.
     */
    private ArrayList eggs = new ArrayList();
    
    private Date dateBegin;
    private Date dateEnd;

    public GetEggsHistory(Account account) {
        super(account);
    }

    public final ArrayList getEggs() {
        return eggs;
    }

    @Override
    public final void parse(Account account, XmlPullParser xml, Context context) throws XmlPullParserException, ParseException, IOException {
        if (xml.getEventType() == XmlPullParser.START_TAG && "list".equals(xml.getName())) {

            // Consumes events up to the end tag of the outer list. Because parse advances the
            // parser itself, the caller picks up after the whole list.
            while (!(xml.getEventType() == XmlPullParser.END_TAG
                    && "list".equals(xml.getName()))) {

                if (xml.getEventType() == XmlPullParser.START_TAG
                        && "egg".equals(xml.getName())) {

                    final EggReport egg = new EggReport();
                    // Attributes are matched by name in any order. Unknown names are ignored, and
                    // a missing attribute just leaves its setter uncalled.
                    for (int x = 0; x < xml.getAttributeCount(); x++) {
                        final String xName = xml.getAttributeName(x);

                        if ("egg_id".equals(xName)) {
                            egg.setId(xml.getAttributeValue(x));
                        } else if ("amount".equals(xName)) {
                            egg.setAmount(new Amount(Currency.getInstance("RUB"), xml.getAttributeValue(x)));
                        } else if ("comment".equals(xName)) {
                            egg.setComment(xml.getAttributeValue(x));
                        } else if ("state".equals(xName)) {
                            // Uses the same code table as GetEggInfo.getEggState: "60" becomes OK,
                            // and an unlisted code such as "7" becomes UNKNOWN.
                            final int stateId = Integer.valueOf(xml.getAttributeValue(x));
                            switch (stateId) {
                                case 10:
                                    egg.setState(EggReport.EggState.NOT_ACTIVATED);
                                    break;
                                case 50:
                                    egg.setState(EggReport.EggState.NOT_FINISHED);
                                    break;
                                case 60:
                                    egg.setState(EggReport.EggState.OK);
                                    break;
                                case 61:
                                    egg.setState(EggReport.EggState.ACTIVATED_BY_ISSUER);
                                    break;
                                case 100:
                                    egg.setState(EggReport.EggState.ERROR);
                                    break;
                                case 150:
                                    egg.setState(EggReport.EggState.EXPIRED);
                                    break;
                                default:
                                    egg.setState(EggReport.EggState.UNKNOWN);
                            }
                        } else if ("date_create".equals(xml.getAttributeName(x))) {
                            // The 'Z' is matched as literal text, so the value is read in the
                            // default zone and then moved by that zone's offset. For example, with
                            // a zone of UTC+3 the offset is 10,800,000 ms, so a parsed 09:00 is
                            // stored as 12:00.
                            final Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'").parse(xml.getAttributeValue(x));
                            // shift the parsed time by the default time zone offset
                            egg.setCreateDate(new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime())));
                        } else if ("date_expire".equals(xml.getAttributeName(x))) {
                            final Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'").parse(xml.getAttributeValue(x));
                            // same time zone shift as above
                            egg.setCloseDate(new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime())));
                        }
                    }

                    // Walks the egg's children up to its end tag to find a nested key list. The
                    // loop starts on the egg start tag itself, which matches neither check.
                    while (!(xml.getEventType() == XmlPullParser.END_TAG
                            && "egg".equals(xml.getName()))) {
                        if (xml.getEventType() == XmlPullParser.START_TAG
                                && "list".equals(xml.getName())) {

                            // Stops on the nested list's end tag. The next call after it steps
                            // past that tag, so the outer list loop never mistakes it for its own
                            // end.
                            while (!(xml.getEventType() == XmlPullParser.END_TAG
                                    && "list".equals(xml.getName()))) {
                                if (xml.getEventType() == XmlPullParser.START_TAG
                                        && "egg_key".equals(xml.getName())) {

                                    final String recAccountType = xml.getAttributeValue(null, "rec_account_type");

                                    // Type "empty" stores accept_key as the report's key, "email"
                                    // stores rec_account as the recipient, and other types are
                                    // skipped. With several egg_key elements, later ones overwrite
                                    // earlier values.
                                    if ("empty".equals(recAccountType)) {
                                        egg.setKey(xml.getAttributeValue(null, "accept_key"));
                                    } else if ("email".equals(recAccountType)) {
                                        egg.setRecipient(xml.getAttributeValue(null, "rec_account"));
                                    }
                                }

                                xml.next();
                            }
                        }

                        xml.next();
                    }

                    // The report is added only after its end tag is reached, carrying whatever
                    // fields were found.
                    eggs.add(egg);
                }

                // After an egg is added, this steps past the egg end tag.
                xml.next();
            }
        }
    }

    public final void setDateRange(Date dateFrom, Date dateTo) {
        this.dateBegin = dateFrom;
        this.dateEnd = dateTo;
    }

    @Override
    public final String buildParams(Account account, Context context) {
        // Both bounds must be set before this runs. They are formatted in the default zone with
        // day precision, so the time of day is dropped.
        return buildParam("date_begin", new SimpleDateFormat("dd.MM.yyyy").format(dateBegin))
                + buildParam("date_end", new SimpleDateFormat("dd.MM.yyyy").format(dateEnd));
    }

    @Override
    public final String getCommand() {
        return "egg-get-remittances";
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }
}
