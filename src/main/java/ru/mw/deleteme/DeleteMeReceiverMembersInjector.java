/*
 * Fills DeleteMeReceiver's two injected fields from providers. injectMembers reads each provider
 * once per call and assigns the debug data source first, then the feature manager. Each static
 * method writes a single field, so either can be called on its own.
 */
package ru.mw.deleteme;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import com.valrilix.featuretoggle.FeatureManager;
import com.valrilix.featuretoggle.datasource.DebugDataSource;

import dagger.MembersInjector;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
public final class DeleteMeReceiverMembersInjector implements MembersInjector<DeleteMeReceiver> {
    private final Provider2<DebugDataSource> debugDataSourceProvider;

    private final Provider2<FeatureManager> featureManagerProvider;

    public DeleteMeReceiverMembersInjector(Provider2<DebugDataSource> debugDataSourceProvider, Provider2<FeatureManager> featureManagerProvider) {
        this.debugDataSourceProvider = debugDataSourceProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    @Override
    public void injectMembers(DeleteMeReceiver instance) {
        // Unlike a Lazy wrapper, both get() calls happen during injection. Because the receiver
        // injects itself on each broadcast, both providers are read for every onReceive.
        injectDebugDataSource(instance, debugDataSourceProvider.get());
        injectFeatureManager(instance, featureManagerProvider.get());
    }

    public static MembersInjector<DeleteMeReceiver> create(Provider2<DebugDataSource> debugDataSourceProvider, Provider2<FeatureManager> featureManagerProvider) {
        return new DeleteMeReceiverMembersInjector(debugDataSourceProvider, featureManagerProvider);}

    @InjectedFieldSignature("ru.mw.deleteme.DeleteMeReceiver.debugDataSource")
    public static void injectDebugDataSource(DeleteMeReceiver instance, DebugDataSource debugDataSource) {
        instance.debugDataSource = debugDataSource;
    }

    @InjectedFieldSignature("ru.mw.deleteme.DeleteMeReceiver.featureManager")
    public static void injectFeatureManager(DeleteMeReceiver instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }
}
