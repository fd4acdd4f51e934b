/*
 * Settings screen for a contactless-payment feature: it picks one of four layouts from the stored
 * enrollment flag, the NFC switch and NfcUtils.isReady, and it drives device enrollment and token
 * removal. Enrollment can start from a finished tour, from the load-card button, or from an intent
 * URI whose turnon parameter is "true". It then checks NFC, asks the interactor for a status,
 * enrolls the device, marks the enrollment locally and refreshes the layout. Asynchronous calls
 * are chained onto one lazily created iou holder. Their results come back through static callbacks
 * that take the fragment, and these hide the progress dialog and usually call updateViewState.
 */
package ru.mw.fragments.hce;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.util.ContextHelper;

import ru.mw.analytics.Analytics;
import common.HceBinding;
import common.HceInteractor;
import common.HceStatus;
import common.HceUtils;
import common.NfcUtils;
import common.RequestTransformer;
import common.TourDataProvider;
import o.amp;
import o.cog;
import o.ibv;
import o.inf;
import o.iod;
import o.iou;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragment;
import ru.mw.hce.api.HCEEnrollDevice;
import ru.mw.hce.model.HCEDeleteTokenRequest;
import ru.mw.hce.model.LoadingResponseBody;
import ru.mw.utils.Utils;

/**
 * Retained across activity recreation, so the fields below outlive the view, while binding is
 * rebuilt with each new view.
 */
public class HCEFragment extends QiwiFragment {



    /**
     * Request code for the tour activity; onActivityResult starts the NFC check and enrollment
     * only when this request returns RESULT_OK.
     */
    public static final int REQUEST_TOUR = 0;
    /**
     * Request code for the system NFC or wireless settings screen; its value differs from
     * REQUEST_TOUR so onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_NFC_SETTINGS = 9;
    /**
     * Filled by the injector call in onCreate. onViewCreated chains on it only while no enrollment
     * is stored: a LoadingResponseBody shows progress, and any other response or an error
     * refreshes the layout.
     */
    @amp
    public inf<cog> mHCEEnrollDeviceRequest;

    /**
     * Created on the first showProgress and reused afterwards; until then dismissProgress has
     * nothing to close.
     */
    private ProgressDialog progressDialog;
    /**
     * Only reached through getSubscriptions, which creates it on first use.
     */
    private iou subscriptions;

    /**
     * Fetched together with paymentSdk in onViewCreated only while it is null, so a retained
     * instance keeps the first pair it got.
     */
    private HceInteractor interactor;

    /**
     * Read by showCardLast4 and by clearEnrollment after deletion; it stays null until
     * onViewCreated has run once.
     */
    private VisaPaymentSDK paymentSdk;

    /**
     * Replaced on every onCreateContentView; the ViewState classes always write to the current
     * binding.
     */
    private HceBinding binding;

    /**
     * Lazy creation lets any callback, and onDestroyView, get the holder without caring which of
     * them runs first.
     */
    public iou getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new iou();
        }
        return subscriptions;
    }

    public static HCEFragment newInstance() {
        HCEFragment fragment = new HCEFragment();
        // Retaining the instance keeps interactor, paymentSdk, subscriptions and progressDialog
        // alive while the activity and view are recreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public Account getAccount() {
        // Needs an attached activity; the account name keys analytics, the per-account enrollment
        // check in showCardLast4 and clearEnrollment.
        return ((AuthenticatedApplication) getActivity().getApplication()).component().session().account();
    }

    @Override
    public void onNfcStateChanged() {
    }

    //region ============= Init ==============
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HceBinding.inflate(inflater, container, false);

        // A long press clears the tour-shown flag, so the next onViewCreated starts the tour
        // again; a short press is handled in setupClickListeners.
        binding.tourButton.setOnLongClickListener(view -> resetTourShown(this, view));

        setupViews();

        return binding.getRoot();
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; the long-click listener
     * passes that boolean back as its consumed result.
     */
    public static boolean resetTourShown(HCEFragment hceFragment, View view) {
        return PreferenceManager.getDefaultSharedPreferences(hceFragment.getContext())
                .edit()
                .remove("key_hce_details_tour_shown")
                .commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing flag reads as false, so the tour starts automatically until something stores
        // true under this key.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("key_hce_details_tour_shown", false)) {
            startTour();
        } else {
            hideTour();
        }

        // Listeners are set on every view creation because binding is a new object each time.
        setupClickListeners();
        if (interactor == null) {
            interactor = ((AuthenticatedApplication) getActivity().getApplication()).component().interactor();
            paymentSdk = ((AuthenticatedApplication) getActivity().getApplication()).visaComponent().paymentSdk();
        }

        // Only runs while no enrollment is stored locally; an enrolled device skips this request
        // and relies on onResume to pick its layout.
        if (!HceUtils.hasEnrollment(getActivity())) {
            getSubscriptions().ˋ(mHCEEnrollDeviceRequest
                    .ˊ(response -> onDeviceStatusLoaded(this, response), e -> onDeviceStatusError(this, e)));
        }
    }

    public static void onDeviceStatusLoaded(HCEFragment hceFragment, cog responseBody) {
        if (responseBody instanceof LoadingResponseBody) {
            hceFragment.showProgress(true);
        } else {
            hceFragment.hideProgress();
            // Any response other than the loading marker is treated as finished, so the layout is
            // rebuilt from local state.
            hceFragment.updateViewState();
        }
    }

    public static void onDeviceStatusError(HCEFragment hceFragment, Throwable e) {
        // An error shows no message; it is handled like a finished load and the layout falls back
        // to what the local flags say.
        hceFragment.hideProgress();
        hceFragment.updateViewState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getSubscriptions().ॱ();
    }

    @Override
    public void onFragmentShown() {
        if (isViewReady() && getActivity() != null && getActivity().getIntent() != null) {
            Uri data = getActivity().getIntent().getData();

            // Acts as a deep link: for example, a URI ending in ?turnon=true opens this screen and
            // starts the NFC check, unless an enrollment is already stored. The match on "true" is
            // exact and case-sensitive.
            if (!HceUtils.hasEnrollment(getActivity()) && data != null && "true".equals(data.getQueryParameter("turnon"))) {
                checkNfcAndEnroll(getActivity());
            }

            resolveAndShowState();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthenticatedApplication authenticatedApplication = (AuthenticatedApplication) getActivity().getApplication();
        // Injection must happen here, before onViewCreated reads mHCEEnrollDeviceRequest.
        authenticatedApplication.component().injector().inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-resolving on every resume makes the layout follow changes made outside the app, such
        // as switching NFC in system settings.
        updateViewState();
    }

    @Override
    public void onStop() {
        if (getFragmentManager().findFragmentByTag("confirm") != null) {
            // commitAllowingStateLoss is used because by onStop the activity state may already be
            // saved, and a plain commit would throw then.
            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("confirm")).commitAllowingStateLoss();
        }
        super.onStop();
    }
    //endregion

    //region ============= Tour ==============

    public void startTour() {
        Intent intent = new Intent("ru.mw.action.TOUR")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tour is told whether an enrollment already exists.
        intent.putExtra("extra_tour_data_provider", new TourDataProvider(HceUtils.hasEnrollment(getActivity())));
        startActivityForResult(intent, REQUEST_TOUR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tour is hidden for every result, whichever request code comes back.
        hideTour();

        // Any result other than the NFC-settings case or a tour finished with RESULT_OK, such as a
        // cancelled tour, does nothing beyond hideTour.
        if (requestCode == REQUEST_NFC_SETTINGS && HceUtils.isNfcEnabled(getActivity()) && !HceUtils.hasEnrollment(getActivity())) {
            // back from NFC settings with NFC on and no enrollment: nothing is done here
        } else if (requestCode == REQUEST_TOUR && resultCode == Activity.RESULT_OK) {
            checkNfcAndEnroll(getActivity());
        }
    }

    private void checkNfcAndEnroll(Context context) {
        // Enrollment goes ahead only with NFC on; otherwise the user is sent to the confirmation
        // dialog that leads to NFC settings.
        if (HceUtils.isNfcEnabled(context)) {
            loadCardData();
        } else {
            showNfcOffDialog();
        }
    }
    //endregion

    //region ============= Dialogs ==============

    private void showDeleteConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getString(R.string.hce_remove_dialog_title));
        dialog.setMessage(getString(R.string.hce_remove_dialog_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.remove_hce_dialog_pos), (dialogInterface, i) -> onDeleteConfirmed(this, dialogInterface, i));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.remove_hce_dialog_neg), (dialogInterface, i) -> dismissDialog(dialog, dialogInterface, i));
        // Only the two buttons close the dialog, so a deletion is never started or skipped by an
        // outside tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Styling runs after show, because an AlertDialog's buttons only exist once it is shown.
        Utils.styleDialog(dialog);
    }

    public static void onDeleteConfirmed(HCEFragment fragment, DialogInterface dialogInterface, int i) {
        fragment.deleteToken();
    }

    public static void dismissDialog(AlertDialog dialog, DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

    private void showNfcOffDialog() {
        Analytics.getInstance().logEvent(getActivity(), "", "HCE settings", "NFC is off", getString(R.string.confirm_nfc_title), getAccount().name, false);
        // The confirm button opens NFC settings with REQUEST_NFC_SETTINGS, and cancel only logs a
        // click.
        ConfirmationFragment.newInstance(R.id.nfc_not_enabled, getString(R.string.confirm_nfc_title), getString(R.string.confirm_nfc_message), getString(R.string.confirm_nfc_confirm), new ConfirmationFragment.Listener() {
            @Override
            public void onConfirmationConfirm(int id, ConfirmationFragment confirmationFragment) {
                Analytics.getInstance().logClick(getActivity(), "Включить NFC");
                openNfcSettings();
            }

            @Override
            public void onConfirmationCancel(int id, ConfirmationFragment confirmationFragment) {
                Analytics.getInstance().logClick(getActivity(), "Отмена включения NFC");
            }
        }).setNegativeText(getString(R.string.confirm_nfc_cancel)).show(getFragmentManager());

    }
    //endregion

    //region ============= Card data ==============

    private void showCardLast4(VisaPaymentSDK visaPaymentSdk) {
        // The number is shown only with an SDK instance and an enrollment recorded for the current
        // account name; otherwise the text view keeps its previous content.
        if (visaPaymentSdk != null && HceUtils.isEnrolledForAccount(getActivity(), getAccount().name)) {
            TextView numberTextView = (TextView) getView().findViewById(R.id.accountNumberTextView);
            // Resolves the stored token id to a token key and then to token data, and shows its
            // last four digits as "**** " plus those digits.
            numberTextView.setText("**** " + visaPaymentSdk.getTokenData(visaPaymentSdk.getTokenKeyForProvisionedToken(HceUtils.getProvisionedTokenId(getActivity()))).getPaymentInstrumentLast4());
        }
    }

    private void loadCardData() {
        // true selects the activating message; the dialog stays up through enrollDevice when the
        // status says enrolled.
        showProgress(true);
        getSubscriptions().ˋ(interactor.getStatus()
                .ˊ(status -> onStatusLoaded(this, status), e -> onStatusError(this, e)
        ));
    }

    public static void onStatusLoaded(HCEFragment hceFragment, HceStatus status) {
        // An enrolled status continues to enrollDevice with progress still shown; any other state
        // hides progress and shows the state's own error with a title.
        if (status.getState().isEnrolled()) {
            hceFragment.enrollDevice();
        } else {
            hceFragment.hideProgress();
            status.getState().getError().setTitle(hceFragment.getString(2131362788)).show(hceFragment.getFragmentManager());
        }
    }

    public static void onStatusError(HCEFragment hceFragment, Throwable e) {
        hceFragment.hideProgress();
        hceFragment.getErrorResolver().resolveError(e);
    }

    private void enrollDevice() {
        // The enroll request is built from the application component reached through
        // ContextHelper, not through getActivity.
        getSubscriptions().ˋ(new HCEEnrollDevice(((AuthenticatedApplication) ContextHelper.getApplicationContext()).component())
                .enrollDevice()
                .ˎ(iod.ˊ()).ॱ(ibv.ˎ())
                .ˊ(
                        response -> onEnrollSuccess(this, response),
                        e -> onEnrollError(this, e)
                ));
    }

    public static void onEnrollSuccess(HCEFragment hceFragment, cog responseBody) {
        hceFragment.hideProgress();
        // The null check only guards markEnrolled and opening settings; updateViewState and the
        // Snackbar still run.
        if (hceFragment.getActivity() != null) {
            HceUtils.markEnrolled(hceFragment.getActivity());
            NfcUtils.openSettings(hceFragment.getActivity());
        }
        hceFragment.updateViewState();
        Snackbar.make(hceFragment.binding.getRoot(), R.string.hce_enroll_success_message, Snackbar.LENGTH_LONG).show();
    }

    public static void onEnrollError(HCEFragment hceFragment, Throwable e) {
        hceFragment.hideProgress();
        // Analytics and error handling sit in a try block, so an exception from either, for
        // example getAccount with no activity, is logged instead of escaping the callback.
        try {
            Analytics.getInstance().logEvent(hceFragment.getActivity(), "", "HCE settings", String.valueOf(e), e.getMessage(), hceFragment.getAccount().name, false);
            hceFragment.getErrorResolver().resolveError(e);
        } catch (Exception ex) {
            Utils.logException(ex);
        }
    }

    private void deleteToken() {
        HCEDeleteTokenRequest request = new HCEDeleteTokenRequest();
        // The server is told the removal was customer-confirmed.
        request.setUpdateReason(new HCEDeleteTokenRequest.UpdateReason(HCEDeleteTokenRequest.ReasonCode.CUSTOMER_CONFIRMED.toString(), "deleted by customer"));

        // false selects the deleting message.
        showProgress(false);
        // The token id and device id both come from HceUtils, so deletion targets whatever
        // enrollment is stored locally.
        getSubscriptions().ˋ(((AuthenticatedApplication) getActivity().getApplication()).component().api()
                .deleteToken(HceUtils.getProvisionedTokenId(getActivity()), request, HceUtils.getDeviceId(getActivity()))
                .ˋ(new RequestTransformer())
                .ˊ(
                        response -> onDeleteSuccess(this, response),
                        e -> onDeleteError(this, e)
                )
        );
    }

    public static void onDeleteSuccess(HCEFragment hceFragment, cog responseBody) {
        // Order matters: the dialog closes, the local enrollment is cleared, and only then is the
        // layout resolved, which yields NotEnrolledState.
        hceFragment.dismissProgress();
        HceUtils.clearEnrollment(hceFragment.getActivity(), hceFragment.paymentSdk, hceFragment.getAccount().name);
        hceFragment.updateViewState();
    }

    public static void onDeleteError(HCEFragment hceFragment, Throwable e) {
        // On failure the local enrollment is kept, so the layout stays as it was.
        hceFragment.getErrorResolver().resolveError(e);
        hceFragment.dismissProgress();
    }
    //endregion

    //region ============= Click listeners ==============
    private void setupClickListeners() {
        binding.faqButton.setOnClickListener(view -> onFaqClick(this, view));
        binding.nfcSettingsButton.setOnClickListener(view -> onNfcSettingsClick(this, view));
        binding.settingsButton.setOnClickListener(view -> onSettingsClick(this, view));

        // A short press replays the tour, while the long press set in onCreateContentView resets
        // its flag.
        binding.tourButton.setOnClickListener(view -> onTourClick(this, view));
        binding.deleteButton.setOnClickListener(view -> onDeleteClick(this, view));
        binding.loadCardButton.setOnClickListener(view -> onLoadCardClick(this, view));
    }

    public static void onLoadCardClick(HCEFragment hceFragment, View view) {
        hceFragment.loadCardData();
    }

    public static void onDeleteClick(HCEFragment hceFragment, View view) {
        hceFragment.showDeleteConfirmDialog();
    }

    public static void onTourClick(HCEFragment hceFragment, View view) {
        hceFragment.startTour();
    }

    public static void onFaqClick(HCEFragment hceFragment, View view) {
        Analytics.getInstance().logLink(
                hceFragment.getActivity(),
                hceFragment.getAccount(),
                "generic_paywave",
                "Visa PayWave",
                "Другие вопросы и ответы"
        );
        hceFragment.startActivity(new Intent("ru.mw.action.HCE_FAQ"));
    }

    public static void onSettingsClick(HCEFragment hceFragment, View view) {
        NfcUtils.openSettings(hceFragment.getActivity());
    }

    public static void onNfcSettingsClick(HCEFragment hceFragment, View view) {
        hceFragment.openNfcSettings();
    }
    //endregion

    //region ============= Progress ==============

    public void showProgress(boolean activating) {
        // The dialog is reused, and its message is set on every call; a second call while it is
        // showing just switches the text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(activating ? R.string.hce_activating_msg : R.string.hce_deleting_msg));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing until showProgress has run at least once, since progressDialog is null until then.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void hideProgress() {
        // Also hides a ProgressFragment; the delete callbacks call dismissProgress, which closes
        // only the dialog.
        ProgressFragment.hide(getFragmentManager());
        dismissProgress();
    }
    //endregion

    //region ============= Start NFC Settings ==============

    public void openNfcSettings() {
        Analytics.getInstance().logSettingsOpen(getActivity(), getAccount());

        // ACTION_NFC_SETTINGS exists from API 16, so older devices get the general wireless
        // settings; both return with REQUEST_NFC_SETTINGS.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), REQUEST_NFC_SETTINGS);
        } else {
            startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), REQUEST_NFC_SETTINGS);
        }
    }

    //endregion

    //region ============= Other ==============
    private ViewState resolveViewState() {
        boolean hasEnrollment = HceUtils.hasEnrollment(getActivity());
        boolean isNfcEnabled = HceUtils.isNfcEnabled(getActivity());
        boolean isReady = NfcUtils.isReady(getActivity());

        // The checks run in priority order, so an enrolled device with NFC off yields NfcOffState
        // whatever isReady says.
        if (!hasEnrollment) {
            return new NotEnrolledState();
        } else if (!isNfcEnabled) {
            return new NfcOffState();
        } else if (!isReady) {
            return new NotReadyState();
        } else {
            return new ReadyState();
        }
    }

    private void updateViewState() {
        resolveViewState().apply();
    }
    //endregion

    //region ============= States ==============

    interface ViewState {
        void apply();
    }

    /**
     * The only state that shows enrollPrompt and hides nfcSettingsButton.
     */
    class NotEnrolledState implements ViewState {

        private NotEnrolledState() {}

        @Override
        public void apply() {
            binding.readyLayout.setVisibility(View.GONE);
            binding.enrollLayout.setVisibility(View.VISIBLE);
            binding.nfcOffLayout.setVisibility(View.GONE);
            binding.notReadyLayout.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.nfcSettingsButton.setVisibility(View.GONE);
            binding.tourButton.setVisibility(View.VISIBLE);

            binding.enrollPrompt.setVisibility(View.VISIBLE);
        }
    }

    class NfcOffState implements ViewState {

        private NfcOffState() {}

        @Override
        public void apply() {
            // The NFC dialog comes up each time this state is applied, for example on every resume
            // while enrolled with NFC off.
            showNfcOffDialog();

            binding.readyLayout.setVisibility(View.GONE);
            binding.enrollLayout.setVisibility(View.GONE);
            binding.nfcOffLayout.setVisibility(View.VISIBLE);
            binding.notReadyLayout.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.nfcSettingsButton.setVisibility(View.VISIBLE);
            binding.tourButton.setVisibility(View.VISIBLE);
            binding.enrollPrompt.setVisibility(View.GONE);
        }
    }

    class ReadyState implements ViewState {

        private ReadyState() {}

        @Override
        public void apply() {
            binding.readyLayout.setVisibility(View.VISIBLE);
            binding.enrollLayout.setVisibility(View.GONE);
            binding.nfcOffLayout.setVisibility(View.GONE);
            binding.notReadyLayout.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.nfcSettingsButton.setVisibility(View.VISIBLE);
            binding.tourButton.setVisibility(View.VISIBLE);
            binding.enrollPrompt.setVisibility(View.GONE);

            // Only the ready state fills in the card number.
            showCardLast4(paymentSdk);
        }
    }

    class NotReadyState implements ViewState {

        private NotReadyState() {}

        @Override
        public void apply() {
            binding.readyLayout.setVisibility(View.GONE);
            binding.enrollLayout.setVisibility(View.GONE);
            binding.nfcOffLayout.setVisibility(View.GONE);
            // Enrolled with NFC on, but NfcUtils.isReady reports false.
            binding.notReadyLayout.setVisibility(View.VISIBLE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.nfcSettingsButton.setVisibility(View.VISIBLE);
            binding.tourButton.setVisibility(View.VISIBLE);
            binding.enrollPrompt.setVisibility(View.GONE);
        }
    }
    //endregion

}
