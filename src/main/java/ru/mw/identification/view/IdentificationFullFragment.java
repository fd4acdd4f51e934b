/*
 * Shows full-identification guidance in a WebView, with one page per country chosen from a dialog
 * list. The alias argument picks the country list and the header text. onCreateView fills the
 * country field with the first entry, and onViewCreated loads that entry's guide. Link taps open
 * outside the WebView, load failures show an error dialog plus inline fallback text, and a
 * finished page load hides the shared progress indicator.
 */
package ru.mw.identification.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.UnknownHostException;

import ru.mw.R;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.databinding.IdentificationFullFragmentBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ProgressFragment;
import ru.mw.identification.model.IdentificationGuideUrls;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

public class IdentificationFullFragment extends Fragment {
    private IdentificationFullFragmentBinding    binding;
    private ErrorResolver                        errorResolver;

    /**
     * Loads the chosen country's guide first, then shows its name in the country field so the
     * field matches the page being loaded.
     */
    private void onCountrySelected(String[] items, DialogInterface dialog, int which) {
        loadUrl(items[which]);
        binding.header.countrySpinner.setText(items[which]);
    }

    /**
     * Retained across configuration changes. The alias and document type go into arguments under
     * the keys onCreateView reads back.
     */
    public static IdentificationFullFragment newInstance(String alias, String documentType) {
        IdentificationFullFragment fr = new IdentificationFullFragment();
        fr.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putString(IdentificationActivity.ALIAS_IDENTIFICATION, alias);
        args.putString(IdentificationActivity.ARG_IDENTIFICATION, documentType);
        fr.setArguments(args);
        return fr;
    }

    /**
     * The AKB alias gets its own header text in medium weight; every other alias gets the general
     * text in regular weight.
     */
    private void updateHeader(String alias) {
        if ("AKB".equals(alias)) {
            binding.header.headerInfo.setText(getString(R.string.identification_header_full_info_kz));
            binding.header.headerInfo.setTypeface(
                    TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        } else {
            binding.header.headerInfo.setText(getString(R.string.identification_header_full_info));
            binding.header.headerInfo.setTypeface(
                    TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        }
    }

    /**
     * Configures how the guide WebView handles failures, link taps and finished loads, and turns
     * caching off so each country page is fetched again.
     */
    private void setupWebView() {
        binding.countriesGuideText.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error is routed through the resolver as an UnknownHostException, so it
                // shows the network message. The default handler is set here because this resolver
                // starts without one.
                getErrorResolver().setDefaultHandler(this::showErrorDialog);
                getErrorResolver().resolveThrowable(new UnknownHostException());
                // Replaces the failed page with a short inline HTML notice so the WebView is not
                // left blank.
                binding.countriesGuideText.loadData("<center>\u041d\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0443.</center>", "text/html; charset=UTF-8", null);
            }

            // The dialog's button does nothing, so the user stays on this screen after a load
            // failure.
            private void showErrorDialog(ErrorResolver.ErrorInfo errorInfo,
                    FragmentActivity fragmentActivity) {
                ErrorResolver.createDialogWithMessage(errorInfo.getMessage(fragmentActivity),
                        this::onDialogClick).show(getFragmentManager());
            }

            // No action on click
            private void onDialogClick(View v) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
                if (openLinkIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(openLinkIntent);
                } else {
                    Toast.makeText(getContext(), R.string.error_open_link, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }
        });
        binding.countriesGuideText.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void showCountryDialog(String[] items, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog dialog = builder.setItems(items, (parent, which) -> onCountrySelected(items, parent, which)).create();
        dialog.show();

    }

    /**
     * Created lazily and dropped in onDetach, so after reattaching a new resolver is built for the
     * new activity.
     */
    public final ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = createErrorResolver();
        }
        return errorResolver;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        errorResolver = null;
    }

    protected ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder.create(getActivity()).build();
    }

    /**
     * Hides any progress indicator before the resolver shows its dialog, then logs the error.
     */
    public void handleError(Throwable throwable) {
        hideLoading();
        getErrorResolver().resolveThrowable(throwable);
        Utils.logThrowable(throwable);
    }

    /**
     * The AKB alias offers two entries and any other alias offers three. The first entry is shown
     * by default and is what onViewCreated loads. Each tap on the field reopens the picker with
     * the same array.
     */
    public void setupCountry(String alias) {
        final String[] elements;
        switch (alias) {
            case "AKB":
                elements = new String[]{"Казахстан", "Другие страны "};
                break;
            default:
                elements = new String[]{"Российская Федерация", "Беларусь", "Другие страны"};
        }
        binding.header.countrySpinner.setOnClickListener(v -> showCountryDialog(elements, v));
        binding.header.countrySpinner.setText(elements[0]);
        binding.header.countrySpinner.setTextColor(
                ContextCompat.getColor(getContext(), R.color.black_85));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Sets the secure flag on the host activity before inflating.
        Utils.setSecureFlag(getActivity());
        binding = IdentificationFullFragmentBinding.inflate(inflater, container, false);

        // Missing arguments fall back to the default alias and to "VERIFIED" for the level.
        String alias = getArgumentString(IdentificationActivity.ALIAS_IDENTIFICATION, "QIWI");
        String currentLevel = getArgumentString(IdentificationActivity.ARG_IDENTIFICATION,
                "VERIFIED");
        // Logs a page-open event with the alias, the level, the elapsed time and event name from
        // FieldAnalyticsTracker, and the navigation source that IdentificationActivity.addFragment
        // put into the arguments.
        new EventTracker(getContext()).sendExtendedEvent("\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044f \u043f\u043e\u043b\u043d\u0430\u044f \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0446\u0438\u044f",
                "Open",
                "Page",
                alias,
                currentLevel,
                String.valueOf(FieldAnalyticsTracker.getInstance().getElapsedTime()),
                FieldAnalyticsTracker.getInstance().getEventName(),
                getArguments().getString("IDENTIFICATION_NAV_SOURCE"));
        // setupCountry must run here, before onViewCreated, because onViewCreated loads the guide
        // for the country field's text.
        setupCountry(alias);
        setupWebView();
        updateHeader(alias);
        binding.toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl(binding.header.countrySpinner.getText().toString());
    }

    /**
     * Maps the shown country name to its guide URL, so the picker's strings must match names
     * IdentificationGuideUrls knows.
     */
    public void loadUrl(String country) {
        binding.countriesGuideText.loadUrl(IdentificationGuideUrls.getCountryGuideUrl(country));
    }

    public void showLoading() {
        ru.mw.fragments.ProgressFragment.newInstanceWithText(getString(R.string.loading_data))
                .show(getFragmentManager());
    }

    /**
     * Dismisses through the fragment manager, so it can be called when no indicator is showing, as
     * the page-finished callback does.
     */
    public void hideLoading() {
        ru.mw.fragments.ProgressFragment.dismissProgress(getFragmentManager());
    }

    /**
     * Returns defVal when there are no arguments at all, or when the key is absent.
     */
    private String getArgumentString(String name, String defVal) {
        return getArguments() != null ? getArguments().getString(name, defVal) : defVal;
    }
}
