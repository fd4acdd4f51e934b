/*
 * Dagger module supplying a FAQ holder, an empty FAQ category list, an ordering service and the
 * CardListModel. Only the model is scoped; the other three are built new for each injection.
 */
package ru.mw.cards.list.di;

import java.util.ArrayList;
import java.util.List;

import ru.mw.cards.list.api.CardsApi;
import card.detail.PresenterScope;
import dagger.Module;
import dagger.Provides;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.faq.api.items.FaqCategory;
import ru.mw.cards.faq.view.FaqCardHolder;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.cards.ordering.api.WelraRixServiceImpl;
import ru.mw.identification.api.status.IdentificationApi;

@Module
public class CardModule {

    @Provides
    FaqCardHolder provideFaqView() {
        // Card id 0 is set before the holder is handed out, so every injected holder starts with
        // that id.
        FaqCardHolder view = new FaqCardHolder();
        view.setCardId(0);
        return view;
    }

    @Provides
    WelraRixServiceImpl provideOrdering() {
        return new WelraRixServiceImpl();
    }

    @Provides
    List<FaqCategory> provideFaqItems() {
        return new ArrayList<>();
    }

    /**
     * Scoped to the presenter component, so one model is shared within it and later disposed by
     * CardScopeHolder's cleaner.
     */
    @Provides
    @PresenterScope
    CardListModel provideCardList(CardsApi api,
                                  CardListInteractor repository,
                                  IdentificationApi identificationApi,
                                  AuthSession account
    ) {
        return new CardListModel(api, repository, identificationApi, account);
    }

}
