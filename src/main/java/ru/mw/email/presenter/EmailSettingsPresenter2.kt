/*
 * Runs the email settings screen: binding a view loads the profile email, and user actions either
 * change a flag through emailModel.updateSetting or call emailModel.deleteEmail. Each action type
 * becomes a request stream that first emits a loading ViewState and then a data or error state,
 * and the three streams are merged into the presenter's state. Side effects, namely analytics
 * events and passing flowRouter to the view's navigate, run in doOnNext before the response is
 * mapped to a state. flowRouter.extras is set before applyStatus and navigate, so both see the
 * current extras.
 */
package ru.mw.email.presenter

import emailbinding.BindEmailModel
import app.single.EventSource
import app.email.flow.EmailFlowController
import app.email.flow.FlowExtras
import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.email.api.EmailBindingResponse
import ru.mw.email.api.Flag
import ru.mw.email.di.PresenterScope
import ru.mw.email.view.EmailFlowView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.AppHolder

@PresenterScope
class EmailSettingsPresenter2 @Bindable constructor() : MviPresenter<EmailFlowView, EmailSettingsPresenter2.ViewState>() {

    /**
     * data holds an EmailDto after a load, a DeleteViewState after a refresh, and null for
     * loading, error and setting saves.
     */
    data class ViewState(val data: Any?, override val isLoading: Boolean, override val error: Throwable?) : LoadState(isLoading, error)

    /**
     * Wraps the deleteEmail response, so a refresh result differs by type in data from a loaded
     * EmailDto.
     */
    data class DeleteViewState(var success: Any?)

    @field:Bindable
    lateinit var profileModel: ProfileRepository

    @field:Bindable
    lateinit var emailModel: BindEmailModel

    @field:Bindable
    lateinit var flowRouter: EmailFlowController

    class LoadAction : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }

    /**
     * Carries a flag key and its string value, e.g. Flag.USE_FOR_PROMO.key with "true".
     */
    class UpdateSettingAction(var setting: String, var value: String) : EventSource<Pair<String, String>> {
        override fun events(): Observable<Pair<String, String>> {
            return Observable.just(Pair(setting, value))
        }
    }

    class RefreshAction : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }

    // The info page opening is reported only once per presenter
    var emailInfoTracked = false

    /**
     * switchMap drops an in-flight request when a new action of the same type arrives, while
     * actions of different types run side by side. Only the refresh chain sets
     * subscribeOn(Schedulers.io()).
     */
    override fun bindActions() {
        val load = bindAction(LoadAction::class.java).concatMap { it.events() }
                .switchMap { l -> loadProfile(l) }
        val refresh = bindAction(RefreshAction::class.java).concatMap { it.events() }
                .subscribeOn(Schedulers.io())
                .switchMap { r -> refreshBinding(r) }
        val apply = bindAction(UpdateSettingAction::class.java).concatMap { it.events() }
                .switchMap { s -> applySetting(s) }
        mergeActions(Observable.merge(load, refresh, apply))
    }

    override fun bindView(view: EmailFlowView?) {
        super.bindView(view)
        // Every bindView reloads the profile, and emailInfoTracked keeps the info analytics event
        // from firing again.
        dispatch(LoadAction())
    }

    fun updatePromoFlag(enabled: Boolean) {
        // enabled.toString() gives "true" or "false", which onSettingSaved compares against
        // "true".
        dispatch(UpdateSettingAction(Flag.USE_FOR_PROMO.key, enabled.toString()))
    }

    fun updateSecurityFlag(enabled: Boolean) {
        dispatch(UpdateSettingAction(Flag.USE_FOR_SECURITY.key, enabled.toString()))
    }

    /**
     * Errors become a ViewState through onErrorReturn, so a failed save does not end the merged
     * action stream.
     */
    private fun applySetting(setting: Pair<String, String>): ObservableSource<ViewState> =
            emailModel.updateSetting(setting.first, setting.second)
                    .doOnNext { ::onSettingSaved.invoke(setting, it) }
                    .map { saveSuccessState(it) }.onErrorReturn { saveErrorState(it) }
                    .startWith(ViewState(null, true, null))

    /**
     * Any key other than the promo key, such as the security key, goes through the flow controller
     * with FlowExtras(false, setting). The promo key only logs analytics: value "true" gives
     * eventAction "On", and any other value gives "Off".
     */
    private fun onSettingSaved(setting: Pair<String, String>, it: EmailBindingResponse) {
        if (Flag.USE_FOR_PROMO.key != setting.first) {
            flowRouter.extras = FlowExtras(false, setting)
            flowRouter.applyStatus(it)
            mView.navigate(flowRouter)
        } else {
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(),
                    ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                            .activityClassName("Электронная почта")
                            .eventAction(if ("true" == setting.second) "On" else "Off").eventCategory("Switch")
                            .eventLabel("Почта для маркетинга")
                            .build())
        }
    }

    private fun saveErrorState(error: Throwable) = ViewState(null, false, error)

    private fun saveSuccessState(response: EmailBindingResponse) = ViewState(null, false, null)

    /**
     * getEmail is subscribed on the io scheduler, and a failure becomes loadErrorState instead of
     * an error signal.
     */
    private fun loadProfile(r: Unit): ObservableSource<ViewState> =
            profileModel.getEmail()
                    .doOnNext { trackEmailInfoOnce(it) }
                    .subscribeOn(Schedulers.io())
                    .map { loadedState(it) }.onErrorReturn { loadErrorState(it) }
                    .startWith(ViewState(null, true, null))

    /**
     * eventValue and extraInfo are "true" only when the flag's value equals "true". Any other
     * value, including an absent one, gives "false".
     */
    private fun trackEmailInfoOnce(it: EmailDto) {
        if (!emailInfoTracked) {
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(),
                    ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                            .activityClassName("Электронная почта: Инфо")
                            .eventAction("Open").eventCategory("Page").eventLabel("Почта привязана")
                            .eventValue(("true" == it.flags.get(Flag.USE_FOR_SECURITY.key)).toString())
                            .extraInfo(("true" == it.flags.get(Flag.USE_FOR_PROMO.key)).toString()).build())
            emailInfoTracked = true
        }
    }

    private fun loadedState(email: EmailDto) = ViewState(email, false, null)

    private fun loadErrorState(error: Throwable) = ViewState(null, false, error)

    /**
     * Refresh deletes the current binding. On success, onBindingRefreshed sets FlowExtras(true,
     * null) and navigates before refreshedState is emitted.
     */
    private fun refreshBinding(r: Unit): ObservableSource<ViewState> =
            emailModel.deleteEmail()
                    .doOnNext { onBindingRefreshed(it) }
                    .map { refreshedState(it) }
                    .onErrorReturn { refreshErrorState(it) }
                    .startWith(ViewState(null, true, null))

    private fun onBindingRefreshed(response: EmailBindingResponse) {
        flowRouter.extras = FlowExtras(true, null)
        flowRouter.applyStatus(response)
        mView.navigate(flowRouter)
    }

    private fun refreshedState(response: EmailBindingResponse) = ViewState(DeleteViewState(response), false, null)

    private fun refreshErrorState(error: Throwable) = ViewState(null, false, error)

    /**
     * Unchecked cast: the bound view has to implement StateView<ViewState>.
     */
    override fun getMviView(): MviPresenter.StateView<ViewState> {
        return mView as MviPresenter.StateView<ViewState>
    }
}
