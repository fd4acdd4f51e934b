/*
 * Base screen for a RecyclerView list that switches among content, error, empty and loading views
 * and obtains the user's account before subclasses load data. onCreateView builds the views and
 * calls loadAccount; when the account loader delivers an account, onAccountSelected stores it and
 * calls the subclass's onAccountReady. Every visible state change goes through setViewState, which
 * sets each view and both pull-to-refresh layouts from viewState; the show methods only set a
 * message or text first. Subscriptions are dropped in onPause, and onResume restarts the account
 * load if no account arrived.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import accounts2.AccountLoaderHolder;
import ru.mw.R;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.error.ErrorResolver;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;
import auth.AuthTokenStorage;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class QiwiRecyclerFragment extends QCAFragment implements AccountLoader.AccountCallback {

    protected static final int STATE_CONTENT = 0;
    protected static final int STATE_ERROR = 1;
    protected static final int STATE_EMPTY = 2;
    protected static final int STATE_LOADING = 3;

    private static final String FIRST_LAUNCH_KEY = "first_launch";

    /**
     * True unless the fragment is recreated from a bundle written by onSaveInstanceState; see
     * onCreate.
     */
    private boolean firstLaunch = true;

    protected RecyclerView recyclerView;
    protected View emptyView;
    protected View progressView;
    protected View errorView;
    protected String errorMessage = "";
    protected SwipeRefreshLayout swipeRefreshEmpty;
    protected SwipeRefreshLayout swipeRefresh;
    protected int viewState = STATE_EMPTY;

    private Account account;
    /**
     * Account-loading subscription; while non-null, loadAccount and onResume start no second load.
     */
    private Subscription subscription;
    /**
     * Last exception given to showException, used by onAttach to build a message and by onRetry to
     * check the result code; nothing here clears it.
     */
    private Throwable error;

    private ErrorResolver errorResolver;
    private CompositeSubscription subscriptions;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public void showErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        setViewState(STATE_ERROR);
    }

    /**
     * Without an attached activity the message stays empty, and onAttach fills it in from the
     * stored error later.
     */
    public void showException(Throwable error) {
        this.error = error;
        if (getActivity() != null)
            showErrorMessage(ErrorHandler.getDefaultErrorMessage(error, getActivity()));
        else
            showErrorMessage("");
    }

    public void showEmpty(String empty) {
        ((TextView) emptyView.findViewById(R.id.emptyText)).setText(empty);
        setViewState(STATE_EMPTY);
    }


    @Override
    public void onAccountSelected(Account account) {
        this.account = account;
        onAccountReady();
    }

    /**
     * Subclasses may override to add handlers; this one sends network errors to onNetworkError.
     */
    protected ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .addHandler(this::onNetworkError, ErrorMapper.ErrorKind.NETWORK_ERROR)
                .build();
    }

    protected ErrorResolver getErrorResolver() {
        if (errorResolver == null)
            errorResolver = createErrorResolver();
        return errorResolver;
    }

    /**
     * Recreated lazily because onPause unsubscribes and nulls the composite, and an unsubscribed
     * CompositeSubscription would unsubscribe anything added to it at once.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        return subscriptions;
    }

    @NonNull
    protected ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(View view) {
        // Cached so repeated calls return one instance; onCreateView clears the field first so
        // each new view gets its own listener.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Reapplies the stored state after the first layout, so a state kept from an
                    // earlier view or set through setViewStateSilently becomes visible; removing
                    // the listener limits it to one run.
                    setViewState(viewState);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            };
        }

        return layoutListener;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Completes a message showException had to leave empty; it appears on the next
        // setViewState call, such as the one from the layout listener.
        if (error != null && TextUtils.isEmpty(errorMessage)) {
            errorMessage = ErrorHandler.getDefaultErrorMessage(error, activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends true for a fresh start or a bundle lacking FIRST_LAUNCH_KEY, false when
        // onSaveInstanceState wrote the key; only the key's presence is checked.
        firstLaunch = false;
        if (savedInstanceState == null || !savedInstanceState.containsKey(FIRST_LAUNCH_KEY)) {
            firstLaunch = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View content = inflater.inflate(getLayoutResId(), container, false);
        emptyView = content.findViewById(R.id.emptyContainer);
        progressView = content.findViewById(R.id.progressContainer);
        errorView = content.findViewById(R.id.errorContainer);
        recyclerView = (RecyclerView) content.findViewById(android.R.id.list);
        errorView.findViewById(R.id.errorRetryHandler).setOnClickListener(ListenerWrappers.wrapOnClickListener(v -> onRetry()));


        swipeRefresh = (SwipeRefreshLayout) content.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshEmpty = (SwipeRefreshLayout) content.findViewById(R.id.swipe_refresh_layout_empty);
        // Reads four theme colours for both spinners; an unset attribute yields 0, and the array
        // is recycled only after both layouts have their colours.
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.pullToRefreshColor1,
                R.attr.pullToRefreshColor2,
                R.attr.pullToRefreshColor3,
                R.attr.pullToRefreshColor4});

        swipeRefresh.setColorSchemeColors(typedArray.getColor(0, 0), typedArray.getColor(1, 0),
                typedArray.getColor(2, 0), typedArray.getColor(3, 0));
        swipeRefreshEmpty.setColorSchemeColors(typedArray.getColor(0, 0), typedArray.getColor(1, 0),
                typedArray.getColor(2, 0), typedArray.getColor(3, 0));
        typedArray.recycle();

        // Initial setting only; setViewState later recomputes enabled for both layouts from the
        // current state.
        if (isRefreshEnabled()) {
            swipeRefresh.setEnabled(true);
            swipeRefreshEmpty.setEnabled(false);
            swipeRefresh.setOnRefreshListener(this::onRefresh);
            swipeRefreshEmpty.setOnRefreshListener(this::onRefresh);
        } else {
            swipeRefresh.setEnabled(false);
            swipeRefreshEmpty.setEnabled(false);
        }


        // May call onAccountReady at once when an account is already held; the view fields above
        // are assigned by then.
        loadAccount();

        final View view = content;
        // Cleared so createLayoutListener builds a listener bound to this view rather than
        // returning one tied to an earlier view.
        layoutListener = null;
        view.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(view));

        return content;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling both lets onResume and getSubscriptions start fresh ones after the pause.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts an account load cut off by onPause, only with a stored token and no account
        // yet; errors go to onAccountsEmpty.
        if (!TextUtils.isEmpty(AuthTokenStorage.getInstance().getToken()) && getAccount() == null && subscription == null) {
            subscription = AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(new Observer<Account>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    onAccountsEmpty();
                }

                @Override
                public void onNext(Account account) {
                    Utils.logClassMessage(getClass(), Utils.getMethodTrace());
                    QiwiRecyclerFragment.this.onAccountSelected(account);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null)
            outState = new Bundle();
        // Only the key's presence matters to onCreate, where it marks the next creation as a
        // restore.
        outState.putBoolean(FIRST_LAUNCH_KEY, false);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns null when there are no arguments or no screenPath entry.
     */
    public final HierarchicalName getScreenPath() {
        if (getArguments() != null)
            return (HierarchicalName) getArguments().getSerializable("screenPath");
        else return null;
    }

    public void loadAccount() {
        // Does nothing without a stored token. With no account and no load running it subscribes
        // to the loader; otherwise it calls onAccountReady directly, reusing the held account.
        if (!TextUtils.isEmpty(AuthTokenStorage.getInstance().getToken())) {
            if (getAccount() == null && subscription == null) {
                subscription = AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(new Observer<Account>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared so a later loadAccount call can start a new load.
                        subscription = null;
                        onAccountsEmpty();
                    }

                    @Override
                    public void onNext(Account account) {
                        Utils.logClassMessage(getClass(), Utils.getMethodTrace());
                        QiwiRecyclerFragment.this.onAccountSelected(account);
                    }
                });
            } else {
                onAccountReady();
            }
        }
    }

    protected void onRetry() {
        Account account = AccountLoaderHolder.getAccountLoader().getCurrentAccount();
        // A result code equal to R.integer.tokenExpiredError logs out and restarts first; the
        // refresh below runs in every case.
        if (error instanceof QiwiXmlException) {
            if (((QiwiXmlException) error).getResultCode() == getResources().getInteger(R.integer.tokenExpiredError))
                Utils.logoutAndRestart(getActivity(), account);
        }
        onRefresh();
    }

    protected void setViewState(int viewState) {
        this.viewState = viewState;
        // Example with refresh enabled and STATE_LOADING: list, error and empty views hidden,
        // swipeRefresh disabled and hidden, swipeRefreshEmpty enabled, visible and spinning,
        // progressView hidden. With refresh disabled, both layouts are disabled, neither spins,
        // and progressView shows instead.
        recyclerView.setVisibility(viewState == STATE_CONTENT ? View.VISIBLE : View.GONE);
        ((TextView) errorView.findViewById(R.id.errorText)).setText(errorMessage);
        errorView.setVisibility(viewState == STATE_ERROR ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(viewState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        swipeRefresh.setEnabled(viewState == STATE_CONTENT && isRefreshEnabled());
        swipeRefreshEmpty.setEnabled(viewState != STATE_CONTENT && isRefreshEnabled());
        swipeRefresh.setVisibility(viewState == STATE_CONTENT ? View.VISIBLE : View.GONE);
        swipeRefreshEmpty.setVisibility(viewState != STATE_CONTENT ? View.VISIBLE : View.GONE);
        // Reads the enabled flags set just above, so enabling must come before these two lines.
        swipeRefresh.setRefreshing(swipeRefresh.isEnabled() && viewState == STATE_LOADING);
        swipeRefreshEmpty.setRefreshing(swipeRefreshEmpty.isEnabled() && viewState == STATE_LOADING);

        progressView.setVisibility(!isRefreshEnabled() && viewState == STATE_LOADING ? View.VISIBLE : View.GONE);

    }

    /**
     * Handler registered in createErrorResolver; ignores the error details and activity and shows
     * the fixed network message.
     */
    private void onNetworkError(ErrorResolver.ErrorInfo errorInfo, final FragmentActivity activity) {
        showErrorMessage(getString(R.string.errorNetwork));
    }

    public void showLoading() {
        setViewState(STATE_LOADING);
    }

    public void showContent() {
        setViewState(STATE_CONTENT);

    }

    public Account getAccount() {
        return account;
    }

    @Override
    public void onAccountsEmpty() {
        Utils.restartToMain(getActivity());
    }

    public void addSubscription(Subscription subscription) {
        getSubscriptions().add(subscription);
    }

    /**
     * Decides whether either refresh layout can ever be enabled and whether loading shows a
     * spinner or progressView.
     */
    public abstract boolean isRefreshEnabled();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getLayoutResId() {
        return R.layout.fragment_recycler_refresh;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Called once an account is available, from onAccountSelected or directly from loadAccount.
     */
    public abstract void onAccountReady();

    public abstract void onRefresh();

    /**
     * Stores the state without touching views; it shows on the next setViewState call or through
     * the layout listener after onCreateView.
     */
    public void setViewStateSilently(int viewState) {
        this.viewState = viewState;
    }
}
