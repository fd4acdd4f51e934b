package jalremex;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Ties a fragment's Rx streams to its view: a stream composed with bindToViewLifecycle() completes
 * when the fragment reports onDestroyView.
 */
public class ViewDependantHelper {

    private final BehaviorSubject<Boolean> viewAlive = BehaviorSubject.create();

    public void onViewCreated() {
        viewAlive.onNext(true);
    }

    public void onDestroyView() {
        viewAlive.onNext(false);
    }

    public <T> Observable.Transformer<T, T> bindToViewLifecycle() {
        return source -> source.takeUntil(viewAlive.filter(alive -> !alive));
    }

    public <T> Observable.Transformer<T, T> bindToView() {
        return bindToViewLifecycle();
    }
}
