/*
 * Fragment base that acts as its own RetainedInstanceHost. It holds a private
 * RetainedInstanceStore and calls setRetainInstance(true) so that the fragment object, and its
 * store with it, survives configuration changes. onCreate restores the store, lets PresenterHolder
 * fetch or build the component for its index, and then attaches that component's presenter. The
 * view is attached in onResume and detached in onStop, and onSaveInstanceState records both the
 * component index and the presenter state.
 */
package jalremex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class PresenterFragment<C extends PresenterComponent<P>, P extends Presenter> extends Fragment implements RetainedInstanceHost {
    private PresenterHolder<C> componentHolder = new PresenterHolder<>();
    private PresenterHolder2<P> presenterDelegate = new PresenterHolder2<>();
    private RetainedInstanceStore instanceCache = new RetainedInstanceStore();
    private ComponentProvider<C> componentProvider = new ComponentProvider<C>() {
        @Override
        @NonNull
        public C provide() {
            return PresenterFragment.this.createComponent();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store's own current state is passed back in. On a retained fragment it is still set,
        // so cached instances survive; on a new fragment it is null, so restore creates a fresh
        // state.
        instanceCache.restore(savedInstanceState, instanceCache.getState());
        componentHolder.attach(this, savedInstanceState, componentProvider);
        presenterDelegate.attach(getComponent().getPresenter(), savedInstanceState);
        // Called after the component and presenter are attached; retention keeps this fragment
        // object, and with it the store, for the host's next creation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and the component detached only when the fragment is
        // destroyed, not whenever its view is.
        presenterDelegate.destroy(getActivity().isFinishing());
        componentHolder.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        componentHolder.resume();
        presenterDelegate.clearStateSaved();
        presenterDelegate.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        componentHolder.saveState(outState);
        presenterDelegate.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenterDelegate.detachView();
    }

    protected abstract C createComponent();

    @Override
    public void putInstance(long id, Object instance) {
        instanceCache.putInstance(id, instance);
    }

    @Override
    public long nextPresenterId() {
        return instanceCache.nextPresenterId();
    }

    @Override
    public final <C> C getInstance(long id) {
        return instanceCache.getInstance(id);
    }

    public C getComponent() {
        return componentHolder.getComponent();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }
}
