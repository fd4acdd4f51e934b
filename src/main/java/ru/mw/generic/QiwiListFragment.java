/*
 * Base list screen that switches among five display states (content, error, empty, progress and
 * loading) over views found in its layout, and loads data once an account is known. onCreate reads
 * the account from the application's credentials holder. If the account is still null on resume
 * while an auth token is stored, the fragment subscribes to the account loader and calls loadData
 * for each account it emits; if an account is already set, onResume calls loadData directly when
 * auto-load is on. Subclasses implement loadData and report results through the show methods,
 * which all go through setState. Pull-to-refresh and the error retry button both end in
 * onRefresh2.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCAListFragment;
import ru.mw.authentication.AccountLoader;
import accounts2.AccountLoaderHolder;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;
import auth.AuthTokenStorage;

import rx.Observer;
import rx.Subscription;

public abstract class QiwiListFragment extends QCAListFragment implements AccountLoader.AccountCallback {
    /**
     * The presence of this key in restored state is what turns firstLaunch off.
     */
    private static final String EXTRA_FIRST_LAUNCH = "first_launch";
    /**
     * The state codes are stored in the state field; showContentNow passes 0 literally for
     * STATE_CONTENT.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_PROGRESS = 3;
    private static final int STATE_LOADING = 4;
    private View headerView;
    private Account account;
    /**
     * Enabled in onAttach and disabled in onDetach, so it follows whether the fragment is
     * attached.
     */
    private ActivationGate attachTracker = new ActivationGate();
    private View emptyContainer;
    protected View progressContainer;
    protected View errorContainer;
    private ListView listView;
    /**
     * Set true by showEmptyMessage and not reset anywhere in this class.
     */
    private boolean emptyShown = false;
    private boolean firstLaunch = true;
    private SwipeRefreshLayout swipeRefresh;
    private SwipeRefreshLayout swipeRefreshEmpty;
    private Subscription accountSubscription;
    /**
     * Swipe refresh stays disabled until a subclass calls setRefreshEnabled(true), except during
     * STATE_LOADING, which enables it regardless.
     */
    private boolean refreshEnabled = false;
    private boolean autoLoad = true;

    /**
     * Kept so that retryOnError can check for an expired token and onAttach can rebuild a message
     * that was lost while detached.
     */
    private Throwable error;

    /**
     * A String gets a plain character replace. Any other CharSequence is copied into a
     * SpannableStringBuilder so its spans survive, and each newline is swapped in place for one
     * space, which keeps the loop index valid: "a\nb" becomes "a b". Null is returned unchanged.
     */
    private CharSequence stripNewlines(CharSequence kCharSequence) {
        if(kCharSequence != null) {
            if(kCharSequence instanceof String) {
                final String s = (String)kCharSequence;
                return s.replace('\n', ' ');
            } else {
                final SpannableStringBuilder ssb = new SpannableStringBuilder(kCharSequence);

                for(int i = 0; i < ssb.length(); ++i) {
                    if(ssb.charAt(i) == '\n') {
                        ssb.replace(i, i + 1, " ");
                    }
                }

                return ssb;
            }
        } else {
            return kCharSequence;
        }
    }

    private String errorMessage;
    /**
     * Starts as empty; the first global layout applies it to the views.
     */
    private int state = STATE_EMPTY;

    /**
     * Callable only after onCreateView, because listView, errorContainer, emptyContainer and
     * progressContainer are used without null checks. It updates every container and both refresh
     * layouts together, so the views always match the single state field.
     */
    private void setState(int state) {
        this.state = state;
        // While loading, the list keeps its current visibility, so rows already shown stay behind
        // the spinner.
        if(state != STATE_LOADING) {
            this.listView.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.GONE);
        }
        if(this.swipeRefresh != null) {
            // Loading forces the layout visible, enabled and spinning, whatever
            // isSwipeRefreshEnabled says.
            if(state == STATE_LOADING) {
                this.swipeRefresh.setVisibility(View.VISIBLE);
                this.swipeRefresh.setEnabled(true);
                this.swipeRefresh.setRefreshing(true);
            } else {
                // The main refresh layout is visible only for content and spins only in
                // STATE_PROGRESS.
                this.swipeRefresh.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.GONE);
                this.swipeRefresh.setEnabled(this.isSwipeRefreshEnabled() && state == STATE_CONTENT);
                this.swipeRefresh.setRefreshing(state == STATE_PROGRESS);
            }
        }
        if(this.swipeRefreshEmpty != null) {
            if(state == STATE_LOADING) {
                this.swipeRefreshEmpty.setVisibility(View.VISIBLE);
                this.swipeRefreshEmpty.setEnabled(true);
                this.swipeRefreshEmpty.setRefreshing(true);
            } else {
                // The empty-side refresh layout is the mirror of the main one: visible and
                // pullable in every non-content state.
                this.swipeRefreshEmpty.setVisibility(state != STATE_CONTENT ? View.VISIBLE : View.GONE);
                this.swipeRefreshEmpty.setEnabled(this.isSwipeRefreshEnabled() && state != STATE_CONTENT);
                this.swipeRefreshEmpty.setRefreshing(state == STATE_PROGRESS);
            }
        }

        ((TextView)this.errorContainer.findViewById(R.id.errorText)).setText(this.errorMessage);
        // The error text is rewritten on every state change, so the error view always shows the
        // latest errorMessage.
        this.errorContainer.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        this.emptyContainer.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
        // Reads as (a refresh layout exists and swipe refresh is enabled) or state is not
        // PROGRESS, giving GONE. For example, in PROGRESS with swipeRefresh present:
        // refreshEnabled false gives VISIBLE, while true gives GONE and the swipe spinner shows
        // instead.
        this.progressContainer.setVisibility((this.swipeRefresh != null || this.swipeRefreshEmpty != null) && this.isSwipeRefreshEnabled() || state != STATE_PROGRESS ? View.GONE : View.VISIBLE);

        if(this.headerView != null) {
            this.setHeaderVisible(state == STATE_CONTENT);
        }
    }

    protected boolean shouldTrackScreen() {
        return false;
    }

    /**
     * Prefers the "screenPath" argument and falls back to the dispatcher's screen name. Nothing is
     * sent when both are null or when shouldTrackScreen keeps its default of false.
     */
    private void trackScreenView() {
        if(this.shouldTrackScreen()) {
            HierarchicalName screen = this.getScreenPath();
            if(screen == null) {
                String screenStr = AnalyticsDispatcher.getScreenName(this);
                if(screenStr != null) {
                    screen = new HierarchicalName(screenStr);
                }
            }

            if(screen != null) {
                AnalyticsDispatcher.getInstance().trackPlain(this.getActivity(), screen.toPath());
            }
        }
    }

    public final HierarchicalName getScreenPath() {
        return this.getArguments() != null ? (HierarchicalName)this.getArguments().getSerializable("screenPath") : null;
    }

    /**
     * Called from onAccountSelected and from onResume when an account is already set and autoLoad
     * is true.
     */
    public abstract void loadData();

    @Override
    public void onAccountSelected(Account account) {
        this.account = account;
        this.loadData();
    }

    protected void onStateChanged(int state) {
    }

    /**
     * When the last error is a QiwiXmlException whose result code equals the tokenExpiredError
     * resource, it logs out and restarts with the loader's current account; onRefresh2 is called
     * in every case.
     */
    protected void retryOnError() {
        final Account account = AccountLoaderHolder.getAccountLoader().getCurrentAccount();
        if(this.error instanceof QiwiXmlException) {
            final int code = ((QiwiXmlException)this.error).getResultCode();
            if(code == this.getResources().getInteger(R.integer.tokenExpiredError)) {
                Utils.logoutAndRestart(this.getActivity(), account);
            }
        }

        this.onRefresh2();
    }

    /**
     * No-op by default; both the pull-to-refresh listener and the error retry button call it.
     */
    public void onRefresh2() {
    }

    /**
     * getView() is null before onCreateView, so a header set that early is neither inserted nor
     * stored. A non-null header reports a banner event using the account name, which requires the
     * account to be set.
     */
    public void setHeaderView(final View headerView) {
        this.insertHeaderView(headerView, this.getView());
        if(headerView != null) {
            AnalyticsDispatcher.getInstance().trackPremiumBanner(this.getActivity(), "Карты", this.getAccount().name);
        }
    }

    protected boolean isSwipeRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /** With false, onResume no longer calls loadData for an account already set. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** The name AnalyticsDispatcher.getScreenName reads for this fragment (arguments, EXTRA_SCREEN_NAME). */
    public void setScreenName(String screenName) {
        // Without an arguments bundle the name is silently dropped.
        if (getArguments() != null) {
            getArguments().putString(AnalyticsDispatcher.EXTRA_SCREEN_NAME, screenName);
        }
    }

    /**
     * Acts only on LinearLayout roots. Any previous header is removed from its parent first, and
     * the new one goes in at index 0, hidden until setState shows content.
     */
    public void insertHeaderView(View headerView, View root) {
        if(root instanceof LinearLayout) {
            if(this.headerView != null) {
                ((ViewGroup)this.headerView.getParent()).removeView(this.headerView);
                this.headerView = null;
            }

            if(headerView != null) {
                this.headerView = headerView;
                headerView.setVisibility(View.GONE);
                ((LinearLayout)root).addView(this.headerView, 0);
            }
        }
    }

    public void setHeaderVisible(boolean b) {
        if(this.headerView != null) {
            this.headerView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    public void showErrorMessage(String message) {
        this.errorMessage = message;
        this.setState(STATE_ERROR);
    }

    /**
     * Without an activity the message becomes empty; onAttach later rebuilds it from the stored
     * throwable.
     */
    public void showError(Throwable throwable) {
        this.error = throwable;
        if(this.getActivity() != null) {
            this.showErrorMessage(ErrorHandler.getDefaultErrorMessage(throwable, this.getActivity()));
        } else {
            this.showErrorMessage("");
        }
    }

    /**
     * The message is parsed as HTML, so markup in it is rendered rather than shown literally.
     */
    public void showEmptyMessage(final String message) {
        ((TextView)this.emptyContainer.findViewById(R.id.emptyText)).setText(Html.fromHtml(message));
        this.setState(STATE_EMPTY);
        this.emptyShown = true;
    }

    public void showProgress() {
        this.setState(STATE_PROGRESS);
    }

    public void showContent() {
        this.setState(STATE_CONTENT);
    }

    public int getLayoutResId() {
        return R.layout.fragment_list;
    }

    /**
     * Requires the host application to be a QiwiApplication; the account may still be null, which
     * onResume handles.
     */
    public void loadAccount() {
        this.account = ((QiwiApplication) this.getActivity().getApplication()).getAccountScopeHolder().authCredentialsHolder().getAccount();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Fills in a message for an error that showError received while no activity was available.
        if(TextUtils.isEmpty(this.errorMessage) && this.error != null) {
            this.errorMessage = ErrorHandler.getDefaultErrorMessage(this.error, activity);
        }

        this.attachTracker.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadAccount();
        // onSaveInstanceState always writes EXTRA_FIRST_LAUNCH, so any recreation from saved state
        // sees false here.
        this.firstLaunch = true;
        if(savedInstanceState != null && savedInstanceState.containsKey(EXTRA_FIRST_LAUNCH)) {
            this.firstLaunch = false;
        }
    }

    @Override
    public android.view.View onCreateView(
                        LayoutInflater inflater,
                        final ViewGroup container,
                        Bundle savedInstanceState) {
        final View root = inflater.inflate(this.getLayoutResId(), container, false);
        // The screen is tracked only on a fresh creation, not on a restore.
        if(savedInstanceState == null) {
            this.trackScreenView();
        }

        this.emptyContainer = root.findViewById(R.id.emptyContainer);
        this.progressContainer = root.findViewById(R.id.progressContainer);
        this.errorContainer = root.findViewById(R.id.errorContainer);
        this.listView = root.findViewById(android.R.id.list);
        // Both refresh layouts are optional in the layout; the code below checks each for null.
        this.swipeRefresh = root.findViewById(R.id.swipe);
        this.swipeRefreshEmpty = root.findViewById(R.id.swipe_empty);
        if(this.swipeRefresh != null) {
            // Four theme colours are read, each defaulting to 0 if missing, and the array is
            // recycled once both layouts have their colours.
            final TypedArray array = this.getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.pullToRefreshColor1, R.attr.pullToRefreshColor2, R.attr.pullToRefreshColor3, R.attr.pullToRefreshColor4});
            this.swipeRefresh.setColorSchemeColors(array.getColor(0, 0), array.getColor(1, 0), array.getColor(2, 0), array.getColor(3, 0));
            if(this.swipeRefreshEmpty != null) {
                this.swipeRefreshEmpty.setColorSchemeColors(array.getColor(0, 0), array.getColor(1, 0), array.getColor(2, 0), array.getColor(3, 0));
            }

            array.recycle();
            // A single listener is shared by both refresh layouts.
            SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    QiwiListFragment.this.onRefresh2();
                }
            };
            this.swipeRefresh.setOnRefreshListener(listener);
            if(this.swipeRefreshEmpty != null) {
                this.swipeRefreshEmpty.setOnRefreshListener(listener);
                // The empty layout starts disabled; setState enables it in non-content states when
                // refresh is enabled.
                this.swipeRefreshEmpty.setEnabled(false);
            }

            this.swipeRefresh.setEnabled(this.isSwipeRefreshEnabled());
        }

        // The dark divider applies only when the activity is a ResourceFlags, this fragment's id
        // equals getThirdResId(), and isSecondFlag() is true.
        if(this.getActivity() instanceof ResourceFlags && this.getId() == ((ResourceFlags)this.getActivity()).getThirdResId() && ((ResourceFlags)this.getActivity()).isSecondFlag()) {
            this.listView.setDivider(this.getResources().getDrawable(R.drawable.divider_horizontal_dark));
        }

        final View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                QiwiListFragment.this.retryOnError();
            }
        };

        // The error layout must contain an errorRetryHandler view, since the listener is set on it
        // without a check.
        final View v = this.errorContainer.findViewById(R.id.errorRetryHandler);
        v.setOnClickListener(ListenerWrappers.wrapOnClickListener(l));
        // Re-applies the stored state once after the first layout and then unregisters, so
        // recreated views show the last state without being reset on later layouts.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                QiwiListFragment.this.setState(QiwiListFragment.this.state);
            }
        });
        // Puts back a header kept from an earlier view into the newly inflated root.
        if(this.headerView != null) {
            this.insertHeaderView(this.headerView, root);
        }

        return root;
    }

    public void showLoading() {
        this.setState(STATE_LOADING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attachTracker.setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the subscription here avoids callbacks while paused; onResume subscribes again
        // if the account is still missing.
        if(this.accountSubscription != null) {
            this.accountSubscription.unsubscribe();
            this.accountSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads while no auth token is stored.
        if(!TextUtils.isEmpty(AuthTokenStorage.getInstance().getToken())) {
            if(this.getAccount() == null) {
                // An emitted account goes to onAccountSelected, and a stream error goes to
                // onAccountsEmpty, which restarts to the main screen.
                this.accountSubscription = AccountLoaderHolder.getAccountLoader().observeAccounts()
                        .subscribe(new Observer<Account>() {
                            @Override
                            public void onNext(Account account) {
                                Utils.logClassMessage(getClass(), Utils.getMethodTrace());
                                onAccountSelected(account);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                onAccountsEmpty();
                            }
                        });
            } else if (this.autoLoad) {
                this.loadData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle gets a fresh one, so the first-launch flag can still be written.
        if(outState == null) {
            outState = new Bundle();
        }

        outState.putBoolean(EXTRA_FIRST_LAUNCH, false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started through this fragment carries flag_internal = true.
        intent.putExtra("flag_internal", true);
        super.startActivity(intent);
    }

    public ActivationGate getAttachTracker() {
        return this.attachTracker;
    }

    public View getHeaderView() {
        return this.headerView;
    }

    public boolean isEmptyShown() {
        return this.emptyShown;
    }

    public boolean isFirstLaunch() {
        return this.firstLaunch;
    }

    public void markNotFirstLaunch() {
        this.firstLaunch = false;
    }

    /**
     * Same effect as showContent.
     */
    public void showContentNow() {
        this.setState(0);
    }

    public Account getAccount() {
        return this.account;
    }

    @Override
    public void onAccountsEmpty() {
        Utils.restartToMain(this.getActivity());
    }

    @Override
    public ListView getListView() {
        return this.listView;
    }
}
