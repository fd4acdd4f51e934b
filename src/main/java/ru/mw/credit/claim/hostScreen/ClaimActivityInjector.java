/*
 * Fills the claimBusinessLogic field of a ClaimActivity: injectMembers draws one object from the
 * provider it was built with and passes it to the static setter, which writes the field.
 */
package ru.mw.credit.claim.hostScreen;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;

@QualifierMetadata
@DaggerGenerated
public final class ClaimActivityInjector implements MembersInjector<ClaimActivity> {
    private final Provider2<ClaimBusinessLogic> claimBusinessLogicProvider;

    public ClaimActivityInjector(Provider2<ClaimBusinessLogic> claimBusinessLogicProvider) {
        this.claimBusinessLogicProvider = claimBusinessLogicProvider;
    }

    /**
     * Factory that does the same as the constructor but returns the instance typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<ClaimActivity> create(
        Provider2<ClaimBusinessLogic> claimBusinessLogicProvider) {
        return new ClaimActivityInjector(claimBusinessLogicProvider);
    }

    @Override
    public void injectMembers(ClaimActivity instance) {
        // get() runs on every call, so whether two activities share one object is up to the
        // provider.
        injectClaimBusinessLogic(instance, claimBusinessLogicProvider.get());
    }

    @InjectedFieldSignature("ru.mw.credit.claim.hostScreen.ClaimActivity.claimBusinessLogic")
    public static void injectClaimBusinessLogic(
            ClaimActivity instance, ClaimBusinessLogic claimBusinessLogic) {
        instance.claimBusinessLogic = claimBusinessLogic;
    }
}
