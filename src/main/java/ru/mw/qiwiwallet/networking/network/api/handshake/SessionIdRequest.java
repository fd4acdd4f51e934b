/*
 * Builds the init_get_key request, which hands a freshly generated AES-256 key to the other side.
 * getParams sends the session id as it is, and sends under key_hs the handshake key plus the new
 * AES key, RSA-encrypted with a public key parsed from a key blob and then Base64-encoded; key_v
 * is fixed at 2. The AES key is written to the response variables while the parameters are built,
 * so the response storage must be in place when getParams runs. No reply tags are read.
 */
package ru.mw.qiwiwallet.networking.network.api.handshake;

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

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiHandshakeRequest;
import ru.mw.authentication.utils.Base64Coder;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;

public class SessionIdRequest extends QiwiHandshakeRequest<SessionIdRequest.SessionIdRequestVariables, SessionIdRequest.SessionIdResponseVariables> {

    public interface SessionIdRequestVariables {
        String getSessionId();
        byte[] getKey();
    }

    public interface SessionIdResponseVariables extends ResponseVariablesStorage {
        void setEncryptionKey(byte[] encryptionKey);
    }

    @Override
    public HashMap<String, String> getParams() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("session_id", getRequestData().getSessionId());
        // encryptSessionKey is given getKey(), the handshake key, despite its parameter name.
        String encryptedKey = encryptSessionKey(getRequestData().getKey());
        params.put("key_hs", encryptedKey);
        params.put("key_v", "2");
        return params;
    }

    @Override
    public String getCommand() {
        return "init_get_key";
    }

    private String encryptSessionKey(byte[] sessionId) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        kg.init(256);
        byte[] encryptionKey = kg.generateKey().getEncoded();
        // The servers' key, or the one that app.server.key names (the server that app.server names).
        byte[] publicKeyBytes = Base64Coder.decode(System.getProperty("app.server.key", "AAAAB3NzaC1yc2EAAAABIwAAAQEAt9KmnfbfQKboyMHD66u3FI15Y2R3QFbVLbH9WXhFJPyOdmANfKy8q+9BtHNgaE17Drot+B4wIwUs9Ruanw2lajI8hMMUbpTmlQ6JkGmNNnpYKUfsuGJEk6tt/Grd+d7EAcV3Lnvl/nnRf+zISr+2aHtnUL75UbSoda32wqsVg1whNmJ8JXJ5gSWBr31giTLTDiDHUCy22aLhjr0jTAnOZ78Bz8h8a6VxlZltDd3sw2V4LyLcHJAsUgRUBNVIcJfT5y5/10ua8ZnQvLs/3Tqk/GLhZ5hgeXRn5ycq3hjIXPL+aTumj+2GexofqnogSlGCrR2D8VT9JM71UppRsfwOmw=="));
        // Length-prefixed handshake key followed by the length-prefixed AES key
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[sessionId.length + 1 + encryptionKey.length + 1]);
        // Each length is written as a single byte, so it only holds for keys up to 255 bytes. A
        // 16-byte handshake key plus the 32-byte AES key gives 1 + 16 + 1 + 32 = 50 bytes.
        byteBuffer.put((byte)sessionId.length).put(sessionId).put((byte)encryptionKey.length).put(encryptionKey);
        // ssh-rsa key blob: after the type name come the length-prefixed exponent and modulus
        int i = 15;
        // Offset 11 skips the blob's 4-byte length and 7-byte type name. The exponent bytes start
        // at 15, right after the exponent's own 4-byte length at 11.
        int length = readInt(publicKeyBytes, 11);
        byte[] exponentBytes = new byte[length];
        System.arraycopy(publicKeyBytes, i, exponentBytes, 0, length);
        // BigInteger reads the bytes as big-endian two's complement, so a leading zero byte keeps
        // a value whose top bit is set positive.
        BigInteger exponent = new BigInteger(exponentBytes);
        i = i + exponentBytes.length;
        // i now points at the modulus's 4-byte length field, and the modulus bytes follow it.
        int modulusLength = readInt(publicKeyBytes, i);
        i = i + 4;
        byte[] extractedPublicKey = new byte[modulusLength];
        System.arraycopy(publicKeyBytes, i, extractedPublicKey, 0, modulusLength);
        BigInteger modulus = new BigInteger(extractedPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKeySpec sPublicKeyValue = new RSAPublicKeySpec(modulus, exponent);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(sPublicKeyValue);

        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        c.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding caps the plaintext at the modulus size minus 11 bytes, for example
        // 245 bytes for a 2048-bit modulus. A longer buffer makes doFinal throw
        // IllegalBlockSizeException.
        byte[] encrypted = c.doFinal(byteBuffer.array());
        getResponseData().setEncryptionKey(encryptionKey);
        return String.valueOf(Base64Coder.encode(encrypted));
    }

    /**
     * Reads a big-endian 32-bit int. Masking with 0xff stops sign extension, so bytes 00 00 01 01
     * give 257 and 80 00 00 00 gives Integer.MIN_VALUE.
     */
    private int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xff) << 24 |
                (buffer[offset + 1] & 0xff) << 16 |
                (buffer[offset + 2] & 0xff) << 8 |
                (buffer[offset + 3] & 0xff);
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {

    }
}
