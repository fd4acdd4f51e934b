/*
 * Screen of the older PIN flow. It shows a prompt to get a new PIN for a card, logs analytics, and
 * on tap asks the presenter to request a PIN change, then closes. The card id and alias come from
 * the launching Intent extras "id" and "card_alias". createPresenter returns a CardPinComponent
 * taken from the card scope rather than the presenter itself, and getPresenter() yields the
 * CardPinRequestPresenter. The two state views are looked up in onCreate, which must happen before
 * setPinRequestState runs.
 */
package ru.mw.cards.pinold.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import app.cardpin.CardPinComponent;
import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.list.di.CardScopeHolder;
import ru.mw.cards.pinold.presenter.CardPinRequestPresenter;
import ru.mw.generic.QiwiPresenterActivity;

public class CardPinRequestActivity extends QiwiPresenterActivity<CardPinComponent, CardPinRequestPresenter> {

    /**
     * Assigned in onCreate and null before it.
     */
    private View stateAvailableView;
    private View newRequestAvailableView;

    @Override
    protected CardPinComponent createPresenter() {
        // Builds a new CardScopeHolder from the authenticated application on each call and takes
        // its card transfer subcomponent.
        return new CardScopeHolder(AuthenticatedApplication.from(this)).bind().getCardTransferSubcomponent();
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_QIWI_LandingWebView;
    }

    @Override
    public void onFirstAccountAcquired() {
    }

    public enum PinRequestState {
        PIN_REQUEST_AVAILABLE,
        PIN_REQUEST_NOT_AVAILABLE
    }

    /**
     * Both views change together. A null state throws NullPointerException from the switch, and
     * calling this before onCreate has found the views fails the same way.
     */
    public void setPinRequestState(PinRequestState state) {
        switch (state) {
            case PIN_REQUEST_AVAILABLE:
                stateAvailableView.setVisibility(View.VISIBLE);
                newRequestAvailableView.setVisibility(View.VISIBLE);
                break;
            case PIN_REQUEST_NOT_AVAILABLE:
                stateAvailableView.setVisibility(View.GONE);
                newRequestAvailableView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setFinishOnPostResume(false);
        final String cardAlias = getIntent().getStringExtra("card_alias");
        // Logs only on first creation, so a recreated activity does not record a second Open
        // event.
        if (savedInstanceState == null)
            getPresenter().trackOpen(cardAlias);
        setContentView(R.layout.activity_card_pin_request);
        stateAvailableView = findViewById(ru.mw.R.id.state_available);
        newRequestAvailableView = findViewById(ru.mw.R.id.pin_new_request_available);
        // Placed after the findViewById calls so the fields are set. The screen always starts in
        // the available state.
        setPinRequestState(PinRequestState.PIN_REQUEST_AVAILABLE);
        findViewById(ru.mw.R.id.pin_new_request_close_button).setOnClickListener(v -> onCloseClicked(v));
        // cardAlias is captured here and used only for the click analytics label.
        newRequestAvailableView.setOnClickListener(v -> onNewPinClicked(cardAlias, v));
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void onNewPinClicked(final String cardAlias, View view) {
        // When there is no intent, the tap does nothing: no event, no request, no finish.
        if (this.getIntent() != null) {
            AnalyticsHolder.getTracker().track(view.getContext(),
                    "Click", new HashMap<TrackingParam, String>() {{
                        put(TrackingParam.ACTIVITY_CLASSNAME,
                                "Карта " + (TextUtils.isEmpty(cardAlias) ? "_" : cardAlias) + ": получить PIN");
                        put(TrackingParam.EVENT_ACTION, "Click");
                        put(TrackingParam.EVENT_CATEGORY, "Button");
                        put(TrackingParam.EVENT_LABEL, "Получить новый PIN-код");
                    }});
            // A missing "id" extra yields 0. The alias is read again from the same "card_alias"
            // extra.
            getPresenter().requestPin(this.getIntent().getLongExtra("id", 0), this.getIntent().getStringExtra("card_alias"));
            // Closes the screen right after sending the request, without waiting for any result.
            finish();
        }
    }
}
