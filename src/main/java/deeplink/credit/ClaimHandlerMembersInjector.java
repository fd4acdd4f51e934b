/*
 * Dagger members injector that fills the creditConfig field of a ClaimDeeplinkHandler with a
 * CreditFeatureFactory from a provider. injectMembers does the fetch and delegates to the static
 * setter, which the component can also call directly with a value it already holds.
 */
package deeplink.credit;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import cyvelio.CreditFeatureFactory;
import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class ClaimHandlerMembersInjector implements MembersInjector<ClaimDeeplinkHandler> {
    private final Provider2<CreditFeatureFactory> creditConfigProvider;

    public ClaimHandlerMembersInjector(Provider2<CreditFeatureFactory> creditConfigProvider) {
        this.creditConfigProvider = creditConfigProvider;
    }

    @Override
    public void injectMembers(ClaimDeeplinkHandler instance) {
        // A new provider.get() runs on each injection, so two handlers may get different factories
        // unless the provider is scoped.
        injectCreditConfig(instance, this.creditConfigProvider.get());
    }

    public static MembersInjector<ClaimDeeplinkHandler> create(Provider2<CreditFeatureFactory> creditConfigProvider) {
        return new ClaimHandlerMembersInjector(creditConfigProvider);
    }

    @InjectedFieldSignature("ru.mw.credit.claim.deeplink.ClaimHandler.creditConfig")
    public static void injectCreditConfig(ClaimDeeplinkHandler instance, CreditFeatureFactory creditConfig) {
        // Writes the field directly, so creditConfig must stay visible to this package and
        // non-final; making it private or final breaks this line.
        instance.creditConfig = creditConfig;
    }
}
