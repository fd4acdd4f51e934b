/*
 * Supplies the banner data source, repository and post-pay banner model for one activity scope.
 * The data source is either a BannerApi passed to the constructor or, by default, an anonymous one
 * that calls EvamBannerService with the digits of the signed-in account name and reduces each
 * response to what the caller needs. The repository and the post-pay model both receive that same
 * scoped BannerApi, so a preset BannerApi replaces the network path for both of them.
 */
package ru.mw.widget.mainscreen.evambanner.di;

import android.text.TextUtils;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import retrofit2.Response;

import ru.mw.widget.mainscreen.evambanner.api.EvamBannerService;

import ru.mw.authentication.di.scopes.ActivityScope;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.utils.Utils;
import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent;
import ru.mw.widget.mainscreen.evambanner.objects.PlaceBanners;
import ru.mw.widget.mainscreen.evambanner.objects.PlaceType;
import ru.mw.widget.mainscreen.evambanner.objects.RequestType;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Module
public class EvambannerModule {

    /**
     * Preset data source. It is null when the no-argument constructor is used, which selects the
     * network-backed implementation.
     */
    EvamBannerRepository.BannerApi dataSource;

    public EvambannerModule(EvamBannerRepository.BannerApi dataSource) {
        this.dataSource = dataSource;
    }

    public EvambannerModule() {
    }


    @ActivityScope
    @Provides
    EvamBannerRepository.BannerApi provideBannerDataSource(AuthSession session) {
        // A preset BannerApi wins, and the AuthSession argument is then unused.
        if (dataSource != null) {
            return dataSource;
        }
        return new EvamBannerRepository
                .BannerApi() {

            // Returns a BannerList built from the first entry whose place equals the requested
            // one. With no match, or an empty list, it returns an empty BannerList rather than
            // null. A null place throws NullPointerException as soon as the list has an entry.
            private EvamBannerRepository.BannerList selectBanner(String place, List<PlaceBanners> bannerses) {
                EvamBannerRepository.BannerList bannerList = null;
                for (PlaceBanners b : bannerses) {
                    if (place.equals(b.getPlace())) {
                        bannerList = EvamBannerRepository.BannerList.fromResponse(b);
                        break;
                    }
                }

                if (bannerList != null) {
                    return bannerList;
                } else return new EvamBannerRepository.BannerList();
            }

            @Override
            public Observable<Banner> getPostPayBanner(String place) {

                // Each call builds a new EvamBannerService, and the account name is reduced by
                // Utils.digitsOnly before it is sent.
                return new EvamBannerService().fetchPostpaidBanners(Utils.digitsOnly
                        (session.getAccount().name),
                        place,
                        RequestType.POSTPAID_BANNER_REQUEST)
                        .map(new Func1<List<PlaceBanners>, Banner>() {
                            @Override
                            public Banner call(List<PlaceBanners> placeBanners) {
                                // Emits null instead of a Banner in three cases: a null or empty
                                // list, a list with no PROMO place, and a first PROMO place whose
                                // banner list is null or empty. Later PROMO entries are never
                                // checked.
                                if (placeBanners == null || placeBanners.isEmpty()) {
                                    return null;
                                }else{
                                    // only the first PROMO place is considered
                                    for (PlaceBanners value : placeBanners) {
                                         if (PlaceType.PROMO.toString().equals(value.getPlace())){
                                             if (value.getBanners()!=null && !value.getBanners().isEmpty()){
                                                 return value.getBanners().get(0);
                                             }
                                             return null;
                                         }
                                    }
                                }
                                return null;
                            }
                        });
            }

            @Override
            public Observable<Response<Void>> postAnalytic(Integer id, BannerEvent bannerEvent) {
                // Falls back to the literal login "unknown" when there is no account or its name
                // is empty, so the analytics event is still sent.
                String login = null;
                if (session.getAccount() != null && !TextUtils.isEmpty(session.getAccount().name)) {
                    login = Utils.digitsOnly(session.getAccount().name);
                } else {
                    login = "unknown";
                }
                return new EvamBannerService().sendBannerEvent(login,
                        id,
                        bannerEvent);
            }

            @Override
            public Observable<EvamBannerRepository.BannerList> getBannersOfType(String place) {
                // Passes the request type in its string form along with the place, then narrows
                // the response to the BannerList for that place through selectBanner.
                return new EvamBannerService().fetchPlaceBanners(Utils.digitsOnly
                        (session.getAccount().name),
                        RequestType.BANNER_REQUEST_ANDROID.toString(),
                        place)
                        .map(list -> selectBanner(place, list))
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Utils.logThrowable(throwable);
                            }
                        });
            }
        };
    }


    @ActivityScope
    @Provides
    EvamBannerRepository provideBannerInteractor(EvamBannerRepository.BannerApi dataSource) {
        return new EvamBannerRepository(dataSource);
    }

    @ActivityScope
    @Provides
    PostPayBannerEvamModel providePostPayBannerModel(EvamBannerRepository.BannerApi dataSource) {
        return new PostPayBannerEvamModel(dataSource);
    }
}
