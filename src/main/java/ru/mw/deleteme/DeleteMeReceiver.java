/*
 * Receives debug broadcasts and acts on the first extra it finds, checked in a fixed order. The
 * "command" extra goes to handleCommand, which writes bad or null tokens, clears certificates,
 * provider data or the stored account, spoils the AES key, or flips the static autoLoginEnabled
 * flag. Other extras set static mock switches (MockIdRequestService.mode,
 * MockedLimitWarningApi.mMockNeeded), queue or clear one-off mocks in MockQueue, turn features on
 * or off through DebugDataSource, reset used features through FeatureManager, or start a
 * pin-change activity. The injected fields are filled at the start of each onReceive, before any
 * branch uses them.
 */
package ru.mw.deleteme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valrilix.featuretoggle.FeatureManager;
import com.valrilix.featuretoggle.datasource.DebugDataSource;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.DeviceCipher;
import ru.mw.contentproviders.ProvidersRemoteProvider;
import ru.mw.database.ProvidersTable;
import ru.mw.identification.idrequest.model.mock.MockIdRequestService;
import ru.mw.jalvanex.limitWarning.api.MockedLimitWarningApi;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.updatecerts.CertificateStore;

import app.widget.auth.ErrorHandler;

public class DeleteMeReceiver extends BroadcastReceiver {

    public static final String SIGN_CONTRACT_MOCK = "sign_contract_mock";

    /**
     * The value of this extra must equal one of the command names below exactly, because
     * handleCommand matches them with a case-sensitive switch.
     */
    public static final String COMMAND_EXTRA = "command";
    public static final String SET_BAD_TOKEN = "setBadToken";
    public static final String SET_BAD_WIDGET_TOKEN = "setBadWidgetToken";
    public static final String SET_NULL_WIDGET_TOKEN = "setNullWidgetToken";
    public static final String SET_BAD_WIDGET_REFRESH_TOKEN = "setBadWidgetRefreshToken";
    public static final String SET_NULL_WIDGET_REFRESH_TOKEN = "setNullWidgetRefreshToken";
    public static final String CLEAR_CERTIFICATES = "clearCertificates";
    public static final String REMOVE_PROVIDERS_ETAG = "removeProvidersEtag";
    public static final String CLEAR_PROVIDERS_DB = "clearProvidersDb";
    public static final String CLEAR_PROVIDERS_ALL_DATA = "clearProvidersAllData";
    public static final String CLEAR_ACCOUNT_STORAGE = "clearAccountStorage";
    public static final String TOGGLE_AUTOLOGIN = "toggle_autologin";
    /**
     * Static and mutable: TOGGLE_AUTOLOGIN inverts it, and it holds only for the life of the
     * process, starting as false.
     */
    public static boolean autoLoginEnabled = false;
    public static final String SET_BAD_AES_KEY = "set_bad_aes_key";


    /**
     * Its value is split on "--", and the first part is compared with CLEAR_ONE_OFF before being
     * used as a mock code.
     */
    public static final String ONEOFF_EXTRA = "oneoff";
    public static final String CLEAR_ONE_OFF = "clearOneOff";

    /**
     * Read only together with ONEOFF_EXTRA and stored as the queued mock's body and message; an
     * absent extra is stored as null.
     */
    public static final String BODY_EXTRA = "body";
    public static final String MESSAGE_EXTRA = "message";

    /**
     * Its string value is parsed as an int and written to MockIdRequestService.mode.
     */
    public static final String ID_REQ_MOCK_EXTRA = "id_req_mock";

    public static final String LIMIT_MOCK_EXTRA = "limitMock";

    /**
     * "on" and "off" do two jobs: as values of LIMIT_MOCK_EXTRA, and as extra names whose values
     * are comma-separated feature keys.
     */
    public static final String ON_VALUE = "on";

    public static final String OFF_VALUE = "off";

    public static final String UPDATE_EXTRA = "update";

    public static final String RESET_USED_FEATURES_EXTRA = "reset_used_features";

    public static final String PIN_EXTRA = "pin";

    /**
     * Set by the account component's inject call in onReceive; only the feature-toggle and reset
     * branches read these two fields.
     */
    @javax.inject.Inject
    DebugDataSource debugDataSource;

    @javax.inject.Inject
    FeatureManager featureManager;


    /**
     * Runs one named debug action. A name matching no case does nothing. The token cases catch and
     * log any exception, so their toast is still shown when the write fails.
     */
    private void handleCommand(Context context, String command) {
        switch (command) {
            case SET_BAD_TOKEN:
                try {
                    ErrorHandler.getInstance().setToken("extremlynotvalidtoken");
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                Toast.makeText(context, "Set bad token.", Toast.LENGTH_SHORT).show();
                break;
            case SET_BAD_WIDGET_TOKEN:
                try {
                    // The widget cases reach token storage through the account component got from
                    // the application, so they depend on that component being available.
                    AuthenticatedApplication.from(context).getAccountComponent().widgetCryptoKeysStorage().saveAccessToken("batwidgettoken");
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                Toast.makeText(context, "Set bad widget token.", Toast.LENGTH_SHORT).show();
                break;
            case SET_NULL_WIDGET_TOKEN:
                try {
                    AuthenticatedApplication.from(context).getAccountComponent().widgetCryptoKeysStorage().saveAccessToken(null);
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                Toast.makeText(context, "Set null widget token.", Toast.LENGTH_SHORT).show();
                break;
            case SET_BAD_WIDGET_REFRESH_TOKEN:
                try {
                    // Refresh tokens are saved together with the device cipher, unlike the access
                    // token cases above.
                    AuthenticatedApplication.from(context).getAccountComponent().widgetCryptoKeysStorage().saveRefreshToken("batwidgetrefreshtoken", DeviceCipher.getInstance());
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                Toast.makeText(context, "Set bad widget refresh token.", Toast.LENGTH_SHORT).show();
                break;
            case SET_NULL_WIDGET_REFRESH_TOKEN:
                try {
                    AuthenticatedApplication.from(context).getAccountComponent().widgetCryptoKeysStorage().saveRefreshToken(null, DeviceCipher.getInstance());
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                Toast.makeText(context, "Set null widget refresh token.", Toast.LENGTH_SHORT).show();
                break;
            case CLEAR_CERTIFICATES:
                // From here on, the cases show no toast.
                new CertificateStore().removeCertificates();
                break;
            case REMOVE_PROVIDERS_ETAG:
                Utils.deleteSetting(AppHolder.getApplication(), ProvidersRemoteProvider.remoteVersionKey);
                break;
            case CLEAR_PROVIDERS_DB:
                // A null selection and null arguments delete every row under the providers table
                // URI.
                AppHolder.getApplication().getContentResolver().delete(ProvidersTable.getUri(), null, null);
                break;
            case CLEAR_PROVIDERS_ALL_DATA:
                // Reuses the two cases above in order: the remote version setting is removed
                // first, then the provider rows are deleted.
                handleCommand(context, REMOVE_PROVIDERS_ETAG);
                handleCommand(context, CLEAR_PROVIDERS_DB);
                break;
            case CLEAR_ACCOUNT_STORAGE:
                // Stores a null account in the credentials holder of the account scope.
                AuthenticatedApplication.from(context).getAccountScopeHolder().authCredentialsHolder().setAccount(null);
                break;
            case TOGGLE_AUTOLOGIN:
                autoLoginEnabled = !autoLoginEnabled;
                break;
            case SET_BAD_AES_KEY:
                // Spoils the stored key by overwriting the first byte that differs from key[0]
                byte[] key = ErrorHandler.getInstance().getAesKeys().getKey();
                // Keys of length 0 or 1 skip the loop. Example: {5,5,9,2} finds 9 at index 2 and
                // becomes {5,5,5,2}; a key whose bytes are all equal stays as it is.
                if (key.length > 1) {
                    byte first = key[0];
                    for (int i = 0; i < key.length; i++) {
                        if (key[i] != first) {
                            key[i] = first;
                            break;
                        }
                    }
                }
                // The array is written back through setKey even when no byte was changed.
                ErrorHandler.getInstance().getAesKeys().setKey(key);
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens before the null check, so the fields are set even when the intent is
        // null.
        AuthenticatedApplication.from(context).getAccountComponent().inject(this);
        if (intent == null) return;

        // The branches exclude one another in this order: an intent with both "command" and "on"
        // extras runs only the command.
        if (intent.hasExtra(COMMAND_EXTRA)) {
            String command = intent.getStringExtra(COMMAND_EXTRA);
            handleCommand(context, command);
        } else if (intent.hasExtra(ID_REQ_MOCK_EXTRA)) {
            // A missing or non-numeric value makes parseInt throw NumberFormatException out of
            // onReceive.
            int mode = Integer.parseInt(intent.getStringExtra(ID_REQ_MOCK_EXTRA));
            MockIdRequestService.mode = mode;
        } else if (intent.hasExtra(ONEOFF_EXTRA)) {
            // Expected format: "<code>--<count>" or "clearOneOff"
            String command = intent.getStringExtra(ONEOFF_EXTRA);
            // Example: "payment--2" gives {"payment","2"} and queues a mock with code "payment"
            // and count 2. For a value other than clearOneOff, the count part after "--" must be
            // present and numeric.
            String[] parts = command.split("--");
            if (parts[0].equals(CLEAR_ONE_OFF)) {
                MockQueue.getInstance().clear();
            } else {
                MockQueue.getInstance().add(new MockQueue.OneOffMock(parts[0], Integer.valueOf(parts[1]), intent.getStringExtra(BODY_EXTRA), intent.getStringExtra(MESSAGE_EXTRA)));
            }
        } else if (intent.hasExtra(LIMIT_MOCK_EXTRA)) {
            String command = intent.getStringExtra(LIMIT_MOCK_EXTRA);
            // Any value other than exactly "on", including null, switches the mock off.
            if (ON_VALUE.equals(command)) {
                MockedLimitWarningApi.mMockNeeded = true;
            } else {
                MockedLimitWarningApi.mMockNeeded = false;
            }
        } else if (intent.hasExtra(ON_VALUE)) {
            String command = intent.getStringExtra(ON_VALUE);
            // Example: "a,b" enables "a" and "b". Parts are not trimmed, so "a, b" passes " b"
            // with its leading space.
            String[] splittedCommand = command.split(",");
            for(String feature: splittedCommand) {
                debugDataSource.setFeatureEnabled(feature, true);
            }
        } else if (intent.hasExtra(OFF_VALUE)) {
            String command = intent.getStringExtra(OFF_VALUE);
            String[] splittedCommand = command.split(",");
            for(String feature: splittedCommand) {
                debugDataSource.setFeatureEnabled(feature, false);
            }
        } else if (intent.hasExtra(UPDATE_EXTRA)) {
            String command = intent.getStringExtra(UPDATE_EXTRA);
            // The whole extra value is passed to updateFeature unchanged.
            debugDataSource.updateFeature(command);
        } else if (intent.hasExtra(RESET_USED_FEATURES_EXTRA)) {
            featureManager.resetUsedFeatures();
        } else if (intent.hasExtra(PIN_EXTRA)) {
            String newPinCode = intent.getStringExtra(PIN_EXTRA);
            // Implicit intent chosen by action string only. FLAG_ACTIVITY_NEW_TASK is needed
            // because the activity is started from the application context, not from an activity.
            Intent intentForPin = new Intent();
            intentForPin.setAction("ru.mw.action.CHANGE_PIN");
            intentForPin.putExtra("pin", newPinCode);
            intentForPin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AuthenticatedApplication.from(context).startActivity(intentForPin);
        }
    }
}
