/*
 * Creates the ClaimConfirmingDocumentsListModel by resolving a ClaimBusinessLogic from its
 * provider and forwarding it to ClaimModule.provideConfirmingDocumentsListModel. Control always
 * runs from get() through the static provideConfirmingDocumentsListModel, which null-checks the
 * module's result before returning it.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListModel;

/**
 * The scope annotation only records a scope name as metadata. get() itself keeps no instance, so
 * any reuse of the model has to come from whatever wraps this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ConfirmingDocumentsListModelFactory implements Factory<ClaimConfirmingDocumentsListModel> {
    private final ClaimModule module;
    /**
     * Supplies the single ClaimBusinessLogic argument, queried once per get().
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    public ConfirmingDocumentsListModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    /**
     * Static creation mirrors the constructor exactly and exists so callers need not use new.
     */
    public static ConfirmingDocumentsListModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new ConfirmingDocumentsListModelFactory(module, screenDataProvider);
    }

    public static ClaimConfirmingDocumentsListModel provideConfirmingDocumentsListModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so a
        // successful call never yields null.
        return Preconditions.checkNotNullFromProvides(module.provideConfirmingDocumentsListModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimConfirmingDocumentsListModel get() {
        // The provider is called before the module method, because Java evaluates arguments before
        // the call.
        return provideConfirmingDocumentsListModel(this.module, this.screenDataProvider.get());
    }
}
