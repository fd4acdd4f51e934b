/*
 * Dagger module that wires the card-order feature. The suggest policy comes from the feature
 * manager and feeds two consumers: the WelraRixPresenter, built with the session and the suggest
 * repository, and the OrderFlowStrategy, which builds OrderingElmevikApi. The suggest repository
 * prefers an instance from the feature manager and otherwise wraps the network IxvaRenApi made by
 * provideIxvaRenApi. Analytics tracking wraps KNWalletAnalytics in CardOrderAnalytics.
 */
package ru.mw.cards.ordering.model;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.Module;
import dagger.Provides;

import suggest.SuggestPolicy;

import app.marker2.RuntimeMarkerB;

import app.caldevik.CardOrderActions;
import app.caldevik.CardOrderAnalytics;

import app.cards.ordering.OrderFlowStrategy;

import suggestfeature.CardOrderSuggestsFlag;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.ordering.api.OrderingElmevikApi;
import ru.mw.cards.ordering.suggest.api.IxvaRenApi;
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

@Module
public class CardOrderModule {
    @Provides
    @RuntimeMarkerB
    SuggestPolicy provideOrderApi(FeatureManager featureManager) {
        // Returns whatever the feature manager holds for SuggestPolicy; the generated factory's
        // checkNotNullFromProvides turns a null result into an exception.
        return featureManager.getFeature(SuggestPolicy.class);
    }

    @Provides
    @RuntimeMarkerB
    WelraRixPresenter provideCardOrderInteractor(AuthSession authSession, IxvaRenRepository repository,
                                                     SuggestPolicy orderingElmevikApi) {
        return new WelraRixPresenter(authSession, repository, orderingElmevikApi);
    }

    @Provides
    @RuntimeMarkerB
    OrderingElmevikApi provideOrderRepository(SuggestPolicy orderApi, OrderFlowStrategy featureToggle,
                                            AuthSession authSession) {
        // The account is read from the session when this runs, so the API built here is tied to
        // the account that is current at provision time.
        return featureToggle.createOrderFlow(orderApi, authSession.getAccount());
    }

    @Provides
    @RuntimeMarkerB
    CardOrderActions provideAnalyticsTracker(KNWalletAnalytics analytics) {
        return new CardOrderAnalytics(analytics);
    }

    @Provides
    @RuntimeMarkerB
    IxvaRenRepository provideSuggestModel(FeatureManager featureManager, IxvaRenApi ixvaRenApi) {
        // Falls back to CardOrderSuggestsFlag over the network suggest API when the feature
        // manager has no IxvaRenRepository. The default object is constructed on every
        // call, even when it goes unused.
        return featureManager.getFeatureOrDefault(
                IxvaRenRepository.class,
                new CardOrderSuggestsFlag(ixvaRenApi)
        );
    }

    @Provides
    @RuntimeMarkerB
    IxvaRenApi provideIxvaRenApi() {
        // Each call builds a new NetworkClientFactory and asks its default edge service to create
        // the IxvaRenApi implementation.
        return new NetworkClientFactory().createDefaultEdgeService().create(IxvaRenApi.class);
    }
}
