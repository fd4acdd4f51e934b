/*
 * Extends the default payment form so that the amount is loaded from the provider rather than
 * typed. A load button validates the account, sends a payment check request for this provider and
 * account, and fills three read-only labels and the amount from the response records. The amount
 * field is set to read-only when provider information arrives. The button's boolean value is the
 * shared state: success sets it true and enables the labels, while a failed request or any edit of
 * the account sets it false and disables them again.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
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

public class DelfinTuristPaymentFragment extends DefaultPaymentFragment
{


    private ButtonField loadButton;
    private LabelField disp1Label;
    private LabelField disp2Label;
    private LabelField disp3Label;



    /**
     * Created once and reused. The click listener and the value listener are attached only on that
     * first call.
     */
    private ButtonField getLoadButton()
    {
        if (loadButton == null)
        {
           loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");

            loadButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Nothing is sent unless the account passes its check. The variables hold the
                    // provider id and whatever the account field writes through toProtocol.
                    if (getAccountField().checkValue())
                    {
                        PaymentCheckRequestVariablesStorage variables = new PaymentCheckRequestVariablesStorage();
                        variables.setProviderId(getProviderId());
                        getAccountField().toProtocol(variables);

                        final AccountRequestLoader executor = new AccountRequestLoader(getAccount(), getActivity());
                        // The collector is handed to configure with the executor, so once the
                        // request finishes it holds the response records read below.
                        final RecordCollector checkResult = new RecordCollector(executor);
                        executor.configure(new PaymentCheckRequest(), variables, checkResult);
                        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(executor);
                        fragment.setListener(new ProgressFragment.ProgressListener()
                        {
                            @Override
                            public void onRequestDone(RequestTask request)
                            {
                                RecordCollector storage = checkResult;
                                // Records are matched by name and any other names are skipped. A
                                // label whose name is missing from this response keeps the value
                                // from an earlier load, since nothing clears it here.
                                for (RecordCollector.Record field : storage.getRecords())
                                {
                                    if ("disp1".equals(field.getName()))
                                    {
                                        getDisp1Field().setFieldValue(field.getTitle());
                                    }
                                    else if ("disp2".equals(field.getName()))
                                    {
                                        getDisp2Field().setFieldValue(field.getTitle());
                                    }
                                    else if ("disp3".equals(field.getName()))
                                    {
                                        getDisp3Field().setFieldValue(field.getTitle());
                                    }
                                    else if ("amount".equals(field.getName()))
                                    {
                                        // The record title is parsed as a decimal in the form's
                                        // currency, so a title of 150.50 becomes an amount of
                                        // 150.50. A title that is not a decimal number makes the
                                        // BigDecimal constructor throw NumberFormatException
                                        // before the button is set true.
                                        getAmountField().setFieldValue(new Money2(getCurrency(), new BigDecimal(field.getTitle())));
                                    }
                                }
                                // Set after all values are written, so the labels are enabled
                                // showing the new data.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(RequestTask request, Exception ex)
                            {
                                // Resetting the button disables the labels before the error dialog
                                // is shown.
                                getLoadButton().setFieldValue(false);
                                ErrorDialog.forThrowable(ex).show(getFragmentManager());
                            }
                        });
                        fragment.show(getFragmentManager());
                    }
                }
            });
            loadButton.addListener(new OnFieldValueChangedListener()
            {
                @Override
                public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
                {
                    // Each change of the button value calls refreshFieldsState, so the three label
                    // watchers are evaluated again.
                    refreshFieldsState(loadButton);
                }
            });
        }
        return loadButton;
    }

    /**
     * The three label getters are built the same way. Each creates its label once, with an
     * enabling rule that follows the load button's value alone.
     */
    private LabelField getDisp1Field()
    {
        if (disp1Label == null)
        {
            disp1Label = new LabelField(getString(R.string.field_delfin_disp1_name));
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

    private LabelField getDisp2Field()
    {
        if (disp2Label == null)
        {
            disp2Label = new LabelField(getString(R.string.field_delfin_disp2_name));
            disp2Label.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(ru.mw.payment.PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp2Label;
    }

    private LabelField getDisp3Field()
    {
        if (disp3Label == null)
        {
            disp3Label = new LabelField(getString(R.string.field_delfin_disp3_name));
            disp3Label.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(ru.mw.payment.PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return disp3Label;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage variables)
    {
        super.onProviderInformationLoaded(variables);
        getAmountField().setIsEditable(false);
        ru.mw.payment.PaymentField<? extends Object> field = getAccountField();

        // Fixed indexes are used instead of the account field's position. Whatever the superclass
        // placed at index 0 stays first, then come the button and disp1 to disp3, and the earlier
        // fields from index 1 onward shift down by four.
        getFields().add(1, getLoadButton());
        getFields().add(2, getDisp1Field());
        getFields().add(3, getDisp2Field());
        getFields().add(4, getDisp3Field());


        // Any edit of the account resets the button to false, which disables the labels until the
        // next successful load.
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
