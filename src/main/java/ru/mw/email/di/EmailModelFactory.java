/*
 * Dagger factory for BindEmailModel. Each get pulls an EmailBindingApi and an AuthSession from
 * their providers, then passes both to the module's provideBindingInteractor. A null result is
 * rejected, and the scope metadata names ProfileScope.
 */
package ru.mw.email.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import emailbinding.BindEmailModel;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.email.api.EmailBindingApi;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class EmailModelFactory implements Factory<BindEmailModel> {
  private final EmailBindingModule component;

  private final Provider2<EmailBindingApi> emailBindingApiProvider;

  /**
   * Supplies the AuthSession passed as the module method's second argument.
   */
  private final Provider2<AuthSession> authObjectProvider;

  public EmailModelFactory(EmailBindingModule component,
      Provider2<EmailBindingApi> emailBindingApiProvider,
      Provider2<AuthSession> authObjectProvider) {
    this.component = component;
    this.emailBindingApiProvider = emailBindingApiProvider;
    this.authObjectProvider = authObjectProvider;
  }

  @Override
  public BindEmailModel get() {
    // Both providers are queried on every call, and nothing is cached in this class.
    return provideEmailModel(component, emailBindingApiProvider.get(), authObjectProvider.get());
  }

  public static EmailModelFactory create(EmailBindingModule component,
      Provider2<EmailBindingApi> emailBindingApiProvider,
      Provider2<AuthSession> authObjectProvider) {
    return new EmailModelFactory(component, emailBindingApiProvider, authObjectProvider);
  }

  public static BindEmailModel provideEmailModel(EmailBindingModule instance,
      EmailBindingApi emailBindingApi, AuthSession authObject) {
    // Throws instead of returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideBindingInteractor(emailBindingApi, authObject));
  }
}
