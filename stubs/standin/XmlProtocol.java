/*
 * The stand-in's side of the XML protocol (xml/xmlutf_newcrypt*.jsp) as the app's client does it
 * (HandshakeExecutor with InitStartRequest and KeyExchangeRequest, EncryptionNetworkExecutor with
 * HandshakeInitRequest and SessionIdRequest): init_start gives a random seed (init_hs) and a session id;
 * init_get_key brings the seed and the client's AES key, RSA-encrypted with the server's public key, which
 * this stand-in decrypts with its own key pair (the app takes its public half from app.server.key); each
 * request then comes as "v3.qiwi-<session id>" and a line of Base64 of AES/CBC/PKCS7 with the session key,
 * and its answer goes back as "B64" and a line of the same. The IV is the app's (16 zero bytes).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class XmlProtocol {

    private static final String ENCRYPTED = "v3.qiwi-";
    private static final byte[] IV = new byte[16];

    /** One handshake: the seed that init_start gave and the AES key that init_get_key brought. */
    private static final class Session {
        final byte[] seed = new byte[16];
        byte[] key;
    }

    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    XmlProtocol() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    /** The public key as the app reads it: Base64 of an ssh-rsa blob (type name, exponent, modulus). */
    String publicKey() throws IOException {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(blob);
        for (byte[] field : new byte[][]{"ssh-rsa".getBytes(StandardCharsets.US_ASCII),
                key.getPublicExponent().toByteArray(), key.getModulus().toByteArray()}) {
            out.writeInt(field.length);
            out.write(field);
        }
        return Base64.getEncoder().encodeToString(blob.toByteArray());
    }

    /**
     * The answer to a handshake command (init_start, init_get_key); for an encrypted request, its XML is
     * decrypted into the call (Call.xml()) and null returned so that the areas answer it; null for other calls.
     */
    Answer receive(Call call) throws GeneralSecurityException {
        if (call.is("POST", "/xml/xmlutf_newcrypt_init_session.jsp")) {
            Map<String, String> form = call.form();
            if ("init_start".equals(form.get("command"))) {
                Session session = new Session();
                random.nextBytes(session.seed);
                String id = UUID.randomUUID().toString();
                sessions.put(id, session);
                return Answer.xml(reply(0, "<init_hs>" + Base64.getEncoder().encodeToString(session.seed)
                        + "</init_hs><session_id>" + id + "</session_id>"));
            }
            Session session = sessions.get(String.valueOf(form.get("session_id")));
            if ("init_get_key".equals(form.get("command")) && session != null) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                // seed length, seed, key length, key
                byte[] clear = rsa.doFinal(Base64.getDecoder().decode(form.get("key_hs")));
                int keyAt = 1 + (clear[0] & 0xff);
                if (Arrays.equals(Arrays.copyOfRange(clear, 1, keyAt), session.seed)) {
                    session.key = Arrays.copyOfRange(clear, keyAt + 1, keyAt + 1 + (clear[keyAt] & 0xff));
                    return Answer.xml(reply(0, ""));
                }
            }
            return Answer.xml(reply(330, ""));
        }
        if (call.is("POST", "/xml/xmlutf_newcrypt.jsp") && call.body.startsWith(ENCRYPTED)) {
            int line = call.body.indexOf('\n');
            Session session = sessions.get(call.body.substring(ENCRYPTED.length(), line));
            if (session == null || session.key == null) {
                // No such session (or no key yet): the client makes a new handshake.
                return Answer.xml(reply(330, ""));
            }
            call.session = session.key;
            call.xml = new String(aes(Cipher.DECRYPT_MODE, session.key,
                    Base64.getDecoder().decode(call.body.substring(line + 1).trim())), StandardCharsets.UTF_8);
        } else if (call.is("POST", "/xml/xmlutf_newcrypt.jsp")) {
            // The XML requests that go out plain (Retrofit's XmlApi, NetworkApi).
            call.xml = call.body;
        }
        return null;
    }

    /** The area's answer to an encrypted request, encrypted with its session's key; other answers as they are. */
    Answer send(Call call, Answer answer) throws GeneralSecurityException {
        if (call.session == null || answer.status != 200) {
            return answer;
        }
        return Answer.of(200, answer.contentType, "B64\n" + Base64.getEncoder().encodeToString(
                aes(Cipher.ENCRYPT_MODE, call.session, answer.body.getBytes(StandardCharsets.UTF_8))));
    }

    /** An XML protocol reply: the result code (0 is success), then the body's elements. */
    static String reply(int resultCode, String body) {
        return "<response><result-code fatal=\"" + (resultCode != 0) + "\">" + resultCode + "</result-code>"
                + body + "</response>";
    }

    /** A refused request: its result code with the message that the app shows (the result-code's message, QiwiXmlException's). */
    static String error(int resultCode, String message) {
        return "<response><result-code fatal=\"true\" message=\"" + escape(message) + "\">" + resultCode + "</result-code></response>";
    }

    /** Text put into an element or a quoted attribute. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(data);
    }
}
