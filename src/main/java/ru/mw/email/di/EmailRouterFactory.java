/*
 * Dagger factory that gets the EmailFlowController from the module's provideEmailScreenRouter on
 * each get, with scope metadata naming ProfileScope.
 */
package ru.mw.email.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.email.flow.EmailFlowController;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class EmailRouterFactory implements Factory<EmailFlowController> {
  private final EmailBindingModule component;

  public EmailRouterFactory(EmailBindingModule component) {
    this.component = component;
  }

  @Override
  public EmailFlowController get() {
    return provideEmailRouter(component);
  }

  public static EmailRouterFactory create(EmailBindingModule component) {
    return new EmailRouterFactory(component);
  }

  public static EmailFlowController provideEmailRouter(EmailBindingModule instance) {
    // Nothing is cached here, and a null from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailScreenRouter());
  }
}
