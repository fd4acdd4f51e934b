/*
 * Drives a mobile top-up payment form in which the phone-number field comes first and the other
 * payment fields open up only once the number has a provider id. That id comes from a background
 * lookup by number (run on an io thread and delivered on the main thread), or from the provider
 * selector activity. It falls back to zero when the number is cleared or a new contact is picked.
 * providerId is the shared state: the dependency watcher, the options menu, the label field and
 * field enabling all read it, and applyProvider is the only place that writes it. The action-bar
 * title is chosen from customTitle, the favourite name or the provider name, and customTitle
 * survives recreation through the saved-instance bundle.
 */
package ru.mw.payment.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ru.mw.analytics.Analytics;
import rx.android.schedulers.AndroidSchedulers;
import common.ClickListenerWrapper;
import common.FoldersUri;
import common.Inject;
import ru.mw.payment.PaymentField;
import common.PaymentFieldList;
import common.PhoneHintAdapter;
import common.ProviderByPhone;
import common.ProviderByPhoneRequest;
import common.ProviderInfo;
import rx.schedulers.Schedulers;
import common.ServerException;
import rx.Subscriber;

import ru.mw.MobileProvidersSelectorActivity;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.network.NetworkCursorLoaderCallbacksWrapper;
import ru.mw.payment.fields.CustomPhoneNumberField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.postpay.view.PostPayActivity;

/**
 * Builds its own field list around the phone field and takes over the title, options menu and
 * activity results from the default payment form.
 */
public class MobilePhonesPaymentFragment extends DefaultPaymentFragment {

    private static final String CUSTOM_TITLE_KEY = "customTitle";
    /**
     * Request code for the provider selector; the contact picker uses 2 instead, so the two
     * results can be told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PROVIDER_SELECT = 1234;
    /**
     * SharedPreferences key counting how many times the contacts-permission prompt has been
     * offered.
     */
    public static final String PERMISSION_SHOWN_COUNT_KEY = "KEY_PERMISSION_SHOWN_COUNT";
    /**
     * Id of the loader that is restarted each time a non-zero provider is applied; onCursorLoaded
     * keeps its results away from the superclass.
     */
    private static final int CONTACTS_LOADER_ID = -12;
    /**
     * Intent extra read from the selector result, defaulting to 0 when absent.
     */
    public static final String CHOSEN_PROVIDER_ID_KEY = "CHOOSEN_PROVIDER_ID";

    private LabelField labelField;
    @Nullable
    private String customTitle;
    /**
     * Re-entrancy guard for updateProviderByPhone, true only while that method runs.
     */
    private boolean updatingProvider;
    private CustomPhoneNumberField phoneField;
    /**
     * Attached to every payment field; it ignores its arguments and reports true only while
     * providerId is non-zero.
     */
    private final FieldDependancyWatcher dependencyWatcher = (field, fields) -> isProviderChosen(this, field, fields);
    private long providerId = 0L;
    /**
     * Set when the contact picker returns without RESULT_OK; the next onProviderInfoLoaded clears
     * it, reruns the lookup and refreshes the phone field.
     */
    private boolean needsContactRefresh = false;
    /**
     * Set when the selector returns neither OK nor a new-favourite result; while true,
     * getLabelField hides the label on every call.
     */
    private boolean providerSelectCancelled = false;
    /**
     * Set by any hint selection and cleared when the provider is cleared.
     */
    boolean contactSelected;
    private boolean favouriteSelected = false;
    @Inject
    public PostpayPaymentStorage mPaymentStorage;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    /**
     * Lazily builds the phone field once. It seeds the field with the account name up to its first
     * space (for example "123 abc" gives "123"), wires the click and provider listeners, and may
     * offer the contacts-permission prompt. Later calls just return the same instance, so the
     * prompt check runs only when the field is first created.
     */
    private CustomPhoneNumberField getPhoneField() {
        if (phoneField == null) {
            phoneField = new CustomPhoneNumberField("account", getString(2131361903), isEditingFavourite);
            String phone;
            phone = getAccount().name;
            phone = phone.substring(0, phone.indexOf(" "));
            phoneField.setFieldValue(phone);
            phoneField.requestFocus();
            phoneField.setOnPickContactClicked(ClickListenerWrapper.wrap(v -> onContactPickClicked(this, v)));
            phoneField.setOnProviderSelectListener(v -> onProviderSelectClicked(this, v));
            phoneField.setOnContactSelectListener(v -> onHelpClicked(this, v));
            // A state change with true starts a lookup by number and with false resets the
            // provider to 0. Clearing resets the title, the hint flags and the provider name.
            phoneField.setOnProviderChangedListener(new ProviderChangeListener() {
                @Override
                public void onProviderStateChanged(boolean enabled) {
                    updateProviderByPhone(enabled);
                }

                @Override
                public void onProviderCleared() {
                    favouriteSelected = false;
                    // Clearing the subscriptions cancels an in-flight lookup, so a late answer
                    // cannot apply a provider to a number that was cleared.
                    if (subscriptions != null)
                        subscriptions.clear();
                    customTitle = null;
                    updateTitle(customTitle);
                    contactSelected = false;
                    hideProgress();
                    setProviderName((String) null);
                    updateProviderByPhone(false);
                }
            });
            phoneField.setOnInputLastDigitListener(() -> onAddFavouriteClicked(this));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The contacts promo is offered at most twice
            if (sharedPreferences.getInt(PERMISSION_SHOWN_COUNT_KEY, 0) < 2) {
                if (!((QiwiFragmentActivity) getActivity()).isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
                    // The counter goes up before the dialog shows, so it counts prompts offered
                    // rather than accepted: a stored 1 becomes 2, and the next field creation
                    // skips the prompt.
                    int currentValue = sharedPreferences.getInt(PERMISSION_SHOWN_COUNT_KEY, 0);
                    sharedPreferences.edit().putInt(PERMISSION_SHOWN_COUNT_KEY, ++currentValue).apply();
                    ConfirmationFragment dialog =
                            ImagedConfirmationFragment.newInstance(getActivity(), 1, getString(2131362922), getString(2131362913), getString(2131362915), 2130772000, new ConfirmationFragment.ConfirmationListener() {
                                @Override
                                public void onConfirmationConfirm(int id, ConfirmationFragment fragment) {
                                    ((QiwiFragmentActivity) getActivity()).requestPermission(Manifest.permission.READ_CONTACTS, new QiwiFragmentActivity.OnPermissionCheckedListener() {
                                        @Override
                                        public void onPermissionChecked(String permission, int permissionResultI) {
                                            // Contacts are reloaded only when the permission is
                                            // granted; a denial leaves the field as it was.
                                            if (permissionResultI == PackageManager.PERMISSION_GRANTED)
                                                phoneField.updateContacts();
                                        }
                                    });
                                }

                                @Override
                                public void onConfirmationCancel(int id, ConfirmationFragment fragment) {
                                }
                            });
                    dialog.show(getFragmentManager());
                }
            }
        }
        return phoneField;
    }

    /**
     * The static handlers take the fragment explicitly; the lambdas in getPhoneField pass this.
     */
    public static void onContactPickClicked(MobilePhonesPaymentFragment fragment, View v) {
        Analytics.getInstance().onPickContactClicked(fragment.getActivity(), fragment.getAccount().name);
        fragment.pickContact();
    }

    public static void onProviderSelectClicked(MobilePhonesPaymentFragment fragment, View v) {
        // A null view marks a call made from code rather than a tap, so no analytics event is
        // sent.
        if (v != null)
            Analytics.getInstance().onProviderSelectClicked(fragment.getActivity(),
                    fragment.getAccount().name);
        // Cleared before launching so that only a fresh cancel from this launch hides the label.
        fragment.providerSelectCancelled = false;
        Intent intent = new Intent(fragment.getActivity(),
                MobileProvidersSelectorActivity.class);
        // Passes the current number and the host activity's is_new_favourite flag;
        // onActivityResult reads that same flag back to decide how to treat a non-OK result.
        intent.putExtra("value", fragment.phoneField.getFieldValue());
        intent.putExtra("is_new_favourite",
                fragment.getActivity().getIntent().getBooleanExtra(
                        "is_new_favourite", false));
        fragment.startActivityForResult(intent, REQUEST_CODE_PROVIDER_SELECT);
    }

    /**
     * Handles a tap on a hint row. The view's tag is a HintItem, or null for a view without one,
     * which gets the second label. The item's type code picks the analytics label, and unknown
     * codes keep the first label. Only the -1543 code also marks a favourite as selected, and any
     * non-null item replaces customTitle with its title.
     */
    public static void onHelpClicked(MobilePhonesPaymentFragment fragment, View v) {
        fragment.contactSelected = true;
        final PhoneHintAdapter.HintItem tag = (PhoneHintAdapter.HintItem) v.getTag();
        String analyticsTag = "Записная книжка";
        if (tag == null) {
            analyticsTag = "Зеленая надпись снизу";
        } else {
            fragment.customTitle = tag.title;
            switch (tag.type) {
                case -3251:
                    analyticsTag = "Свой номер";
                    break;
                case -9832:
                    analyticsTag = "Последний платеж";
                    break;
                case -1543:
                    analyticsTag = "Избранное";
                    fragment.favouriteSelected = true;
                    break;
            }
        }
        Analytics.getInstance().onContactHintSelected(fragment.getActivity(), analyticsTag, fragment.getAccount().name);
    }

    /**
     * Only logs an analytics event; nothing is added to favourites here.
     */
    public static void onAddFavouriteClicked(MobilePhonesPaymentFragment fragment) {
        Analytics.getInstance().onLastDigitEntered(
                fragment.getActivity(),
                fragment.getAccount().name);
    }

    @Override
    public void pickContact() {
        // Picks from the phone-number content; the result comes back with request code 2 and is
        // handled through onContactPicked and onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(i, 2);
    }

    @Override
    public void initFields(ProviderInfo providerInfo) {
        // Only the phone and label fields go into the list. The other fields stay outside it but
        // get the dependency watcher, so they react to whether a provider is chosen.
        fields.clear();
        fields.add(getPhoneField());
        fields.add(getLabelField());
        getAmountField().addDependancyWatcher(dependencyWatcher);
        getCommissionField().addDependancyWatcher(dependencyWatcher);
        getPaymentMethodField().addDependancyWatcher(dependencyWatcher);
        getCommentField().addDependancyWatcher(dependencyWatcher);
        getPeriodField().addDependancyWatcher(dependencyWatcher);
        getDateField().addDependancyWatcher(dependencyWatcher);
        getRepeatField().addDependancyWatcher(dependencyWatcher);
        getFavouriteNameField().addDependancyWatcher(dependencyWatcher);
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

    /**
     * The label is created once, but the cancel flag is checked on every call, so it is hidden
     * again whenever a cancel has been recorded.
     */
    private LabelField getLabelField() {
        if (labelField == null) {
            labelField = new LabelField(getString(2131361904));
            labelField.addDependancyWatcher(dependencyWatcher);
        }
        if (providerSelectCancelled)
            labelField.hideView();
        return labelField;
    }

    public static boolean isProviderChosen(
            MobilePhonesPaymentFragment fragment, PaymentField field, PaymentFieldList fields) {
        return fragment.getProviderId() != 0;
    }

    @Override
    protected boolean showProviderInfo() {
        return false;
    }

    @Override
    public boolean isAmountRequired() {
        return true;
    }

    @Override
    public boolean showExtraFields() {
        return false;
    }

    @Override
    public boolean isMobilePayment() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reloadOnResume comes from the base form; when set, payment methods and commission are
        // fetched again after returning to the screen.
        if (reloadOnResume) {
            reloadPaymentMethods();
            refreshCommission();
        }

        // List visibility can only be updated once the field's view exists, so the check skips
        // resumes before the view is built.
        if (phoneField != null && phoneField.getView() != null) {
            phoneField.updateListVisibility();
        }
        fields.clearProviderCardBottomPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AuthenticatedApplication) getActivity().getApplication()).getAccountScopeHolder().paymentComponent().inject(this);
    }

    @Override
    public void onContactPicked(Intent t) {
        // A picked contact drops any provider first; the title then comes from what setContactUri
        // returns for the chosen contact.
        favouriteSelected = false;
        updateProviderByPhone(false);
        Uri uri = t.getData();
        customTitle = getPhoneField().setContactUri(getActivity(), uri);
    }

    private void restartContactsLoader() {
        // restartLoader rather than initLoader, so the query is rebuilt with the current
        // providerId each time.
        getLoaderManager().restartLoader(CONTACTS_LOADER_ID, null, new NetworkCursorLoaderCallbacksWrapper(getFragmentManager(), this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case CONTACTS_LOADER_ID:
                // The selection embeds the provider id, for example providerId 42 gives "_id =
                // 42".
                return new CursorLoader(getActivity(), FoldersUri.forAccount(getAccount()),
                        null, String.format("%s = %s", "_id", getProviderId()), null, null);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> l, Cursor c) {
        // Results from the contacts loader are consumed here; all other loaders go on to the
        // superclass.
        if (l.getId() != CONTACTS_LOADER_ID)
            super.onCursorLoaded(l, c);
    }

    @Override
    public void onProviderInfoLoaded(ProviderInfo providerInfo) {
        super.onProviderInfoLoaded(providerInfo);
        if (needsContactRefresh) {
            needsContactRefresh = false;
            updateProviderByPhone(true);
            getPhoneField().forceRefresh();
        }
        // Fields are enabled only when a provider is set and a favourite is not being edited.
        setFieldsEnabled(providerId != 0 && !isEditingFavourite);
        getPhoneField().updateListVisibility();
        if (providerId != 0) {
            // A provider info with id 0 leaves the label text as it was.
            if (providerInfo.getId() != 0L) {
                getLabelField().setFieldValue(providerInfo.getName());
            }
            updateFields();
            // A number taken from a hint keeps the hint's title; a typed number takes the provider
            // name as the title.
            if (getPhoneField().isNumberFromHint()) {
                updateTitle(customTitle);
            } else {
                customTitle = getProviderName();
                updateTitle(customTitle);
            }
        } else {
            showDefaultPhoneTitle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void updateTitle(String title) {
        // Without an action bar nothing is set, and customTitle is left untouched.
        if (getSupportActionBar() == null)
            return;
        // In favourite editing the title is fixed and the subtitle shows the given title, or a
        // default text when it is empty.
        if (isEditingFavourite) {
            getSupportActionBar().setTitle(getString(2131362341));
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setSubtitle(title);
            } else {
                getSupportActionBar().setSubtitle(getString(2131362271));
            }
        } else {
            // Title order: the favourite name for favourite payments, then customTitle, then the
            // argument, then a default. customTitle is checked before the argument.
            if (!TextUtils.isEmpty(getFavouriteName()) && isFavouritePayment()) {
                getSupportActionBar().setTitle(getFavouriteName());
            } else if (!TextUtils.isEmpty(customTitle)) {
                getSupportActionBar().setTitle(customTitle);
            } else if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(title);
            } else {
                getSupportActionBar().setTitle(2131362271);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // customTitle may be null; onViewStateRestored reads it back with a null default.
        outState.putString(CUSTOM_TITLE_KEY, customTitle);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved title is restored into customTitle.
            customTitle = savedInstanceState.getString(CUSTOM_TITLE_KEY, null);
            // Applies the restored title, which would otherwise stay at whatever the view restore
            // left.
            updateTitle(customTitle);
        }
    }

    /**
     * Stores the id and pushes it to the phone field. Zero disables the fields; a non-zero id
     * clears the not-found state, reloads the contacts query and refreshes commission. Both cases
     * then refresh the list, the menu and the phone field.
     */
    private void applyProvider(long providerId) {
        CustomPhoneNumberField phoneField = getPhoneField();
        this.providerId = providerId;
        phoneField.setProviderId(providerId);
        if (providerId == 0) {
            setFieldsEnabled(false);
        }
        if (providerId != 0) {
            getPhoneField().providerNotFound(false);
            restartContactsLoader();
            refreshCommission();
        }
        getPhoneField().updateListVisibility();
        // Rebuilds the menu because onPrepareOptionsMenu chooses between the favourite and help
        // items by providerId.
        getActivity().supportInvalidateOptionsMenu();
        getPhoneField().forceRefresh();
    }

    private void updateProviderByPhone(boolean loadProviderIfList) {
        // The flag is set around synchronous work only, so a nested call made through field
        // listeners while this one runs is ignored. The asynchronous lookup result arrives later,
        // outside the guard.
        if (!updatingProvider) {
            updatingProvider = true;
            if (loadProviderIfList) {
                lookupProviderByPhone();
            } else {
                applyProvider(0);
            }
            updatingProvider = false;
        }
    }

    private void lookupProviderByPhone() {
        // The label leaves the field list while the lookup runs.
        fields.remove(getLabelField());
        showProgress();
        getPhoneField().loadProviderByPhone(true);
        // The subscription is kept in subscriptions so that onProviderCleared can cancel it.
        subscriptions.add(ProviderByPhoneRequest
                .create(getAccount(), getActivity(), phoneField.getFullFormatNumber())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProviderByPhone>() {
                    @Override
                    public void onCompleted() {
                        phoneField.loadProviderByPhone(false);
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        phoneField.loadProviderByPhone(false);
                        // Result code 5 is shown inline as provider-not-found; any other error
                        // opens an error dialog.
                        if (e instanceof ServerException &&
                                ((ServerException) e).getResultCode() == 5) {
                            phoneField.providerNotFound(true);
                            phoneField.updateListVisibility();
                        } else {
                            ErrorDialog.forError(e).show(getFragmentManager());
                        }
                    }

                    @Override
                    public void onNext(ProviderByPhone result) {
                        // An answer with id 0 only shows a message and leaves the current provider
                        // in place.
                        if (result.getProviderId() != 0) {
                            applyProvider(result.getProviderId());
                        } else {
                            ErrorDialog.forMessage(getString(2131362121))
                                    .show(getFragmentManager());
                        }
                    }
                }));
    }

    public void showDefaultPhoneTitle() {
        getPhoneField().setTitle(getString(2131361903));
    }

    @Override
    public void savePostPayData() {
        super.savePostPayData();
        // Fills the post-payment storage with the payment data, favourite, extras and result, then
        // saves the full number as the last paid number in default preferences.
        mPaymentStorage.setPaymentData(buildPaymentData());
        mPaymentStorage.setFavourite(getFavouritePayment(""));
        mPaymentStorage.put(getExtraValues());
        mPaymentStorage.put(paymentResult);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit().putString("last_paid_phone_number",
                getPhoneField().getFullFormatNumber()).apply();
    }

    @Override
    public void showConfirmation(int reasonId, ConfirmationFragment.ConfirmationListener listener) {
        // Captured once before the sheet opens, so both callbacks report the same value.
        final boolean typedByUser = !getPhoneField().isNumberFromHint();
        BottomConfirmationFragment sheet =
                BottomConfirmationFragment
                        .newInstance(
                                phoneField.getNumberForConfirmationDialog(),
                                getAmount().toString(), reasonId, new ConfirmationFragment.ConfirmationListener() {
                                    @Override
                                    public void onConfirmationConfirm(int id, ConfirmationFragment fragment) {
                                        Analytics.getInstance().onPaymentConfirmation(getActivity(),
                                                getAccount().name,
                                                true, typedByUser);
                                        // Each callback logs the user's choice and then hands it
                                        // to the caller's listener unchanged.
                                        listener.onConfirmationConfirm(id, fragment);
                                    }

                                    @Override
                                    public void onConfirmationCancel(int id, ConfirmationFragment fragment) {
                                        Analytics.getInstance().onPaymentConfirmation(getActivity(),
                                                getAccount().name,
                                                false, typedByUser);
                                        listener.onConfirmationCancel(id, fragment);
                                    }
                                });
        sheet.show(getFragmentManager());
    }

    @Override
    public void onProviderIdReceived(Long res) {
        // Zero ids are dropped here, so the superclass never receives a provider id of 0.
        if (res != 0) {
            super.onProviderIdReceived(res);
        }
    }

    @Override
    protected void openPostPay(final String hash) {
        // Opens the post-payment screen, reports RESULT_OK to whoever started this activity, and
        // closes it.
        resultIntent = new Intent(getContext(), PostPayActivity.class);
        getActivity().startActivity(resultIntent);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selector result: OK finishes the whole activity. A non-OK result in the new-favourite
        // flow with data applies the chosen id, where a missing extra gives 0 and resets the
        // provider. Any other result records a cancel.
        if (requestCode == REQUEST_CODE_PROVIDER_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            } else if (getActivity().getIntent() != null &&
                    getActivity().getIntent().getBooleanExtra(
                            "is_new_favourite", false) &&
                    data != null) {
                applyProvider(data.getLongExtra(CHOSEN_PROVIDER_ID_KEY, 0));
            } else {
                providerSelectCancelled = true;
            }
        }
        // Request code 2 is the contact picker
        if (2 == requestCode && resultCode != Activity.RESULT_OK)
            needsContactRefresh = true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Favourite payments get neither extra menu item.
        if (isFavouritePayment()) {
            return;
        }
        // The findItem checks stop repeated prepare calls from adding duplicates. With a provider
        // the favourite item is added, with its icon depending on whether a favourite is being
        // edited; without one the help item is added.
        if (menu.findItem(R.id.mi_add_favourite) == null && getProviderId() != 0) {
            menu.add(0, R.id.mi_add_favourite, 0, 2131361924)
                    .setIcon(isEditingFavourite ? R.drawable.ic_done_white_24dp : R.drawable.ic_favorite_outline_white_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        if (menu.findItem(R.id.mi_help) == null && getProviderId() == 0) {
            menu.add(0, R.id.mi_help, 0, 2131361850)
                    .setIcon(R.drawable.ic_menu_help)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * The implementation in getPhoneField treats the boolean as whether to look the provider up
     * (true) or reset it (false).
     */
    public interface ProviderChangeListener {
        void onProviderStateChanged(boolean loadingInProgress);

        void onProviderCleared();
    }

    public interface ProviderResetListener {
        void onReset();
    }
}
