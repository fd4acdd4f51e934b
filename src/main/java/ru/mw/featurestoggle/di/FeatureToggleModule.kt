/*
 * Dagger module that builds the FeatureManager with its converter, logger, lookup and mapping
 * registries and five data sources. It starts a flag fetch before handing the manager out, and it
 * also supplies the pinned remote and debug sources that the manager consumes. The class and
 * provideFeatureManager are open, so a subclass can change how the manager is built.
 */
package ru.mw.featurestoggle.di

import com.valrilix.featuretoggle.FeatureManager
import com.valrilix.featuretoggle.datasource.DebugDataSource
import com.valrilix.featuretoggle.datasource.FileDataSource
import featureflags.FlagLookupRegistry
import featureflags.FlagMappingRegistry
import dagger.Module
import dagger.Provides
import app.json.JacksonJsonConverter
import logbridge.QLoggerLogger
import app.marker2.RuntimeMarkerI
import mobileservices.MobileServices
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.featurestoggle.datasource.RemoteDatasourcePinned
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.Logger2

@Module
open class FeatureToggleModule {

    @Provides
    @RuntimeMarkerI
    open fun provideFeatureManager(app: AuthenticatedApplication,
                              remoteDatasource: RemoteDatasourcePinned,
                              debugDataSource: DebugDataSource,
                              qLogger: Logger2): FeatureManager {
        // Registered sources are debug at 150, the static file at 100, the pinned remote at 4 and
        // the default file at 1, plus the mobile-services remote config; settingsLevel is 2.
        val featureManager = FeatureManager.Builder(app)
            .converter(JacksonJsonConverter())
            .logger(QLoggerLogger(qLogger))
            .lookupRegistry(FlagLookupRegistry())
            .mappingRegistry(FlagMappingRegistry())
            .settingsLevel(FeaturePriorities.SETTINGS_LEVEL)
            .addDataSource(debugDataSource)
            .addDataSource(FileDataSource("static_f_flags.json", app, key = "StaticFlagsDataSource",
                priority = FeaturePriorities.STATIC_PRIORITY))
            .addDataSource(FileDataSource("default_f_flags.json", app, key = "DefaultFlagsDataSource",
                priority = FeaturePriorities.DEFAULT_PRIORITY))
            .addDataSource(remoteDatasource)
            .addDataSource(MobileServices.getDefaultService().getRemoteConfig().getConfig())
            .build()
        // The fetch starts here, before the graph receives the manager.
        featureManager.fetchFlags()
        return featureManager
    }

    @Provides
    @RuntimeMarkerI
    fun provideRemoteDataSource(): RemoteDatasourcePinned {
        // The lambda delays building the client, so a new ClientFactory is created on every remote
        // fetch.
        return RemoteDatasourcePinned { ClientFactory().featureFlagsClient }
    }

    @Provides
    @RuntimeMarkerI
    fun provideDebugDataSource(): DebugDataSource {
        // The debug source gets the highest constant, 150.
        return DebugDataSource(false, priority = FeaturePriorities.DEBUG_PRIORITY)
    }
}
