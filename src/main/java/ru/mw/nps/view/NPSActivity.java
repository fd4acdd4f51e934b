/*
 * Runs a rating survey by placing one fragment at a time in R.id.content and routing each
 * fragment's callbacks to the presenter and the analytics tracker. The presenter answers through
 * the view methods below, which pick the next screen: hideLoading shows the low-rate form,
 * showScore the high-rate screen and showRateScreen the second low-rate screen. The same tracker
 * instance records every user choice alongside the presenter call.
 */
package ru.mw.nps.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.nps.NpsAnalytics;
import app.nps.NpsView;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.NpsComponent;
import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.nps.presenter.NpsPresenter;
import ru.mw.nps.view.fragments.HighRateFragment;
import ru.mw.nps.view.fragments.LowRateFragment;
import ru.mw.nps.view.fragments.LowRateSecondFragment;
import ru.mw.nps.view.fragments.NPSActivityFragment;

public class NPSActivity extends QiwiPresenterActivity<NpsComponent, NpsPresenter> implements NpsView {
    /**
     * The tracker is attached in onCreate before onPageOpened is reported, and every fragment
     * callback reports through it.
     */
    private NpsAnalytics tracker = new NpsAnalytics();

    private Fragment createHighRateFragment() {
        HighRateFragment fragment = new HighRateFragment();
        // Going to the store asks the presenter to finish and logs the click; dismissing asks the
        // presenter to showLoading.
        fragment.setCallback(new HighRateFragment.HighRateCallback() {
            @Override
            public void onGoToGooglePlay() {
                getPresenter().showFinish();
                NPSActivity.this.tracker.onGoToStoreClick();
            }

            @Override
            public void onDismiss() {
                getPresenter().showLoading();
            }
        });
        return fragment;
    }

    private Fragment createLowRateFragment() {
        LowRateFragment fragment = new LowRateFragment();
        fragment.setCallback(new LowRateFragment.ReviewCallback() {
            @Override
            public void onRateLater() {
                NPSActivity.this.tracker.onCommentNotSureClick();
                // "Not sure" sends an empty comment, the same request as submitting a blank form.
                getPresenter().requestData("");
            }

            @Override
            public void onSubmit(String feedback) {
                getPresenter().requestData(feedback);
                NPSActivity.this.tracker.onSendCommentClick();
                // The send click is logged every time, but onCommentFilled only when the text is
                // non-empty; feedback is dereferenced, so it must not be null.
                if (!feedback.isEmpty()) {
                    NPSActivity.this.tracker.onCommentFilled();
                }
            }

            @Override
            public void onClose() {
                getPresenter().showLoading();
            }
        });
        // The later action only logs the click and makes no presenter call.
        fragment.setLaterCallback(() -> NPSActivity.this.onRetry());
        return fragment;
    }

    private Fragment createLowRateSecondFragment() {
        LowRateSecondFragment fragment = new LowRateSecondFragment();
        fragment.setCallback(() -> NPSActivity.this.onSecondLowRateClosed());
        return fragment;
    }

    private Fragment createNpsFragment() {
        final NPSActivityFragment fragment = new NPSActivityFragment();
        fragment.setCallback(new NPSActivityFragment.RateCallback() {
            @Override
            public void onClose() {
                getPresenter().showLoading();
                NPSActivity.this.tracker.onCloseClick();
            }

            @Override
            public void onRateLater() {
                getPresenter().showLoading();
                NPSActivity.this.tracker.onNotSureClick();
            }

            @Override
            public void onRate(int rate) {
                // The chosen rating goes to the presenter, which decides which screen follows
                // through the view methods.
                getPresenter().onStepSelected(rate);
                NPSActivity.this.tracker.onRateClick(rate);
            }
        });
        return fragment;
    }

    private void showFragment(Fragment fragment) {
        // Replace removes the current fragment, so only one survey step is shown at a time.
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.content, fragment).commit();
    }

    @Override
    public void showCommentScreen() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", getPackageName()))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nps);
        getPresenter2().injectNps(this);
        tracker.attach(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // Runs only on a fresh start; after recreation the fragment manager restores the current
        // step, and adding the first screen again would reset it.
        if (savedInstanceState == null) showFragment(createNpsFragment());
        // The intent's data URI is passed on without a null check.
        getPresenter().handleUri(getIntent().getData());
        tracker.onPageOpened();
    }

    @Override
    public void onError(Throwable e) {
        // Only unauthorized errors are handed to the error resolver; every other error is ignored
        // here.
        if (e instanceof UnauthorizedError) {
            getErrorResolver().resolveThrowable(e);
        }
    }

    @Override
    public void showThanks() {
        // CLEAR_TASK with NEW_TASK empties the task, so the main screen becomes its root and Back
        // cannot return to the survey.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://main.action")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onFirstAccountAcquired() {
    }

    private void onRetry() {
        tracker.onLaterClick();
    }

    private void onSecondLowRateClosed() {
        getPresenter().showLoading();
    }

    @Override
    public void showRateScreen() {
        showFragment(createLowRateSecondFragment());
    }

    @Override
    protected NpsComponent createPresenter() {
        return ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().createNpsComponent();
    }

    @Override
    public void showScore(int scoreNumber) {
        // scoreNumber is not used; the same high-rate screen is shown for every score.
        showFragment(createHighRateFragment());
    }

    @Override
    public void showLoading() {
        // Despite the name, this dismisses the progress dialog rather than showing one.
        ProgressFragment.dismissProgress(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        // Despite the name, this shows the low-rate comment form.
        showFragment(createLowRateFragment());
    }

    @Override
    public void showRatingStep(int rating) {
        // Only reports the score to analytics; the screen does not change.
        tracker.onScoreSent(rating);
    }

    @Override
    public int getThemeResId() {
        return R.style.HistoryLightTheme;
    }

    @Override
    public void showRetry() {
        // Shows an idle progress dialog, which showLoading later dismisses.
        ProgressFragment.newIdleInstance().show(getSupportFragmentManager());
    }
}
