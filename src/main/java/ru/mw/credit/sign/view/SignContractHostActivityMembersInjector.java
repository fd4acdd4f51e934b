/*
 * Sets the logic field of a SignContractHostActivity for Dagger. injectMembers takes a
 * SignContractLogic from the held Provider2 and passes it to the static injectLogic, which writes
 * the field directly. The activity must already exist when it is passed in; create only wraps the
 * constructor.
 */
package ru.mw.credit.sign.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.common.credit.sign.logic.SignContractLogic;

@DaggerGenerated
@QualifierMetadata
public final class SignContractHostActivityMembersInjector implements MembersInjector<SignContractHostActivity> {
    private final Provider2<SignContractLogic> logicProvider;

    public SignContractHostActivityMembersInjector(Provider2<SignContractLogic> logicProvider) {
        this.logicProvider = logicProvider;
    }

    public static MembersInjector<SignContractHostActivity> create(Provider2<SignContractLogic> logicProvider) {
        return new SignContractHostActivityMembersInjector(logicProvider);
    }

    @Override
    public void injectMembers(SignContractHostActivity signContractHostActivity) {
        // get() runs on every injectMembers call, so the activity receives whatever the Provider2
        // returns at that moment.
        injectLogic(signContractHostActivity, this.logicProvider.get());
    }

    @InjectedFieldSignature("ru.mw.credit.sign.view.SignContractHostActivity.logic")
    public static void injectLogic(SignContractHostActivity signContractHostActivity, SignContractLogic signContractLogic) {
        signContractHostActivity.logic = signContractLogic;
    }
}
