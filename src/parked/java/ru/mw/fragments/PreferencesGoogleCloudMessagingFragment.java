/*
 * Shows and edits the push notification preferences of the current account, together with a paid
 * notifications switch and an optional premium package notice. On resume it gets the account; if
 * no settings came in the arguments, it zips the settings and state streams into
 * PaidNotificationsStore before starting loader 0. Loader 0 fetches the per-item settings and,
 * when settings exist, chains loader 1 for the paid state, which binds the switch rows. Taps on
 * setting rows toggle at once and send a save through a ProgressFragment; the paid switch toggles
 * only after the server confirms. SettingsAdapter places a header, the switch, an optional info
 * row and a footer header before the fetched items.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import common.AccountLoader;
import ru.mw.analytics.Analytics;
import ru.mw.qiwiwallet.networking.network.api.ApiRequest;
import com.elvevan.android.push_lite.repo.push.remote.api.BaseRequest;
import constants.ErrorMessages;
import ru.mw.featurestoggle.FeatureToggles;
import common.FragmentContainer;
import common.GcmSettingsRequest;
import common.GcmSettingsResponse;
import common.PaidNotificationsStateRequest;
import common.PaidNotificationsStateResponse;
import common.PaidNotificationsStore;
import common.PairFunction;
import common.PremiumPackageLoader;
import common.PushTokenStorage;
import common.SaveGcmSettingsParameters;
import common.SaveGcmSettingsRequest;
import common.StreamSubscriber;
import common.SwitchPaidNotificationsParameters;
import common.SwitchPaidNotificationsRequest;
import common.ThreadSchedulers;

import ru.mw.PaidNotificationActivity;
import ru.mw.analytics.custom.QCAListFragment;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.objects.GCMSettingsItem;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.jalvanex.SmsNotificationSettings;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestLoader;

/**
 * Serves as the callback for both request loaders and for the progress flow. account stays null
 * until AccountLoader reports back, settings until the arguments, the store or the zipped load
 * supply them, and premiumModel until the premium loader answers.
 */
public class PreferencesGoogleCloudMessagingFragment extends QCAListFragment implements AccountLoader.Callbacks, LoaderManager.LoaderCallbacks<BaseRequest>, ProgressFragment.ProgressCallback {
    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on the literal values 0 and 1 that
     * these constants name.
     */
    private static final int LOADER_SETTINGS = 0;
    private static final int LOADER_STATE = 1;
    private SettingsAdapter adapter;
    private Account account;
    private ListView listView;
    private View emptyView;
    private View progressView;

    /**
     * Texts for the paid notification rows; while null, loader 0 does not chain the state loader
     * and no fixed rows are shown.
     */
    private SmsNotificationSettings settings;
    /**
     * Kept on the fragment so a rebuilt view can hand it to its new adapter.
     */
    private PremiumPackageModel premiumModel;

    public PreferencesGoogleCloudMessagingFragment() {
    }

    public static PreferencesGoogleCloudMessagingFragment newInstance() {
        PreferencesGoogleCloudMessagingFragment fragment = new PreferencesGoogleCloudMessagingFragment();
        // The instance is retained across configuration changes, so account, settings and
        // premiumModel survive while onCreateView builds a new view and adapter.
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setMenuVisibility(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set only when this fragment fills the activity's main container; the cast
        // requires the hosting activity to implement FragmentContainer.
        if (this.getId() == ((FragmentContainer) this.getActivity()).getContainerId()) {
            this.getActivity().setTitle(2131361959);
        }

        View view = inflater.inflate(2130968712, container, false);
        view.findViewById(2131821116).setEnabled(false);
        this.progressView = view.findViewById(2131821062);
        this.emptyView = view.findViewById(2131821349);
        this.listView = (ListView) view.findViewById(android.R.id.list);
        View v = inflater.inflate(2130968869, null, false);
        ((TextView) v.findViewById(com.google.android.material.R.id.title)).setText(2131362150);
        // The header view is added as not selectable and takes list position 0, so every adapter
        // row sits one position later, which is why click handling subtracts 1.
        this.listView.addHeaderView(v, null, false);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.listView.setOverscrollHeader(this.getResources().getDrawable(2130837724));
        this.listView.setHeaderDividersEnabled(false);
        // Settings passed in the arguments win, and the cached store state is the fallback; with
        // no arguments at all, settings stay null and onAccountLoaded fetches them.
        Bundle extras = this.getArguments();
        if (extras != null) {
            this.settings = (SmsNotificationSettings) extras.getSerializable("SmsNotificationSettings");
            if (this.settings == null && PaidNotificationsStore.getState() != null) {
                this.settings = PaidNotificationsStore.getState().getSettings();
            }
        }

        // A new adapter is built for every view; a premium model kept from an earlier view is
        // applied again so the switch row keeps its premium display.
        this.adapter = new SettingsAdapter();
        if (this.premiumModel != null) {
            this.adapter.setPremiumModel(this.premiumModel);
        }

        this.listView.setAdapter(this.adapter);
        return view;
    }

    /**
     * Each show method leaves exactly one of the list, progress and empty views visible (0 is
     * VISIBLE, 8 is GONE).
     */
    private void showList() {
        this.listView.setVisibility(0);
        this.progressView.setVisibility(8);
        this.emptyView.setVisibility(8);
    }

    private void showProgress() {
        this.listView.setVisibility(8);
        this.progressView.setVisibility(0);
        this.emptyView.setVisibility(8);
    }

    private void showEmpty() {
        this.listView.setVisibility(8);
        this.progressView.setVisibility(8);
        this.emptyView.setVisibility(0);
    }

    @Override
    public void onListItemClick(ListView list, View v, int position, long id) {
        super.onListItemClick(list, v, position, id);
        // Position 0 is the list header view, so it is ignored; any other position maps to adapter
        // row position - 1.
        if (position != 0) {
            // Captured for the callbacks below, which read the alert texts once the request
            // completes.
            SmsNotificationSettings smsSettings = this.settings;
            if (id == 1L) {
                // While an active premium package is in place, taps on the switch row do nothing.
                if (this.premiumModel == null || !this.premiumModel.isActive()) {
                    // State 0 means the switch is off, so the tap turns it on; state 1 (on) or 2
                    // (no switch row) leads to the switch-off request.
                    if (this.adapter.getSwitchState() == 0) {
                        Analytics.getInstance().trackPaidNotificationsSwitch(this.getActivity(), this.account.name, true);
                        this.runSwitchRequest(true, new ProgressFragment.ProgressCallback() {
                            @Override
                            public void onProgressComplete(BaseRequest result) {
                                // The row toggles only after the server confirms, and the shared
                                // store state is updated to match.
                                PreferencesGoogleCloudMessagingFragment.this.adapter.getRow(position - 1).toggle();
                                PreferencesGoogleCloudMessagingFragment.this.adapter.notifyDataSetChanged();
                                if (PaidNotificationsStore.getState() != null) {
                                    PaidNotificationsStore.getState().setEnabled(true);
                                }
                                TextDialog.newInstance(smsSettings.getEnabledAlert().getTitle(), smsSettings.getEnabledAlert().getText()).show(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager());
                            }

                            @Override
                            public void onProgressError(BaseRequest result, Exception cause) {
                                Analytics.getInstance().trackEvent(PreferencesGoogleCloudMessagingFragment.this.getActivity(), "switch on paid notifications", "settings", "network error", cause.toString(), PreferencesGoogleCloudMessagingFragment.this.account.name, false);
                                ErrorDialog.newInstance(cause).show(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager());
                            }
                        });
                    } else {
                        Analytics.getInstance().trackPaidNotificationsSwitch(this.getActivity(), this.account.name, false);
                        this.runSwitchRequest(false, new ProgressFragment.ProgressCallback() {
                            @Override
                            public void onProgressComplete(BaseRequest result) {
                                TextDialog.newInstance(smsSettings.getDisableAlert().getTitle(), smsSettings.getDisableAlert().getText()).show(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager());
                                if (PaidNotificationsStore.getState() != null) {
                                    PaidNotificationsStore.getState().setEnabled(false);
                                }
                                PreferencesGoogleCloudMessagingFragment.this.adapter.getRow(position - 1).toggle();
                                PreferencesGoogleCloudMessagingFragment.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onProgressError(BaseRequest result, Exception cause) {
                                Analytics.getInstance().trackEvent(PreferencesGoogleCloudMessagingFragment.this.getActivity(), "switch off paid notifications", "settings", "network error", cause.toString(), PreferencesGoogleCloudMessagingFragment.this.account.name, false);
                                ErrorDialog.newInstance(cause).show(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager());
                            }
                        });
                    }
                }
            } else if (id == 2L) {
                // Id 2 is the info row: it opens the details screen with the settings and whether
                // the switch is currently on.
                Analytics.getInstance().trackPaidNotificationsDetailsOpened(this.getActivity(), this.account.name);
                Intent intent = new Intent(this.getActivity(), PaidNotificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SmsNotificationSettings", this.settings);
                intent.putExtra("bundle", bundle);
                intent.putExtra("state", this.adapter.getSwitchState() == 1);
                this.startActivity(intent);
            } else {
                // Other rows toggle at once and the whole list is saved; if the save fails,
                // runSendRequest reloads loader 0 so the rows return to the server's values.
                this.adapter.getRow(position - 1).toggle();
                this.adapter.notifyDataSetChanged();
                this.runSendRequest();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view stays up until a load finishes.
        this.showEmpty();
        if (this.account == null) {
            // Without an account, AccountLoader is asked first; a lookup error is handled like
            // having no account and asks the user for one.
            AccountLoader.from(this.getActivity()).load(this::onAccountLoaded, error -> onAccountLookupFailed(this, error));
            this.showEmpty();
        } else {
            // With a retained account, restartLoader drops any cached result, so the settings are
            // fetched again on each resume.
            this.getLoaderManager().restartLoader(0, null, new RequestLoaderCallbacksWrapper(this.getFragmentManager(), this));
        }
    }

    @Override
    public void onNoAccountsFound() {
        Utils.requestAccount(this.getActivity());
    }

    public static void onAccountLookupFailed(PreferencesGoogleCloudMessagingFragment fragment, Throwable error) {
        fragment.onNoAccountsFound();
    }

    @Override
    public void onAccountLoaded(Account account) {
        this.account = account;
        // When no settings are known, settings and paid state load in parallel and are zipped, so
        // the store gets one State holding both before loader 0 starts.
        if (this.settings == null) {
            PaidNotificationsStore.loadSettings(this.account).zipWith(PaidNotificationsStore.loadState(this.getActivity(), this.getLoaderManager(), this.getFragmentManager(), this.account), new PairFunction() {
                @Override
                public Object call(Object settings, Object stateHolder) {
                    return applySettings((SmsNotificationSettings) settings, (PaidNotificationsStore.State) stateHolder);
                }

                public PaidNotificationsStore.State applySettings(SmsNotificationSettings settings, PaidNotificationsStore.State stateHolder) {
                    stateHolder.setSettings(settings);
                    return stateHolder;
                }
            }).subscribe(new StreamSubscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                    Log.e("EXCEPTION", "exception: " + error);
                    // Throwables that are not Exceptions are wrapped, since
                    // ErrorDialog.newInstance is given an Exception.
                    ErrorDialog.newInstance(error instanceof Exception ? (Exception) error : new Exception(error)).show(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager());
                }

                public void storeResult(PaidNotificationsStore.State stateHolder) {
                    PaidNotificationsStore.setState(stateHolder);
                    PreferencesGoogleCloudMessagingFragment.this.settings = stateHolder.getSettings();
                    // initLoader reuses an existing loader 0 result if there is one instead of
                    // forcing a new request.
                    PreferencesGoogleCloudMessagingFragment.this.getLoaderManager().initLoader(0, null, new RequestLoaderCallbacksWrapper(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager(), PreferencesGoogleCloudMessagingFragment.this));
                }

                @Override
                public void onNext(Object value) {
                    storeResult((PaidNotificationsStore.State) value);
                }
            });
        } else {
            this.getLoaderManager().restartLoader(0, null, new RequestLoaderCallbacksWrapper(this.getFragmentManager(), this));
        }

        // The premium package is fetched only while none is held and only when the feature toggle
        // is on for this account; the result arrives on the main thread and errors are ignored,
        // leaving premiumModel null.
        if (this.premiumModel == null && FeatureToggles.getInstance(this.getActivity()).isEnabled(2131362092, this.getActivity(), account.name)) {
            (new PremiumPackageLoader()).load(this.getContext(), account, false).asStream().observeOn(ThreadSchedulers.mainThread()).subscribe(model -> applyPremiumModel(this, model), error -> {
            });
        }

    }

    /**
     * Updates the fragment's copy, used by later views, and the adapter, which rebuilds its switch
     * row.
     */
    public static void applyPremiumModel(PreferencesGoogleCloudMessagingFragment fragment, PremiumPackageModel model) {
        fragment.premiumModel = model;
        fragment.adapter.setPremiumModel(model);
    }

    @Override
    public Loader<BaseRequest> onCreateLoader(int id, Bundle args) {
        RequestLoader requestLoader = null;
        ApiRequest req = null;
        // Ids other than 0 and 1 give a null loader.
        switch(id) {
            case 0:
                req = new ApiRequest(this.account, this.getActivity());
                // Loader 0 fetches the per-item push settings and loader 1 whether paid
                // notifications are enabled and detailed; neither passes request parameters.
                req.setup(new GcmSettingsRequest(), null, new GcmSettingsResponse());
                requestLoader = new RequestLoader(this.getActivity(), req);
                break;
            case 1:
                req = new ApiRequest(this.account, this.getActivity());
                req.setup(new PaidNotificationsStateRequest(), null, new PaidNotificationsStateResponse());
                requestLoader = new RequestLoader(this.getActivity(), req);
                break;
        }

        return requestLoader;
    }

    @Override
    public void onLoadFinished(Loader<BaseRequest> loader, BaseRequest result) {
        boolean enabled;
        boolean detailed;
        switch(loader.getId()) {
            case 0:
                // If the settings fetch fails, the empty view is shown, the message is toasted and
                // the state loader is not started.
                if (result.getException() != null) {
                    this.showEmpty();
                    Toast.makeText(this.getActivity(), ErrorMessages.getMessage(result.getException(), this.getActivity()), 0).show();
                    break;
                }
                this.adapter.setItems(((GcmSettingsResponse) ((ApiRequest) result).getResponse().getResult()).getItems());
                // The paid state is fetched only when settings exist, because bindSettings needs
                // their texts; otherwise the list shows just the fetched items.
                if (this.settings != null) {
                    this.getLoaderManager().restartLoader(1, null, new RequestLoaderCallbacksWrapper(this.getFragmentManager(), this));
                } else {
                    this.finishLoad(result);
                }
                break;
            case 1:
                if (result.getException() != null) {
                    // A failed state fetch leaves the progress view showing rather than the list.
                    this.showProgress();
                    Toast.makeText(this.getActivity(), ErrorMessages.getMessage(result.getException(), this.getActivity()), 0).show();
                } else {
                    enabled = ((PaidNotificationsStateResponse) ((ApiRequest) result).getResponse().getResult()).isEnabled();
                    detailed = ((PaidNotificationsStateResponse) ((ApiRequest) result).getResponse().getResult()).isDetailed();
                    // bindSettings adds the header, switch, optional info and footer rows, so
                    // getCount grows by 3 or 4 before finishLoad refreshes the list.
                    this.adapter.bindSettings(this.settings, enabled, detailed);
                    this.finishLoad(result);
                }
                break;
        }
    }

    /**
     * Reveals the list and refreshes the adapter; an exception still stored on the request is
     * logged and toasted.
     */
    private void finishLoad(BaseRequest loader) {
        this.adapter.notifyDataSetChanged();
        this.showList();
        Exception cause = ((ApiRequest) loader).getException();
        if (cause != null) {
            Utils.logException(cause);
            Toast.makeText(this.getActivity(), ErrorMessages.getMessage(cause, this.getActivity()), 0).show();
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onProgressComplete(BaseRequest loader) {
        // Leaves the screen by popping the back stack when the fragment fills the main container
        // and there is history, and finishes the activity otherwise.
        if (this.getId() == ((FragmentContainer) this.getActivity()).getContainerId() && this.getFragmentManager().getBackStackEntryCount() >= 1) {
            this.getFragmentManager().popBackStack();
        } else {
            this.getActivity().finish();
        }

    }

    @Override
    public void onProgressError(BaseRequest loader, Exception cause) {
        ErrorDialog.newInstance(cause).show(this.getFragmentManager());
    }

    /**
     * Sends the switch-on or switch-off request through a ProgressFragment that reports to the
     * given callback; no response object is set.
     */
    private void runSwitchRequest(boolean enabled, ProgressFragment.ProgressCallback callback) {
        ApiRequest request = new ApiRequest(this.account, this.getActivity());
        SwitchPaidNotificationsParameters sw = new SwitchPaidNotificationsParameters(enabled);
        request.setup(new SwitchPaidNotificationsRequest(), sw, null);
        ProgressFragment fragment = ProgressFragment.newInstance(request);
        fragment.setCallback(callback);
        fragment.show(this.getFragmentManager());
    }

    /**
     * Saves the current state of every item, with the account's push token, in one request.
     */
    private void runSendRequest() {
        ApiRequest request = new ApiRequest(this.account, this.getActivity());
        SaveGcmSettingsParameters sw = new SaveGcmSettingsParameters();
        sw.setItems(this.adapter.items);
        sw.setToken(PushTokenStorage.getToken(this.getActivity(), this.account.name));
        request.setup(new SaveGcmSettingsRequest(), sw, null);
        ProgressFragment fragment = ProgressFragment.newInstance(request);
        fragment.setCallback(new ProgressFragment.ProgressCallback() {
            // Nothing to do on success, since the row was already toggled before sending.
            @Override
            public void onProgressComplete(BaseRequest result) {
            }

            @Override
            public void onProgressError(BaseRequest result, Exception cause) {
                ErrorDialog.newInstance(cause).show(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager());
                PreferencesGoogleCloudMessagingFragment.this.getLoaderManager().restartLoader(0, null, new RequestLoaderCallbacksWrapper(PreferencesGoogleCloudMessagingFragment.this.getFragmentManager(), PreferencesGoogleCloudMessagingFragment.this));
            }
        });
        fragment.show(this.getFragmentManager());
    }

    /**
     * A bold one-line label row; SettingsAdapter.isEnabled keeps it from being clicked.
     */
    class SectionHeader extends ListItem {
        private String label;

        public SectionHeader(String label) {
            this.label = label;
        }

        @Override
        public int getResourceLayoutId() {
            return 2130968759;
        }

        @Override
        public void initView(View view) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(this.label);
            ((TextView) view.findViewById(android.R.id.text1)).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Holds its own copy of the premium model, so SettingsAdapter replaces the item whenever that
     * model changes.
     */
    class PaidSwitchItem extends ListItem {
        private boolean enabled;
        private boolean detailed;
        private String title;
        private String subtitle;
        private PremiumPackageModel premiumModel;

        public PaidSwitchItem(String title, String subtitle, boolean enabled, boolean detailed, PremiumPackageModel premiumModel) {
            this.enabled = enabled;
            this.detailed = detailed;
            this.title = title;
            this.subtitle = subtitle;
            this.premiumModel = premiumModel;
        }

        public void setChecked(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isChecked() {
            return this.enabled;
        }

        /**
         * Flips only the in-memory flag and returns the new value; the view shows it after
         * notifyDataSetChanged rebuilds the row.
         */
        @Override
        public boolean toggle() {
            this.enabled = !this.enabled;
            return this.enabled;
        }

        @Override
        public void initView(View view) {
            // With an active premium package, the title, switch and description are hidden and the
            // subtitle view shows a text formatted with the package expiration date.
            if (this.premiumModel != null && this.premiumModel.isActive()) {
                view.findViewById(com.google.android.material.R.id.title).setVisibility(8);
                view.findViewById(com.google.android.material.R.id.checkbox).setVisibility(8);
                view.findViewById(2131821347).setVisibility(8);
                ((TextView) view.findViewById(2131821346)).setText(view.getContext().getString(2131362820, new Object[]{this.premiumModel.getExpirationDate()}));
            } else {
                ((SwitchCompat) view.findViewById(com.google.android.material.R.id.checkbox)).setChecked(this.enabled);
                ((TextView) view.findViewById(com.google.android.material.R.id.title)).setText(this.title);
                ((TextView) view.findViewById(2131821346)).setText(this.subtitle);
                // The description comes from the stored settings for the current enabled and
                // detailed pair; with no stored state it is empty and its view is hidden.
                SmsNotificationSettings settings = PaidNotificationsStore.getState() == null ? null : PaidNotificationsStore.getState().getSettings();
                String desc = "";
                if (settings != null) {
                    desc = settings.getSettings().getStateDesc(this.enabled, this.detailed);
                }

                ((TextView) view.findViewById(2131821347)).setText(desc);
                view.findViewById(2131821347).setVisibility(!TextUtils.isEmpty(desc) ? 0 : 8);
            }

        }

        @Override
        public int getResourceLayoutId() {
            return 2130968788;
        }
    }

    /**
     * Tapping this row (id 2) opens the details activity; the adapter drops it whenever a premium
     * package is active.
     */
    public class InfoItem extends ListItem {
        private String label;

        public InfoItem(String text) {
            this.label = text;
        }

        @Override
        public int getResourceLayoutId() {
            return 2130968762;
        }

        @Override
        public void initView(View view) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(this.label);
            ((TextView) view.findViewById(android.R.id.text1)).setTextSize(14.0F);
            view.findViewById(com.google.android.material.R.id.image).setVisibility(8);
        }
    }

    /**
     * Base for adapter rows: each supplies a layout id to inflate and fills the inflated view;
     * toggle does nothing and returns true unless overridden.
     */
    public static abstract class ListItem {
        public ListItem() {
        }

        public abstract int getResourceLayoutId();

        public abstract void initView(View view);

        public boolean toggle() {
            return true;
        }
    }

    /**
     * With headerItem set, rows are the header at 0, the switch at 1, the info row at 2 if
     * present, the footer header next, then the fetched items; without headerItem, only the items.
     */
    class SettingsAdapter extends BaseAdapter {
        private ArrayList<GCMSettingsItem> items;
        private SectionHeader headerItem;
        private SectionHeader footerHeader;
        private PaidSwitchItem switchItem;
        private InfoItem infoItem;
        private PremiumPackageModel premiumModel;

        private SettingsAdapter() {
            this.items = new ArrayList<>();
        }

        @Override
        public Object getItem(int position) {
            return this.getRow(position);
        }

        public void setItems(ArrayList<GCMSettingsItem> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        /**
         * A new PaidSwitchItem is built because the item holds the model; with no switch yet, an
         * active model creates one with no texts, which is shown only once bindSettings sets the
         * header.
         */
        public void setPremiumModel(PremiumPackageModel model) {
            this.premiumModel = model;
            if (this.switchItem != null) {
                this.switchItem = new PaidSwitchItem(this.switchItem.title, this.switchItem.subtitle, this.switchItem.enabled, this.switchItem.detailed, model);
            } else if (this.premiumModel.isActive()) {
                this.switchItem = new PaidSwitchItem(null, null, false, false, model);
            }

            // An active package removes the info row, so every later row moves up by one.
            if (model != null && model.isActive()) {
                this.infoItem = null;
            }

            this.notifyDataSetChanged();
        }

        /**
         * Null settings leave all fixed rows as they were.
         */
        public void bindSettings(SmsNotificationSettings settings, boolean enabled, boolean detailed) {
            if (settings != null) {
                this.headerItem = new SectionHeader(PreferencesGoogleCloudMessagingFragment.this.getActivity().getString(2131362900));
                this.switchItem = new PaidSwitchItem(settings.getSettings().getText(), settings.getSettings().getDetailText(), enabled, detailed, this.premiumModel);
                if (this.premiumModel != null && this.premiumModel.isActive()) {
                    this.infoItem = null;
                } else {
                    this.infoItem = new InfoItem(PreferencesGoogleCloudMessagingFragment.this.getString(2131362463));
                }

                this.footerHeader = new SectionHeader(PreferencesGoogleCloudMessagingFragment.this.getActivity().getString(2131362780));
            }

        }

        /**
         * Returns 2 when there is no switch row, 1 when it is checked and 0 when it is not.
         */
        public int getSwitchState() {
            return this.switchItem == null ? 2 : (this.switchItem.isChecked() ? 1 : 0);
        }

        @Override
        public boolean isEnabled(int position) {
            // With an info row, positions 0 (header) and 3 (footer header) are disabled; without
            // it, 0 and 2; with no header, every row is enabled.
            return this.headerItem == null || position != 0 && position != (this.infoItem != null ? 3 : 2);
        }

        @Override
        public int getCount() {
            int size = this.items.size();
            // Example: 5 items with the info row give 5 + 4 = 9 rows, and without it 5 + 3 = 8.
            int prefix = this.headerItem == null ? 0 : (this.infoItem == null ? 0 : 1) + 3;
            return size + prefix;
        }

        public ListItem getRow(int position) {
            if (this.headerItem != null) {
                if (position == 0) {
                    return this.headerItem;
                }

                if (position == 1) {
                    return this.switchItem;
                }

                if (position == 2) {
                    return this.infoItem != null ? this.infoItem : this.footerHeader;
                }

                if (position == 3 && this.infoItem != null) {
                    return this.footerHeader;
                }

                // Example: with the info row, position 6 maps to item 6 - 3 - 1 = 2.
                position -= 3;
                position -= this.infoItem == null ? 0 : 1;
                return this.items.get(position);
            } else {
                return this.items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Id 1 marks the switch row and 2 the info row, which onListItemClick branches on;
            // every other row gets 0.
            return this.getRow(position) == this.switchItem ? 1L : (this.getRow(position) == this.infoItem ? 2L : 0L);
        }

        @Override
        public View getView(int position, View view, ViewGroup root) {
            ListItem row = this.getRow(position);
            // A fresh view is inflated for each call because rows use different layouts; the
            // layout id is stored as the view's tag.
            view = View.inflate(root.getContext(), row.getResourceLayoutId(), null);
            view.setTag(row.getResourceLayoutId());
            row.initView(view);
            return view;
        }
    }
}
