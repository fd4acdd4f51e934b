/*
 * Runs one fingerprint authentication through FingerprintManager and shows each outcome on an icon
 * and a hint text, passing the final result to a Callback. authenticate starts a session with a
 * fresh CancellationSignal, and cancel ends it. Errors, help and failed matches switch the views
 * to a warning state, and resetHintRunnable restores the idle hint after a delay. Success shows
 * the success state and calls onSuccess shortly afterwards. An error that arrives without a prior
 * cancel also schedules onRetry.
 */
package ru.mw.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.styles.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager fingerprintManager;

    private final ImageView iconView;

    private final TextView hintView;

    private CancellationSignal cancellationSignal;

    /**
     * Set by cancel so that the error callback produced by cancelling shows nothing and schedules
     * no retry.
     */
    private boolean cancelled;

    /**
     * Delays in milliseconds: 2 s before an error hint resets or onRetry fires, 30 s before the
     * hint resets after a lockout, and 0.3 s before onSuccess.
     */
    private final long errorDelay = 2000;
    private final long lockoutDelay = 30000;
    private final long successDelay = 300;

    final Callback callback;

    public interface Callback {
        void onSuccess(FingerprintManager.AuthenticationResult result);
        void onRetry();
    }

    public FingerPrintHelper(FingerprintManager fm, ImageView iconView, TextView hintView, Callback callback) {
        fingerprintManager = fm;
        this.iconView = iconView;
        this.hintView = hintView;
        this.callback = callback;
    }

    /**
     * Both hardware and at least one enrolled fingerprint are required.
     */
    boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(FingerprintManager.CryptoObject cryptoObject) {
        // When unavailable it returns without any callback, and the icon is left unchanged.
        if (!isAvailable())
            return;
        cancellationSignal = new CancellationSignal();
        // Cleared for each new session so that its errors are shown again after an earlier cancel.
        cancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        iconView.setImageResource(R.drawable.ic_fp_40px);
    }

    public void cancel() {
        // The null check makes cancel a no-op when no session was started or it was already
        // cancelled.
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!cancelled) {
            showError(errString, errMsgId);
            // onRetry is posted even for codes that showError ignores, as long as cancel was not
            // called.
            iconView.postDelayed(callback::onRetry, errorDelay);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // -1 matches neither the cancel code nor the lockout code, so the hint resets after the
        // normal 2 s.
        showError(helpString, -1);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(iconView.getResources().getString(ru.mw.R.string.fingerprint_not_recognized), -1);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Drops any pending reset so it cannot overwrite the success state.
        hintView.removeCallbacks(resetHintRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        hintView.setTextColor(hintView.getResources().getColor(R.color.success_color, null));
        hintView.setText(
                hintView.getResources().getString(ru.mw.R.string.fingerprint_success));
        iconView.postDelayed(() -> callback.onSuccess(result), successDelay);
    }

    private void showError(CharSequence error, int errMsgId) {
        // A cancellation code leaves the views untouched.
        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            iconView.setImageResource(R.drawable.ic_fingerprint_error);
            hintView.setText(error);
            hintView.setTextColor(
                    hintView.getResources().getColor(R.color.warning_color, null));
            // Only the latest reset stays pending, so repeated failures push the reset back.
            hintView.removeCallbacks(resetHintRunnable);
            if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) hintView.postDelayed(resetHintRunnable, errorDelay);
            else hintView.postDelayed(resetHintRunnable, lockoutDelay);
        }
    }

    Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintView.setTextColor(
                    hintView.getResources().getColor(R.color.hint_color, null));
            hintView.setText(
                    hintView.getResources().getString(ru.mw.R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };
}
