/*
 * Sets whether a key built from the given spec builder is invalidated by new biometric enrollment,
 * and returns the builder for chaining.
 */
package ru.mw.fingerprint;

import android.security.keystore.KeyGenParameterSpec;

public final class BiometricKeySpecHelper {

    public static KeyGenParameterSpec.Builder withBiometricInvalidation(KeyGenParameterSpec.Builder builder, boolean invalidatedByNewBiometricEnrollment) {
        return builder.setInvalidatedByBiometricEnrollment(invalidatedByNewBiometricEnrollment);
    }
}
