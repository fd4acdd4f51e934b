/*
 * Drives a fingerprint prompt's icon and status text from the platform's authentication callbacks
 * and forwards the outcome to an AuthenticationListener. startAuthentication checks for hardware
 * and enrolled fingerprints, creates a fresh CancellationSignal and registers this object, after
 * which the system calls the error, help, failed and success methods. Errors, help and failures
 * all go through showErrorMessage, which shows the error styling and schedules resetHintRunnable
 * to restore the idle hint. Success cancels any pending reset and notifies the listener after a
 * short pause. stopAuthentication sets the cancelled flag so that the error which follows a cancel
 * is not shown.
 */
package ru.mw.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintAuthenticationCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * Delay before the hint is restored after a non-lockout message, and also before
     * onAuthenticationReset fires after an error.
     */
    private final long errorResetDelayMs = 2000L;
    /**
     * Used only when the error code is FINGERPRINT_ERROR_LOCKOUT, so a lockout message stays
     * visible for 30 s instead of 2 s.
     */
    private final long lockoutResetDelayMs = 30000L;
    /**
     * Pause between showing the success state and calling onAuthenticated, so the success icon is
     * visible before the listener reacts.
     */
    private final long successDelayMs = 300L;
    private final TextView statusView;
    private final ImageView iconView;
    private final FingerprintManager fingerprintManager;
    private final AuthenticationListener callback;
    /**
     * Replaced on each successful start and nulled by stopAuthentication; null means no
     * authentication started here is running.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Set before cancelling and cleared on each start, so only errors from a cancelled session are
     * suppressed.
     */
    private boolean cancelled;

    public FingerPrintAuthenticationCallback(FingerprintManager fingerprintManager, ImageView iconView, TextView statusView, AuthenticationListener callback) {
        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.statusView = statusView;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors that arrive after stopAuthentication are dropped entirely, both the message and
        // the delayed reset notification.
        if (!cancelled) {
            showErrorMessage(errString, errMsgId);
            // Posted on the icon view, independent of the hint reset posted on the status view, so
            // removing one never removes the other.
            iconView.postDelayed(callback::onAuthenticationReset, errorResetDelayMs);
        }
    }

    @Override
    public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
        // Drops a hint reset still pending from an earlier error, which would otherwise overwrite
        // the success state within 2 s.
        statusView.removeCallbacks(resetHintRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(statusView.getResources().getColor(R.color.teal_700, null));
        statusView.setText(statusView.getResources().getString(R.string.fingerprint_success));

        iconView.postDelayed(() -> notifySuccess(result), successDelayMs);
    }

    private void notifySuccess(FingerprintManager.AuthenticationResult result) {
        callback.onAuthenticated(result);
    }

    @Override
    public void onAuthenticationFailed() {
        // Passing -1 matches neither CANCELED nor LOCKOUT, so the message is shown and the hint
        // returns after the short delay.
        showErrorMessage(iconView.getResources().getString(R.string.fingerprint_not_recognized), -1);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showErrorMessage(helpString, -1);
    }

    /**
     * Restores the idle look: hint text in the muted colour and the plain fingerprint icon.
     */
    Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(statusView.getResources().getColor(R.color.black_25, null));
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fingerprint);
        }
    };

    private void showErrorMessage(CharSequence errString, int errMsgId) {
        // A cancel error changes nothing on screen.
        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            iconView.setImageResource(R.drawable.ic_fingerprint_error);
            statusView.setText(errString);
            statusView.setTextColor(statusView.getResources().getColor(R.color.deep_orange_600, null));
            // Removing before re-posting keeps at most one reset pending; repeated failures
            // restart the timer rather than stacking resets.
            statusView.removeCallbacks(resetHintRunnable);

            if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                statusView.postDelayed(resetHintRunnable, errorResetDelayMs);
            } else {
                statusView.postDelayed(resetHintRunnable, lockoutResetDelayMs);
            }
        }
    }

    public boolean isAvailable() {
        // A null manager counts as unavailable, as does a device with hardware but no enrolled
        // fingerprints.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startAuthentication(FingerprintManager.CryptoObject crypto) {
        // When unavailable nothing starts, and cancellationSignal and cancelled keep their
        // previous values.
        if (!isAvailable()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager.authenticate(crypto, cancellationSignal, 0, this, null);
        iconView.setImageResource(R.drawable.ic_fingerprint);
    }

    public void stopAuthentication() {
        // A second call finds the signal already null and does nothing.
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public interface AuthenticationListener {
        void onAuthenticated(FingerprintManager.AuthenticationResult result);

        void onAuthenticationReset();
    }
}
