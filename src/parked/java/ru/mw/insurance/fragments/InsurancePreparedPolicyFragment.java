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

import common.Analytics;
import common.ErrorClassifier;
import common.ErrorHandler;
import common.InsurancePolicy;
import common.InsurancePreparedPolicyBinding;
import common.PolicyRequest;

import o.cog;
import o.dtb;
import o.dyj;
import o.dyk;
import o.ibl;
import o.ibm;
import o.ibv;
import o.iou;

import ru.mw.analytics.custom.QCAFragment;
import ru.mw.utils.Utils;

/**
 * Shows the first paid policy and downloads its document as a PDF on request.
 */
public class InsurancePreparedPolicyFragment extends QCAFragment {
    InsurancePreparedPolicyBinding binding;
    PolicyRequest.Impl policyRequest;
    Long policyId;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = InsurancePreparedPolicyBinding.inflate(inflater, container, false);
        // A new container is made for each view because onDestroyView unsubscribes the previous
        // one.
        subscriptions = new iou();
        // The progress dialog stays up until the policy list completes or fails.
        showProgress();
        binding.phone.setText(Html.fromHtml(getString(2131362734)));
        binding.phone.setTextColor(Color.BLUE);
        binding.phone.setOnClickListener(v -> onCallClick(this, v));
        loadPolicies();
        binding.downloadButton.setOnClickListener(v -> onRefreshClick(this, v));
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
        // Retaining the instance keeps policyId, the request and the progress dialog across
        // configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    private iou subscriptions;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    private void showProgress() {
        getProgressDialog().show();
    }

    private void hideProgress() {
        // The dialog is hidden rather than recreated, so the next showProgress reuses it.
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable: only hideProgress closes it, after the request completes or fails.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(2131362177));
        }
        return progressDialog;
    }

    private ibl policySubscription;

    private void downloadPolicy() {
        // Starts a download only when none is running. Another tap during a download does nothing
        // beyond showing the dialog that is already up.
        if (policySubscription == null || (policySubscription != null && policySubscription.isUnsubscribed())) {
            // If no paid policy was loaded, policyId is still null here and is passed as is.
            subscriptions.ˋ(policySubscription = getPolicyRequest().getPolicyDocument(policyId)
                    .ॱ(ibv.ˎ()).ˊ(new ibm<cog>() {
                        @Override
                        public void onNext(cog response) {
                            savePolicyFile(response);
                        }

                        @Override
                        public void onCompleted() {
                            hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Analytics.getInstance().logEvent(getActivity(), "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                            hideProgress();
                            // Download errors use the plain handler, so no dialog closes the
                            // activity.
                            getDefaultErrorHandler().handle(e);
                        }

                        public void savePolicyFile(cog response) {
                            try {
                                // Always the same name in the app's external files directory, so
                                // each download overwrites the last one.
                                File file = new File(getActivity().getExternalFilesDir(null), "insurance.pdf");
                                FileOutputStream out = new FileOutputStream(file);
                                out.write(response.bytes());
                                out.close();
                                // Opened only after a full write. On IOException the error is just
                                // logged, and onCompleted still hides the dialog.
                                startActivity(Utils.createOpenFileIntent(file));
                            } catch (IOException e) {
                                Utils.logException(e);
                            }
                        }
                    })
            );
        }
    }

    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Dials whatever text the phone view shows once its HTML resource has been rendered.
        intent.setData(Uri.parse("tel:" + binding.phone.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void loadPolicies() {
        subscriptions.ˋ(getPolicyRequest().getPolicies()
                .ॱ(ibv.ˎ()).ˊ(new ibm<List<InsurancePolicy>>() {
                    @Override
                    public void onNext(List<InsurancePolicy> response) {
                        applyPolicies(response);
                    }

                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Analytics.getInstance().logEvent(getActivity(), "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                        hideProgress();
                        // Network failures while loading the list show a dialog whose close button
                        // finishes the activity.
                        getNetworkErrorHandler().handle(e);
                    }

                    public void applyPolicies(List<InsurancePolicy> response) {
                        // Only the first policy whose status, trimmed and upper-cased, is PAID or
                        // PAYMENT_IN_PROCESS is shown. If none matches, the fields stay empty and
                        // policyId stays null.
                        for (InsurancePolicy payment : response) {
                            String status = payment.getStatus().trim().toUpperCase();
                            boolean paid = "PAID".equals(status) || "PAYMENT_IN_PROCESS".equals(status);
                            if (paid) {
                                // Dates come in as dd.MM.yyyy, for example 05.03.2021, and are
                                // shown again with the dd MMMM yyyy pattern.
                                dyj requestDateTimeFormat = dyk.ˋ("dd.MM.yyyy");
                                dyj responseDateTimeFormat = dyk.ˋ("dd MMMM yyyy");
                                policyId = payment.getId();
                                binding.policyNumber.setText(payment.getPolicyNumber());
                                dtb beginDate = requestDateTimeFormat.ˊ(payment.getBeginDate());
                                dtb endDate = requestDateTimeFormat.ˊ(payment.getEndDate());
                                binding.policyPeriod.setText("С "
                                        + responseDateTimeFormat.ˊ(beginDate)
                                        + " по "
                                        + responseDateTimeFormat.ˊ(endDate));
                                break;
                            }
                        }
                    }
                })
        );
    }

    private PolicyRequest getPolicyRequest() {
        // Created once on first use and kept for the fragment's lifetime.
        if (policyRequest == null) {
            policyRequest = new PolicyRequest.Impl();
        }
        return policyRequest;
    }

    private ErrorHandler defaultErrorHandler;
    private ErrorHandler networkErrorHandler;
    /**
     * Only NETWORK_ERROR gets the closing dialog. Other errors fall back to the builder's default
     * handling.
     */
    protected ErrorHandler buildNetworkErrorHandler() {
        return ErrorHandler.Builder.with(getActivity())
                .addHandler((errorInfo, activity) -> showErrorDialog(this, errorInfo, activity),
                        ErrorClassifier.ErrorType.NETWORK_ERROR)
                .build();
    }

    public static void showErrorDialog(InsurancePreparedPolicyFragment fragment, ErrorHandler.ErrorInfo errorCode, FragmentActivity activity) {
        // The activity can be gone when the error arrives. In that case the error is only logged.
        if (activity != null) {
            ErrorHandler.createErrorDialog(errorCode.getMessage(activity), v -> onCloseClick(activity, v))
                    .show(activity.getSupportFragmentManager());
        } else {
            Utils.log(fragment.getClass(), "No fragmentActivity to show fragment");
        }
    }

    public static void onCloseClick(FragmentActivity activity, View v) {
        if (activity != null) {
            activity.finish();
        }
    }

    private ErrorHandler getDefaultErrorHandler() {
        if (defaultErrorHandler == null) {
            defaultErrorHandler = ErrorHandler.Builder.with(getActivity()).build();
        }
        return defaultErrorHandler;
    }

    public final ErrorHandler getNetworkErrorHandler() {
        if (this.networkErrorHandler == null) {
            networkErrorHandler = buildNetworkErrorHandler();
        }
        return networkErrorHandler;
    }
}
