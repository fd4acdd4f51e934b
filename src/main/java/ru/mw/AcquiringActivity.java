/*
 * Hosts a screen for linking a bank card to the current account. The activity only puts
 * AcquiringFragment into the content pane once an account is available. The fragment builds the
 * card-number, expiry and CVV form and validates it. It sends the card through
 * DualElmevikApi.linkCard off the main thread and reacts to the returned transaction state. The
 * state either opens a confirmation web page or finishes with RESULT_OK. Results from the
 * confirmation pages and the card scanner come back through onActivityResult, which treats any
 * RESULT_OK as a successful link.
 */
package ru.mw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.valrilix.kit.ui.widget.text.BodyText;

import kotlin.Unit;

import app.text4.MasterpassInfo;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.main.util.SpanTextHelper;
import ru.mw.payment.fields.BankCardCvvField;
import ru.mw.payment.fields.BankCardDateField;
import ru.mw.payment.fields.BankCardField;
import ru.mw.payment.fields.CardFieldSetField;
import ru.mw.payment.fields.ExpandableTextField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.HorizontalFieldSetField;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.payment.CardData;
import ru.mw.utils.CardScanner;
import ru.mw.utils.Utils;
import ru.mw.widget.MasterpassDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcquiringActivity extends QiwiFragmentActivity {

    /**
     * Key for the serializable info object that createIntent stores and the fragment's onCreate
     * reads back from the hosting activity's intent.
     */
    private static final String EXTRA_MASTERPASS_INFO = "masterpass_info_extra";
    /**
     * Given to the card-number field so that a scan result can be recognised in onActivityResult;
     * the confirmation pages use request code 1 instead.
     */
    private static final int    CARD_REQUEST_CODE     = 0x60;
    public static final Uri SETTINGS_CARD_URI = Uri.parse("wallet://settings/account/form/card.action");

    /**
     * Builds a VIEW intent carrying SETTINGS_CARD_URI as data, with the info object attached under
     * EXTRA_MASTERPASS_INFO.
     */
    public static Intent createIntent(MasterpassInfo masterpassInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(SETTINGS_CARD_URI);
        intent.putExtra(EXTRA_MASTERPASS_INFO, masterpassInfo);
        return intent;
    }

    @Override
    public void onFirstAccountAcquired() {
        // The fragment is retained, so after recreation one may already be present; it is only
        // replaced when the pane holds something else, which avoids resetting a half-filled form.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentPane);
        if(!(fragment instanceof AcquiringFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentPane, AcquiringFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setSecureFlag(this);

        setTitle(R.string.acquiring_title_text);
        // The generic layout supplies R.id.contentPane, which onFirstAccountAcquired fills.
        setContentView(R.layout.activity_generic);
    }

    public static class AcquiringFragment extends QiwiFragment {

        private BankCardField     cardNumberField;
        private BankCardDateField cardDateField;
        private BankCardCvvField  cardCvvField;
        private FieldSetField     fieldSet;
        private MasterpassInfo    masterpassInfo;

        /**
         * Sets the offer text first, because the link spans are applied to words already present
         * in the view; each span opens its page through the matching method reference.
         */
        private void showOfferLinks(final BodyText textView) {
            textView.setText(R.string.add_card_offer_text);

            SpanTextHelper.INSTANCE.applyLinkSpan("оферты", textView, this::openOfferPdf);
            SpanTextHelper.INSTANCE.applyLinkSpan("правилами", textView, this::openTermsPage);
        }

        /**
         * Returns Unit because applyLinkSpan takes a Kotlin function from View to Unit.
         */
        private Unit openOfferPdf(View view) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://static.wallet.example/ru/doc/oferta_lk.pdf")));
            return Unit.INSTANCE;
        }

        private Unit openTermsPage(View view) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.masterpass.ru/Terms.html")));
            return Unit.INSTANCE;
        }

        /**
         * Does nothing when the launching intent had no info extra, since onCreate then leaves
         * masterpassInfo null.
         */
        private void onMasterpassClick(final View view) {
            if(masterpassInfo != null) {
                MasterpassDialog.show(getActivity().getSupportFragmentManager(), masterpassInfo);
            }
        }

        public static AcquiringFragment newInstance() {
            AcquiringFragment fragment = new AcquiringFragment();
            // Retaining the instance keeps the field objects and this fragment alive across
            // configuration changes, so the subscriber created in submitPayment still reports to
            // the same fragment.
            fragment.setRetainInstance(true);
            return fragment;
        }

        private void submitPayment() {
            AnalyticsDispatcher.getInstance().trackRemove(getActivity(), super.getAccount().name);
            // If validation fails, no progress dialog is shown and nothing is sent.
            if(fieldSet.checkValue()) {
                ProgressFragment.newIdleInstance().show(getFragmentManager());
                // Drops every character except digits and dots; for example "4111 1111 1111 1111"
                // becomes "4111111111111111".
                String pan = cardNumberField.getFieldValue().replaceAll("[^\\d.]", "");
                CardData cardData = new CardData(pan, "CARDHOLDER NAME", cardCvvField.getFieldValue(), cardDateField.getElmevikExpirationDate());
                // The link request runs on the io scheduler, and its callbacks are delivered on
                // the main thread, so they can touch fragments and views directly.
                new DualElmevikApi(super.getAccount()).
                        linkCard(cardData).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<PaymentResponse.Transaction>() {

                            @Override
                            public void onNext(final PaymentResponse.Transaction transaction) {
                                ProgressFragment.dismissProgress(getFragmentManager());
                                // Only three states are handled; for any other state the progress
                                // dialog is dismissed and the form stays open.
                                switch(transaction.getTransactionState().getState()) {
                                    // The confirmation page is opened by action string with
                                    // request code 1; its result arrives in onActivityResult.
                                    case AwaitingURLConfirmation:
                                        startActivityForResult(
                                                new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(transaction.getTransactionState().getURL())),
                                                 1);
                                        break;
                                    // Three-D Secure step: a POST intent is built from the
                                    // redirect URL, PaReq, MD and confirmation URL, and launched
                                    // with request code 1.
                                    case AwaitingAcquiringConfirmation:
                                        Intent i = WebViewActivity.buildPostIntent(transaction.getTransactionState().getRedirectUrl(),
                                                transaction.getTransactionState().getPaReq(),
                                                transaction.getTransactionState().getMd(),
                                                transaction.getTransactionState().getConfirmationUrl());
                                        startActivityForResult(
                                                i,
                                                /* for 3d-secure */1);
                                        break;
                                    // The card was linked immediately, so balances are refreshed
                                    // and the activity closes with RESULT_OK.
                                    case Accepted:
                                        AnalyticsDispatcher.getInstance().trackPairS(getActivity(), null, getAccount().name, false);
                                        refreshAccountState();
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure of linkCard dismisses the progress dialog and shows
                                // an error dialog built from the throwable.
                                ProgressFragment.dismissProgress(getFragmentManager());
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        }

        /**
         * Asks the account-scoped balance storage to reload; it is skipped when the fragment is no
         * longer attached, because getActivity() then returns null.
         */
        private void refreshAccountState() {
            if(getActivity() != null){
                ((AuthenticatedApplication) getActivity().getApplication())
                        .getAccountScopeHolder()
                        .balanceStorage()
                        .refresh();
            }
        }

        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
            // The field objects are recreated on every view creation, so they always belong to the
            // current view tree.
            View inflatedView = inflater.inflate(R.layout.fragment_acquiring, container, false);
            fieldSet = new CardFieldSetField();
            cardNumberField = new BankCardField("card_number", getString(R.string.payment_field_method_add_card_card_number), null);
            cardNumberField.setFragmentAndRequestCode(this, CARD_REQUEST_CODE);
            cardDateField = new BankCardDateField("card_date", getString(R.string.payment_field_method_add_card_issue_date));
            cardCvvField = new BankCardCvvField("card_cvv", getString(R.string.payment_field_method_add_card_cvc));
            FieldSetField fields = new HorizontalFieldSetField();
            fields.add(cardDateField);
            fields.add(cardCvvField);
            // Order of the form: an expandable info text, then the card number, then one
            // horizontal row holding the expiry date and the CVV.
            fieldSet.add(new ExpandableTextField(getString(R.string.acquiring_info_random_amount)));
            fieldSet.add(cardNumberField);
            fieldSet.add(fields);

            ((LinearLayout) inflatedView.findViewById(R.id.content)).
                    addView(fieldSet.newView(getActivity(),
                            (LinearLayout) inflatedView.findViewById(R.id.content)));

            inflatedView.findViewById(R.id.btAttach).setOnClickListener(ListenerWrappers.wrapOnClickListener(this::onAttachClick));

            inflatedView.findViewById(R.id.add_card_masterpass).setOnClickListener(this::onMasterpassClick);
            showOfferLinks((BodyText) inflatedView.findViewById(R.id.add_card_offer));

            // State is restored only after the field set exists, because initFromBundle fills the
            // fields just created above.
            if(savedInstanceState != null) {
                fieldSet.initFromBundle(savedInstanceState, getActivity());
            }
            return inflatedView;
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            // Any RESULT_OK, whatever the request code, is taken as a successful link: balances
            // are refreshed and the activity finishes with RESULT_OK.
            switch(resultCode) {
                case Activity.RESULT_OK:
                    AnalyticsDispatcher.getInstance().trackPairS(getActivity(), null, getAccount() == null ? "null" : getAccount().name, false);
                    refreshAccountState();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
            }
            // A card-scan result is still read into the number field even after a RESULT_OK above
            // has called finish.
            if (requestCode == CARD_REQUEST_CODE) {
                if (cardNumberField != null) {
                    CardScanner.readScanResult(data, cardNumberField);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The info object comes from the hosting activity's intent, not from fragment
            // arguments, and is null when createIntent was not used.
            masterpassInfo = (MasterpassInfo) getActivity().getIntent().getSerializableExtra(AcquiringActivity.EXTRA_MASTERPASS_INFO);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Saves the current field values so that createContentView can restore them through
            // initFromBundle.
            super.onSaveInstanceState(outState);
            fieldSet.saveToBundle(outState, getActivity());
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onAccountAvailable() {
            // The form becomes visible only once an account is available.
            showContent();
        }


        private void onAttachClick(View v) {
            submitPayment();
        }
    }
}
