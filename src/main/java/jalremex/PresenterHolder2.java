package jalremex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Drives a Presenter through the life of the activity or fragment that shows it. The presenter
 * comes from a retained component, so after a recreation the same presenter is attached again: it is
 * created once and destroyed once, when its screen finishes or is dropped without a saved state.
 */
public class PresenterHolder2<P extends Presenter> {

    private static final Set<Presenter> CREATED = Collections.newSetFromMap(new WeakHashMap<>());

    private P presenter;
    private boolean stateSaved;
    private boolean viewAttached;

    @SuppressWarnings("unchecked")
    public void attach(P presenter, @Nullable Bundle savedState) {
        this.presenter = presenter;
        if (CREATED.add(presenter)) {
            presenter.onCreate(savedState == null ? null : new SavedState(savedState));
        }
    }

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        if (!viewAttached) {
            presenter.bindView(view);
            viewAttached = true;
        }
    }

    public void detachView() {
        if (viewAttached) {
            presenter.unbindView();
            viewAttached = false;
        }
    }

    public void saveState(Bundle outState) {
        stateSaved = true;
        presenter.onSaveInstanceState(new SavedState(outState));
    }

    public void clearStateSaved() {
        stateSaved = false;
    }

    public void destroy(boolean finishing) {
        detachView();
        if (finishing || !stateSaved) {
            CREATED.remove(presenter);
            presenter.onDestroy();
        }
    }

    public P getPresenter() {
        return presenter;
    }
}
