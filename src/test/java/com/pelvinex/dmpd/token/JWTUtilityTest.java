/*
 * Checks JWTUtility's shared-secret round trips. A JWE made with one secret decrypts to its
 * plaintext only with that secret. A JWS that wraps the JWE validates only with its own signing
 * secret.
 */
package com.pelvinex.dmpd.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JWTUtilityTest {

    @Test
    public void jweDecryptsWithItsSecretOnly() {
        String jwe = JWTUtility.createSharedSecretJwe("card-data", "kid-1", "secret");
        assertEquals("card-data", JWTUtility.decryptJwe(jwe, "secret"));
        // decryptJwe reports a wrong secret by throwing, not by returning a value, so callers must
        // expect an exception.
        assertThrows(RuntimeException.class, () -> JWTUtility.decryptJwe(jwe, "other"));
    }

    @Test
    public void sharedSecretJwsValidatesWithItsSecretOnly() {
        String jwe = JWTUtility.createSharedSecretJwe("card-data", "kid-1", "secret");
        // The JWS is signed with a secret that differs from the JWE's, so each layer is checked
        // against its own key.
        String jws = JWTUtility.createSharedSecretJws("kid-1", jwe, "auth");
        assertTrue(JWTUtility.validateSharedSecretJws(jws, "auth"));
        assertFalse(JWTUtility.validateSharedSecretJws(jws, "other"));
    }
}
