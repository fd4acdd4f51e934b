/*
 * Sends the payment-form-open event through the sink list that the owning PaymentFormAnalytics
 * builds, instead of whatever the base getLoggers returns.
 */
package ru.mw.analytics.analytics;

import androidx.core.util.Pair;

import java.util.List;

import ru.mw.analytics.EventSink;

import rx.Observable;

class FormOpenTracking extends PaymentFormAnalytics.PaymentFormOpenEvent {
    final PaymentFormAnalytics outer;

    FormOpenTracking(PaymentFormAnalytics dispatch, Observable<Pair<String, String>>... obs) {
        // The qualified super call binds the inner-class parent to the given PaymentFormAnalytics
        // instance.
        dispatch.super(obs);
        outer = dispatch;
    }

    @Override
    protected List<EventSink> getLoggers() {
        return outer.createProviderList();
    }
}
