/*
 * Shows the wallet user's profile screen: a header card with name, phone, email and
 * mobile-operator payment info, above a list of settings actions. A refresh request goes to
 * rebuildMenu, which builds the menu adapter, stores the phone and restarts the profile loader.
 * The loader result reaches onProfileLoaded, which then asks UserInfoRepository for the wallet
 * user. That user's email flows through nameSubject into showEmailPrompt, which may overlay the
 * AddEmailPromo. Name and phone are also kept in the "username" preferences, so a recreated view
 * shows them before the network replies, and sticky EventBus events from the email screens trigger
 * a reload.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import jalremex.ViewDependantHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.markdownj.MarkdownProcessor;

import ru.mw.IdentificationActivity;
import ru.mw.InfoActivity;
import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.Path;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.AddEmailActivity;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.ChangePinActivity;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.network.UserInfoRepository;
import ru.mw.authentication.network.requests.GetWalletUserResponse;
import ru.mw.authentication.presenters.AddEmailCodePresenter;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.fingerprint.FingerprintDialogStatus;
import ru.mw.gcm.GoogleCloudMessagingHelper;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiListFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.GetUserProfileResponseVariableStorage;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.qiwiwallet.networking.network.api.xml.GetUserProfileRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.repositories.api.ProfileBenefitsApi;
import ru.mw.repositories.user.SPWalletUserCacheStorage;
import ru.mw.utils.Badges;
import ru.mw.utils.StackActivity;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Acts as its own loader callback for the profile request, as the listener for the exit
 * confirmation dialog, and as the click listener of the add-email header view.
 */
public class ProfileFragment extends QiwiListFragment implements ConfirmationFragment.ConfirmationListener, LoaderManager.LoaderCallbacks, View.OnClickListener {

    /**
     * Static, so the last known name outlives this instance; it is read from preferences in
     * onCreateView and then passed to the idea screen when that menu item is chosen.
     */
    private static String cachedUserName;
    private static String cachedUserPhone;
    /**
     * Null until the first successful profile load; onCreateView and the identification intent
     * both read it and treat null as not yet loaded.
     */
    private GetUserProfileResponseVariableStorage profileStorage;
    private ImageView typeIcon;
    private ImageButton addEmailButton;
    private TextView paymentMethodText;
    private TextView phoneText;
    private View addEmailView;
    private View infoContainer;
    private View typeContainer;
    /**
     * Built once by rebuildMenu and never replaced, so the menu ids fixed on the first refresh
     * stay in use for this retained instance.
     */
    private PreferencesMenuAdapter menuAdapter;
    private TextView nameText;
    /**
     * Null means the operator benefits were never fetched, and an empty string means they were
     * fetched with no text or the fetch failed. updateUserType starts a request only while it is
     * null.
     */
    private String benefitsText;
    /**
     * Ties Rx subscriptions to the current view so they stop when the view is destroyed; it is
     * created once in onCreate and signalled from onViewCreated and onDestroyView.
     */
    private ViewDependantHelper viewDependantHelper;
    private UserInfoRepository userInfoRepository;
    /**
     * Holds only the benefits request from updateUserType, so onPause can cancel it.
     */
    private Subscription subscription;
    /**
     * Carries the email from the wallet-user request to the header; being a BehaviorSubject, it
     * replays the latest value to a view subscribed later.
     */
    private BehaviorSubject<String> nameSubject;
    private BehaviorSubject<Boolean> loadedSubject;
    /**
     * The header row under which the email text and dot sit; its drawing cache is what
     * AddEmailPromo snapshots.
     */
    View emailPromoAnchor = null;

    /**
     * Loader results arrive untyped here and are handed on as an IRequest.
     */
    @Override
    public void onLoadFinished(Loader loader, Object itemObject) {
        onProfileLoaded(loader, (IRequest) itemObject);
    }

    /**
     * Retaining the instance keeps fields such as benefitsText and both subjects across
     * configuration changes, while the views are rebuilt by onCreateView.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Registering here means sticky email events posted while the fragment was stopped are
     * delivered as soon as it starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    /**
     * Runs on the main thread after an email was added: it reloads the wallet user and then
     * removes the sticky event, so the toast is not shown again on the next start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddEmailEvent(AddEmailCodePresenter.AddEmailEvent event) {
        Toast.makeText(getActivity(), R.string.authEmailAddedEvent, Toast.LENGTH_LONG).show();
        loadWalletUser();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Tells the helper the view is gone, which ends the subscriptions made through bindToView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDependantHelper.onDestroyView();
    }

    /**
     * Puts the add-email hint back at once, then reloads the wallet user so the header matches the
     * server; the event is removed for the same reason as in onAddEmailEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeleteEmailEvent(AddEmailCodePresenter.DeleteEmailEvent event) {
        Toast.makeText(getActivity(), R.string.authEmailDelete, Toast.LENGTH_LONG).show();
        showEmailPrompt(getView(), getString(R.string.authAddEmailLilPromoHint));
        loadWalletUser();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Opening the profile counts as seeing the idea badge, so the idea item's icon shows as seen.
     */
    @Override
    public void onResume() {
        super.onResume();

        Badges.IDEA_MENU.markSeen(getActivity());
        getActivity().setTitle(R.string.titleProfile);
        Analytics.getScreenPath(this);
    }

    /**
     * Cancels only a still-running benefits request. Since benefitsText stays null, the next
     * updateUserType call fetches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }


    /**
     * Returns the menu ids in display order; PreferencesMenuAdapter maps each id to its row, where
     * 0 is help, 1 security, 2 push, 3 exit, 4 premium, 6 idea and 7 fingerprint.
     */
    public static final int[] buildMenuIds(boolean pushEnabled, boolean fingerprintEnabled, Activity activity, Account account) {
        // The length must count exactly the ids written below, so every condition here mirrors one
        // write. For a Russian account with push and fingerprint, 5+1+1 gives 7 slots filled as
        // [4,0,6,1,2,7,3]. For a non-Russian account with neither, it gives 4 slots as [0,6,1,3].
        int arrayLength = pushEnabled ? 5 : 4;
        if (PhoneUtils.getInstance(activity).isAccountInCountry(R.string.country_ru_name, activity, account)) {
            arrayLength++;
        }
        if (fingerprintEnabled) {
            arrayLength++;
        }

        int[] ids = new int[arrayLength];
        int index = 0;
        if (PhoneUtils.getInstance(activity).isAccountInCountry(R.string.country_ru_name, activity, account)) {
            // The premium item is only offered to accounts in Russia and always comes first.
            ids[index++] = 4;
        }
        ids[index++] = 0;
        ids[index++] = 6;
        ids[index++] = 1;

        if (pushEnabled) ids[index++] = 2;

        if (fingerprintEnabled) ids[index++] = 7;

        // Exit is always the last entry, whatever options come before it.
        ids[index++] = 3;
        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The header is added before any adapter is set on the list, which keeps it as a
        // non-selectable first row, so header taps never reach onListItemClick.
        View userDetailsView = inflater.inflate(R.layout.user_fragment_test_header, getListView(), false);

        getListView().addHeaderView(userDetailsView, null, false);
        // Without an account there is no menu to show yet; rebuildMenu sets the adapter later.
        if (getAccount() != null) {
            getListView().setAdapter(menuAdapter);
        }
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        /**
         * refs
         */
        {
            profileContainer = v.findViewById(R.id.profile_view_container).findViewById(R.id.profile_card_container);
            nameText = (TextView) v.findViewById(R.id.qiwiAccountText);
            phoneText = (TextView) v.findViewById(R.id.phoneText);
            addEmailView = v.findViewById(R.id.add_email);
            addEmailView.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
            typeIcon = (ImageView) v.findViewById(R.id.typeIcon);
            paymentMethodText = (TextView) v.findViewById(R.id.paymentMethodText);
            typeContainer = v.findViewById(R.id.typeContainer);
            infoContainer = v.findViewById(R.id.infoContainer);
        }

        // The add-email view leads to identification and is hidden for identified or verified
        // profiles; before any profile is loaded it stays hidden.
        if (profileStorage != null) {
            addEmailView.setVisibility((profileStorage.isIdentified() || profileStorage.isVerified()) ? View.GONE : View.VISIBLE);
        } else {
            addEmailView.setVisibility(View.GONE);
        }
        addEmailButton = (ImageButton) v.findViewById(R.id.add_email_button);
        addEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEmailActivity.start(getActivity());
            }
        });
        emailPromoAnchor = v.findViewById(R.id.container_name);

        // Restores the name and phone saved by earlier sessions, so the header is filled before
        // the profile request returns; empty values leave the layout's default text.
        SharedPreferences sp = getActivity().getSharedPreferences("username", Context.MODE_PRIVATE);
        cachedUserName = sp.getString("userName", "");
        cachedUserPhone = sp.getString("userPhone", "");
        if (!TextUtils.isEmpty(cachedUserName)) {
            nameText.setText(cachedUserName);
        }
        if (!TextUtils.isEmpty(cachedUserPhone)) {
            phoneText.setText(cachedUserPhone);
        }

        showPhoneText();
        refreshListState();

        // On two-pane layouts, the help screen is put into an empty details pane so that pane is
        // not blank; an existing details fragment is kept.
        if (((StackActivity) getActivity()).isMultiPane() && getFragmentManager().findFragmentById(((StackActivity) getActivity()).getDetailsContainerId()) == null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(((StackActivity) getActivity()).getDetailsContainerId(), PreferencesHelpFragment.newInstance());
            Path path = new Path(Analytics.getScreenPath(this)).add(getString(R.string.btHelp));
            Analytics.getInstance().openScreen(getActivity(), path.build());
            ft.commit();
        }

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because the retained instance's onCreate runs
        // only once, while views come and go.
        viewDependantHelper = new ViewDependantHelper();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view subscribes again, and because the subject is a BehaviorSubject, the latest
        // known email is pushed to the new header straight away.
        viewDependantHelper.onViewCreated();
        //noinspection unchecked
        getNameSubject().compose(viewDependantHelper.bindToView()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                showEmailPrompt(getView(), s);
            }
        });
    }

    /**
     * Sets up the operator section for the user type. A Megafon user whose Megafon service is
     * unavailable is shown as a plain QIWI user, and QIWI hides the whole section. When benefits
     * text has not been fetched, it requests it and calls itself again on arrival.
     */
    private void updateUserType() {
        // Also reached from the async benefits callback, which may fire after the fragment was
        // detached, when the views and activity are no longer usable.
        if (!isAdded()) return;
        UserTypeRequest.UserType type = ((QiwiApplication) getActivity().getApplication()).getUserType();

        if (type == UserTypeRequest.UserType.MEGAFON && !((QiwiApplication) getActivity().getApplication()).isMegafonAvailable()) {
            type = UserTypeRequest.UserType.QIWI;
        }


        if (type != UserTypeRequest.UserType.QIWI) {
            typeContainer.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.VISIBLE);
            paymentMethodText.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(!TextUtils.isEmpty(benefitsText) ? View.VISIBLE : View.GONE);
            // A null type counts as DEFAULT, which falls into the switch's default branch and
            // hides the payment text and info box.
            if (type == null) {
                type = UserTypeRequest.UserType.DEFAULT;
            }
            CharSequence title = null;
            int infoImageRes = 0;
            switch (type) {
                case BEELINE:
                    typeIcon.setImageResource(R.drawable.provider_logo_beeline_big);
                    title = getText(R.string.paymentMethodBeeline);
                    infoImageRes = R.drawable.provider_beeline_info;
                    break;
                case TELE2:
                    typeIcon.setImageResource(R.drawable.provider_logo_tele2_big);
                    title = getText(R.string.paymentMethodTele2);
                    infoImageRes = R.drawable.provider_tele2_info;
                    break;
                case MEGAFON:
                    typeIcon.setImageResource(R.drawable.provider_logo_megafon_big);
                    title = getText(R.string.paymentMethodMegafon);
                    infoImageRes = R.drawable.provider_megafon_info;
                    break;
                default:
                    infoContainer.setVisibility(View.GONE);
                    paymentMethodText.setVisibility(View.GONE);
                    infoContainer.setVisibility(View.GONE);
                    break;
            }

            // With benefits text, the info box opens InfoActivity; title and image are copied into
            // final locals because the anonymous listener can only capture final values.
            if (!TextUtils.isEmpty(benefitsText)) {
                paymentMethodText.setText(title);
                infoContainer.setVisibility(View.VISIBLE);
                final int infoImageRes2 = infoImageRes;
                final CharSequence title2 = title;
                infoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mdText = new MarkdownProcessor().markdown(benefitsText);
                        // Markdown output ends paragraphs with newlines. Those after a closing
                        // paragraph tag become spaces, and any remaining newline becomes a line
                        // break, so Html.fromHtml keeps the intended line breaks.
                        mdText = mdText.replaceAll("</p>\\n\\n", "</p> ").replaceAll("</p>\\n", "</p> ");
                        mdText = mdText.replaceAll("\\n", "<br>");

                        v.getContext().startActivity(new Intent(v.getContext(), InfoActivity.class)
                                .putExtra("InfoActivity_extra_image_resource", infoImageRes2)
                                .putExtra("InfoActivity_extra_title", title2)
                                .putExtra("InfoActivity_extra_content", Html.fromHtml(mdText)));
                    }
                });
            } else {
                infoContainer.setVisibility(View.GONE);
                if (title != null) {
                    paymentMethodText.setText(title);
                    paymentMethodText.setVisibility(View.VISIBLE);
                }
            }

            // The fetch only starts while benefitsText is null. onNext and onError both set it
            // non-null, so the recursive updateUserType call cannot start a second request.
            if (benefitsText == null) {
                Observable<ProfileBenefitsApi.TitleDetailItem> titleDetailItemObservable = null;
                // Only Beeline, Tele2 and Megafon have a benefits endpoint; any other type leaves
                // the observable null, and nothing is requested.
                ProfileBenefitsApi profileBenefitsApi = new NetworkClientFactory().createService("https://static.walletapp.example/", NetworkClientFactory.ResponseFormat.JSON, null).create(ProfileBenefitsApi.class);
                switch (type) {
                    case BEELINE:
                        titleDetailItemObservable = profileBenefitsApi.getBeelineBenefits(Locale.getDefault().getLanguage());
                        break;
                    case TELE2:
                        titleDetailItemObservable = profileBenefitsApi.getTele2Benefits(Locale.getDefault().getLanguage());
                        break;
                    case MEGAFON:
                        titleDetailItemObservable = profileBenefitsApi.getMegafonBenefits(Locale.getDefault().getLanguage());
                        break;
                    default:
                        break;
                }
                if (titleDetailItemObservable != null) {
                    //noinspection unchecked
                    subscription = titleDetailItemObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProfileBenefitsApi.TitleDetailItem>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.trackException(e);
                            // The empty string marks the fetch as done, so no retry happens until
                            // the fragment is recreated or the request is cancelled in onPause.
                            benefitsText = "";
                        }

                        @Override
                        public void onNext(ProfileBenefitsApi.TitleDetailItem titleDetailItem) {
                            benefitsText = titleDetailItem.getDetail();
                            // A missing detail counts as empty text, which keeps benefitsText
                            // non-null and hides the info box on the next pass.
                            if (benefitsText == null) benefitsText = "";
                            updateUserType();
                        }
                    });
                }
            }
        } else {
            infoContainer.setVisibility(View.GONE);
            paymentMethodText.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
            typeContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new repository is built on each attach, backed by the application's cached wallet-user
        // storage.
        userInfoRepository = new UserInfoRepository(new SPWalletUserCacheStorage((AuthenticatedApplication) activity.getApplication()));
    }

    /**
     * The subject keeps the latest value and stays open for later values.
     */
    private void publishName(String name) {
        getNameSubject().onNext(name);
    }

    /**
     * The name argument is really the email coming from nameSubject. A non-empty value is
     * displayed and hides the dot. An empty or null value shows the add-email text and may open
     * the promo overlay.
     */
    private void showEmailPrompt(View v, String name) {
        if (!isAdded()) return;
        if (!TextUtils.isEmpty(name)) {
            emailPromoAnchor.findViewById(R.id.dot).setVisibility(View.GONE);
            ((TextView) emailPromoAnchor.findViewById(R.id.email_text)).setText(name);
            // The network error text also arrives through this path, so it is shown but does not
            // count as a real email for the promo flag.
            if (!getString(R.string.errorNetwork).equals(name)) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                sp.edit().putBoolean("add_email_has_shown", true).apply();
            }
        } else {
            emailPromoAnchor.findViewById(R.id.dot).setVisibility(View.VISIBLE);
            ((TextView) emailPromoAnchor.findViewById(R.id.email_text)).setText(getString(R.string.add_email_text));
            // AddEmailPromo builds its snapshot from this view's drawing cache, so the cache must
            // be enabled before the promo is created.
            emailPromoAnchor.setDrawingCacheEnabled(true);
            if (shouldShowAddEmailPromo()) showAddEmailPromo();
        }
    }

    /**
     * Opens a full-screen overlay that draws a snapshot of the header row over its real position;
     * tapping the snapshot opens the add-email screen.
     */
    private void showAddEmailPromo() {
        OverlappingInformationScreen.newInstance(new AddEmailPromo(emailPromoAnchor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddEmailActivity.start(getActivity());
                    }
                }
        )).show(getFragmentManager());
    }

    /**
     * The anchor must already be measured, with a height above zero, for its snapshot and position
     * to be usable. The promo is offered only until the flag is set, either here after a real
     * email was seen or when the overlay is created.
     */
    private boolean shouldShowAddEmailPromo() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return emailPromoAnchor.getHeight() > 0 && getFragmentManager() != null && !sp.getBoolean("add_email_has_shown", false);
    }

    /**
     * The only loader this fragment uses, id 0, runs the XML profile request for the current
     * account and fills a new response storage.
     */
    @Override
    public Loader<IRequest> onCreateLoader(int id, Bundle args) {
        return new RequestLoader(getActivity(), new XmlNetworkExecutor(getAccount(), getActivity())
                .setRequest(new GetUserProfileRequest(), null, new GetUserProfileResponseVariableStorage()));
    }

    /**
     * On success it stores the profile, hides the identification entry for identified or verified
     * users and updates the name. The wallet-user request runs whether or not the profile load
     * worked.
     */
    public void onProfileLoaded(Loader<IRequest> loader, IRequest executor) {
        if (executor.isSuccessful()) {
            profileStorage = (GetUserProfileResponseVariableStorage) (((XmlNetworkExecutor) executor).getRequest()).getResponseVariables();
            addEmailView.setVisibility((profileStorage.isIdentified() || profileStorage.isVerified()) ? View.GONE : View.VISIBLE);
            updateNameDisplay();
            showPhoneText();
            signalLoaded();
        }
        loadWalletUser();
    }

    /**
     * Joins first and last name from profileStorage. With both present it gives "Ivan Petrov".
     * With no first name it gives the last name or "". With a first name and no last name it gives
     * "".
     */
    private String buildFullName() {
        String name =
                TextUtils.isEmpty(profileStorage.getFirstName())
                        ?
                        profileStorage.getLastName()
                        :
                        TextUtils.isEmpty(profileStorage.getLastName())
                                ?
                                ""
                                :
                                profileStorage.getFirstName() + " "
                                        +
                                        profileStorage.getLastName();
        return name == null ? "" : name;
    }

    /**
     * Only a full first and last name is shown and saved. Otherwise the saved name is removed and
     * the anonymous label is shown; without an activity the preferences are left as they are.
     */
    private void updateNameDisplay() {
        if (!TextUtils.isEmpty(profileStorage.getFirstName()) && !TextUtils.isEmpty(profileStorage.getLastName())) {
            cachedUserName = buildFullName();
            nameText.setText(cachedUserName);
            Context context = getActivity();
            if (context != null) {
                context.getSharedPreferences("username", Context.MODE_PRIVATE).edit().putString("userName", cachedUserName).apply();
            }
        } else {
            Context context = getActivity();
            if (context != null) {
                cachedUserName = "";
                context.getSharedPreferences("username", Context.MODE_PRIVATE).edit().remove("userName").apply();
            }
            nameText.setText(R.string.profileAnonymous);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void showPhoneText() {
        phoneText.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 0 is the exit confirmation opened by menu id 3; confirming logs the account
     * out.
     */
    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        switch (requestCode) {
            case 0: {
                Utils.logout(getActivity(), getAccount());
                break;
            }
        }
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {

    }


    /**
     * Menu ids come through the list's adapter, which with a header row accounts for the header
     * offset. Single-pane layouts replace the main container and add to the back stack, while
     * two-pane layouts swap the details pane with no back stack entry.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        boolean b = !((StackActivity) getActivity()).isMultiPane();
        int id2 = b ? ((StackActivity) getActivity()).getMainContainerId() : ((StackActivity) getActivity()).getDetailsContainerId();

        Fragment fr = null;
        switch ((Integer) l.getAdapter().getItem(position)) {
            case 0:
                fr = PreferencesHelpFragment.newInstance();
                break;
            case 1:
                // The result returns to onActivityResult under request code 333, which shows the
                // code-changed toast.
                startActivityForResult(new Intent(getActivity(), ChangePinActivity.class), 333);
                break;
            case 2:
                fr = GoogleCloudMessagingHelper.createPushSettingsFragment(getActivity().getIntent().getBundleExtra("bundle"));
                break;
            case 3:
                ConfirmationFragment.newInstance(0, getString(R.string.preferenceWipeConfirm), getString(R.string.btExit), getString(R.string.btCancel), this).show(getFragmentManager());
                break;
            case 4:
                Analytics.getInstance().trackPremiumClick(getActivity(), "Профиль", getAccount().name);
                startActivity(new Intent(getActivity(), PremiumInfoActivity.class));
                break;

            case 6:
                fr = IdeaFragments.newInstance("", cachedUserName);
                break;
            case 7:
                // Flips the stored fingerprint setting and updates the tapped row's switch
                // directly, since the adapter is not told to redraw.
                boolean checked = (FingerPrintUtils.getStatus(getActivity()) == FingerprintDialogStatus.ENABLED);

                FingerPrintUtils.setStatus(checked ? FingerprintDialogStatus.DISABLED : FingerprintDialogStatus.ENABLED, getActivity());
                ((SwitchCompat) v.findViewById(R.id.checkbox)).setChecked(!checked);
                break;
            default:
                break;
        }

        // Only items that produce a fragment are shown in place. The menu id becomes the
        // transaction tag, and the screen path built from the row title goes into the fragment's
        // arguments for analytics.
        if (fr != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(id2, fr, String.valueOf(l.getAdapter().getItem(position)));
            if (b) ft.addToBackStack(null);
            TextView text = (TextView) v.findViewById(R.id.title);
            Path path = new Path(ListenerWrappers.getScreenName(getActivity(), fr)).add(text.getText().toString());
            if (fr.getArguments() == null) {
                fr.setArguments(new Bundle());
            }
            fr.getArguments().putSerializable("screenPath", path);
            Analytics.getInstance().openScreen(getActivity(), ListenerWrappers.getScreenName(getActivity(), fr));
            ft.commit();
        }
    }

    /**
     * Maps each menu id to an icon and title in a shared row layout. Its id set comes from
     * buildMenuIds, so ids it does not handle never appear.
     */
    private class PreferencesMenuAdapter extends BaseAdapter {

        private final int[] menuIds;

        public PreferencesMenuAdapter(int[] menuIds) {
            super();
            this.menuIds = menuIds;
        }

        @Override
        public int getCount() {
            return menuIds.length;
        }

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        public Integer getMenuItem(int position) {
            return menuIds[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.list_item_image_text, parent, false);
            }
                // Recycled rows may still show the premium subtitle or fingerprint switch, so both
                // are hidden first and only those two cases show them again.
                v.findViewById(R.id.text).setVisibility(View.GONE);
                v.findViewById(R.id.checkbox).setVisibility(View.GONE);
            switch (getMenuItem(position)) {
                case 0:
                    ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.ic_help_grey);
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.btHelp);
                    break;
                case 1:
                    ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.ic_security_grey);
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.preferenceSecurity);
                    break;
                case 2:
                    ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.ic_push_grey);
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.preferencePush);
                    break;
                case 3:
                    ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.ic_exit_grey);
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.btExit);
                    break;
                case 4:
                    ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.ic_premium_grey);
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.prioritypackage_name);
                    ((TextView)v.findViewById(R.id.text)).setText(R.string.prioritypackage_text);
                    v.findViewById(R.id.text).setVisibility(View.VISIBLE);
                    break;

                case 6:
                    ((ImageView) v.findViewById(R.id.icon)).setImageDrawable(Badges.IDEA_MENU.getBadgedDrawable(getActivity(), R.drawable.ic_idea_grey));
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.btIdea);
                    break;

                case 7:
                    ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.ic_finger_grey);
                    ((TextView) v.findViewById(R.id.title)).setText(R.string.fingerprint_title);
                    SwitchCompat sc = (SwitchCompat) v.findViewById(R.id.checkbox);
                    sc.setVisibility(View.VISIBLE);
                    // The switch reflects the current stored fingerprint status each time the row
                    // is bound.
                    sc.setChecked(FingerPrintUtils.getStatus(getActivity()) == FingerprintDialogStatus.ENABLED);
                    break;
            }

            return v;
        }
    }

    @Override
    public void onListRefreshed() {

    }

    /**
     * Fingerprint is offered only on API 23 and above, and only where FingerPrintUtils reports it
     * as available.
     */
    @Override
    public void onRefreshRequested() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (FingerPrintUtils.isAvailable(getContext())) {
                rebuildMenu(true);
            } else {
                rebuildMenu(false);
            }
        } else {
            rebuildMenu(false);
        }
    }

    /**
     * Used as the refresh entry point. The flag only matters on the first call, because the
     * adapter is built once; later calls reuse the existing ids.
     */
    public void rebuildMenu(boolean fingerPrintEnabled) {
        if (menuAdapter == null) menuAdapter = new PreferencesMenuAdapter(buildMenuIds(
                GoogleCloudMessagingHelper.isPushEnabled(getActivity(), getAccount().name),
                fingerPrintEnabled,
                getActivity(),
                getAccount()
        ));
        // A header count above zero means onCreateView already ran, so the header is in place
        // before the adapter is attached.
        if (getListView().getHeaderViewsCount() > 0) {
            getListView().setAdapter(menuAdapter);
        }
        refreshListState();
        // The account name is shown as the phone and saved, so the next view creation can show it
        // at once.
        phoneText.setText(cachedUserPhone = getAccount().name);
        getActivity().getSharedPreferences("username", Context.MODE_PRIVATE).edit().putString("userPhone", cachedUserPhone).apply();
        // Restarting loader 0 reloads the profile every time, which in turn reloads the wallet
        // user through onProfileLoaded.
        getActivity().getSupportLoaderManager().restartLoader(0, null, this);
        updateUserType();
        refreshProfileViews();
    }

    /**
     * Does nothing before onAttach has created the repository. The request is bound to the view,
     * so a destroyed view stops it.
     */
    private void loadWalletUser() {
        if (userInfoRepository != null) {
            //noinspection unchecked
            userInfoRepository.getWalletUser(getAccount(), getActivity()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(viewDependantHelper.bindToView())
                    .subscribe(new Observer<GetWalletUserResponse>() {
                        // Keeps the last emitted response, so the email is published once the
                        // stream ends rather than on every emission.
                        private GetWalletUserResponse walletResponse;

                        @Override public void onCompleted() {
                            publishName(walletResponse.getEmail());
                            refreshUserType();
                        }

                        @Override public void onError(Throwable e) {
                            Utils.trackException(e);
                            if (getActivity() != null) {
                                // After an error, an email already received is still shown.
                                // Otherwise an InterceptedException shows the network error text,
                                // and any other failure publishes null, which shows the add-email
                                // prompt.
                                publishName(walletResponse != null ? walletResponse.getEmail() : e instanceof InterceptedException ? getString(R.string.errorNetwork) : null);
                            }
                            refreshUserType();
                        }

                        @Override public void onNext(GetWalletUserResponse getWalletUserResponse) {
                            setWalletResponse(getWalletUserResponse);
                        }

                        void setWalletResponse(GetWalletUserResponse getWalletUserResponse) {
                            walletResponse = getWalletUserResponse;
                        }


                    });
        }
    }

    /**
     * Handles taps on the add-email header view by opening identification with the current
     * profile, which may still be null. Request code 0 brings the result back to onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(IdentificationActivity.IDENTIFICATION_URI);
        intent.putExtra("response_variables_profile", profileStorage);
        startActivityForResult(intent, 0);
        Path path = new Path(Analytics.getScreenPath(this)).add("edit");
        Analytics.getInstance().openScreen(getActivity(), path.build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity reloads the profile as long as an account exists, so changes
        // made in identification or elsewhere appear.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), R.string.authCodeChanged, Toast.LENGTH_SHORT).show();
        }
        if (getAccount() != null) {
            getActivity().getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    /**
     * Emits true once and then completes. After completion, a BehaviorSubject gives later
     * subscribers only the completion and ignores further onNext calls, so repeated successful
     * loads do not emit again.
     */
    private void signalLoaded() {
        getLoadedSubject().onNext(true);
        getLoadedSubject().onCompleted();
    }

    private BehaviorSubject<Boolean> getLoadedSubject() {
        if (loadedSubject == null) {
            loadedSubject = BehaviorSubject.create();
        }
        return loadedSubject;
    }

    public BehaviorSubject<String> getNameSubject() {
        if (nameSubject == null) nameSubject = BehaviorSubject.create();
        return nameSubject;
    }

    public void refreshProfileViews() {
        showContent();
    }

    public void refreshUserType() {
        hideProgress();
    }

    /**
     * Overlay content for the add-email promo: it snapshots the header row and draws that copy at
     * the same height over a promo layout. Only the click listener is non-transient, and the
     * parcel methods read and write nothing.
     */
    public static class AddEmailPromo implements OverlappingInformationScreen.InformationScreenGenerator, Parcelable {

        private transient View anchorView;
        private transient Bitmap snapshot;
        private View.OnClickListener clickListener;
        private transient OverlappingInformationScreen screen;

        public static final Parcelable.Creator<AddEmailPromo> CREATOR
                = new Parcelable.Creator<AddEmailPromo>() {
            public AddEmailPromo createFromParcel(Parcel in) {
                return new AddEmailPromo(in);
            }

            public AddEmailPromo[] newArray(int size) {
                return new AddEmailPromo[size];
            }
        };

        protected AddEmailPromo(Parcel in) {
        }

        public AddEmailPromo(View anchor, View.OnClickListener listener) {
            anchorView = anchor;
            // Copies the anchor's drawing cache into its own bitmap; showEmailPrompt enables the
            // cache before this constructor is reached.
            snapshot = Bitmap.createBitmap(anchorView.getDrawingCache());
            clickListener = listener;
        }

        @Override
        public View createView(final Context context, final OverlappingInformationScreen screen) {
            // The screen is stored first because attachPromoTo reads the activity window through
            // it.
            this.screen = screen;
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.add_email_promo, null, false);
            View promoAnchor = view.findViewById(R.id.anchor);
            attachPromoTo((ViewGroup) promoAnchor);
            Activity activity = (Activity) view.getContext();
            // Orientation is locked while the overlay is up, so the snapshot stays aligned with
            // the header. Both close paths set it back to unspecified.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            view.findViewById(R.id.description).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity a = (Activity) context;
                    a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    snapshot.recycle();
                    ProfileFragment.AddEmailPromo.this.screen.close();
                }
            }));

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Creating the view is what marks the promo as shown, so shouldShowAddEmailPromo will
            // not offer it again.
            sp.edit().putBoolean("add_email_has_shown", true).apply();

            int headerColor;
            int imageRes;
            // Megafon users get their own header colour and image, and all other types share the
            // default pair.
            if (((QiwiApplication) context.getApplicationContext()).getUserType() == UserTypeRequest.UserType.MEGAFON) {
                headerColor = R.color.actionBarMegafonBackgroundColor;
                imageRes = R.drawable.imbacel_breath;
            } else {
                headerColor = R.color.ab_background_qiwi_blue;
                imageRes = R.drawable.breath5;
            }
            TextView headerText = ((TextView) view.findViewById(R.id.textHeader));
            ImageView background = (ImageView) view.findViewById(R.id.imageHeader);
            if (background!=null)background.setImageResource(imageRes);
            if (headerText!=null)
            headerText.setTextColor(context.getResources().getColor(headerColor));
            return view;
        }

        /**
         * Aligns the snapshot with the real header. The window's visible frame top gives the
         * status bar height, which is taken from the anchor's window y. For example, an anchor at
         * y 300 with a frame top of 72 gives a top margin of 228.
         */
        public void attachPromoTo(ViewGroup promoAnchor) {
            Rect rectangle = new Rect();
            Window window = screen.getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int statusBarHeight = rectangle.top;
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            ImageView imageView = new ImageView(promoAnchor.getContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity a = (Activity) v.getContext();
                    a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    clickListener.onClick(v);
                    screen.close();
                }
            });
            // A y of 0 means the anchor has no usable position, and the snapshot is not added.
            if (location[1] == 0) return;
            imageView.setImageBitmap(snapshot);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) promoAnchor.getLayoutParams();
            layoutParams.topMargin = location[1] - statusBarHeight;
            promoAnchor.addView(imageView);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

    }


}
