/*
 * Runs a fixed sequence of fingerprint readiness steps for one check call, each step ORing its bit
 * into the flags byte on the chain and passing control on only when the flags equal the value it
 * expects. The order is: platform service, permission, hardware with a secure lock screen, then
 * the stored dialog state, enrolled fingerprints and finally whether a decrypt cipher can be
 * built. The first three steps end the run on failure and tell the callback only for
 * user-initiated checks. EnrollmentCheck chooses between showing the enable dialog, cancelling or
 * going on. The last step either shows the fingerprint button and may request authentication, or
 * reports an error.
 */
package ru.mw.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import java.util.concurrent.TimeUnit;

import ru.mw.authentication.emergency.EmergencyData;
import ru.mw.authentication.emergency.EmergencyRepository;
import ru.mw.logger.QLoggerKt;
import ru.mw.utils.Utils;

/**
 * Цепочка проверок готовности отпечатка пальца.
 * Каждый шаг выставляет свой бит в {@code flags} и передаёт управление следующему.
 */

public class FingerPrintCheckChain {

    /**
     * Passed to the final KeyValidityCheck, which reads its emergency stream before asking for
     * authentication.
     */
    private EmergencyRepository emergencyManager;

    /**
     * Bits gathered during one run: 0x80 service, 0x40 permission, 0x20 hardware and lock screen,
     * 0x10 enrolled, 0x08 cipher, 0x02 enabled, 0x01 first time. The masks below are these bits
     * written as signed bytes, e.g. -32 is 0xE0.
     */
    protected byte flags;
    /**
     * True when the run came from a user action; failing steps notify the callback only then, and
     * EnrollmentCheck uses it to choose between the dialog and a silent continue.
     */
    protected boolean userInitiated;

    public FingerPrintCheckChain(EmergencyRepository emergencyRepository) {
        emergencyManager = emergencyRepository;
        flags = 0;
    }

    // Default check
    public void check(Context context, boolean fromUserAction, CheckCallback callback) {
        // Both fields are reset on every call, so bits left over from an earlier run cannot
        // satisfy this run's masks.
        this.flags = 0;
        this.userInitiated = fromUserAction;

        Utils.logClassMessage(this.getClass(), "CHECK FINGERPRINT");

        // The steps are built anew on each call, and the last one has no successor; any exception
        // a step throws synchronously is wrapped and logged here instead of reaching the caller.
        try {
            CheckStep checkStep =
                    new FingerprintManagerCheck(
                            new PermissionCheck(
                                    new HardwareKeyguardCheck(
                                            new FirstTimeCheck(
                                                    new EnabledCheck(
                                                            new EnrollmentCheck(
                                                                    new KeyValidityCheck(null, emergencyManager)))))));
            checkStep.checkNext(context, callback, this);
        } catch (Exception ex) {
            Utils.logThrowable(new FingerPrintUtils.RunCheckingFingerPrintFirstTimeException(ex));
        }
    }

    public static class FingerprintManagerCheck extends CheckStep {

        private byte expectedMask = -128;
        private byte bit = -128;

        public FingerprintManagerCheck(CheckStep next) {
            super(next);
        }

        @Override
        void checkNext(Context context,
                       CheckCallback callback,
                       FingerPrintCheckChain chain) {
            // Needs Marshmallow or later and a non-null FingerprintManager. As the first step it
            // sees flags at 0, so success gives exactly 0x80 (-128).
            byte bites = FingerPrintUtils.isMarshmallowOrLater() &&
                    context.getSystemService(FingerprintManager.class) != null
                    ? bit : (byte) 0;

            chain.flags |= bites;
            // Flags already include bites, so this compares flags alone; both bytes are
            // sign-extended to int, so -128 still equals -128.
            if ((chain.flags | bites) == expectedMask) {
                super.checkNext(context, callback, chain);
            } else if (chain.userInitiated && callback != null) {
                callback.onSuccess();
            }
        }
    }

    public static class PermissionCheck extends CheckStep {

        private byte expectedMask = -64;
        private byte bit = 64;

        public PermissionCheck(CheckStep next) {
            super(next);
        }

        @Override
        void checkNext(Context context,
                       CheckCallback callback,
                       FingerPrintCheckChain chain) {
            // USE_FINGERPRINT must be granted; with the service bit already set, success gives
            // 0xC0 (-64).
            byte bites = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED ? bit : (byte) 0;
            chain.flags |= bites;
            if ((chain.flags | bites) == expectedMask) {
                super.checkNext(context, callback, chain);
            } else if (chain.userInitiated && callback != null) {
                // This step reports failure through onComplete, while its neighbouring steps use
                // onSuccess.
                callback.onComplete();
            }
        }
    }

    public static class HardwareKeyguardCheck extends CheckStep {

        private byte expectedMask = -32;

        private byte bit = 32;

        public HardwareKeyguardCheck(CheckStep next) {
            super(next);
        }

        @Override
        void checkNext(Context context,
                       CheckCallback callback,
                       FingerPrintCheckChain chain) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Needs detected hardware and a secure keyguard; together with the two earlier bits,
            // success gives 0xE0 (-32).
            byte bites = fingerprintManager != null // Device doesn't support fingerprint authentication
                    && fingerprintManager.isHardwareDetected()
                    && keyguardManager != null
                    && keyguardManager.isKeyguardSecure() // Screen Lock
                    ? bit : (byte) 0;

            chain.flags |= bites;
            if ((chain.flags | bites) == expectedMask) {
                super.checkNext(context, callback, chain);
            } else if (chain.userInitiated && callback != null) {
                callback.onSuccess();
            }
        }
    }

    public static class FirstTimeCheck extends CheckStep {

        private byte bit = 1;

        public FirstTimeCheck(CheckStep next) {
            super(next);
        }

        @Override
        void checkNext(Context context, CheckCallback callback, FingerPrintCheckChain chain) {
            // A missing preference defaults to the FIRST_TIME code, so a fresh install sets bit 1.
            SharedPreferences sharedPreferences = context.getSharedPreferences("show_or_hide_fingerprint_dialog", Context.MODE_PRIVATE);
            FingerPrintDialogState state = FingerPrintDialogState.fromCode(sharedPreferences.getInt("key_show_or_hide_fingerprint_dialog", FingerPrintDialogState.FIRST_TIME.getCode()));
            byte bites = state == FingerPrintDialogState.FIRST_TIME ? bit : (byte) 0;

            chain.flags |= bites;
            // This step never stops the run. The stored state holds one value, so at most one of
            // bits 1 and 2 is set, and DISABLED sets neither.
            super.checkNext(context, callback, chain);
        }
    }

    public static class EnabledCheck extends CheckStep {

        private byte bit = 2;

        public EnabledCheck(CheckStep next) {
            super(next);
        }

        @Override
        void checkNext(Context context, CheckCallback callback, FingerPrintCheckChain chain) {
            // Reads the same preference key as FirstTimeCheck, so both steps see the same state
            // within one run.
            SharedPreferences sharedPreferences = context.getSharedPreferences("show_or_hide_fingerprint_dialog", Context.MODE_PRIVATE);
            FingerPrintDialogState state = FingerPrintDialogState.fromCode(sharedPreferences.getInt("key_show_or_hide_fingerprint_dialog", FingerPrintDialogState.FIRST_TIME.getCode()));
            byte bites = state == FingerPrintDialogState.ENABLED ? bit : (byte) 0;

            chain.flags |= bites;
            super.checkNext(context, callback, chain);
        }
    }

    /**
     * Settles the outcome of user-initiated runs and decides which background runs reach
     * KeyValidityCheck.
     */
    public static class EnrollmentCheck extends CheckStep {

        // Readiness bits together with the first-time bit
        private byte interactiveMask = -15;

        // Readiness bits together with the enabled bit
        private byte silentMask = -14;

        /**
         * 0x10, set when at least one fingerprint is enrolled.
         */
        private byte enrolledBit = 16;

        public EnrollmentCheck(CheckStep next) {
            super(next);
        }

        @Override
        void checkNext(Context context,
                       CheckCallback callback,
                       FingerPrintCheckChain chain) {

            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            // Example: a user-initiated first-time run with an enrolled finger has 0xE0 | 0x10 |
            // 0x01 = 0xF1, which equals interactiveMask, so the dialog is shown.
            byte bites = fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()
                    ? enrolledBit
                    : (byte) 0;

            chain.flags |= bites;

            // A background run with 0xF2 (readiness, enrolled, enabled) continues. A
            // user-initiated run with 0xF1 (readiness, enrolled, first time) gets
            // showFingerPrintDialog. Other user-initiated runs get onCancel, and other
            // background runs continue anyway. So user-initiated checks never reach
            // KeyValidityCheck.
            if (isNoEnrollmentSilent(bites, chain)) {
                super.checkNext(context, callback, chain);
            } else if (isEnrolledInteractive(bites, chain)) {
                if (callback != null) {
                    callback.showFingerPrintDialog();
                }
            } else {
                if (chain.userInitiated) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else {
                    super.checkNext(context, callback, chain);
                }
            }
        }

        private boolean isNoEnrollmentSilent(byte bite, FingerPrintCheckChain chain) {
            // True only for a background run whose flags are exactly 0xF2 (-14); ORing bite adds
            // nothing because flags already contain it.
            return (bite | chain.flags) == silentMask && !chain.userInitiated;
        }

        private boolean isEnrolledInteractive(byte bite, FingerPrintCheckChain chain) {
            // True only for a user-initiated run whose flags are exactly 0xF1 (-15), meaning first
            // time and enrolled.
            return (bite | chain.flags) == interactiveMask && chain.userInitiated;
        }
    }

    /**
     * Last step with no successor, so it ends every run that reaches it; per EnrollmentCheck, only
     * background runs get here.
     */
    public static class KeyValidityCheck extends CheckStep {
        /**
         * 0xFA is readiness 0xE0, enrolled 0x10, cipher 0x08 and enabled 0x02, so a first-time or
         * disabled state cannot match.
         */
        private byte expectedMask = -6;

        private EmergencyRepository emergencyManager;
        public KeyValidityCheck(CheckStep next, EmergencyRepository emergencyRepository) {
            super(next);
            emergencyManager = emergencyRepository;
        }

        /**
         * requestFingerPrintAuthentication fires only for non-emergency data. Otherwise nothing is called.
         */
        private static void requireEmergency(CheckCallback callback, EmergencyData emergencyData) throws Exception {
            if(!emergencyData.isEmergency()) {
                callback.requestFingerPrintAuthentication();
            }
        }

        @Override
        void checkNext(Context context,
                       CheckCallback callback,
                       FingerPrintCheckChain chain) {

            byte bites;
            Exception error = null;
            try {
                // Building the decrypt cipher is the probe. Success sets bit 8. Any exception
                // clears it, is logged to both Utils and the logger, and is kept for the
                // invalidation test below.
                FingerPrintUtils.getDecryptCipher();
                bites = 8;
            } catch (Exception ex) {
                error = ex;
                bites = 0;
                Utils.logThrowable(ex);
                QLoggerKt.getLogger().logError("FingerPrint exception", "Can't getDecryptionCipher while KeyValidityCheck", ex);
            }

            chain.flags |= bites;
            // Key-invalidated errors go to onFingerPrintAuthFailed before any mask test.
            if(error == null || !FingerPrintUtils.isKeyInvalidatedError(error)) {
                if ((chain.flags | bites) == expectedMask && callback != null) {
                    callback.showFingerPrintButton();
                    // Only the first emergency item within 3 seconds is used; a timeout or stream
                    // error is replaced by a new EmergencyData, and requireEmergency then decides
                    // whether authentication is requested. Errors thrown inside the subscriber go
                    // to Utils.logThrowable.
                    emergencyManager.emergencyStream().timeout(3L, TimeUnit.SECONDS).take(1L).onErrorReturnItem(new EmergencyData()).subscribe(emergencyData -> {
                        requireEmergency(callback, emergencyData);
                    }, Utils::logThrowable);
                } else if (bites == 0) {
                    if (callback != null) {
                        callback.onFingerprintError();
                        if(chain.userInitiated)  {
                            callback.onCancel();
                        }
                    }
                } else {
                    // The cipher was built, but the flags are not 0xFA (for example, no enrolled
                    // bit or the state is not enabled), or there is no callback.
                    if (chain.userInitiated) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }
            } else {
                callback.onFingerPrintAuthFailed(error);
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    // Interfaces
    ////////////////////////////////////////////////////////////////

    public abstract static class CheckStep {
        /**
         * The next step to run; null ends the chain.
         */
        CheckStep next;

        public CheckStep(CheckStep next) {
            this.next = next;
        }

        /**
         * Default forwarding, reached through super.checkNext once a step's condition holds; with
         * no successor it does nothing.
         */
        void checkNext(Context context,
                       CheckCallback callback,
                       FingerPrintCheckChain chain) {
            if (next != null) {
                next.checkNext(context, callback, chain);
            }
        }
    }

    /**
     * requestFingerPrintAuthentication is called from the emergency stream subscriber, possibly
     * after check has returned; the other methods are called from inside checkNext.
     */
    public interface CheckCallback {
        void onCancel();

        void onFingerPrintAuthFailed(Exception ex);

        void onFingerprintError();

        void showFingerPrintDialog();

        void onSuccess();

        void onComplete();

        void showFingerPrintButton();

        void requestFingerPrintAuthentication();
    }
}
