/*
 * Supplies the IdGenerator that PelneLinManagerFactory takes as its last input, obtained from
 * PelneLinModule's provideUidGenerator under PelneLinScope. get() delegates to the static
 * providePelneLinUtil, which rejects a null result.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.pelnelin.util.IdGenerator;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinUtilFactory implements Factory<IdGenerator> {
    private final PelneLinModule module;

    public PelneLinUtilFactory(PelneLinModule pelneLinModule) {
        this.module = pelneLinModule;
    }

    public static PelneLinUtilFactory create(PelneLinModule pelneLinModule) {
        return new PelneLinUtilFactory(pelneLinModule);
    }

    public static IdGenerator providePelneLinUtil(PelneLinModule pelneLinModule) {
        return Preconditions.checkNotNullFromProvides(pelneLinModule.provideUidGenerator());
    }

    @Override
    public IdGenerator get() {
        // The module is asked again on every call, with no caching here.
        return providePelneLinUtil(this.module);
    }
}
