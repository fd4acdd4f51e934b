/*
 * Implements CryptoParams with AesCfbCodec's Base64 methods, under a key derived from device
 * properties. Five Build values are each hashed to SHA-256 hex, reordered by a shuffle seeded from
 * the list itself and concatenated. The key string is built once, when the instance is created,
 * and hashed again on each call. getInstance creates the single instance lazily.
 */
package ru.mw.authentication.utils;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.mw.utils.Utils;

import crypto.CryptoParams;

public class DeviceCipher implements CryptoParams {

    private static CryptoParams instance;
    private DeviceKeyGenerator deviceKeys = new DeviceKeyGenerator();

    public static CryptoParams getInstance() {
        if (instance == null)
            instance = new DeviceCipher();
        return instance;
    }

    @Override
    public String encrypt(String strToEncrypt) throws Exception {
        if (strToEncrypt == null) {
            return null;
        }
        // Hashing the 320-character key string (five 64-character hashes) gives 32 bytes, so this
        // is AES-256. Unlike decrypt, failures here propagate to the caller.
        return AesCfbCodec.encryptBase64(Sha256Utils.sha256Bytes(deviceKeys.getKey()), strToEncrypt);
    }

    @Override
    public String decrypt(String strToDecrypt) {
        if (strToDecrypt == null) {
            return null;
        }
        try {
            // Any failure, such as bad Base64 or a wrong key size, is logged and turned into null,
            // the same result as a null input.
            return AesCfbCodec.decryptBase64(Sha256Utils.sha256Bytes(deviceKeys.getKey()), strToDecrypt);
        } catch (Exception e) {
            Utils.logThrowable(e);
            return null;
        }
    }

    private class DeviceKeyGenerator {
        private String key;
        public DeviceKeyGenerator() {
            // The order collect, shuffle, join fixes the key string for a given set of device
            // values.
            key = join(shuffle(collectDeviceInfo()));
        }

        private List<String> collectDeviceInfo() {
            List<String> data = new ArrayList<>();

            data.add(Sha256Utils.sha256Hex(Build.FINGERPRINT));
            data.add(Sha256Utils.sha256Hex(Build.MODEL));
            data.add(Sha256Utils.sha256Hex(Build.DISPLAY));
            data.add(Sha256Utils.sha256Hex(Build.HARDWARE));
            data.add(Sha256Utils.sha256Hex(Build.MANUFACTURER));

            return data;
        }

        private List<String> shuffle(List<String> list) {
            // String hash codes and a seeded java.util.Random are both deterministic, so the same
            // device values always give the same order.
            Random rnd = new Random(list.hashCode());
            List<String> shuffledList = new ArrayList<>(list);
            // Fisher–Yates: for five items, i runs from 4 down to 1, and each step swaps position
            // i with a random index in [0, i].
            for (int i = shuffledList.size() - 1; i > 0; i--) {
                int index = rnd.nextInt(i + 1);
                String a = shuffledList.get(index);
                shuffledList.set(index, shuffledList.get(i));
                shuffledList.set(i, a);
            }
            return shuffledList;
        }

        protected String join(List<String> list) {
            StringBuilder builder = new StringBuilder();
            for (String s : list)
                builder.append(s);
            return builder.toString();
        }

        public String getKey() {
            return key;
        }
    }

}
