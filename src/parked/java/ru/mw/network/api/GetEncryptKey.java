/*
 * Runs a two-step handshake that sets up an AES session key with the server. It needs no session
 * or auth and turns off retry and caching. Step 0 sends init_start, and parse saves the server's
 * init_hs text and the session id. generateSessionKey then makes a 256-bit AES key, packs it with
 * the decoded server bytes, RSA-encrypts the bundle under a built-in public key, sets step to 1
 * and executes again, this time sending init_get_key with the session id, the encrypted key and
 * the protocol version. Callers read the AES key and session id through getParameters.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.ApiError;
import ru.mw.network.Request;
import ru.mw.network.RequestParams;
import ru.mw.objects.ProtocolEncryptionParameters;
import ru.mw.authentication.utils.Base64Coder;

public class GetEncryptKey extends Request {

    private ProtocolEncryptionParameters parameters = new ProtocolEncryptionParameters();
    /**
     * Handshake stage that picks what buildParams sends: 0 before the key exchange, 1 after
     * generateSessionKey. Nothing sets it back to 0.
     */
    private int step = 0;
    /**
     * Base64 text from the server's init_hs element. It is set while parsing step 0 and decoded in
     * generateSessionKey.
     */
    private String serverKey;
    /**
     * Base64 of the RSA-encrypted bundle. Once it is non-null, key generation has already run and
     * generateSessionKey does nothing more.
     */
    private String encryptedKey;
    private static String commandParam = "command";
    private static String initStartValue = "init_start";
    private static String initGetKeyValue = "init_get_key";
    private static String statusParam = "status";
    private static String sessionIdParam = "session_id";
    private static String initHsValue = "init_hs";
    private static String keyHsParam = "key_hs";
    private static String keyVParam = "key_v";
    private static String protocolVersion = "2";

    /**
     * Reads four bytes as a big-endian int, for example 00 00 01 01 gives 257. Each byte is masked
     * with 0xFF so that a negative Java byte does not sign-extend into the higher bits.
     */
    private static int readBigEndianInt(final byte[] bytes, final int byteOffset) {
        return (bytes[byteOffset] & 0xFF) << 24
                | (bytes[byteOffset + 1] & 0xFF) << 16
                | (bytes[byteOffset + 2] & 0xFF) << 8
                | bytes[byteOffset + 3] & 0xFF;
    }

    public GetEncryptKey(Account account) {
        super(account);
    }

    @Override
    public final URI getUri(RequestParams data) throws URISyntaxException {
        return new URI("https://w.wallet.example/xml/xmlutf_newcrypt_init_session.jsp");
    }

    public final ProtocolEncryptionParameters getParameters() {
        return parameters;
    }

    @Override
    public final void parse(Account account, XmlPullParser xml, Context context) throws IOException, XmlPullParserException {
        // Runs for each parser event. It only reacts to the init_hs and session_id start tags,
        // reading their text with nextText.
        if (xml.getEventType() == XmlPullParser.START_TAG) {
            if (initHsValue.equals(xml.getName())) {
                serverKey = xml.nextText();
            } else if (sessionIdParam.equals(xml.getName())) {
                parameters.setSessionId(xml.nextText());
            }
        }
    }

    @Override
    public final boolean matchesTag(XmlPullParser xml) throws XmlPullParserException {
        return xml.getEventType() == XmlPullParser.START_TAG && statusParam.equals(xml.getName());
    }

    @Override
    public final String buildParams(Account account, Context context) {
        String resultString = "";
        try {

            // Any step other than 0 or 1 returns the empty string. Step 1 needs the session id and
            // encryptedKey to be set already.
            switch (step) {
                case 0:
                    resultString = String.format("%s=%s", commandParam, URLEncoder.encode(initStartValue, "UTF-8"));
                    break;

                case 1:
                    resultString = String.format("%s=%s&%s=%s&%s=%s&%s=%s", commandParam, URLEncoder.encode(initGetKeyValue, "UTF-8"),
                            sessionIdParam, URLEncoder.encode(parameters.getSessionId(), "UTF-8"),
                            keyHsParam, URLEncoder.encode(encryptedKey, "UTF-8"),
                            keyVParam, URLEncoder.encode(protocolVersion, "UTF-8"));
                    break;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public final Exception parseResponseError(XmlPullParser xml) {
        try {

            ApiError result = null;
            // Status text "0" returns null, meaning no error. Any other number returns ApiError
            // 330 with code HANDSHAKE_ERROR, and non-numeric text throws NumberFormatException,
            // which rethrow passes on unchanged.
            if (Integer.parseInt(xml.nextText()) != 0) {
                result = new ApiError(330, null);
                result.setErrorCode("HANDSHAKE_ERROR");
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void generateSessionKey(Account account, Context context) {

        // Only step 0 does any work, and only while encryptedKey is unset. A later call at step 1
        // falls to default, so the handshake cannot recurse.
        switch (step) {
            case 0:
                if (encryptedKey == null) {
                    try {
                        final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                        keyGenerator.init(256);
                        final byte[] encodedBytes = keyGenerator.generateKey().getEncoded();
                        final byte[] encryptedKeyBytes = Base64Coder.decode(serverKey);
                        final byte[] key = Base64Coder.decode("AAAAB3NzaC1yc2EAAAABIwAAAQEAt9KmnfbfQKboyMHD66u3FI15Y2R3QFbVLbH9WXhFJPyOdmANfKy8q+9BtHNgaE17Drot+B4wIwUs9Ruanw2lajI8hMMUbpTmlQ6JkGmNNnpYKUfsuGJEk6tt/Grd+d7EAcV3Lnvl/nnRf+zISr+2aHtnUL75UbSoda32wqsVg1whNmJ8JXJ5gSWBr31giTLTDiDHUCy22aLhjr0jTAnOZ78Bz8h8a6VxlZltDd3sw2V4LyLcHJAsUgRUBNVIcJfT5y5/10ua8ZnQvLs/3Tqk/GLhZ5hgeXRn5ycq3hjIXPL+aTumj+2GexofqnogSlGCrR2D8VT9JM71UppRsfwOmw==");

                        // Payload layout is a length byte, the decoded server bytes, a length
                        // byte, then the raw AES key. The two extra bytes of capacity hold the
                        // length bytes, so a 32-byte key and 16 server bytes give a 50-byte
                        // buffer.
                        final ByteBuffer buffer = ByteBuffer.wrap(new byte[encodedBytes.length + encryptedKeyBytes.length + 2]);
                        buffer.put((byte) encryptedKeyBytes.length);
                        buffer.put(encryptedKeyBytes);
                        buffer.put((byte) encodedBytes.length);
                        buffer.put(encodedBytes);

                        final byte[] encryptedPayload = buffer.array();


                        // The built-in key is read as length-prefixed fields: skip a 4-byte length
                        // and a 7-byte type name, then read a 4-byte exponent length and the
                        // exponent, then a 4-byte modulus length and the modulus.
                        int offset = 4 + 7; // 00000007|ssh-rsa
                        final int publicExponentLength = readBigEndianInt(key, offset);
                        offset += 4; // exponentLength

                        final byte[] publicExponentArray = new byte[publicExponentLength];
                        System.arraycopy(key, offset, publicExponentArray, 0, publicExponentLength);
                        offset += publicExponentLength;

                        // BigInteger(byte[]) reads the bytes as a signed big-endian
                        // two's-complement value.
                        final BigInteger publicExponent = new BigInteger(publicExponentArray);

                        final int modulusLength = readBigEndianInt(key, offset);
                        offset += 4; // modulusLength

                        final byte[] modulusArray = new byte[modulusLength];
                        System.arraycopy(key, offset, modulusArray, 0, modulusLength);

                        final BigInteger modulus = new BigInteger(modulusArray);

                        final RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, publicExponent);
                        final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        final RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);


                        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                        // With PKCS#1 v1.5 padding and a single doFinal, the payload has to fit in
                        // one RSA block, which is the modulus size in bytes minus 11.
                        final byte[] encryptedBytes = cipher.doFinal(encryptedPayload);

                        // The plain AES key is stored in parameters before the second request is
                        // sent.
                        parameters.setKey(encodedBytes);
                        encryptedKey = String.valueOf(Base64Coder.encode(encryptedBytes));
                    } catch (Exception ex) {
                        // A failure is kept in the inherited error field. step still becomes 1,
                        // but execute is skipped.
                        error = ex;
                    }
                    // Set before execute so that the follow-up request uses the step-1 branch of
                    // buildParams, and re-entry into this method falls through.
                    step = 1;
                    if (getError() == null) {
                        try {
                            execute(context);
                        } catch (Exception ex) {
                            error = ex;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    protected final boolean allowsRetry() {
        return false;
    }

    @Override
    public final boolean requiresAuth() {
        return false;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    // lets checked parser exceptions pass through a method that does not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
