/*
 * Computes a device uid once, in the constructor, and keeps it for getDeviceUid. getDeviceId picks
 * a source for the raw identifier, and hash combines it with the package name through SHA-1, so
 * the same identifier in two apps yields different uids.
 */
package com.elvevan.android.push_lite.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.elvevan.android.push_lite.logger.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Generator for device uid
 * Generates UID for device
 *
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DeviceUidGenerator {

    /**
     * An ANDROID_ID equal to this value is rejected and sends getDeviceId to the fallback sources.
     */
    private static final String COLLISION_ANDROID_ID = "9774d56d682e549c";

    private final String deviceUid;

    public DeviceUidGenerator(final Context context) {
        Logger.d("Generating deviceUid");
        // The package name is fed to the digest after the device id, and hash skips it if it is
        // null.
        this.deviceUid = hash(getDeviceId(context), CommonUtils.getPackageName(context));
        Logger.d("Generated deviceUid: %s", deviceUid);
    }

    @NonNull
    private String getDeviceId(Context context) {
        String deviceId = "";
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.d("AndroidId: %s", androidId);
        if (!COLLISION_ANDROID_ID.equals(androidId)) {
            Logger.d("Allowed android androidId");
            deviceId = androidId;
        } else {
            Logger.d("Not allowed androidId");
            int deviceOsVersion = android.os.Build.VERSION.SDK_INT;
            // The telephony identifier is tried only up to Android P and only when
            // READ_PHONE_STATE is granted; getImei is used from O on, and getDeviceId below O.
            if (deviceOsVersion <= Build.VERSION_CODES.P) {
                TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (teleManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Logger.d("Getting  IMEI");
                    deviceId = deviceOsVersion >= Build.VERSION_CODES.O ? teleManager.getImei() : teleManager.getDeviceId();
                }
            }
        }
        // Any path that leaves the id null or empty ends here with a random UUID, so the resulting
        // uid differs for each new instance.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.d("Getting deviceId as randomUUID");
            deviceId = UUID.randomUUID().toString();
        }
        Logger.d("DeviceId: %s", deviceId);
        return deviceId;
    }

    /**
     * Null parts are skipped, so hash(null, "pkg") gives the same result as hash("pkg").
     */
    private String hash(final String... input) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA1");
            for (final String inputPart : input) {
                if (inputPart != null) {
                    digest.update(inputPart.getBytes());
                }
            }
            final byte[] sha1 = digest.digest();
            // BigInteger reads the digest bytes as a signed number, so the hex string can start
            // with "-" and drops leading zero digits, which makes its length vary.
            final BigInteger hash = new BigInteger(sha1);
            return hash.toString(16);
        } catch (final NoSuchAlgorithmException e) {
            // A missing SHA1 algorithm is rethrown unchecked and aborts construction.
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public String getDeviceUid() {
        return deviceUid;
    }
}
