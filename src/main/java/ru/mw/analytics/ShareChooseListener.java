/*
 * Receives the broadcast sent after the user picks a share target and turns it into one analytics
 * hit chosen by the share_source extra. It reads the chosen component's package from the intent
 * extras, then routes by source to EventTracker, AnalyticsDispatcher, a HitBuilder or the
 * AnalyticsHolder tracker, each with its own screen name, action, category and label. An absent
 * source becomes the empty string, which matches no case, so nothing is sent.
 */
package ru.mw.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.mw.R;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.utils.Utils;

public class ShareChooseListener extends BroadcastReceiver {
    /**
     * Replaced with a new EventTracker on every onReceive.
     */
    private EventTracker analyticsTracker;
    public static final String SHARE_SOURCE_EXTRA = "share_source";
    public static final String SOURCE_GIFTCARD_POSTPAY = "giftcard postpay";
    public static final String SOURCE_HISTORY_DETAILS = "history_details";
    public static final String SOURCE_TRANSACTION_HISTORY = "transaction_history";
    public static final String EXTRA_PROVIDER_ID = "provider_id";
    public static final String EXTRA_PROVIDER_NAME = "provider_name";
    public static final String SOURCE_CARD_DETAIL = "card_detail";
    public static final String EXTRA_CARD_ALIAS = "card_alias";
    public static final String SOURCE_REMITTANCE_SHORT_LINK_SHARE = "remittance_short_link_share";
    public static final String SOURCE_NICKNAME_SHORT_LINK_SHARE = "nickname_short_link_share";
    public static final String SOURCE_NICKNAME_SHARE = "nickname_share";
    public static final String EXTRA_IDENTIFICATION_STATUS = "IDENTIFICATION_STATUS";


    /**
     * If the key is present, its string value is passed with "unknown" to Utils.firstNonNull; if
     * it is absent, defaultValue is returned. Both nickname branches pass "undefined" as the
     * default.
     */
    public String getIdentificationStatus(Intent intent, String defaultValue) {
        if (intent.hasExtra(EXTRA_IDENTIFICATION_STATUS)) {
            return Utils.firstNonNull(intent.getStringExtra(EXTRA_IDENTIFICATION_STATUS), "unknown");
        } else {
            return defaultValue;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        analyticsTracker = new EventTracker(context);
        String source = Utils.firstNonNull(intent.getStringExtra(SHARE_SOURCE_EXTRA), "");
        String packageName = "";
        // packageName stays empty unless the extras carry a chosen component.
        if (intent.getExtras() != null && intent.getExtras().get("android.intent.extra.CHOSEN_COMPONENT") != null) {
            // package part of the chosen ComponentInfo{package/class}
            String chosenComponent = intent.getExtras().get("android.intent.extra.CHOSEN_COMPONENT").toString();
            // Example: "ComponentInfo{a.b/a.b.C}" gives "a.b", the text between the first "{" and
            // the first "/".
            packageName = chosenComponent.substring(chosenComponent.indexOf("{") + 1, chosenComponent.indexOf("/"));
        }
        switch (source) {
            case SOURCE_REMITTANCE_SHORT_LINK_SHARE:
                // clear() is called before the sends in this branch and in the transaction, card
                // and nickname-share branches, but not in the giftcard, history-details or
                // nickname-short-link ones.
                analyticsTracker.clear();
                analyticsTracker.sendExtendedEvent(context.getString(R.string.ReplenishmentFragment),
                        "Share",
                        "Link",
                        "Success",
                        packageName,
                        null, null, null);
                break;
            case SOURCE_GIFTCARD_POSTPAY:
                // Only the chosen package varies here; the action and category are fixed and the
                // last argument is null.
                AnalyticsDispatcher.getInstance().trackQuadY(context, "Send", "Giftcard", packageName, null);
                break;
            case SOURCE_TRANSACTION_HISTORY:
                String providerId  = intent.getStringExtra(EXTRA_PROVIDER_ID);
                String providerName  = intent.getStringExtra(EXTRA_PROVIDER_NAME);
                analyticsTracker.clear();
                // Provider id and name come from the intent extras and are null if absent; the
                // screen, action, category and label come from string resources.
                analyticsTracker.send(context.getResources().getString(R.string.history_details_analytics_id),
                        context.getResources().getString(R.string.analytic_send),
                        context.getResources().getString(R.string.analytic_transaction_info),
                        context.getResources().getString(R.string.analytic_success),
                        null, providerId, providerName, null, null);
                break;
            case SOURCE_CARD_DETAIL:
                String cardAlias  = intent.getStringExtra(EXTRA_CARD_ALIAS);
                analyticsTracker.clear();
                // The screen name embeds the card alias taken from the extras.
                analyticsTracker.sendEvent("Карта " + cardAlias + ": реквизиты",
                        context.getResources().getString(R.string.analytic_share),
                        context.getResources().getString(R.string.analytic_requisites),
                        context.getResources().getString(R.string.analytic_success));
                break;
            case SOURCE_HISTORY_DETAILS:
                // Unlike the other branches, this reads getExtras() directly, so extras must be
                // present; a missing txnId sends "0" as the value.
                Long txnId  = intent.getExtras().getLong("txnId", 0);
                new HitBuilder().
                        put(TrackingParam.ACTIVITY_CLASSNAME, "Транзакция: Открытка").
                        put(TrackingParam.EVENT_ACTION, "Send").
                        put(TrackingParam.EVENT_CATEGORY, "Giftcard").
                        put(TrackingParam.EVENT_LABEL, "Success").
                        put(TrackingParam.EVENT_VALUE, Long.toString(txnId)).
                        send();
                break;
            case SOURCE_NICKNAME_SHARE:
                analyticsTracker.clear();
                String identificationStatus1 = getIdentificationStatus(intent, "undefined");
                // The identification status is sent as the event value and the chosen package as
                // extra info.
                new HitBuilder().
                        put(TrackingParam.ACTIVITY_CLASSNAME, "Никнейм").
                        put(TrackingParam.EVENT_ACTION, "Share").
                        put(TrackingParam.EVENT_CATEGORY, "Link").
                        put(TrackingParam.EVENT_LABEL, "Success").
                        put(TrackingParam.EXTRA_INFO, packageName).
                        put(TrackingParam.CS, "nick").
                        put(TrackingParam.EVENT_VALUE, identificationStatus1).
                        send();
                break;
            case SOURCE_NICKNAME_SHORT_LINK_SHARE:
                String identificationStatus = getIdentificationStatus(intent, "undefined");
                // Here the identification status goes into the provider id slot and "link" into
                // the thread id, with the package as extra info.
                AnalyticsHolder.getTracker().trackWithContext(context, ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                        .setProviderId(identificationStatus)
                        .setThreadId("link")
                        .activityClassName("Никнейм")
                        .eventAction("Share")
                        .eventCategory("Link")
                        .eventLabel("Success")
                        .extraInfo(packageName)
                        .build());
                break;
        }
    }
}
