/*
 * Yields an SbpMemberStore by calling the module's createOutgoingRepository on each get().
 * MeToMeOutgoingComponent memoizes this factory, so both outgoing view models receive the same
 * store.
 */
package ru.mw.sbp.metomepull.outgoing.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.sbp.analytics.SbpMemberStore;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingScope")
public final class OutgoingServiceFactory implements Factory<SbpMemberStore> {
    private final SbpOutgoingModule module;

    public OutgoingServiceFactory(SbpOutgoingModule module) {
        this.module = module;
    }

    public static OutgoingServiceFactory create(SbpOutgoingModule module) {
        return new OutgoingServiceFactory(module);
    }

    /**
     * A null repository from the module fails here with NullPointerException.
     */
    public static SbpMemberStore newInstance(SbpOutgoingModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createOutgoingRepository());
    }

    @Override
    public SbpMemberStore get() {
        return newInstance(module);
    }
}
