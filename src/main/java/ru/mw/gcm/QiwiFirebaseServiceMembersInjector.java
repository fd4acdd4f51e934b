/*
 * Dagger members injector that fills QiwiFirebaseService.pushProcessor from a Provider;
 * injectMembers asks the provider each time it runs.
 */
package ru.mw.gcm;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class QiwiFirebaseServiceMembersInjector implements MembersInjector<QiwiFirebaseService> {
    private final Provider<PushHandler> processorProvider;

    public QiwiFirebaseServiceMembersInjector(Provider<PushHandler> processorProvider) {
        this.processorProvider = processorProvider;
    }

    public static MembersInjector<QiwiFirebaseService> create(Provider<PushHandler> processorProvider) {
        return new QiwiFirebaseServiceMembersInjector(processorProvider);
    }

    @Override
    public void injectMembers(QiwiFirebaseService instance) {
        injectPushProcessor(instance, this.processorProvider.get());
    }

    @InjectedFieldSignature("ru.mw.gcm.QiwiFirebaseService.mPushProcessor")
    public static void injectPushProcessor(QiwiFirebaseService instance, PushHandler pushProcessor) {
        instance.pushProcessor = pushProcessor;
    }
}
