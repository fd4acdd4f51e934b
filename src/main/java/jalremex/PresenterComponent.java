/*
 * Contract for a component that exposes a presenter; presenter activities and fragments read the
 * presenter right after they obtain the component.
 */
package jalremex;

public interface PresenterComponent<T extends Presenter> {
    T getPresenter();
}
