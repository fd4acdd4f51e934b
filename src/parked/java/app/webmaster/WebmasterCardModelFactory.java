package app.webmaster;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import webmasterapi.WebmasterApi;

import ru.mw.cards.webmaster.model.WebmasterModel;

/**
 * Builds the WebmasterModel by passing a WebmasterApi to the module's provideWebmasterModel.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class WebmasterCardModelFactory implements Factory<WebmasterModel> {
    private final WebmasterModule module;
    private final Provider2<WebmasterApi> provider;

    public WebmasterCardModelFactory(WebmasterModule webmasterModule, Provider2<WebmasterApi> provider2) {
        this.module = webmasterModule;
        this.provider = provider2;
    }

    public static WebmasterCardModelFactory create(WebmasterModule webmasterModule, Provider2<WebmasterApi> provider2) {
        return new WebmasterCardModelFactory(webmasterModule, provider2);
    }

    public static WebmasterModel provideWebmasterModel(WebmasterModule webmasterModule, WebmasterApi webmasterApi) {
        return Preconditions.checkNotNullFromProvides(webmasterModule.provideWebmasterModel(webmasterApi));
    }

    @Override
    public WebmasterModel get() {
        // A WebmasterApi is fetched from the provider and the module is called again on every
        // get(). Nothing is cached here.
        return provideWebmasterModel(this.module, this.provider.get());
    }
}
