/*
 * Hosts the identification screens in one content frame, switching between a hub fragment and a
 * showcase fragment by tag and hiding whichever is not shown. The presenter drives it through the
 * view interface: showHub and showShowcase fetch the matching fragment, adding and showing it if
 * needed, and hand it the presenter state, while showProgress, showError and finishActivity cover
 * the rest. The launching intent matters throughout: its deep-link data can preselect a showcase
 * view state and makes back close the activity, and its extras and data are copied into each
 * fragment's arguments as a navigation source. The visible tag and the action bar title are saved
 * and restored across recreation.
 */
package ru.mw.identificationshowcase.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.identification.inject.IdentificationComponent;
import app.identification.showcase.IdentificationMap;
import app.identification.showcase.IdentificationStatusModel;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.identification.view.PostIdentificationFragment;
import ru.mw.identificationshowcase.fragment.IdentificationHubFragment;
import ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter;
import ru.mw.identificationshowcase.view.showcase.ShowcaseFragment;
import ru.mw.profile.di.components.ProfileScopeHolder;
import ru.mw.profilemvi.view.ProfileActivity;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class IdentificationStatusActivity extends QiwiPresenterActivity<IdentificationComponent,
    IdentificationShowcasePresenter> implements IdentificationStatusView2 {
    /**
     * Values of the EXTRA_SHOWCASE_KEY query parameter that make onCreate set a showcase view
     * state instead of opening the hub.
     */
    public static final String FULL_STATUS = "FULL";
    public static final String VERIFIED_VALUE = "VERIFIED";
    public static final String IDENTIFICATION_URI = "wallet://identification/status";
    /**
     * Read as a query parameter name of the intent data, not as an intent extra.
     */
    public static final String EXTRA_SHOWCASE_KEY = "SHOWCASE_KEY";
    /**
     * Copied from the intent extras into each created fragment's arguments, only when present.
     */
    public static final String EXTRA_NICKNAME_REASON = "NICKNAME_IDENTIFICATION_REASON";
    /**
     * Always written into fragment arguments; createFragment picks its value from several
     * fallbacks.
     */
    public static final String EXTRA_NAV_SOURCE = "IDENTIFICATION_NAV_SOURCE";

    private static final String TAG_ID_HUB = "tag_id_hub";
    private static final String TAG_ID_SHOWCASE = "tag_id_showcase";
    private static final String KEY_TITLE = "key_title";

    /**
     * Every fragment tag switchFragment knows of; all but the requested one are hidden, so a new
     * screen must be added both here and in createFragment.
     */
    private static final ArrayList<String> TAGS = new ArrayList<>(Arrays.asList(
        TAG_ID_HUB,
        TAG_ID_SHOWCASE
    ));

    /**
     * Tag of the fragment last shown by switchFragment, saved in onSaveInstanceState so that
     * screen comes back after recreation.
     */
    private String currentTag;
    /**
     * Set as soon as the intent carries data, so back closes the activity instead of going through
     * the presenter.
     */
    private Boolean finishOnBack = false;

    @Override
    public void showShowcase(IdentificationShowcasePresenter.PresenterState state) {
        // Fetching first makes sure the showcase fragment is added and visible before the cast and
        // call below; each model for the current bank alias is stamped with that alias as its
        // source, which the list holder later passes to buildIconUrl.
        Fragment f = getFragment(TAG_ID_SHOWCASE);
        IdentificationMap models = state.getShowcases().get(state.getViewState().getBankAlias());
        Utils.<IdentificationStatusModel>forEachUnfiltered(models.values(),
            (iterator, model) -> bindShowcaseItem(state, iterator, model));
        ((ShowcaseFragment) f).showStatuses(models, state.getViewState().getTargetPage());
    }

    @Override
    public void showHub(IdentificationShowcasePresenter.PresenterState state) {
        // Brings the hub up if it is absent or hidden, so render reaches an attached hub.
        Fragment fragment = getFragment(TAG_ID_HUB);
        ((IdentificationHubFragment) fragment).render(state);
    }

    @Override
    protected IdentificationComponent createPresenter() {
        // Builds the component from the profile scope of the authenticated application; onCreate
        // injects this activity through it.
        return new ProfileScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication()))
                .bind().getIdentificationComponent();
    }

    /**
     * Switches to the tagged fragment only when it is missing or hidden and then sets the title:
     * the hub title for TAG_ID_HUB, the showcase title for any other tag. An already visible
     * fragment is returned as is, so repeated presenter renders don't rerun the transaction or
     * reset the title.
     */
    public Fragment getFragment(String screen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(screen);
        if (fragment == null || fragment.isHidden()) {
            fragment = switchFragment(screen);
            int title = TAG_ID_HUB.equals(screen) ? R.string.identification_status_title : R.string.identification_status_title_showcase;
            getSupportActionBar().setTitle(title);
        }
        return fragment;
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        // Only network errors get a handler: they open a dialog whose button closes the activity.
        return ErrorResolver.ErrorResolverBuilder.create(this)
            .addHandler((errorInfo, fragmentActivity) ->
                showErrorDialog(errorInfo, fragmentActivity), ErrorMapper.ErrorKind.NETWORK_ERROR)
            .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 forwards its result code to this activity's caller; a positive
        // post-identification result finishes this screen, while any other result, like every
        // other request code, asks the presenter to refresh.
        if (requestCode == 3) {
            setResult(resultCode);
            if (resultCode == PostIdentificationFragment.RESULT_POSITIVE) {
                finish();
            } else {
                getPresenter().requestRefresh();
            }
        } else {
            getPresenter().requestRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // A deep-link launch simply finishes; otherwise the presenter decides and may call
        // finishActivity to leave.
        if (finishOnBack) finish();
        else
            getPresenter().onBackPressed();
    }

    @Override
    public int getThemeResId() {
        return R.style.IdentificationShowCaseTheme;
    }

    /**
     * Each pair becomes a string extra keyed by its first value; a later pair with the same key
     * overwrites an earlier one.
     */
    public static Intent createIntent(Context context, Pair<String, String>[] intentBundle) {
        Intent intent = new Intent(context, IdentificationStatusActivity.class);
        for (Pair<String, String> pair : intentBundle) {
            intent.putExtra(pair.first, pair.second);
        }
        return intent;
    }

    @Override
    public String getAlias() {
        // Reads the alias_identification query parameter of the deep link; null when there is no
        // intent, no data or no such parameter.
        if (getIntent() != null && getIntent().getData() != null) {
            return getIntent().getData().getQueryParameter("alias_identification");
        }
        return null;
    }

    /**
     * Any intent data sets finishOnBack to true even when the key is not FULL; without data it
     * returns false and leaves the flag alone.
     */
    public Boolean isShowcaseKeyFull() {
        if (getIntent().getData() != null) {
            finishOnBack = true;
            return FULL_STATUS.equals(getIntent().getData().getQueryParameter(EXTRA_SHOWCASE_KEY));
        } else {
            return false;
        }
    }

    /**
     * Same side effect as isShowcaseKeyFull: any deep link sets finishOnBack, whatever the key's
     * value.
     */
    public Boolean isShowcaseKeyVerified() {
        if (getIntent().getData() != null) {
            finishOnBack = true;
            return VERIFIED_VALUE.equals(getIntent().getData().getQueryParameter(EXTRA_SHOWCASE_KEY));
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is injected before any getPresenter call further down in this method.
        getPresenter2().injectStatusActivity(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A saved title is reapplied here because getFragment only sets a title when it
            // actually switches fragments.
            if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE)) {
                getSupportActionBar().setTitle(savedInstanceState.getString(KEY_TITLE));
            }
        }
        // The content view must exist before any fragment transaction, since switchFragment adds
        // into R.id.contentFrame.
        setContentView(R.layout.activity_frame);
        // Verified is checked before full, so a deep link takes at most one of these branches;
        // both set a showcase view state on the presenter rather than switching fragments here.
        if (isShowcaseKeyVerified()) {
            getPresenter().setViewState(
                new IdentificationShowcasePresenter.ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType.SHOWCASE, 1, "QIWI")
            );
        } else if (isShowcaseKeyFull()) {
            getPresenter().setViewState(
                new IdentificationShowcasePresenter.ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType.SHOWCASE, 2, "QIWI")
            );
        } else if (savedInstanceState != null){
            switchFragment(savedInstanceState.getString("currentFragment", TAG_ID_HUB));
        } else {
            getFragment(TAG_ID_HUB);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag is saved only together with the title when an action bar exists; without it
        // onCreate falls back to the hub on restore.
        if (getSupportActionBar() != null) {
            outState.putString(KEY_TITLE, String.valueOf(getSupportActionBar().getTitle()));
            outState.putString("currentFragment", currentTag);
        }
    }

    /**
     * Reuses a fragment already registered under the tag, else builds the hub or showcase one,
     * then merges launch data into its existing arguments or a new bundle. The navigation source
     * is the first present of: the EXTRA_NAV_SOURCE extra, the identification_flag extra, the
     * intent data as a string, then Unknown source; an intent carrying only a deep link gets the
     * full URI.
     */
    private Fragment createFragment(String screen) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(screen);
        if (fragment == null) {
            switch (screen) {
                case TAG_ID_HUB: {
                    fragment = IdentificationHubFragment.newInstance();
                    break;
                }
                case TAG_ID_SHOWCASE: {
                    fragment = ShowcaseFragment.newInstance();
                    break;
                }
            }
        }

        Bundle args = Utils.firstNonNull(fragment.getArguments(), new Bundle());
        if (Utils.hasExtraString(getIntent(), EXTRA_NICKNAME_REASON)) {
            args.putString(EXTRA_NICKNAME_REASON, getIntent().getExtras()
                    .getString(EXTRA_NICKNAME_REASON));
        }
        args.putString(EXTRA_NAV_SOURCE, Utils.hasExtraString(getIntent(), EXTRA_NAV_SOURCE)
                ? getIntent().getExtras().getString(EXTRA_NAV_SOURCE)
                : Utils.hasExtraString(getIntent(), "identification_flag")
                ? getIntent().getExtras().getString("identification_flag")
                : getIntent() != null && getIntent().getData() != null ? getIntent().getData().toString()
                : "Unknown source");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Button callback of the error dialog: dismissing it closes the whole activity.
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Shows the mapped message in a dialog on the given activity's fragment manager; with no
     * activity it only logs.
     */
    private void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
        if (activity != null) {
            ErrorResolver.createDialogWithMessage(errorInfo.getMessage(activity),
                    this::onCloseClick).show(activity.getSupportFragmentManager());
        } else {
            Utils.logClassMessage(getClass(), "No fragmentActivity to show fragment");
        }
    }

    @Override
    public void onFirstAccountAcquired() {
        // nothing default
    }

    private void resolveError(Throwable error) {
        // Routes through the error resolver, whose only registered handler covers network errors.
        getErrorResolver().resolveThrowable(error);
    }

    /**
     * Starts this activity on top of ProfileActivity and its parent stack, so going back from it
     * lands in the profile.
     */
    public static void startProfile(Pair<String, String>... extras) {
        TaskStackBuilder.create(AppHolder.getApplication())
                .addNextIntentWithParentStack(new Intent(AppHolder.getApplication(), ProfileActivity.class))
                .addNextIntent(createIntent(AppHolder.getApplication(), extras))
                .startActivities();
    }

    /**
     * Launching through the fragment delivers the result to that fragment under the given request
     * code.
     */
    public static void startForResult(Fragment parentFragment, int requestCode, Pair<String, String>... extras) {
        parentFragment.startActivityForResult(createIntent(
                parentFragment.getContext()
                , extras)
                , requestCode);
    }

    /**
     * Adds the target fragment if not yet added, hides every other tagged fragment and shows the
     * target, all in one transaction. commitNowAllowingStateLoss runs it synchronously, so callers
     * can cast and use the returned fragment at once, and it doesn't throw when state was already
     * saved.
     */
    private Fragment switchFragment(String screen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = createFragment(screen);
        if (!currentFragment.isAdded()) {
            fragmentTransaction.add(R.id.contentFrame, currentFragment, screen);
        }

        // hide every other known fragment
        for (String tag : TAGS) {
            if (!screen.equals(tag)) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // Recorded before the commit so onSaveInstanceState can restore this screen.
        currentTag = screen;
        fragmentTransaction.show(currentFragment);

        fragmentTransaction.commitNowAllowingStateLoss();
        return currentFragment;
    }

    @Override
    public void showError(final Throwable error) {
        // Posted to the UI thread so the presenter can report errors from any thread.
        runOnUiThread(() -> resolveError(error));
    }

    @Override
    public void hideProgress() {
        ProgressFragment.dismissProgress(getSupportFragmentManager());
    }

    @Override
    public void showProgress() {
        ProgressFragment.showOrUpdateMessage(getSupportFragmentManager(), null);
    }

    /**
     * Sets the model's source to the current bank alias.
     */
    private static void bindShowcaseItem(IdentificationShowcasePresenter.PresenterState state, Iterator iterator,
                                         IdentificationStatusModel model) {
        model.setSource(state.getViewState().getBankAlias());
    }

    @Override
    public void finishActivity() {
        // Calls the framework back handling directly, skipping this class's onBackPressed override
        // so control can't loop back into the presenter.
        super.onBackPressed();
    }
}
