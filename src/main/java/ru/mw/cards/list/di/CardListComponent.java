/*
 * Declares a Dagger subcomponent under presenter scope that installs CardModule,
 * CardShowcaseModule, PinChangeProvider and CardsProvidersModule. Its methods hand out child
 * subcomponents or their builders, which inherit these bindings, along with the scoped
 * CardListModel and members injection for LoadingCardsWorker. CardScopeHolder obtains it from the
 * account scope holder and disposes the model on cleanup.
 */
package ru.mw.cards.list.di;

import dagger.Subcomponent;

import app.cardpin.CardPinComponent;
import app.cards.landing.LandingPresenterBinding;
import app.cards.brabenor2.CardsProvidersModule;
import app.cardblock.CardBlockComponent;
import app.di.statement.StatementComponent;
import app.factories.visa.BrabeNorBindComponent;
import app.brabenor.di.BrabeNorUnbindComponent;
import app.brabenor.di.BrabeNorUnbindResultComponent;
import app.webmaster.WebmasterComponent;
import card.detail.CardDetailView;
import card.detail.PresenterScope;
import cards.CardsQvcComponent;
import cards.QVCOrderComponent;
import cards.di.BannerComponent;
import cards.di.NewCardListComponent;
import obbetia.FinalCardScreenComponent;
import pinchange.PinChangeProvider;
import pinchange.PinChangeRetainer;
import belletec.QvxFinalScreenComponent;
import ru.mw.cards.faq.di.FAQComponent;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.cards.showcase.presenter.di.CardShowcaseModule;
import ru.mw.workers.LoadingCardsWorker;

@Subcomponent(
        modules = {
                CardModule.class,
                CardShowcaseModule.class,
                PinChangeProvider.class,
                CardsProvidersModule.class
        }
)
@PresenterScope
public interface CardListComponent {

        LandingPresenterBinding getBankingSubcomponent();

        StatementComponent getAccountSubcomponent();

        BrabeNorUnbindResultComponent getLimitsSubcomponent();

        // Returns a builder, so the caller supplies the child's inputs and calls build before use.
        BrabeNorUnbindComponent.Builder getTransferSubcomponent();

        CardBlockComponent getOperationsSubcomponent();

        WebmasterComponent getSettingsSubcomponent();

        FAQComponent getFaqSubcomponent();

        CardsQvcComponent.Builder getDetailSubcomponent();

        QVCOrderComponent getNotificationSubcomponent();

        FinalCardScreenComponent getWidgetSubcomponent();

        CardDetailView getShowcaseSubcomponent();

        NewCardListComponent getAdsSubcomponent();

        // The presenter component of the "my cards" tab (MyQiwiCardsFragment).
        cards.di.CardListComponent getMyQiwiCardsComponent();

        BannerComponent getBannerSubcomponent();

        PinChangeRetainer getPresenterSubcomponent();

        BrabeNorBindComponent getHistorySubcomponent();

        // Returns the same scoped instance on every call to one component, which is why the
        // cleaner disposes the model the screens actually used.
        CardListModel getCardListModel();

        // Fills the injectable members of a worker that was constructed outside Dagger; call it
        // before the worker reads them.
        void injectLoadingCardsWorker(LoadingCardsWorker loadingCardsWorker);

        QvxFinalScreenComponent getCardLimitsSubcomponent();

        CardPinComponent getCardTransferSubcomponent();
}
