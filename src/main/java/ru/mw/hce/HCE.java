package ru.mw.hce;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import fr.devnied.bitlib.BytesUtils;

import ru.mw.qiwiwallet.networking.network.api.xml.HceGetCardRequest;
import ru.mw.utils.AppHolder;

import rx.Observable;

/**
 * The contactless (HCE) card of this device: its credentials from the server's hce-get-card answer
 * (the limited-use key, the track 2 equivalent data, the card id, the key's index and sequence
 * counter), the key's counters (payments left, time to live), the transaction counter (ATC) and the
 * switches the HCE screen and the payment read. Kept in the app's preferences.
 */
public class HCE {

    private static final String PREFERENCES = "hce";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static class HCECredentials {
        private final String cardId;
        private final String luk;
        private final String lukIndex;
        private final String track2Data;
        private final int sc;

        public HCECredentials(String cardId, String luk, String lukIndex, String track2Data, int sc) {
            this.cardId = cardId;
            this.luk = luk;
            this.lukIndex = lukIndex;
            this.track2Data = track2Data;
            this.sc = sc;
        }

        public String getCardId() {
            return cardId;
        }

        /** The limited-use key (hex, 16 bytes) that the GPO cryptogram and the sync's MAC are made with. */
        public String getKey() {
            return luk;
        }

        /** The limited-use key's index, sent back with the replenishment. */
        public String getApi() {
            return lukIndex;
        }

        public String getTrack2Data() {
            return track2Data;
        }

        /** What the GPO parser keeps as its "amount": the key its cryptogram is made with. */
        public String getAmount() {
            return luk;
        }

        /** What the GPO parser keeps as its "currency": the key's index. */
        public String getCurrency() {
            return lukIndex;
        }

        public int getSequenceCounter() {
            return sc;
        }
    }

    /** Stored credentials, or null when none were issued. */
    public static HCECredentials loadCredentials(Context context) {
        SharedPreferences preferences = preferences(context);
        String cardId = preferences.getString("card_id", null);
        if (TextUtils.isEmpty(cardId)) {
            return null;
        }
        return new HCECredentials(cardId, preferences.getString("luk", null), preferences.getString("luk_index", null),
                preferences.getString("t2ed", null), preferences.getInt("sc", 0));
    }

    /** Credentials a payment may use: stored, with payments left and not expired; else null. */
    public static HCECredentials getCredentials(Context context) {
        return isCredentialsValid(context) && !isAccountExpired(context) ? loadCredentials(context) : null;
    }

    /**
     * Stores the credentials of the server's answer with its counters (payments left, time to live
     * in milliseconds); null when the answer holds no key or no track 2 data.
     */
    public static HCECredentials saveCredentials(Context context, String cardId, String luk, String lukIndex,
                                                 String track2Data, Integer sc, Integer authsLeft, Long timeToLive) {
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(luk) || TextUtils.isEmpty(track2Data)) {
            return null;
        }
        HCECounters counters = authsLeft != null && timeToLive != null ? new HCECounters(authsLeft, timeToLive) : new HCECounters();
        preferences(context).edit()
                .putString("card_id", cardId)
                .putString("luk", luk)
                .putString("luk_index", lukIndex)
                .putString("t2ed", track2Data)
                .putInt("sc", sc == null ? 0 : sc)
                .putInt("auths_left", counters.getCount())
                .putLong("expiry", System.currentTimeMillis() + counters.getRemainingMillis())
                .apply();
        return loadCredentials(context);
    }

    public static void clearCredentials(Context context) {
        preferences(context).edit()
                .remove("card_id").remove("luk").remove("luk_index").remove("t2ed").remove("sc")
                .remove("auths_left").remove("expiry").remove("synced")
                .apply();
    }

    public static HCECounters getCounters(Context context) {
        SharedPreferences preferences = preferences(context);
        return new HCECounters(preferences.getInt("auths_left", 0),
                preferences.getLong("expiry", 0L) - System.currentTimeMillis());
    }

    public static boolean isCredentialsValid(Context context) {
        return loadCredentials(context) != null && !getCounters(context).isExhausted();
    }

    public static boolean isAccountExpired(Context context) {
        return getCounters(context).isExpired();
    }

    /** A finished payment uses up one of the key's payments. */
    public static void onTransactionFinished(Context context) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt("auths_left", Math.max(0, preferences.getInt("auths_left", 0) - 1)).apply();
    }

    public static int getAtc(Context context) {
        return preferences(context).getInt("atc", 0);
    }

    public static void saveLastAtc(Context context, int atc) {
        preferences(context).edit().putInt("atc", atc).apply();
    }

    /** The sequence counter the verification logs are kept under. */
    public static int getLogTag(Context context) {
        return preferences(context).getInt("sc", 0);
    }

    public static boolean isCdcvmVerified(Context context) {
        return preferences(context).getBoolean("cdcvm_verified", false);
    }

    public static void setCdcvmVerified(Context context, boolean verified) {
        preferences(context).edit().putBoolean("cdcvm_verified", verified).apply();
    }

    public static boolean isEnabled(Context context) {
        return preferences(context).getBoolean("enabled", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean("enabled", enabled).apply();
    }

    /** Switched on and holding a card. */
    public static boolean isActive(Context context) {
        return isEnabled(context) && loadCredentials(context) != null;
    }

    public static boolean isSynced(Context context) {
        return preferences(context).getBoolean("synced", false);
    }

    public static void markSynced(Context context, boolean synced) {
        preferences(context).edit().putBoolean("synced", synced).apply();
    }

    private static volatile boolean locked;

    /** True while a sync replaces the credentials. */
    public static boolean isLocked() {
        return locked;
    }

    /** No test card in this build: payments need issued credentials. */
    public static boolean isTestMode() {
        return false;
    }

    /** The credentials of the server's hce-get-card answer, stored; null when it holds none. */
    public static HCECredentials createCredentials(Context context, HceGetCardRequest result) {
        HceGetCardRequest.HceGetCardResponseVariables answer = result.getResponseData();
        Integer sc = TextUtils.isEmpty(answer.getSc()) ? null : Integer.valueOf(answer.getSc());
        return saveCredentials(context, answer.getCardId(), answer.getLuk(), answer.getLukIndex(), answer.getT2ed(),
                sc, answer.getAuthsLeft(), answer.getTimeToLive());
    }

    /** The device the card is issued to (sent as the request's device). */
    public static String getCardNumber() {
        return Settings.Secure.getString(AppHolder.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's Wi-Fi MAC address as bytes (empty when unknown). */
    public static byte[] getDeviceMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        return mac == null ? new byte[0] : BytesUtils.fromString(mac.replace(":", ""));
    }

    /** Fetches the card's credentials from the server and confirms them (HCESyncDelegate). */
    public static Observable<Boolean> sync(Context context, Account account) {
        return new HCESyncDelegate(context, account).sync()
                .doOnSubscribe(() -> locked = true)
                .doOnTerminate(() -> locked = false)
                .doOnUnsubscribe(() -> locked = false);
    }
}
