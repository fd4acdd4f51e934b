/*
 * Shows insurance information as HTML in a WebView, fetched through
 * InsuranceInformationRepositoryImpl. Each new view calls loadContent, which hides the WebView
 * behind a progress bar. It builds the request stream once, keeps it in a field and subscribes to
 * it, and the HTML is loaded into the WebView on the main thread. Failures go to a lazily built
 * ErrorResolver whose dialog finishes the activity. onDestroyView cancels the subscription before
 * telling viewHelper that the view is gone.
 */
package ru.mw.insurance.InformationScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import jalremex.ViewDependantHelper;

import okhttp3.ResponseBody;

import androidx.databinding.DataBindingUtil;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.databinding.FragmentInsuranceInformationBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.error.dialogs.ErrorDialogCustom;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsuranceInformationFragment extends QCAFragment {
    public static InsuranceInformationFragment newInstance() {
        InsuranceInformationFragment fragment = new InsuranceInformationFragment();
        // Retaining the instance keeps observable and errorResolver across configuration changes,
        // so a recreated view subscribes to the stream built earlier.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_information, container, false);
        return binding.getRoot();
    }

    private void showLoading() {
        binding.webView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        binding.progressBar.setVisibility(View.GONE);
        binding.webView.setVisibility(View.VISIBLE);
    }

    private void showError(Throwable e) {
        getErrorResolver().resolveThrowable(e);
    }

    ViewDependantHelper viewHelper = new ViewDependantHelper();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewHelper.onViewCreated();
        loadContent();
    }

    private void loadContent() {
        showLoading();
        // The stream is built only on the first load, and later views subscribe to the same stream
        // again. The work runs on the io scheduler and results arrive on the main thread.
        if (observable == null) {
            observable = new InsuranceInformationRepositoryImpl().getPrimaryInformation(getActivity())
                    .subscribeOn(Schedulers.io())
                    .compose(viewHelper.bindToViewLifecycle())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        subscription = observable
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A detached fragment has no activity to show the error dialog, so in that
                        // case only the log step runs.
                        if (getActivity() != null) {
                            showError(e);
                            showContent();
                        }
                        Utils.logException(e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        showHtml(responseBody);
                    }

                    private void showHtml(ResponseBody responseBody) {
                        try {
                            // A response body can be read only once. If reading fails, the error
                            // is logged and the progress bar stays visible.
                            String text = responseBody.string();
                            binding.webView.getSettings().setDefaultFontSize(14);
                            // With null base and history URLs, the string is loaded as a
                            // standalone UTF-8 HTML page.
                            binding.webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                            showContent();
                        } catch (IOException e) {
                            Utils.logException(e);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            // Unsubscribing here stops later callbacks from touching the binding of the destroyed
            // view.
            subscription.unsubscribe();
        }
        viewHelper.onDestroyView();
    }

    private ErrorResolver errorResolver;
    public ErrorResolver getErrorResolver() {
        // Built once per fragment instance and tied to the activity current at that moment.
        // Pressing the dialog button finishes that activity.
        if (errorResolver == null) {
            errorResolver = ErrorResolver.ErrorResolverBuilder.create(getActivity())
                    .setErrorDialog(new ErrorDialogCustom().setOnClickListener((dialog, which) -> getActivity().finish()))
                    .build();
        }
        return errorResolver;
    }

    FragmentInsuranceInformationBinding binding;
    Observable observable;
    Subscription subscription;
}
