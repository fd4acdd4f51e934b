/*
 * Dagger factory for FavouritesPresenter. Each get call builds a new presenter with its
 * no-argument constructor and runs the supplied MembersInjector on it before returning it.
 */
package ru.mw.favourites.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FavouritesPresenter_Factory implements Factory<FavouritesPresenter> {
  private final MembersInjector<FavouritesPresenter> membersInjector;

  public FavouritesPresenter_Factory(MembersInjector<FavouritesPresenter> membersInjector) {
    // The null check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FavouritesPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new FavouritesPresenter());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<FavouritesPresenter> create(
      MembersInjector<FavouritesPresenter> membersInjector) {
    return new FavouritesPresenter_Factory(membersInjector);
  }
}
