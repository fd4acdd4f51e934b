/*
 * Dagger module that provides DorlaRenApi under HistoryScope.
 */
package app.dorlaren;

import dagger.Module;
import dagger.Provides;

import ru.mw.history.di.HistoryScope;

@Module
public class DorlaRenModule {

    private DorlaRenApi api;

    @Provides
    @HistoryScope
    public DorlaRenApi provideDorlaRenApi() {
        // Caches the first impl, so repeated calls on one module return the same instance.
        if (api == null){
            api = new DorlaRenApi.DorlaRenApiImpl();
        }
        return api;
    }

}
