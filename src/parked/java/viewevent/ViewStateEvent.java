package viewevent;

import java.util.Set;

import datasource.ItemDataSource;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import viewevents.ViewEvent;

/**
 * A new state of the payment form for its view: the items to show and the screen delegates that
 * bind them.
 */
public class ViewStateEvent extends ViewEvent {
    private final ItemDataSource dataSource;
    private final Set<ScreenDelegate> delegates;

    public ViewStateEvent(ItemDataSource dataSource, Set<ScreenDelegate> delegates) {
        this.dataSource = dataSource;
        this.delegates = delegates;
    }

    public ItemDataSource getDataSource() {
        return dataSource;
    }

    public Set<ScreenDelegate> getDelegates() {
        return delegates;
    }
}
