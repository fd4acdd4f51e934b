/*
 * Presents the PIN setup screen by binding six action types to use cases and adding the base
 * PinPresenter effects after them. Entered digits, fingerprint login, LogoutState and root-info
 * results flow through these bindings. Callbacks either dispatch a new action back into the
 * presenter or leave through emitDestination. Compared with NewUserPinPresenter, it passes
 * NoOpAuthAnalyticsTracker and true to ResolvePinUseCase, and false to PinEntryUseCase.
 */
package ru.mw.authentication.presenters.mvi

import authentication.AuthContract
import app.di2.Bindable
import app.di.factories.RootCheck
import io.reactivex.Observable
import rootcheck.RootCheckRepository
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.analytics.NoOpAuthAnalyticsTracker
import ru.mw.authentication.analytics.UserEventTracker
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.model.AuthFlow
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.presenters.usecase.FingerprintAuthUseCase
import ru.mw.authentication.presenters.usecase.PinCodeInputUseCase
import ru.mw.authentication.presenters.usecase.PinEntryUseCase
import ru.mw.authentication.presenters.usecase.PinStateUseCase
import ru.mw.authentication.presenters.usecase.ResolvePinUseCase
import ru.mw.authentication.presenters.usecase.SaveRootInfoUseCase

class PinSetupPresenter @Bindable constructor(
    authCredentials: AuthCredentials,
    pinModel: AuthRepository,
    postPinModel: AuthFlow,
    pinAnalytics: UserEventTracker,
    emergencyRepo: EmergencyRepositoryImpl,
    app: AuthenticatedApplication,
    rootDeterminationTestConfigurationFeature: RootCheck,
    rootDeterminationRepository: RootCheckRepository
) : PinPresenter(
    authCredentials, pinModel, postPinModel,
    pinAnalytics, emergencyRepo,
    app,
    rootDeterminationRepository,
    rootDeterminationTestConfigurationFeature
) {

    override fun createStateEffects(): MutableList<Observable<PinViewState>> {
        val effects = arrayOf(
            bindAction(AuthContract.ProfileDataState::class.java, PinCodeInputUseCase(attempts) {
                // Every action produced by PinCodeInputUseCase is dispatched back into this
                // presenter, so another binding or the base effects handle it.
                dispatch(it)
            }),

            bindAction(
                AuthContract.TokenDataState::class.java, ResolvePinUseCase(
                    pinModel, authCredentials,
                    NoOpAuthAnalyticsTracker(), true
                ) {
                    // DeleteUser receives whatever getAccount returns, including null when no
                    // account is stored.
                    emitDestination(AuthAction.DeleteUser(pinModel.getAccount()))
                }
            ),

            bindAction(
                AuthContract.UserDataState::class.java, PinEntryUseCase(
                    attempts, pinModel, postPinModel,
                    pinAnalytics, emergencyRepo,
                    { mView.getIntent() }, false,
                    { authAction -> emitDestination(authAction) },
                    { disableBiometric() })
            ),

            bindAction(AuthContract.LoginState::class.java, FingerprintAuthUseCase(pinModel, app) { authAction: AuthAction -> emitDestination(authAction) }),

            bindAction(
                AuthContract.LogoutState::class.java,
                PinStateUseCase(pinModel, pinAnalytics, emergencyRepo) {
                    authAction: AuthAction -> emitDestination(authAction)
                }
            ),

            bindAction(
                AuthContract.ErrorState::class.java, SaveRootInfoUseCase(rootDeterminationRepository, pinModel) {
                    // Unlike the new-user presenter, whose callback here is empty, actions from
                    // SaveRootInfoUseCase are dispatched back into this presenter.
                    dispatch(it)
                }
            )
        )

        // The subclass effects stay first in the list, and the base presenter's effects are
        // appended after them.
        val updatedEffects = effects.toMutableList()
        updatedEffects.addAll(super.createStateEffects())
        return updatedEffects
    }

    fun onPinSetupRequested() {
        // LogoutState is bound above to PinStateUseCase, so this call starts that use case.
        dispatch(AuthContract.LogoutState)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Runs after super.onViewAttached, keeping the base attach logic ahead of this dispatch.
        dispatch(AuthContract.CancelState)
    }

}
