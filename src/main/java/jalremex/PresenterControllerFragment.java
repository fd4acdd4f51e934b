/*
 * Fragment base that takes its component from ComponentControllerFragment and drives that
 * component's presenter through PresenterHolder2. It attaches the presenter in onCreate, attaches
 * the view in onResume, detaches the view in onDestroyView, and destroys the presenter in
 * onDestroy using the activity's finishing flag.
 */
package jalremex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PresenterControllerFragment<C extends PresenterComponent<P>, P extends Presenter> extends ComponentControllerFragment<C> {
    private PresenterHolder2<P> mPresenterDelegate = new PresenterHolder2<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenterDelegate.attach(getComponent().getPresenter(), savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPresenterDelegate.destroy(getActivity().isFinishing());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached when the fragment's view is destroyed, unlike PresenterFragment,
        // which detaches it in onStop.
        mPresenterDelegate.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenterDelegate.clearStateSaved();
        mPresenterDelegate.attachView(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenterDelegate.saveState(outState);
    }

    public P getPresenter() {
        return mPresenterDelegate.getPresenter();
    }
}
