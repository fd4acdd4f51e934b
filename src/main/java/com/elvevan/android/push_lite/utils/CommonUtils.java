package com.elvevan.android.push_lite.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.exception.MetaConfigurationException;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains all common utils
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * convert base64 encoded to bundle
     *
     * @param base64Str base64 encoded string
     * @return bundle
     */
    @NonNull
    public static Bundle base64JsonStringToBundle(String base64Str) {
        // Only UTF-8 and JSON errors fall back to an empty Bundle; a Base64 decode failure is not
        // caught here.
        try {
            byte[] data = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT);
            String string = new String(data, "UTF-8");
            return jsonObjectToBundle(jsonStringToJsonObject(string));
        } catch (UnsupportedEncodingException | JSONException ignore) {
            return new Bundle();
        }
    }

    /**
     * get meta data of the application from manifest
     * @param context context to get the package manager
     * @return Bundle
     */
    public static Bundle getMetaData(@NonNull final Context context) {
        // Never returns null. A missing package or missing manifest meta-data throws
        // MetaConfigurationException instead.
        ApplicationInfo applicationInfo;
        Bundle metaData;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new MetaConfigurationException("Meta data not found in manifest " + e
                    .getLocalizedMessage());
        }
        metaData = applicationInfo == null ? null : applicationInfo.metaData;
        if (metaData == null) {
            throw new MetaConfigurationException("Meta data not found in manifest");
        }
        return metaData;
    }

    /**
     * Get Package name
     * @param appContext Application context
     * @return Name of package
     */
    @Nullable
    public static String getPackageName(Context appContext) {
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        return appInfo == null ? null : appInfo.packageName;
    }

    /**
     * Get string from resources by name
     *
     * @param context Context to get the resource
     * @param name    name of string resource
     * @return string from resources
     */
    public static String getStringResourceByName(Context context, String name) {
        // If no string resource has this name, getIdentifier returns 0 and getString then throws
        // Resources.NotFoundException.
        Resources res = context.getResources();
        int resId = res.getIdentifier(name, "string", getPackageName(context));
        return context.getString(resId);
    }

    /**
     * Get TimeZone offset in milliseconds.
     * <p>
     * Compute raw offset in minutes: offsetMins = ((offsetMillis / 1000) / 60);
     *
     * @return TimeZone offset in milliseconds.
     */
    public static int getTimeZoneOffset() {
        // The raw offset ignores daylight saving and uses the device's default zone. For example,
        // UTC+3 gives 10800000.
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset();
    }

    /**
     * Convert JsonObject to bundle
     *
     * @param jsonObject json object
     * @return bundle
     * @throws JSONException if value does not exist by key
     */
    @NonNull
    private static Bundle jsonObjectToBundle(JSONObject jsonObject) throws JSONException {
        // Only top-level keys are copied. getString turns numbers, booleans and nested objects
        // into their string form.
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * convert json string to bundle
     *
     * @param string json string
     * @return bundle
     */
    @NonNull
    public static Bundle jsonStringToBundle(String string) {
        // Any JSON parse or read error gives an empty Bundle rather than an exception.
        try {
            return jsonObjectToBundle(jsonStringToJsonObject(string));
        } catch (JSONException ignore) {
            return new Bundle();
        }
    }

    /**
     * Converting string to json object
     *
     * @param string string to convert
     * @return JsonObject
     * @throws JSONException if the string is not valid json
     */
    @NonNull
    private static JSONObject jsonStringToJsonObject(String string) throws JSONException {
        return new JSONObject(string);
    }

    /**
     * Converting from a map to a bundle
     * @param map request map
     * @return bundle
     */
    @NonNull
    public static Bundle mapToBundle(@NonNull final Map<String, String> map) {
        // Values are copied as-is, so a null map value becomes a null Bundle entry.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
