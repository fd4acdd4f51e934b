/*
 * Loads the user's email through the profile repository and submits new email bindings, turning
 * each request into view states for an MVI view. Two action types drive it: GetEmailAction is
 * dispatched from bindView, and BindEmailAction is dispatched from submitEmail only when the
 * values differ from the cached email. Each action's values are switch-mapped into a request
 * stream that first emits a loading state, then either a data or success state or an error state.
 * Both streams are merged and handed to mergeActions. A successful bind passes the response to the
 * flow router before the view navigates.
 */
package ru.mw.email.presenter

import app.di2.Bindable
import app.marker2.RuntimeMarkerB
import app.single.EventSource
import emailbinding.BindEmailModel
import app.email.flow.EmailFlowController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.email.api.EmailBindingResponse
import ru.mw.email.api.Flag
import ru.mw.email.view.EmailInputView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.AppHolder

@RuntimeMarkerB
class EmailPresenter @Bindable constructor() :
    MviPresenter<EmailInputView, EmailPresenter.ViewState>() {

    @Bindable
    lateinit var model: BindEmailModel
    @Bindable
    lateinit var profile: ProfileRepository
    @Bindable
    lateinit var flowRouter: EmailFlowController

    /**
     * Set to true once a load returns a non-empty email; nothing in this class resets it.
     */
    private var emailPresent = false


    /**
     * The fetch runs on the io scheduler, and results are observed on the main thread so that
     * onEmailLoaded can touch the view. onErrorReturn turns a failure into an error state instead
     * of ending the stream, so later GetEmailActions still start new loads.
     */
    private fun loadEmail(presenter: EmailPresenter, forceSecurity: Boolean): Observable<ViewState> {
        return presenter.profile.getEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext({ dto -> presenter.onEmailLoaded(presenter, dto) })
            .map({ ok -> presenter.toEmailViewState(forceSecurity, ok) })
            .onErrorReturn(presenter::toErrorState)
            .startWith(ViewState(null, true, null))

    }

    /**
     * A null or empty email leaves both the flag and the PIN untouched.
     */
    private fun onEmailLoaded(presenter: EmailPresenter, dto: EmailDto) {
        if (!dto.email.isNullOrEmpty()) {
            presenter.emailPresent = true
            presenter.mView.clearPin()
        }
    }

    /**
     * Flags must equal the exact string "true". With forceSecurity false and USE_FOR_SECURITY set
     * to "TRUE" or missing, security is false. With forceSecurity true, security is true whatever
     * the flag says.
     */
    private fun toEmailViewState(forceSecurity: Boolean, ok: EmailDto): ViewState {
        return ViewState(
            EmailViewState(
                ok.email,
                forceSecurity || "true" == ok.flags[Flag.USE_FOR_SECURITY.key],
                forceSecurity,
                "true" == ok.flags[Flag.USE_FOR_PROMO.key]
            ),
            false,
            null
        )
    }


    /**
     * The triple's order is email, security, promo, as built by BindEmailAction. Errors become an
     * error state, so the bind stream survives a failed request.
     */
    private fun bindEmail(presenter: EmailPresenter, it: Triple<String, Boolean, Boolean>): Observable<ViewState> {
        return presenter.model.bind(it.first, it.second, it.third)
            .doOnNext({ response -> presenter.onEmailBound(presenter, response) })
            .map(presenter::toBindSuccessState)
            .onErrorReturn(presenter::toBindErrorState)
            .startWith(ViewState(null, true, null))

    }

    /**
     * applyStatus must run before navigate, because the view receives the same router and needs
     * the status it has just applied.
     */
    private fun onEmailBound(presenter: EmailPresenter, response: EmailBindingResponse) {
        val router = presenter.flowRouter
        router.applyStatus(response)
        presenter.mView.navigate(presenter.flowRouter)
    }

    override fun bindActions() {
        val getEmailObservable = bindAction(GetEmailAction::class.java).concatMap { it.events() }
            .switchMap({ forceSecurity -> loadEmail(this, forceSecurity) })
        val bindEmailObservable = bindAction(BindEmailAction::class.java).concatMap { it.events() }
            .switchMap({ submittedValues -> bindEmail(this,submittedValues) })
        mergeActions(Observable.merge(bindEmailObservable,getEmailObservable).hide())
    }

    /**
     * Submitting unchanged values shows a hint instead of sending a bind request. With no cached
     * email, the bind request is always sent.
     */
    fun submitEmail(email: String, security: Boolean, promo: Boolean) {
        val dto = profile.getCachedEmail()
        if (dto == null || !dto.isEqual(email, security, promo)) {
            dispatch(BindEmailAction(email, security, promo))
        } else {
            mView.showPhoneHint("Новая почта совпадает со старой")
        }
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        val analyticsItem = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                .activityClassName("Электронная почта: Ввод")
                .eventAction("Open")
                .eventCategory("Page")
                .build()
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getContext(), analyticsItem)
    }

    override fun bindView(view: EmailInputView?) {
        super.bindView(view)
        // A load is dispatched on every bindView. A null view gives forceSecurity false.
        dispatch(GetEmailAction(view?.isResendEnabled() ?: false))
    }

    private fun toErrorState(error: Throwable): ViewState {
        return ViewState(null, false, error)
    }

    /**
     * The response content is discarded, and success only clears the loading flag.
     */
    private fun toBindSuccessState(ok: EmailBindingResponse): ViewState {
        return ViewState(null, false, null)
    }

    private fun toBindErrorState(error: Throwable): ViewState {
        return ViewState(null, false, error)
    }

    override fun getMviView(): MviPresenter.MviView<ViewState> {
        return mView as MviPresenter.MviView<ViewState>
    }

    /**
     * data holds an EmailViewState only after a successful load. It is null for loading, error and
     * bind-success states.
     */
    data class ViewState(val data: Any?, override val isLoading: Boolean, override val error: Throwable?)
        : LoadState(isLoading, error)

    data class EmailViewState(
        val email: String?, val security: Boolean,
        val forceSecurity: Boolean, val promo: Boolean
    )

    class BindEmailAction(private  val email: String, private val security:Boolean,
                          private val promo:Boolean) : EventSource<Triple<String, Boolean, Boolean>> {
        override fun events(): Observable<Triple<String, Boolean, Boolean>> {
            return Observable.just(Triple(email,security,promo))
        }

    }

    class GetEmailAction(private val forceSecurity: Boolean) : EventSource<Boolean> {

        override fun events(): Observable<Boolean> {
            return Observable.just(forceSecurity)
        }

    }

    class EmptyAction : EventSource<Unit> {

        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }
}
