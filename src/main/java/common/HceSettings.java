package common;

import android.content.Context;
import android.content.SharedPreferences;

import ru.mw.utils.AppHolder;

/**
 * The contactless (HCE) settings of the app: the preferences the HCE card is kept in (its
 * configuration) and the id of the token the payment SDK provisioned, if any.
 */
public class HceSettings {

    private static HceSettings instance;

    private final SharedPreferences configuration;

    private HceSettings(Context context) {
        configuration = context.getSharedPreferences("hce", Context.MODE_PRIVATE);
    }

    /** Null before the application exists. */
    public static synchronized HceSettings getInstance() {
        if (instance == null && AppHolder.getApplication() != null) {
            instance = new HceSettings(AppHolder.getApplication());
        }
        return instance;
    }

    public SharedPreferences getConfiguration() {
        return configuration;
    }

    /** The payment SDK's provisioned token; null while none was provisioned. */
    public static String getProvisionedTokenId(Context context) {
        return context.getSharedPreferences("hce", Context.MODE_PRIVATE).getString("provisioned_token_id", null);
    }
}
