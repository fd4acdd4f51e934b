/*
 * Screen contract for changing a PIN in steps: it clears or fills the PIN, shows saved, mismatch
 * and text messages, tracks attempts and a timeout, and toggles fingerprint use.
 */
package ru.mw.authentication.view;

public interface ChangePinView extends BaseView {
    void clearPin();

    void showPinSaved();

    void showPinMismatch();

    void setAttempts(int maxAttempts);

    void setTimeout(long timeout);

    void setPin(String pin);

    int getPinLength();

    void showMessage(String message);

    void setStep(int step);

    void setPinState(String password, boolean isNewPassword);

    void setFingerprintEnabled(boolean fingerprintEnabled);

    void closeScreen();

    int getAttempts();
}
