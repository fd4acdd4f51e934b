package app.rating;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.rating.detail.api.RatingDetailStaticApi;

/**
 * Builds RatingDetailStaticApi through the module, reading a notifier from the provider on every
 * get call.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingDetailStaticApiFactory implements h_2<RatingDetailStaticApi> {
    private final RatingDetailModule module;

    private final l8.c_2<ExpiredTokenNotifier> provider;

    public RatingDetailStaticApiFactory(RatingDetailModule module, l8.c_2<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RatingDetailStaticApi get() {
        return provideRatingDetailStaticApi(module, provider.get());
    }

    public static RatingDetailStaticApiFactory create(RatingDetailModule module, l8.c_2<ExpiredTokenNotifier> provider) {
        return new RatingDetailStaticApiFactory(module, provider);
    }

    /**
     * The module's result goes through p_2.f before it is returned.
     */
    public static RatingDetailStaticApi provideRatingDetailStaticApi(RatingDetailModule instance, ExpiredTokenNotifier notifier) {
        return p_2.f(instance.provideRatingDetailStaticApi(notifier));
    }
}
