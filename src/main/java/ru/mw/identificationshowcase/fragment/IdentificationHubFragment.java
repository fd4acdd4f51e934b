/*
 * Shows an identification hub: a list of identification status entries for the selected provider,
 * with a summary header above and optional provider tabs. The host activity's presenter pushes
 * state through render, which records the selected provider, binds the header from that provider's
 * selected model, fills the adapter and rebuilds the tabs. Clicks on entries and tabs go back to
 * that presenter, while the header buttons and the personal data dialog open URIs or show data.
 * Analytics are sent for clicks and dialog actions, and a screen-open event is sent once renders
 * settle. The instance is retained, so bindings and subscriptions are created once and disposed in
 * onDestroy.
 */
package ru.mw.identificationshowcase.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.identification.showcase.IdentificationMap;
import app.identification.showcase.IdentificationStatusModel;
import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.databinding.IdentificationHubFragmentBinding;
import ru.mw.databinding.IdentificationHubHeaderBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.identification.IdentificationLinks;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter;
import ru.mw.identificationshowcase.presenter.ShowcaseItem;
import ru.mw.identificationshowcase.view.IdentificationStatusActivity;
import ru.mw.identificationshowcase.view.holder.IdentificationListStatusHolder;
import ru.mw.main.util.DebouncedClickListener;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.adapters.WrapperAdapter;

public class IdentificationHubFragment extends Fragment {

    /**
     * Tab titles per provider alias; get is overridden so that an alias with no entry yields
     * itself, e.g. an unregistered alias "X" is shown as the tab text "X" rather than null.
     */
    public static final Map<String, String> tabTitles = new HashMap<String, String>() {

        @Override
        public String get(Object key) {
            final String result = super.get(key);
            return result == null ? (String) key : result;
        }
    };

    static {
        // Filled when the class loads, reading strings through the application held by AppHolder,
        // so that application must exist before this class is first touched.
        tabTitles.put("QIWI", AppHolder.getApplication().getResources().getString(R.string.identification_hub_tab_ru));
        tabTitles.put("AKB", AppHolder.getApplication().getResources().getString(R.string.identification_hub_tab_kz));
    }

    /**
     * Created in onCreateView only while null and then kept, since the retained instance reuses it
     * when the view is recreated.
     */
    IdentificationHubFragmentBinding binding;

    IdentificationHubHeaderBinding headerBinding;

    /**
     * Model bound to the header; bindData sets it and the tracking methods and isDowngradeRequired
     * read it, so they assume render has already run.
     */
    IdentificationStatusModel identificationData;

    AwesomeAdapter<IdentificationStatusModel> adapter;

    private String navSource;

    private View footerView;

    private ErrorResolver errorResolver;

    /**
     * Alias of the shown provider, set at the start of each render and compared against the two
     * registered aliases by the tracking code.
     */
    private String selectedProvider;

    /**
     * Emits on every render; onCreateView debounces it so each burst of renders yields one
     * screen-open event.
     */
    private PublishSubject<Boolean> loadedSubject = PublishSubject.create();

    /**
     * Holds the debounced tracking subscription and any URI loads started from the header button,
     * so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Gates the personal data row together with the verified flag in bindPersonalData.
     */
    private boolean detailsEnabled = true;

    public static IdentificationHubFragment newInstance() {
        final IdentificationHubFragment fragment = new IdentificationHubFragment();
        // Retaining the instance keeps bindings and fields across configuration changes, which
        // lets onCreateView skip rebuilding once binding is set.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public interface OnIdentificationSelectedListener {
        void onSelected(IdentificationStatusModel statusModel);
    }

    /**
     * Adapter delegate: every status row gets a holder whose click is routed to onStatusClicked.
     */
    private ViewHolder createStatusHolder(View v, ViewGroup parent) {
        return new IdentificationListStatusHolder(
                v,
                parent,
                this::onStatusClicked
        );
    }

    /**
     * Tracks the close button with the status label as the event value, then closes the dialog.
     */
    private void onDismissClicked(IdentificationStatusModel identificationStatus, DialogInterface dialog, int which) {
        AnalyticsHolder.getTracker().trackWithContext(
                getContext(),
                new AnalyticsItem()
                        .setActivityClassName("Идентификация - Ваши данные")
                        .setEventAction("Click")
                        .setEventCategory("Button")
                        .setEventValue(identificationStatus.getLabel())
                        .setEventLabel("ЗАКРЫТЬ"));
        dialog.dismiss();
    }

    private void onUpdateClicked(IdentificationStatusModel identificationStatus, DialogInterface dialog, int which) {
        AnalyticsHolder.getTracker().trackWithContext(
                getContext(),
                new AnalyticsItem()
                        .setActivityClassName("Идентификация - Ваши данные")
                        .setEventAction("Click")
                        .setEventCategory("Button")
                        .setEventValue(identificationStatus.getLabel())
                        .setEventLabel("ОБНОВИТЬ"));
        // Opens the expired-identification link tagged with its starting place through a view
        // intent.
        final Intent intent = new Intent(Intent.ACTION_VIEW, IdentificationLinks.withStartsFrom(IdentificationLinks.EXPIRED_PLACE_URI, "Профиль"));
        startActivity(intent);
    }

    private static void onEmptyDialogClick(DialogInterface dialog, int which) {
        // пустой обработчик: нажатие на строку только закрывает диалог
    }

    /**
     * Called per entry during iteration; drops the entry through the iterator when its value is
     * null or empty, so the dialog lists only filled fields.
     */
    private static void removeEmptyEntries(Iterator iterator, Pair2<String, String> entry) {
        if (TextUtils.isEmpty(entry.getSecond())) {
            iterator.remove();
        } else {
            entry.withSecond(entry.getSecond());
        }
    }

    /**
     * Shows the personal data of an identification as a title and value list in a dialog, with
     * tracked close and optional update buttons.
     */
    private void showPersonalDataDialog(IdentificationPerson identification, IdentificationStatusModel identificationStatus, View v) {
        List<Pair2<String, String>> personalDataList = identification.getPersonalDataList();
        // The filter runs in place on the list returned by getPersonalDataList before that list is
        // handed to the adapter.
        Utils.forEachUnfiltered(personalDataList,
                (iterator, entry) -> removeEmptyEntries(iterator, entry)
        );

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Ваши данные")
                .setAdapter(new ArrayAdapter<Pair2<String, String>>(getContext(), R.layout.idntificaion_person_data, personalDataList) {

                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View rowView = convertView;

                        // Reuses the recycled row when one is passed and inflates only when none
                        // exists.
                        if (null == rowView) {
                            rowView = inflater
                                    .inflate(R.layout.idntificaion_person_data, parent, false);
                        }

                        // A null item is shown as an empty title and value rather than failing.
                        Pair2<String, String> data = getItem(position);

                        ((TextView) rowView.findViewById(R.id.title)).setText(data != null ? data.getFirst() : "");
                        ((TextView) rowView.findViewById(R.id.value)).setText(data != null ? data.getSecond() : "");

                        return rowView;
                    }
                }, IdentificationHubFragment::onEmptyDialogClick)
                .setNegativeButton("ЗАКРЫТЬ", (dialog, which) -> onDismissClicked(identificationStatus, dialog, which));

        // The update button is added only when the identification type is not "FULL"; for "FULL"
        // the dialog offers only the close button.
        if (!"FULL".equals(identificationStatus.getIdentificationType())) {
            builder.setPositiveButton("ОБНОВИТЬ", (dialog, which) -> onUpdateClicked(identificationStatus, dialog, which));
        }
        // The open event is tracked before the dialog is shown.
        AnalyticsHolder.getTracker().trackWithContext(
                getContext(),
                new AnalyticsItem()
                        .setActivityClassName("Идентификация - Ваши данные")
                        .setEventAction("Open")
                        .setEventCategory("Pop-up")
                        .setEventValue(identificationStatus.getLabel()));
        builder.show();
    }

    /**
     * Built lazily from the current activity on first error and cached for later ones.
     */
    private ErrorResolver getErrorResolver() {
        if (errorResolver == null) {
            errorResolver = ErrorResolver.ErrorResolverBuilder.create(getActivity()).build();
        }
        return errorResolver;
    }

    /**
     * Assumes the host is an IdentificationStatusActivity; forwards the current provider and the
     * clicked model to its presenter, then tracks a click labelled with the model's identification
     * class.
     */
    private void onStatusClicked(IdentificationStatusModel statusModel) {
        ((IdentificationStatusActivity) getActivity())
                .getPresenter()
                .onBankSelected(selectedProvider, statusModel);
        trackButtonClick(statusModel.getIdentificationClass());
    }

    /**
     * Only asks the presenter for a new view state with this tab's alias; the tab strip itself
     * changes only when render runs again.
     */
    private void onTabClicked(String bankAlias, View view) {
        ((IdentificationStatusActivity) getActivity())
                .getPresenter()
                .setViewState(new IdentificationShowcasePresenter.ShowCaseViewState(bankAlias));
    }

    private String buildLink(String identificationType, String nickname) {
        return IdentificationListStatusHolder.buildIconUrl(identificationType, nickname);
    }

    private void bindActionButton(ShowcaseItem showcaseItem) {
        // The header button is hidden when there is no item or its status is anything other than
        // CLICKABLE.
        if (showcaseItem == null || showcaseItem.getStatus() != ShowcaseItem.ItemStatus.CLICKABLE) {
            headerBinding.buttonText.setVisibility(View.GONE);
        } else {
            headerBinding.buttonText.setVisibility(View.VISIBLE);
            headerBinding.buttonText.setText(showcaseItem.getTitle());
            // The premium button opens the premium info URI regardless of the item.
            headerBinding.buttonTextPremium.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onThrottledClick(View v) {
                    openUri(PremiumInfoActivity.PREMIUM_INFO_URI);
                }
            });
            headerBinding.buttonText.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onThrottledClick(View v) {
                    // A direct URI is used first; otherwise the URI is fetched from the item's
                    // source, and if both are null the click does nothing.
                    if (showcaseItem.getUri() != null) {
                        trackButtonClick(showcaseItem.getTitle());
                        openUri(showcaseItem.getUri());
                    } else if (showcaseItem.getUriSource() != null) {
                        // Shows the progress view while the source runs on the io scheduler; the
                        // result arrives on the main thread and doFinally restores the list
                        // whether the load succeeds, fails or is disposed.
                        showLoading();
                        disposables.add(
                                showcaseItem.getUriSource()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doFinally(this::restoreContent)
                                        .subscribe(this::openItemUri, this::resolveError)
                        );
                    }
                }

                private void openItemUri(Uri uri) throws Exception {
                    trackButtonClick(showcaseItem.getTitle());
                    openUri(uri);
                }

                private void restoreContent() throws Exception {
                    showContent();
                }

                private void resolveError(Throwable throwable) throws Exception {
                    // Load errors are handed to the lazily built resolver instead of reaching the
                    // subscriber as unhandled.
                    getErrorResolver().resolveThrowable(throwable);
                }
            });
        }
    }

    /**
     * Joins with blank lines between entries, e.g. ["a", "b"] becomes "a\n\nb\n\n" and then
     * "a\n\nb" after the tail is cut.
     */
    private String joinLines(List<String> strings) {
        final StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            builder.append(string);
            builder.append("\n\n");
        }
        // Removes the trailing separator; for an empty list the builder is empty, nothing is cut
        // and the result is "".
        if (builder.length() >= 2) {
            builder.replace(builder.length() - 2, builder.length(), "");
        }
        return builder.toString();
    }

    private void bindPersonalData(IdentificationStatusModel identificationStatus) {
        if (identificationStatus != null && identificationStatus.getIdentification() != null) {
            final IdentificationPerson identification = identificationStatus.getIdentification();
            // The row is visible only for a verified identification while details are enabled;
            // with no status or identification the row is left as it was.
            headerBinding.personData.setVisibility(identification.isVerified() && detailsEnabled ? View.VISIBLE : View.GONE);
            headerBinding.personData.setOnClickListener(
                    v -> showPersonalDataDialog(identification, identificationStatus, v)
            );
        }
    }

    private void bindStatusLabel(String verificationMethod) {
        // The warning block appears only when a verification method is present.
        if (!TextUtils.isEmpty(verificationMethod)) {
            headerBinding.warning.setVisibility(View.VISIBLE);
            headerBinding.warningText.setText(identificationData.getVerificationMethod());
        } else {
            headerBinding.warning.setVisibility(View.GONE);
        }
    }

    private void trackScreenOpened() {
        final Map<TrackingParam, String> fields = new HashMap<>();
        fields.put(TrackingParam.ACTIVITY_CLASSNAME, getString(R.string.identification));
        fields.put(TrackingParam.EVENT_ACTION, "Open");
        fields.put(TrackingParam.EVENT_CATEGORY, "Page");
        // Labels the first registered alias as RU and every other alias as KZ.
        fields.put(TrackingParam.EVENT_LABEL, selectedProvider.equals("QIWI") ? "RU" : "KZ");
        fields.put(TrackingParam.EVENT_VALUE, identificationData.getIdentificationClass());
        // Null when the fragment was created without a nav source argument.
        fields.put(TrackingParam.EXTRA_INFO, navSource);
        AnalyticsHolder.getTracker().trackEvent(getContext(), "Open", fields);
    }

    private void trackButtonClick(String label) {
        final Map<TrackingParam, String> fields = new HashMap<>();
        // Maps the first registered alias to RU, the second to KZ and any other to UNKNOWN, and
        // appends it to the screen name.
        String bankType = selectedProvider.equals("QIWI") ? "RU" : (selectedProvider.equals("AKB") ? "KZ" : "UNKNOWN");
        fields.put(TrackingParam.ACTIVITY_CLASSNAME, getString(R.string.identification) + " " + bankType);
        fields.put(TrackingParam.EVENT_ACTION, "Click");
        fields.put(TrackingParam.EVENT_CATEGORY, "Button");
        fields.put(TrackingParam.EVENT_LABEL, label);
        fields.put(TrackingParam.EVENT_VALUE, identificationData.getIdentificationClass());
        AnalyticsHolder.getTracker().trackEvent(getContext(), "Click", fields);
    }

    private void bindData(IdentificationStatusModel identification, IdentificationStatusModel remoteModel) {
        // Stored first because isDowngradeRequired and the binders below read the field.
        identificationData = identification;

        headerBinding.title.setText(identification.getIdentificationClass());
        // The avatar URL combines the selected model's limit type with the remote model's source.
        ImageLoader.getPicasso()
                .load(Uri.parse(buildLink(identificationData.getLimitType(), remoteModel.getSource())))
                .into(headerBinding.avatar);

        // In the downgrade case the premium block shows the first and primary phones; otherwise
        // all phone numbers are shown joined by blank lines.
        if (isDowngradeRequired()) {
            headerBinding.premiumBlock.setVisibility(View.VISIBLE);
            headerBinding.description.setText(identificationData.getFirstPhone());
            headerBinding.descriptionPremium.setText(identificationData.getPrimaryPhone());
        } else {
            headerBinding.description.setText(joinLines(identificationData.getPhoneNumbers()));
        }
        bindStatusLabel(identificationData.getVerificationMethod());
        bindActionButton(identificationData.getPresenter());
        // Personal data is taken from the remote model, not from the selected one.
        bindPersonalData(remoteModel);
    }

    private void setupViews() {
        setupAdapter();
        setupRecyclerView();
    }

    private void setupAdapter() {
        adapter = new AwesomeAdapter<>();
        adapter.addLayoutDelegate(IdentificationStatusModel.class,
                this::createStatusHolder,
                R.layout.identification_list_status_holder
        );
    }

    private void setupRecyclerView() {
        final WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
        binding.list.setAdapter(wrapperAdapter);
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Header and footer wrap the status list; both views must already be inflated, which
        // onCreateView does before calling setupViews.
        wrapperAdapter.addHeader(getHeaderView());
        wrapperAdapter.addFooter(getFooterView());
    }

    private View getFooterView() {
        return footerView;
    }

    private void showLoading() {
        binding.list.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
    }

    private void updateHeaderWidth() {
        if (getActivity() != null) {
            Configuration config = getActivity().getResources().getConfiguration();
            // Uses the screen width in dp in portrait and the screen height in dp otherwise, minus
            // 48 dp, then converts to pixels; e.g. 360 dp wide in portrait gives a 312 dp button.
            headerBinding.buttonText.setWidth(Utils.dipToPx((config.orientation == Configuration.ORIENTATION_PORTRAIT ? config.screenWidthDp : config.screenHeightDp) - 48));
        }
    }

    private void showContent() {
        binding.list.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
    }

    private View getHeaderView() {
        return headerBinding.getRoot();
    }

    private Boolean isDowngradeRequired() {
        // True only when the header item's URI equals the fixed downgrade link; false when there
        // is no header item.
        return identificationData.getPresenter() != null && Uri.parse("qiwi://downgrade-identification").equals(identificationData.getPresenter().getUri());
    }

    /**
     * Builds a view intent with a profile flag, copies a non-empty identification reason argument
     * and a non-empty nav source, and starts it from the activity with request code 3 so the
     * activity receives the result.
     */
    public void openUri(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(uri)
                .putExtra("identification_flag", "Профиль");
        if (getArguments() != null && getArguments().getString("NICKNAME_IDENTIFICATION_REASON") != null && !TextUtils.isEmpty(getArguments().getString("NICKNAME_IDENTIFICATION_REASON")))
            intent.putExtra("NICKNAME_IDENTIFICATION_REASON", getArguments().getString("NICKNAME_IDENTIFICATION_REASON"));
        if (!TextUtils.isEmpty(navSource)) {
            intent.putExtra("IDENTIFICATION_NAV_SOURCE", navSource);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivityForResult(intent, 3);
    }

    public void render(IdentificationShowcasePresenter.PresenterState state) {
        // Set first because bindData, the adapter contents and all tracking depend on the selected
        // provider.
        selectedProvider = state.getViewState().getBankAlias();
        Map<String, IdentificationMap> data = state.getShowcases();
        showContent();
        // Assumes the showcases contain the selected alias; the remote model is the entry for the
        // same alias in the banks map.
        bindData(data.get(selectedProvider).getSelected(), (IdentificationStatusModel) state.getBanks().get(state.getViewState().getBankAlias()));
        adapter.replaceItems(new ArrayList<>(data.get(selectedProvider).values()));
        adapter.notifyDataSetChanged();
        // Tabs are rebuilt from scratch on every render; with a single showcase the strip is
        // hidden.
        binding.multipleIdentificationHeader.removeAllViews();
        if (data.size() > 1) {
            for (final String bankAlias : data.keySet()) {
                // Each tab gets zero width and weight 1, so tabs share the row equally at 60 dp
                // high; the selected one shows its marker, black text and the medium font.
                View view = View.inflate(getContext(), R.layout.identification_hub_fragment_identificaion_case, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
                if (bankAlias.equals(selectedProvider)) {
                    view.findViewById(R.id.selected).setVisibility(View.VISIBLE);
                    textView.setTextColor(0xFF000000);
                    textView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
                }
                textView.setText(tabTitles.get(bankAlias));
                view.setOnClickListener(v -> onTabClicked(bankAlias, v));
                binding.multipleIdentificationHeader.addView(view, new LinearLayout.LayoutParams(0, Utils.dipToPx(60.0F), 1));
            }
        } else {
            binding.multipleIdentificationHeader.setVisibility(View.GONE);
        }
        // Feeds the debounced screen-open tracking set up in onCreateView.
        loadedSubject.onNext(true);
        // Marks the list with RU or KZ by provider, using the same split as trackScreenOpened.
        AccessibilityDescription.setDescription(binding.list, selectedProvider.equals("QIWI") ? "RU" : "KZ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The header button width depends on orientation, so it is recomputed on every
        // configuration change.
        updateHeaderWidth();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once here and later passed to screen-open tracking and to intents built by
            // openUri.
            navSource = getArguments().getString("IDENTIFICATION_NAV_SOURCE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds everything only on the first call; later calls return the kept root of the
        // retained instance.
        if (binding == null) {
            binding = IdentificationHubFragmentBinding.inflate(inflater, container, false);
            headerBinding = IdentificationHubHeaderBinding.inflate(inflater, container, false);
            updateHeaderWidth();
            headerBinding.description.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.identification_hub_footer, container, false);
            // Starts in the loading state until the first render shows the content.
            showLoading();
            setupViews();
            // One-second debounce: rapid renders produce a single screen-open event, sent one
            // second after the last of them.
            disposables.add(loadedSubject.debounce(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::trackOpenOnce));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tracking subscription and any pending URI loads; later additions to a
        // disposed CompositeDisposable are disposed at once.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

    }

    /**
     * Ignores the emitted flag; each debounced emission tracks one screen-open event.
     */
    private void trackOpenOnce(Boolean isLoaded) throws Exception {
        trackScreenOpened();
    }

    /**
     * Returns this instance typed as a plain Fragment.
     */
    public Fragment asFragment() {
        return this;
    }
}
