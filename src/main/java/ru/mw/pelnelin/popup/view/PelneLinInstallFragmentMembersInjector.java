/*
 * Sets the analytics field of a PelneLinInstallFragment that already exists, taking the value from
 * a single PelneLinAnalytics provider.
 */
package ru.mw.pelnelin.popup.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import dagger.MembersInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;

@QualifierMetadata
@DaggerGenerated
public final class PelneLinInstallFragmentMembersInjector implements MembersInjector<PelneLinInstallFragment> {
  private final Provider<PelneLinAnalytics> analytics;

  public PelneLinInstallFragmentMembersInjector(Provider<PelneLinAnalytics> analytics) {
    this.analytics = analytics;
  }

  public static MembersInjector<PelneLinInstallFragment> create(
      Provider<PelneLinAnalytics> analytics) {
    return new PelneLinInstallFragmentMembersInjector(analytics);
  }

  @Override
  public void injectMembers(PelneLinInstallFragment instance) {
    // The provider is asked once per injectMembers call, so each injection receives whatever it
    // returns at that time.
    injectAnalytics(instance, analytics.get());
  }

  /**
   * Assigns the field directly, which compiles because this class shares the fragment's package.
   * Callers that already hold a PelneLinAnalytics can use it without a provider.
   */
  @InjectedFieldSignature("ru.mw.pelnelin.popup.view.PelneLinInstallFragment.analytics")
  public static void injectAnalytics(PelneLinInstallFragment instance, PelneLinAnalytics analytics) {
    instance.analytics = analytics;
  }
}
