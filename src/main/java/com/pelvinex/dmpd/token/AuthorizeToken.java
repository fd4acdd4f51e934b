/*
 * Creates and checks X-App-Token JWS strings signed with an HMAC over the encoded header and
 * payload. create maps the JWS alg to a javax.crypto MAC name, lets JWTUtility build the header
 * and assemble the token, and signs with computeHmacBase64. validate parses the token with
 * JWTUtility.JWSData, recomputes the MAC, and returns a Validation holding the kid and, on
 * success, the claims.
 */
package com.pelvinex.dmpd.token;

import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.bs64Encode;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.computeHmacBase64;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.utf8;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvinex.dmpd.encryption.exception.JWTUtilityException;
import com.pelvinex.dmpd.encryption.exception.TokenException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * X-App-Token: a JWS whose header carries kid and the HMAC alg (HS256, HS384 or HS512) and whose
 * payload holds jti, assertion and iat (epoch seconds), signed with the authentication secret.
 */
public final class AuthorizeToken {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private AuthorizeToken() {
    }

    public static String create(String algorithm, String kid, String jti, String assertion, String authenticationSecret)
            throws TokenException {
        // Runs before the try, so an unsupported alg throws its own TokenException instead of the
        // wrapped one below.
        String macAlgorithm = macAlgorithm(algorithm);
        String header = JWTUtility.buildAuthorizeTokenJWSHeaderBase64String(kid, algorithm);
        // LinkedHashMap keeps insertion order, so Jackson writes the claims as jti, assertion,
        // iat. iat is whole seconds as a string: 5999 ms gives "5".
        Map<String, String> claims = new LinkedHashMap<>();
        claims.put("jti", jti);
        claims.put("assertion", assertion);
        claims.put("iat", String.valueOf(System.currentTimeMillis() / 1000));
        try {
            String payload = MAPPER.writeValueAsString(claims);
            String signature = computeHmacBase64(macAlgorithm, authenticationSecret,
                    header + "." + bs64Encode(payload.getBytes(utf8)));
            return JWTUtility.createAuthorizeTokenJws(header, payload, signature);
        } catch (JsonProcessingException | GeneralSecurityException | IllegalArgumentException e) {
            throw new TokenException("Error in creating x-app-token", e);
        }
    }

    public static Validation validate(String authorizeToken, String authenticationSecret) throws TokenException {
        try {
            JWTUtility.JWSData jws = new JWTUtility.JWSData(authorizeToken);
            // macAlgorithm's TokenException is not in the catch list, so an unsupported alg
            // propagates unchanged. JWS parsing failures that are RuntimeExceptions get wrapped.
            String expected = computeHmacBase64(macAlgorithm(jws.getHeader().getAlg()), authenticationSecret,
                    jws.getHeaderJsonEncoded() + "." + jws.getPayload());
            // MessageDigest.isEqual compares the whole arrays instead of stopping at the first
            // differing byte. A mismatch still reports the kid but no claims.
            if (!MessageDigest.isEqual(expected.getBytes(utf8), jws.getSignature().getBytes(utf8))) {
                return new Validation(false, jws.getHeader().getKid(), null);
            }
            return new Validation(true, jws.getHeader().getKid(), JWTUtility.parseJwsPayload(authorizeToken));
        } catch (RuntimeException | GeneralSecurityException | JWTUtilityException e) {
            throw new TokenException("Error in validating x-app-token", e);
        }
    }

    private static String macAlgorithm(String algorithm) throws TokenException {
        if ("HS256".equals(algorithm) || "HS384".equals(algorithm) || "HS512".equals(algorithm)) {
            // Worked example: "HS384".substring(2) is "384", giving "HmacSHA384". Any other alg,
            // including null, is refused.
            return "HmacSHA" + algorithm.substring(2);
        }
        throw new TokenException("Unsupported x-app-token algorithm: " + algorithm);
    }

    public static class Validation {
        private final boolean valid;
        private final String kid;
        private final Map<String, String> claims;

        Validation(boolean valid, String kid, Map<String, String> claims) {
            this.valid = valid;
            this.kid = kid;
            this.claims = claims;
        }

        public boolean isValid() {
            return valid;
        }

        @Override
        public String toString() {
            return "Validation{valid=" + valid + ", kid=" + kid + ", claims=" + claims + "}";
        }
    }
}
