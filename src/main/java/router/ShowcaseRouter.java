package router;

import java.util.List;

import retrofit2.http.GET;
import ru.mw.cards.ordering.dto.CardOffers;
import ru.mw.cards.showcase.model.misc.OffersState;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import rx.Observable;

/**
 * The card showcase's offer statuses, which OffersPresenter lays over the offers by card alias.
 * Written for this tree (no class of this name is in it): it reads the cards edge API through the
 * client WelraRixServiceImpl uses (bearer auth, the shared error map); the statuses path is this
 * tree's, in the cards/v1 style of the ordering API.
 */
public class ShowcaseRouter {

    interface StatusApi {
        @GET("cards/v1/showcase/statuses")
        Observable<List<CardOffers>> getStatuses();
    }

    private StatusApi api;

    public Observable<OffersState> getStatuses() {
        return getApi().getStatuses().map(OffersState::fromOffers);
    }

    private synchronized StatusApi getApi() {
        if (api == null) {
            api = new NetworkClientFactory().createJsonEdgeService(builder -> {
                builder.useBearerAuth();
                builder.withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create()
                        .addHandlers(NetworkClientFactory.errorMap()).build());
            }).create(StatusApi.class);
        }
        return api;
    }
}
