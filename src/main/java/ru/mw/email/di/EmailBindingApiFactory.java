/*
 * Dagger factory that supplies EmailBindingApi by calling provideEmailBindingApi on the given
 * EmailBindingModule, with scope metadata naming ProfileScope. Nothing is cached, so every get
 * calls the module method again.
 */
package ru.mw.email.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import ru.mw.email.api.EmailBindingApi;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class EmailBindingApiFactory implements Factory<EmailBindingApi> {
  private final EmailBindingModule component;

  public EmailBindingApiFactory(EmailBindingModule component) {
    this.component = component;
  }

  @Override
  public EmailBindingApi get() {
    return provideEmailBindingApi(component);
  }

  public static EmailBindingApiFactory create(EmailBindingModule component) {
    return new EmailBindingApiFactory(component);
  }

  public static EmailBindingApi provideEmailBindingApi(EmailBindingModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailBindingApi());
  }
}
