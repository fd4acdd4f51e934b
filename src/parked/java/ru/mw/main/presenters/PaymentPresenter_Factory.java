/*
 * Supplies PaymentPresenter instances. Each get builds a new presenter, passes it through
 * MembersInjectors.injectMembers with the stored injector, and returns the instance that call
 * gives back.
 */
package ru.mw.main.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final MembersInjector<PaymentPresenter> membersInjector;

  public PaymentPresenter_Factory(MembersInjector<PaymentPresenter> membersInjector) {
    // This null check runs only when assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PaymentPresenter get() {
    return createPresenter();
  }

  public PaymentPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new PaymentPresenter());
  }

  public static Factory<PaymentPresenter> create(MembersInjector<PaymentPresenter> membersInjector) {
    return new PaymentPresenter_Factory(membersInjector);
  }
}
