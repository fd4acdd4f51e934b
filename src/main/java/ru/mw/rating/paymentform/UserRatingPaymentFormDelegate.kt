/*
 * Adds a user rating warning to the payment form. The view model's state stream feeds handleState,
 * which caches the info and posts a RatingInfoEvent. onEvent then inserts or updates the warning
 * entity at the top of the entity list. LongIdEvent and TermsStateEvent ask for a refresh only
 * while no info is cached, and reset applies the cached info again. Taps on the warning arrive as
 * OpenUriEvent and are forwarded as GotoUriEvent.
 */
package ru.mw.rating.paymentform

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import bus.BusEvent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel
import ru.mw.payment.di.PaymentScopeHolder
import ru.mw.sinaprender.hack.bydefault.GotoUriEvent
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.events.userinput.LongIdEvent
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList
import ru.mw.utils.AppHolder
import rx.Observer
import terms.TermsStateEvent

class UserRatingPaymentFormDelegate() : BaseScreenDelegate() {

    @Inject
    lateinit var userRatingPaymentFormViewModel : UserRatingPaymentFormViewModel

    /**
     * Last info received from the view model. It stays null until a showRating state arrives and
     * is never cleared in this class.
     */
    private var pendingInfo : UserRatingInfo? = null

    private val disposables = CompositeDisposable()

    /**
     * Injection must finish before the subscription below, because the lateinit view model is read
     * right after it.
     */
    init {
        val paymentComponent = PaymentScopeHolder(AuthenticatedApplication.from(AppHolder.getContext())).bind()
        paymentComponent.getPaymentComponent()
                .injectUserRatingPaymentFormDelegate(this)

        disposables.add(userRatingPaymentFormViewModel.viewState
                .asObservable()
                .subscribe { handleState(it) })
    }

    override fun bindFieldViews(matchers: MatcherList,
                                fieldsAdapter: FieldsAdapter,
                                inputObserver: Observer<UserInputEvent>) {
        super.bindFieldViews(matchers, fieldsAdapter, inputObserver)
        fieldsAdapter.ignoreType(UserRatingField::class.java)

        // A prepended matcher is tried before the existing ones, so a UserRatingField is drawn by
        // UserRatingHolder.
        matchers.prepend(LayoutMatcher<UserRatingField>(
				{ it is UserRatingField },
                { v : View, parent : ViewGroup -> v.setTag(R.id.wrap_content, false)
                                                 UserRatingHolder(v, parent, fieldsAdapter, inputObserver) },
                UserRatingHolder.LAYOUT
        ))
    }

    /**
     * After the base reset, the cached warning is shown again, or removed if nothing is cached.
     */
    override fun reset() {
        super.reset()
        showInfo(pendingInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onEvent(event: BusEvent?): Boolean {
        when(event) {
            is LongIdEvent, is TermsStateEvent -> requestInfoIfMissing()
            is RatingInfoEvent -> showInfo(event.info)
            is OpenUriEvent -> screen.resultObserver.onNext(GotoUriEvent(event.uri, false))
        }

        // Events handled here still go to the base delegate, and its result is returned.
        return super.onEvent(event)
    }

    // Keeps the warning at the top of the list: a warning elsewhere is removed and inserted again at index 0
    private fun updateWarning(info: UserRatingInfo) {
        val idx = indexOfWarning()
        // Example: a warning at index 3 is removed, findWarningItem then returns null, and a new
        // warning is inserted at 0. A warning already at 0 only has its info replaced.
        if (idx != null && idx != 0) {
            removeWarning();
        }
        findWarningItem()?.let { it.field?.info = info } ?: insertEntity(UserRatingWarning(UserRatingField(info = info)),0)
    }

    private fun findWarningItem() = entities.firstOrNull { it is UserRatingWarning } as? UserRatingWarning

    /**
     * Returns null both when no warning exists and when indexOf does not find it.
     */
    private fun indexOfWarning() = (entities.firstOrNull { it is UserRatingWarning } as? UserRatingWarning)?.let {
        entities.indexOf(it).let{ when {it != -1 -> it else -> null}}
    }

    private fun removeWarning() {
        findWarningItem()?.let { entities.remove(it) }
    }

    /**
     * Once info is cached, later form events trigger no further refresh.
     */
    private fun requestInfoIfMissing() {
        if (pendingInfo == null ){
            userRatingPaymentFormViewModel.send(UserRatingPaymentFormViewModel.ViewAction2.RefreshAction)
        }
    }

    private fun showInfo(info : UserRatingInfo?) {
        info?.let {
            updateWarning(info)
        } ?: removeWarning()
    }

    /**
     * States with showRating false are ignored, so an earlier warning stays. The link is always
     * the fixed user-rating URI.
     */
    private fun handleState(state: UserRatingPaymentFormViewModel.UserRatingPaymentFormViewState) {
        if (state.showRating) {
            val info = UserRatingInfo(state.message, Uri.parse("qiwi://user-rating"))
            pendingInfo = info
            screen.eventSubject.onNext(RatingInfoEvent(info))
        }
    }
}
