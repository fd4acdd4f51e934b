/*
 * Shows a zero-balance notice with a button that opens the dialer on a USSD code chosen by the
 * provider of the account's phone number. On each resume, if an account exists, it starts a loader
 * that runs a ProviderByPhoneNumberRequest through an XmlNetworkExecutor. onLoadFinished hands the
 * result to handleProviderResponse, which picks ussdCode from the returned provider id and enables
 * the button. onClick then dials that code. The button starts disabled, so nothing can be dialled
 * before a lookup succeeds on a device with telephony.
 */
package ru.mw;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ProviderByPhoneNumberRequestVariablesStorage;
import ru.mw.network.variablesstorage.ProviderByPhoneNumberResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneNumberRequest;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class USSDActivity extends QiwiFragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks {
    /**
     * Null until handleProviderResponse picks a code for the provider id; onClick ignores clicks
     * while it is null or empty.
     */
    private String ussdCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.button_zero_text);
        setTitle(R.string.providerNameZeroAmount);

        ((TextView) findViewById(R.id.infoTv)).setText(Html.fromHtml(getString(R.string.zeroBalanceText)));
        ((Button)findViewById(R.id.btnUSSD)).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        ((Button)findViewById(R.id.btnUSSD)).setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(ussdCode)) {
            return;
        }

        // Uri.encode leaves '*' as it is but escapes '#' as %23; unescaped, '#' would start a URI
        // fragment and be cut off the number. ACTION_DIAL only fills the dialer, and the user
        // places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + Uri.encode(ussdCode))));
    }

    @Override
    public Loader<IRequest> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.my_ussd_provider_loader:
                // Strips every non-digit from the account name, e.g. "+7 (900) 123-45-67" becomes
                // "79001234567".
                String phone = getAccount().name.replaceAll("\\D", "");

                XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), this);

                executor.setRequest(new ProviderByPhoneNumberRequest(),
                        new ProviderByPhoneNumberRequestVariablesStorage(phone),
                        new ProviderByPhoneNumberResponseVariablesStorage());

                // The executor holds both the request and the response storage that
                // handleProviderResponse reads back.
                return new RequestLoader(this, executor);
        }
        // Any loader id other than the provider lookup gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        // The raw LoaderCallbacks type gives an Object, so it is cast to IRequest here.
        handleProviderResponse(loader, (IRequest) result);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    public void handleProviderResponse(Loader<IRequest> loader, IRequest result) {
        switch (loader.getId()) {
            case R.id.my_ussd_provider_loader:
                if (result.isSuccessful()) {
                    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // PHONE_TYPE_NONE means the device has no voice radio, so the button stays
                    // disabled on devices that cannot dial.
                    if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                        ((Button)findViewById(R.id.btnUSSD)).setEnabled(true);

                        // The cast needs the result to be the XmlNetworkExecutor built in
                        // onCreateLoader, whose response variables are a
                        // ProviderByPhoneNumberResponseVariablesStorage.
                        long providerId = ((ProviderByPhoneNumberResponseVariablesStorage) ((XmlNetworkExecutor) result).getRequest().getResponseVariables()).getProviderId();

                        // The USSD transfer code depends on the operator of the account's phone number
                        if (providerId == 1) {
                            ussdCode = "*116*9001234567#";
                        } else if (providerId == 2) {
                            ussdCode = "*143*9001234567#";
                        } else if (providerId == 42) {
                            ussdCode = "*123*89001234567#";
                        } else if (providerId == 349) {
                            ussdCode = "*142*89001234567#";
                        } else if (providerId == 204) {
                            ussdCode = "*101*55*89001234567#";
                        } else if (providerId == 417) {
                            ussdCode = "*169*89001234567#";
                        } else if (providerId == 20501) {
                            ussdCode = "*131*89001234567#";
                        } else if (Utils.isMobileProvider(providerId)) {
                            // Any other id that Utils.isMobileProvider accepts gets this shared
                            // code; ids it rejects disable the button.
                            ussdCode = "*143*89001234567#";
                        } else {
                            ((Button)findViewById(R.id.btnUSSD)).setEnabled(false);
                        }
                    } else {
                        ((Button)findViewById(R.id.btnUSSD)).setEnabled(false);
                    }
                } else {
                    ((Button)findViewById(R.id.btnUSSD)).setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getAccount() != null) {
            // forceLoad runs the lookup again on every resume, even when the loader already holds
            // a result; without an account nothing is loaded and the button stays disabled.
            getSupportLoaderManager().initLoader(R.id.my_ussd_provider_loader, null, new RequestLoaderCallbacksWrapper(getSupportFragmentManager(), this)).forceLoad();
        }
    }

    @Override
    public void restartProviderLoader() {
        // Same loader start as in onResume, but with no check for a missing account.
        getSupportLoaderManager().initLoader(R.id.my_ussd_provider_loader, null, new RequestLoaderCallbacksWrapper(getSupportFragmentManager(), this)).forceLoad();
    }
}
