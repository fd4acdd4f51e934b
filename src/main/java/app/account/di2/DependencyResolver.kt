/*
 * Resolves a requested dependencies interface to an instance drawn from one of three sources: the
 * account component returned by the supplied lambda, a component bound through SbpScopeHolder, or
 * one bound through SbpSettingsScopeHolder. getDependency is the only entry point. It picks a
 * private builder by the Class passed, and that builder takes a provider's get() result and casts
 * it to the interface. Nothing is cached here, so every lookup invokes the lambda or binds a new
 * holder. A class that is not listed ends in an IllegalArgumentException.
 */
package app.account.di2

import android.app.Application
import app.identification.di.IdentificationDependencies
import app.sbp.di.ReplenishComponent
import app.sbp.di.SbpComponent
import ru.mw.authentication.di.components.AccountComponent
import ru.mw.credit.cession.di.CessionDependencies
import ru.mw.credit.claim.di.ClaimDependencies
import ru.mw.credit.info.di.LoanInfoDependencies
import ru.mw.credit.sign.di.SignDependencies
import ru.mw.di.ProviderDependencies
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies
import ru.mw.identification.downgradestatus.di.DowngradeStatusDependencies
import ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies
import ru.mw.landaza.di.LandaZaDependencies
import ru.mw.sbp.c2b.di.SbpC2bDependencies
import ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies
import ru.mw.sbp.di.SbpScopeHolder
import ru.mw.sbp.di.SbpSettingsScopeHolder
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingDependencies
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies
import ru.mw.user.rating.di.UserRatingDependencies
import talvoLix.IdentificationFragmentFactory

/**
 * The application is needed only to build the SBP scope holders. The account component arrives
 * through a lambda, so it is fetched again at every lookup rather than captured once.
 */
internal class DependencyResolver(
    private val application: Application,
    private val accountComponentProvider: () -> AccountComponent,
) {
    // Maps a dependencies interface to the component that provides it.
    @Suppress("UNCHECKED_CAST")
    fun <T> getDependency(type: Class<T>): T {
        // Matching uses Class equality, so only the exact interface listed here resolves. A
        // subinterface or implementation class falls to else. Supporting a new type needs both a
        // branch here and a private builder below.
        return when (type) {
            DowngradeStatusDependencies::class.java -> downgradeStatusDependencies() as? T
            ClaimDependencies::class.java -> claimDependencies() as? T
            SignDependencies::class.java -> creditSignDependencies() as? T
            CessionDependencies::class.java -> cessionDependencies() as? T
            LoanInfoDependencies::class.java -> creditInfoDependencies() as? T
            UserRatingDependencies::class.java -> userRatingDependencies() as? T
            ValvaTroDependencies::class.java -> valvaTroDependencies() as? T
            LimitConfigurationDependencies::class.java -> limitsDependencies() as? T
            LandaZaDependencies::class.java -> landazaDependencies() as? T
            SbpMe2MePullBanksDependencies::class.java -> sbpSettingsDependencies() as? T
            SbpOutgoingDependencies::class.java -> sbpOutgoingDependencies() as? T
            SbpReplenishDependencies::class.java -> sbpReplenishDependencies() as? T
            // SbpC2bDependencies comes from the SBP scope's c2bProvider, bound through
            // SbpScopeHolder, not from the account component.
            SbpC2bDependencies::class.java -> balanceDependencies() as? T
            SbpC2BSubscriptionsListDependencies::class.java -> sbpSubscriptionsDependencies() as? T
            IdentificationDependencies::class.java -> extraDependencies() as? T
            IdentificationFragmentFactory::class.java -> identificationFragmentFactory() as? T
            ProviderDependencies::class.java -> appDependencies() as? T
            else -> null
        } ?: throw IllegalArgumentException("Not found dependencies for class: ${type.name}")
    }

    /**
     * Binds a fresh SbpScopeHolder on each call. The cast throws ClassCastException if the bound
     * component is not an SbpComponent. The outgoing and replenish builders follow the same
     * pattern.
     */
    private fun balanceDependencies(): SbpC2bDependencies {
        val sbpComponent = SbpScopeHolder(application).bind() as SbpComponent
        return sbpComponent.c2bProvider().get() as SbpC2bDependencies
    }

    /**
     * Settings lookups bind SbpSettingsScopeHolder instead and expect a ReplenishComponent, whose
     * providers are read as properties. The subscriptions-list builder uses the same holder.
     */
    private fun sbpSettingsDependencies(): SbpMe2MePullBanksDependencies {
        val me2mePullOutgoingSource = SbpSettingsScopeHolder(application).bind() as ReplenishComponent
        return me2mePullOutgoingSource.me2MePullProvider.get() as SbpMe2MePullBanksDependencies
    }

    private fun sbpOutgoingDependencies(): SbpOutgoingDependencies {
        val sbpComponent = SbpScopeHolder(application).bind() as SbpComponent
        return sbpComponent.outgoingProvider().get() as SbpOutgoingDependencies
    }

    private fun sbpReplenishDependencies(): SbpReplenishDependencies {
        val sbpComponent = SbpScopeHolder(application).bind() as SbpComponent
        return sbpComponent.replenishProvider().get() as SbpReplenishDependencies
    }

    private fun sbpSubscriptionsDependencies(): SbpC2BSubscriptionsListDependencies {
        val sbpSubscriptionsListSource = SbpSettingsScopeHolder(application).bind() as ReplenishComponent
        return sbpSubscriptionsListSource.subscriptionsListProvider.get() as SbpC2BSubscriptionsListDependencies
    }

    /**
     * Each account-scoped builder invokes accountComponentProvider anew, so it sees whatever
     * component the lambda returns at that moment. It casts the provider's get() result, which
     * throws ClassCastException on a mismatch.
     */
    private fun cessionDependencies(): CessionDependencies {
        return accountComponentProvider.invoke().cessionDependenciesProvider().get() as CessionDependencies
    }

    private fun claimDependencies(): ClaimDependencies {
        return accountComponentProvider.invoke().claimProvider().get() as ClaimDependencies
    }

    private fun creditInfoDependencies(): LoanInfoDependencies {
        return accountComponentProvider.invoke().creditInfoProvider().get() as LoanInfoDependencies
    }

    private fun creditSignDependencies(): SignDependencies {
        return accountComponentProvider.invoke().signProvider().get() as SignDependencies
    }

    private fun downgradeStatusDependencies(): DowngradeStatusDependencies {
        return accountComponentProvider.invoke().downgradeStatusProvider().get() as DowngradeStatusDependencies
    }

    private fun extraDependencies(): IdentificationDependencies {
        return accountComponentProvider.invoke().identificationProvider().get() as IdentificationDependencies
    }

    /**
     * Unlike the other builders, this one uses no provider. It asks the account component's
     * featureToggleManager for the implementation registered under the factory's class.
     */
    private fun identificationFragmentFactory(): IdentificationFragmentFactory {
        return accountComponentProvider.invoke().featureToggleManager().getFeature(IdentificationFragmentFactory::class.java)
    }

    private fun valvaTroDependencies(): ValvaTroDependencies {
        return accountComponentProvider.invoke().valvaTroProvider().get() as ValvaTroDependencies
    }

    private fun limitsDependencies() : LimitConfigurationDependencies {
        return accountComponentProvider.invoke().limitsProvider().get() as LimitConfigurationDependencies
    }

    private fun landazaDependencies() : LandaZaDependencies {
        return accountComponentProvider.invoke().landaZaProvider().get() as LandaZaDependencies
    }

    private fun appDependencies(): ProviderDependencies {
        return accountComponentProvider.invoke().diProvider().get() as ProviderDependencies
    }

    private fun userRatingDependencies(): UserRatingDependencies {
        return accountComponentProvider.invoke().ratingProvider().get() as UserRatingDependencies
    }
}
