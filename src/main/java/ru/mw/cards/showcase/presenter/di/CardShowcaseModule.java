/*
 * Wires the card showcase objects for a CardScope component. A PremiumDataStoreSelector and a
 * ShowcaseRouter are built directly. They are combined with a WelraRixServiceImpl into an
 * OffersPresenter, and that presenter is wrapped in a PackageRepository. Both the presenter and
 * the repository are given RxJava's io scheduler.
 */
package ru.mw.cards.showcase.presenter.di;

import dagger.Module;
import dagger.Provides;

import premium.PackageRepository;

import router.ShowcaseRouter;

import rx.schedulers.Schedulers;

import ru.mw.cards.detail.di.CardScope;
import ru.mw.cards.ordering.api.WelraRixServiceImpl;
import ru.mw.cards.showcase.model.misc.OffersPresenter;
import ru.mw.cards.showcase.model.misc.OffersPresenterContract;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;

@Module
public class CardShowcaseModule {

    @Provides
    @CardScope
    PremiumDataStoreSelector providePremiumDataStore() {
        return new PremiumDataStoreSelector();
    }

    @Provides
    @CardScope
    OffersPresenterContract provideShowcaseModel(
            WelraRixServiceImpl orderingService,
            ShowcaseRouter router,
            ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector premiumDataStorage
    ) {
        return new OffersPresenter(Schedulers.io(), orderingService, router, premiumDataStorage);
    }

    /**
     * Returns a PackageRepository that wraps the OffersPresenterContract binding, so
     * provideShowcaseModel must resolve before this method can run.
     */
    @Provides
    @CardScope
    PackageRepository providePresenter(OffersPresenterContract showcaseModel) {
        return new PackageRepository(Schedulers.io(), showcaseModel);
    }


    @Provides
    @CardScope
    ShowcaseRouter provideRouter() {
        return new ShowcaseRouter();
    }
}
