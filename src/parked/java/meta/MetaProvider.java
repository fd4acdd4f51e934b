package meta;

import androidx.annotation.Nullable;

import ru.mw.qlogger.model.Meta.Meta;

/**
 * Gives the logger the app and device description that it sends with each event.
 */
public interface MetaProvider {

    @Nullable
    Meta getMeta();
}
