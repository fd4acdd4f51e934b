/*
 * Runs a payment form for a provider with no dedicated form. It first loads the older
 * provider-information response and keeps its extras, currency, commission and names, then hands
 * over to the parent's loading. When the provider data arrives, each stored extra except the
 * account field is shown as a read-only label. On submit the active fields and the extras are sent
 * as a payment request, and the result either completes the payment or opens the returned web
 * page.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.TextUtils;

import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationRequestVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.Commission;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.LabelField;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationRequest;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class UnknownProviderPaymentFragment extends DefaultPaymentFragment
{

    /**
     * Filled by the loader callback and read by onProviderInformationLoaded and submitPayment, so
     * both depend on loadProviderInfo having succeeded first.
     */
    private HashMap<String, String> labelValues;
    private Currency currency;
    private Money amount;

    @Override
    public void loadProviderInfo()
    {
        // Loader id 0 is passed to initLoader, which reuses a loader already running under that id
        // instead of starting a new request.
        getLoaderManager().initLoader(0, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), new LoaderManager.LoaderCallbacks<IRequest>()
        {
            @Override
            public void onLoadFinished(Loader<IRequest> loader, IRequest d)
            {
                onRequestFinished(loader, d);
            }

            @Override
            public void onLoaderReset(Loader<IRequest> loader)
            {
            }

            public void onRequestFinished(Loader<IRequest> loader, IRequest data)
            {
                Exception e = data.getException();
                if ( e == null ) {
                    // The cast holds because onCreateLoader always wraps an XmlNetworkExecutor
                    // with this response storage.
                    ProviderInformationResponseVariablesStorage responseData = (ProviderInformationResponseVariablesStorage) ((XmlNetworkExecutor) data).getRequest().getResponseVariables();
                    labelValues = responseData.getExtras();
                    currency = responseData.getCurrency();
                    setCommission(new Commission(responseData.getCommission(), responseData.getFee(), responseData.getDailyLimit(), responseData.getMonthlyLimit()));
                    // Provider names from the response are written into the fragment arguments
                    // before the parent's loading runs.
                    getArguments().putString("long_name", responseData.getSubtitle());
                    getArguments().putString("url", responseData.getCode());
                    getArguments().putString("short_name", responseData.getTitle());
                    // getCurrency returns the currency assigned a few lines above, so that
                    // assignment has to come first.
                    amount = new Money(getCurrency(), responseData.getBonus());
                    // The parent's loading continues only after a successful response; on error
                    // only the dialog is shown.
                    UnknownProviderPaymentFragment.super.loadProviderInfo();
                }
                else
                {
                    ErrorDialog.forThrowable(e).show(getFragmentManager());
                }
            }

            @Override
            public Loader<IRequest> onCreateLoader(int id, Bundle args)
            {
                XmlNetworkExecutor xmlp = new XmlNetworkExecutor(getAccount(), getActivity());
                xmlp.setRequest(new ProviderInformationRequest(), new ProviderInformationRequestVariablesStorage(getProviderId()),
                        new ProviderInformationResponseVariablesStorage());
                return new RequestLoader(getActivity(), xmlp);
            }

        }));
    }

    @Override
    public Currency getCurrency()
    {
        // Null until the provider-information request has finished.
        return currency;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage requestData)
    {
        // The parent's fields are dropped and the V2 response is not used; the form is rebuilt
        // from the stored extras.
        fields.clear();
        // every value returned by the provider is shown as a read-only label
        for ( String labelName : labelValues.keySet() )
        {
            // The provider account field's name is skipped, so that value is not shown as a label.
            if ( !getProviderAccountField().getName().equals(labelName) )
                fields.add(new LabelField(labelName, labelValues.get(labelName)));
        }
        // Period fields are appended after the labels.
        addPeriodFields();
    }

    @Override
    public void submitPayment()
    {
        // The chosen payment method is stored as the default before the request is built.
        getPaymentMethodField().setCurrentPaymentMethodAsDefault(getActivity(), getAccount());
        PaymentRequestVariablesStorage requestVariablesStorage = new PaymentRequestVariablesStorage();
        for ( PaymentField<? extends Object> field : getActiveFields() )
        {
            field.toProtocol(requestVariablesStorage);
        }
        // Saved extras take priority over the loaded ones; each key except the account field's
        // name becomes an extra of the request.
        Iterator<String> iterator = hasSavedExtras() ? getSavedExtras().keySet().iterator() : labelValues.keySet().iterator();
        while ( iterator.hasNext() )
        {
            String keyName = iterator.next();
            if ( !getProviderAccountField().getName().equals(keyName) )
                requestVariablesStorage.addExtra(keyName, hasSavedExtras() ? (String) getSavedExtras().get(keyName) : labelValues.get(keyName));
        }
        // The provider id is set after the fields are written into the request.
        requestVariablesStorage.setProviderId(getProviderId());
        ProgressFragment fragment = ProgressFragment.newInstance(new IRequest[]{createRequest(new PaymentRequest(), requestVariablesStorage, new PaymentResponseVariablesStorage())});
        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded()
        {
            @Override
            public void onError(IRequest request, Exception e)
            {
                ErrorDialog.forThrowable(e).show(getFragmentManager());
            }

            @Override
            public void onResultsLoaded(IRequest request)
            {
                PaymentResponseVariablesStorage response = ((PaymentResponseVariablesStorage) getResponseVariables(request));
                String webLink = response.getWebPaymentUrl();
                // A null or empty link means the payment is complete; otherwise the payment goes
                // on in a web page opened with request code 1.
                if (TextUtils.isEmpty(webLink))
                {
                    onPaymentSucceeded();
                }
                else
                {
                    // the payment has to be completed on the provider's web page
                    startActivityForResult(new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(webLink)), 1);
                }
            }
        });
        // Shows the progress dialog that runs the payment request.
        fragment.show(getFragmentManager());

    }

}
