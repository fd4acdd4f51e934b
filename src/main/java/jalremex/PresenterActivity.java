/*
 * Activity base that ties a component cached in the retained store to that component's presenter.
 * In onCreate, super restores the store, then PresenterHolder fetches or builds the component, and
 * PresenterHolder2 attaches the component's presenter. The view is attached in onResume and
 * detached in onStop. onDestroy passes isFinishing to the presenter delegate and then detaches the
 * component.
 */
package jalremex;

import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class PresenterActivity<C extends PresenterComponent<P>, P extends Presenter> extends ComponentCacheActivity {
    private PresenterHolder<C> presenterHolder = new PresenterHolder<>();
    private PresenterHolder2<P> presenterDelegate = new PresenterHolder2<>();
    private ComponentProvider<C> componentProvider = new ComponentProvider<C>() {
        @Override
        @NonNull
        public C provide() {
            return PresenterActivity.this.createComponent();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the holder reads the store that
        // ComponentCacheActivity restores there.
        presenterHolder.attach(this, savedInstanceState, componentProvider);
        presenterDelegate.attach(getComponent().getPresenter(), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenterDelegate.destroy(isFinishing());
        presenterHolder.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the saved flag means that a later detach with no newer saveState drops the
        // cached component.
        presenterHolder.resume();
        presenterDelegate.clearStateSaved();
        presenterDelegate.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.saveState(outState);
        presenterDelegate.saveState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenterDelegate.detachView();
    }

    protected abstract C createComponent();

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public C getComponent() {
        return presenterHolder.getComponent();
    }
}
