/*
 * Checks XToken's request tokens. The v1 and v2 tokens are built from a secret, a timestamp, a
 * path, query parameters and a body, and they validate only with the same secret. The v3 token is
 * signed with an RSA private key and tagged with a key id, and it verifies only with the matching
 * public key. Keys reach XToken as Base64 text of their standard encodings.
 */
package com.pelvinex.dmpd.token;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvinex.dmpd.enums.KeyType;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;

public class XTokenTest {

    /**
     * Seconds since the epoch, computed once per test instance so that generation and validation
     * use the same timestamp.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private final Map<String, String> params = Map.of("currency", "RUB");

    @Test
    public void v1AndV2TokensValidateWithTheirSecretOnly() throws Exception {
        String v1 = XToken.generate("secret", now, "/payments", params, "{}");
        String v2 = XToken.generateV2("secret", now, "/payments", params, "{}");
        assertTrue(XToken.validate("secret", "/payments", params, "{}", v1, 60L).isValid());
        assertTrue(XToken.validate("secret", "/payments", params, "{}", v2, 60L).isValid());
        assertFalse(XToken.validate("other", "/payments", params, "{}", v1, 60L).isValid());
        assertFalse(XToken.validate("other", "/payments", params, "{}", v2, 60L).isValid());
    }

    @Test
    public void v3TokenVerifiesWithItsPublicKeyOnly() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Base64.Encoder base64 = Base64.getEncoder();
        // getEncoded gives the private key in PKCS#8 form and the public key in X.509 form, and
        // both are Base64-encoded before XToken reads them.
        String token = XToken.generateV3(KeyType.RSA_KEY, base64.encodeToString(pair.getPrivate().getEncoded()),
                now, "/payments", params, "{}", "kid-1");
        String publicKey = base64.encodeToString(pair.getPublic().getEncoded());
        // The public key of a second, unrelated pair must fail, even though the path, time, body,
        // parameters and key id all match.
        String otherKey = base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        assertTrue(XToken.validateV3(KeyType.RSA_KEY, publicKey, "/payments", now, "{}", params, "kid-1", token).isValid());
        assertFalse(XToken.validateV3(KeyType.RSA_KEY, otherKey, "/payments", now, "{}", params, "kid-1", token).isValid());
    }
}
