/*
 * Builds the init_get_key command: it generates a fresh 256-bit AES session key, packs it behind a
 * caller-given seed, encrypts the result with an RSA public key and sends it as key_hs together
 * with the session id and key_v. getParams drives the work, reading the session id and payload
 * from the request data, while encryptSessionKey both returns the encrypted text and hands the raw
 * session key to the response listener. The RSA key is parsed out of a Base64 blob by fixed
 * offsets, and nothing is read back from the reply.
 */
package app.handshake;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.xmlpull.v1.XmlPullParser;

import mvp.base.Refreshable;

import ru.mw.qiwiwallet.networking.network.api.CommandRequest;

public class KeyExchangeRequest extends CommandRequest<KeyExchangeRequest.KeyExchangeParams, KeyExchangeRequest.KeyExchangeListener> {
    private static final String SERVER_PUBLIC_KEY = "AAAAB3NzaC1yc2EAAAABIwAAAQEAt9KmnfbfQKboyMHD66u3FI15Y2R3QFbVLbH9WXhFJPyOdmANfKy8q+9BtHNgaE17Drot+B4wIwUs9Ruanw2lajI8hMMUbpTmlQ6JkGmNNnpYKUfsuGJEk6tt/Grd+d7EAcV3Lnvl/nnRf+zISr+2aHtnUL75UbSoda32wqsVg1whNmJ8JXJ5gSWBr31giTLTDiDHUCy22aLhjr0jTAnOZ78Bz8h8a6VxlZltDd3sw2V4LyLcHJAsUgRUBNVIcJfT5y5/10ua8ZnQvLs/3Tqk/GLhZ5hgeXRn5ycq3hjIXPL+aTumj+2GexofqnogSlGCrR2D8VT9JM71UppRsfwOmw==";

    /**
     * Each call generates a new AES key, so every getParams call sends a different key_hs and
     * notifies the listener again.
     */
    private String encryptSessionKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
        KeyGenerator sessionKeyGenerator = KeyGenerator.getInstance("AES");
        sessionKeyGenerator.init(256);
        SecretKey sessionKey = sessionKeyGenerator.generateKey();
        byte[] sessionKeyBytes = sessionKey.getEncoded();

        // The servers' key, or the one that app.server.key names (the server that app.server names).
        byte[] serverPublicKeyBytes = Base64.decode(System.getProperty("app.server.key", SERVER_PUBLIC_KEY), Base64.NO_WRAP);

        // Plain text: seed length, seed, session key length, session key
        byte[] clearText = new byte[seed.length+2+sessionKeyBytes.length];
        // The array is sized exactly for the four parts and the buffer fills it from position 0.
        // The byte casts keep only the low 8 bits, so a prefix matches its length only up to 255.
        // Example: a 16-byte seed and the 32-byte AES-256 key give 1+16+1+32 = 50 bytes.
        ByteBuffer clearTextBuffer = ByteBuffer.wrap(clearText);
        clearTextBuffer.put((byte) seed.length);
        clearTextBuffer.put(seed);
        clearTextBuffer.put((byte) sessionKeyBytes.length);
        clearTextBuffer.put(sessionKeyBytes);

        // The server key is a sequence of length-prefixed fields; the first field ends at offset 11
        int nameLength = readLength(serverPublicKeyBytes, 11);
        // Each field starts 4 bytes after its length prefix: the length at 11 is followed by its
        // bytes at 15, and the next length sits at 15+nameLength with its bytes at
        // 15+nameLength+4.
        byte[] nameBytes = new byte[nameLength];
        System.arraycopy(serverPublicKeyBytes, 15, nameBytes, 0, nameLength);
        // BigInteger(byte[]) reads the bytes as big-endian two's complement, so the sign comes
        // from the top bit of the field's first byte.
        BigInteger n = new BigInteger(nameBytes);

        int eLength = readLength(serverPublicKeyBytes, 15+nameLength);
        byte[] eBytes = new byte[eLength];
        System.arraycopy(serverPublicKeyBytes, 15+nameLength+4, eBytes, 0, eLength);
        BigInteger e = new BigInteger(eBytes);

        // RSAPublicKeySpec takes the modulus first and the exponent second, so e (the second
        // field) serves as the modulus and n (the first field) as the exponent.
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(e, n);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey serverPublicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        // With PKCS#1 v1.5 padding the clear text can be at most the modulus size minus 11 bytes,
        // for example 245 bytes for a 2048-bit modulus; longer input makes doFinal throw.
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, serverPublicKey);
        byte[] encryptedKeys = rsaCipher.doFinal(clearText);

        // Reached only after encryption succeeds, so if any step above throws, the listener never
        // receives the key.
        getResponseData().onSessionKey(sessionKeyBytes);

        return new String(Base64.encode(encryptedKeys, Base64.NO_WRAP));
    }

    // Reads a big-endian 32-bit length
    private int readLength(byte[] byteArray, int offset) {
        int result = 0;
        // Each byte is masked with 0xff before shifting so a negative byte does not sign-extend;
        // for example 00 00 01 01 gives 257. A first byte of 0x80 or more yields a negative
        // length, which makes the following new byte[] throw.
        result |= (0x000000ff & byteArray[offset]) << 24;
        result |= (0x000000ff & byteArray[offset+1]) << 16;
        result |= (0x000000ff & byteArray[offset+2]) << 8;
        result |= 0x000000ff & byteArray[offset+3];
        return result;
    }

    @Override
    public String getCommand() {
        return "init_get_key";
    }

    @Override
    public HashMap<String, String> getParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();

        params.put("session_id", getRequestData().getSessionId());
        params.put("key_hs", encryptSessionKey(getRequestData().getPayload()));
        // Constant across calls; only session_id and key_hs change between requests.
        params.put("key_v", "2");

        return params;
    }

    /**
     * The reply's tags are not read; the session key reaches the listener from encryptSessionKey
     * instead.
     */
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
    }

    /**
     * Request data read by getParams: the session id is sent unchanged, and the payload bytes
     * become the seed packed in front of the session key.
     */
    public static interface KeyExchangeParams {
        String getSessionId();
        byte[] getPayload();
    }
    /**
     * Receives the raw, unencrypted AES key bytes from encryptSessionKey.
     */
    public static interface KeyExchangeListener extends Refreshable {
        void onSessionKey(byte[] sessionKey);
    }
}
