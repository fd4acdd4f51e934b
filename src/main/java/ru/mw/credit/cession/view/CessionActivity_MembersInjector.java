/*
 * Sets the cessionLogic field of a CessionActivity in one of two ways. injectMembers takes the
 * value from the held Provider2, asking it again on every call. The static injectCessionLogic
 * takes a value from the caller, and DaggerCessionComponent uses it directly.
 */
package ru.mw.credit.cession.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;
import app.di2.Provider2;
import ru.mw.common.credit.cession.logic.CessionLogic;

@DaggerGenerated
@QualifierMetadata
public final class CessionActivity_MembersInjector implements MembersInjector<CessionActivity> {
    private final Provider2<CessionLogic> cessionLogicProvider;

    public CessionActivity_MembersInjector(Provider2<CessionLogic> cessionLogicProvider) {
        this.cessionLogicProvider = cessionLogicProvider;
    }

    public static MembersInjector<CessionActivity> create(Provider2<CessionLogic> cessionLogicProvider) {
        return new CessionActivity_MembersInjector(cessionLogicProvider);
    }

    @InjectedFieldSignature("ru.mw.credit.cession.view.CessionActivity.cessionLogic")
    public static void injectCessionLogic(CessionActivity instance, CessionLogic cessionLogic) {
        // Writes the field directly, so the field must stay non-private and visible from this
        // package.
        instance.cessionLogic = cessionLogic;
    }

    @Override
    public void injectMembers(CessionActivity instance) {
        injectCessionLogic(instance, this.cessionLogicProvider.get());
    }
}
