package cellular;

import ru.mw.generic.QiwiApplication;
import ru.mw.sinaprender.hack.cellulars.CellularsDelegate;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;

/**
 * Builds the delegate of the mobile top-up form (provider 148841) that DeepLinkRouter adds.
 */
public class CellularDelegateFactory {

    private final QiwiApplication application;

    public CellularDelegateFactory(QiwiApplication application) {
        this.application = application;
    }

    public ScreenDelegate create(boolean favourite) {
        return new CellularsDelegate(application, favourite);
    }
}
