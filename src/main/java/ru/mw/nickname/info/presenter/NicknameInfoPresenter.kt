/*
 * Drives the nickname info screen and reports its analytics. On first view binding it subscribes
 * to the model's nickname states and errors, requests the nickname, then sends a single page-open
 * event. States pass through a replaying subject, so the view can call getViewState at any time
 * and still get the latest state. Each button handler reads the person status from the model and
 * sends a click event with it. onDestroy resets the model.
 */
package ru.mw.nickname.info.presenter

import app.di2.Bindable
import scope.PresenterScope
import app.nickname.NicknameInfoViewState
import jalremex.AuthorizedPresenter
import nickname.NicknameViewModel
import ru.mw.analytics.modern.AnalyticsItem.AnalyticsItemBuilder
import ru.mw.analytics.modern.ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.nickname.info.view.NicknameInfoFragment
import ru.mw.nickname.info.view.NicknameInfoFragment.InfoReason
import ru.mw.utils.Utils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

@PresenterScope
class NicknameInfoPresenter
@Bindable
constructor() : AuthorizedPresenter<NicknameInfoFragment>() {
    @Bindable
    lateinit var mModel: NicknameViewModel

    // Replays the latest state to each new subscriber. Only the nickname-state subscription in
    // onFirstViewBound pushes into it.
    private var mViewStateSubject = BehaviorSubject.create<NicknameInfoViewState>()

    // Each read builds a new observable. It delivers only the first status, on the main thread,
    // and signals a timeout error if nothing arrives within one second.
    val personStatusAnalytics: Observable<String>
        get() = mModel.getPersonStatusAnalytic().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .timeout(1, TimeUnit.SECONDS)

    fun shareLink() {
        val analyticsBuilder = ExpandedAnalyticsItemBuilder()
                .eventCategory("Никнейм")
                .eventAction("Share")
                .eventLabel("Link")
                .eventValue("Success")
                .setThreadId("nick")
        // The provider id is set on the shared builder only once a status arrives. A timeout or
        // other error is only logged, and no event is sent.
        personStatusAnalytics.subscribe(Action1 { s ->
            analyticsBuilder.setProviderId(s)
            AnalyticsHolder.getTracker().trackWithContext(mView.context, analyticsBuilder.build())
        }, Action1 { Utils.logThrowable(it) })
    }

    // The reason picks the button label: EXPIRED reports the refresh-data label, and every other
    // reason reports the identification label.
    fun loadForReason(reason: InfoReason) {
        if (reason == InfoReason.EXPIRED) {
            // Unlike personStatusAnalytics, this observable is not limited to one value, so every
            // status it emits sends another event.
            addSubscription(mModel.getPersonStatusAnalytic().subscribe(
                    { s ->
                        AnalyticsHolder.getTracker().trackWithContext(mView.context, AnalyticsItemBuilder.create()
                                .setEventCategory("Никнейм")
                                .setEventAction("Click")
                                .setEventLabel("Button")
                                .setEventValue("Обновить данные")
                                .setEventValue(s).build()
                        )
                    },
                    Action1<Throwable> { e -> Utils.logThrowable(e) }
            ))
        } else {
            addSubscription(mModel.getPersonStatusAnalytic().subscribe(
                    { s ->
                        AnalyticsHolder.getTracker().trackWithContext(mView.context,
                                AnalyticsItemBuilder.create()
                                        .setEventCategory("Никнейм")
                                        .setEventAction("Click")
                                        .setEventLabel("Button")
                                        .setEventValue("Перейти к идентификации")
                                        .setEventValue(s).build()
                        )
                    },
                    Action1<Throwable> { e -> Utils.logThrowable(e) }
            ))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is reset after the base presenter has finished its own teardown.
        mModel.reset()
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()

        // refresh() marks content visible before requesting, and each arriving state marks it
        // invisible again before the state is pushed to the subject.
        addSubscription(mModel.getNicknameState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { state ->
                            mView.setContentVisible(false)
                            mViewStateSubject.onNext(state)
                        },
                        Action1<Throwable> { e -> Utils.logThrowable(e) }
                )
        )

        // Model errors are not logged here but handed to the view's error resolver, which decides
        // which dialog to show.
        addSubscription(mModel.getErrors()
                .subscribe(Action1<Throwable> { e -> mView.errorResolver.resolveThrowable(e) })
        )
        // Both subscriptions above already exist when refresh() asks the model for the nickname.
        refresh()
        // Runs after the subject subscription is in place, and the subject replays the latest
        // state to it.
        observeNicknameState()
    }

    fun observeNicknameState() {
        // combineLatest emits only once both a status and at least one view state exist. take(1)
        // then limits the page-open event to a single send.
        addSubscription(Observable.combineLatest(mModel.getPersonStatusAnalytic(), mViewStateSubject.asObservable(),
                { personId, viewState -> Pair(personId, viewState) })
                .take(1)
                .subscribe(
                        { p ->
                            val type = if (p.second.extras?.get("JustGenerated") != null) when (p.second.extras?.get("JustGenerated")) {
                                "true" -> "generated"
                                "false" -> "loaded"
                                else -> "undefined"
                            } else "undefined"
                            // Custom metric example: extras JustGenerated "true" gives
                            // "generated", "false" gives "loaded", and a missing or other value
                            // gives "undefined". A null or blank nickname overrides all of these
                            // with "none".
                            AnalyticsHolder.getTracker().trackWithContext(mView.context, ExpandedAnalyticsItemBuilder.createExpanded().eventCategory("Никнейм").eventAction("Open").eventLabel("Page").eventValue("canChange: " + p.second.canChange).setProviderId(p.first).setAbConfig("canUse: " + p.second.canUse).setThreadId(p.second.nickname).setCustomMetric(if (p.second.nickname.isNullOrBlank()) "none" else type).build())

                        },
                        Action1<Throwable> { e -> Utils.logThrowable(e) }
                )
        )
    }

    // Sends the share-by-nickname click with the status as provider id, once per emitted status.
    fun subscribeShareByNickname() {
        addSubscription(mModel.getPersonStatusAnalytic().subscribe(
                { s ->
                    AnalyticsHolder.getTracker().trackWithContext(mView.context,
                            ExpandedAnalyticsItemBuilder.createExpanded()
                                    .eventCategory("Никнейм")
                                    .eventAction("Click")
                                    .eventLabel("Button")
                                    .eventValue("Поделиться ником")
                                    .setProviderId(s)
                                    .build()
                    )

                },
                Action1<Throwable> { e -> Utils.logThrowable(e) }
        ))
    }

    // Same as subscribeShareByNickname but with the share-by-link label.
    fun subscribeShareByLink() {
        addSubscription(mModel.getPersonStatusAnalytic().subscribe(
                { s ->
                    AnalyticsHolder.getTracker().trackWithContext(mView.context,
                            ExpandedAnalyticsItemBuilder.createExpanded()
                                    .eventCategory("Никнейм")
                                    .eventAction("Click")
                                    .eventLabel("Button")
                                    .eventValue("Поделиться ссылкой")
                                    .setProviderId(s)
                                    .build()
                    )

                },
                Action1<Throwable> { e -> Utils.logThrowable(e) })
        )
    }

    // Reload and refresh buttons behave identically: both just repeat refresh().
    fun onReloadClick() {
        refresh()
    }

    fun onRefreshClick() {
        refresh()
    }

    // Besides the status, it records the model's current nickname in the AB config field, read at
    // the moment the status arrives.
    fun subscribeChangeNickname() {
        addSubscription(mModel.getPersonStatusAnalytic().subscribe(
                { s ->
                    AnalyticsHolder.getTracker().trackWithContext(mView.context,
                            ExpandedAnalyticsItemBuilder.createExpanded()
                                    .eventCategory("Никнейм")
                                    .eventAction("Click")
                                    .eventLabel("Button")
                                    .eventValue("Изменить никнейм")
                                    .setProviderId(s)
                                    .setAbConfig(mModel.currentNickname())
                                    .build()
                    )

                },
                Action1<Throwable> { e -> Utils.logThrowable(e) })
        )
    }

    // The new state does not come back from here. It arrives through the getNicknameState
    // subscription made in onFirstViewBound.
    private fun refresh() {
        mView.setContentVisible(true)
        mModel.requestNickname()
    }

    // asObservable hides the subject, so callers can observe states but cannot push them.
    fun getViewState(): Observable<NicknameInfoViewState> {
        return mViewStateSubject.asObservable()
    }

    // The safe calls pass null to the link builder when either the account storage or its account
    // is absent.
    fun getShareLink(): String {
        return Utils.createP2PShortLink(mAccountStorageWrapper?.account?.name)
    }


}
