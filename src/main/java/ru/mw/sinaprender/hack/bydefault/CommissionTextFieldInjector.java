/*
 * Dagger members injector that sets the mCommissionTextFieldApi field of a CommissionTermsUpdater
 * to an EdgeApi taken from the provider it holds.
 */
package ru.mw.sinaprender.hack.bydefault;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import commissionapi.EdgeApi;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class CommissionTextFieldInjector implements MembersInjector<CommissionTermsUpdater> {
    /**
     * get is called on every injectMembers call, so each injected instance receives whatever the
     * provider returns at that moment.
     */
    private final Provider2<EdgeApi> apiProvider;

    public CommissionTextFieldInjector(Provider2<EdgeApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<CommissionTermsUpdater> create(Provider2<EdgeApi> apiProvider) {
        return new CommissionTextFieldInjector(apiProvider);
    }

    @InjectedFieldSignature("ru.mw.sinaprender.hack.bydefault.CommissionTermsUpdater.mCommissionTextFieldApi")
    public static void injectCommissionTextFieldApi(CommissionTermsUpdater instance, EdgeApi commissionTextFieldApi) {
        instance.mCommissionTextFieldApi = commissionTextFieldApi;
    }

    @Override
    public void injectMembers(CommissionTermsUpdater instance) {
        injectCommissionTextFieldApi(instance, apiProvider.get());
    }
}
