/*
 * Produces the JSON that registers this device with the push server. It combines the caller's
 * identifiers with the platform, OS release, manufacturer and model, package name plus the
 * configured postfix, time-zone offset and power-save state.
 */
package com.elvevan.android.push_lite.repo.push.remote.model;

import android.content.Context;
import android.os.Build;

import com.elvevan.android.push_lite.exception.PushDeviceException;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.elvevan.android.push_lite.utils.PowerSaveModeUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes this device for its registration on the push server.
 */
public final class PushDeviceBuilder {

    public JSONObject buildPushDeviceInfo(Configuration configuration, Context context, String pushToken,
                                          String deviceUid, String providerUid)
            throws PushDeviceException, JSONException {
        // Only null is rejected, so an empty UID passes. Both checks run before any JSON is built,
        // and each has its own error code.
        if (deviceUid == null) {
            throw new PushDeviceException("Device UID is not set", "DEVICE_UID_EMPTY");
        }
        if (providerUid == null) {
            throw new PushDeviceException("Provider UID is not set", "PROVIDER_UID_EMPTY");
        }
        // org.json removes a key that is put with a null value, so a null pushToken leaves
        // pushAddress out.
        return new JSONObject()
                .put("providerUid", providerUid)
                .put("deviceUid", deviceUid)
                .put("pushAddress", pushToken)
                .put("platform", "android")
                .put("osVersion", Build.VERSION.RELEASE)
                .put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL)
                .put("appPackage", CommonUtils.getPackageName(context) + configuration.getAppPackagePostfix())
                .put("timeZoneOffset", CommonUtils.getTimeZoneOffset())
                .put("powerSaveMode", PowerSaveModeUtilsKt.checkPowerSaveMode(context));
    }
}
