/*
 * Dagger factory that builds a PinChangePresenter by passing a PinChangeApi and an AuthSession,
 * each taken from its provider, to the module's providePinChangeInteractor. Both providers are
 * read on every get, in that order, before the module runs. The CardScope named in the metadata is
 * applied by the component, so this class alone creates a new presenter per call.
 */
package pinchange;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.pinchange.PinChangePresenter;
import pincode.PinChangeApi;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
public final class CardDetailPresenterFactory implements Factory<PinChangePresenter> {
    private final PinChangeProvider module;
    private final Provider2<PinChangeApi> apiProvider;
    private final Provider2<AuthSession> userProvider;

    public CardDetailPresenterFactory(PinChangeProvider module, Provider2<PinChangeApi> apiProvider, Provider2<AuthSession> userProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.userProvider = userProvider;
    }

    @Override
    public PinChangePresenter get() {
        // If either provider throws, the module is never called and no presenter is created.
        return provideCardDetail(module, apiProvider.get(), userProvider.get());
    }

    public static CardDetailPresenterFactory create(PinChangeProvider module, Provider2<PinChangeApi> apiProvider, Provider2<AuthSession> userProvider) {
        return new CardDetailPresenterFactory(module, apiProvider, userProvider);
    }

    public static PinChangePresenter provideCardDetail(PinChangeProvider instance, PinChangeApi pinChangeApi, AuthSession pinChangeData) {
        // The AuthSession is passed as the second argument, so reordering these parameters would
        // break the module call; a null result throws.
        return Preconditions.checkNotNullFromProvides(instance.providePinChangeInteractor(pinChangeApi, pinChangeData));
    }
}
