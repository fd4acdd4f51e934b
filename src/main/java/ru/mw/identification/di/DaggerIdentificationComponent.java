/*
 * Builds the identification feature's object graph by hand. The builder takes an
 * IdentificationDependencies and an optional final-screen module, and every other object comes
 * from the dependencies' getters. Each screen is reached through a small inner implementation that
 * wraps its view model in a DoubleCheck provider: the view model is made on the first request and
 * reused by that screen object afterwards. The one object shared across all the screen kinds is
 * the final-screen data holder, which the my-data, passport-photo, final and identification-ways
 * screens all receive from one provider. No view model or holder is created until something asks
 * for it.
 */
package ru.mw.identification.di;

import app.identification.di.CalnoRelInfoModule;
import app.identification.factory.EvviVanFinalComponent;
import app.identification.factory.EvviVanFullComponent;
import app.identification.factory.EvviVanFullModule;
import app.identification.factory.EvviVanFullReplicatedViewModelFactory;
import app.identification.mydata.MyDataConfirmationComponent;
import app.identification.mydata.MyDataConfirmationModule;
import app.identification.mydata.MyDataConfirmationViewModelFactory;
import app.providers3.ValidatorModule;
import di2.AppComponent;
import evvivan.ClaimFormStore;
import identification.photo.di.PassportPhotoAttachmentComponent;
import identification.photo.di.PassportPhotoAttachmentModule;
import identification.photo.di.PassportPhotoAttachmentViewModelFactory;
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewModel;
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedViewModel;
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewModel;
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewModel;
import app.identification.di.CalnoRelInfoScreen;
import app.identification.di.CalnoRelSmsModule;
import app.identification.di.CalnoRelSmsScreen;
import app.identification.di.IdentificationDependencies;
import app.identification.di.IdentificationWaysModule;
import app.identification.di.IdentificationWaysScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder;
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics;
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewModel;
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewModel;
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewModel;

/**
 * The identification graph (IdentificationComponent), in the style of the generated components in
 * the tree: the IdentificationScope final-screen holder is one per graph, each screen graph keeps
 * its ScreenScope view model, and everything else comes from IdentificationDependencies.
 */
@DaggerGenerated
public final class DaggerIdentificationComponent implements IdentificationComponent {
    /**
     * This is the source of every outside object. Loggers, apis, repositories and analytics are
     * read through its getters only when a view model is first built, not when the component is
     * constructed.
     */
    private final IdentificationDependencies dependencies;

    /**
     * Every screen that takes the final-screen holder reads this one provider, so within one
     * component they all see the same holder object.
     */
    private final Provider<EvviVanFinalReplicatedDataHolder> finalScreenDataHolderProvider;

    private DaggerIdentificationComponent(IdentificationFinalScreenModule finalScreenModule,
                                          IdentificationDependencies dependencies) {
        this.dependencies = dependencies;
        // This is lazy: the module and the logger are used only on the first get(). If the
        // dependencies return no logger at that point, checkNotNullFromComponent throws a
        // NullPointerException.
        this.finalScreenDataHolderProvider = scoped(() ->
                FinalScreenViewModelFactory.provideViewModel(finalScreenModule,
                        Preconditions.checkNotNullFromComponent(dependencies.getLogger())));
    }

    /** One instance per graph, as DoubleCheck keeps a scoped binding. */
    private static <T> Provider<T> scoped(Provider<T> provider) {
        // The first get() runs the wrapped lambda once under double-checked locking. Every later
        // get() returns the cached result, so a lambda that throws is retried on the next get().
        return DoubleCheck.provider(provider);
    }

    /**
     * dependencies() must be called before build(). identificationFinalScreenModule() is optional.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public CalnoRelSmsScreen.CalnoRelSmsScreenBuilder smsComponentBuilder() {
        // Each call returns a fresh builder, so each SMS screen gets its own operation id and its
        // own view model.
        return new CalnoRelSmsScreenBuilderImpl();
    }

    @Override
    public IdentificationWaysScreen.IdentificationWaysScreenBuilder identificationWaysComponentBuilder() {
        // Each call returns a fresh builder. Both the screen type and the analytics info must be
        // set before its build().
        return new IdentificationWaysScreenBuilderImpl();
    }

    @Override
    public CalnoRelInfoScreen calnoRelInfoViewModelFactory() {
        // Each call makes a new screen object with its own provider, so two calls give two
        // separate view models.
        return new CalnoRelInfoScreenImpl();
    }

    @Override
    public AppComponent a() {
        // Each call makes a new AppComponentImpl and, with it, a new claim form store. Screens
        // that must share one store have to come from the same returned object.
        return new AppComponentImpl();
    }

    /**
     * The KZ identification graph: one claim form store per graph (ValidatorModule), shared by the
     * form and passport-photo screens; each screen graph keeps its view model.
     */
    private final class AppComponentImpl implements AppComponent {
        /**
         * This is lazy and cached per AppComponentImpl instance. The form screen and the
         * passport-photo screen taken from the same instance get the same store.
         */
        private final Provider<ClaimFormStore> claimFormStoreProvider =
                scoped(() -> new ValidatorModule().provideClaimFormStore());

        @Override
        public EvviVanFullComponent featureRegistry() {
            // A new provider is made on every featureRegistry() call, so each returned component
            // has its own view model. All of them still share the claim form store above.
            Provider<EvviVanFullReplicatedViewModel> viewModel = scoped(() ->
                    EvviVanFullReplicatedViewModelFactory.provideViewModel(new EvviVanFullModule(),
                            claimFormStoreProvider.get(), dependencies.getAutomaticAnalytics()));
            // The returned component's single method reads through the scoped provider: the first
            // call builds the view model, and later calls return that same one.
            return viewModel::get;
        }

        @Override
        public MyDataConfirmationComponent storiesFeature() {
            // The confirmation view model gets the shared final-screen holder, the same object the
            // final screen built in shortcutFeature() reads.
            Provider<MyDataConfirmationViewModel> viewModel = scoped(() ->
                    MyDataConfirmationViewModelFactory.newInstance(new MyDataConfirmationModule(),
                            dependencies.getLoginRepository(), dependencies.getIdentificationApi(),
                            finalScreenDataHolderProvider.get(), dependencies.getLogger(),
                            dependencies.getAutomaticAnalytics()));
            return viewModel::get;
        }

        @Override
        public PassportPhotoAttachmentComponent profileFeature() {
            // This takes both shared objects: the claim form store of this AppComponentImpl and
            // the component-wide final-screen holder.
            Provider<PassportPhotoAttachmentViewModel> viewModel = scoped(() ->
                    PassportPhotoAttachmentViewModelFactory.providePassportPhotoAttachmentViewModel(
                            new PassportPhotoAttachmentModule(), dependencies.getIdentificationKzClaimApi(),
                            claimFormStoreProvider.get(), finalScreenDataHolderProvider.get(),
                            dependencies.getLoginRepository(), dependencies.getLogger(),
                            dependencies.getAutomaticAnalytics()));
            return viewModel::get;
        }

        @Override
        public EvviVanFinalComponent shortcutFeature() {
            // Built with its constructor rather than a factory, from only the shared holder and
            // the analytics.
            Provider<EvviVanFinalReplicatedViewModel> viewModel = scoped(() ->
                    new EvviVanFinalReplicatedViewModel(finalScreenDataHolderProvider.get(),
                            dependencies.getAutomaticAnalytics()));
            return viewModel::get;
        }
    }

    public static final class Builder {
        private IdentificationFinalScreenModule identificationFinalScreenModule;

        private IdentificationDependencies identificationDependencies;

        private Builder() {
        }

        public Builder identificationFinalScreenModule(IdentificationFinalScreenModule identificationFinalScreenModule) {
            // A null module fails here with a NullPointerException; build() does not fall back to
            // its default module in that case.
            this.identificationFinalScreenModule = Preconditions.checkNotNull(identificationFinalScreenModule);
            return this;
        }

        public Builder dependencies(IdentificationDependencies identificationDependencies) {
            this.identificationDependencies = Preconditions.checkNotNull(identificationDependencies);
            return this;
        }

        public IdentificationComponent build() {
            // A missing module is replaced with a default one, so callers may skip
            // identificationFinalScreenModule().
            if (identificationFinalScreenModule == null) {
                this.identificationFinalScreenModule = new IdentificationFinalScreenModule();
            }
            // If dependencies() was never called, checkBuilderRequirement throws an
            // IllegalStateException naming IdentificationDependencies.
            Preconditions.checkBuilderRequirement(identificationDependencies, IdentificationDependencies.class);
            return new DaggerIdentificationComponent(identificationFinalScreenModule, identificationDependencies);
        }
    }

    private final class CalnoRelInfoScreenImpl implements CalnoRelInfoScreen {
        private final Provider<CalnoRelInfoViewModel> viewModelProvider;

        private CalnoRelInfoScreenImpl() {
            CalnoRelInfoModule module = new CalnoRelInfoModule();
            // The module is created with the screen object but used only on the first get().
            // checkNotNullFromProvides throws a NullPointerException if it returns null.
            this.viewModelProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    module.provideCalnoRelInfoViewModel(
                            dependencies.getLoginRepository(),
                            dependencies.getMobileIdentificationApi(),
                            dependencies.getMobileIdentificationInfoApi(),
                            dependencies.getLogger(),
                            dependencies.getAutomaticAnalytics())));
        }

        @Override
        public CalnoRelInfoViewModel provideViewModel() {
            return viewModelProvider.get();
        }
    }

    private final class CalnoRelSmsScreenBuilderImpl implements CalnoRelSmsScreen.CalnoRelSmsScreenBuilder {
        private String operationId;

        @Override
        public CalnoRelSmsScreenBuilderImpl setOperationId(String operationId) {
            // A null id fails here with a NullPointerException. Never calling this setter fails
            // later, in build().
            this.operationId = Preconditions.checkNotNull(operationId);
            return this;
        }

        @Override
        public CalnoRelSmsScreen build() {
            Preconditions.checkBuilderRequirement(operationId, String.class);
            // The screen captures the id and hands it to the view model, so the id is fixed for
            // that screen object's lifetime.
            return new CalnoRelSmsScreenImpl(operationId);
        }
    }

    private final class CalnoRelSmsScreenImpl implements CalnoRelSmsScreen {
        private final Provider<CalnoRelSmsViewModel> viewModelProvider;

        private CalnoRelSmsScreenImpl(String operationId) {
            CalnoRelSmsModule module = new CalnoRelSmsModule();
            this.viewModelProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    module.provideCalnoRelSmsViewModel(
                            dependencies.getLoginRepository(),
                            dependencies.getLogger(),
                            dependencies.getMobileIdentificationApi(),
                            operationId,
                            dependencies.getAutomaticAnalytics())));
        }

        @Override
        public CalnoRelSmsViewModel provideViewModel() {
            return viewModelProvider.get();
        }
    }

    private final class IdentificationWaysScreenBuilderImpl implements IdentificationWaysScreen.IdentificationWaysScreenBuilder {
        private String screenType;

        private IdentificationInfoForAnalytics identificationInfo;

        @Override
        public IdentificationWaysScreenBuilderImpl setScreenType(String screenType) {
            // A null screen type is rejected here with a NullPointerException instead of at
            // build().
            this.screenType = Preconditions.checkNotNull(screenType);
            return this;
        }

        @Override
        public IdentificationWaysScreenBuilderImpl setIdentificationInfo(IdentificationInfoForAnalytics identificationInfo) {
            this.identificationInfo = Preconditions.checkNotNull(identificationInfo);
            return this;
        }

        @Override
        public IdentificationWaysScreen build() {
            // Both values are required; whichever is checked first and found unset makes build()
            // throw an IllegalStateException.
            Preconditions.checkBuilderRequirement(screenType, String.class);
            Preconditions.checkBuilderRequirement(identificationInfo, IdentificationInfoForAnalytics.class);
            return new IdentificationWaysScreenImpl(screenType, identificationInfo);
        }
    }

    private final class IdentificationWaysScreenImpl implements IdentificationWaysScreen {
        private final Provider<IdentificationWaysViewModel> viewModelProvider;

        private IdentificationWaysScreenImpl(String screenType, IdentificationInfoForAnalytics identificationInfo) {
            IdentificationWaysModule module = new IdentificationWaysModule();
            // This view model takes the most inputs in the graph, thirteen: the builder's screen
            // type and analytics info, the shared final-screen holder, and ten objects from the
            // dependencies. All of them are read only when the view model is first requested.
            this.viewModelProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    module.provideIdentificationWaysViewModel(
                            dependencies.getLoginRepository(),
                            dependencies.getIdentificationApi(),
                            dependencies.getMegafonApi(),
                            dependencies.getKzIdentTokenApi(),
                            screenType,
                            identificationInfo,
                            dependencies.getStaticApi(),
                            dependencies.getIdentificationStaticRepository(),
                            dependencies.getLogger(),
                            dependencies.getKnAnalytics(),
                            dependencies.getAutomaticAnalytics(),
                            finalScreenDataHolderProvider.get(),
                            dependencies.getCalnoRelFeatureSetting())));
        }

        @Override
        public IdentificationWaysViewModel provideViewModel() {
            // Every call on this screen object returns the same instance.
            return viewModelProvider.get();
        }
    }
}
