package sync;

import dagger.Module;

/**
 * A module of the application graph (ApplicationComponent's modules); no factory of the tree takes
 * it, so it provides nothing.
 */
@Module
public class BackgroundSyncModule {
}
