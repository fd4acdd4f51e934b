/*
 * Screen contract for unlocking with a PIN: it reports whether the entered PIN is valid, shows
 * wrong PIN, lockout and exception states, and accepts a SecurityGate.
 */
package ru.mw.authentication.view;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.UserState;
import ru.mw.fingerprint.FingerprintStateResolver;
import ru.mw.hce.security.gates.SecurityGate;

/**
 * As a fingerprint CheckResultListener it also receives check results, and isFingerprintEnabled
 * tells whether that path is on.
 */
public interface PinView extends BaseView, FingerprintStateResolver.CheckResultListener {

    boolean isPinValid();

    void clearPin();

    void showPinWrong();

    void showLockout();

    void showException(Exception e);

    void showPinPrompt();

    void setSecurityGate(SecurityGate gate);

    boolean isFingerprintEnabled();

    void openConfirmation(int operationType, String identifier, ConfirmationFragment.ConfirmationListener listener);

    void bindUserState(UserState userState);

    void setPinHint(String pinHint);

    void closeScreen();
}
