/*
 * Supplies InfoPresenter instances by calling the no-argument constructor and then passing the new
 * object to MembersInjectors.injectMembers with the stored injector.
 */
package ru.mw.information.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InfoPresenter_Factory implements Factory<InfoPresenter> {
  private final MembersInjector<InfoPresenter> membersInjector;

  public InfoPresenter_Factory(MembersInjector<InfoPresenter> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public InfoPresenter get() {  
    // Each get() call builds a new presenter, and this factory caches nothing.
    return MembersInjectors.injectMembers(membersInjector, new InfoPresenter());
  }

  public static Factory<InfoPresenter> create(MembersInjector<InfoPresenter> membersInjector) {
    return new InfoPresenter_Factory(membersInjector);
  }
}
