/*
 * Pays a refill to one fixed service for a card whose details come in the "values" argument
 * bundle. That bundle holds the card number, the expiry date, the full card number, a recipient
 * client id and a currency name. getTitle, submitPayment and getCurrency all read it, so the
 * fragment needs arguments containing "values" before any of them is called.
 */
package ru.mw.payment.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import ru.mw.R;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.api.Payment;
import ru.mw.payment.CmsCommission;
import ru.mw.payment.PaymentField;
import ru.mw.utils.CardMasker;
import ru.mw.utils.CurrencyResolver;

public class QVVRefillFragment extends DefaultPaymentFragment{
    /**
     * The fixed target service, returned by getProviderId and also set on the payment directly.
     */
    public static final Long SERVICE_ID = 20082l;

    private String getCardNumber() {
        return getArguments().getBundle("values").getString("card_num");
    }

    @Override
    public final Long getProviderId()
    {
        return SERVICE_ID;
    }

    @Override
    public final boolean showAccountField() {
        return false;
    }

    @Override
    public final String getPaymentMethod() {
        return "qvv.refill.payment";
    }

    @Override
    public final String getTitle() {
        // The title shows the card number only after it has passed through CardMasker.mask.
        return getString(R.string.qvvRefillName, CardMasker.mask(getCardNumber()));
    }

    @Override
    public final void submitPayment() {
              Payment payment = new Payment(account);
        for (PaymentField field : getFields())
        {
            field.addToPayment(payment);
        }
        payment.setToServiceId(SERVICE_ID);
        // The card number is sent twice, once as "account" and once as "card_num".
        payment.addParam("account", getCardNumber());
        // The bundle must hold a Date here; it is sent as a two-digit month followed by a
        // two-digit year.
        payment.addParam("exp_date", new SimpleDateFormat("MMyy")
                .format((Date) getArguments().getBundle("values").getSerializable("exp_date")));
        payment.addParam("card_num", getCardNumber());
        payment.addParam("card_num_full", getArguments().getBundle("values").getString("card_num_full"));
        payment.addParam("clientid_rec", getArguments().getBundle("values").getString("clientid_rec"));

        ProgressFragment pf = ProgressFragment.newInstance(payment);
        pf.setListener(new ProgressFragment.Listener() {
            @Override
            public void success(ProgressFragment pf) {
                showPaymentResult(pf.getALootItem(), proceedResult(pf.getResult()));
            }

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
    public final CmsCommission getCommission()
    {
        // 2.5 is exactly representable as a double, so new BigDecimal(2.5) holds exactly 2.5.
        return new CmsCommission(
                new BigDecimal(2.5),
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO
        );
    }

    @Override
    public final Currency getCurrency() {
        // CurrencyResolver turns the bundle's currency string into a code, and
        // Currency.getInstance throws IllegalArgumentException if that code is not a known ISO
        // 4217 code.
        return Currency.getInstance(CurrencyResolver.getInstance(getActivity()).getCurrencyCode(getArguments().getBundle("values").getString("currency")));
    }
}
