package viewevent;

import java.util.Set;

import datasource.ItemDataSource;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import viewevents.ViewEvent;

/** A new rendered state of the payment form and the screen delegates that take part in it. */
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
