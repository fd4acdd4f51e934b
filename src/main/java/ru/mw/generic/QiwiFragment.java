/*
 * Base fragment that inflates a generic layout, puts the subclass's content view into its content
 * container, and shows exactly one of four panes (content, error, empty, progress) through
 * showState. The chosen state is kept in a field, so a state set before the view exists is applied
 * in onCreateView. On resume with a non-empty auth token, it calls onAccountAvailable at once if
 * an account is known. Otherwise it subscribes to the account loader and, for each account
 * emitted, stores it and calls onAccountAvailable; onPause cancels that subscription. Screen
 * tracking happens only on a fresh creation and only when shouldAutoTrack returns true.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import auth.AuthTokenStorage;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AccountLoader;
import ru.mw.error.ErrorResolver;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;

import accounts2.AccountLoaderHolder;

import rx.Observer;
import rx.Subscription;

public abstract class QiwiFragment extends QCAFragment implements AccountLoader.AccountCallback {

    /**
     * Argument key for a serialized HierarchicalName; getScreenPath casts the stored value to that
     * type.
     */
    public static final String SCREEN_PATH = "screenPath";

    /**
     * Only the presence of this key in saved state matters. onSaveInstanceState always writes it,
     * so any restored fragment is not a first launch.
     */
    private static final String FIRST_LAUNCH_KEY = "first_launch";

    private static final int STATE_CONTENT = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_PROGRESS = 3;

    private String errorMessage = "";
    /**
     * Starts as STATE_EMPTY, so the empty pane shows until a subclass switches state.
     */
    private int state = STATE_EMPTY;

    private ErrorResolver errorResolver;
    private Subscription subscription;
    private Account account;
    private boolean firstLaunch = true;

    private View emptyContainer;
    private View progressContainer;
    private View errorContainer;
    private View contentContainer;
    /**
     * Kept so that onAttach can build the message if setError ran while the fragment had no
     * activity.
     */
    private Throwable error;


    /**
     * The layout must contain emptyContainer holding emptyText, progressContainer, errorContainer
     * holding errorText and errorRetryHandler, and the content container under the id
     * phone_number.
     */
    public int getLayoutResId() {
        return R.layout.fragment_generic;
    }

    public abstract void onAccountAvailable();

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onRetry();

    /**
     * Override this method to enable tracking of screen opening.
     *
     * @return Whether fragment should be tracked after opening
     */
    protected boolean shouldAutoTrack() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Example: setError while detached leaves the message empty, and on the next attach the
        // default text is built from the stored error. A message that is already set is kept.
        if (error != null && TextUtils.isEmpty(errorMessage)) {
            errorMessage = ErrorHandler.getDefaultErrorMessage(error, activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLaunch = false;
        // firstLaunch ends up true for a new instance, and false for one restored from saved state
        // that holds FIRST_LAUNCH_KEY.
        if (savedInstanceState == null || !savedInstanceState.containsKey(FIRST_LAUNCH_KEY)) {
            firstLaunch = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        // Tracking runs only for a fresh view, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            trackScreenIfNeeded();
        }

        emptyContainer = root.findViewById(R.id.emptyContainer);
        progressContainer = root.findViewById(R.id.progressContainer);
        errorContainer = root.findViewById(R.id.errorContainer);
        contentContainer = root.findViewById(R.id.phone_number);
        // Without this container, the subclass's createContentView is never called.
        if (contentContainer != null) {
            ((ViewGroup) contentContainer).addView(createContentView(inflater, (ViewGroup) contentContainer, savedInstanceState));
        }

        errorContainer.findViewById(R.id.errorRetryHandler).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        }));

        // Applies whatever state was chosen before the view existed.
        showState(state);

        return root;
    }

    private void trackScreenIfNeeded() {
        if (shouldAutoTrack()) {
            HierarchicalName screenPath = getScreenPath();
            // Falls back to the name AnalyticsDispatcher gives this fragment when the arguments
            // carry no screen path; if both are null, nothing is tracked.
            if (screenPath == null) {
                String screenPathString = AnalyticsDispatcher.getScreenName(this);
                if (screenPathString != null) {
                    screenPath = new HierarchicalName(screenPathString);
                }
            }
            if (screenPath != null) {
                AnalyticsDispatcher.getInstance().trackPlain(getActivity(), screenPath.toPath());
            }
        }
    }

    /**
     * Before the view exists only the state is stored, and onCreateView applies it. The error text is
     * refreshed on every call, even while the error container is hidden.
     */
    private void showState(int state) {
        this.state = state;
        if (errorContainer == null) {
            return;
        }
        contentContainer.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.GONE);

        ((TextView) errorContainer.findViewById(R.id.errorText)).setText(errorMessage);
        errorContainer.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);

        emptyContainer.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);

        progressContainer.setVisibility(state == STATE_PROGRESS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAccountSelected(Account account) {
        this.account = account;
        // Runs for every account the loader emits, so onAccountAvailable can be called more than
        // once.
        onAccountAvailable();
    }

    @Override
    public void onDetach() {
        // The resolver is built from the activity, so it is dropped here; getErrorResolver builds
        // a new one after the next attach.
        errorResolver = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with subscribeAccount from onResume; the next resume subscribes again if the
        // account is still unknown.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a non-empty token nothing happens, and onAccountAvailable is not called.
        if (!TextUtils.isEmpty(AuthTokenStorage.getInstance().getToken())) {
            if (getAccount() == null) {
                subscribeAccount(getActivity());
            } else {
                onAccountAvailable();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putBoolean(FIRST_LAUNCH_KEY, false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Changes the caller's intent in place by adding the flag_internal extra before starting
        // it.
        intent.putExtra("flag_internal", true);
        super.startActivity(intent);
    }

    ////////////
    // changing state
    ////////////

    public final ErrorResolver getErrorResolver() {
        // Built lazily through createErrorResolver, which uses getActivity, so the first call
        // needs an attached fragment.
        if (errorResolver == null) {
            errorResolver = createErrorResolver();
        }

        return errorResolver;
    }

    public void setError(Exception error) {
        this.error = error;
        if (getActivity() != null) {
            setErrorMessage(ErrorHandler.getDefaultErrorMessage(error, getActivity()));
        } else {
            // With no activity, the message stays empty until onAttach fills it from the stored
            // error; the error pane is shown either way.
            setErrorMessage("");
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        showState(STATE_ERROR);
    }

    public void showEmpty(String emptyMessage) {
        ((TextView) emptyContainer.findViewById(R.id.emptyText)).setText(emptyMessage);
        showState(STATE_EMPTY);
    }

    public void showContent() {
        showState(STATE_CONTENT);
    }

    public void showProgress() {
        showState(STATE_PROGRESS);
    }

    public final HierarchicalName getScreenPath() {
        // Null when there are no arguments, or when they hold no screen path.
        return getArguments() != null ? (HierarchicalName) getArguments().getSerializable(SCREEN_PATH) : null;
    }

    public Account getAccount() {
        return account;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AccountCallback
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAccountsEmpty() {
        // Reached when the account loader fails with AccountLoadingException.
        Utils.restartToMain(getActivity());
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected ErrorResolver createErrorResolver() {
        ErrorResolver.ErrorResolverBuilder builder = ErrorResolver.ErrorResolverBuilder.create(getActivity());
        return builder.build();
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void markNotFirstLaunch() {
        // Clears the flag for the rest of this instance; only onCreate sets it again.
        firstLaunch = false;
    }

    protected void subscribeAccount(Context context) {

        subscription = AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(new Observer<Account>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only AccountLoadingException leads to a restart; any other error ends the
                // subscription without further action.
                if (e instanceof AccountLoader.AccountLoadingException) {
                    onAccountsEmpty();
                }
            }

            @Override
            public void onNext(Account account) {
                Utils.logClassMessage(getClass(), Utils.getMethodTrace());
                onAccountSelected(account);
            }
        });
    }
}
