/*
 * Shows a screen that offers a new PIN for one card. The card alias comes from the launching
 * intent, and the presenter gets it only on a fresh launch. Tapping the request view logs a click
 * event and asks the presenter for a new PIN, using the intent's "id" and "card_alias" extras. The
 * screen then closes. The close button goes through onBackPressed. The presenter comes from a card
 * PIN component taken from a freshly built card list component.
 */
package ru.mw.cards.pin.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import jalremex.PresenterComponent;

import ru.mw.R;
import ru.mw.analytics.custom.AnalyticsField;
import ru.mw.analytics.events.tracking.AnalyticsTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.list.di.CardListComponent2;
import ru.mw.cards.list.di.CardListComponentBuilder;
import ru.mw.cards.pin.di.CardPinComponent;
import ru.mw.cards.pin.presenter.CardPinPresenter;
import ru.mw.generic.QiwiPresenterActivity;

/**
 * Activity that requests pin-code
 */
public class CardPinRequestActivity extends QiwiPresenterActivity {

    /**
     * Состояние экрана
     */
    public enum RequestState {
        /**
         * setRequestState shows both views for this value and hides both for
         * PIN_REQUEST_NOT_AVAILABLE.
         */
        PIN_REQUEST_AVAILABLE,
        PIN_REQUEST_NOT_AVAILABLE
    }

    /**
     * These stay null until onCreate looks them up after setContentView, so setRequestState must
     * not run before that.
     */
    private View stateAvailableView;
    private View pinRequestAvailableView;

    @Override
    protected PresenterComponent createPresenterComponent() {
        return createComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar can return null when the theme provides no action bar, so the bar is
        // hidden only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setUpNavigationEnabled(false);
        // This is null when the extra is missing; the analytics label then falls back to "_".
        String cardAlias = getIntent().getStringExtra("card_alias");

        // This is skipped when recreating from saved state, so the alias is handed to the
        // presenter only on a fresh launch.
        if (savedInstanceState == null) {
            ((CardPinPresenter) getPresenter()).setCardAlias(cardAlias);
        }
        setContentView(R.layout.activity_card_pin_request);
        stateAvailableView = findViewById(R.id.state_available);
        pinRequestAvailableView = findViewById(R.id.pin_new_request_available);
        // The screen always starts in the available state, with both views visible.
        setRequestState(RequestState.PIN_REQUEST_AVAILABLE);
        findViewById(R.id.pin_new_request_close_button).setOnClickListener(this::onCloseClicked);
        // The listener captures the alias read above and passes it to requestPin for the analytics
        // label.
        pinRequestAvailableView.setOnClickListener(view -> requestPin(cardAlias, view));
    }

    private void onCloseClicked(View view) {
        // Closing behaves the same as the system back action.
        onBackPressed();
    }

    private void requestPin(String cardAlias, View view) {
        // Without an intent, nothing is tracked or requested and the screen stays open.
        if (getIntent() != null) {
            // The double-brace map is an anonymous HashMap subclass. For alias "Main", the
            // class-name field becomes "Карта Main: получить PIN".
            AnalyticsTracker.getInstance().trackWithParams(view.getContext(), "Click", new HashMap<AnalyticsField, String>() {{
                put(AnalyticsField.ACTIVITY_CLASSNAME, "Карта " + (TextUtils.isEmpty(cardAlias) ? "_" : cardAlias) + ": получить PIN");
                put(AnalyticsField.EVENT_ACTION, "Click");
                put(AnalyticsField.EVENT_CATEGORY, "Button");
                put(AnalyticsField.EVENT_LABEL, "Получить новый PIN-код");
            }});
            ((CardPinPresenter) getPresenter()).requestNewPin(getIntent().getLongExtra("id", 0),
                    getIntent().getStringExtra("card_alias"));
            // The screen closes right after the request, without waiting for any outcome.
            finish();
        }
    }

    @Override
    public void initActionBar() {
        //уже скрыт в onCreate
        return;
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_QIWI_LandingWebView;
    }

    /**
     * Создаёт инстанс компонента, который использует Activity
     *
     * @return компонент
     */
    protected CardPinComponent createComponent() {
        // Each call builds a new CardListComponentBuilder from the application component and casts
        // the result to CardListComponent2 to reach cardPinComponent.
        return ((CardListComponent2) new CardListComponentBuilder(AuthenticatedApplication.getComponent(this)).build()).cardPinComponent();
    }

    /**
     * Both views always change together; no state shows one without the other.
     */
    public void setRequestState(RequestState requestState) {
        switch (requestState) {
            case PIN_REQUEST_AVAILABLE:
                stateAvailableView.setVisibility(View.VISIBLE);
                pinRequestAvailableView.setVisibility(View.VISIBLE);
                break;
            case PIN_REQUEST_NOT_AVAILABLE:
                stateAvailableView.setVisibility(View.GONE);
                pinRequestAvailableView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
