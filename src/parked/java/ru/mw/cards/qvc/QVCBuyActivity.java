/*
 * Offers issuing a virtual card and serves as the view its presenter drives. A buy click asks the
 * presenter to issue the card and logs a "Выпустить карту" click event. The presenter reports back
 * through showProgress/hideProgress, onError and onCardIssued. On success, the final screen opens
 * with the card alias and this screen finishes with RESULT_OK. ShowcaseCardActivity starts it for
 * result and closes itself on that value. Leaving through the close sign or back logs a "Закрыть"
 * event.
 */
package ru.mw.cards.qvc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jalremex.PresenterComponent;

import ru.mw.R;
import ru.mw.analytics.events.AnalyticsEvent;
import ru.mw.analytics.events.tracking.AnalyticsTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.qvc.di.QvcComponent;
import ru.mw.cards.qvc.presenter.QvcBuyPresenter;
import ru.mw.cards.qvc.view.QvcBuyView;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.postpay.ProgressBarFragment;

public class QVCBuyActivity extends QiwiPresenterActivity implements QvcBuyView {
    @Override
    protected PresenterComponent createPresenterComponent() {
        return createComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bar is hidden only when the theme provides one. initActionBar is therefore left
        // empty.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.qvc_buy_activity);
        findViewById(R.id.card_buy_close_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not return early from onClick, so the close event is still
                // tracked. This path calls finish directly rather than onBackPressed, so it logs
                // one close event, not two.
                QVCBuyActivity.this.finish();
                trackClick("Закрыть");
            }
        });
        findViewById(R.id.buy_card_btn).setOnClickListener(this::onBuyClicked);
    }

    @Override
    public void initActionBar() {
    }

    private void onBuyClicked(View view) {
        ((QvcBuyPresenter) getPresenter()).issueCard();
        // The click is tracked after the issue request has been handed to the presenter.
        trackClick("Выпустить карту");
    }

    @Override
    public void onBackPressed() {
        // Back is logged with the same label as the close sign, so both exits count as "Закрыть".
        super.onBackPressed();
        trackClick("Закрыть");
    }

    private void trackClick(String eventLabel) {
        // Screen name, action and category are fixed; only the label varies between the buy and
        // close events.
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                .activityClassName("Выпустить виртуальную карту")
                .eventAction("Click").eventCategory("Button")
                .eventLabel(eventLabel)
                .build();
        AnalyticsTracker.getInstance().track(this, "Click", event);
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_QIWI_CardList;
    }

    @Override
    public void onCardIssued(String cardAlias) {
        // The alias reaches the final screen through its EXTRA_CARD_ALIAS extra.
        Intent intent = new Intent(this, QVCBuyFinalScreenActivity.class);
        intent.putExtra(QVCBuyFinalScreenActivity.EXTRA_CARD_ALIAS, cardAlias);
        startActivity(intent);
        // RESULT_OK must be set before finish() for the caller to receive it. ShowcaseCardActivity
        // ends itself when it sees this value for qvcRequestCode.
        setResult(RESULT_OK);
        finish();
    }

    protected QvcComponent createComponent() {
        // The component comes from the authenticated application's component, so this screen works
        // only under an AuthenticatedApplication.
        return (((AuthenticatedApplication) getApplication()).getAuthenticatedComponent().qvcComponent());
    }

    @Override
    public void onError(Throwable e) {
        // Presenter errors are passed to the activity's shared error handler.
        getErrorHandler().handleError(e);
    }

    @Override
    public void showProgress() {
        // The progress fragment is found by tag. A new one is created if none exists, and an
        // existing but detached one is shown again. If it is already added, nothing happens, so
        // repeated calls never stack progress dialogs.
        ProgressBarFragment progressBarFragment = getProgressFragment();
        if (progressBarFragment == null) {
            ProgressBarFragment.newInstance(false).show(
                    getSupportFragmentManager(),
                    ProgressBarFragment.TAG);
        } else if (!progressBarFragment.isAdded()) {
            progressBarFragment.show(
                    getSupportFragmentManager(),
                    ProgressBarFragment.TAG);
        }
    }

    @Override
    public void hideProgress() {
        ProgressBarFragment progressBarFragment = getProgressFragment();
        if (progressBarFragment != null) {
            // dismissAllowingStateLoss lets hiding work even after the activity has saved its
            // state, where a plain dismiss would throw IllegalStateException.
            progressBarFragment.dismissAllowingStateLoss();
        }
    }

    private ProgressBarFragment getProgressFragment() {
        // showProgress and hideProgress both find the same fragment through this shared tag
        // lookup.
        return (ProgressBarFragment) getSupportFragmentManager().findFragmentByTag(ProgressBarFragment.TAG);
    }
}
