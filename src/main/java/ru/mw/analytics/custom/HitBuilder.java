package ru.mw.analytics.custom;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.mw.analytics.modern.Impl.AnalyticsHolder;

/**
 * One analytics hit: parameters keyed by their wire name (TrackingParam.toString(), e.g. "SA_EC"),
 * sent through the app's analytics tracker (AnalyticsHolder), which hands it to every reporter.
 */
public class HitBuilder {

    private static String userId;

    protected Context context;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public HitBuilder() {
        this(null);
    }

    public HitBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null value leaves the parameter out. Other values are sent as their text.
     */
    public HitBuilder put(TrackingParam param, Object value) {
        if (value != null) {
            params.put(param.toString(), String.valueOf(value));
        }
        return this;
    }

    public void clearParams() {
        params.clear();
    }

    /**
     * The user's id: the number of the wallet account on the device, read once and kept until
     * resetUserId(). Null while there is no account.
     */
    public static String getUserId(Context context) {
        if (userId == null && context != null) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("ru.mw.account");
            if (accounts.length > 0) {
                userId = accounts[0].name;
            }
        }
        return userId;
    }

    /**
     * Forgets the kept user id, so the next getUserId reads the account again.
     */
    public static void resetUserId() {
        userId = null;
    }

    /**
     * Keys that name no TrackingParam are not passed on: the tracker's reporters take TrackingParam
     * keys only. The event type is the hit's action.
     */
    public void send() {
        Map<TrackingParam, String> hit = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            TrackingParam param = paramOf(e.getKey());
            if (param != null) {
                hit.put(param, e.getValue());
            }
        }
        AnalyticsHolder.getTracker().trackEvent(context, hit.get(TrackingParam.EVENT_ACTION), hit);
    }

    /**
     * The param a key names: its wire name with or without the "SA_" prefix, or the constant's name.
     */
    static TrackingParam paramOf(String key) {
        for (TrackingParam param : TrackingParam.values()) {
            String wire = param.toString();
            if (wire.equals(key) || wire.equals("SA_" + key) || param.name().equals(key)) {
                return param;
            }
        }
        return null;
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
