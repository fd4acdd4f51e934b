/*
 * Sends an authenticated "egg-check-key" request that carries an accept key, and reads back the
 * single egg element in the reply. Call setKey before buildParams, which sends the key as
 * accept_key. parse fills the fields from the egg element's attributes: the amount in rubles,
 * three timestamps in a millisecond pattern, and a numeric state that getEggState later maps onto
 * EggReport.EggState. The getters return null until parse has seen an egg start tag.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.EggReport;

public class GetEggInfo extends Request {

    private String key;
    private Amount amount;
    private String eggId;
    private String fromAgentId;
    private String comment;
    /**
     * Raw numeric state code from the server. It is kept as an int and only translated when
     * getEggState is called, and its default of 0 maps to UNKNOWN.
     */
    private int state;
    private Date createDate;
    private Date closeDate;
    private Date actionDate;

    public GetEggInfo(Account account) {
        super(account);
    }

    public final Amount getAmount() {
        return amount;
    }

    @Override
    public final void parse(Account account, XmlPullParser xml, Context context) throws XmlPullParserException, ParseException {

        // Acts only when the parser is on an "egg" start tag. Any other event leaves all fields
        // unchanged, so parse can be called for every event.
        if (xml.getEventType() == XmlPullParser.START_TAG
                && "egg".equals(xml.getName())) {

            eggId = xml.getAttributeValue(null, "egg_id");
            fromAgentId = xml.getAttributeValue(null, "from_agt_id");
            amount = new Amount(Currency.getInstance("RUB"), xml.getAttributeValue(null, "amount"));
            // Integer.valueOf throws NumberFormatException if the state attribute is missing or
            // not a number.
            state = Integer.valueOf(xml.getAttributeValue(null, "state"));
            comment = xml.getAttributeValue(null, "comment");
            // The pattern needs the three-digit millisecond part after the seconds, and a value
            // without it makes parse throw ParseException. Each value is read in the device's
            // default time zone, with no offset applied.
            createDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(xml.getAttributeValue(null, "date_create"));
            closeDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(xml.getAttributeValue(null, "date_expire"));
            actionDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(xml.getAttributeValue(null, "date_action"));
        }

    }

    @Override
    public final String buildParams(Account account, Context context) {
        return buildParam("accept_key", escape(key));
    }

    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public final String getCommand() {
        return "egg-check-key";
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    public final String getComment() {
        return comment;
    }

    public final Date getCreateDate() {
        return createDate;
    }

    /**
     * Codes 10, 50, 60, 61, 100 and 150 map to named states, for example 61 gives
     * ACTIVATED_BY_ISSUER. Any other code, including the default 0 before parsing, gives UNKNOWN.
     */
    public final EggReport.EggState getEggState() {

        switch (state) {
            case 10:
                return EggReport.EggState.NOT_ACTIVATED;
            case 50:
                return EggReport.EggState.NOT_FINISHED;
            case 60:
                return EggReport.EggState.OK;
            case 61:
                return EggReport.EggState.ACTIVATED_BY_ISSUER;
            case 100:
                return EggReport.EggState.ERROR;
            case 150:
                return EggReport.EggState.EXPIRED;
            default:
                return EggReport.EggState.UNKNOWN;
        }
    }
}
