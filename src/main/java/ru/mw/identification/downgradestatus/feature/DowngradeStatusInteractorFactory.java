/*
 * Supplies a DowngradeStatusFeatureToggle built from a DowngradeStatusRepository and a
 * ClaimTitled, each read from a javax.inject Provider. get() resolves both providers on every call
 * and passes them to the static createInteractor, which calls the constructor directly. Because
 * the result comes from new, it is never null and needs no null check.
 */
package ru.mw.identification.downgradestatus.feature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DowngradeStatusInteractorFactory implements Factory<DowngradeStatusFeatureToggle> {
    private final Provider<DowngradeStatusRepository> repositoryProvider;

    private final Provider<ClaimTitled> claimCommonProvider;

    public DowngradeStatusInteractorFactory(Provider<DowngradeStatusRepository> repositoryProvider,
            Provider<ClaimTitled> claimCommonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.claimCommonProvider = claimCommonProvider;
    }

    @Override
    public DowngradeStatusFeatureToggle get() {
        // A new DowngradeStatusFeatureToggle is built on every call; with empty ScopeMetadata this
        // factory caches nothing itself.
        return createInteractor(repositoryProvider.get(), claimCommonProvider.get());
    }

    public static DowngradeStatusInteractorFactory create(
            Provider<DowngradeStatusRepository> repositoryProvider,
            Provider<ClaimTitled> claimCommonProvider) {
        return new DowngradeStatusInteractorFactory(repositoryProvider, claimCommonProvider);
    }

    public static DowngradeStatusFeatureToggle createInteractor(
            DowngradeStatusRepository repository, ClaimTitled claimCommon) {
        return new DowngradeStatusFeatureToggle(repository, claimCommon);
    }
}
