/*
 * Hosts the identification flow. On the first account it reads the launch intent to pick an alias
 * and decide whether full identification is wanted, then asks the presenter to load the state.
 * showApplication puts one level-specific fragment into the R.id.phone_number container. Each
 * fragment gets launch extras copied into its arguments, including a navigation source that later
 * screens send to analytics. A back press can open a cancel dialog whose buttons report to the
 * event tracker, and network errors show a dialog that closes the activity. The result stays
 * RESULT_CANCELED unless the post-identification pop-up back path sets another code.
 */
package ru.mw.identification.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import talvoLix.IdentificationFragmentFactory;
import ru.mw.R;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.error.ErrorResolver;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.di.TalvoLixComponent;
import ru.mw.identification.hasAppRequest.view.IdentificationWithPendingRequestFragment;
import ru.mw.identification.presenter.IdentificationActivityPresenter;
import ru.mw.postpay.PopUpDialogFragment;
import ru.mw.profile.di.components.ProfileScopeHolder;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.view.ProgressBarFragment;

public class IdentificationActivity extends QiwiPresenterActivity<TalvoLixComponent, IdentificationActivityPresenter>
        implements IdentificationApplicationView2 {
    /**
     * ALIAS_IDENTIFICATION is both the URI query parameter that names the alias and a fragment
     * argument key; the other ALIAS_ constants are level values matched in showApplication.
     */
    public static final String        ALIAS_IDENTIFICATION                   =
            "alias_identification";
    public static final String        ALIAS_FULL_EXPIRED                     =
            "alias_full_expired";
    public static final String        ALIAS_IDENTIFICATION_FULL              =
            "alias_identification_full";
    public static final String        ALIAS_IDENTIFICATION_PENDING_REQUEST   =
            "alias_identification_has_penging_application_request";
    public static final Uri           IDENTIFICATION_URI                     =
            Uri.parse("qiwi://identification");
    /**
     * This is IDENTIFICATION_URI with is_full_identification=true, which isFullIdentification
     * accepts as a full-identification request.
     */
    public static final Uri           FULL_IDENTIFICATION_URI                =
            IDENTIFICATION_URI.buildUpon().appendQueryParameter("is_full_identification", "true").build();
    public static final Uri           SETTINGS_URI                           =
            Uri.parse("qiwi://settings/options/wallet/edit.action?place=kz_full");
    public static final String        ARG_IDENTIFICATION                     =
            "identification_arg";
    private EventTracker              analytics;
    /**
     * Set in onFirstAccountAcquired and read by showApplication for the full-identification
     * factory; if showApplication ran first, null would reach the factory.
     */
    private String                    alias;
    private ProgressBarFragment       progressFragment =
            ru.mw.view.ProgressBarFragment.newInstance(false);

    /**
     * Matching is exact and case-sensitive. FULL_IDENTIFICATION_URI gives true,
     * "is_full_identification=TRUE" gives false, and a null URI gives false without being read.
     */
    private boolean isFullIdentification(Uri uri) {
        return uri != null && ("true".equals(uri.getQueryParameter("is_full_identification")) ||
                "AKB".equals(uri.getQueryParameter(ALIAS_IDENTIFICATION)));
    }

    /**
     * Copies launch extras into the fragment's arguments, then shows the fragment with a fade, but
     * only while the container is still empty.
     */
    private void addFragment(Fragment fragment) {
        // Keeps any arguments the fragment's factory already set, so values like the alias and
        // document type survive alongside the added extras.
        Bundle args = Utils.firstNonNull(fragment.getArguments(), new Bundle());

        if (Utils.hasExtraString(getIntent(), "NICKNAME_IDENTIFICATION_REASON")) {
            args.putString("NICKNAME_IDENTIFICATION_REASON",
                    getIntent().getExtras().getString("NICKNAME_IDENTIFICATION_REASON"));
        }
        // The source is the first value found: the IDENTIFICATION_NAV_SOURCE extra, then the
        // identification_flag extra, then the intent's data URI as a string, then "Unknown
        // source". For example, a launch through start() has no extras, so the source is
        // IDENTIFICATION_URI's string.
        String source = Utils.hasExtraString(getIntent(), "IDENTIFICATION_NAV_SOURCE") ?
                getIntent().getExtras().getString("IDENTIFICATION_NAV_SOURCE") :
                (Utils.hasExtraString(getIntent(), "identification_flag") ?
                        getIntent().getExtras().getString("identification_flag") :
                        (getIntent() != null && getIntent().getData() != null ?
                                getIntent().getData().toString() :
                                "Unknown source"));
        args.putString("IDENTIFICATION_NAV_SOURCE", source);
        fragment.setArguments(args);
        // Once R.id.phone_number holds a fragment, later calls do nothing, so the first level
        // shown stays until the activity ends.
        if (getSupportFragmentManager().findFragmentById(R.id.phone_number) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.phone_number, fragment)
                    .commit();
        }
    }

    /**
     * Picks the screen from currentLevel. An expired full level shows UpdatePassportFragment, a
     * full level asks the application-provided IdentificationFragmentFactory for a fragment built
     * from the stored alias and identAlias, and a pending request shows its own fragment.
     */
    @Override
    public void showApplication(
            String currentLevel, String identAlias,
            SimplifiedIdentificationApplicationResponseDto lastApplicationStatus) {
        Fragment fr = null;

        switch (currentLevel) {
            case ALIAS_FULL_EXPIRED:
                fr = UpdatePassportFragment.newInstance();
                addFragment(fr);
                break;
            case ALIAS_IDENTIFICATION_FULL:
                fr = AppHolder.getApplication().provideDependency(IdentificationFragmentFactory.class)
                        .createFragment(
                                this.alias,
                                identAlias);
                addFragment(fr);
                break;
            case ALIAS_IDENTIFICATION_PENDING_REQUEST:
                fr = IdentificationWithPendingRequestFragment.createFragment();
                addFragment(fr);
                break;
            // Any other level is passed as the alias to IdentificationFragment.createFragment with
            // the country extra. A null result means an alias it does not handle, and
            // showCompleted then finishes the activity.
            default:
                String c = getIntent().getStringExtra("country");
                if ((fr = IdentificationFragment.createFragment(currentLevel, lastApplicationStatus, c)) != null) {
                    addFragment(fr);
                } else {
                    showCompleted();
                }
                break;
        }
    }

    /**
     * Called from onCreate after super, so the container layout exists before any fragment
     * transaction and the error handlers are installed before the presenter can report errors.
     */
    public void setupView() {
        setContentView(R.layout.fragment_container);
        // Cancellation is the default, so any exit that never calls setResult again reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        analytics = new ru.mw.analytics.custom.EventTracker(this);
        progressFragment = ProgressBarFragment.newInstance(false);
        if (getIntent() != null) {
            getIntent().putExtra("keepAliveActivity", true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Utils.setStatusBarColor2(this, R.color.black_10);
        setupErrorResolver();
    }

    /**
     * Builds the screen's TalvoLixComponent through the profile scope bound to the authenticated
     * application.
     */
    @Override
    protected TalvoLixComponent createPresenter() {
        return new ProfileScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication())).bind()
                .getIdRequestBuilder().build().identificationComponent();
    }

    /**
     * The isAdded check stops a second show while the spinner is already up.
     * dismissAllowingStateLoss lets the spinner be hidden even after the activity has saved its
     * state.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            if (progressFragment != null && !progressFragment.isAdded()) {
                progressFragment.show(getSupportFragmentManager(), ProgressBarFragment.TAG);
            }
        } else if (progressFragment != null) {
            progressFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Confirms leaving identification before a payment. The positive button only records
     * analytics, while the negative button records analytics and closes the activity with
     * RESULT_CANCELED.
     */
    public void showCancelDialog() {
        AlertDialog cancelDialog = new AlertDialog.Builder(this).create();
        cancelDialog.setView(LayoutInflater.from(this).inflate(R.layout.identification_cancel_dialog, null));
        cancelDialog.setTitle(getString(R.string.refusePayment));
        cancelDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btEnter), this::onEnterClicked);
        cancelDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btRefuse), this::onRefuseConfirmed);
        // The user must pick a button, because touching outside does not close the dialog.
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        Utils.wrapDialogContent(cancelDialog);
        // Reads the current level from the presenter's state stream and logs a pop-up open event
        // for each value it emits; errors are only logged.
        getPresenter().observeState()
                .subscribe(this::trackCancelDialogOpen, Utils::logThrowable);
    }

    /**
     * Back opens the cancel dialog only on an IdentificationFragment launched with the matching
     * flag. On a PopUpDialogFragment it either ends the activity with a result or dismisses the
     * pop-up, then still runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.phone_number);
        // Compares the identification_flag extra with a fixed literal; no other flag value makes
        // back open the cancel dialog.
        boolean isBeforeTransaction = "\u0414\u043e \u043f\u043b\u0430\u0442\u0435\u0436\u0430".equals(getIntent().getStringExtra("identification_flag"));

        if (currentFragment instanceof IdentificationFragment && isBeforeTransaction) {
            showCancelDialog();
        } else if (currentFragment instanceof PopUpDialogFragment) {
            // The post-identification pop-up returns -2 when the flag equals a second fixed
            // literal and RESULT_OK otherwise, and the activity finishes before the default back
            // handling runs.
            if ("tag_post_identification".equals(currentFragment.getTag())) {
                setResult("\u041f\u0440\u043e\u0444\u0438\u043b\u044c".equals(getIntent().getStringExtra("identification_flag")) ?
                        -2 : RESULT_OK);
                finish();
            } else {
                ((PopUpDialogFragment) currentFragment).dismiss();
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    /**
     * Only network errors get a custom handler: a dialog with the error message whose button
     * finishes the activity. The support fragment manager check skips the dialog when no manager
     * is returned.
     */
    private void setupErrorResolver() {
        Map<ErrorMapper.ErrorKind, ErrorResolver.ErrorCallback> errorHandlers = new HashMap<>();
        errorHandlers.put(ErrorMapper.ErrorKind.NETWORK_ERROR, new ErrorResolver.ErrorCallback() {
            @Override
            public void accept(ErrorResolver.ErrorInfo errorInfo, FragmentActivity fragmentActivity) {
                if (fragmentActivity.getSupportFragmentManager() != null) {
                    ErrorResolver.createDialogWithMessage(errorInfo.getMessage(fragmentActivity),
                            v -> finishActivity(v))
                            .show(fragmentActivity.getSupportFragmentManager());
                }
            }

            private void finishActivity(View view) {
                finish();
            }
        });
        // Passes a copy, so later changes to the local map do not reach the resolver.
        getErrorResolver().setHandlers(new HashMap<>(errorHandlers));
    }

    /**
     * Any error the custom handlers do not cover gets the builder's default behaviour, with a
     * close listener that finishes the activity.
     */
    @Override
    protected ErrorResolver createErrorResolver() {
        ErrorResolver.ErrorResolverBuilder builder = ErrorResolver.ErrorResolverBuilder.create(this);
        builder.setListener(this::onCloseClicked);
        return builder.build();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * The full flag is true if either the boolean extra is set or the data URI passes
     * isFullIdentification. The alias falls back to the default literal when there is no intent,
     * no data or an empty alias parameter, and is then passed with the account name to the
     * presenter. For example, a start() launch loads the default alias with isFull false.
     */
    @Override
    public void onFirstAccountAcquired() {
        boolean isFull = getIntent().getBooleanExtra("is_full_identification", false)
                || isFullIdentification(getIntent().getData());
        alias = getIntent() == null || getIntent().getData() == null
                || TextUtils.isEmpty(getIntent().getData().getQueryParameter(ALIAS_IDENTIFICATION)) ?
                "QIWI" :
                getIntent().getData().getQueryParameter(ALIAS_IDENTIFICATION);
        getPresenter().loadIdentificationState(alias, isFull, getAccount().name);
    }

    /**
     * Builds the item and tracks it as an "Open" event against the application context.
     */
    @Override
    public void sendEvent(AnalyticsItem.AnalyticsItemBuilder item) {
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", item.build());
    }

    /**
     * Every click event uses action "Click" and type "Button", with the given category, button
     * name and level label.
     */
    private void trackClick(String category, String action, String label) {
        analytics.sendExtendedEvent(
                category, "Click",
                "Button", action, label,
                null, null, null);
    }

    private void trackEnterConfirmed(String currentLevel) {
        trackClick(getString(R.string.refusePayment), "\u0412\u0432\u0435\u0441\u0442\u0438", currentLevel);
    }

    /**
     * Only logs the click for each level the state stream emits. The button's default dismissal
     * closes the dialog and leaves the user on the current screen.
     */
    private void onEnterClicked(DialogInterface dialog, int which) {
        getPresenter().observeState()
                .subscribe(this::trackEnterConfirmed, Utils::logThrowable);
    }

    /**
     * The type is "Pop - up" for dialogs and "Page" otherwise, and the level goes in the label
     * slot.
     */
    private void trackOpenScreen(String category, boolean isPopup, String currentLevel) {
        analytics.sendExtendedEvent(
                category,
                "Open",
                isPopup ? "Pop - up" : "Page",
                null,
                currentLevel,
                null,
                null,
                null);
    }

    private void trackRefuseConfirmed(String currentLevel) {
        trackClick(getString(R.string.refusePayment), "\u041e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f", currentLevel);
    }

    /**
     * Subscribes for tracking, then sets RESULT_CANCELED and finishes without waiting for the
     * state stream.
     */
    private void onRefuseConfirmed(DialogInterface dialog, int which) {
        getPresenter().observeState()
                .subscribe(this::trackRefuseConfirmed, Utils::logThrowable);
        setResult(RESULT_CANCELED);
        finish();
    }

    private void trackCancelDialogOpen(String currentLevel) {
        trackOpenScreen(getString(R.string.refusePayment), true, currentLevel);
    }

    /**
     * Launches through an ACTION_VIEW intent for IDENTIFICATION_URI, so the target is whatever
     * activity resolves that URI.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, IDENTIFICATION_URI));
    }

    @Override
    public void openUri(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Errors go through the resolver set up in setupErrorResolver, so network errors end in the
     * closing dialog.
     */
    @Override
    public void showError(Throwable throwable) {
        getErrorResolver().resolveThrowable(throwable);
    }

    /**
     * Finishing keeps the result already set, which is RESULT_CANCELED unless the back path
     * changed it.
     */
    @Override
    public void showCompleted() {
        finish();
    }
}
