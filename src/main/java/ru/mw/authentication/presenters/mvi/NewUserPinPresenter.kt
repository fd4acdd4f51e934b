/*
 * Presents the PIN screen for a new user, with several actions each bound to a use case. A
 * confirmed PIN is turned into a UserDataState action, and that action is bound below to
 * PinEntryUseCase. Navigation leaves through emitDestination. The effects built here come ahead of
 * the base PinPresenter effects in the returned list. The initial state and the PIN confirmation
 * share one PinMessageProvider for their texts.
 */
package ru.mw.authentication.presenters.mvi

import authentication.AuthContract
import app.di2.Bindable
import app.di.factories.RootCheck
import io.reactivex.Observable
import rootcheck.RootCheckRepository
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.analytics.ContextAuthAnalyticsTracker
import ru.mw.authentication.analytics.UserEventTracker
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.model.AuthFlow
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.model.CheckPinData
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.PinMessageProvider
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.presenters.usecase.PinConfirmUseCase
import ru.mw.authentication.presenters.usecase.PinEntryUseCase
import ru.mw.authentication.presenters.usecase.ResolvePinUseCase
import ru.mw.authentication.presenters.usecase.SaveRootInfoUseCase
import ru.mw.authentication.utils.AuthNotifier

class NewUserPinPresenter @Bindable constructor(
    authCredentials: AuthCredentials,
    pinModel: AuthRepository,
    postPinModel: AuthFlow,
    pinAnalytics: UserEventTracker,
    private val createPinAnalytics: ContextAuthAnalyticsTracker,
    private val authEventListener: AuthNotifier,
    emergencyRepo: EmergencyRepositoryImpl,
    app: AuthenticatedApplication,
    rootDeterminationRepository: RootCheckRepository,
    rootDeterminationTestConfigurationFeature: RootCheck,
) : PinPresenter(authCredentials, pinModel, postPinModel, pinAnalytics, emergencyRepo, app, rootDeterminationRepository, rootDeterminationTestConfigurationFeature) {

    /**
     * Built once from the application and shared by initialState's hint and PinConfirmUseCase, so
     * both use the same provider instance.
     */
    private val appModel = PinMessageProvider(app)

    /**
     * Binds one action class per use case: ProfileDataState, TokenDataState, UserDataState and
     * ErrorState. Each binding yields an Observable of PinViewState.
     */
    override fun createStateEffects(): MutableList<Observable<PinViewState>> {

        val effects = arrayOf(
                bindAction(AuthContract.ProfileDataState::class.java, PinConfirmUseCase(
                        PinCodeBuffer(), attempts, appModel,
                        { pin ->
                            authEventListener.showContextMessage(
                                app,
                                pinModel.getAccount()?.name ?: "", readIsNewUserExtra()
                            )
                            // Sends the confirmed pin back through dispatch as UserDataState,
                            // which the PinEntryUseCase binding below handles. The false passed to
                            // CheckPinData is fixed here for every confirmed pin.
                            dispatch(AuthContract.UserDataState(CheckPinData(pin, false)))
                        },
                        { pinAnalytics.trackUserState(pinModel.getAccount()?.name ?: "", readIsNewUserExtra()) },
                        { emitDestination(AuthAction.Dismissed) }
                )),

                bindAction(AuthContract.TokenDataState::class.java, ResolvePinUseCase(pinModel, authCredentials,
                        createPinAnalytics, false
                ) {
                    // The account from getAccount is passed as is, so DeleteUser may get null when
                    // no account is stored.
                    emitDestination(AuthAction.DeleteUser(pinModel.getAccount()))
                }),

                bindAction(AuthContract.UserDataState::class.java, PinEntryUseCase(attempts, pinModel, postPinModel,
                        pinAnalytics, emergencyRepo,
                        { mView.getIntent() }, true,
                        { authAction -> emitDestination(authAction) },
                        { disableBiometric() })
                ),
                bindAction(AuthContract.ErrorState::class.java, SaveRootInfoUseCase(rootDeterminationRepository, pinModel) {})
        )

        // Copies the fixed array into a mutable list so that the base presenter's effects can be
        // appended after it.
        val updatedEffects = effects.toMutableList()
        updatedEffects.addAll(super.createStateEffects())
        return updatedEffects
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Dispatched only after super.onViewAttached has run, so the base presenter's attach logic
        // comes before this action.
        dispatch(AuthContract.CancelState)
    }

    override fun initialState(): PinViewState {
        // Starts with the keyboard enabled, the device not marked as rooted and the user name
        // hidden, with the first-step hint from appModel.
        return PinViewState(
                hint = appModel.getFirstStepHint(),
                keyBoardEnabled = true,
                isDeviceRoot = false,
                showUserName = false
        )
    }

    private fun readIsNewUserExtra(): Boolean {
        // The extra defaults to false when the intent lacks "isNewUser". It is read from the
        // view's current intent on every call, not cached.
        return mView.getIntent().getBooleanExtra("isNewUser", false) ?: false
    }


}
