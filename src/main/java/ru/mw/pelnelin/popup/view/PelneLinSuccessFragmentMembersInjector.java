/*
 * Sets the analytics field of a PelneLinSuccessFragment that already exists, taking the value from
 * one PelneLinAnalytics provider.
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
public final class PelneLinSuccessFragmentMembersInjector implements MembersInjector<PelneLinSuccessFragment> {
  private final Provider<PelneLinAnalytics> analytics;

  public PelneLinSuccessFragmentMembersInjector(Provider<PelneLinAnalytics> analytics) {
    this.analytics = analytics;
  }

  public static MembersInjector<PelneLinSuccessFragment> create(
      Provider<PelneLinAnalytics> analytics) {
    return new PelneLinSuccessFragmentMembersInjector(analytics);
  }

  @Override
  public void injectMembers(PelneLinSuccessFragment instance) {
    // Reads the provider freshly on every injectMembers call and delegates the assignment to the
    // static helper below.
    injectAnalytics(instance, analytics.get());
  }

  /**
   * Plain field assignment, reachable because both classes sit in the same package; the annotation
   * names the target field. Calling it again overwrites the earlier value.
   */
  @InjectedFieldSignature("ru.mw.pelnelin.popup.view.PelneLinSuccessFragment.analytics")
  public static void injectAnalytics(PelneLinSuccessFragment instance, PelneLinAnalytics analytics) {
    instance.analytics = analytics;
  }
}
