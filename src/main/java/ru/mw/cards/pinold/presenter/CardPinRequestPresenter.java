/*
 * Presenter for the older PIN request screen. It logs an analytics "Open" event for a card and
 * forwards a PIN change request for a card id and alias to CardListModel.
 */
package ru.mw.cards.pinold.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import javax.inject.Inject;

import jalremex.AuthorizedPresenter;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.di.scopes.ActivityScope;
import ru.mw.cards.detail.view.CardDetailView;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.utils.AppHolder;

@ActivityScope
public class CardPinRequestPresenter extends AuthorizedPresenter<CardDetailView> {

    /**
     * Also set by field injection in CardPinRequestPresenterMembersInjector. That runs after the
     * constructor and replaces the value stored there.
     */
    @Inject
    CardListModel mCardListModel;

    @Inject
    public CardPinRequestPresenter(CardListModel cardListModel) {
        mCardListModel = cardListModel;
    }

    /**
     * A null or empty alias is shown as "_", so the screen name becomes "Карта _: получить PIN".
     * An alias "Gold" gives "Карта Gold: получить PIN".
     */
    public void trackOpen(final String card_alias) {
        HashMap<TrackingParam, String> analyticsEventParams = new HashMap<>();
        analyticsEventParams.put(TrackingParam.ACTIVITY_CLASSNAME,
                "Карта " + (TextUtils.isEmpty(card_alias) ? "_" : card_alias) + ": получить PIN");
        analyticsEventParams.put(TrackingParam.EVENT_ACTION, "Open");
        analyticsEventParams.put(TrackingParam.EVENT_CATEGORY, "Page");
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", analyticsEventParams);
    }

    /**
     * Passes id and alias through unchanged. The id is a boxed Long and may be null.
     */
    public void requestPin(Long id, String alias) {
        mCardListModel.requestPinChange(id, alias);
    }
}
