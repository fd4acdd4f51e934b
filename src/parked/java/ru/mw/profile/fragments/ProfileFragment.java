/*
 * Shows the user's profile as a RecyclerView list whose adapter receives pre-inflated popup,
 * passport and premium views, and acts as the view for ProfilePresenter. The presenter calls back
 * to set up the adapter and to show progress, errors, identification status and dialogs. The
 * fragment in turn forwards refreshes, activity results and email events to the presenter. The
 * view binding is inflated once and reused, which together with setRetainInstance keeps the list
 * across recreation, and email hint text that arrives before the adapter exists is stored and
 * applied after setupAdapter.
 */
package ru.mw.profile.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsTracker;
import ru.mw.analytics.AnalyticsParams;
import ru.mw.analytics.custom.ClickHandlerWrapper;
import ru.mw.analytics.events.AnalyticsEvent;
import ru.mw.analytics.events.trackers.EventTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.events.EmailEvents;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.utils.AuthErrors;
import ru.mw.databinding.PassportBinding;
import ru.mw.databinding.PopupBinding;
import ru.mw.databinding.PremiumBinding;
import ru.mw.databinding.ProfileBinding;
import ru.mw.error.ErrorHandler;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.gcm.GcmUtils;
import ru.mw.identification.idrequest.list.view.IdRequestListActivity;
import ru.mw.identificationshowcase.view.IdentificationStatusActivity;
import ru.mw.money.Balance;
import ru.mw.payment.PremiumBottomConfirmationDialog;
import ru.mw.payment.sources.PaymentSources;
import ru.mw.profile.adapters.ProfileAdapter;
import ru.mw.profile.di.components.ProfileAppComponent;
import ru.mw.profile.di.components.ProfileComponent;
import ru.mw.profile.di.components.ProfileComponentBuilder;
import ru.mw.profile.presenter.ProfilePresenter;
import ru.mw.profile.view.ProfileErrorView;
import ru.mw.profile.view.ProfileView;
import ru.mw.utils.CardsHostActivity;
import ru.mw.utils.Utils;
import ru.mw.utils.PremiumPaymentHelper;
import ru.mw.utils.ui.adapters.Anchor;

public class ProfileFragment extends QiwiPresenterControllerFragment<ProfileComponent, ProfilePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ProfileView, ProfileErrorView {

    private static final String TAG = "ProfileFragment";
    /**
     * Activities started with this code trigger a confirmation toast in onActivityResult when they
     * return RESULT_OK.
     */
    public static final int REQUEST_CODE_AUTH_CODE = 333;

    private ProfileAdapter mAdapter;
    private ProfileBinding mBinding;
    private PassportBinding mPassportBinding;
    private PopupBinding mPopupBinding;
    private PremiumBinding mPremiumBinding;

    /**
     * Reset to null in each onCreateView, so getErrorResolver rebuilds it against the current
     * activity.
     */
    private ErrorHandler mErrorResolver;
    private ProgressDialog mProgressDialog;

    private String mEmail;
    /**
     * Request code of the wipe confirmation; its confirm callback logs out only when the returned
     * code matches.
     */
    private final int mRequestCode = 100;

    /**
     * The hint and this flag outlive the adapter, so a hint delivered before setupAdapter is
     * applied later by refreshEmailHint.
     */
    private boolean mEmailHintShown = false;
    private String mEmailHint;

    @Override
    protected ProfileComponent onCreateNonConfigurationComponent() {
        return ((ProfileAppComponent) new ProfileComponentBuilder(AuthenticatedApplication.from(getContext())).build()).profileComponent();
    }

    /**
     * The account is stored under the same key that getCurrentAccount falls back to when the
     * presenter has no account.
     */
    public static ProfileFragment newInstance(Account account) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable("ru.mw.extra.ACCOUNT", account);
        fragment.setRetainInstance(true);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddEmailEvent(EmailEvents.EmailAddedEvent event) {
        Toast.makeText(getActivity(), R.string.authEmailAddedEvent, Toast.LENGTH_LONG).show();
        getPresenter().updateEmail();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeleteEmailEvent(EmailEvents.EmailDeletedEvent event) {
        Toast.makeText(getActivity(), R.string.authEmailDelete, Toast.LENGTH_LONG).show();
        // The promo hint is non-empty, so refreshEmailHint hides the add-email view and shows this
        // text.
        showEmailHint(getString(R.string.authAddEmailLilPromoHint));
        getPresenter().updateEmail();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs on every view creation, while the bindings below are inflated only while
        // mBinding is still null.
        getComponent().inject(this);
        mErrorResolver = null;
        if (mBinding == null) {
            mBinding = ProfileBinding.inflate(inflater, container, false);
            showProgress();
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.recyclerView.setHasFixedSize(true);
            mBinding.swipeRefreshLayout.setOnRefreshListener(this);

            // Inflated against the RecyclerView for layout parameters but not attached; the
            // adapter places these views.
            mPopupBinding = PopupBinding.inflate(LayoutInflater.from(getActivity()), mBinding.recyclerView, false);
            Anchor anchor = new Anchor(getActivity());
            anchor.setId(R.id.onAttachStateChangeListener);
            // A zero-sized Anchor view with a fixed id is inserted as the first child of the popup
            // container.
            mPopupBinding.container.addView(anchor, 0, 0);
            mPassportBinding = PassportBinding.inflate(LayoutInflater.from(getActivity()), mBinding.recyclerView, false);
            mPremiumBinding = PremiumBinding.inflate(LayoutInflater.from(getActivity()), mBinding.recyclerView, false);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a CardsHostActivity; in dual-pane mode the title is left unchanged.
        if (!((CardsHostActivity) getContext()).isDualPane()) {
            getActivity().setTitle(R.string.titleProfile);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getPresenter().observeEmail()
                .subscribe(this::showEmailHint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes from the identification screen opened in onEditClick, and 123
        // always reloads.
        switch (requestCode){
            case 123:
                getPresenter().reloadData();
                break;
            case 3:
                // Trace: result -2 or -3 reloads; with no adapter any other result reloads; result
                // 141 with an adapter finishes the host activity; other results with an adapter do
                // nothing.
                if (-2 == resultCode || -3 == resultCode) {
                    getPresenter().reloadData();
                } else if (resultCode == 141 || mAdapter == null) {
                    if (mAdapter == null) {
                        getPresenter().reloadData();
                    } else {
                        getActivity().finish();
                    }
                }
                break;

            case REQUEST_CODE_AUTH_CODE:
                if(resultCode == Activity.RESULT_OK){
                    Toast.makeText(getActivity(),R.string.authCodeChanged, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setupAdapter() {
        // The item list depends on whether a push registration id exists for the user and on the
        // presenter's feature set.
        mAdapter = null;
        ArrayList<Integer> items = ProfileAdapter.buildItems(GcmUtils.getRegistrationId(getActivity(),
                getPresenter().getUserId()), getPresenter().getFeatures());
        mAdapter = new ProfileAdapter(items, getPresenter().getUserId(), getPresenter().getUserLogin(), this,
                getPresenter().getAccountInfo(), mPopupBinding, mPassportBinding, mPremiumBinding);
        // The adapter may hand back a different popup binding, so the field is replaced before the
        // hint is applied.
        mPopupBinding = mAdapter.getPopupBinding();
        // Posted so that the hint is applied after the current message queue work, once the
        // adapter has been set below.
        mPopupBinding.container.post(this::refreshEmailHint);
        mBinding.recyclerView.setAdapter(mAdapter);
        mPassportBinding.editButton.setOnClickListener(this::onEditClick);
        mPassportBinding.idRequestsButton.setOnClickListener(this::onShowIdRequests);
    }

    private void onEditClick(View v) {
        // Request code 3 routes the result to the matching case in onActivityResult.
        IdentificationStatusActivity.start(this, 3, new Pair<>("identification_flag", "Профиль"));
        AnalyticsTracker.getInstance().track(
                getActivity(),
                new AnalyticsParams(AnalyticsTracker.screenOf(this))
                        .setAction("edit")
                        .build());
    }

    private void onShowIdRequests(View v) {
        startActivity(new Intent(getActivity(), IdRequestListActivity.class));
        EventTracker.getInstance().sendEvent(getContext(), "Click",
                new AnalyticsEvent("Профиль (вкладка)", "Click", "Button",
                        "Заявки на идентификацию", null));
    }

    /**
     * Tries the presenter's account first, then the account from the arguments, and otherwise
     * returns null.
     */
    public Account getCurrentAccount() {
        if (getPresenter() != null && getPresenter().getAccount() != null) {
            return getPresenter().getAccount();
        } else if (getArguments() != null && getArguments().containsKey("ru.mw.extra.ACCOUNT")) {
            Utils.log(getClass(), "" + getArguments().containsKey("ru.mw.extra.ACCOUNT"));
            return (Account) getArguments().getParcelable("ru.mw.extra.ACCOUNT");
        } else {
            Utils.log(getClass(), getArguments() + " args");
            return null;
        }
    }

    private void showEmailHint(String hint) {
        mEmailHint = hint;
        mEmailHintShown = true;
        refreshEmailHint();
    }

    private void refreshEmailHint() {
        // Returns silently until a hint has arrived, the fragment is attached and an adapter
        // exists.
        if (!mEmailHintShown || !isAdded() || mAdapter == null) return;
        mPopupBinding = mAdapter.getPopupBinding();
        if (mPopupBinding == null) return;

        // A non-empty hint replaces the add-email prompt; an empty hint shows the prompt with the
        // default add-email text.
        if (!TextUtils.isEmpty(mEmailHint)){
            mPopupBinding.addEmailView.setVisibility(View.GONE);
            mPopupBinding.emailText.setText(mEmailHint);
        } else {
            mPopupBinding.addEmailView.setVisibility(View.VISIBLE);
            mPopupBinding.emailText.setText(getString(R.string.add_email_text));
            mPopupBinding.container.setDrawingCacheEnabled(true);
        }
    }

    @Override
    public void showIdentificationStatus(Integer statusResourceId, String text) {
        // A null status icon hides the whole status layout; the text's visibility is decided
        // separately from the icon.
        if (statusResourceId != null) {
            mPassportBinding.statusLayout.setVisibility(View.VISIBLE);
            mPassportBinding.statusIcon.setImageDrawable(getResources().getDrawable(statusResourceId));
            mPassportBinding.passportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_passport_grey));
        } else {
            mPassportBinding.statusLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(text)){
            mPassportBinding.statusText.setText(text);
            mPassportBinding.statusText.setVisibility(View.VISIBLE);
        } else {
            mPassportBinding.statusText.setVisibility(View.GONE);
        }

        // Replaces the listener set in setupAdapter with one that performs the same navigation and
        // tracking.
        mPassportBinding.idRequestsButton.setOnClickListener(this::onIdRequestsClick);
    }

    private void onIdRequestsClick(View v) {
        startActivity(new Intent(getActivity(), IdRequestListActivity.class));
        EventTracker.getInstance().sendEvent(getContext(), "Click",
                new AnalyticsEvent("Профиль (вкладка)", "Click", "Button",
                        "Заявки на идентификацию", null));
    }

    @Override
    public void showError(Throwable e) {
        // Routes through the lazily built resolver, which shows a dialog for THROWABLE_RESOLVED
        // errors.
        getErrorResolver().handle(e);
    }

    protected ErrorHandler getErrorResolver() {
        // Built lazily after each view creation and bound to the activity present at that call.
        if (mErrorResolver == null) {
            mErrorResolver = ErrorHandler.Builder.forActivity(getActivity())
                    .addHandler(ProfileFragment::handleError, AuthErrors.ErrorType.THROWABLE_RESOLVED)
                    .build();
        }
        return mErrorResolver;
    }

    private static void handleError(ErrorHandler.ErrorInfo errorInfo, FragmentActivity fragmentActivity) {
        ErrorHandler.createDialog(fragmentActivity, errorInfo).show(fragmentActivity.getSupportFragmentManager());
    }

    @Override
    public void showProgress() {
        // Requires onCreateView to have run, because mBinding is only set there.
        mBinding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        mBinding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setEmail(String email) {
        mEmail = email;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public void onRefresh() {
        showProgress();
        getPresenter().reloadData();
    }

    @Override
    public void openFragment(Fragment fragment, int code, String actionName) {
        // Single-pane mode uses the secondary container and adds the transaction to the back
        // stack; dual-pane mode replaces the main container without a back-stack entry.
        boolean isSinglePane = !((CardsHostActivity) getContext()).isDualPane();
        int container = isSinglePane ? ((CardsHostActivity) getContext()).getSecondaryContainerId() : ((CardsHostActivity) getContext()).getContainerId();

        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The fragment is tagged with the request code as a string.
            transaction.replace(container, fragment, String.valueOf(code));
            if (isSinglePane) {
                transaction.addToBackStack(null);
            }
            final AnalyticsParams analyticsParams =
                    new AnalyticsParams(ClickHandlerWrapper.wrap(getActivity(), fragment)).setAction(actionName);
            // Arguments are created when missing so that the screen path can always be attached
            // before commit.
            if (fragment.getArguments() == null) {
                fragment.setArguments(new Bundle());
            }
            fragment.getArguments().putSerializable("screenPath", analyticsParams);
            AnalyticsTracker.getInstance().track(getContext(), ClickHandlerWrapper.wrap(getActivity(), fragment));
            transaction.commit();
        }
    }

    @Override
    public void showWipeConfirmation() {
        ConfirmationFragment.create(
                mRequestCode, getString(R.string.preferenceWipeConfirm),
                getString(R.string.btExit), getString(R.string.btCancel),
                new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationConfirm(int code, ConfirmationFragment ignored) {
                        if (code == mRequestCode) {
                            Utils.logout(getActivity(), getCurrentAccount());
                        }
                    }

                    @Override
                    public void onConfirmationCancel(int code, ConfirmationFragment ignored) {
                    }
                }
        ).show(getFragmentManager());
    }

    @Override
    public void startIntent(Intent jumpIntent) {
        getActivity().startActivity(jumpIntent);
    }

    @Override
    public void startActivityByAction(String action) {
        startActivity(new Intent(action));
    }

    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showPremiumDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // With no stored PREMIUM_COST, the price is 799, giving a Balance of 799 RUB.
        final int premiumAmount = preferences.getInt("PREMIUM_COST", 799);
        final Balance premiumBalance = new Balance(Currency.getInstance("RUB"), new BigDecimal(premiumAmount));
        final Long premiumProviderId = (long) getResources().getInteger(R.integer.providerIdPremiumPackage);

        // The helper receives two callbacks: an in-app confirmation that buys through the
        // presenter, and a switch to the card payment page.
        new PremiumPaymentHelper(getActivity(), getCurrentAccount()).start(premiumBalance,
                () -> showPremiumConfirmation(premiumBalance, premiumProviderId),
                () -> openPaymentPage(premiumProviderId));
    }

    private void showPremiumConfirmation(Balance premiumBalance, Long premiumProviderId) {
        // The confirm callback starts the purchase with the same provider id and balance; cancel
        // does nothing.
        PremiumBottomConfirmationDialog.create(premiumBalance.toString(), 2, new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
                        getPresenter().buyPremium(premiumProviderId, premiumBalance);
                    }
                    @Override
                    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
                    }
                }).show(getFragmentManager());
    }

    private void openPaymentPage(Long premiumProviderId) {
        // Opens the payment screen for the provider with a bank card source and adds polling=true,
        // then finishes the host activity.
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, PaymentActivity.createUri(premiumProviderId, PaymentSources.PaymentSource.BANK_CARD,
                "premiumpostpay").buildUpon().appendQueryParameter("polling", "true").build()));
        getActivity().finish();
    }

    @Override
    protected ErrorHandler createErrorResolver() {
        return ErrorHandler.Builder.forActivity(getActivity())
                .addHandler(this::handleNoAuthError, AuthErrors.ErrorType.NO_AUTH_ERROR)
                .build();
    }

    private void handleNoAuthError(ErrorHandler.ErrorInfo info, FragmentActivity activity) {
        // The handler's own arguments are ignored; the action runs on the fragment's activity with
        // a new empty ErrorInfo.
        AuthErrors.ErrorType.NO_AUTH_ERROR.getAction().call(getActivity(), new ErrorHandler.ErrorInfo(), null, null, null);
    }

    @Override
    public void showProgressDialog(String loading) {
        // Only one dialog exists at a time; while it is showing, later messages are ignored, and
        // since it cannot be cancelled, hideProgressDialog must close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(loading);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a new dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void hideHeader() {
        // Requires setupAdapter to have run, because the header lives in the adapter's binding.
        mAdapter.getBinding().header.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreateNonConfigurationComponent by using the same builder type for the same
        // application, here to call clear.
        new ProfileComponentBuilder(AuthenticatedApplication.from(getContext())).clear();
    }
}
