/*
 * Decides whether fingerprint login can be used by running a fixed chain of checks that share one
 * state byte on the resolver. check resets that byte. Each FingerprintCheck link then ORs in its
 * own bit from FingerprintState and either calls super.check to hand control to the next link or
 * stops, reporting through the CheckResultListener. The availability, permission and
 * hardware/keyguard links stop the chain as soon as their bit is missing. The two links that read
 * the stored dialog status only record a bit and always continue. The last link compares the
 * accumulated byte against one full pattern to choose between success, an invalid key and a
 * generic error.
 */
package ru.mw.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import androidx.core.app.ActivityCompat;

import ru.mw.utils.Utils;

public class FingerprintStateResolver {
    /**
     * Bit set built up by the links during one run; it is reset to NONE at the start of every
     * check call, so bits from an earlier run never carry over.
     */
    protected byte state = FingerprintState.NONE;
    /**
     * When false, the availability, permission and hardware links end the chain without notifying
     * the listener, and HasEnrollmentFingerprint lets the chain go on; the key-validity link still
     * reports onKeyInvalid either way.
     */
    protected boolean showErrors;

    public void check(Context context, boolean showErrors, CheckResultListener listener) {
        this.state = FingerprintState.NONE;
        this.showErrors = showErrors;
        Utils.log(getClass(), "CHECK FINGERPRINT");
        // Links are nested so each one's next is the following constructor argument;
        // KeyValidityCheck gets null and reports the final outcome itself instead of forwarding.
        // Reordering here changes which bits are already set when each link compares against its
        // expected mask.
        new IsAvailable(new PermissionCheck(new HardwareEnabledCheck(new FirstTimeCheck(new IsFingerprintEnableInSettings(new HasEnrollmentFingerprint(new KeyValidityCheck(null))))))).check(context, listener, this);
    }

    /**
     * A run may end with no callback at all when showErrors is false, and an invalid key with
     * showErrors true produces both onKeyInvalid and onError.
     */
    public interface CheckResultListener {
        void onSuccess();

        void onError();

        void onKeyInvalid();

        void onFingerprintEnrollmentRequired();

        void onHardwareUnavailable();

        void onPermissionDenied();
    }

    public static abstract class FingerprintCheck {
        FingerprintCheck next;

        public FingerprintCheck(FingerprintCheck next) {
            this.next = next;
        }

        /**
         * The default step only forwards to the next link; subclasses call super.check to continue
         * and skip that call to stop the chain.
         */
        void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            if (this.next != null) {
                this.next.check(context, listener, resolver);
            }
        }
    }

    public static class IsAvailable extends FingerprintCheck {
        private byte expected = FingerprintState.IS_AVAILABLE;
        private byte bit = FingerprintState.IS_AVAILABLE;


        public IsAvailable(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            byte result = 0;
            // Before Marshmallow the manager is not requested, so the bit stays clear and the
            // chain stops here, calling onHardwareUnavailable when errors are shown.
            if (FingerPrintUtils.isMarshmallowOrLater()) {
                FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
                if (fingerprintManager != null) {
                    result = bit;
                }
            }
            resolver.state |= result;
            // As the first link, state here is exactly IS_AVAILABLE or NONE, and only the former
            // matches expected.
            if ((resolver.state | result) == expected) {
                super.check(context, listener, resolver);
            } else if (resolver.showErrors && listener != null) {
                listener.onHardwareUnavailable();
            }
        }


    }

    public static class PermissionCheck extends FingerprintCheck {
        private byte expected = FingerprintState.IS_AVAILABLE | FingerprintState.PERMISSION;
        private byte bit = FingerprintState.PERMISSION;

        public PermissionCheck(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            byte result = 0;
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                result = bit;
            }

            resolver.state |= result;
            // expected also demands IS_AVAILABLE, so the mask confirms that the earlier link
            // passed as well, not only this one.
            if ((resolver.state | result) == expected) {
                super.check(context, listener, resolver);
            } else if (resolver.showErrors && listener != null) {
                listener.onPermissionDenied();
            }

        }
    }

    public static class HardwareEnabledCheck extends FingerprintCheck {
        private byte expected = FingerprintState.IS_AVAILABLE | FingerprintState.PERMISSION | FingerprintState.HARDWARE_ENABLED;
        private byte bit = FingerprintState.HARDWARE_ENABLED;

        public HardwareEnabledCheck(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            byte result = 0;
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // All four conditions must hold, so a device that has a sensor but no secure lock
            // screen still fails and is reported as unavailable hardware.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                result = bit;
            }
            resolver.state |= result;
            if ((resolver.state | result) == expected) {
                super.check(context, listener, resolver);
            } else if (resolver.showErrors && listener != null) {
                listener.onHardwareUnavailable();
            }
        }
    }

    public static class FirstTimeCheck extends FingerprintCheck {
        private byte bit = FingerprintState.FIRST_TIME;


        public FirstTimeCheck(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {

            byte result = 0;
            // A missing preference defaults to FIRST_TIME, so on a fresh install this bit is set;
            // the link only tags the state and never stops the chain.
            if (FingerprintDialogStatus.fromValue(context.getSharedPreferences("show_or_hide_fingerprint_dialog", Context.MODE_PRIVATE).getInt("key_show_or_hide_fingerprint_dialog", FingerprintDialogStatus.FIRST_TIME.getValue())) == FingerprintDialogStatus.FIRST_TIME) {
                result = bit;
            }
            resolver.state |= result;
            super.check(context, listener, resolver);

        }
    }

    public static class IsFingerprintEnableInSettings extends FingerprintCheck {

        private byte bit = FingerprintState.IS_FINGERPRINT_ENABLE_IN_SETTINGS;

        public IsFingerprintEnableInSettings(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            byte result = 0;
            // Reads the same stored status as FirstTimeCheck, so at most one of FIRST_TIME and
            // IS_FINGERPRINT_ENABLE_IN_SETTINGS ends up set.
            if (FingerprintDialogStatus.fromValue(context.getSharedPreferences("show_or_hide_fingerprint_dialog", Context.MODE_PRIVATE).getInt("key_show_or_hide_fingerprint_dialog", FingerprintDialogStatus.FIRST_TIME.getValue())) == FingerprintDialogStatus.ENABLED) {
                result = bit;
            }
            resolver.state |= result;
            super.check(context, listener, resolver);


        }
    }

    public static class HasEnrollmentFingerprint extends FingerprintCheck {

        /**
         * Full masks for the two status cases: enrolledState carries FIRST_TIME and
         * notEnrolledState carries the settings bit; both include the enrollment bit.
         */
        private byte enrolledState = FingerprintState.IS_AVAILABLE | FingerprintState.PERMISSION | FingerprintState.HARDWARE_ENABLED | FingerprintState.HAS_ENROLLMENT_FINGERPRINT | FingerprintState.FIRST_TIME;
        private byte notEnrolledState = FingerprintState.IS_AVAILABLE | FingerprintState.PERMISSION | FingerprintState.HARDWARE_ENABLED | FingerprintState.HAS_ENROLLMENT_FINGERPRINT | FingerprintState.IS_FINGERPRINT_ENABLE_IN_SETTINGS;
        private byte enrolledBit = FingerprintState.HAS_ENROLLMENT_FINGERPRINT;

        public HasEnrollmentFingerprint(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            byte result = 0;
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                result = enrolledBit;
            }
            resolver.state |= result;

            // Worked case: fingerprints enrolled, stored status FIRST_TIME and showErrors true
            // give exactly enrolledState, so onFingerprintEnrollmentRequired fires. The same
            // device with showErrors false matches neither helper and reaches the last branch,
            // which continues to the key check.
            if (isNotEnrolledSilent(result, resolver)) {
                super.check(context, listener, resolver);
            } else if (isEnrolledWithErrors(result, resolver)) {
                if (listener != null) {
                    listener.onFingerprintEnrollmentRequired();
                }
            } else if (resolver.showErrors) {
                if (listener != null) {
                    listener.onError();
                }
            } else {
                super.check(context, listener, resolver);
            }


        }

        private boolean isEnrolledWithErrors(byte result, FingerprintStateResolver resolver) {
            return (resolver.state | result) == enrolledState && resolver.showErrors;
        }

        private boolean isNotEnrolledSilent(byte result, FingerprintStateResolver resolver) {
            return (resolver.state | result) == notEnrolledState && !resolver.showErrors;
        }
    }

    public static class KeyValidityCheck extends FingerprintCheck {

        private byte expected = FingerprintState.IS_AVAILABLE | FingerprintState.PERMISSION | FingerprintState.HARDWARE_ENABLED | FingerprintState.HAS_ENROLLMENT_FINGERPRINT | FingerprintState.IS_FINGERPRINT_ENABLE_IN_SETTINGS | FingerprintState.KEY_VALIDITY;

        public KeyValidityCheck(FingerprintCheck next) {
            super(next);
        }

        @Override
        public void check(Context context, CheckResultListener listener, FingerprintStateResolver resolver) {
            byte result = 0;
            // Building the decrypt cipher throws for a missing or invalidated key; any exception counts as invalid.
            try {
                FingerPrintUtils.getDecryptCipher();
                result = FingerprintState.KEY_VALIDITY;
            } catch (Exception e) {
                // key is missing or invalid, the bit stays unset
            }
            resolver.state |= result;
            // Success needs the settings bit and no FIRST_TIME bit, since expected omits
            // FIRST_TIME. For example, a valid key with status FIRST_TIME leaves FIRST_TIME set
            // and ends in onError only when showErrors is true.
            if ((resolver.state | result) == expected) {
                listener.onSuccess();
            } else if (result == 0) {
                if (listener != null) {
                    listener.onKeyInvalid();
                    if (resolver.showErrors) {
                        listener.onError();
                    }
                }
            } else if (resolver.showErrors && listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Bit positions: FIRST_TIME 0, settings 1, KEY_VALIDITY 3, enrollment 4, HARDWARE_ENABLED 5,
     * PERMISSION 6, IS_AVAILABLE 7, and bit 2 is unused. IS_AVAILABLE is the byte's sign bit, and
     * the equality checks still hold because both sides widen to the same negative int.
     */
    private static class FingerprintState {
        static final byte NONE = 0;
        private static final byte KEY_VALIDITY = 1 << 3;
        private static final byte HAS_ENROLLMENT_FINGERPRINT = 1 << 4;
        private static final byte FIRST_TIME = 1 << 0;
        private static final byte IS_FINGERPRINT_ENABLE_IN_SETTINGS = 1 << 1;
        private static final byte HARDWARE_ENABLED = 1 << 5;
        private static final byte PERMISSION = 1 << 6;
        private static final byte IS_AVAILABLE = (byte) (1 << 7) & (byte) 0xff;


    }
}
