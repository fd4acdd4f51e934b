/*
 * Tracks payment-form analytics. Form context is kept in BehaviorSubjects: provider id, form type,
 * source, payment source, qwid and transaction id. Each track method builds an
 * AnalyticsEventDispatcher from a chosen set of those subjects, an event name and a list of sinks,
 * then calls dispatch. Several setters ignore empty input, and each subject keeps only its latest
 * pair, so a later set replaces what later events carry. Most events go to a fresh list holding
 * the Analytics2 instance. The mobile-operator events go to the CustomAnalyticsTracker list
 * instead, and limit errors go straight to the tracker held by AnalyticsHolder.
 */
package ru.mw.analytics.analytics;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.analytics3.Analytics2;
import ru.mw.analytics.EventSink;
import ru.mw.analytics.custom.CustomAnalyticsTracker;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.event.AnalyticsEventDispatcher;
import ru.mw.analytics.event.NamedAnalyticsEventDispatcher;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.moneyutils.Money2;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class PaymentFormAnalytics {

    /**
     * Set only by trackFormSumFilled, so the sum-filled event goes out at most once per instance;
     * trackFormOpened neither reads nor sets it.
     */
    boolean formOpened;

    /**
     * Built once per instance with the CustomAnalyticsTracker singleton; only trackContactLoaded
     * and trackOperatorSelected send through it.
     */
    private final ArrayList<EventSink> providers = new ArrayList<EventSink>() {{
        add(CustomAnalyticsTracker.getInstance());
    }};

    private final Func1<Pair<String, String>, Pair<String, String>> providerIdMapper = PaymentFormAnalytics::mapProviderId;

    /**
     * A LinkedHashSet keeps insertion order and ignores duplicates, which lets updateFormType fall
     * back to the first type added.
     */
    Set<FormType> formTypes = new LinkedHashSet<>();

    /**
     * Empty until updateFormType first runs, which both addFormType and trackFormOpened trigger.
     */
    BehaviorSubject<Pair<String, String>> typeSubject = BehaviorSubject.create();
    BehaviorSubject<Pair<String, String>> formSubject = BehaviorSubject.create();
    /**
     * Defaults to ("source", "other"), which remains in place when setSource gets empty input.
     */
    BehaviorSubject<Pair<String, String>> sourceSubject = BehaviorSubject.create(Utils.newPair("source", "other"));
    BehaviorSubject<Pair<String, String>> paymentSourceSubject = BehaviorSubject.create();
    BehaviorSubject<Pair<String, String>> optionsSubject = BehaviorSubject.create();
    /**
     * Reads the "uh" string preference once, when the object is constructed; later changes to that
     * preference are not picked up.
     */
    BehaviorSubject<Pair<String, String>> qwidSubject = BehaviorSubject.create(Utils.newPair("qwid", Utils.getStringPreference(AppHolder.getApplication(), "uh")));
    BehaviorSubject<Pair<String, String>> transactionIdSubject = BehaviorSubject.create();

    /**
     * Builds one expanded item with fixed screen, action, category and value texts. The error
     * reason goes in as the label, the amount's toString (or null when amount is null) as the
     * thread id, and the pair's value, the provider id from formSubject, as the provider id.
     */
    private static void reportElmevikError(String reason, Money2 amount, Pair<String, String> pair) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem
                .ExpandedAnalyticsItemBuilder
                .createExpandedWithContext(AppHolder.getApplication())
                .activityClassName("Форма оплаты - ELMEVIK")
                .eventAction("Error")
                .eventCategory("Limit")
                .eventLabel(reason)
                .eventValue("Show")
                .setAbConfig("elmevik")
                .setThreadId(amount != null ? amount.toString() : null)
                .setProviderId(pair.second)
                .build());
    }

    public enum FormType {
        P2P("p2p"),
        REPLENISHMENT("replenishment"),
        REPEAT("repeat"),
        FAVOURITE("favourite"),
        CELLULAR("mobile"),
        SBP("sbp"),
        COMMON("common");

        String label;

        FormType(String label) {
            this.label = label;
        }
    }

    /**
     * Picks one label by priority: none added gives "common", REPEAT beats everything, then
     * FAVOURITE, otherwise the first type inserted. For example, adding CELLULAR then REPEAT
     * yields "repeat", while adding SBP then P2P yields "sbp".
     */
    private void updateFormType() {
        final StringBuilder builder = new StringBuilder();

        if (formTypes.size() == 0) {
            builder.append(FormType.COMMON.label);
        } else {
            if (formTypes.contains(FormType.REPEAT)) {
                builder.append(FormType.REPEAT.label);
            } else if(formTypes.contains(FormType.FAVOURITE)) {
                builder.append(FormType.FAVOURITE.label);
            } else {
                final Iterator<FormType> iterator = formTypes.iterator();

                if(iterator.hasNext()) {
                    builder.append(iterator.next().label);
                }
            }
        }

        typeSubject.onNext(new Pair<>("type of form", builder.toString()));
    }

    /**
     * Recomputes the label on every add, so typeSubject always reflects the whole set.
     */
    public void addFormType(FormType formType) {
        formTypes.add(formType);

        updateFormType();
    }

    public void trackFormSumFilled() {
        if (!formOpened) {

            // Sends formSubject, typeSubject and sourceSubject to the Analytics2 list that
            // FormSumTracking gets from createProviderList.
            final AnalyticsEventDispatcher dispatcher = new FormSumTracking(this, formSubject, typeSubject, sourceSubject);

            dispatcher.dispatch();

            formOpened = true;
        }
    }

    public void trackFormOpened() {
        // Recomputing first guarantees that typeSubject holds a value, "common" if no type was
        // added, before the open event reads it.
        updateFormType();

        final AnalyticsEventDispatcher dispatcher = new FormOpenTracking(this, formSubject, typeSubject, sourceSubject);

        dispatcher.dispatch();
    }

    public void clearState() {
    }

    public void trackPaymentSuccess() {
        // The "transaction" event carrying the qwid is dispatched before the success event, which
        // adds paymentSourceSubject and transactionIdSubject to the usual form subjects.
        final NamedAnalyticsEventDispatcher dispatcher1 = new NamedAnalyticsEventDispatcher("transaction", qwidSubject);
        dispatcher1.dispatch();

        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(formSubject, typeSubject, paymentSourceSubject, sourceSubject, transactionIdSubject){
            @Override
            protected String getEventName() {
                return "payment form success payment";
            }

            @Override
            protected List<EventSink> getLoggers() {
                return createProviderList();
            }
        };

        dispatcher.dispatch();
    }

    public void trackContactLoaded(String contact) {
        // Every parameter here is a one-shot Observable.just value keyed by a TrackingParam name,
        // and none of the form subjects are included. The event goes to the CustomAnalyticsTracker
        // list, not to Analytics2.
        final AnalyticsEventDispatcher dispatcher =
                new AnalyticsEventDispatcher(
                        createParamObservable(TrackingParam.EVENT_VALUE.toString(), Utils.firstNonNull(contact, "Не найден")),
                        createParamObservable(TrackingParam.ACTIVITY_CLASSNAME.toString(), "Форма оплаты - Сотовая связь"),
                        createParamObservable(TrackingParam.EVENT_ACTION.toString(), "Loaded"),
                        createParamObservable(TrackingParam.EVENT_CATEGORY.toString(), "Data"),
                        createParamObservable(TrackingParam.EVENT_LABEL.toString(), "Оператор")) {

                    @Override
                    protected String getEventName() {
                        return "Форма оплаты - Сотовая связь";
                    }

                    @Override
                    protected List<EventSink> getLoggers() {
                        return providers;
                    }
                };

        dispatcher.dispatch();
    }

    public void trackOperatorSelected(String prvId) {
        // Passes prvId straight through, so the emptiness and excluded-value checks in setPrvId do
        // not apply here.
        final AnalyticsEventDispatcher dispatcher =
                new AnalyticsEventDispatcher(
                        createParamObservable(TrackingParam.PRV_ID.toString(), prvId),
                        createParamObservable(TrackingParam.ACTIVITY_CLASSNAME.toString(), "Выберите оператора"),
                        createParamObservable(TrackingParam.EVENT_ACTION.toString(), "Click"),
                        createParamObservable(TrackingParam.EVENT_CATEGORY.toString(), "Element")) {
                    @Override
                    protected String getEventName() {
                        return "Выберите оператора";
                    }

                    @Override
                    protected List<EventSink> getLoggers() {
                        return providers;
                    }
                };
        dispatcher.dispatch();
    }

    /**
     * The three postpay events each send the same four subjects to a fresh Analytics2 list and
     * differ only in name.
     */
    public void trackPostpayCheckReceived() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(formSubject, typeSubject, sourceSubject, paymentSourceSubject) {
            @Override
            protected String getEventName() {
                return "postpay check received";
            }

            @Override
            protected List<EventSink> getLoggers() {
                return createProviderList();
            }
        };

        dispatcher.dispatch();
    }

    public void trackPostpayFavoriteAdded() {

        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(formSubject, typeSubject, sourceSubject, paymentSourceSubject) {
            @Override
            protected String getEventName() {
                return "postpay favorite added";
            }

            @Override
            protected List<EventSink> getLoggers() {
                return createProviderList();
            }
        };

        dispatcher.dispatch();
    }

    public void trackPostpayRegularAdded() {

        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(formSubject, typeSubject, sourceSubject, paymentSourceSubject) {

            @Override
            protected String getEventName() {
                return "postpay regular added";
            }

            @Override
            protected List<EventSink> getLoggers() {
                return createProviderList();
            }
        };

        dispatcher.dispatch();
    }

    public void setOptions(final String o) {
        // Only the first value is kept; later calls are ignored once the subject has a value.
        if (!optionsSubject.hasValue()) {
            optionsSubject.onNext(new Pair<>("options", o));
        }
    }

    public void setPaymentSource(String paymentSource) {
        // TextUtils.isEmpty is true for both null and "", so either one leaves the previous
        // payment source in place.
        if (!TextUtils.isEmpty(paymentSource)) {
            paymentSourceSubject.onNext(Utils.newPair("payment source", paymentSource));
        }
    }

    public void setPrvId(String prvId) {
        // Empty input and the one excluded id are both skipped, leaving the previous prv_id in
        // formSubject.
        if (!TextUtils.isEmpty(prvId) && !"32064".equals(prvId)) {
            // onNext also runs formSubject's current subscribers, including those added by
            // subscribeReportErrors. Any exception raised here is logged and not rethrown.
            try {
                formSubject.onNext(new Pair<>("prv_id", prvId));
            } catch (Exception err) {
                Utils.logDebug("", err.getLocalizedMessage());
            }
        }
    }

    public void setSource(String source) {
        // Empty input keeps the current source, which is "other" if nothing was set before.
        if (!TextUtils.isEmpty(source)) {
            sourceSubject.onNext(new Pair<>("source", source));
        }
    }

    /**
     * A non-static inner class, so it needs an enclosing PaymentFormAnalytics instance;
     * FormOpenTracking provides one through a qualified super call.
     */
    public class PaymentFormOpenEvent extends AnalyticsEventDispatcher {

        public PaymentFormOpenEvent(Observable<Pair<String, String>>... entries) {
            super(entries);
        }

        @Override
        public String getEventName() {
            return "payment form open";
        }
    }

    /**
     * A non-static inner class whose enclosing instance FormSumTracking supplies; it only fixes
     * the event name.
     */
    public class PaymentFormSumFilledEvent extends AnalyticsEventDispatcher {

        public PaymentFormSumFilledEvent(Observable<Pair<String, String>>... entries) {
            super(entries);
        }

        @Override
        public String getEventName() {
            return "payment form sum filled";
        }
    }

    /**
     * Returns a new list on every call, holding the Analytics2 singleton. It is package-private so
     * FormOpenTracking and FormSumTracking can call it.
     */
    final List<EventSink> createProviderList() {
        return new ArrayList<EventSink>() {{
            add(Analytics2.getInstance());
        }};
    }

    /**
     * Keeps the value and replaces the key. For example, ("prv_id", "123") becomes
     * (TrackingParam.PROVIDER_ID's string, "123").
     */
    private static Pair<String, String> mapProviderId(Pair<String, String> pair) {
        return new Pair<>(TrackingParam.PROVIDER_ID.toString(), pair.second);
    }

    public Observable<Pair<String, String>> createParamObservable(String paramName, String paramValue) {
        // Each call yields an observable that emits exactly one pair and then completes.
        return Observable.just(new Pair<>(paramName, paramValue));
    }

    public void subscribeReportErrors(String reason, Money2 amount) {
        // formSubject is a BehaviorSubject, so this reports right away if a prv_id is already set,
        // and again on every later setPrvId. Each call adds one more subscription, and none is
        // kept or cancelled here, so calling twice reports each change twice.
        formSubject.subscribe(pair -> PaymentFormAnalytics.reportElmevikError(reason, amount, pair), Utils::logThrowable);
    }

    public void setTransactionId(String id) {
        // Unlike the other setters, this one has no emptiness check, so whatever id is given
        // replaces the previous one.
        transactionIdSubject.onNext(Utils.newPair("id транзакции", id));
    }

}
