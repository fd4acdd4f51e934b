/*
 * Builds the app's dependency graph from provider chains. The root keeps app-wide application and
 * resources providers, made from a required AppModule, and hands out two families of nested
 * components that read them. An auth-credentials component is made per AuthCredentialsModule. It
 * adds a credentials provider and an AuthApi provider, which its phone, SMS, password, email and
 * PIN step components feed into presenters. An account component adds account storage, XmlApi,
 * user info, insurance and premium providers, which its screen components feed into presenters and
 * activities. A ScopedProvider caches its first instance for the life of the component object that
 * owns it, so a freshly requested nested component brings fresh presenters.
 */
package ru.mw.authentication.di.components;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import ru.mw.authentication.AddEmailActivity;
import ru.mw.authentication.AddEmailCodeActivity;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.EmailStepActivity;
import ru.mw.authentication.ForgotPasswordActivity;
import ru.mw.authentication.ForgotPinSmsCodeActivity;
import ru.mw.authentication.PasswordStepActivity;
import ru.mw.authentication.PhoneStepActivity;
import ru.mw.authentication.PhoneStepActivity_MembersInjector;
import ru.mw.authentication.SmsCodeStepActivity;
import ru.mw.authentication.di.modules.AccountModule;
import ru.mw.authentication.di.modules.AccountModule_GetUserInfoRepositoryFactory;
import ru.mw.authentication.di.modules.AccountModule_ProvideAccountStorageFactory;
import ru.mw.authentication.di.modules.AppModule;
import ru.mw.authentication.di.modules.AppModule_ProvideApplicationFactory;
import ru.mw.authentication.di.modules.AppModule_ProvideResourcesFactory;
import ru.mw.authentication.di.modules.AuthApiModule;
import ru.mw.authentication.di.modules.AuthApiModule_ProvideApiFactory;
import ru.mw.authentication.di.modules.AuthCredentialsModule;
import ru.mw.authentication.di.modules.AuthCredentialsModule_GetAuthCredentialsFactory;
import ru.mw.authentication.di.modules.XmlApiModule;
import ru.mw.authentication.di.modules.XmlApiModule_ProvideApiFactory;
import ru.mw.authentication.fragments.ChangePinFragment;
import ru.mw.authentication.fragments.CreatePinFragment;
import ru.mw.authentication.fragments.LockerV3Fragment;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.network.UserInfoRepository;
import ru.mw.authentication.network.XmlApi;
import ru.mw.authentication.objects.AccountStorage;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.presenters.AddEmailCodePresenter;
import ru.mw.authentication.presenters.AddEmailCodePresenter_Factory;
import ru.mw.authentication.presenters.AddEmailCodePresenter_MembersInjector;
import ru.mw.authentication.presenters.AddEmailPresenter;
import ru.mw.authentication.presenters.AddEmailPresenter_Factory;
import ru.mw.authentication.presenters.AddEmailPresenter_MembersInjector;
import ru.mw.authentication.presenters.ChangePinPresenter;
import ru.mw.authentication.presenters.ChangePinPresenter_Factory;
import ru.mw.authentication.presenters.ChangePinPresenter_MembersInjector;
import ru.mw.authentication.presenters.CreatePinPresenter;
import ru.mw.authentication.presenters.CreatePinPresenter_Factory;
import ru.mw.authentication.presenters.CreatePinPresenter_MembersInjector;
import ru.mw.authentication.presenters.EmailStepPresenter;
import ru.mw.authentication.presenters.EmailStepPresenter_Factory;
import ru.mw.authentication.presenters.EmailStepPresenter_MembersInjector;
import ru.mw.authentication.presenters.ForgotPasswordPresenter;
import ru.mw.authentication.presenters.ForgotPasswordPresenter_Factory;
import ru.mw.authentication.presenters.ForgotPasswordPresenter_MembersInjector;
import ru.mw.authentication.presenters.ForgotPinSmsCodePresenter;
import ru.mw.authentication.presenters.ForgotPinSmsCodePresenter_Factory;
import ru.mw.authentication.presenters.ForgotPinSmsCodePresenter_MembersInjector;
import ru.mw.authentication.presenters.PasswordStepPresenter;
import ru.mw.authentication.presenters.PasswordStepPresenter_Factory;
import ru.mw.authentication.presenters.PasswordStepPresenter_MembersInjector;
import ru.mw.authentication.presenters.PhoneStepPresenter;
import ru.mw.authentication.presenters.PhoneStepPresenter_Factory;
import ru.mw.authentication.presenters.PhoneStepPresenter_MembersInjector;
import ru.mw.authentication.presenters.PinPresenter;
import ru.mw.authentication.presenters.PinPresenter_Factory;
import ru.mw.authentication.presenters.PinPresenter_MembersInjector;
import ru.mw.authentication.presenters.SmsCodeStepPresenter;
import ru.mw.authentication.presenters.SmsCodeStepPresenter_Factory;
import ru.mw.authentication.presenters.SmsCodeStepPresenter_MembersInjector;
import ru.mw.authentication.test_presenters.TestFragment1;
import ru.mw.authentication.test_presenters.TestFragment2;
import ru.mw.authentication.test_presenters.TestModule1;
import ru.mw.authentication.test_presenters.TestModule1_GetAuthCredentialsFactory;
import ru.mw.authentication.test_presenters.TestModule2;
import ru.mw.authentication.test_presenters.TestModule2_GetAuthCredentialsFactory;
import ru.mw.authentication.test_presenters.TestPresenter1;
import ru.mw.authentication.test_presenters.TestPresenter1_Factory;
import ru.mw.authentication.test_presenters.TestPresenter1_MembersInjector;
import ru.mw.authentication.test_presenters.TestPresenter2;
import ru.mw.authentication.test_presenters.TestPresenter2_Factory;
import ru.mw.authentication.test_presenters.TestPresenter2_MembersInjector;
import ru.mw.favourites.di.FavouritesComponent;
import ru.mw.favourites.presenters.FavouritesPresenter;
import ru.mw.favourites.presenters.FavouritesPresenter_Factory;
import ru.mw.favourites.presenters.FavouritesPresenter_MembersInjector;
import ru.mw.information.di.InformationComponent;
import ru.mw.information.presenters.InfoPresenter;
import ru.mw.information.presenters.InfoPresenter_Factory;
import ru.mw.insurance.InsuranceInfoActivity;
import ru.mw.insurance.InsuranceInfoActivity_MembersInjector;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.insurance.InsuranceStorage_Factory;
import ru.mw.insurance.InsuranceStorage_MembersInjector;
import ru.mw.insurance.api.InsuranceApi;
import ru.mw.insurance.di.InsuranceCreateComponent;
import ru.mw.insurance.di.InsuranceInfoComponent;
import ru.mw.insurance.di.InsuranceModule;
import ru.mw.insurance.di.InsuranceModule_ProvideInsuranceApiFactory;
import ru.mw.insurance.di.InsurancePhoneInfoComponent;
import ru.mw.insurance.di.InsurancePostpaidComponent;
import ru.mw.insurance.postpaid_screen.InsurancePostpaidScreenActivity;
import ru.mw.insurance.postpaid_screen.InsurancePostpaidScreenActivity_MembersInjector;
import ru.mw.insurance.presenters.InsuranceCreatePresenter;
import ru.mw.insurance.presenters.InsuranceCreatePresenter_Factory;
import ru.mw.insurance.presenters.InsuranceCreatePresenter_MembersInjector;
import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter;
import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter_Factory;
import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter_MembersInjector;
import ru.mw.main.Main;
import ru.mw.main.di.components.MainComponent;
import ru.mw.main.di.components.PaymentComponent;
import ru.mw.main.presenters.MainPresenter;
import ru.mw.main.presenters.MainPresenter_Factory;
import ru.mw.main.presenters.MainPresenter_MembersInjector;
import ru.mw.main.presenters.PaymentPresenter;
import ru.mw.main.presenters.PaymentPresenter_Factory;
import ru.mw.main.presenters.PaymentPresenter_MembersInjector;
import ru.mw.premium.HasPremiumInfoFragment;
import ru.mw.premium.HasPremiumInfoFragment_MembersInjector;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.PremiumPackageModel_Factory;
import ru.mw.premium.PremiumPackageModel_MembersInjector;
import ru.mw.premium.PremiumPostPayInfoActivity;
import ru.mw.premium.PremiumPostPayInfoActivity_MembersInjector;
import ru.mw.premium.di.PremiumChangeRenewStatusComponent;
import ru.mw.premium.di.PremiumPostPayComponent;
import ru.mw.profile.di.components.ProfileComponent;
import ru.mw.profile.presenters.ProfilePresenter;
import ru.mw.profile.presenters.ProfilePresenter_Factory;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import ru.mw.widget.tour.widget.TourRemoteFragment;
import ru.mw.widget.tour.widget.TourRemotePresenter;
import ru.mw.widget.tour.widget.TourRemotePresenter_Factory;
import ru.mw.widget.tour.widget.injection.TourRemoteComponent;

/**
 * Obtained through builder(), which needs an AppModule before build(). Each instance owns its own
 * scoped providers, so two instances would yield two application objects and two Resources
 * objects. Nested component classes are inner classes that read this instance's providers
 * directly, and those providers are filled in by the constructor before any nested component can
 * be created.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped, so every nested component and every injector below gets the same application object
   * for this root instance. Both the auth branch and the account branch read it.
   */
  private Provider<AuthenticatedApplication> applicationProvider;
  /**
   * Scoped like the application provider. Only the SMS-code step presenter and the forgot-PIN SMS
   * presenter read it.
   */
  private Provider<Resources> resourcesProvider;

  /**
   * Private, so construction goes through Builder.build(), which has already rejected a missing
   * AppModule. The assert only fires when the JVM runs with assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both factories capture builder.appModule, so the module must be set before this runs, which
   * build() guarantees. ScopedProvider is lazy: the module methods run on the first get(), not
   * here, and at most once per root instance after that.
   */
  private void initialize(final Builder builder) {

    this.applicationProvider =
        ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.resourcesProvider =
        ScopedProvider.create(AppModule_ProvideResourcesFactory.create(builder.appModule));
  }

  @Override
  public void inject(AuthenticatedApplication app) {
    // The no-op injector leaves every field of app as it was. AuthenticatedApplication has no
    // injected members, and this method exists to fulfil AppComponent.
    MembersInjectors.<AuthenticatedApplication>noOp().injectMembers(app);
  }

  /**
   * Each call builds a separate credentials graph. Objects scoped inside it, above all the
   * AuthCredentials, are shared only among step components taken from the same returned instance.
   * A null module fails at once in the constructor with NullPointerException.
   */
  @Override
  public final AuthCredentialsComponent createAuthCredentialsComponent(
      AuthCredentialsModule authCredentialsModule) {
    return new AuthCredentialsComponentImpl(authCredentialsModule);
  }

  /**
   * Holds the per-login state: one cached AuthCredentials for its lifetime and a source of AuthApi
   * objects. Every step component below is an inner class of this one, so it reads these two
   * providers together with the root's application and resources providers.
   */
  private final class AuthCredentialsComponentImpl implements AuthCredentialsComponent {
    private Provider<AuthCredentials> getAuthCredentialsProvider;

    /**
     * Not wrapped in ScopedProvider, so each get() goes back to the AuthApi module method instead
     * of returning a cached instance.
     */
    private Provider<AuthApi> provideApiProvider;

    private final AuthCredentialsModule authCredentialsModule;

    private final AuthApiModule authApiModule;

    private AuthCredentialsComponentImpl(AuthCredentialsModule authCredentialsModule) {

      // Checked before initialize() so a null module fails here, at creation, and not later inside
      // the credentials factory.
      this.authCredentialsModule = Preconditions.checkNotNull(authCredentialsModule);

      // Created here and not taken from the caller, so the AuthApi source cannot be swapped out
      // through this component's API.
      this.authApiModule = new AuthApiModule();

      initialize();
    }

    /**
     * Both fields must be set before any step component exists, because each step component copies
     * these provider references into its own injectors when it initializes.
     */
    private void initialize() {

      // ScopedProvider caches the first credentials object. Every presenter and the phone-step
      // activity built under this component therefore hold the same instance, and a change made to
      // it by one screen is seen by the others.
      this.getAuthCredentialsProvider =
          ScopedProvider.create(
              AuthCredentialsModule_GetAuthCredentialsFactory.create(
                  this.authCredentialsModule));

      // Takes the root's applicationProvider as its only provider input, so the root must be fully
      // initialized first, which it is by the time this component can be requested.
      this.provideApiProvider =
          AuthApiModule_ProvideApiFactory.create(authApiModule, applicationProvider);
    }

    /**
     * Returns a fresh step component on each call. Because the presenter provider is scoped inside
     * that object, a new component means a new presenter, while the credentials stay the shared
     * instance of the enclosing component.
     */
    @Override
    public PhoneStepComponent getPhoneStepComponent() {
      return new PhoneStepComponentImpl();
    }

    /**
     * Phone step is the only step component here whose activity gets injected members: the shared
     * credentials. Its presenter gets credentials, the AuthApi and the application.
     */
    private final class PhoneStepComponentImpl implements PhoneStepComponent {

      private MembersInjector<PhoneStepPresenter> phoneStepPresenterMembersInjector;

      private Provider<PhoneStepPresenter> phoneStepPresenterProvider;

      private MembersInjector<PhoneStepActivity> phoneStepActivityMembersInjector;

      private PhoneStepComponentImpl() {
        initialize();
      }

      private void initialize() {

        // The injector holds providers, not values. It calls get() on each one at injection time,
        // so the presenter receives the cached credentials and a fresh AuthApi from the unscoped
        // provider.
        this.phoneStepPresenterMembersInjector =
            PhoneStepPresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider, applicationProvider);

        // The factory creates the presenter and then runs the members injector on it. The scoped
        // wrapper keeps that one presenter for the life of this PhoneStepComponentImpl.
        this.phoneStepPresenterProvider =
            ScopedProvider.create(
                PhoneStepPresenter_Factory.create(phoneStepPresenterMembersInjector));

        // Gives the activity the same credentials object that the presenter receives, because both
        // draw on the one scoped provider.
        this.phoneStepActivityMembersInjector =
            PhoneStepActivity_MembersInjector.create(getAuthCredentialsProvider);
      }

      @Override
      public PhoneStepPresenter phoneStepPresenter() {
        // The first call builds and injects the presenter. Later calls on the same component
        // return that instance, without running the injector again.
        return phoneStepPresenterProvider.get();
      }

      @Override
      public void inject(PhoneStepActivity phoneActivity) {
        // Fills the activity's injected credentials member from the shared provider. Until this
        // runs, that member holds whatever default the activity gave it.
        phoneStepActivityMembersInjector.injectMembers(phoneActivity);
      }
    }

    /**
     * Same lifetime rule as the phone step: a new component yields a new SMS presenter but the
     * same credentials.
     */
    @Override
    public SmsStepCodeComponent getSmsStepCodeComponent() {
      return new SmsStepCodeComponentImpl();
    }

    /**
     * Unlike the phone step, this presenter gets Resources in place of the application, and the
     * activity gets nothing injected.
     */
    private final class SmsStepCodeComponentImpl implements SmsStepCodeComponent {

      private MembersInjector<SmsCodeStepPresenter> smsCodeStepPresenterMembersInjector;

      private Provider<SmsCodeStepPresenter> smsCodeStepPresenterProvider;

      private SmsStepCodeComponentImpl() {
        initialize();
      }

      private void initialize() {

        // Resources come from the root's scoped provider, so this presenter shares one Resources
        // object with the forgot-PIN SMS presenter.
        this.smsCodeStepPresenterMembersInjector =
            SmsCodeStepPresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider, resourcesProvider);

        this.smsCodeStepPresenterProvider =
            ScopedProvider.create(
                SmsCodeStepPresenter_Factory.create(smsCodeStepPresenterMembersInjector));
      }

      @Override
      public SmsCodeStepPresenter smsCodeStepPresenter() {
        // Returns the single presenter cached by this component; the first call also injects
        // credentials, AuthApi and Resources into it.
        return smsCodeStepPresenterProvider.get();
      }

      @Override
      public void inject(SmsCodeStepActivity smsCodeActivity) {
        // The no-op injector changes nothing on the activity. The only object this component hands
        // out is the presenter from smsCodeStepPresenter().
        MembersInjectors.<SmsCodeStepActivity>noOp().injectMembers(smsCodeActivity);
      }
    }

    @Override
    public PasswordStepComponent getPasswordStepComponent() {
      return new PasswordStepComponentImpl();
    }

    /**
     * The password presenter needs only credentials and the AuthApi: neither the application nor
     * Resources.
     */
    private final class PasswordStepComponentImpl implements PasswordStepComponent {

      private MembersInjector<PasswordStepPresenter> passwordStepPresenterMembersInjector;

      private Provider<PasswordStepPresenter> passwordStepPresenterProvider;

      private PasswordStepComponentImpl() {
        initialize();
      }

      private void initialize() {

        // Two inputs, both taken from the enclosing auth component.
        this.passwordStepPresenterMembersInjector =
            PasswordStepPresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider);

        this.passwordStepPresenterProvider =
            ScopedProvider.create(
                PasswordStepPresenter_Factory.create(passwordStepPresenterMembersInjector));
      }

      @Override
      public PasswordStepPresenter passwordStepPresenter() {
        return passwordStepPresenterProvider.get();
      }

      @Override
      public void inject(PasswordStepActivity passwordActivity) {
        // No-op: PasswordStepActivity has no injected members in this graph.
        MembersInjectors.<PasswordStepActivity>noOp().injectMembers(passwordActivity);
      }
    }

    @Override
    public EmailStepComponent getEmailStepComponent() {
      return new EmailStepComponentImpl();
    }

    /**
     * Same input pair as the password step: credentials and AuthApi. The activity gets nothing
     * injected.
     */
    private final class EmailStepComponentImpl implements EmailStepComponent {

      private MembersInjector<EmailStepPresenter> emailStepPresenterMembersInjector;

      private Provider<EmailStepPresenter> emailStepPresenterProvider;

      private EmailStepComponentImpl() {
        initialize();
      }

      private void initialize() {

        // Credentials are the enclosing component's cached instance, so the email step sees any
        // values that earlier steps stored in them.
        this.emailStepPresenterMembersInjector =
            EmailStepPresenter_MembersInjector.create(getAuthCredentialsProvider, provideApiProvider);

        this.emailStepPresenterProvider =
            ScopedProvider.create(
                EmailStepPresenter_Factory.create(emailStepPresenterMembersInjector));
      }

      @Override
      public EmailStepPresenter emailStepPresenter() {
        return emailStepPresenterProvider.get();
      }

      @Override
      public void inject(EmailStepActivity emailStepActivity) {
        MembersInjectors.<EmailStepActivity>noOp().injectMembers(emailStepActivity);
      }
    }

    @Override
    public ForgotPasswordComponent getForgotPasswordComponent() {
      return new ForgotPasswordComponentImpl();
    }

    /**
     * The forgot-password presenter is wired exactly like the password and email presenters:
     * credentials and AuthApi only.
     */
    private final class ForgotPasswordComponentImpl implements ForgotPasswordComponent {

      private MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector;

      private Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;

      private ForgotPasswordComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.forgotPasswordPresenterMembersInjector =
            ForgotPasswordPresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider);

        this.forgotPasswordPresenterProvider =
            ScopedProvider.create(
                ForgotPasswordPresenter_Factory.create(forgotPasswordPresenterMembersInjector));
      }

      @Override
      public ForgotPasswordPresenter forgotPasswordPresenter() {
        return forgotPasswordPresenterProvider.get();
      }

      @Override
      public void inject(ForgotPasswordActivity forgotPasswordActivity) {
        // No-op, as for the other step activities apart from the phone step.
        MembersInjectors.<ForgotPasswordActivity>noOp().injectMembers(forgotPasswordActivity);
      }
    }

    @Override
    public CreatePinComponent getCreatePinComponent() {
      return new CreatePinComponentImpl();
    }

    /**
     * Gets the same three inputs as the phone-step presenter: credentials, AuthApi and
     * application. The fragment gets nothing injected.
     */
    private final class CreatePinComponentImpl implements CreatePinComponent {

      private MembersInjector<CreatePinPresenter> createPinPresenterMembersInjector;

      private Provider<CreatePinPresenter> createPinPresenterProvider;

      private CreatePinComponentImpl() {
        initialize();
      }

      private void initialize() {

        // The application comes from the root, so it is the same object across both the auth and
        // account branches.
        this.createPinPresenterMembersInjector =
            CreatePinPresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider, applicationProvider);

        this.createPinPresenterProvider =
            ScopedProvider.create(
                CreatePinPresenter_Factory.create(createPinPresenterMembersInjector));
      }

      @Override
      public CreatePinPresenter createPinPresenter() {
        return createPinPresenterProvider.get();
      }

      @Override
      public void inject(CreatePinFragment createPinFragment) {
        MembersInjectors.<CreatePinFragment>noOp().injectMembers(createPinFragment);
      }
    }

    @Override
    public PinComponent getPinComponent() {
      return new PinComponentImpl();
    }

    /**
     * Serves LockerV3Fragment through inject() and supplies a PinPresenter wired like the
     * create-PIN presenter.
     */
    private final class PinComponentImpl implements PinComponent {

      private MembersInjector<PinPresenter> pinPresenterMembersInjector;

      private Provider<PinPresenter> pinPresenterProvider;

      private PinComponentImpl() {
        initialize();
      }

      private void initialize() {

        // Same three providers as CreatePinPresenter, so both PIN presenters under one auth
        // component see the same credentials object.
        this.pinPresenterMembersInjector =
            PinPresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider, applicationProvider);

        this.pinPresenterProvider =
            ScopedProvider.create(PinPresenter_Factory.create(pinPresenterMembersInjector));
      }

      @Override
      public PinPresenter pinPresenter() {
        return pinPresenterProvider.get();
      }

      @Override
      public void inject(LockerV3Fragment lockerFragment) {
        MembersInjectors.<LockerV3Fragment>noOp().injectMembers(lockerFragment);
      }
    }

    @Override
    public ForgotPinSmsCodeComponent getForgotPinSmsCodeComponent() {
      return new ForgotPinSmsCodeComponentImpl();
    }

    /**
     * Mirrors the SMS step: credentials, AuthApi and Resources. The activity gets nothing
     * injected.
     */
    private final class ForgotPinSmsCodeComponentImpl implements ForgotPinSmsCodeComponent {

      private MembersInjector<ForgotPinSmsCodePresenter> forgotPinSmsCodePresenterMembersInjector;

      private Provider<ForgotPinSmsCodePresenter> forgotPinSmsCodePresenterProvider;

      private ForgotPinSmsCodeComponentImpl() {
        initialize();
      }

      private void initialize() {

        // Shares the scoped Resources with the SMS-code presenter and the cached credentials with
        // every other step presenter of this component.
        this.forgotPinSmsCodePresenterMembersInjector =
            ForgotPinSmsCodePresenter_MembersInjector.create(
                getAuthCredentialsProvider, provideApiProvider, resourcesProvider);

        this.forgotPinSmsCodePresenterProvider =
            ScopedProvider.create(
                ForgotPinSmsCodePresenter_Factory.create(forgotPinSmsCodePresenterMembersInjector));
      }

      @Override
      public ForgotPinSmsCodePresenter forgotPinSmsCodePresenter() {
        return forgotPinSmsCodePresenterProvider.get();
      }

      @Override
      public void inject(ForgotPinSmsCodeActivity forgotPinSmsCodeActivity) {
        MembersInjectors.<ForgotPinSmsCodeActivity>noOp().injectMembers(forgotPinSmsCodeActivity);
      }
    }
  }

  /**
   * Not linked to any auth component: each call starts a separate account graph with its own
   * storage, insurance and premium caches. Callers that need shared account state have to reuse
   * one returned component.
   */
  @Override
  public final AccountComponent getAccountComponent() {
    return new AccountComponentImpl();
  }

  /**
   * Holds account-level providers for its lifetime. Screens taken from the same instance share one
   * AccountStorage, UserInfoRepository, InsuranceApi, InsuranceStorage and PremiumPackageModel,
   * because each of these is scoped here and each screen component is an inner class reading them.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private Provider<AccountStorage> provideAccountStorageProvider;

    /**
     * XmlApi, not AuthApi: the field name matches the auth component's, but the type and module
     * differ. It is unscoped, so the module method runs on each request.
     */
    private Provider<XmlApi> provideApiProvider;

    private Provider<UserInfoRepository> getUserInfoRepositoryProvider;

    private final AccountModule accountModule;

    private final XmlApiModule xmlApiModule;

    private final InsuranceModule insuranceModule;

    /**
     * All three modules are made with no arguments, so nothing outside can configure this graph.
     * They must be assigned before initialize(), because its factories capture them.
     */
    private AccountComponentImpl() {

      this.accountModule = new AccountModule();

      this.xmlApiModule = new XmlApiModule();

      this.insuranceModule = new InsuranceModule();

      initialize();
    }

    /**
     * Declared apart from the other fields but assigned in initialize() like them; it stays null
     * until then.
     */
    private MembersInjector<PremiumPackageModel> premiumPackageModelMembersInjector;

    private Provider<PremiumPackageModel> premiumPackageModelProvider;

    /**
     * Assignment order follows dependencies. Each create() captures the provider references
     * current at that moment, so a provider read before it is assigned would be captured as null.
     * Account storage goes first because the insurance and premium injectors read it. The
     * insurance injector and API come before the insurance storage factory that takes them.
     */
    private void initialize() {

      this.provideAccountStorageProvider =
          ScopedProvider.create(AccountModule_ProvideAccountStorageFactory.create(accountModule));

      this.provideApiProvider = XmlApiModule_ProvideApiFactory.create(xmlApiModule);

      // Scoped and built from the application, so the add-email and add-email-code presenters of
      // one account component share a single repository.
      this.getUserInfoRepositoryProvider =
          ScopedProvider.create(
              AccountModule_GetUserInfoRepositoryFactory.create(
                  accountModule, applicationProvider));

      // Injects the application and account storage into InsuranceStorage after it is constructed.
      // It must be assigned before the storage factory below, which captures it.
      this.insuranceStorageMembersInjector = InsuranceStorage_MembersInjector.create(
              applicationProvider, provideAccountStorageProvider);

      // Scoped: the create, phone-info and storage paths of this account component share one
      // InsuranceApi.
      this.provideInsuranceApiProvider =
          ScopedProvider.create(InsuranceModule_ProvideInsuranceApiFactory.create(insuranceModule));

      // InsuranceStorage is constructed from the application and the InsuranceApi, then gets the
      // members above. ScopedProvider keeps that one instance for the profile, insurance-info,
      // insurance-create, phone-info and postpaid components.
      this.insuranceStorageProvider =
              ScopedProvider.create(
                      InsuranceStorage_Factory.create(insuranceStorageMembersInjector, applicationProvider, provideInsuranceApiProvider));

      // The premium model gets the application and account storage as injected members. The scoped
      // provider on the next line makes it shared by the profile and both premium components.
      this.premiumPackageModelMembersInjector =
          PremiumPackageModel_MembersInjector.create(applicationProvider, provideAccountStorageProvider);
      this.premiumPackageModelProvider = ScopedProvider.create(PremiumPackageModel_Factory.create(premiumPackageModelMembersInjector));
    }

    @Override
    public AccountStorage accountStorage() {
      // The first caller triggers the account-storage module method. Every later caller on this
      // component gets the same object, the one the presenters below also receive.
      return provideAccountStorageProvider.get();
    }

    @Override
    public ChangePinComponent getChangePinComponent() {
      return new ChangePinComponentImpl();
    }

    /**
     * The change-PIN presenter gets account storage, application and the XmlApi, the account
     * graph's API and not the auth one. The fragment gets nothing injected.
     */
    private final class ChangePinComponentImpl implements ChangePinComponent {

      private MembersInjector<ChangePinPresenter> changePinPresenterMembersInjector;

      private Provider<ChangePinPresenter> changePinPresenterProvider;

      private ChangePinComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.changePinPresenterMembersInjector =
            ChangePinPresenter_MembersInjector.create(
                provideAccountStorageProvider, applicationProvider, provideApiProvider);

        this.changePinPresenterProvider =
            ScopedProvider.create(
                ChangePinPresenter_Factory.create(changePinPresenterMembersInjector));
      }

      @Override
      public ChangePinPresenter changePinPresenter() {
        return changePinPresenterProvider.get();
      }

      @Override
      public void inject(ChangePinFragment changePinFragment) {
        MembersInjectors.<ChangePinFragment>noOp().injectMembers(changePinFragment);
      }
    }

    @Override
    public AddEmailComponent getAddEmailComponent() {
      return new AddEmailComponentImpl();
    }

    /**
     * The add-email presenter gets account storage, XmlApi and the scoped UserInfoRepository.
     * AddEmailCode is wired with the same three, so both screens share storage and repository when
     * taken from one account component.
     */
    private final class AddEmailComponentImpl implements AddEmailComponent {

      private MembersInjector<AddEmailPresenter> addEmailPresenterMembersInjector;

      private Provider<AddEmailPresenter> addEmailPresenterProvider;

      private AddEmailComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.addEmailPresenterMembersInjector =
            AddEmailPresenter_MembersInjector.create(
                provideAccountStorageProvider, provideApiProvider, getUserInfoRepositoryProvider);

        this.addEmailPresenterProvider =
            ScopedProvider.create(
                AddEmailPresenter_Factory.create(addEmailPresenterMembersInjector));
      }

      @Override
      public AddEmailPresenter addEmailPresenter() {
        return addEmailPresenterProvider.get();
      }

      @Override
      public void inject(AddEmailActivity emailActivity) {
        MembersInjectors.<AddEmailActivity>noOp().injectMembers(emailActivity);
      }
    }

    @Override
    public AddEmailCodeComponent getAddEmailCodeComponent() {
      return new AddEmailCodeComponentImpl();
    }

    private final class AddEmailCodeComponentImpl implements AddEmailCodeComponent {

      private MembersInjector<AddEmailCodePresenter> addEmailCodePresenterMembersInjector;

      private Provider<AddEmailCodePresenter> addEmailCodePresenterProvider;

      private AddEmailCodeComponentImpl() {
        initialize();
      }

      private void initialize() {

        // Identical inputs to the add-email presenter, so a code screen sees the same stored
        // account and user info objects.
        this.addEmailCodePresenterMembersInjector =
            AddEmailCodePresenter_MembersInjector.create(
                provideAccountStorageProvider, provideApiProvider, getUserInfoRepositoryProvider);

        this.addEmailCodePresenterProvider =
            ScopedProvider.create(
                AddEmailCodePresenter_Factory.create(addEmailCodePresenterMembersInjector));
      }

      @Override
      public AddEmailCodePresenter addEmailCodePresenter() {
        return addEmailCodePresenterProvider.get();
      }

      @Override
      public void inject(AddEmailCodeActivity addEmailCodeActivity) {
        MembersInjectors.<AddEmailCodeActivity>noOp().injectMembers(addEmailCodeActivity);
      }
    }

    @Override
    public TestComponent1 getTestComponent1() {
      return new TestComponent1Impl();
    }

    /**
     * Has its own credentials provider from TestModule1, scoped to this test component. Its
     * credentials are separate from those of any auth component and from TestComponent2's.
     */
    private final class TestComponent1Impl implements TestComponent1 {

      private MembersInjector<TestPresenter1> testPresenter1MembersInjector;

      private Provider<TestPresenter1> testPresenter1Provider;

      private Provider<AuthCredentials> getAuthCredentialsProvider;

      private final TestModule1 testModule;

      private TestComponent1Impl() {

        // A new module per component instance, so a new test component also starts with new
        // credentials.
        this.testModule = new TestModule1();

        initialize();
      }

      private void initialize() {

        // This local field hides nothing from the auth component, which is a sibling class, not an
        // enclosing one. The name is reused but the source is TestModule1.
        this.getAuthCredentialsProvider =
            ScopedProvider.create(TestModule1_GetAuthCredentialsFactory.create(this.testModule));

        this.testPresenter1MembersInjector =
            TestPresenter1_MembersInjector.create(getAuthCredentialsProvider);

        this.testPresenter1Provider =
            ScopedProvider.create(TestPresenter1_Factory.create(testPresenter1MembersInjector));
      }

      @Override
      public TestPresenter1 testPresenter() {
        return testPresenter1Provider.get();
      }

      @Override
      public void inject(TestFragment1 testFragment1) {
        MembersInjectors.<TestFragment1>noOp().injectMembers(testFragment1);
      }
    }

    @Override
    public TestComponent2 getTestComponent2() {
      return new TestComponent2Impl();
    }

    /**
     * Same shape as TestComponent1Impl, with TestModule2 as the credentials source.
     */
    private final class TestComponent2Impl implements TestComponent2 {

      private MembersInjector<TestPresenter2> testPresenter2MembersInjector;

      private Provider<TestPresenter2> testPresenter2Provider;

      private Provider<AuthCredentials> getAuthCredentialsProvider;

      private final TestModule2 testModule;

      private TestComponent2Impl() {

        this.testModule = new TestModule2();

        initialize();
      }

      private void initialize() {

        // Cached per TestComponent2Impl; the presenter injector below reads this provider and no
        // other.
        this.getAuthCredentialsProvider =
            ScopedProvider.create(TestModule2_GetAuthCredentialsFactory.create(this.testModule));

        this.testPresenter2MembersInjector =
            TestPresenter2_MembersInjector.create(getAuthCredentialsProvider);

        this.testPresenter2Provider =
            ScopedProvider.create(TestPresenter2_Factory.create(testPresenter2MembersInjector));
      }

      @Override
      public TestPresenter2 testPresenter() {
        return testPresenter2Provider.get();
      }

      @Override
      public void inject(TestFragment2 testFragment2) {
        MembersInjectors.<TestFragment2>noOp().injectMembers(testFragment2);
      }
    }

    @Override
    public MainComponent getMainComponent() {
      return new MainComponentImpl();
    }

    /**
     * The main presenter gets account storage and application. Main itself gets nothing injected.
     */
    private final class MainComponentImpl implements MainComponent {

      private MembersInjector<MainPresenter> mainPresenterMembersInjector;

      private Provider<MainPresenter> mainPresenterProvider;

      private MainComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.mainPresenterMembersInjector =
            MainPresenter_MembersInjector.create(
                provideAccountStorageProvider, applicationProvider);

        this.mainPresenterProvider =
            ScopedProvider.create(MainPresenter_Factory.create(mainPresenterMembersInjector));
      }

      @Override
      public MainPresenter mainPresenter() {
        return mainPresenterProvider.get();
      }

      @Override
      public void inject(Main main) {
        MembersInjectors.<Main>noOp().injectMembers(main);
      }
    }

    @Override
    public ProfileComponent getProfileComponent() {
      return new ProfileComponentImpl();
    }

    /**
     * The only presenter here whose dependencies all go to the factory and not to a members
     * injector. Account storage, insurance storage and the premium model are the same scoped
     * instances that the insurance and premium screens of this account component use.
     */
    private final class ProfileComponentImpl implements ProfileComponent {

      private Provider<ProfilePresenter> profilePresenterProvider;

      private ProfileComponentImpl() {
        initialize();
      }

      private void initialize() {

        // The no-op injector means the factory's dependencies are passed in at construction. The
        // providers it takes must already be assigned, which they are, because the enclosing
        // initialize() has run.
        this.profilePresenterProvider =
            ScopedProvider.create(
                ProfilePresenter_Factory.create(
                    MembersInjectors.<ProfilePresenter>noOp(),
                    applicationProvider,
                    provideAccountStorageProvider,
                    insuranceStorageProvider,
                    premiumPackageModelProvider));
      }

      @Override
      public ProfilePresenter profilePresenter() {
        return profilePresenterProvider.get();
      }
    }

    @Override
    public InsuranceInfoComponent getInsuranceInfoComponent() {
      return new InsuranceInfoComponentImpl();
    }

    /**
     * No presenter: this component only injects the activity with the shared InsuranceStorage.
     */
    private final class InsuranceInfoComponentImpl implements InsuranceInfoComponent {

      private MembersInjector<InsuranceInfoActivity> insuranceInfoActivityMembersInjector;

      private InsuranceInfoComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.insuranceInfoActivityMembersInjector =
                InsuranceInfoActivity_MembersInjector.create(insuranceStorageProvider);
      }

      @Override
      public void inject(InsuranceInfoActivity insuranceInfoActivity) {
        // Sets the activity's insurance storage to the account component's cached instance.
        insuranceInfoActivityMembersInjector.injectMembers(insuranceInfoActivity);
      }
    }

    @Override
    public InsuranceCreateComponent getInsuranceCreateComponent() {
      return new InsuranceCreateComponentImpl();
    }

    /**
     * The presenter's inputs are split: storage, API and account storage arrive as injected
     * members, while the application goes to the factory.
     */
    private final class InsuranceCreateComponentImpl implements InsuranceCreateComponent {

      private MembersInjector<InsuranceCreatePresenter> insuranceCreatePresenterMembersInjector;

      private Provider<InsuranceCreatePresenter> insuranceCreatePresenterProvider;

      private InsuranceCreateComponentImpl() {
        initialize();
      }

      private void initialize() {

        // The insurance storage and API here are the scoped instances of the enclosing account
        // component, not new ones.
        this.insuranceCreatePresenterMembersInjector =
                InsuranceCreatePresenter_MembersInjector.create(
                        provideAccountStorageProvider, insuranceStorageProvider, provideInsuranceApiProvider);

        this.insuranceCreatePresenterProvider =
                ScopedProvider.create(
                        InsuranceCreatePresenter_Factory.create(
                                insuranceCreatePresenterMembersInjector, applicationProvider));
      }

      @Override
      public InsuranceCreatePresenter insuranceCreatePresenter() {
        return insuranceCreatePresenterProvider.get();
      }
    }

    @Override
    public InsurancePhoneInfoComponent getInsurancePhoneInfoComponent() {
      return new InsurancePhoneInfoComponentImpl();
    }

    /**
     * Split the other way round from the create presenter: only the API is injected as a member,
     * while the application and storage go to the factory.
     */
    private final class InsurancePhoneInfoComponentImpl implements InsurancePhoneInfoComponent {

      private MembersInjector<InsurancePhoneInfoPresenter> insurancePhoneInfoPresenterMembersInjector;

      private Provider<InsurancePhoneInfoPresenter> insurancePhoneInfoPresenterProvider;

      private InsurancePhoneInfoComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.insurancePhoneInfoPresenterMembersInjector =
                InsurancePhoneInfoPresenter_MembersInjector.create(provideInsuranceApiProvider);

        this.insurancePhoneInfoPresenterProvider =
                ScopedProvider.create(
                        InsurancePhoneInfoPresenter_Factory.create(
                                insurancePhoneInfoPresenterMembersInjector, applicationProvider, insuranceStorageProvider));
      }

      /**
       * The first call creates and caches the presenter; a new InsurancePhoneInfoComponentImpl is
       * needed to get a new one.
       */
      @Override
      public InsurancePhoneInfoPresenter insurancePhonePresenter() {
        return insurancePhoneInfoPresenterProvider.get();
      }
    }

    @Override
    public InsurancePostpaidComponent getInsurancePostpaidComponent() {
      return new InsurancePostpaidComponentImpl();
    }

    /**
     * Like the insurance-info component: no presenter, only an activity injected with the shared
     * InsuranceStorage.
     */
    private final class InsurancePostpaidComponentImpl implements InsurancePostpaidComponent {

      private MembersInjector<InsurancePostpaidScreenActivity> insurancePostpaidScreenActivityMembersInjector;

      private InsurancePostpaidComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.insurancePostpaidScreenActivityMembersInjector =
                InsurancePostpaidScreenActivity_MembersInjector.create(insuranceStorageProvider);
      }

      @Override
      public void inject(InsurancePostpaidScreenActivity insurancePostpaidScreenActivity) {
        insurancePostpaidScreenActivityMembersInjector.injectMembers(insurancePostpaidScreenActivity);
      }
    }


    @Override
    public FavouritesComponent getFavouritesComponent() {
      return new FavouritesComponentImpl();
    }

    /**
     * The favourites presenter gets account storage and application as members, scoped to this
     * component instance.
     */
    private final class FavouritesComponentImpl implements FavouritesComponent {

      private MembersInjector<FavouritesPresenter> favouritesPresenterMembersInjector;

      private Provider<FavouritesPresenter> favouritesPresenterProvider;

      private FavouritesComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.favouritesPresenterMembersInjector =
            FavouritesPresenter_MembersInjector.create(
                provideAccountStorageProvider, applicationProvider);

        this.favouritesPresenterProvider =
            ScopedProvider.create(
                FavouritesPresenter_Factory.create(favouritesPresenterMembersInjector));
      }

      @Override
      public FavouritesPresenter favouritesPresenter() {
        return favouritesPresenterProvider.get();
      }
    }

    @Override
    public InformationComponent getInformationComponent() {
      return new InformationComponentImpl();
    }

    /**
     * Nothing is injected into the info presenter. The scoped factory still keeps one presenter
     * per component instance.
     */
    private final class InformationComponentImpl implements InformationComponent {

      private MembersInjector<InfoPresenter> infoPresenterMembersInjector;

      private Provider<InfoPresenter> infoPresenterProvider;

      private InformationComponentImpl() {
        initialize();
      }

      private void initialize() {

        // A no-op injector passed to the factory, so the factory's construction step is the only
        // setup the presenter gets.
        this.infoPresenterMembersInjector = MembersInjectors.<InfoPresenter>noOp();

        this.infoPresenterProvider =
            ScopedProvider.create(InfoPresenter_Factory.create(infoPresenterMembersInjector));
      }

      @Override
      public InfoPresenter infoPresenter() {
        return infoPresenterProvider.get();
      }
    }

    @Override
    public PaymentComponent getPaymentComponent() {
      return new PaymentComponentImpl();
    }

    /**
     * The payment presenter gets only account storage. The fragment base class gets nothing
     * injected.
     */
    private final class PaymentComponentImpl implements PaymentComponent {

      private MembersInjector<PaymentPresenter> paymentPresenterMembersInjector;

      private Provider<PaymentPresenter> paymentPresenterProvider;

      private PaymentComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.paymentPresenterMembersInjector =
            PaymentPresenter_MembersInjector.create(provideAccountStorageProvider);

        this.paymentPresenterProvider =
            ScopedProvider.create(
                PaymentPresenter_Factory.create(paymentPresenterMembersInjector));
      }

      @Override
      public PaymentPresenter paymentPresenter() {
        return paymentPresenterProvider.get();
      }

      @Override
      public void inject(PaymentFragmentBase paymentFragment) {
        MembersInjectors.<PaymentFragmentBase>noOp().injectMembers(paymentFragment);
      }
    }

    @Override
    public PremiumChangeRenewStatusComponent getPremiumChangeRenewStatusComponent() {
      return new PremiumChangeRenewStatusComponentImpl();
    }

    /**
     * Shares premiumPackageModelProvider with the profile and post-pay components, so all three
     * see the same PremiumPackageModel object within one account component.
     */
    private final class PremiumChangeRenewStatusComponentImpl implements PremiumChangeRenewStatusComponent {

      private MembersInjector<HasPremiumInfoFragment> hasPremiumInfoFragmentMembersInjector;

      private PremiumChangeRenewStatusComponentImpl() {
        initialize();
      }

      private void initialize() {
        this.hasPremiumInfoFragmentMembersInjector =
            HasPremiumInfoFragment_MembersInjector.create(premiumPackageModelProvider);

      }


      @Override
      public void inject(HasPremiumInfoFragment hasPremiumInfoFragment) {
        // Sets the fragment's premium model member to the cached instance; a fragment injected
        // from another account component gets a different model.
        this.hasPremiumInfoFragmentMembersInjector.injectMembers(hasPremiumInfoFragment);
      }
    }

    @Override
    public PremiumPostPayComponent getPremiumPostPayComponent() {
      return new PremiumPostPayComponentImpl();
    }

    /**
     * Injects the post-pay activity with the same scoped premium model as the renew-status
     * fragment.
     */
    private final class PremiumPostPayComponentImpl implements PremiumPostPayComponent {

      private MembersInjector<PremiumPostPayInfoActivity> premiumPostPayInfoActivityMembersInjector;

      private PremiumPostPayComponentImpl() {
        initialize();
      }

      private void initialize() {
        this.premiumPostPayInfoActivityMembersInjector =
            PremiumPostPayInfoActivity_MembersInjector.create(premiumPackageModelProvider);
      }

      @Override
      public void inject(PremiumPostPayInfoActivity premiumPostPayInfoActivity) {
        premiumPostPayInfoActivityMembersInjector.injectMembers(premiumPostPayInfoActivity);
      }
    }

    @Override
    public TourRemoteComponent getTourRemoteComponent() {
      return new TourRemoteComponentImpl();
    }

    /**
     * The only component in this file whose presenter provider is not wrapped in ScopedProvider.
     */
    private final class TourRemoteComponentImpl implements TourRemoteComponent {

      private MembersInjector<TourRemotePresenter> tourRemotePresenterMembersInjector;

      private Provider<TourRemotePresenter> tourRemotePresenterProvider;

      private TourRemoteComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.tourRemotePresenterMembersInjector = MembersInjectors.<TourRemotePresenter>noOp();

        // Unscoped: a new presenter on every request.
        this.tourRemotePresenterProvider =
            TourRemotePresenter_Factory.create(tourRemotePresenterMembersInjector);
      }

      @Override
      public TourRemotePresenter tourRemotePresenter() {
        // Unlike the other presenter accessors, two calls on the same component return two
        // presenters, so a caller needing one presenter across calls must keep the one it got.
        return tourRemotePresenterProvider.get();
      }

      @Override
      public void inject(TourRemoteFragment tourFragment) {
        MembersInjectors.<TourRemoteFragment>noOp().injectMembers(tourFragment);
      }
    }

    /**
     * Declared after the nested classes yet visible to them and to initialize(). All three stay
     * null until initialize() assigns them, which happens in the constructor before any nested
     * component can exist.
     */
    private MembersInjector<InsuranceStorage> insuranceStorageMembersInjector;

    /**
     * Scoped, cached on first use by whichever insurance path asks first.
     */
    private Provider<InsuranceApi> provideInsuranceApiProvider;

    private Provider<InsuranceStorage> insuranceStorageProvider;
  }

  /**
   * Collects the single required module. build() can be called more than once; each call returns a
   * separate root with its own scoped instances.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        // Unlike the nested modules, AppModule is never created here, so a missing one throws
        // IllegalStateException naming the module's canonical class name.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setAppModule(AppModule appModule) {
      // Rejects null at once with NullPointerException. A later call replaces the earlier module,
      // and the method returns this so calls can be chained.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
