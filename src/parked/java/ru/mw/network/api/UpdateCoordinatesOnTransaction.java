/*
 * Sends an "add-txn-geo-points" request that attaches a location to a transaction. The request
 * carries the transaction id, the location accuracy as error_value, and latitude and longitude.
 * Both setters must be called before the body is built.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;

import java.text.NumberFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class UpdateCoordinatesOnTransaction extends Request
{
    private String txnId;
    private Location location;

    public UpdateCoordinatesOnTransaction(Account account)
    {
        super(account);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public final String getRequestBody(Account account, Context context)
    {
        // The US locale fixes '.' as the decimal separator on any device; accuracy is rounded to a
        // whole number with no grouping, so 12.6 becomes "13".
        NumberFormat error = NumberFormat.getNumberInstance(Locale.US);
        error.setMaximumFractionDigits(0);
        error.setGroupingUsed(false);
        // Coordinates keep up to 10 fraction digits and drop trailing zeros, so 55.75 becomes
        // "55.75". Grouping stays on here, but a latitude or longitude never reaches 1000, so no
        // separator appears.
        NumberFormat coordinate = NumberFormat.getNumberInstance(Locale.US);
        coordinate.setMaximumFractionDigits(10);
        coordinate.setMinimumFractionDigits(0);

        StringBuilder sb = new StringBuilder();
        sb.append(createExtra("txn_id", escape(this.txnId)));
        // getAccuracy gives metres as a float; a null location makes this line throw.
        sb.append(createExtra("error_value", error.format(this.location.getAccuracy())));
        sb.append(createExtra("latitude", coordinate.format(this.location.getLatitude())));
        sb.append(createExtra("longitude", coordinate.format(this.location.getLongitude())));

        return sb.toString();
    }

    public final void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    @Override
    public final String getRequestType() {
        return "add-txn-geo-points";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }
}
