/*
 * Base activity that keeps a presenter component and its presenter across the activity lifecycle
 * through two holders. In onCreate the component holder is attached with the saved state and a
 * factory that calls the subclass's createPresenter. The presenter holder is then attached to the
 * presenter taken from that component, so getPresenter2 must return a component right after the
 * first attach. The view is attached to the presenter on resume and detached on stop, both holders
 * write their state in onSaveInstanceState, and on destroy the presenter holder learns whether the
 * activity is finishing before the component holder detaches.
 */
package ru.mw.generic;

import android.os.Bundle;

import androidx.annotation.NonNull;

import jalremex.ComponentProvider;
import jalremex.Presenter;
import jalremex.PresenterComponent;
import jalremex.PresenterHolder;
import jalremex.PresenterHolder2;
import ru.mw.error.ErrorResolver;

public abstract class QiwiPresenterActivity<C extends PresenterComponent<P>, P extends Presenter>
        extends QiwiFragmentActivity {

    private PresenterHolder<C> viewPresenterHolder;
    private PresenterHolder2<P> modelPresenterHolder;
    private ComponentProvider<C> presenterFactory;
    private ErrorResolver errorResolver;

    public QiwiPresenterActivity() {
        super();
        this.viewPresenterHolder = new PresenterHolder<>();
        this.modelPresenterHolder = new PresenterHolder2<>();
        // Wraps createPresenter so the component holder can request a component through a
        // ComponentProvider.
        this.presenterFactory = new ComponentProvider<C>() {
            @NonNull
            @Override
            public C provide() {
                return createPresenter();
            }
        };
    }

    protected ErrorResolver createErrorResolver() {
        return ErrorResolver
                .ErrorResolverBuilder
                .create(QiwiPresenterActivity.this)
                .build();
    }

    protected ErrorResolver getErrorResolver() {
        // Created once on first use and reused afterwards.
        if (this.errorResolver == null) {
            this.errorResolver = this.createErrorResolver();
        }
        return this.errorResolver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewPresenterHolder.attach(this, savedInstanceState, this.presenterFactory);
        // Must come after the first attach, because the presenter is read from the component that
        // attach set up.
        this.modelPresenterHolder.attach(this.getPresenter2().getPresenter(), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The finishing flag lets the holder tell a final destroy from a configuration change.
        this.modelPresenterHolder.destroy(this.isFinishing());
        this.viewPresenterHolder.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.viewPresenterHolder.resume();
        // Clears the saved-state mark before the view is attached again.
        this.modelPresenterHolder.clearStateSaved();
        this.modelPresenterHolder.attachView(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        this.viewPresenterHolder.saveState(outState);
        this.modelPresenterHolder.saveState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.modelPresenterHolder.detachView();
    }

    /**
     * Returns the component; getPresenter returns the presenter held by the second holder.
     */
    public C getPresenter2() {
        return this.viewPresenterHolder.getComponent();
    }

    protected abstract C createPresenter();

    public P getPresenter() {
        return this.modelPresenterHolder.getPresenter();
    }
}
