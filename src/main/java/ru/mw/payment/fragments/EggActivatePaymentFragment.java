/*
 * Runs a payment screen that checks an entered activation code against the server and then
 * activates it. When provider information arrives, the form is rebuilt from three own fields: the
 * code, a load button and a date label. Pressing the button sends an information request for the
 * code. If the state allows activation, the request fills the comment, amount and date and sets
 * the button value to true; otherwise it shows an error and sets the button value to false. The
 * button value decides whether the dependent fields are enabled, and editing the code resets it to
 * false. Confirming with request code 1 records analytics and sends the activation request, and
 * success closes the activity.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Currency;

import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.payment.methods.QIWIPaymentMethod;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.network.variablesstorage.QiwiEggInformationRequestVariablesStorage;
import ru.mw.network.variablesstorage.QiwiEggInformationResponseVariablesStorage;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.EggReport;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CommentField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggActivationRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggInformationRequest;
import ru.ixvimex.android.requestloaders.IRequest;

public class EggActivatePaymentFragment extends DefaultPaymentFragment {

    /**
     * Created lazily by getCodeField; its field name "account" is the one the load button depends
     * on.
     */
    private MaskedField mCodeField;
    /**
     * Its Boolean value means "a code was loaded and may be activated"; the date, comment and
     * amount fields key off it.
     */
    private ButtonField mLoadButton;
    private LabelField mActivationDate;
    /**
     * Remembers which comment field instance already carries the non-empty watcher, so repeated
     * getCommentField calls add it only once per instance.
     */
    private CommentField mWatchedCommentField;
    private AmountField mWatchedAmountField;

    @Override
    public void showConfirmation(int requestCode, ConfirmationFragment.ConfirmationListener onConfirmationListener) {
        // Yes/No dialog; the listener gets requestCode back, and onConfirmationConfirm acts only
        // on code 1.
        ConfirmationFragment.newTwoButtonInstance(requestCode, getString(R.string.eggsActivationConfirmation), getString(R.string.btYes), getString(R.string.btNo), onConfirmationListener).show(getFragmentManager());
    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        // Any request code other than 1 is ignored.
        switch (requestCode) {
            case 1:
                // The tracked sum comes from the read-only amount field, which only a successful
                // load fills.
                Analytics.getInstance().trackPaymentMethod(getActivity(), new QIWIPaymentMethod(getCurrency(), getAmountField().getFieldValue().getSum(), false), getAccount().name);
                Analytics.getInstance().trackTiming(getActivity(), getPaymentTag(), System.currentTimeMillis() - startTime);
                // onPaymentConfirmed runs before the activation request is built and shown.
                onPaymentConfirmed();
                activateEgg();
                break;
        }
    }

    @Override
    public boolean isRepeatAllowed() {
        // A finished activation cannot be repeated, so repeat is disabled.
        return false;
    }

    @Override
    public String getConfirmButtonText() {
        return getString(R.string.btActivate);
    }


    @Override
    public CommentField getCommentField() {
        // The comment comes from the server, so it is shown but not editable by the user.
        final CommentField commentField = super.getCommentField();
        commentField.setIsEditable(false);
        commentField.showEditField();
        // getCommentField is called many times, from listeners and load callbacks, so this
        // identity check keeps watchers from stacking up; a new instance from the superclass gets
        // its own watcher.
        if (commentField != mWatchedCommentField) {
            mWatchedCommentField = commentField;
            commentField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The comment is enabled only while it holds text; a false button value clears
                    // it to null, which disables it.
                    return !TextUtils.isEmpty((CharSequence)commentField.getFieldValue());
                }
            });
        }
        return commentField;
    }

    @Override
    public AmountField getAmountField() {
        final AmountField amountField = super.getAmountField();
        amountField.setIsEditable(false);
        // Same rule as the comment field: one watcher for each amount field instance.
        if (amountField != mWatchedAmountField) {
            mWatchedAmountField = amountField;
            amountField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Enabled only after a load set a value; cleared to null whenever the button
                    // value turns false.
                    return amountField.getFieldValue() != null;
                }
            });
        }

        return amountField;
    }

    @Override
    public String getAmountTitle() {
        return getString(R.string.eggsActivationAmount);
    }

    @Override
    protected boolean isEditableAmount() {
        return true;
    }

    @Override
    public boolean isCommissionShown() {
        return false;
    }

    @Override
    public boolean isAmountRequired() {
        return true;
    }

    @Override
    public boolean isCardSelectionVisible() {
        return false;
    }

    @Override
    public Currency getCurrency() {
        // Activation is always in rubles, whatever the account or the loaded amount.
        return Currency.getInstance("RUB");
    }

    @Override
    public String getPaymentTag() {
        return "egg.activation.payment";
    }

    @Override
    public boolean isExtraFieldsShown() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.titleEggs);
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage responseVariablesStorage) {
        // Provider field definitions are discarded; the form holds only the code, the button and
        // the date, and the comment and amount come from the superclass getters.
        fields.clear();
        fields.add(getCodeField());
        fields.add(getLoadButton());
        fields.add(getActivationDateField());
    }

    private ButtonField getLoadButton() {
        // Lazy creation ensures the listeners below are attached once.
        if (mLoadButton == null) {
            mLoadButton = new ButtonField(getString(R.string.btLoad));
            // Links the button to the field named "account", which is the code field created in
            // getCodeField.
            mLoadButton.addDependantFieldNames("account");
            mLoadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    //noinspection ConstantConditions
                    if (!((ButtonField) field).getFieldValue()) {
                        getCommentField().setFieldValue(null);
                        getAmountField().setFieldValue(null);
                    }
                    // Runs on every value change, true or false, so dependent fields can be
                    // re-evaluated.
                    refreshFieldsState(mLoadButton);
                }
            });
            mLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless the code passes its own check, the "\\w+" mask.
                    if (getCodeField().checkValue()) {
                        XmlNetworkExecutor requestRequest =
                                new XmlNetworkExecutor(getAccount(),
                                        getActivity());

                        requestRequest.setRequest(
                                new QiwiEggInformationRequest(),
                                new QiwiEggInformationRequestVariablesStorage((String) getCodeField().getFieldValue()),
                                new QiwiEggInformationResponseVariablesStorage());

                        // The progress fragment runs the request and reports back through the
                        // listener set below.
                        final ProgressFragment progressFragment = ProgressFragment.newInstance(new IRequest[]{requestRequest});
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest loadedRequest) {
                                QiwiEggInformationResponseVariablesStorage responseVariablesStorage =
                                        (QiwiEggInformationResponseVariablesStorage) ((XmlNetworkExecutor) loadedRequest).getRequest().getResponseData();
                                EggReport.EggState eggState = responseVariablesStorage.getState();
                                // Only a code that has not been activated can go forward; every
                                // other state ends in an error dialog.
                                if (eggState == EggReport.EggState.NOT_ACTIVATED) {
                                    // The button is set to true before the values are filled; its
                                    // listener does not clear fields on true.
                                    getLoadButton().setFieldValue(true);
                                    getCommentField().setFieldValue(responseVariablesStorage.getComment());
                                    // A new Money2 is built from the response amount's currency
                                    // and sum.
                                    getAmountField().setFieldValue(new Money2(responseVariablesStorage.getAmount().getCurrency(), responseVariablesStorage.getAmount().getSum()));
                                    // Formatted with the default locale's date-time style.
                                    getActivationDateField().setFieldValue(SimpleDateFormat.getDateTimeInstance().format(responseVariablesStorage.getCreateDate()));
                                } else {
                                    // Setting false clears the comment and amount through the
                                    // button listener.
                                    getLoadButton().setFieldValue(false);
                                    switch (eggState) {
                                        case ACTIVATED_BY_ISSUER:
                                            ErrorDialog.forMessage(getString(R.string.errorEggUsed))
                                                    .show(getFragmentManager());
                                            break;
                                        // Both OK and NOT_FINISHED are reported with the same
                                        // "already activated" message.
                                        case OK:
                                        case NOT_FINISHED:
                                            ErrorDialog.forMessage(getString(R.string.errorEggActivated))
                                                    .show(getFragmentManager());
                                            break;
                                        case EXPIRED:
                                            ErrorDialog.forMessage(getString(R.string.errorEggExpired))
                                                    .show(getFragmentManager());
                                            break;
                                        // Any state not listed above, with NOT_ACTIVATED handled
                                        // earlier, falls here.
                                        default:
                                            ErrorDialog.forMessage(getString(R.string.errorEggUnknown))
                                                    .show(getFragmentManager());
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onError(IRequest failedRequest, Exception e) {
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                                // A failed load leaves the form unloaded, so the comment and
                                // amount are cleared.
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        progressFragment.show(getFragmentManager());
                    }
                }
            });
        }
        return mLoadButton;
    }

    private MaskedField getCodeField() {
        if (mCodeField == null) {
            // Field name "account"; the mask accepts one or more word characters, for example
            // "AB12" but not "AB-12".
            mCodeField = new MaskedField("account", getString(R.string.field_eggs_activation_code_title), "\\w+");
            mCodeField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Any edit to the code invalidates the earlier load, which clears the comment
                    // and amount.
                    getLoadButton().setFieldValue(false);
                }
            });
        }
        return mCodeField;
    }

    private LabelField getActivationDateField() {
        if (mActivationDate == null) {
            mActivationDate = new LabelField(getString(R.string.field_eggs_activation_date_title));
            mActivationDate.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The creation date shows only while the button value is true.
                    return getLoadButton().getFieldValue();
                }
            });
            mActivationDate.setIsEditable(false);
        }
        return mActivationDate;
    }

    @Override
    public void setTitle(String title) {
        // The passed title is ignored; the screen always shows its own title.
        super.setTitle(getString(R.string.titleEggs));
    }

    public void activateEgg() {
        // Stores the current payment method as the default before the activation is sent.
        getPaymentMethodField().setCurrentPaymentMethodAsDefault(getActivity(), getAccount());
        XmlNetworkExecutor requestRequest =
                new XmlNetworkExecutor(getAccount(),
                        getActivity());

        // The accept key is read from the code field when the request asks for it; no response
        // storage is given because the result body is not read.
        requestRequest.setRequest(new QiwiEggActivationRequest(),
                new QiwiEggActivationRequest.QiwiEggActivationRequestVariables() {
                    @Override
                    public String getAcceptKey() {
                        return (String) getCodeField().getFieldValue();
                    }
                },
                null);

        final ProgressFragment progressFragment = ProgressFragment.newInstance(new IRequest[]{requestRequest});
        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
            @Override
            public void onResultsLoaded(IRequest loadedRequest) {
                Toast.makeText(getActivity(), getString(R.string.eggsActivationSuccess), Toast.LENGTH_LONG).show();
                // Success shows a long toast and closes the hosting activity.
                getActivity().finish();
            }

            @Override
            public void onError(IRequest failedRequest, Exception e) {
                // On failure only an error dialog appears; the screen stays open, so the user can
                // confirm again.
                ErrorDialog.forThrowable(e).show(getFragmentManager());
            }
        });
        progressFragment.show(getFragmentManager());
    }
}
