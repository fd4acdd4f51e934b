package app.webmaster;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.cards.list.api.CardsApi;

import ru.mw.cards.webmaster.model.WebmasterModel;

/**
 * Builds the WebmasterModel by passing a CardsApi to the module's provideWebmasterModel.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class WebmasterCardModelFactory implements Factory<WebmasterModel> {
    private final WebmasterModule module;
    private final Provider2<CardsApi> provider;

    public WebmasterCardModelFactory(WebmasterModule webmasterModule, Provider2<CardsApi> provider2) {
        this.module = webmasterModule;
        this.provider = provider2;
    }

    public static WebmasterCardModelFactory create(WebmasterModule webmasterModule, Provider2<CardsApi> provider2) {
        return new WebmasterCardModelFactory(webmasterModule, provider2);
    }

    public static WebmasterModel provideWebmasterModel(WebmasterModule webmasterModule, CardsApi webmasterApi) {
        return Preconditions.checkNotNullFromProvides(webmasterModule.provideWebmasterModel(webmasterApi));
    }

    @Override
    public WebmasterModel get() {
        // A CardsApi is fetched from the provider and the module is called again on every
        // get(). Nothing is cached here.
        return provideWebmasterModel(this.module, this.provider.get());
    }
}
