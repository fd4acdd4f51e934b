/*
 * Shows a list screen of push-notification switches, with an optional paid SMS-notification
 * section above them. The account comes either from the account observable in onResume or from the
 * retained field. onAccountSelected then loads SMS settings and starts the main loader for the
 * push list. When the main load finishes with SMS settings present, the SMS loader fetches the
 * wallet user's enabled and confirmed flags, and the adapter adds header, SMS and info rows ahead
 * of the push items. Clicks either send the paid switch request, open the paid-notification
 * screen, or flip a push item and send the whole list. A premium package, fetched separately,
 * turns the SMS row into a read-only VIP note.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import app.analytics3.Analytics2;
import accounts2.AccountLoaderHolder;
import ru.mw.PaidNotificationActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.QCAListFragment;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.gcm.FirebaseTokenStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.BooleanFlagHolder;
import ru.mw.network.variablesstorage.FcmSettingsList;
import ru.mw.network.variablesstorage.FcmSettingsList2;
import ru.mw.network.variablesstorage.ToggleState;
import ru.mw.objects.FCMSettingsItem;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;
import ru.mw.qiwiwallet.networking.network.api.xml.GetWalletUserRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PushSettingsRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PushSettingsRequest2;
import ru.mw.qiwiwallet.networking.network.api.xml.UpdateWalletUserRequest;
import ru.mw.jalvanex.SmsNotificationSettings;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.SmsNotificationHelper;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

/**
 * Acts as its own loader callbacks and as a ProgressListener, so onRequestDone and onRequestFailed
 * below serve the requests that are wrapped in RequestLoaderCallbacksWrapper with this fragment.
 */
public class PreferencesFCMFragment extends QCAListFragment implements AccountLoader.AccountCallback, LoaderManager.LoaderCallbacks<RequestTask>, ProgressFragment.ProgressListener {

    /**
     * The MAIN loader fetches the push settings list. The SMS loader fetches the wallet user
     * toggle state, and it is started only from the MAIN branch of onLoadFinished when smsSettings
     * is non-null.
     */
    private static final int LOADER_ID_MAIN = 0;
    private static final int LOADER_ID_SMS = 1;

    private SettingsAdapter adapter;
    private View emptyContainer;
    private View progressContainer;
    private ListView listView;
    /**
     * Null until onAccountSelected runs, and onResume uses that to choose between subscribing for
     * an account and reusing the main loader.
     */
    private Account account;
    /**
     * Filled from the fragment arguments or helper settings in onCreateView, or from onNext after
     * loading. While it is null, the SMS loader is never started and the main load ends in the
     * empty state.
     */
    private SmsNotificationSettings smsSettings;
    /**
     * Fetched at most once per retained instance, only for accounts that pass the country check in
     * onAccountSelected. A VIP package hides the SMS switch and the info row.
     */
    private PremiumPackageModel premiumPackage;

    /**
     * Called from the SMS success branch after the adapter has received its SMS rows. The list is
     * made visible first, and a toast is added only if the loader carries an exception, so the
     * rows stay on screen even then.
     */
    private void onRequestResult(RequestTask rt) {
        adapter.notifyDataSetChanged();
        showList();
        Exception exception = ((AccountRequestLoader) rt).getException();
        if (exception != null) {
            Utils.logThrowable(exception);
            Toast.makeText(getActivity(), ErrorHandler.getDefaultErrorMessage(exception, getActivity()), Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because of observeOn in onAccountSelected. Forwarding to the adapter
     * rebuilds the SMS row so it picks up the VIP state.
     */
    private void setPremiumPackage(PremiumPackageModel packageLoaded) {
        this.premiumPackage = packageLoaded;
        adapter.setPremiumPackage(this.premiumPackage);
    }

    /**
     * An info row whose text comes from R.string.bt_hce_help_more in setSmsSettings. Its adapter
     * id is 2, which onListItemClick uses to open PaidNotificationActivity.
     */
    public class AccentedTitleItem extends ListItem {
        private String text;

        public AccentedTitleItem(String text) {
            this.text = text;
        }

        @Override
        public int getResourceLayoutId() {
            return R.layout.list_item_accented_title;
        }

        /**
         * The shared title layout also has an image, which is hidden here, and the text is set to
         * size 14.
         */
        @Override
        public void initView(View v) {
            ((TextView) v.findViewById(android.R.id.text1)).setText(text);
            ((TextView) v.findViewById(android.R.id.text1)).setTextSize(14);
            v.findViewById(R.id.image).setVisibility(View.GONE);
        }
    }

    /**
     * Bold section title, used for both the SMS header and the notification header. The adapter
     * reports both as disabled, so they cannot be clicked.
     */
    private class HeaderItem extends ListItem {
        private String text;

        public HeaderItem(String text) {
            this.text = text;
        }

        @Override
        public int getResourceLayoutId() {
            return R.layout.list_item_1;
        }

        @Override
        public void initView(View v) {
            ((TextView) v.findViewById(android.R.id.text1)).setText(text);
            ((TextView) v.findViewById(android.R.id.text1)).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * checked holds whether SMS notifications are enabled, and withDetails holds the confirmed
     * flag from ToggleState. The package decides whether the row renders as a switch or as a VIP
     * note.
     */
    private class SmsItem extends ListItem {
        private boolean checked;
        private boolean withDetails;
        private String title;
        private String description;
        private PremiumPackageModel premiumPackage;

        public SmsItem(String title, String description, boolean checked, boolean withDetails, PremiumPackageModel packageModel) {
            this.checked = checked;
            this.withDetails = withDetails;
            this.title = title;
            this.description = description;
            this.premiumPackage = packageModel;
        }

        @Override
        public int getResourceLayoutId() {
            return R.layout.list_item_sms_notification;
        }

        /**
         * The VIP branch shows only the description, filled from premiumSmsInfo with the package
         * expiry date. Every other case shows the switch, title, description and a footer.
         */
        @Override
        public void initView(View v) {
            // Stays empty in the VIP branch. In the other branch it stays empty when no current
            // settings exist, which hides the footer.
            String footerText = "";
            if (premiumPackage != null && premiumPackage.isVip()) {
                v.findViewById(R.id.title).setVisibility(View.GONE);
                v.findViewById(R.id.checkbox).setVisibility(View.GONE);
                v.findViewById(R.id.smsFooter).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.smsDescription)).setText(v.getContext().getString(
                        R.string.premiumSmsInfo,
                        premiumPackage.getExpireDate()));
            } else {
                ((SwitchCompat) v.findViewById(R.id.checkbox)).setChecked(checked);
                ((TextView) v.findViewById(R.id.title)).setText(title);
                ((TextView) v.findViewById(R.id.smsDescription)).setText(description);
                // The footer comes from the helper's current settings rather than from this item's
                // fields, using checked and withDetails to choose the state text.
                SmsNotificationSettings settings = SmsNotificationHelper.getCurrentSettings().getSettings();
                if (settings != null) {
                    footerText = settings.getSettings().getStateDesc(checked, withDetails);
                }
                ((TextView) v.findViewById(R.id.smsFooter)).setText(footerText);
                v.findViewById(R.id.smsFooter).setVisibility(TextUtils.isEmpty(footerText) ? View.GONE : View.VISIBLE);
            }
        }


        public boolean isChecked() {
            return checked;
        }

        public void setState(boolean state) {
            checked = state;
        }

        /**
         * Flips the local switch state only. The server request is sent by onListItemClick, which
         * ignores the returned value.
         */
        @Override
        public boolean toggle() {
            checked = !checked;
            return checked;
        }
    }

    /**
     * Base for every row the adapter returns, including the FCMSettingsItem push entries. The
     * default toggle returns true and changes nothing.
     */
    public abstract static class ListItem {
        abstract public int getResourceLayoutId();

        abstract public void initView(View v);

        public boolean toggle() {
            return true;
        }
    }

    /**
     * Row layout when headerItem is set: 0 is the SMS header, 1 the SMS row, 2 the info row if
     * present, then the notification header, then the push items. When headerItem is null the rows
     * are only the push items, starting at 0.
     */
    private class SettingsAdapter extends BaseAdapter {
        private ArrayList<FCMSettingsItem> items = new ArrayList<>();
        private HeaderItem headerItem;
        private HeaderItem notifyHeaderItem;
        private SmsItem smsItem;
        private AccentedTitleItem accentedTitleItem;
        private PremiumPackageModel premiumPackage;

        /**
         * Example: 5 push items with the info row gives 5 + 3 + 1 = 9 rows, and 8 rows without it.
         * With no header the count is just 5.
         */
        @Override
        public int getCount() {
            int count = items.size();
            if (headerItem != null) {
                count = count + 3;
                if (accentedTitleItem != null) {
                    count += 1;
                }
            }
            return count;
        }

        /**
         * Disables the two header rows: position 0, and the notification header at 2 or 3
         * depending on whether the info row exists. With no header every row is enabled.
         */
        @Override
        public boolean isEnabled(int position) {
            return !(headerItem != null && (position == 0
                    || (position == 2 && accentedTitleItem == null)
                    || (position == 3 && accentedTitleItem != null)));
        }

        /**
         * Push items are offset by 3, or by 4 with the info row. Example: with the info row,
         * position 4 maps to items.get(0); without it, position 3 does.
         */
        @Override
        public ListItem getItem(int position) {
            if (headerItem == null) {
                return items.get(position);
            } else if (position == 0) {
                return headerItem;
            } else if (position == 1) {
                return smsItem;
            } else if (position == 2) {
                if (accentedTitleItem != null) {
                    return accentedTitleItem;
                } else {
                    return notifyHeaderItem;
                }
            } else if (position == 3 && accentedTitleItem != null) {
                return notifyHeaderItem;
            } else {
                return items.get(position - 3 - (accentedTitleItem == null ? 0 : 1));
            }
        }

        /**
         * The ids 1 for the SMS row, 2 for the info row and 0 for everything else drive the
         * branches in onListItemClick.
         */
        @Override
        public long getItemId(int position) {
            return getItem(position) == smsItem ? 1 : (getItem(position) == accentedTitleItem ? 2 : 0);
        }

        /**
         * Keeps the list itself rather than a copy of it. sendNotificationRequest sends these same
         * objects, so toggles made on rows are what reach the server.
         */
        public void setItems(ArrayList<FCMSettingsItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * An existing SMS row is rebuilt with its own title, text and flags but the new package.
         * If there is no row yet and the package is VIP, a placeholder row with null texts is
         * created, which VIP rendering never reads. A VIP package also drops the info row, so
         * getCount falls by one.
         */
        public void setPremiumPackage(PremiumPackageModel packageLoaded) {
            this.premiumPackage = packageLoaded;
            if (smsItem != null) {
                smsItem = new SmsItem(smsItem.title, smsItem.description, smsItem.checked, smsItem.withDetails, this.premiumPackage);
            } else if (premiumPackage.isVip()) {
                smsItem = new SmsItem(null, null, false, false, this.premiumPackage);
            }
            if (packageLoaded != null && packageLoaded.isVip()) {
                accentedTitleItem = null;
            }
            notifyDataSetChanged();
        }

        /**
         * Builds the section rows only when settings is non-null. It does not notify the list
         * itself; onRequestResult does that right after.
         */
        public void setSmsSettings(SmsNotificationSettings settings, boolean stateSms, boolean stateWhat) {
            if (settings != null) {
                headerItem = new HeaderItem(getActivity().getString(R.string.sms_header));
                smsItem = new SmsItem(settings.getSettings().getText(), settings.getSettings().getDetailText(), stateSms, stateWhat, premiumPackage);
                if (premiumPackage == null || !premiumPackage.isVip()) {
                    accentedTitleItem = new AccentedTitleItem(getString(R.string.bt_hce_help_more));
                } else {
                    accentedTitleItem = null;
                }
                notifyHeaderItem = new HeaderItem(getActivity().getString(R.string.notify_header));
            }
        }

        // 2 - no SMS item, 1 - SMS notifications on, 0 - off
        public int getSmsState() {
            if (smsItem == null) {
                return 2;
            }
            return smsItem.isChecked() ? 1 : 0;
        }

        /**
         * Inflates a fresh view for each row instead of reusing convertView, because rows use
         * different layouts. The tag records the layout id.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem item = getItem(position);
            convertView = View.inflate(parent.getContext(), item.getResourceLayoutId(), null);
            convertView.setTag(item.getResourceLayoutId());
            item.initView(convertView);
            return convertView;
        }
    }

    /**
     * Exactly one of the list, the empty container and the progress container is visible after
     * each of these three helpers.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    private void showProgress() {
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Each loader wraps an account-bound request: MAIN pairs PushSettingsRequest2 with an
     * FcmSettingsList2 response holder, and SMS pairs GetWalletUserRequest with a ToggleState. Any
     * other id returns null.
     */
    @Override
    public Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ID_MAIN:
                AccountRequestLoader initialLoader = new AccountRequestLoader(account, getActivity());
                FcmSettingsList2 settingsList2 = new FcmSettingsList2();
                initialLoader.configure(new PushSettingsRequest2(), null, settingsList2);
                return new RequestLoader(getActivity(), initialLoader);
            case LOADER_ID_SMS:
                AccountRequestLoader smsLoader = new AccountRequestLoader(account, getActivity());
                ToggleState walletUserData = new ToggleState();
                smsLoader.configure(new GetWalletUserRequest(), null, walletUserData);
                return new RequestLoader(getActivity(), smsLoader);
            default:
                return null;

        }
    }

    /**
     * Without SMS settings, the stored settings are zipped with the settings-state observable. The
     * combined state is stored globally, and only then is the main loader restarted, so the main
     * load finishes with smsSettings set. With settings already known, the main loader is simply
     * initialised.
     */
    @Override
    public void onAccountSelected(Account account) {
        this.account = account;
        if (smsSettings == null) {
            SmsNotificationHelper.loadSettings(account).zipWith(
                    SmsNotificationHelper.createSettingsObservable(getActivity(), getLoaderManager(), getFragmentManager(), this.account),
                    new Func2<SmsNotificationSettings, SmsNotificationHelper.SmsSettingsState, SmsNotificationHelper.SmsSettingsState>() {
                        @Override
                        public SmsNotificationHelper.SmsSettingsState call(SmsNotificationSettings smsNotificationSettings, SmsNotificationHelper.SmsSettingsState smsSettingsState) {
                            // Putting the settings into the state object makes
                            // getCurrentSettings().getSettings() return them later, which SmsItem
                            // footers and the click alerts rely on.
                            smsSettingsState.setSettings(smsNotificationSettings);
                            return smsSettingsState;
                        }
                    }
            ).subscribe(new Subscriber<SmsNotificationHelper.SmsSettingsState>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On error the main loader still starts, without SMS settings.
                    Log.e("EXCEPTION", "exception: " + e);
                    // Because smsSettings stays null here, this main load ends in the empty state
                    // with a toast.
                    getLoaderManager().restartLoader(LOADER_ID_MAIN, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), PreferencesFCMFragment.this));
                }

                @Override
                public void onNext(SmsNotificationHelper.SmsSettingsState smsSettingsState) {
                    SmsNotificationHelper.setCurrentSettings(smsSettingsState);
                    smsSettings = smsSettingsState.getSettings();

                    // restartLoader runs the main request again even if a MAIN loader already
                    // holds an older result.
                    getLoaderManager().restartLoader(LOADER_ID_MAIN, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), PreferencesFCMFragment.this));
                }
            });
        } else {
            // initLoader reuses a MAIN loader that already exists and redelivers its last result
            // instead of fetching again.
            getLoaderManager().initLoader(LOADER_ID_MAIN, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        }
        // The premium fetch is skipped once a package is held, and it runs only when the account
        // number belongs to the country named by R.string.country_ru_name.
        if (premiumPackage == null && PhoneNumberUtils2.getInstance(getActivity()).isAccountOfCountry(R.string.country_ru_name, getActivity(), account.name)) {
            new PremiumDataStoreSelector()
                    .getDataStore(getContext(), account, false)
                    .fetch()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setPremiumPackage, Utils::logThrowable);
        }
    }

    /**
     * Retaining the instance keeps account, smsSettings and premiumPackage across activity
     * recreation, so onResume can go straight to the main loader.
     */
    public static PreferencesFCMFragment newInstance() {
        PreferencesFCMFragment fragment = new PreferencesFCMFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setMenuVisibility(true);
        return fragment;
    }

    /**
     * Leaves this screen when a wrapped request completes. It pops the back stack when this
     * fragment's id matches the activity's getThirdResId and at least one entry exists, and
     * otherwise finishes the activity.
     */
    @Override
    public void onRequestDone(RequestTask rt) {
        if (getId() == ((ResourceFlags) getActivity()).getThirdResId() && getFragmentManager().getBackStackEntryCount() >= 1) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onRequestFailed(RequestTask rt, Exception e) {
        ErrorDialog.forThrowable(e).show(getFragmentManager());
    }

    /**
     * After MAIN, the list stays behind the progress view while the SMS load runs, and SMS success
     * is what finally shows it.
     */
    @Override
    public void onLoadFinished(Loader<RequestTask> loader, RequestTask rt) {
        switch (loader.getId()) {
            case LOADER_ID_MAIN:
                // The response holder is the FcmSettingsList2 given to configure in
                // onCreateLoader, so this cast matches that setup.
                FcmSettingsList2 settingsList = (FcmSettingsList2) ((AccountRequestLoader) rt).getRequest().getResponseData();
                adapter.setItems(settingsList.getItems());
                if (smsSettings != null) {
                    getLoaderManager().initLoader(LOADER_ID_SMS, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
                } else {
                    // The push items have just been set on the adapter, but without SMS settings
                    // the list is hidden and the empty state is shown instead.
                    showEmptyState();
                    Toast.makeText(getActivity(), ErrorHandler.getDefaultErrorMessage(rt.getError(), getActivity()), Toast.LENGTH_SHORT).show();
                }
                break;
            case LOADER_ID_SMS:
                // On success the enabled flag becomes the switch state, and the confirmed flag
                // picks the footer text. The enabled flag is also sent as the "has sms sub" user
                // property.
                if (rt.getError() == null) {
                    boolean state = ((ToggleState) ((AccountRequestLoader) rt).getRequest().getResponseData()).isEnabled();
                    boolean isConfirmed = ((ToggleState) ((AccountRequestLoader) rt).getRequest().getResponseData()).isConfirmed();
                    adapter.setSmsSettings(smsSettings, state, isConfirmed);
                    onRequestResult(rt);
                    Analytics2.getInstance().setUserProperty("has sms sub", state ? "yes" : "no");

                } else {
                    showEmptyState();
                    Toast.makeText(getActivity(), ErrorHandler.getDefaultErrorMessage(rt.getError(), getActivity()), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<RequestTask> loader) {

    }

    @Override
    public void onAccountsEmpty() {
        // Shared with onAccountError, so any account failure also returns to the main screen.
        Utils.restartToMain(getActivity());
    }

    /**
     * Position 0 is the non-selectable header view added in onCreateView. That header shifts every
     * adapter position by one, which is why items are fetched with position - 1. The id comes from
     * getItemId and picks the branch.
     */
    @Override
    public void onListItemClick(ListView l, View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        if (position == 0) {
            return;
        }
        // Captured before the request, so the success alerts use the settings that were current at
        // click time.
        final SmsNotificationSettings currentSettings = SmsNotificationHelper.getCurrentSettings().getSettings();
        if (id == 1) {
            // VIP users get no switching, because their SMS row has no switch.
            if (premiumPackage == null || !premiumPackage.isVip()) {
                // State 0 means the switch is off, so a click asks to enable. Any other state asks
                // to disable.
                if (adapter.getSmsState() == 0) {
                    AnalyticsDispatcher.getInstance().trackOptionFlag(getActivity(), account.name, true);
                    sendPaidSwitchRequest(true, new ProgressFragment.ProgressListener() {
                        @Override
                        public void onRequestDone(RequestTask rt) {
                            // The row is flipped only after the server confirms, so a failed
                            // request leaves the switch unchanged.
                            adapter.getItem(position - 1).toggle();
                            adapter.notifyDataSetChanged();
                            SmsNotificationHelper.getCurrentSettings().setSmsEnabled(true);
                            TextDialog.newInstanceWithTitle(currentSettings.getEnabledAlert().getTitle(),
                                    currentSettings.getEnabledAlert().getText()).show(getFragmentManager());
                        }

                        @Override
                        public void onRequestFailed(RequestTask rt, Exception exception) {
                            AnalyticsDispatcher.getInstance().trackSixWithFlag(
                                    getActivity(),
                                    "switch on paid notifications",
                                    "settings",
                                    "network error",
                                    exception.toString(),
                                    account.name,
                                    false
                            );
                            ErrorDialog.forThrowable(exception).show(getFragmentManager());
                        }
                    });
                } else {
                    AnalyticsDispatcher.getInstance().trackOptionFlag(getActivity(), account.name, false);
                    sendPaidSwitchRequest(false, new ProgressFragment.ProgressListener() {
                        @Override
                        public void onRequestDone(RequestTask rt) {
                            TextDialog.newInstanceWithTitle(currentSettings.getDisableAlert().getTitle(),
                                    currentSettings.getDisableAlert().getText()).show(getFragmentManager());
                            // Same effect as the enable path, in reverse order: the alert shows
                            // first, then the global flag and the row are updated.
                            SmsNotificationHelper.getCurrentSettings().setSmsEnabled(false);
                            adapter.getItem(position - 1).toggle();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRequestFailed(RequestTask rt, Exception exception) {
                            AnalyticsDispatcher.getInstance().trackSixWithFlag(
                                    getActivity(),
                                    "switch off paid notifications",
                                    "settings",
                                    "network error",
                                    exception.toString(),
                                    account.name,
                                    false
                            );
                            ErrorDialog.forThrowable(exception).show(getFragmentManager());
                        }
                    });
                }
            }
        } else if (id == 2) {
            // The settings travel inside a nested bundle under "bundle", and "state" is true only
            // when the SMS row exists and is checked.
            AnalyticsDispatcher.getInstance().trackLaunch(getActivity(), account.name);
            Intent i = new Intent(getActivity(), PaidNotificationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SmsNotificationSettings", smsSettings);
            i.putExtra("bundle", bundle);
            i.putExtra("state", adapter.getSmsState() == 1);
            startActivity(i);
        } else {
            // Push rows flip locally first, then the whole list is sent. If the request fails, the
            // list is reloaded from the server.
            adapter.getItem(position - 1).toggle();
            adapter.notifyDataSetChanged();
            sendNotificationRequest();
        }
    }

    /**
     * Sends the whole current item list, already holding the local toggle, together with the
     * stored Firebase registration id for this account. Nothing is read back, which is why the
     * response holder is null and success does nothing.
     */
    private void sendNotificationRequest() {
        AccountRequestLoader request = new AccountRequestLoader(account, getActivity());
        FcmSettingsList settingsList = new FcmSettingsList();
        settingsList.setItems(adapter.items);
        settingsList.setToken(FirebaseTokenStorage.getRegistrationId(getActivity(), account.name));

        request.configure(new PushSettingsRequest(), settingsList, null);
        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(request);
        fragment.setListener(new ProgressFragment.ProgressListener() {
            @Override
            public void onRequestDone(RequestTask requestTask) {

            }

            @Override
            public void onRequestFailed(RequestTask requestTask, Exception e) {
                ErrorDialog.forThrowable(e).show(getFragmentManager());
                // Hides the list so the reloaded server state replaces the flipped row before it
                // is shown again.
                showProgress();
                getLoaderManager().restartLoader(LOADER_ID_MAIN, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), PreferencesFCMFragment.this));
            }
        });
        fragment.show(getFragmentManager());
    }

    /**
     * The boolean becomes the request body of the wallet-user update. The caller's listener
     * decides whether and when the row flips.
     */
    private void sendPaidSwitchRequest(boolean toggle, ProgressFragment.ProgressListener listener) {
        AccountRequestLoader request = new AccountRequestLoader(account, getActivity());
        BooleanFlagHolder walletUserData = new BooleanFlagHolder(toggle);
        request.configure(new UpdateWalletUserRequest(), walletUserData, null);
        ProgressFragment fragment = ProgressFragment.newInstanceForRequest(request);
        fragment.setListener(listener);
        fragment.show(getFragmentManager());
    }

    /**
     * Sets up the list, a non-selectable header and the adapter, and restores SMS settings from
     * the arguments. The fallback to the helper's current settings applies only when arguments
     * exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.preferencePush);
        View result = inflater.inflate(R.layout.fragment_list, container, false);
        result.findViewById(R.id.swipe).setEnabled(false);
        emptyContainer = result.findViewById(R.id.emptyContainer);
        progressContainer = result.findViewById(R.id.progressContainer);
        listView = (ListView) result.findViewById(android.R.id.list);
        View header = inflater.inflate(R.layout.preference_gcm_header, null, false);
        ((TextView) header.findViewById(R.id.title)).setText(R.string.gcm_select_notifies);
        // Passing false for isSelectable makes the header row 0 unclickable in practice, and
        // onListItemClick still skips position 0.
        listView.addHeaderView(header, null, false);

        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOverscrollHeader(getResources().getDrawable(R.drawable.footer_remover));
        listView.setHeaderDividersEnabled(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            smsSettings = (SmsNotificationSettings) bundle.getSerializable("SmsNotificationSettings");
            smsSettings = smsSettings == null && SmsNotificationHelper.getCurrentSettings() != null ? SmsNotificationHelper.getCurrentSettings().getSettings() : smsSettings;
        }
        adapter = new SettingsAdapter();
        // A retained instance may already hold a package from an earlier fetch, and this rebuilds
        // the new adapter's SMS row state from it.
        if (premiumPackage != null) {
            adapter.setPremiumPackage(premiumPackage);
        }
        listView.setAdapter(adapter);
        return result;
    }

    /**
     * Progress shows on every resume. Without an account the account stream drives loading through
     * onAccountSelected; otherwise the existing main loader redelivers or fetches.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        if (account == null) {
            AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(this::onAccountSelected, this::onAccountError);
            showProgress();
        } else {
            getLoaderManager().initLoader(LOADER_ID_MAIN, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        }
    }

    /**
     * The throwable is not inspected; any account error takes the same path as having no accounts.
     */
    private void onAccountError(Throwable throwable) {
        this.onAccountsEmpty();
    }
}
