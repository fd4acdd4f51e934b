/*
 * Sets the analytics field of a PelneLinInvoiceQRModalDialog that already exists, reading the
 * value from one PelneLinAnalytics provider at injection time.
 */
package ru.mw.pelnelin.postpay.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import dagger.MembersInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;

@QualifierMetadata
@DaggerGenerated
public final class PelneLinInvoiceQRModalDialogMembersInjector implements MembersInjector<PelneLinInvoiceQRModalDialog> {
  private final Provider<PelneLinAnalytics> analytics;

  public PelneLinInvoiceQRModalDialogMembersInjector(Provider<PelneLinAnalytics> analytics) {
    this.analytics = analytics;
  }

  public static MembersInjector<PelneLinInvoiceQRModalDialog> create(
      Provider<PelneLinAnalytics> analytics) {
    return new PelneLinInvoiceQRModalDialogMembersInjector(analytics);
  }

  @Override
  public void injectMembers(PelneLinInvoiceQRModalDialog instance) {
    // Draws one value from the provider per call and passes it to the static helper, which does
    // the assignment.
    injectAnalytics(instance, analytics.get());
  }

  /**
   * Writes the dialog's field directly, which compiles because both classes share a package.
   * Callers with a ready PelneLinAnalytics can skip the provider, and a second call replaces the
   * earlier value.
   */
  @InjectedFieldSignature("ru.mw.pelnelin.postpay.view.PelneLinInvoiceQRModalDialog.analytics")
  public static void injectAnalytics(PelneLinInvoiceQRModalDialog instance,
      PelneLinAnalytics analytics) {
    instance.analytics = analytics;
  }
}
