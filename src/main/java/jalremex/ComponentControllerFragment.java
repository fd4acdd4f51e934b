/*
 * Keeps a fragment's component in its activity across recreation by delegating to a
 * PresenterHolder: onCreate attaches the holder to the host activity with the saved Bundle and a
 * provider, then onResume, onSaveInstanceState and onDestroy pass each lifecycle step on to it.
 * Subclasses only build the component, and callers read it through getComponent.
 */
package jalremex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose component is kept by its activity (a RetainedInstanceHost such as
 * ComponentCacheActivity) across recreation, as PresenterHolder does for PresenterActivity.
 */
public abstract class ComponentControllerFragment<C> extends Fragment {

    private final PresenterHolder<C> componentHolder = new PresenterHolder<>();

    /**
     * The holder calls this provider to get a component; it builds one through the subclass.
     */
    private final ComponentProvider<C> componentProvider = new ComponentProvider<C>() {
        @Override
        @NonNull
        public C provide() {
            return ComponentControllerFragment.this.onCreateNonConfigurationComponent();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the hosting activity is a
        // RetainedInstanceHost.
        componentHolder.attach((RetainedInstanceHost) requireActivity(), savedInstanceState, componentProvider);
    }

    @Override
    public void onResume() {
        super.onResume();
        componentHolder.resume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        componentHolder.saveState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentHolder.detach();
    }

    /**
     * Builds a new component.
     */
    protected abstract C onCreateNonConfigurationComponent();

    public C getComponent() {
        return componentHolder.getComponent();
    }
}
