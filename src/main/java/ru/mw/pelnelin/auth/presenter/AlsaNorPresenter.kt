/*
 * Drives the PelneLin auth screen in an MVI loop. View callbacks dispatch action objects, and
 * createActions routes each action class either to a use case or to a direct effect on the view.
 * Use cases given a callback feed the states they produce back through dispatch. The reducer folds
 * each incoming state into a single All snapshot holding the form, the loading flag and the popup
 * error. Attaching the view dispatches ConfirmAction, which runs LoadPersonalDataUseCase, while
 * the first binding of the view logs the page-open event.
 */
package ru.mw.pelnelin.auth.presenter

import app.di2.Bindable
import ibox.pro.sdk.external.PaymentController
import profile.model.ProfileRepository
import app.state.merge.Merger
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.auth.view.AuthViewState
import ru.mw.pelnelin.auth.view.AuthViewState.All
import ru.mw.pelnelin.auth.view.AuthViewState.AuthResult
import ru.mw.pelnelin.auth.view.AuthViewState.Clipboard
import ru.mw.pelnelin.auth.view.AuthViewState.Form
import ru.mw.pelnelin.auth.view.AuthViewState.Loading
import ru.mw.pelnelin.auth.view.AuthViewState.PopUpError
import ru.mw.pelnelin.auth.view.AlsaNorView
import ru.mw.pelnelin.auth.view.AlsaNorView.BackAction
import ru.mw.pelnelin.auth.view.AlsaNorView.ConfirmAction
import ru.mw.pelnelin.auth.view.AlsaNorView.EmailAction
import ru.mw.pelnelin.auth.view.AlsaNorView.EnterAction
import ru.mw.pelnelin.auth.view.AlsaNorView.InstallAction
import ru.mw.pelnelin.auth.view.AlsaNorView.OpenFaqAction
import ru.mw.pelnelin.auth.view.AlsaNorView.RetryAction
import ru.mw.pelnelin.auth.view.AlsaNorView.ShowFaqAction
import ru.mw.pelnelin.auth.view.AlsaNorView.ShowGuideAction
import ru.mw.pelnelin.auth.view.AlsaNorView.ViewState
import ru.mw.pelnelin.util.PelneLinAuthenticator
import ru.mw.utils.Utils
import ru.mw.utils.formatting.AccountFormatter
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel
import alsanor.LoadFaqUseCase
import alsanor.LoadPersonalDataUseCase
import alsanor.RegisterUseCase
import alsanor.ResendTimerUseCase
import alsanor.AlsaNorUseCase

class AlsaNorPresenter @Bindable constructor(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val accountStorage: AuthSession,
    private val identificationStorage: IdentificationRepository,
    private val profileModel: ProfileRepository,
    private val paymentController: PaymentController,
    private val pelneLinAuthenticator: PelneLinAuthenticator,
    private val analytics: PelneLinAnalytics,
    app: AuthenticatedApplication
) : MviPresenter<AlsaNorView, AuthViewState>() {

    /**
     * The formatter is built once per presenter and shared by LoadPersonalDataUseCase and
     * RegisterUseCase; the enabled country list is read when the presenter is constructed.
     */
    private val phoneFormatter: AccountFormatter = AccountFormatter(
        "+70000000000",
        app.applicationContext,
        Utils.getEnabledCountryResIds()
    )

    /**
     * This seeds the reducer with an empty All, which the reducer also falls back to whenever the
     * previous state is not an All.
     */
    override fun initialState(): AuthViewState = All()

    override fun onViewAttached() {
        super.onViewAttached()
        // Each attach dispatches ConfirmAction again, so LoadPersonalDataUseCase runs on every
        // attach, not only the first.
        showInitialScreen()
    }

    /**
     * Only LoadPersonalDataUseCase and AlsaNorUseCase get a trailing callback that pushes states
     * through dispatch. RegisterUseCase and ResendTimerUseCase are bound without one, and
     * LoadFaqUseCase hands its result to mView.showFaq instead.
     */
    override fun createActions() = listOf(
        bindAction(
            ConfirmAction::class.java,
            LoadPersonalDataUseCase(
                model, configModel, identificationStorage, accountStorage,
                profileModel, analytics, phoneFormatter,
            ) { dispatch(it) }
        ),
        bindAction(
            ViewState::class.java,
            AlsaNorUseCase(
                model,
                configModel,
                paymentController,
                pelneLinAuthenticator
            ) { dispatch(it) }
        ),
        bindAction(
            EmailAction::class.java,
            RegisterUseCase(
                model, identificationStorage, accountStorage,
                profileModel, phoneFormatter
            )
        ),
        bindAction(ShowFaqAction::class.java, ResendTimerUseCase()),
        bindAction(
            EnterAction::class.java,
            LoadFaqUseCase(configModel) { faq ->
                mView.showFaq(faq)
            }
        ),
        bindEffect(OpenFaqAction::class.java) {
            // The payment config is read when the effect runs, so the popup gets the current
            // installPopUp together with the configured packageName.
            val config = configModel.getPaymentConfig()
            mView.showInstallPopup(config.installPopUp, config.packageName)
        },
        bindEffect(InstallAction::class.java) {
            // The success popup content is also read from the payment config on each
            // InstallAction.
            mView.showSuccessPopup(configModel.getPaymentConfig().successPopUp)
        },
        bindEffect(ShowGuideAction::class.java) { mView.showGuide(it) },
        bindEffect(BackAction::class.java) { mView.finish() },
        bindEffect(RetryAction::class.java) { mView.showInfo() },
    )

    fun showInitialScreen() {
        dispatch(ConfirmAction())
    }

    fun onContinueClicked() {
        // An untrusted payment package opens the install popup instead of starting
        // AlsaNorUseCase through ViewState.
        if (pelneLinAuthenticator.isPackageTrusted(configModel.getPaymentConfig().packageName)) {
            dispatch(ViewState())
        } else {
            dispatch(OpenFaqAction())
        }
    }

    /**
     * The FAQ click is logged before dispatching; EnterAction is the action routed to
     * LoadFaqUseCase.
     */
    fun onHelpClicked() {
        analytics.clickYourDataFaq()
        dispatch(EnterAction())
    }

    fun onPhoneScreenShown() {
        // BackAction's effect finishes the view.
        dispatch(BackAction())
    }

    fun onPrimaryActionClicked() {
        analytics.clickLoginCopyPassword()
        // ShowFaqAction is bound to ResendTimerUseCase.
        dispatch(ShowFaqAction())
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // This runs on first binding only, unlike the ConfirmAction dispatched on every attach.
        analytics.openYourDataPage()
    }

    fun onFaqOpened() {
        // EmailAction runs RegisterUseCase.
        dispatch(EmailAction())
    }

    fun onInfoOpened() {
        // RetryAction's effect only calls mView.showInfo.
        dispatch(RetryAction())
    }

    /**
     * The cast is unchecked, so mView must implement MviView<AuthViewState>; otherwise the cast
     * fails when the view is fetched.
     */
    override fun getMviView(): MviPresenter.MviView<AuthViewState> = mView as MviPresenter.MviView<AuthViewState>

    override fun getReducer(): Merger<AuthViewState> {
        return createReducer { prevState: AuthViewState, state: AuthViewState ->
            var allState = prevState as? All ?: All()
            when (state) {
                // форма
                is Form -> {
                    // Form swaps in the new form, clears loading and any popup error, then falls
                    // through to the final return.
                    allState = allState.copy(state, isLoading = false, popupError = null)
                }
                // лоадер
                is Loading -> {
                    // Loading changes only the loading flag and clears the popup error; the form
                    // is kept as is.
                    return@createReducer allState.copy(isLoading = state.isLoading, popupError = null)
                }
                // копирование пароля в буфер
                is Clipboard -> {
                    // Clipboard applies only to a Login form, and any other form leaves the state
                    // unchanged. For example, a Login form plus Clipboard(secretCopiedToClipboard
                    // = true) gives the same form with that flag set and popupError null.
                    allState.form.let {
                        if (it is Form.Login) {
                            return@createReducer allState.copy(
                                form = it.copy(secretCopiedToClipboard = state.secretCopiedToClipboard),
                                popupError = null
                            )
                        } else return@createReducer allState
                    } ?: return@createReducer allState
                }
                // результат авторизации (ошибка, если есть)
                is AuthResult -> {
                    // AuthResult writes authError into a Login form and clears loading and the
                    // popup error. With any other form it is ignored, so the loading flag stays as
                    // it was.
                    allState.form.let {
                        if (it is Form.Login) {
                            return@createReducer allState.copy(
                                isLoading = false,
                                popupError = null,
                                form = it.copy(
                                    authError = state.authError
                                )
                            )
                        } else return@createReducer allState
                    } ?: return@createReducer allState
                }
                is PopUpError -> {
                    // PopUpError keeps the form, stops loading and is the only branch that sets a
                    // popup error.
                    return@createReducer allState.copy(isLoading = false, popupError = state.popupError)
                }
                else -> Unit
            }
            // Only Form results and unhandled state types reach this line; for the latter it
            // returns the previous All unchanged.
            return@createReducer allState
        }
    }
}
