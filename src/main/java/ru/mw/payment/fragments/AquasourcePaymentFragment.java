/*
 * Extends the default payment form with a load button and one read-only label, both placed right
 * after the account field. Pressing the button validates the account, sends a payment check
 * request for this provider and account, and shows the title of the response record named disp1 in
 * the label. The button's boolean value decides whether the label is enabled: a successful request
 * sets it true, while a failed request or any later edit of the account sets it false.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class AquasourcePaymentFragment extends DefaultPaymentFragment
{

    private ButtonField loadButton;
    private LabelField disp1Label;



    /**
     * Created once. Its watcher enables it only while the load button holds true, so a stale value
     * is hidden after the account changes.
     */
    private LabelField getDisp1Field()
    {
        if (disp1Label == null)
        {
            disp1Label = new LabelField(getString(R.string.field_aquasource_disp1_title));
            disp1Label.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(ru.mw.payment.PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp1Label;
    }


    private ButtonField getLoadButton()
    {
        if (loadButton == null)
        {
           loadButton = new ButtonField(getString(R.string.btLoad));

            // Each change of the button value calls refreshFieldsState, so the label's watcher is
            // evaluated again after a load, a failure or a reset.
            loadButton.addListener(new OnFieldValueChangedListener()
            {
                @Override
                public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
                {
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.addDependantFieldNames("account");

            loadButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Nothing is sent if the account check fails. The request variables carry the
                    // provider id and the account written by toProtocol.
                    if (getAccountField().checkValue())
                    {
                        PaymentCheckRequestVariablesStorage variables = new PaymentCheckRequestVariablesStorage();
                        variables.setProviderId(getProviderId());
                        getAccountField().toProtocol(variables);

                        final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector is bound to the executor and passed to configure, so after
                        // completion it holds the response records read in onRequestDone.
                        final RecordCollector checkResult = new RecordCollector(executor);
                        executor.configure(new PaymentCheckRequest(), variables, checkResult);
                        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(executor);
                        fragment.setListener(new ProgressFragment.ProgressListener()
                        {
                            @Override
                            public void onRequestDone(RequestTask request)
                            {
                                RecordCollector storage = checkResult;
                                // Only an extra field named "disp1" is used, and all others are
                                // ignored. If the response has none, the label is left empty.
                                getDisp1Field().setFieldValue("");
                                // If several disp1 records arrive, the title of the last one wins.
                                for (RecordCollector.Record field : storage.getRecords())
                                {
                                    if ("disp1".equals(field.getName()))
                                    {
                                        getDisp1Field().setFieldValue(field.getTitle());
                                    }
                                }
                                // Set only after the label is filled, so the label is enabled
                                // already showing its new value.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception ex)
                            {
                                // Resetting the button disables the label before the error dialog
                                // opens.
                                getLoadButton().setFieldValue(false);
                                ErrorDialog.forThrowable(ex).show(getFragmentManager());
                            }
                        });
                        fragment.show(getFragmentManager());
                    }
                }
            });
        }
        return loadButton;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage variables)
    {
        super.onProviderInformationLoaded(variables);
        ru.mw.payment.PaymentField<? extends Object> field = getAccountField();

        // Button and label go directly after the account field, in that order.
        getFields().addAfter(field, getLoadButton(), getDisp1Field());
        // Any edit of the account resets the button to false, so a new load is needed before the
        // label is enabled again.
        field.addListener(new OnFieldValueChangedListener()
        {
            @Override
            public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
            {
                getLoadButton().setFieldValue(false);
            }
        });
    }
}
