/*
 * Stores an app token in platform account data and reads it back, preferring KeyStoreCrypto under
 * "token_app_v2" and falling back to AES-CFB under "token_app" with a key derived from the
 * hardware name. saveAppToken encrypts the token, decrypts the result to confirm a round trip, and
 * writes v2 only on a match; on a mismatch or any exception it writes the legacy entry.
 * getAppToken reads v2 first and drops to the legacy entry when v2 is absent or fails to decrypt.
 * initKeys deletes both key store aliases so that the next save creates new keys.
 */
package ru.mw.security;

import android.accounts.Account;
import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import accounts2.AccountLoaderHolder;
import ru.mw.authentication.utils.AesCfbCodec;
import ru.mw.authentication.utils.AesCodec;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Md5Hasher;
import ru.mw.utils.Utils;

public class AppTokenManager {
    /**
     * Account data key under which KeyStoreCrypto stores and later reads the GCM IV for the v2
     * token.
     */
    private static final String APP_TOKEN_IV_ALIAS = "APP_TOKEN_IV";

    // Legacy scheme: the token stored under "token_app", keyed by a hash of the given value
    private static String decryptWithAccountKey(String token, Context context, Account account) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // The key is the hex MD5 of the given value, and callers pass the hardware name, not the
        // token.
        return AesCfbCodec.decryptHex(Md5Hasher.md5Hex(token), AccountLoaderHolder.getAccountLoader().getAccountData(account, "token_app"));
    }

    public static void initKeys() {
        try {
            // Once these aliases are removed, v2 entries encrypted with them can no longer be
            // decrypted, so getAppToken falls back to the legacy entry.
            new KeyStoreCrypto().deleteEntries(KeyStoreCrypto.AES_KEY_ALIAS, KeyStoreCrypto.RSA_KEY_ALIAS);
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    public static String getAppToken(String token, Context context, Account account) {
        try {
            // A missing token is looked up as the account's auth token; after that, the token only
            // decides whether decryption is attempted at all.
            if (token == null)
                token = AccountLoaderHolder.getAccountLoader().getAuthToken(account);
            if (token != null) {
                String userToken = AccountLoaderHolder.getAccountLoader().getAccountData(account, "token_app_v2");

                // The stored v2 entry is handed over as the ciphertext. This path applies only
                // when a v2 entry exists; otherwise the legacy entry is used.
                if (userToken != null) {
                    try {
                        KeyStoreCrypto keyStoreCrypto = new KeyStoreCrypto();
                        byte[] encodedData = userToken.getBytes();
                        // The stored v2 value is Base64 text and is passed as its bytes;
                        // KeyStoreCrypto decodes it.
                        return keyStoreCrypto.decrypt(context, encodedData, account, APP_TOKEN_IV_ALIAS);
                    } catch (Exception e) {
                        Utils.logThrowable(e);
                        // Any v2 failure, including a missing or mismatched IV, drops to the
                        // legacy entry.
                        return decryptWithAccountKey(Utils.getHardwareName(), AppHolder.getApplication(), account);
                    }
                }
                return decryptWithAccountKey(Utils.getHardwareName(), AppHolder.getApplication(), account);
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        // Reached when no token can be found or when legacy decryption throws.
        return null;
    }

    public static int saveAppToken(String token, Context context, Account account) {
        try {
            KeyStoreCrypto keyStoreCrypto = new KeyStoreCrypto();
            // decodedData holds the Base64 ciphertext; in GCM mode this call also overwrites the
            // IV stored for the account.
            String decodedData = keyStoreCrypto.encrypt(context, account, token.getBytes(), APP_TOKEN_IV_ALIAS);

            // Round-trip check: a ciphertext is stored as v2 only if it decrypts back to the same
            // token.
            if (token.equals(keyStoreCrypto.decrypt(context, decodedData.getBytes(), account, APP_TOKEN_IV_ALIAS))) {
                // Without an account nothing is written, but the method still returns -1.
                if (account != null) {
                    AccountLoaderHolder.getAccountLoader().setAccountData(account, "token_app_v2", decodedData);
                }
            } else {
                saveLegacyToken(token, account, context);
            }
        } catch (Exception e) {
            try {
                Utils.logThrowable(e);
                saveLegacyToken(token, account, context);
            } catch (Exception ex) {
                Utils.logThrowable(ex);
                // 0 is returned only when logging or the legacy save inside this catch throws;
                // every other path returns -1.
                return 0;
            }
        }
        return -1;
    }

    private static void saveLegacyToken(String token, Account account, Context context) {
        try {
            String tokenPass = Utils.getHardwareName();
            // The key comes from AesCodec.md5 of the hardware name, and the hex result is the
            // "token_app" value that decryptWithAccountKey reads back.
            String encodeToken = AesCfbCodec.encryptHex(AesCodec.md5(tokenPass), token);
            if (account != null) {
                AccountLoaderHolder.getAccountLoader().setAccountData(account, "token_app", encodeToken);
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed, so saveAppToken cannot tell whether the legacy
            // entry was written.
            Utils.logThrowable(ex);
        }
    }
}
