/*
 * Sends post-payment analytics events. Every event carries the transaction id, the provider id and
 * name, and the current saCs value. Action sets passed to publishActions are debounced and
 * reported only once, after which the subscription is released. The track methods send one event
 * right away on each call. updateSaCs changes the value that later events carry.
 */
package ru.mw.postpay.mvi.presenter.analytics

import ru.mw.utils.AppContextHolder

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.SortedSet
import java.util.concurrent.TimeUnit
import ru.mw.R
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.utils.AppHolder

/**
 * saCs is "unknown" until updateSaCs is called. It is mutable so that events sent after an update
 * carry the new value.
 */
class PostPayAnalytics(private val transactionId: String, private val providerId: String, private val providerName: String, private var saCs: String = "unknown") {
    private val actionsSubject = PublishSubject.create<SortedSet<PostpayPresenter.Action>>()
    private val disposable: Disposable

    /**
     * debounce keeps only the last set after one quiet second, and take(1) reports just the first
     * settled set. For example, sets published at 0 ms and 400 ms followed by silence send the 400
     * ms set at about 1400 ms. Any set published after that is ignored.
     */
    init {
        disposable = actionsSubject
                .debounce(1, TimeUnit.SECONDS)
                .take(1)
                .subscribe() { onElementsLoaded(it) }
    }

    private fun onElementsLoaded(it: SortedSet<PostpayPresenter.Action>) {
        // The label joins the action tags with ", " in the SortedSet's order, and the value is the
        // count. For example, three actions give a value of "3".
        sendEvent("PostPay", "Элементы экрана", it.joinToString() { it.tag }, it.size.toString())
        dispose()
    }

    private fun sendEvent(category: String = "PostPay", action: String, label: String, value: String? = null) {
        // Every event goes through here. saCs is read at send time, so an update changes only the
        // events sent after it.
        AnalyticsHolder.getTracker().trackWithContext(AppContextHolder.getContext(), ExpandedAnalyticsItem(category, action, label, value, transactionId, providerId, providerName, null, null, null, saCs))
    }

    fun trackCheck() {
        sendEvent("PostPay",
                AppContextHolder.getContext().getResources().getString(R.string.analytic_send),
                "Check",
                "OK")
    }


    /**
     * isEdit picks both the category (edit versus create) and the resource-based action name. The
     * label and the success value stay the same in both cases.
     */
    fun trackSave(isEdit: Boolean = false) {
        if (isEdit) {
            sendEvent("Edit_regular_PostPay",
                    AppContextHolder.getContext().getResources().getString(R.string.analytic_edit),
                    "Favorite",
                    AppContextHolder.getContext().getResources().getString(R.string.analytic_success))
        } else {
            sendEvent("Create_regular_PostPay",
                    AppContextHolder.getContext().getResources().getString(R.string.analytic_add),
                    "Favorite",
                    AppContextHolder.getContext().getResources().getString(R.string.analytic_success))
        }
    }

    fun trackFavouriteCreated() {
        sendEvent("Create_favorite_PostPay",
                AppContextHolder.getContext().getResources().getString(R.string.analytic_add),
                "Favorite",
                AppContextHolder.getContext().getResources().getString(R.string.analytic_success))
    }

    fun trackGiftcardShared() {
        sendEvent("Share_giftcard_PostPay",
                AppContextHolder.getContext().getResources().getString(R.string.analytic_share),
                "Giftcard",
                AppContextHolder.getContext().getResources().getString(R.string.analytic_success))
    }

    /**
     * The caller's actionId is placed in the value slot, under a fixed "Click" action and "Button"
     * label.
     */
    fun trackClick(actionId: String) {
        sendEvent("PostPay",
                "Click",
                "Button",
                actionId)
    }

    /**
     * An owner can call this to drop a pending debounced report, for example when the screen
     * closes before the second has passed.
     */
    fun dispose() {
        disposable.dispose()
    }

    fun updateSaCs(cs: String) {
        saCs = cs
    }

    /**
     * After the report has fired or the subscription is disposed, nothing is listening, so later
     * calls have no effect.
     */
    fun publishActions(actions: SortedSet<PostpayPresenter.Action>) {
        actionsSubject.onNext(actions)
    }
}
