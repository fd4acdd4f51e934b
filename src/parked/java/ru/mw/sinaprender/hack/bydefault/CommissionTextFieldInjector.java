package ru.mw.sinaprender.hack.bydefault;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import commission.EdgeApi;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class CommissionTextFieldInjector implements MembersInjector<ProviderCommissionTextDelegate> {
    private final Provider2<EdgeApi> apiProvider;

    public CommissionTextFieldInjector(Provider2<EdgeApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<ProviderCommissionTextDelegate> create(Provider2<EdgeApi> apiProvider) {
        return new CommissionTextFieldInjector(apiProvider);
    }

    @InjectedFieldSignature("ru.mw.sinaprender.hack.bydefault.ProviderCommissionTextDelegate.mCommissionTextFieldApi")
    public static void injectCommissionTextFieldApi(ProviderCommissionTextDelegate instance, EdgeApi commissionTextFieldApi) {
        instance.mCommissionTextFieldApi = commissionTextFieldApi;
    }

    @Override
    public void injectMembers(ProviderCommissionTextDelegate instance) {
        // Takes a value from the provider on every injectMembers call.
        injectCommissionTextFieldApi(instance, apiProvider.get());
    }
}
