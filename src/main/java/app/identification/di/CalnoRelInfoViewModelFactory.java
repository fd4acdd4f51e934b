/*
 * Builds a CalnoRelInfoViewModel for dependency injection. It holds the module plus five
 * providers, and each get() call pulls one value from every provider and hands them to the
 * module's provideCalnoRelInfoViewModel through newInstance. The static create and newInstance let
 * a caller build the factory or the view model without going through get(). Nothing here caches,
 * so each get() yields whatever the module returns for fresh provider values.
 */
package app.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService;
import ru.mw.common.identification.mobileIdentification.api.ScreenDescriptionSource;
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CalnoRelInfoViewModelFactory implements Factory<CalnoRelInfoViewModel> {
    private final CalnoRelInfoModule module;
    private final Provider<ClaimTitled> claimProvider;
    private final Provider<CalnoRelService> infoApiProvider;
    /**
     * Supplies the ScreenDescriptionSource, which is passed third to the module despite the
     * field's name.
     */
    private final Provider<ScreenDescriptionSource> mobileApiProvider;
    private final Provider<QLogger> qlogProvider;
    private final Provider<AutomaticAnalytics> analyticsProvider;

    public CalnoRelInfoViewModelFactory(CalnoRelInfoModule module, Provider<ClaimTitled> claimProvider, Provider<CalnoRelService> infoApiProvider, Provider<ScreenDescriptionSource> mobileApiProvider, Provider<QLogger> qlogProvider, Provider<AutomaticAnalytics> analyticsProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.infoApiProvider = infoApiProvider;
        this.mobileApiProvider = mobileApiProvider;
        this.qlogProvider = qlogProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Same as the constructor. The providers are stored unresolved, so no value is requested until
     * get().
     */
    public static CalnoRelInfoViewModelFactory create(CalnoRelInfoModule module, Provider<ClaimTitled> claimProvider, Provider<CalnoRelService> infoApiProvider, Provider<ScreenDescriptionSource> mobileApiProvider, Provider<QLogger> qlogProvider, Provider<AutomaticAnalytics> analyticsProvider) {
        return new CalnoRelInfoViewModelFactory(module, claimProvider, infoApiProvider, mobileApiProvider, qlogProvider, analyticsProvider);
    }

    /**
     * Positional call that must follow provideCalnoRelInfoViewModel's parameter order. A null
     * result from the module throws a NullPointerException instead of being returned.
     */
    public static CalnoRelInfoViewModel newInstance(CalnoRelInfoModule module, ClaimTitled claim, CalnoRelService infoApi, ScreenDescriptionSource mobileApi, QLogger qlog, AutomaticAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideCalnoRelInfoViewModel(claim, infoApi, mobileApi, qlog, analytics));
    }

    @Override
    public CalnoRelInfoViewModel get() {
        // Providers are queried left to right in the module's parameter order, one get() each. An
        // exception from any provider leaves the module uncalled.
        return newInstance(this.module, this.claimProvider.get(), this.infoApiProvider.get(), this.mobileApiProvider.get(), this.qlogProvider.get(), this.analyticsProvider.get());
    }
}
