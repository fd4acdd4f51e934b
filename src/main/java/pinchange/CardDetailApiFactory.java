/*
 * Dagger factory that obtains a PinChangeApi from the module's providePinChangeApi. Each get asks
 * the module again, and a null result throws rather than reaching callers.
 */
package pinchange;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pincode.PinChangeApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
public final class CardDetailApiFactory implements Factory<PinChangeApi> {
    private final PinChangeProvider module;

    public CardDetailApiFactory(PinChangeProvider module) {
        this.module = module;
    }

    @Override
    public PinChangeApi get() {
        return provideCardDetailApi(module);
    }

    public static CardDetailApiFactory create(PinChangeProvider module) {
        return new CardDetailApiFactory(module);
    }

    public static PinChangeApi provideCardDetailApi(PinChangeProvider instance) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.providePinChangeApi());
    }
}
