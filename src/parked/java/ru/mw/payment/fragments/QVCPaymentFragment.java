/*
 * Collects holder details in four text fields and then either buys or reissues the card this
 * fragment handles. isReissue reads a flag from the "values" argument bundle, and that flag sets
 * both the button caption and the request submitPayment builds. A purchase is a generic Payment
 * filled by every field; a reissue is a ReissueQVC whose setters get values by field name.
 * buildFields must fill the fields list before submitPayment runs, and the request then runs in a
 * ProgressFragment that shows either the result or an error dialog.
 */
package ru.mw.payment.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.data.AccountLookup;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.Request;
import ru.mw.network.api.Payment;
import ru.mw.network.api.ReissueQVC;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.PaymentFieldFactory;
import ru.mw.payment.fields.TextField;

public class QVCPaymentFragment extends DefaultPaymentFragment{

    private boolean isReissue()
    {
        // Returns false when the arguments or the "values" bundle are missing, so a fragment
        // opened without them acts as a purchase.
        return (getArguments() != null) && (getArguments().getBundle("values") != null) &&
                getArguments().getBundle("values").getBoolean("is_reissuing", false);
    }

    @Override
    public final boolean useAmountField() {
        return false;
    }

    @Override
    public final String getActionButtonText() {
        return isReissue() ? getString(R.string.btReissue) : getString(R.string.btGet);
    }

    @Override
    public final boolean showCommission() {
        return false;
    }

    @Override
    public final boolean showLimits() {
        return false;
    }

    @Override
    public final boolean requiresDocument() {
        return true;
    }

    @Override
    public final PaymentField createPaymentFieldsHolder()
    {
        return new PaymentFieldFactory(getActivity());
    }

    @Override
    public final void buildFields()
    {
        fields = new ArrayList<PaymentField>();
        // submitPayment's reissue path matches fields by these name resources, so a field name
        // changed here must also match there or its value is dropped.
        fields.add(new TextField(getString(R.string.field_qvc_name_name), getString(R.string.field_qvc_name_title), getString(R.string.field_qvc_name_mask), -1));
        fields.add(new TextField(getString(R.string.field_qvc_surname_name), getString(R.string.field_qvc_surname_title), getString(R.string.field_qvc_surname_mask), -1));
        fields.add(new TextField(getString(R.string.field_qvc_document_name), getString(R.string.field_qvc_document_title), getString(R.string.field_qvc_document_mask), -1));
        fields.add(new TextField(getString(R.string.field_qvc_address_name), getString(R.string.field_qvc_address_title), getString(R.string.field_qvc_address_mask), -1));
        // Runs only after all four fields are in the list, so the base class sets up the complete
        // set.
        initFields();
    }

    @Override
    public final boolean showCardField()
    {
        return false;
    }

    @Override
    public final String getPaymentMethod()
    {
        return "qvc.purchase.payment";
    }

    @Override
    public final void submitPayment() {
        Request request;

        if (!isReissue())
        {
            // Purchase path: each field writes its own value into the payment, then the provider
            // id and the account number looked up by account name are added.
            request = new Payment(account);
            for (PaymentField field : fields)
            {
                field.addToPayment((Payment) request);
            }

            ((Payment) request).setToServiceId(getProviderId());
            ((Payment) request).addParam("account", AccountLookup.getInstance(getActivity()).getAccountNumber(account.name));
        }
        else
        {
            // Reissue path: the currency comes from the current payment source, and each field
            // value goes to a setter chosen by its name.
            request = new ReissueQVC(account);
            ((ReissueQVC) request).setCurrency(getPaymentSource().getCurrency());
            for (PaymentField field : fields)
            {
                // Null or unnamed fields are skipped; a named field that matches none of the four
                // names is ignored.
                if (field == null || TextUtils.isEmpty(field.name))
                    continue;

                if (field.name.equals(getString(R.string.field_qvc_address_name)))
                    ((ReissueQVC) request).setAddress((String) field.getValue());

                else if (field.name.equals(getString(R.string.field_qvc_document_name)))
                    ((ReissueQVC) request).setDocument((String) field.getValue());

                else if (field.name.equals(getString(R.string.field_qvc_name_name)))
                    ((ReissueQVC) request).setName((String) field.getValue());

                else if (field.name.equals(getString(R.string.field_qvc_surname_name)))
                    ((ReissueQVC) request).setSurname((String) field.getValue());

            }
        }

        ProgressFragment pf = ProgressFragment.newInstance(request);
        pf.setListener(new ProgressFragment.Listener(){
            @Override
            public void success(ProgressFragment pf) {
                // On success the result goes through proceedResult and is shown together with the
                // returned item.
                showPaymentResult(pf.getALootItem(), proceedResult(pf.getResult()));
            }

            // On failure the error message appears in a dialog whose only button has no listener,
            // so pressing it just closes the dialog and leaves the form unchanged.
            @Override
            public void fail(ProgressFragment pf) {
                ((AlertDialog) new AlertDialog.Builder(getActivity())
                        .setMessage(pf.getErrorMessage())
                        .setPositiveButton(R.string.BACK, (DialogInterface.OnClickListener) null)
                        .create()).show();
            }
        });
        pf.show(getFragmentManager());
    }

    @Override
    public final boolean showSaveOption() {
        return false;
    }

    @Override
    public final boolean showConfirmation() {
        return false;
    }
}
