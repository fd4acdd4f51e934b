/*
 * Generates and validates request signatures in three schemes that share one canonical message
 * built by message. generate and generateV2 hash that message with the secret and hex-encode the
 * result. validate splits a token, regenerates it with the same scheme and timestamp, compares the
 * two, then checks freshness. generateV3 and validateV3 sign and verify the message with an RSA
 * key decoded by keyBytes, after checkKeyType admits only RSA_KEY.
 */
package com.pelvinex.dmpd.token;

import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.bs64Decode;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.bs64Encode;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.utf8;

import com.pelvinex.dmpd.encryption.exception.TokenException;
import com.pelvinex.dmpd.enums.KeyType;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * X-Pay-Token: "x:" (v1, SHA-256 of secret and message), "xv2:" (v2, HMAC-SHA256 of the message)
 * or "xv3:" (v3, SHA256withRSA signature), then the epoch-second timestamp and the hash. The
 * message is timestamp + apiName + query string (parameters sorted by key, "k=v" joined by "&")
 * + body.
 */
public final class XToken {

    private static final Logger LOG = LoggerFactory.getLogger(XToken.class);

    private XToken() {
    }

    public static String generate(String secret, Long timestamp, String apiName, Map<String, String> parameters,
            String body) throws TokenException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The secret is prepended to the message before hashing. HexFormat.of() writes
            // lowercase hex at two characters per byte, so the hash part is 64 characters.
            byte[] hash = digest.digest((secret + message(timestamp, apiName, parameters, body)).getBytes(utf8));
            return "x:" + timestamp + ":" + HexFormat.of().formatHex(hash);
        } catch (GeneralSecurityException e) {
            throw new TokenException("Error in generating x-pay-token", e);
        }
    }

    public static String generateV2(String secret, Long timestamp, String apiName, Map<String, String> parameters,
            String body) throws TokenException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(utf8), "HmacSHA256"));
            byte[] hash = mac.doFinal(message(timestamp, apiName, parameters, body).getBytes(utf8));
            return "xv2:" + timestamp + ":" + HexFormat.of().formatHex(hash);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new TokenException("Error in generating x-pay-token v2", e);
        }
    }

    /**
     * Validates an "x:" or "xv2:" token against the request and checks that its timestamp lies
     * within ttlSeconds of now.
     */
    public static Validation validate(String secret, String apiName, Map<String, String> parameters, String body,
            String tokenStr, Long ttlSeconds) throws TokenException {
        // The -1 limit keeps trailing empty parts, so "x:5:" yields three parts with an empty hash
        // instead of two. Exactly three parts are required, so a v3 token with its kid part is
        // rejected here.
        String[] parts = tokenStr.split(":", -1);
        if (parts.length != 3) {
            throw new TokenException("Malformed x-pay-token: " + tokenStr);
        }
        long timestamp;
        try {
            timestamp = Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            throw new TokenException("Malformed timestamp in x-pay-token: " + tokenStr, e);
        }
        String expected;
        if ("x".equals(parts[0])) {
            // The expected token is rebuilt from the parsed timestamp, so formatting matters:
            // "x:0100:..." parses to 100, regenerates as "x:100:..." and does not match.
            expected = generate(secret, timestamp, apiName, parameters, body);
        } else if ("xv2".equals(parts[0])) {
            expected = generateV2(secret, timestamp, apiName, parameters, body);
        } else {
            throw new TokenException("Unknown x-pay-token version: " + parts[0]);
        }
        // Matching runs before the age check, so a wrong token gets the mismatch message even when
        // it is also stale.
        if (!MessageDigest.isEqual(expected.getBytes(utf8), tokenStr.getBytes(utf8))) {
            return new Validation(false, "token does not match the request");
        }
        // abs admits clock skew in both directions. With ttlSeconds 300, a timestamp 100 s ahead
        // gives age -100 and passes, while one 301 s old fails.
        long age = System.currentTimeMillis() / 1000 - timestamp;
        if (Math.abs(age) > ttlSeconds) {
            return new Validation(false, "token timestamp is " + age + " seconds off, ttl " + ttlSeconds);
        }
        return new Validation(true, "token is valid");
    }

    /**
     * Signs the message with the private key given in secret (PKCS#8, PEM or plain base-64); the
     * token is "xv3:" + timestamp + ":" + kid + ":" + signature.
     */
    public static String generateV3(KeyType keyType, String secret, Long timestamp, String apiName,
            Map<String, String> queryParams, String body, String kid) throws TokenException {
        checkKeyType(keyType);
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            // keyBytes must yield PKCS#8 DER; a key in another encoding fails in generatePrivate
            // and is wrapped as TokenException.
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes(secret))));
            signer.update(message(timestamp, apiName, queryParams, body).getBytes(utf8));
            // The signature uses the URL base-64 alphabet without padding, which validateV3
            // decodes with bs64Decode. A kid containing ':' splits into extra parts, and
            // validateV3 then rejects the token as malformed.
            return "xv3:" + timestamp + ":" + kid + ":" + bs64Encode(signer.sign());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new TokenException("Error in generating x-pay-token v3", e);
        }
    }

    /**
     * Verifies a v3 token with the public key given in secret (X.509, PEM or plain base-64). The
     * token's timestamp and kid must equal the given ones.
     */
    public static Validation validateV3(KeyType keyType, String secret, String apiName, Long timestamp, String body,
            Map<String, String> queryParams, String kid, String token) throws TokenException {
        checkKeyType(keyType);
        String[] parts = token.split(":", -1);
        if (parts.length != 4 || !"xv3".equals(parts[0])) {
            throw new TokenException("Malformed x-pay-token v3: " + token);
        }
        // The timestamp is compared as text: String.valueOf(100L) is "100", so a token carrying
        // "0100" does not match. The message is then rebuilt from the given timestamp, not from
        // the token's.
        if (!String.valueOf(timestamp).equals(parts[1]) || !parts[2].equals(kid)) {
            return new Validation(false, "token timestamp or kid does not match the request");
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes(secret))));
            verifier.update(message(timestamp, apiName, queryParams, body).getBytes(utf8));
            // verify returns false for a signature that does not match. A malformed one can throw
            // SignatureException, or IllegalArgumentException from base-64 decoding, and both
            // become TokenException.
            if (!verifier.verify(bs64Decode(parts[3]))) {
                return new Validation(false, "token signature does not match the request");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new TokenException("Error in validating x-pay-token v3", e);
        }
        return new Validation(true, "token is valid");
    }

    private static void checkKeyType(KeyType keyType) throws TokenException {
        // Null is refused too, so callers must pass RSA_KEY explicitly.
        if (keyType != KeyType.RSA_KEY) {
            throw new TokenException("Unsupported key type: " + keyType);
        }
    }

    private static byte[] keyBytes(String key) {
        // Strips PEM armour lines such as "-----BEGIN PUBLIC KEY-----" and all whitespace, then
        // decodes with the standard alphabet, not the URL one used for signatures.
        return Base64.getDecoder().decode(key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
    }

    private static String message(Long timestamp, String apiName, Map<String, String> parameters, String body) {
        StringJoiner query = new StringJoiner("&");
        if (parameters != null) {
            // TreeMap sorts keys in natural String order, so {b=2, a=1} gives "a=1&b=2". Null or
            // empty parameters leave the query empty.
            new TreeMap<>(parameters).forEach((key, value) -> query.add(key + "=" + value));
        }
        // The parts are joined with no separator: timestamp 100, apiName "/p", query "a=1" and
        // body "{}" give "100/pa=1{}". A null body adds nothing.
        String message = timestamp + apiName + query + (body == null ? "" : body);
        LOG.debug("x-pay-token message: {}", message);
        return message;
    }

    public static class Validation {
        private final boolean valid;
        private final String message;

        Validation(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }

        public boolean isValid() {
            return valid;
        }

        @Override
        public String toString() {
            return "Validation{valid=" + valid + ", message=" + message + "}";
        }
    }
}
