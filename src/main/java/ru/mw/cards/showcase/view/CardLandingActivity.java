/*
 * Shows a card landing page in the inherited web view and closes itself when a local broadcast
 * with action event_card_result_ok arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy through the same lazily created instance. Both tracking hooks report
 * the alias read from the landing URI.
 */
package ru.mw.cards.showcase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.mw.R;
import ru.mw.widget.webview.LandingWebViewActivity;

public class CardLandingActivity extends LandingWebViewActivity {

    public static String aliasParameterName = "card_alias_parameter";

    private String alias;
    private BroadcastReceiver resultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // alias stays null when there is no landing URI or the URI lacks the card_alias_parameter
        // query parameter, and the tracking calls then send a null alias.
        if (getLandingUri() != null) {
            alias = getLandingUri().getQueryParameter(aliasParameterName);
        }
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(getResultReceiver(), new IntentFilter("event_card_result_ok"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses getResultReceiver so that the exact object registered in onCreate is removed,
        // because a new receiver object would not match the registered one.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getResultReceiver());
    }

    public BroadcastReceiver getResultReceiver() {
        if (resultReceiver == null) {
            // Closes the landing once a card result is broadcast
            resultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
        }
        return resultReceiver;
    }

    @Override
    protected void trackLinkClick(String url) {
        trackEvent(getString(R.string.analytic_title_qvp_landing),
                getString(R.string.analytic_open),
                getString(R.string.analytic_deeplink),
                alias,
                url);
    }

    @Override
    public void trackPageOpen() {
        // Sends the same event as trackLinkClick, but with the page label and no URL.
        trackEvent(getString(R.string.analytic_title_qvp_landing), getString(R.string.analytic_open), getString(R.string.analytic_page), alias, null);
    }
}
