/*
 * Checks that a token from AuthorizeToken.create, signed with one secret, passes
 * AuthorizeToken.validate only with that same secret and fails with another.
 */
package com.pelvinex.dmpd.token;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AuthorizeTokenTest {

    @Test
    public void appTokenValidatesWithItsSecretOnly() throws Exception {
        String token = AuthorizeToken.create("HS256", "kid-1", "jti-1", "assertion", "secret");
        assertTrue(AuthorizeToken.validate(token, "secret").isValid());
        assertFalse(AuthorizeToken.validate(token, "other").isValid());
    }
}
