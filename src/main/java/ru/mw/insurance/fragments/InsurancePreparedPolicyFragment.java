/*
 * Shows the user's paid insurance policy and lets them download its document as a PDF. When the
 * view is created, a non-cancelable progress dialog appears and the insurance list is requested.
 * The first entry with status PAID or PAYMENT_IN_PROCESS fills the policy number and period and
 * stores policyId, and the show-policy button later downloads the document for that id. Both
 * requests register in one CompositeSubscription, which is created in onCreateView and
 * unsubscribed in onDestroyView together with the dialog dismissal. A network error while listing
 * opens a dialog whose close button finishes the activity, and other errors go to a default
 * resolver.
 */
package ru.mw.insurance.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.databinding.ActivityInsuranceShowPolicyBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.insurance.api.InsuranceApi;
import ru.mw.insurance.api.object.Insurance;
import ru.mw.utils.Utils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class InsurancePreparedPolicyFragment extends QCAFragment {
    ActivityInsuranceShowPolicyBinding binding;
    InsuranceApi policyRequest;
    /**
     * This stays null until applyPolicies finds a paid entry, and downloadPolicy uses whatever
     * value it holds.
     */
    Long policyId;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityInsuranceShowPolicyBinding.inflate(inflater, container, false);
        // A new composite is needed for each view, because in RxJava 1 a subscription added to an
        // already unsubscribed composite is unsubscribed immediately.
        subscriptions = new CompositeSubscription();
        // The dialog stays up until loadPolicies reaches onCompleted or onError.
        showProgress();
        // The number comes from an HTML string resource, so the click handler dials the rendered
        // text with the markup stripped.
        binding.alfabankNumber.setText(Html.fromHtml(getString(R.string.insurance_alfabank_number)));
        binding.alfabankNumber.setTextColor(Color.BLUE);
        binding.alfabankNumber.setOnClickListener(v -> onCallClick(this, v));
        loadPolicies();
        binding.showPolicy.setOnClickListener(v -> onRefreshClick(this, v));
        return binding.getRoot();
    }

    public static void onCallClick(InsurancePreparedPolicyFragment fragment, View v) {
        fragment.dialPhone();
    }

    public static void onRefreshClick(InsurancePreparedPolicyFragment fragment, View v) {
        fragment.showProgress();
        fragment.downloadPolicy();
    }

    public static InsurancePreparedPolicyFragment newInstance() {
        InsurancePreparedPolicyFragment fragment = new InsurancePreparedPolicyFragment();
        // Retaining the instance keeps policyId and the request across configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    private CompositeSubscription subscriptions;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here keeps late responses from writing to a binding whose view has been
        // destroyed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (progressDialog != null) {
            // The dialog is dismissed and dropped so that the next getProgressDialog builds a new
            // one for the current activity.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showProgress() {
        getProgressDialog().show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            // hide() keeps the dialog object, so showProgress can reuse it without rebuilding it.
            progressDialog.hide();
        }
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // The dialog cannot be cancelled, so the user cannot dismiss it while a request runs;
            // only hideProgress or onDestroyView removes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
        }
        return progressDialog;
    }

    private Subscription policySubscription;

    private void downloadPolicy() {
        // A new download starts only when none is running; once a download finishes or fails,
        // RxJava's safe subscriber unsubscribes it, so the next tap starts a fresh one.
        if (policySubscription == null || (policySubscription != null && policySubscription.isUnsubscribed())) {
            // The assignment inside add keeps the handle for the in-flight check and registers it
            // for teardown in onDestroyView.
            subscriptions.add(policySubscription = getPolicyRequest().getPolicyDocument(policyId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody response) {
                            // onNext runs on the main thread, and response.bytes() reads the whole
                            // body into memory before it is written.
                            savePolicyFile(response);
                        }

                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure is logged to analytics by exception class name, the
                            // dialog is hidden, and the default resolver handles the error.
                            EventBuilder.sendEvent(getActivity(), "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                            hideProgress();
                            getDefaultErrorHandler().resolveThrowable(e);
                        }

                        public void savePolicyFile(ResponseBody response) {
                            try {
                                // The fixed name means each download overwrites the previous file
                                // in the app's external files directory.
                                File file = new File(getActivity().getExternalFilesDir(null), "insurance.pdf");
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    out.write(response.bytes());
                                } finally {
                                    out.close();
                                }
                                // Opened only after a full write. On IOException the error is
                                // shown, and onCompleted still hides the dialog.
                                startActivity(Utils.getPdfViewIntent(file));
                            } catch (IOException e) {
                                Utils.logException(e);
                                getDefaultErrorHandler().resolveThrowable(e);
                            }
                        }
                    })
            );
        }
    }

    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        intent.setData(Uri.parse("tel:" + binding.alfabankNumber.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void loadPolicies() {
        subscriptions.add(getPolicyRequest().getInsurances()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Insurance>>() {
                    @Override
                    public void onNext(List<Insurance> response) {
                        applyPolicies(response);
                    }

                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBuilder.sendEvent(getActivity(), "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                        hideProgress();
                        getNetworkErrorHandler().resolveThrowable(e);
                    }

                    public void applyPolicies(List<Insurance> response) {
                        for (Insurance payment : response) {
                            // Trimming and upper-casing make a status like " paid " match "PAID".
                            String status = payment.getStatus().trim().toUpperCase();
                            // Only these two statuses count; the break below means the first match
                            // wins, and if nothing matches the views and policyId stay unchanged.
                            boolean paid = "PAID".equals(status) || "PAYMENT_IN_PROCESS".equals(status);
                            if (paid) {
                                DateTimeFormatter requestDateTimeFormat = DateTimeFormat.forPattern("dd.MM.yyyy");
                                DateTimeFormatter responseDateTimeFormat = DateTimeFormat.forPattern("dd MMMM yyyy");
                                policyId = payment.getId();
                                binding.policyNumber.setText(payment.getPolicyNumber());
                                // Dates are parsed as day.month.year with dots and printed with
                                // the full month name in the default locale; a string that does
                                // not match throws, and RxJava routes that to onError.
                                DateTime beginDate = requestDateTimeFormat.parseDateTime(payment.getBeginDate());
                                DateTime endDate = requestDateTimeFormat.parseDateTime(payment.getEndDate());
                                // The period text joins the formatted begin and end dates with the
                                // literal labels in the string.
                                binding.policyPeriod.setText("С "
                                        + responseDateTimeFormat.print(beginDate)
                                        + " по "
                                        + responseDateTimeFormat.print(endDate));
                                break;
                            }
                        }
                    }
                })
        );
    }

    private InsuranceApi getPolicyRequest() {
        if (policyRequest == null) {
            // The API is created lazily on first use and kept on the retained instance.
            policyRequest = new InsuranceApi.InsuranceApiProd();
        }
        return policyRequest;
    }

    private ErrorResolver defaultErrorHandler;
    private ErrorResolver networkErrorHandler;
    protected ErrorResolver buildNetworkErrorHandler() {
        // Only NETWORK_ERROR gets the dialog handler, and other kinds use the builder's own
        // handling.
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .addHandler((errorInfo, activity) -> showErrorDialog(this, errorInfo, activity),
                        ErrorMapper.ErrorKind.NETWORK_ERROR)
                .build();
    }

    public static void showErrorDialog(InsurancePreparedPolicyFragment fragment, ErrorResolver.ErrorInfo errorCode, FragmentActivity activity) {
        // Without an activity there is no fragment manager to show the dialog, so the error is
        // only logged.
        if (activity != null) {
            ErrorResolver.createDialogWithMessage(errorCode.getMessage(activity), v -> onCloseClick(activity, v))
                    .show(activity.getSupportFragmentManager());
        } else {
            Utils.log(fragment.getClass(), "No fragmentActivity to show fragment");
        }
    }

    public static void onCloseClick(FragmentActivity activity, View v) {
        if (activity != null) {
            // Closing the error dialog finishes the whole hosting activity, not just this
            // fragment.
            activity.finish();
        }
    }

    private ErrorResolver getDefaultErrorHandler() {
        if (defaultErrorHandler == null) {
            // This resolver is built with no custom handlers and is used for download failures and
            // file-write errors.
            defaultErrorHandler = ErrorResolver.ErrorResolverBuilder.create(getActivity()).build();
        }
        return defaultErrorHandler;
    }

    public final ErrorResolver getNetworkErrorHandler() {

        if (this.networkErrorHandler == null) {
            // The handler is built once through the overridable buildNetworkErrorHandler and then
            // cached, so later calls return the same resolver.
            networkErrorHandler = buildNetworkErrorHandler();
        }
        return networkErrorHandler;
    }
}
