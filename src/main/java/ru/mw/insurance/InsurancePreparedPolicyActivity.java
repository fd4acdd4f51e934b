/*
 * Shows the user's paid insurance policy and lets them open its PDF. On creation a blocking
 * progress dialog appears while the policy list loads; the first paid or in-payment policy fills
 * the number and period views, and its id is kept for the show-policy button. That button
 * downloads the document for the kept id, writes it to a file and hands it to a PDF viewer. Every
 * Rx request is observed on the main thread and collected in one CompositeSubscription, which is
 * cleared in onDestroy. List errors go to a resolver that closes the screen on network failures,
 * while PDF errors go to a plain resolver.
 */
package ru.mw.insurance;

import android.app.ProgressDialog;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import jalremex.ComponentCacheActivity;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.ListenerWrappers;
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

public class InsurancePreparedPolicyActivity extends ComponentCacheActivity {
    /**
     * Filled lazily by getApi; a value already in this field is used as is.
     */
    InsuranceApi.InsuranceApiProd api;
    ActivityInsuranceShowPolicyBinding binding;
    private ErrorResolver errorResolver;
    private ErrorResolver simpleErrorResolver;
    /**
     * Holds every request started here, so one unsubscribe in onDestroy stops them all.
     */
    private CompositeSubscription subscriptions;
    /**
     * Tracks the single PDF download; loadPolicyPdf uses its state to decide whether a new request
     * may start.
     */
    private Subscription policySubscription;
    /**
     * Set by displayInsurance from the matching policy and sent as the argument of the PDF
     * request.
     */
    Long insuranceId;
    /**
     * One dialog shared by all loads; it is discarded on dismiss, so each show after that builds a
     * fresh one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the "Open" event in onStart, so analytics sees each visible period of the
        // screen under the same screen name.
        EventBuilder.sendEvent(this, "Close", ListenerWrappers.getScreenName(this, null), null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBuilder.sendEvent(this, "Open", ListenerWrappers.getScreenName(this, null), null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any view is configured or any request can deliver results
        // into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_show_policy);
        subscriptions = new CompositeSubscription();
        // The list request's onCompleted or onError dismisses this dialog.
        showProgressDialog();
        // The number string is rendered from HTML, so the view holds plain text, which dialPhone
        // later reads back.
        binding.alfabankNumber.setText(Html.fromHtml(getString(R.string.insurance_alfabank_number)));
        binding.alfabankNumber.setTextColor(Color.BLUE);
        binding.alfabankNumber.setOnClickListener(v -> dialPhone());
        loadInsurances();
        // The dialog is shown on every tap, even when loadPolicyPdf starts nothing. In that case
        // the request already running dismisses the same dialog when it ends.
        binding.showPolicy.setOnClickListener(v -> {
            showProgressDialog();
            loadPolicyPdf();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before onCreate reached the line that creates
        // the composite.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        dismissProgressDialog();
    }

    final void showProgressDialog() {
        getProgressDialog().show();
    }

    /**
     * Nulling the field makes the next getProgressDialog build a new dialog instead of reusing a
     * dismissed one.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the user cannot leave the dialog by pressing back. Only the
            // request callbacks or onDestroy remove it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
        }
        return progressDialog;
    }

    /**
     * A request starts only when none has run yet, or the last one has ended. An Rx Subscriber is
     * unsubscribed after onCompleted or onError, so repeated taps during a download are ignored.
     */
    final void loadPolicyPdf() {
        if (policySubscription == null) {
            policySubscription = getApi().getPolicyDocument(insuranceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            // Runs after onNext, so the dialog stays up until the file is written
                            // and the viewer intent is sent.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            EventBuilder.sendEvent(InsurancePreparedPolicyActivity.this, "Error",
                                    e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                            dismissProgressDialog();
                            // PDF failures use the plain resolver, so a failed download leaves the
                            // screen open for another try.
                            getSimpleErrorResolver().resolveThrowable(e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            savePolicyPdf(responseBody);
                        }

                        public void savePolicyPdf(ResponseBody responseBody) {
                            try {
                                // The file goes in the app-specific external files directory under
                                // a fixed name, so each download overwrites the previous one.
                                File f = new File(getExternalFilesDir(null), "insurance.pdf");
                                FileOutputStream out = new FileOutputStream(f);
                                try {
                                    // bytes() reads the whole response body into memory before it
                                    // is written in one call.
                                    out.write(responseBody.bytes());
                                } finally {
                                    // Closing in finally releases the file even when the write
                                    // throws. The IOException still reaches the catch below.
                                    out.close();
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(f), "application/pdf");
                                // The viewer must be started only after the stream is closed, so
                                // the data is fully on disk.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (IOException e) {
                                Utils.trackException(e);
                                getSimpleErrorResolver().resolveThrowable(e);
                            }
                        }
                    });
            subscriptions.add(policySubscription);
        } else if (policySubscription.isUnsubscribed()) {
            policySubscription = getApi().getPolicyDocument(insuranceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            EventBuilder.sendEvent(InsurancePreparedPolicyActivity.this, "Error",
                                    e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                            dismissProgressDialog();
                            getSimpleErrorResolver().resolveThrowable(e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            savePolicyPdf(responseBody);
                        }

                        public void savePolicyPdf(ResponseBody responseBody) {
                            try {
                                File f = new File(getExternalFilesDir(null), "insurance.pdf");
                                FileOutputStream out = new FileOutputStream(f);
                                try {
                                    out.write(responseBody.bytes());
                                } finally {
                                    out.close();
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(f), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (IOException e) {
                                Utils.trackException(e);
                                getSimpleErrorResolver().resolveThrowable(e);
                            }
                        }
                    });
            subscriptions.add(policySubscription);
        }
    }

    final void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Builds a tel: URI from the displayed number. ACTION_DIAL only opens the dialer with it
        // filled in and does not place the call.
        intent.setData(Uri.parse("tel:" + binding.alfabankNumber.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void loadInsurances() {
        // Added to the composite so destroying the activity drops a late response instead of
        // touching dead views.
        subscriptions.add(getApi().getInsurances()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Insurance>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBuilder.sendEvent(InsurancePreparedPolicyActivity.this, "Error",
                                e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                        dismissProgressDialog();
                        // Uses the resolver from buildErrorResolver, where a network error shows a
                        // dialog whose button finishes the activity.
                        getErrorResolver().resolveThrowable(e);
                    }

                    @Override
                    public void onNext(List<Insurance> insurances) {
                        displayInsurance(insurances);
                    }

                    // Shows the first policy that is paid or being paid
                    public void displayInsurance(List<Insurance> insurances) {
                        for (Insurance i : insurances) {
                            // Status is trimmed and upper-cased before comparison, so " paid " and
                            // "Payment_In_Process" both match.
                            if ("PAID".equals(i.getStatus().trim().toUpperCase()) || "PAYMENT_IN_PROCESS".equals(i.getStatus().trim().toUpperCase())) {
                                DateTimeFormatter inputFormatter = DateTimeFormat.forPattern("dd.MM.yyyy");
                                DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("dd MMMM yyyy");
                                // The id is stored before the dates are parsed, so it is already
                                // set even if parsing the dates throws.
                                insuranceId = i.getId();
                                binding.policyNumber.setText(i.getPolicyNumber());
                                // Input dates are day.month.year with dots. The output pattern
                                // prints the full month name in the device's default locale.
                                DateTime beginDate = inputFormatter.parseDateTime(i.getBeginDate());
                                DateTime endDate = inputFormatter.parseDateTime(i.getEndDate());
                                StringBuilder period = new StringBuilder();
                                // The period reads "С <begin> по <end>", with both dates in the
                                // long format.
                                period.append("С ");
                                period.append(outputFormatter.print(beginDate));
                                period.append(" по ");
                                period.append(outputFormatter.print(endDate));
                                binding.policyPeriod.setText(period.toString());

                                // Returning here means later matching policies never overwrite the
                                // first one; if none matches, the views and insuranceId keep their
                                // earlier values.
                                return;
                            }
                        }
                    }
                }));
    }

    private InsuranceApi getApi() {
        if (api == null) {
            api = new InsuranceApi.InsuranceApiProd();
        }
        return api;
    }

    /**
     * Protected and non-final, so a subclass may supply its own resolver; getErrorResolver caches
     * whatever this returns.
     */
    protected ErrorResolver buildErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder.create(this)
                .addHandler((error, fragmentActivity) -> {
                    if (fragmentActivity != null) {
                        ErrorResolver.createDialogWithMessage(
                                error.getMessage(fragmentActivity),

                                v -> {
                                    if (fragmentActivity != null) {
                                        fragmentActivity.finish();
                                    }
                                })
                                .show(fragmentActivity.getSupportFragmentManager());
                    } else {
                        // Without an activity there is nowhere to show the dialog, so the error is
                        // only logged.
                        Utils.logDebug(getClass().getSimpleName(), "No fragmentActivity to show fragment");
                    }
                }, ErrorMapper.ErrorKind.NETWORK_ERROR)
                .build();
    }

    /**
     * Built with no extra handlers, so it shows errors without closing the screen; it is created
     * once and reused.
     */
    private ErrorResolver getSimpleErrorResolver() {
        if (simpleErrorResolver == null) {
            simpleErrorResolver = ErrorResolver.ErrorResolverBuilder.create(this).build();
        }
        return simpleErrorResolver;
    }

    public final ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = buildErrorResolver();
        }
        return errorResolver;
    }
}
