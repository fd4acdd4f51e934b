/*
 * Dagger component for @ProfileScope. It field-injects a ProfileFragment and a
 * LoadingIdentificationWorker, exposes the ProfileRepository, and hands out child components, or
 * builders for them, for e-mail binding, nickname, identification, push settings, SBP, token
 * settings, limits, balances and other profile features. Bindings scoped with @ProfileScope are
 * created once per built ProfileComponent, so every child taken from the same instance shares
 * them. Instances are assembled through the nested Builder.
 */
package ru.mw.profile.di.components;

import app.balances.di.BalancesComponent;
import dagger.Component;
import galbefen.GalbeFenScreenComponent;
import identification.IdentificationFullComponent;
import app.di.activity.IdentificationComponent;
import app.identification3.IdentificationInjector;
import app.identification6.IdentificationFinalComponent;
import limits.LimitsComponent;
import calnorel.CalnoRelComponent;
import di.MyDataComponent;
import app.di.cards.PriorityPresenterProvider;
import profile.model.ProfileRepository;
import app.profile.di.ProfileModule;
import app.pushsettings.di.PushSettingsComponent;
import ru.mw.email.di.BindEmailComponent;
import ru.mw.email.di.EmailBindingModule;
import ru.mw.identification.di.IdentificationAnalyticsModule;
import ru.mw.identification.di.IdentificationComponent2;
import ru.mw.identification.di.IdentificationFragmentComponent;
import ru.mw.identification.di.IdentificationModelModule2;
import ru.mw.identification.idrequest.di.IdRequestComponent;
import ru.mw.nickname.di.NicknameComponent;
import ru.mw.nickname.di.NicknameModule;
import ru.mw.profilemvi.view.ProfileFragment;
import ru.mw.tokenSettings.di.TokenSettingsComponent;
import ru.mw.workers.LoadingIdentificationWorker;
import app.sbp.di.SbpComponent;
import app.sbp.di.SbpRepositoryModule;
import scope.ProfileScope;
import app.withdrawal.WithdrawalPackageProvider;

@Component(modules = {
        ProfileModule.class,
        IdentificationModelModule2.class,
        NicknameModule.class,
        EmailBindingModule.class,
        SbpRepositoryModule.class,
        IdentificationAnalyticsModule.class})
@ProfileScope
public interface ProfileComponent {

    // Writes injected fields into a fragment that already exists. Those fields stay unset until
    // this has run.
    void injectProfileFragment(ProfileFragment pProfileFragment);

    void injectWorker(LoadingIdentificationWorker worker);

    ProfileRepository getProfileModel();


    BindEmailComponent getEmailComponent();

    NicknameComponent getNicknameComponent();

    MyDataComponent getMyDataComponent();

    CalnoRelComponent getCalnoRelComponent();

    PushSettingsComponent getRequisitesComponent();

    // Getters that return a Builder let the caller add modules or instances before build(). The
    // other getters return the child component ready to use.
    IdentificationFinalComponent.Builder identificationFinalComponentBuilder();

    IdentificationComponent getEsiaIdentification();

    IdentificationFragmentComponent.IdentificationFragmentComponentBuilder getScope();

    PriorityPresenterProvider getAccountComponent();

    WithdrawalPackageProvider getTariffsComponent();

    IdRequestComponent.Builder getIdRequestBuilder();

    SbpComponent.Builder getMenuBuilder();

    IdentificationComponent2 getVerificationComponent();

    GalbeFenScreenComponent.Builder fragmentComponent();

    IdentificationInjector getIdentificationWithPendingRequestComponent();

    IdentificationFullComponent getIdentificationFullModelComponent();

    // Fully qualified because this interface shares the simple name ProfileComponent.
    app.profile.di.ProfileComponent getProfileScreenComponent();

    TokenSettingsComponent.Builder tokenSettingsComponentBuilder();

    BalancesComponent getSettingsComponent();

    LimitsComponent.Builder limitsComponentBuilder();

    @Component.Builder
    interface Builder {

        /**
         * Only the SbpRepositoryModule instance can be passed in. Every other module listed on the
         * component must be one Dagger can create itself.
         */
        Builder module(SbpRepositoryModule profileModule);

        ProfileComponent build();
    }

    // Fully qualified because app.di.activity.IdentificationComponent is already imported under
    // the same simple name.
    app.identification.inject.IdentificationComponent getIdentificationComponent();
}
