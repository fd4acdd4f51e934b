/*
 * Drives a mobile top-up where the operator is not chosen up front: the user enters a phone
 * number, and a load button asks the server which provider serves it. A non-zero provider id that
 * an optional limiter accepts is stored in providerId. That restarts a local provider loader and
 * loads the provider's information, which replaces the phone mask and title and fills in the
 * provider label. Until a provider is set, only the phone field, load button and label are
 * enabled, because every other field's watcher checks for a non-zero id. Any edit to the phone
 * number that is not caused by a mask update or by applying provider information resets the id to
 * 0.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.database.ProvidersTable;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.NetworkCursorLoaderCallbacksWrapper;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ProviderByPhoneNumberRequestVariablesStorage;
import ru.mw.network.variablesstorage.ProviderByPhoneNumberResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.PhoneNumberField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneNumberRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

public class PhonepoolLookupPaymentFragment extends DefaultPaymentFragment {

    // Loader id for the selected provider's row
    private static final int PROVIDERS_LOADER = -12;

    private LabelField providerLabel;
    private ButtonField loadButton;
    private PhoneNumberField accountField;
    private PhonepoolOperatorLimiter operatorLimiter;
    /**
     * Zero means no provider has been chosen; every dependency watcher, the payment key and
     * isProviderSelected compare against it.
     */
    private Long providerId = 0L;

    /**
     * Set while the account field is reformatted by code, so its change listener does not take
     * that as a user edit and clear the provider.
     */
    private boolean maskUpdating = false;

    /**
     * Set only for the span of the parent's applyInformation, for the same reason as maskUpdating.
     */
    private boolean applyingProviderInfo = false;


    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // The raw Loader callback only casts the result to a Cursor and forwards it to the typed
        // handler below.
        onLoaderFinished(loader, (Cursor) o);
    }

    /**
     * The limiter class name comes from the "phonepool_limiter" entry of the "values" arguments
     * bundle and is built through its no-argument constructor. If that fails, the exception is
     * logged and null is returned, so every provider is accepted and creation is tried again on
     * the next call.
     */
    private PhonepoolOperatorLimiter getOperatorLimiter() {
        if (operatorLimiter == null && getArguments().getBundle("values") != null && getArguments().getBundle("values").getString("phonepool_limiter") != null) {
            try {
                operatorLimiter = (PhonepoolOperatorLimiter) Class.forName(getArguments().getBundle("values").getString("phonepool_limiter")).newInstance();
            } catch (Exception e) {
                Utils.logException(e);
            }
        }

        return operatorLimiter;
    }

    @Override
    public boolean isProviderSelected() {
        return getProviderId() != 0;
    }

    private LabelField getProviderLabel() {
        if (providerLabel == null) {
            providerLabel = new LabelField(getString(R.string.field_phonepool_provider_title));

            // The label is enabled only once a provider id has been set.
            providerLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                                                   @Override
                                                   public boolean isEnabled(
                                                           PaymentField<? extends Object> stringField,
                                                           PaymentFieldsHolder mFieldset) {
                                                       return getProviderId() != 0;
                                                   }
                                               }

            );
        }

        return providerLabel;
    }


    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.field_phonepool_load_title));

            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is reformatted before validation, so checkValue tests the masked
                    // text that is then sent as the phone number.
                    getAccountField().forceReformat();

                    if (findAccountField().checkValue()) {
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        executor.setRequest(
                                new ProviderByPhoneNumberRequest()
                                , new ProviderByPhoneNumberRequestVariablesStorage(((String) findAccountField().getFieldValue()))
                                , new ProviderByPhoneNumberResponseVariablesStorage()
                        );

                        ProgressFragment fragment = ProgressFragment.newInstance(executor);
                        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest request) {
                                ProviderByPhoneNumberResponseVariablesStorage result =
                                        (ProviderByPhoneNumberResponseVariablesStorage) ((XmlNetworkExecutor) request).getXmlRequest().getResponseVariables();

                                // A zero id means the server found no provider; a non-zero id is
                                // used only if there is no limiter or the limiter allows it for
                                // this activity.
                                if (result.getProviderId() != 0 && (getOperatorLimiter() == null || getOperatorLimiter().isAllowed(((PaymentActivity) getActivity()), result.getProviderId()))) {
                                    setProviderId(
                                            result.getProviderId()
                                    );

                                    getLoadButton().setFieldValue(true);
                                } else {
                                    getLoadButton().setFieldValue(false);
                                    ErrorDialog.newInstance(PhonepoolLookupPaymentFragment.this.getString(R.string.errorPhoneLookup))
                                            .show(getFragmentManager());
                                }
                            }

                            @Override
                            public void onError(IRequest request, Exception e) {
                                ErrorDialog.forThrowable(e)
                                        .show(getFragmentManager());
                                // The button is reset after the error dialog is shown, so the
                                // lookup can be run again.
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        fragment.show(getFragmentManager());
                    }
                }
            });

            // The button stays enabled only while no provider is chosen; it reads the field
            // directly rather than through getProviderId.
            loadButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> stringField,
                                         PaymentFieldsHolder mFieldset) {
                    return providerId == 0;
                }
            });
        }


        return loadButton;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The label shows a loading state until applyInformation clears it, whatever information
        // arrives.
        getProviderLabel().setFieldIsLoading(true);
    }

    @Override
    public void applyInformation(ProviderInformationV2ResponseVariablesStorage storage) {
        // The flag brackets the parent call so value changes it makes to the account field do not
        // reset the provider id.
        applyingProviderInfo = true;
        super.applyInformation(storage);
        applyingProviderInfo = false;

        // Only the first "account" entry is used. If the provider information has none, the
        // current mask stays as it is.
        for (ProviderInformationV2Request.FieldInfo info : storage.getFields()) {
            if ("account".equals(info.fieldName)) {
                if (providerId != 0) {
                    String rawValue = getAccountField().getFieldValue();

                    maskUpdating = true;


                    getAccountField().setMask(
                            info.mask,
                            info.regex,
                            info.maxLength != null ? info.maxLength : -1
                    );

                    // The digits already typed are kept by re-running them through the provider's
                    // new formatter, and the result is set while maskUpdating suppresses the reset
                    // listener.
                    String finalValue = getAccountField().getInputMaskFormatter().format(rawValue);
                    getAccountField().setFieldValue(finalValue);
                    maskUpdating = false;

                    getAccountField().setTitle(info.title);
                } else {
                    resetAccountMask();
                }
                break;
            }
        }

        // The name is shown only for a real provider, but the loading flag below is cleared either
        // way.
        if (storage.getProviderId() != 0) {
            getProviderLabel().setFieldValue(storage.getProviderName());
        }

        getProviderLabel().setFieldIsLoading(false);

        refreshFieldsView();

    }

    private PhoneNumberField getAccountField() {
        if (accountField == null) {
            // The default mask fits a Russian number: "+7 ddd ddd-dd-dd" is 16 characters long,
            // which matches the max length and the regex.
            accountField = new PhoneNumberField(
                    "account",
                    getString(R.string.field_phonepool_account_title),
                    "+7 ddd ddd-dd-dd",
                    "\\+7 \\d{3} \\d{3}-\\d{2}-\\d{2}",
                    16
            );
            accountField.setOnPickContactClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact();
                }
            });

            accountField.addListener(
                    new OnFieldValueChangedListener() {
                        @Override
                        public void onValueChanged(PaymentField<? extends Object> field) {
                            // Only a change made by the user clears the provider, which re-enables
                            // the load button and disables the payment fields.
                            if (!maskUpdating && !applyingProviderInfo) setProviderId(0);
                        }
                    }
            );
        }

        return accountField;
    }

    @Override
    public void onContactPicked(Intent data) {
        getAccountField().setContactUri(
                getActivity(),
                data.getData()
        );
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case PROVIDERS_LOADER:
                return new CursorLoader(
                        getActivity(),
                        ProvidersTable.getContentUri(getAccount()),
                        null,
                        String.format("%s = %s", "_id", getProviderId()),
                        null,
                        null
                );
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoaderFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            // Results of the provider loader are consumed here and never reach the parent's
            // handler.
            case PROVIDERS_LOADER:

                break;
            default:
                super.onLoaderFinished(loader, cursor);
        }
    }

    private void restartProviderLoader() {
        // restartLoader discards any earlier result, so the query is re-run with the provider id
        // current at the time of the call.
        getLoaderManager().restartLoader(
                PROVIDERS_LOADER, null,
                new NetworkCursorLoaderCallbacksWrapper(getFragmentManager(), this)
        );
    }

    @Override
    public void setupFieldDependencies(ProviderInformationV2ResponseVariablesStorage storage) {
        // The field list is rebuilt from scratch with the phone field, the lookup button and the
        // label first. The parent's standard fields get watchers that keep them disabled until a
        // provider is set.
        fields.clear();

        fields.add(getAccountField());
        fields.add(getLoadButton());
        fields.add(getProviderLabel());


        getPaymentSourceField().addDependancyWatcher(
                new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(
                            PaymentField<? extends Object> stringField,
                            PaymentFieldsHolder mFieldset) {
                        return getProviderId() != 0;
                    }
                }
        );

        getCommissionField().addDependancyWatcher(
                new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(
                            PaymentField<? extends Object> stringField,
                            PaymentFieldsHolder mFieldset) {
                        return getProviderId() != 0;
                    }
                }
        );

        getTotalAmountField().addDependancyWatcher(
                new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(
                            PaymentField<? extends Object> stringField,
                            PaymentFieldsHolder mFieldset) {
                        return getProviderId() != 0;
                    }
                }
        );

        getAmountField().addDependancyWatcher(
                new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(
                            PaymentField<? extends Object> stringField,
                            PaymentFieldsHolder mFieldset) {
                        return getProviderId() != 0;
                    }
                }
        );

        getCommentField().addDependancyWatcher(
                new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(
                            PaymentField<? extends Object> stringField,
                            PaymentFieldsHolder mFieldset) {
                        return getProviderId() != 0;
                    }
                }
        );

        getFavouriteField().addDependancyWatcher(
                new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(
                            PaymentField<? extends Object> stringField,
                            PaymentFieldsHolder mFieldset) {
                        return getProviderId() != 0;
                    }
                }
        );
    }

    @Override
    public void setActivityTitle(String title) {
        // The title passed in is ignored; the generic payment title is always shown.
        super.setActivityTitle(getString(R.string.activityPayment));
    }

    @Override
    public String getPaymentKey() {
        // The key includes the provider id, so it reads "phonepool.payment.0" before a lookup and,
        // for example, "phonepool.payment.123" after one.
        return "phonepool.payment." + getProviderId();
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

    public void setProviderId(long id) {
        // The default mask is restored only on a change from a real provider back to none; setting
        // 0 when already 0 leaves the mask alone.
        if (id != providerId && id == 0) {
            resetAccountMask();
        }

        this.providerId = id;

        // A non-zero id marks the lookup as done and starts both the local provider query and the
        // network load of provider information.
        if (providerId != 0) {
            getLoadButton().setFieldValue(true);
            restartProviderLoader();
            loadProviderInformation();
        } else {
            getLoadButton().setFieldValue(false);
        }

        // Enabled states are re-evaluated with no triggering field, and the options menu is
        // rebuilt, because both depend on whether a provider is set.
        refreshFieldsState(null);

        getActivity().supportInvalidateOptionsMenu();
    }

    public void resetAccountMask() {
        // Reformatting under the new mask changes the field value, so the flag keeps that change
        // from clearing the provider again.
        maskUpdating = true;
        getAccountField().setMask(
                "+7 ddd ddd-dd-dd",
                "\\+7 \\d{3} \\d{3}-\\d{2}-\\d{2}",
                16
        );
        getAccountField().forceReformat();
        maskUpdating = false;
        getAccountField().setTitle(getString(R.string.field_phonepool_account_title));
    }

    /**
     * A subclass is created by reflection from its class name, so it must be a concrete class with
     * an accessible no-argument constructor; isAllowed decides whether a looked-up provider id may
     * be used.
     */
    public static abstract class PhonepoolOperatorLimiter {
        public abstract boolean isAllowed(PaymentActivity activity, long providerId);
    }
}
