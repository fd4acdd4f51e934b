package ru.mw.authentication.model;

import android.accounts.Account;

import io.reactivex.Observable;
import ru.mw.authentication.objects.AuthStep;
import ru.mw.authentication.objects.AuthStep2;

/**
 * The PIN screens' view of the signed-in account (written from its users: PinPresenter,
 * NewUserPinPresenter, PinSetupPresenter, the PIN use cases, and AuthModelFactory, which provides it).
 */
public interface AuthRepository {

    /** The current account, or null when there is none. */
    Account getAccount();

    /** The access token of the current account, tracked as the user type after a PIN login. */
    String getAccessToken();

    /** The biometric state of the session, read by FingerprintAuthUseCase. */
    Observable<BiometricState2> getSession();

    /** The step the user has to go to instead of the PIN, read by PinStateUseCase. */
    Observable<AuthStep2> observeUserState();

    /** Checks the PIN; loadWidgetToken is set when the intent asks for the widget token too. */
    Observable<AuthStep> loginWithPin(String pin, boolean loadWidgetToken);

    /** Keeps the code and phone number of a user who signs in with a code. */
    void saveCredentials(String code, String phoneNumber);

    /** Makes account the current one; ignoreFlowState is passed on from ResolvePinUseCase. */
    void saveAccount(Account account, boolean ignoreFlowState);
}
