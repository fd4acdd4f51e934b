/*
 * Screen contract for creating a PIN, which also receives fingerprint check results as a
 * FingerprintStateResolver.CheckResultListener and can show or hide a fingerprint prompt.
 */
package ru.mw.authentication.view;

import android.accounts.Account;

import ru.mw.fingerprint.FingerprintStateResolver;

public interface CreatePinView extends BaseView, FingerprintStateResolver.CheckResultListener {

    void clearPin();

    void showPinCreated();

    int getPinLength();

    void setPinLength(int pinLength);

    void showPinError(String pinError);

    void setAccount(Account account);

    void showPinHint(String pinHint);

    int getAttemptCount();

    /**
     * The caller pushes in the retry count and lock timeout, while the attempt count is read back
     * through getAttemptCount.
     */
    void setRetryCount(int retryCount);

    void setLockTimeout(long lockTimeout);

    void showFingerprintPrompt();

    void showPinMessage(String pinMessage);

    void closeScreen();

    void hideFingerprintPrompt();
}
