package meta;

import androidx.annotation.Nullable;

import ru.mw.qlogger.MetaProvider;
import ru.mw.qlogger.model.Meta.Meta;

/**
 * The logger's provider until the app sets its own: no description.
 */
public class DefaultMetaProvider implements MetaProvider {

    @Nullable
    @Override
    public Meta getMeta() {
        return null;
    }
}
