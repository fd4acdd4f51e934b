/*
 * Dagger factory that creates a SmsCodeStepPresenter through its no-argument constructor and then
 * fills its injected fields with the supplied members injector.
 */
package ru.mw.authentication.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SmsCodeStepPresenter_Factory
        implements Factory<SmsCodeStepPresenter> {
    private final MembersInjector<SmsCodeStepPresenter> membersInjector;

    public SmsCodeStepPresenter_Factory(MembersInjector<SmsCodeStepPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SmsCodeStepPresenter get() {
        // Injection runs before the presenter is returned, so callers never see it with unset
        // fields.
        SmsCodeStepPresenter presenter = new SmsCodeStepPresenter();
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<SmsCodeStepPresenter> create(
            MembersInjector<SmsCodeStepPresenter> membersInjector) {
        return new SmsCodeStepPresenter_Factory(membersInjector);
    }
}
