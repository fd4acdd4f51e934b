/*
 * Builds MainPresenter instances for the object graph. Each get call constructs a new presenter
 * with its no-argument constructor, then passes it to the stored members injector to fill its
 * fields before returning it.
 */
package ru.mw.main.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  public MainPresenter_Factory(MembersInjector<MainPresenter> membersInjector) {
    // This null check runs only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MainPresenter get() {
    return createPresenter();
  }

  public MainPresenter createPresenter() {
    MainPresenter presenter = new MainPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector) {
    return new MainPresenter_Factory(membersInjector);
  }
}
