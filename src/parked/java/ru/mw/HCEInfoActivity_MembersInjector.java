/*
 * Fills the injected fields of an HCEInfoActivity. injectMembers rejects null, lets the supertype
 * injector handle inherited fields first, and then stores an RxBus taken from the provider in
 * mBus.
 */
package ru.mw;

import androidx.fragment.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.bus.RxBus;

public final class HCEInfoActivity_MembersInjector implements MembersInjector<HCEInfoActivity> {
  private final MembersInjector<FragmentActivity> superInjector;
  private final Provider<RxBus> busProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise null arguments are accepted here
   * and fail later, when they are used.
   */
  public HCEInfoActivity_MembersInjector(MembersInjector<FragmentActivity> superInjector, Provider<RxBus> busProvider) {  assert superInjector != null;
    this.superInjector = superInjector;  assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(HCEInfoActivity instance) {  if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.mBus = busProvider.get();
  }

  /**
   * Static factory used by the component; it gives the same result as calling the constructor.
   */
  public static MembersInjector<HCEInfoActivity> create(MembersInjector<FragmentActivity> superInjector, Provider<RxBus> busProvider) {      return new HCEInfoActivity_MembersInjector(superInjector, busProvider);
  }
}
