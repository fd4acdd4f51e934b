/*
 * Builds the passport-check view model by pulling ClaimBusinessLogic from its provider and handing
 * it to ClaimModule.provideCheckPassportDataViewModel. It keeps no instance between calls, so
 * repeated get() calls reach the module each time unless a caller memoizes it, as
 * DaggerClaimComponent does with DoubleCheck.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.check_passport_data.ClaimCheckPassportDataViewModel;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class CheckPassportDataViewModelFactory implements Factory<ClaimCheckPassportDataViewModel> {
    private final ClaimModule claimModule;
    private final Provider2<ClaimBusinessLogic> claimCommonProvider;

    public CheckPassportDataViewModelFactory(ClaimModule claimModule, Provider2<ClaimBusinessLogic> claimCommonProvider) {
        this.claimModule = claimModule;
        this.claimCommonProvider = claimCommonProvider;
    }

    public static CheckPassportDataViewModelFactory create(ClaimModule claimModule, Provider2<ClaimBusinessLogic> claimCommonProvider) {
        return new CheckPassportDataViewModelFactory(claimModule, claimCommonProvider);
    }

    /**
     * A module method that returns null fails here with NullPointerException, so callers never see
     * a null view model.
     */
    public static ClaimCheckPassportDataViewModel provideCheckPassportDataViewModel(ClaimModule instance, ClaimBusinessLogic claimCommon) {
        return Preconditions.checkNotNullFromProvides(instance.provideCheckPassportDataViewModel(claimCommon));
    }

    @Override
    public ClaimCheckPassportDataViewModel get() {
        // Each call resolves the logic provider anew; with a DoubleCheck-backed provider that is
        // the same cached ClaimBusinessLogic.
        return provideCheckPassportDataViewModel(this.claimModule, this.claimCommonProvider.get());
    }
}
