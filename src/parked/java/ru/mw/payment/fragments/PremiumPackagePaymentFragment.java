/*
 * Payment screen for a premium package. It sets its title, records analytics when the account
 * loads and when pay is pressed, and shows a full-screen confirmation dialog carrying the sum,
 * request id and account. Creating the package builds an active, non-trial model whose start is
 * one month from now, sends it through PremiumPackageService, then opens the post-payment URL
 * after tagging the activity's intent data. The nested dialog reports confirm or cancel to the
 * listener given to showConfirmation, keyed by that request id, and then dismisses itself.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import common.AnalyticsTracker;
import common.Clock;
import common.DateShifter;
import common.PremiumPackageService;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.premium.PremiumPackageModel;

public class PremiumPackagePaymentFragment extends ElmevikPayment {
    @Override
    public void showConfirmation(int requestId, ConfirmationFragment.ConfirmationListener listener) {
        // The sum travels as text from getSum().toString(), and the dialog only shows it inside
        // the OK button label.
        PremiumPackagePaymentFragment.DialogFragment.newInstance(getSum().toString(), requestId, getAccount(), listener)
                .show(getFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getString(R.string.premium_package));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Обработчик события загрузки данных счета
     * @param account загруженный счет
     */
    @Override
    public void onAccountLoaded(final Account account) {
        super.onAccountLoaded(account);
        // createPremiumPackage initializes the service again, so package creation does not rely on
        // this callback having run first.
        PremiumPackageService.initialize(getActivity());
        AnalyticsTracker.getInstance().setProperty(getActivity(), "Walletra Приоритет", account.name);
        // The event label joins product code and period with an underscore, so code "A" and period
        // 3 give "A_3".
        AnalyticsTracker.getInstance().trackEvent(getActivity(), account.name, getProductCode() + "_" + getPeriod());
    }

    @Override
    public void resetPaymentState() {
        super.resetPaymentState();
    }

    @Override
    public void trackPaymentButton() {
        AnalyticsTracker.getInstance().trackButtonClick(getActivity(), "Премиум пакет", "Кнопка",
                "Оплата", getAccount().name);
        super.trackPaymentButton();
    }

    @Override
    public boolean isOfflinePayment() {
        // Reports the payment as not offline in every case.
        return false;
    }

    @Override
    public void createPremiumPackage() {
        PremiumPackageService.initialize(getActivity());
        PremiumPackageModel packageModel = new PremiumPackageModel();
        packageModel.setActive(true);
        packageModel.setTrial(false);
        // The start date is the current clock time shifted forward by one month through
        // DateShifter, stored as milliseconds.
        packageModel.setStartDate(DateShifter.of(Clock.now()).addMonths(1).getMillis());
        new PremiumPackageService().send(packageModel,
                getActivity());
        // The model is sent before the post-payment URL opens, and the URL opening goes through
        // the override below.
        openPaymentUrl(getString(R.string.postpay_url));
    }

    @Override
    protected void openPaymentUrl(String url) {
        // Appends qwpostpay=premiumpostpay to the current intent data URI before delegating, so
        // the parameter is already on the intent when the base method runs. A repeated call
        // appends it again.
        getActivity().getIntent().setData(getActivity().getIntent().getData().buildUpon()
                .appendQueryParameter("qwpostpay", "premiumpostpay").build());
        super.openPaymentUrl(url);
    }

    public static class DialogFragment
            extends ConfirmationFragment {

        /**
         * The listener lives only in this field, not in the arguments. Retaining the instance
         * keeps it across configuration changes, and both click handlers check it for null.
         */
        private ConfirmationListener listener;

        public static DialogFragment newInstance(final String sum, final int id, final Account account, final ConfirmationFragment.ConfirmationListener listenerPayment) {
            final DialogFragment fragment = new DialogFragment();
            // The keys "summ", "id" and "account" are read back in onCreateDialog and the cancel
            // handler.
            fragment.setArguments(new Bundle());
            fragment.getArguments().putString("summ", sum);
            fragment.getArguments().putInt("id", id);
            fragment.getArguments().putParcelable("account", account);
            fragment.setShowsDialog(true);
            // Without cancelability, the dialog closes only through its two buttons.
            fragment.setCancelable(false);
            fragment.setRetainInstance(true);
            fragment.listener = listenerPayment;
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final View customView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.payment_confirmtion_dialog, null, false);
            final String sum = getArguments().getString("summ");
            final Button okButton = (Button) customView.findViewById(R.id.buttonPaymentDialogOk);
            okButton.setText(getString(R.string.payment_dialog_pay, sum));
            builder.setView(customView);

            customView.findViewById(R.id.buttonPaymentDialogOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The listener receives the original request id, and the dismiss that
                        // follows runs whether or not a listener is set.
                        listener.onConfirmationConfirm(getArguments().getInt("id"), DialogFragment.this);
                    }
                    DialogFragment.this.dismiss();
                }
            });

            customView.findViewById(R.id.buttonPaymentDialogCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel click is tracked under the account name restored from the
                    // arguments.
                    AnalyticsTracker.getInstance().trackButtonClick(getActivity(), "Премиум пакет", "Кнопка",
                            "Отмена", ((Account) getArguments().getParcelable("account")).name);
                    if (listener != null) {
                        listener.onConfirmationCancel(getArguments().getInt("id"), DialogFragment.this);
                    }

                    DialogFragment.this.dismiss();
                }
            });
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // This runs in onStart because the dialog window exists by then. Full size with a
            // transparent background lets the custom layout define the visible area.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

}
